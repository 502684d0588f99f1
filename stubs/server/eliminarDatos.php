<?php // Stand-in for the app's server: deletes one kind of data of an alias.
require __DIR__ . '/comun.php';
$tablas = ['DatoAdulto' => 'dato_adulto', 'DatoNegocio' => 'dato_negocio',
           'DatoVehiculo' => 'dato_vehiculo', 'DatoBotonRosa' => 'dato_boton_rosa'];
$tabla = $tablas[param('tipoDato')] ?? null;
if ($tabla) sql("DELETE FROM $tabla WHERE alias = ?", [param('idAlias')]);
responder(['success' => $tabla !== null]);
