<?php // Stand-in for the app's server: stores the user's MAC address.
require __DIR__ . '/comun.php';
guardarMac(param('usuario'), param('mac'));
