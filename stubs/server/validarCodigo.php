<?php // Stand-in for the app's server: checks the recovery code.
require __DIR__ . '/comun.php';
$codigo = param('codigo');
$ok = $codigo !== '' && sql('UPDATE usuarios SET codigo_validado = 1 WHERE correo = ? AND codigo = ?',
    [param('correo'), $codigo])->rowCount() > 0;
responder(['success' => $ok]);
