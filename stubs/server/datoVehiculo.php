<?php // Stand-in for the app's server: stores the dato_vehiculo data of an alias.
require __DIR__ . '/comun.php';
guardarDato('dato_vehiculo');
