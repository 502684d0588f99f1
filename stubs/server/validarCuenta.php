<?php // Stand-in for the app's server: validation link opened in a browser.
require __DIR__ . '/comun.php';
$st = sql("UPDATE usuarios SET validado = 1 WHERE alias = ? AND token = ? AND token <> ''", [param('alias'), param('token')]);
header('Content-Type: text/html; charset=utf-8');
echo $st->rowCount() > 0 ? '<p>Cuenta validada</p>' : '<p>Enlace no válido</p>';
