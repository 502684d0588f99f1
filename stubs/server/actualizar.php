<?php // Stand-in for the app's server: sets a new password after a validated recovery code.
require __DIR__ . '/comun.php';
$nueva = param('contrasenaNueva');
$ok = $nueva !== '' && sql("UPDATE usuarios SET contrasena = ?, codigo = '', codigo_validado = 0
    WHERE correo = ? AND codigo_validado = 1", [$nueva, param('correo')])->rowCount() > 0;
responder(['success' => $ok]);
