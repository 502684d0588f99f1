<?php // Stand-in for the app's server: stores the dato_boton_rosa data of an alias.
require __DIR__ . '/comun.php';
guardarDato('dato_boton_rosa');
