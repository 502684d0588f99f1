<?php // Stand-in for the app's server: shared database, parameter, JSON and mail helpers.

const CONTACTOS = ['contactoUno', 'contactoDos', 'contactoTres', 'contactoCuatro', 'contactoCinco'];
const BOTON = ['botonSeleccionado', 'botonConfigurado']; // botonSeleccionado comes from parameter idBoton

// Table => stored fields (besides alias), in answer order.
const CAMPOS = [
    'dato_adulto' => ['nombre', 'enfermedades', 'alergias', 'mensaje', ...CONTACTOS, ...BOTON],
    'dato_negocio' => ['nombre', 'encargado', 'direccion', 'georeferencia', 'referencias', 'mensaje', ...CONTACTOS, ...BOTON],
    'dato_vehiculo' => ['choferUno', 'choferDos', 'choferTres', 'marca', 'modelo', 'color', 'anio', 'numeroSerie',
                        'placas', 'mensaje', ...CONTACTOS, ...BOTON],
    'dato_boton_rosa' => ['senaParticular', 'mensaje', ...CONTACTOS, ...BOTON],
];

function db(): PDO {
    static $pdo = null;
    if ($pdo) return $pdo;
    $ruta = getenv('BOTONROSA_DB') ?: __DIR__ . '/data/botonrosa.sqlite';
    if (!is_dir(dirname($ruta))) mkdir(dirname($ruta), 0777, true);
    $pdo = new PDO('sqlite:' . $ruta);
    $pdo->setAttribute(PDO::ATTR_ERRMODE, PDO::ERRMODE_EXCEPTION);
    $pdo->setAttribute(PDO::ATTR_DEFAULT_FETCH_MODE, PDO::FETCH_ASSOC);
    $pdo->exec("CREATE TABLE IF NOT EXISTS usuarios (
        alias TEXT PRIMARY KEY COLLATE NOCASE, correo TEXT COLLATE NOCASE, contrasena TEXT COLLATE NOCASE,
        validado INTEGER DEFAULT 0, fecha_registro TEXT DEFAULT '', mac_address TEXT DEFAULT '',
        token TEXT DEFAULT '', codigo TEXT DEFAULT '', codigo_validado INTEGER DEFAULT 0)");
    $pdo->exec("CREATE TABLE IF NOT EXISTS alerta (id INTEGER PRIMARY KEY, alias TEXT, mensaje TEXT,
        latitud TEXT, longitud TEXT, num1 TEXT, num2 TEXT, num3 TEXT, num4 TEXT, num5 TEXT, fecha TEXT)");
    foreach (CAMPOS as $tabla => $campos) {
        $pdo->exec("CREATE TABLE IF NOT EXISTS $tabla (alias TEXT PRIMARY KEY COLLATE NOCASE, "
            . implode(' TEXT, ', $campos) . ' TEXT)');
    }
    return $pdo;
}

// Runs a query with bound values and returns the statement.
function sql(string $consulta, array $valores = []): PDOStatement {
    $st = db()->prepare($consulta);
    $st->execute($valores);
    return $st;
}

function param(string $nombre): string {
    return isset($_REQUEST[$nombre]) ? (string)$_REQUEST[$nombre] : '';
}

function responder($datos): void {
    header('Content-Type: application/json');
    echo json_encode($datos, JSON_UNESCAPED_UNICODE);
}

// "Sends" a mail by appending it to a text file.
function enviarCorreo(string $para, string $asunto, string $cuerpo): void {
    $ruta = getenv('BOTONROSA_MAIL') ?: __DIR__ . '/data/correo.txt';
    if (!is_dir(dirname($ruta))) mkdir(dirname($ruta), 0777, true);
    file_put_contents($ruta, "Para: $para\nAsunto: $asunto\n$cuerpo\n----\n", FILE_APPEND | LOCK_EX);
}

// Stores (replacing) the row of one alias in one of the dato_* tables.
function guardarDato(string $tabla): void {
    $alias = param('alias');
    if ($alias === '') { responder(['success' => false]); return; }
    $campos = CAMPOS[$tabla];
    $valores = [$alias];
    foreach ($campos as $c) $valores[] = param($c === 'botonSeleccionado' ? 'idBoton' : $c);
    sql("INSERT OR REPLACE INTO $tabla (alias, " . implode(', ', $campos) . ') VALUES ('
        . implode(', ', array_fill(0, count($valores), '?')) . ')', $valores);
    responder(['success' => true]);
}

// Answers the stored row of alias=usuario from one of the dato_* tables, or {}.
function llenarDato(string $tabla): void {
    $fila = sql('SELECT ' . implode(', ', CAMPOS[$tabla]) . " FROM $tabla WHERE alias = ?", [param('usuario')])->fetch();
    responder($fila ? array_map('strval', $fila) : new stdClass());
}

function guardarMac(string $usuario, string $mac): void {
    $st = sql('UPDATE usuarios SET mac_address = ? WHERE alias = ?', [$mac, $usuario]);
    responder(['success' => $st->rowCount() > 0]);
}
