<?php // Stand-in for the app's server: answers the dato_adulto data of an alias.
require __DIR__ . '/comun.php';
llenarDato('dato_adulto');
