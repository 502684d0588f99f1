<?php // Stand-in for the app's server: mails a 6-digit recovery code.
require __DIR__ . '/comun.php';
$correo = param('correo');
$codigo = sprintf('%06d', random_int(0, 999999));
$st = sql('UPDATE usuarios SET codigo = ?, codigo_validado = 0 WHERE correo = ?', [$codigo, $correo]);
if ($st->rowCount() > 0) {
    enviarCorreo($correo, 'Código de recuperación', "Tu código de recuperación es:\nCódigo: $codigo");
}
responder(['success' => $st->rowCount() > 0]);
