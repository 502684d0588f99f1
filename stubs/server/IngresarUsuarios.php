<?php // Stand-in for the app's server: login with alias and password, which come in the POST body.
require __DIR__ . '/comun.php';
$u = sql('SELECT validado, fecha_registro, mac_address FROM usuarios WHERE alias = ? AND contrasena = ?',
    [$_POST['idAlias'] ?? '', $_POST['contrasena'] ?? ''])->fetch();
responder($u
    ? ['success' => '2', 'validar' => $u['validado'] ? '1' : '0', 'fecha_registro' => (string)$u['fecha_registro'], 'mac_address' => (string)$u['mac_address']]
    : ['success' => '1', 'validar' => '0', 'fecha_registro' => '', 'mac_address' => '']);
