<?php // Stand-in for the app's server: registers an unvalidated user and mails the validation link.
require __DIR__ . '/comun.php';
$alias = param('alias');
$correo = param('correo');
if ($alias === '' || $correo === ''
    || sql('SELECT 1 FROM usuarios WHERE alias = ? OR correo = ?', [$alias, $correo])->fetch()) {
    responder(['success' => false]);
    return;
}
$token = bin2hex(random_bytes(16));
sql('INSERT INTO usuarios (alias, correo, contrasena, fecha_registro, token) VALUES (?, ?, ?, ?, ?)',
    [$alias, $correo, param('contrasena'), date('Y-m-d'), $token]);
$host = $_SERVER['HTTP_HOST'] ?? 'localhost';
enviarCorreo($correo, 'Valida tu registro', "Abre este enlace para validar tu cuenta:\n"
    . "http://$host/validarCuenta.php?alias=" . urlencode($alias) . "&token=$token");
responder(['success' => true]);
