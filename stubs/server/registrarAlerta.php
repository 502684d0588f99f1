<?php // Stand-in for the app's server: records an alert.
require __DIR__ . '/comun.php';
$campos = ['alias', 'mensaje', 'latitud', 'longitud', 'num1', 'num2', 'num3', 'num4', 'num5'];
sql('INSERT INTO alerta (' . implode(', ', $campos) . ', fecha) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)',
    [...array_map('param', $campos), date('Y-m-d H:i:s')]);
responder(['success' => true]);
