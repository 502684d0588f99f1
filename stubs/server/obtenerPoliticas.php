<?php // Stand-in for the app's server: terms and privacy text.
require __DIR__ . '/comun.php';
$texto = 'Al usar esta aplicación aceptas que, cuando pulses el botón de alerta, se envíe un mensaje SMS '
    . 'con la ubicación de tu teléfono a los contactos que tú hayas configurado. Para poder hacerlo guardamos '
    . 'tu alias, tu correo, los datos que captures y los números de tus contactos, y solo los usamos para '
    . 'enviar las alertas y administrar tu cuenta. El envío de SMS puede generar cargos de tu compañía '
    . 'telefónica. Puedes modificar o eliminar tus datos en cualquier momento desde la aplicación.';
responder([['politicas' => $texto]]);
