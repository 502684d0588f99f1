<?php // Stand-in for the app's server: router for PHP's built-in server; collapses "//" and runs the .php file.
$ruta = preg_replace('#/+#', '/', rawurldecode(strtok($_SERVER['REQUEST_URI'], '?')));
if (preg_match('#^/[A-Za-z0-9_]+\.php$#', $ruta) && $ruta !== '/router.php' && is_file(__DIR__ . $ruta)) {
    chdir(__DIR__);
    require __DIR__ . $ruta;
} else {
    http_response_code(404);
    echo 'No encontrado';
}
