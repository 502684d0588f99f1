<?php // Stand-in for the app's server: changes the user's MAC address (usuario/mac or id_alias/mac_address).
require __DIR__ . '/comun.php';
$usuario = param('usuario') !== '' ? param('usuario') : param('id_alias');
$mac = param('mac') !== '' ? param('mac') : param('mac_address');
guardarMac($usuario, $mac);
