/*
 * After login, downloads the user's adult, business, vehicle and pink-button records into local
 * SQLite storage, ties this device's wlan0 hardware address to the account, then opens
 * MainActivity. onCreate pings on a worker thread, then on the UI thread starts all four downloads
 * at once and picks a MAC path: match, register, or ask to switch. Each download callback calls
 * descargaTerminada, lowering descargasPendientes; IntentMenu sets menuPedido and leaves only at
 * zero, so whichever comes last opens the menu. Handlers are built on the main thread, where
 * AsyncHttpResponseHandler delivers callbacks, so the counter and flag need no locking.
 */
package com.example.botonrosav6;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ConfiguracionPreviaActivity
        extends AppCompatActivity {

    /**
     * Local store that each respuesta method writes its record and button type into.
     */
    private SQLite BD;
    private SharedPreferences prefs;
    /**
     * One client shared by the four downloads and the MAC request; each call returns at once and
     * answers through its handler.
     */
    private AsyncHttpClient cliente;
    /**
     * Shown only in the online path. It is closed by IntentMenu before opening the menu, by a 200
     * answer to the MAC request, or by the "No" choice.
     */
    private ProgressDialog progressDialog;
    /**
     * Base URL from R.string.url; script names such as "registrarMac.php" are appended directly,
     * so it has to end with a slash.
     */
    String url_server = "";
    /**
     * Account name from the "usuario" extra, inserted as is into every query string.
     */
    String usuario;
    /**
     * MAC already stored for the account, from the "mac" extra; "" means no device is registered
     * yet and leads to registrarMac.
     */
    String mac = "";
    String direccionObtenida = "";
    /**
     * This and the following adult fields hold the parsed record only long enough to pass it to BD
     * and the log.
     */
    String nombreAd;
    String enfermedades;
    String alergias;
    String mensajeAd;
    String contactoUnoAd;
    String contactoDosAd;
    String contactoTresAd;
    String contactoCuatroAd;
    String contactoCincoAd;
    /**
     * Parsed business record, held until passed to BD.agregarNegocios.
     */
    String nombreNe;
    String encargado;
    String direccion;
    String geolocalizacion;
    String referencia;
    String mensajeNe;
    String contactoUnoNe;
    String contactoDosNe;
    String contactoTresNe;
    String contactoCuatroNe;
    String contactoCincoNe;
    /**
     * Parsed vehicle record; anio stays a string as sent by the server.
     */
    String choferVe1;
    String choferVe2;
    String choferVe3;
    String marca;
    String modelo;
    String color;
    String anio;
    String numeroSerie;
    String placas;
    String mensajeVe;
    String contactoUnoVe;
    String contactoDosVe;
    String contactoTresVe;
    String contactoCuatroVe;
    String contactoCincoVe;
    /**
     * Parsed pink-button record, held until passed to BD.agregarRosa.
     */
    String senaParticular;
    String mensajeBR;
    String contactoUnoBR;
    String contactoDosBR;
    String contactoTresBR;
    String contactoCuatroBR;
    String contactoCincoBR;
    /**
     * Written by all four parsers in whatever order the answers arrive. Each parser stores its
     * pair with agregarTipoBoton right away, so the values left here only reflect the last parse.
     */
    String botonSeleccionado;
    String botonConfigurado;
    /**
     * Outstanding downloads. It starts at 4 to match the four Datos calls in onCreate, and each
     * handler lowers it exactly once, whether on success, bad status or failure. Adding or
     * removing a download requires changing this start value.
     */
    private int descargasPendientes = 4;
    /**
     * True once a path in onCreate has asked for the menu; it lets descargaTerminada retry
     * IntentMenu when the last download lands.
     */
    private boolean menuPedido = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracion_previa);
        url_server = getString(R.string.url);
        BD = new SQLite(this);
        usuario = getIntent().getStringExtra("usuario");
        mac = getIntent().getStringExtra("mac");
        cliente = new AsyncHttpClient();
        prefs = getSharedPreferences("Datos Usuario", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(this);

        // The ping blocks until it answers, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean enLinea = isOnlineNet();
                // The ping result decides which dialogs and requests to start, and those must run
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (enLinea){
                            progressDialog.setTitle("Configurando...");
                            progressDialog.setMessage("Espere mientras configuran todos sus datos...");
                            // Touching outside closes the dialog but leaves the downloads and the
                            // navigation running.
                            progressDialog.setCanceledOnTouchOutside(true);
                            progressDialog.show();
                            // The four requests start before the MAC check and answer later in any
                            // order. Their callbacks cannot run until this runnable returns,
                            // because they are delivered on this same thread.
                            DatosBotonAdultos();
                            DatosBotonNegocio();
                            DatosVehiculo();
                            DatosBotonRosa();
                            // There are three cases: the device address equals the stored one, the
                            // account has none stored, or another device holds it. If getMacAddr
                            // returns "" (no wlan0 or an error) while a MAC such as
                            // "0A:1B:2C:3D:4E:5F" is stored, neither of the first two tests holds
                            // and the switch prompt appears.
                            if (getMacAddr().equals(mac)){
                                // IntentMenu is reached here with all four downloads still
                                // pending, so it only sets menuPedido; the menu opens from the
                                // last descargaTerminada.
                                progressDialog.dismiss();
                                IntentMenu();
                            } else if (mac.equals("")){
                                // Navigation waits only for the four downloads, not for this
                                // request's answer, which may arrive after the activity has
                                // finished.
                                registrarMac();
                                IntentMenu();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ConfiguracionPreviaActivity.this);
                                builder.setMessage("Ya inició sesión en otro dispositivo. \n¿Desea cambiar de dispositivo?");
                                builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // As with registrarMac, the switch request runs alongside
                                        // the wait for downloads. If they have all answered while
                                        // the dialog was open, IntentMenu opens the menu at once.
                                        cambiarMac();
                                        IntentMenu();
                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Clears the saved session in "Datos Usuario" and returns
                                        // to login in a fresh task. menuPedido stays false on this
                                        // path, so downloads that finish later still write to BD
                                        // but never open the menu.
                                        prefs.edit().clear().apply();
                                        progressDialog.dismiss();
                                        Intent intent = new Intent(ConfiguracionPreviaActivity.this, InicioSesionActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                AlertDialog alerta = builder.create();
                                alerta.show();

                            }

                        }else{
                            // Offline: nothing is downloaded and the OK button goes back to login.
                            // No task flags are set here, unlike the "No" choice.
                            AlertDialog.Builder builder=new AlertDialog.Builder(ConfiguracionPreviaActivity.this);
                            builder.setMessage("¡¡¡ Necesita conexión a internet !!!");
                            builder.setPositiveButton("OK",
                                    new
                                            DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Intent intent = new Intent(ConfiguracionPreviaActivity.this, InicioSesionActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                            AlertDialog alerta =builder.create();
                            alerta.show();
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * Registers this device for the account with a GET to registrarMac.php carrying usuario and
     * the current wlan0 address. Only a 200 closes the progress dialog; other statuses and
     * failures show a toast and leave the dialog for IntentMenu to close.
     */
    private void registrarMac() {
        String urlCompleta = url_server + "registrarMac.php?usuario=" + usuario + "&mac=" +getMacAddr();
        Log.e("Registrar MAC", ""+urlCompleta);

        cliente.get(urlCompleta, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(statusCode == 200){
                    progressDialog.dismiss();
                } else {
                    Toast.makeText(ConfiguracionPreviaActivity.this,"Error al cambiar el cambio de dispositivo.",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(ConfiguracionPreviaActivity.this,"Error al cambiar el cambio de dispositivo.",Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Hardware address of the wlan0 interface as "AA:BB:...", or "" if unavailable
    public static String getMacAddr() {
        // Walks every network interface and uses only the first one named wlan0, ignoring case;
        // with no such interface the loop ends and "" is returned. Any exception while enumerating
        // is swallowed by the catch below and also yields "".
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    // Interfaces without a hardware address report null, which maps to "".
                    if (macBytes == null) {
                        return "" ;
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits and a colon. Formatter treats
                        // a negative byte as unsigned, so 0xFF prints "FF". Bytes 0A 1B give
                        // "0A:1B:", and the trailing colon is removed below to leave "0A:1B".
                        res1.append(String.format("%02X:",b));
                    }

                    // Guards the empty array, which would otherwise make deleteCharAt(-1) throw;
                    // an empty address returns "".
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }

        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Moves the account to this device with a GET to cambiarMac.php carrying usuario and mac.
     * CambiarMAcRequest, by contrast, posts id_alias and mac_address to the same script. Handling
     * of the answer matches registrarMac.
     */
    public void cambiarMac() {
        String url = url_server + "cambiarMac.php?usuario=" + usuario + "&mac=" +getMacAddr();
        Log.e("", "" + url);

        cliente.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    progressDialog.dismiss();
                } else {
                    Toast.makeText(ConfiguracionPreviaActivity.this, "Error al cambiar de dispositivo", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(ConfiguracionPreviaActivity.this, "Error al cambiar de dispositivo", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the adult record from llenarDatoAdultoMayor.php. Every path ends in exactly one
     * descargaTerminada call, which the counter checked in IntentMenu depends on.
     */
    private void DatosBotonAdultos(){
        String url = url_server + "llenarDatoAdultoMayor.php?usuario=" + usuario;
        Log.e("", "" + url);
        cliente.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    respuestaBotonAdultos(new String(responseBody));
                } else {
                    Toast.makeText(ConfiguracionPreviaActivity.this, "Revisar Conexión a internet", Toast.LENGTH_SHORT).show();
                }
                // Runs after both branches so a non-200 success still counts as finished.
                descargaTerminada();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(ConfiguracionPreviaActivity.this, "Revisar Conexión a internet", Toast.LENGTH_SHORT).show();
                // A failed request also counts; without this call the counter would stay above
                // zero and the menu would never open.
                descargaTerminada();
            }
        });
    }

    /**
     * Reads every key before writing, so a missing key throws JSONException and neither insert
     * runs. botonSeleccionado must be an integer string ("2" becomes 2). If it is not, parseInt
     * throws after agregarAdultos has already stored the record, leaving the button type unsaved.
     * Exceptions are only printed.
     */
    private void respuestaBotonAdultos(String respuesta){
        try {
            JSONObject adultos=new JSONObject(respuesta);
            nombreAd = adultos.getString("nombre");
            enfermedades = adultos.getString("enfermedades");
            alergias= adultos.getString("alergias");
            mensajeAd= adultos.getString("mensaje");
            contactoUnoAd= adultos.getString("contactoUno");
            contactoDosAd= adultos.getString("contactoDos");
            contactoTresAd= adultos.getString("contactoTres");
            contactoCuatroAd= adultos.getString("contactoCuatro");
            contactoCincoAd= adultos.getString("contactoCinco");
            botonSeleccionado = adultos.getString("botonSeleccionado");
            botonConfigurado = adultos.getString("botonConfigurado");
            BD.agregarAdultos(nombreAd, enfermedades, alergias, mensajeAd, contactoUnoAd, contactoDosAd, contactoTresAd, contactoCuatroAd, contactoCincoAd);
            BD.agregarTipoBoton(Integer.parseInt(botonSeleccionado),botonConfigurado);
            Log.e("Datos Adultos","nombre: "+nombreAd+"\n"+"enfermedad: "+enfermedades+"\n"+"alergias: "+alergias+"\n"+"mensaje: "+mensajeAd+"\n"+"contacto 1: "+contactoUnoAd+"\n"+"contacto 2: "+contactoDosAd+"\n"+"contacto 3: "+contactoTresAd+"\n"+"contacto 4: "+contactoCuatroAd+"\n"+"contacto 5: "+contactoCincoAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as DatosBotonAdultos, for the business record from llenarDatoNegocio.php.
     */
    private void DatosBotonNegocio(){
        String url = url_server + "llenarDatoNegocio.php?usuario=" + usuario;
        Log.e("", "" + url);
        cliente.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    respuestaBotonNegocio(new String(responseBody));
                } else {
                    Toast.makeText(ConfiguracionPreviaActivity.this, "Revisar Conexión a internet", Toast.LENGTH_SHORT).show();
                }
                descargaTerminada();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(ConfiguracionPreviaActivity.this, "Revisar Conexión a internet", Toast.LENGTH_SHORT).show();
                descargaTerminada();
            }
        });
    }

    /**
     * Server keys differ from field names here: "georeferencia" fills geolocalizacion and
     * "referencias" fills referencia. Failure behaviour matches respuestaBotonAdultos.
     */
    private void respuestaBotonNegocio(String respuesta){
        try {
            JSONObject negocios=new JSONObject(respuesta);
            nombreNe = negocios.getString("nombre");
            encargado = negocios.getString("encargado");
            direccion= negocios.getString("direccion");
            geolocalizacion= negocios.getString("georeferencia");
            referencia= negocios.getString("referencias");
            mensajeNe= negocios.getString("mensaje");
            contactoUnoNe= negocios.getString("contactoUno");
            contactoDosNe= negocios.getString("contactoDos");
            contactoTresNe= negocios.getString("contactoTres");
            contactoCuatroNe= negocios.getString("contactoCuatro");
            contactoCincoNe= negocios.getString("contactoCinco");
            botonSeleccionado = negocios.getString("botonSeleccionado");
            botonConfigurado = negocios.getString("botonConfigurado");
            BD.agregarNegocios(nombreNe, encargado, direccion, geolocalizacion, referencia, mensajeNe ,contactoUnoNe, contactoDosNe, contactoTresNe, contactoCuatroNe, contactoCincoNe);
            BD.agregarTipoBoton(Integer.parseInt(botonSeleccionado),botonConfigurado);
            Log.e("Datos Negocio","nombre: "+nombreNe+"\n"+"encargado: "+encargado+"\n"+"direccion: "+direccion+"\n"+"geolocalizacion: "+geolocalizacion+"\n"+"referencia: "+referencia+"\n"+"mensaje: "+mensajeNe+"\n"+"contacto 1: "+contactoUnoNe+"\n"+"contacto 2: "+contactoDosNe+"\n"+"contacto 3: "+contactoTresNe+"\n"+"contacto 4: "+contactoCuatroNe+"\n"+"contacto 5: "+contactoCincoNe);
       } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, for the vehicle record from llenarDatoVehiculo.php.
     */
    private void DatosVehiculo(){
        String url = url_server + "llenarDatoVehiculo.php?usuario=" + usuario;
        Log.e("", "" + url);
        cliente.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    respuestaBotonVehiculo(new String(responseBody));
                } else {
                    Toast.makeText(ConfiguracionPreviaActivity.this, "Revisar Conexión a internet", Toast.LENGTH_SHORT).show();
                }
                descargaTerminada();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(ConfiguracionPreviaActivity.this, "Revisar Conexión a internet", Toast.LENGTH_SHORT).show();
                descargaTerminada();
            }
        });
    }

    /**
     * Reads fifteen record fields plus the button pair. As with the others, the record is written
     * before parseInt can fail on botonSeleccionado.
     */
    private void respuestaBotonVehiculo(String respuesta) {
        try {
            JSONObject vehiculo=new JSONObject(respuesta);
            choferVe1= vehiculo.getString("choferUno");
            choferVe2= vehiculo.getString("choferDos");
            choferVe3= vehiculo.getString("choferTres");
            marca= vehiculo.getString("marca");
            modelo= vehiculo.getString("modelo");
            color= vehiculo.getString("color");
            anio= vehiculo.getString("anio");
            numeroSerie= vehiculo.getString("numeroSerie");
            placas= vehiculo.getString("placas");
            mensajeVe= vehiculo.getString("mensaje");
            contactoUnoVe= vehiculo.getString("contactoUno");
            contactoDosVe= vehiculo.getString("contactoDos");
            contactoTresVe= vehiculo.getString("contactoTres");
            contactoCuatroVe= vehiculo.getString("contactoCuatro");
            contactoCincoVe= vehiculo.getString("contactoCinco");
            botonSeleccionado = vehiculo.getString("botonSeleccionado");
            botonConfigurado = vehiculo.getString("botonConfigurado");
            BD.agregarVehiculo(choferVe1, choferVe2, choferVe3, marca, modelo, color, anio, numeroSerie, placas, mensajeVe, contactoUnoVe, contactoDosVe, contactoTresVe, contactoCuatroVe, contactoCincoVe);
            BD.agregarTipoBoton(Integer.parseInt(botonSeleccionado),botonConfigurado);
            Log.e("Datos Vehiculo","Chofer 1: "+choferVe1+"\n"+"Chofer 2: "+choferVe2+"\n"+"Chofer 3: "+choferVe3+"\n"+"marca: "+marca+"\n"+"color: "+color+"\n"+"anio: "+anio+"\n"+"Número serie: "+numeroSerie+"placas: "+placas+"\n"+"mensaje: "+mensajeVe+"\n"+"contacto 1: "+contactoUnoVe+"\n"+"contacto 2: "+contactoDosVe+"\n"+"contacto 3: "+contactoTresVe+"\n"+"contacto 4: "+contactoCuatroVe+"\n"+"contacto 5: "+contactoCincoVe);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, for the pink-button record from llenarDatoBotonRosa.php.
     */
    private void DatosBotonRosa(){
        String url = url_server + "llenarDatoBotonRosa.php?usuario=" + usuario;
        Log.e("", "" + url);
        cliente.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    respuestaBotonRosa(new String(responseBody));
                } else {
                    Toast.makeText(ConfiguracionPreviaActivity.this, "Revisar Conexión a internet", Toast.LENGTH_SHORT).show();
                }
                descargaTerminada();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(ConfiguracionPreviaActivity.this, "Revisar Conexión a internet", Toast.LENGTH_SHORT).show();
                descargaTerminada();
            }
        });
    }

    /**
     * Reads seven record fields plus the button pair, stored with agregarRosa and
     * agregarTipoBoton.
     */
    private void respuestaBotonRosa(String respuesta){
        try {
            JSONObject rosa=new JSONObject(respuesta);
            senaParticular= rosa.getString("senaParticular");
            mensajeBR= rosa.getString("mensaje");
            contactoUnoBR= rosa.getString("contactoUno");
            contactoDosBR= rosa.getString("contactoDos");
            contactoTresBR= rosa.getString("contactoTres");
            contactoCuatroBR= rosa.getString("contactoCuatro");
            contactoCincoBR= rosa.getString("contactoCinco");
            botonSeleccionado = rosa.getString("botonSeleccionado");
            botonConfigurado = rosa.getString("botonConfigurado");
            BD.agregarRosa(senaParticular, mensajeBR, contactoUnoBR, contactoDosBR, contactoTresBR, contactoCuatroBR, contactoCincoBR);
            BD.agregarTipoBoton(Integer.parseInt(botonSeleccionado),botonConfigurado);
            Log.e("Datos Boton Rosa","Señas particulares: "+senaParticular+"\n"+"mensaje: "+mensajeBR+"\n"+"contacto 1: "+contactoUnoBR+"\n"+"contacto 2: "+contactoDosBR+"\n"+"contacto 3: "+contactoTresBR+"\n"+"contacto 4: "+contactoCuatroBR+"\n"+"contacto 5: "+contactoCincoBR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called several times; each call records the request and goes on only when no download
     * is pending. For example, three downloads answer while the switch prompt is open and the user
     * picks "Si": the counter is 1, so this returns. The fourth answer drops it to 0, and
     * descargaTerminada calls back here to open MainActivity.
     */
    private void IntentMenu() {
        // The menu reads the buttons from SQLite, so it opens once the four downloads have answered.
        menuPedido = true;
        if (descargasPendientes > 0) {
            return;
        }
        progressDialog.dismiss();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes this screen so Back from the menu does not return to it.
        finish();
    }

    /**
     * Called once by each download handler. Starting at 4, the fourth call brings the count to 0
     * and, if menuPedido is set, opens the menu.
     */
    private void descargaTerminada() {
        descargasPendientes--;
        if (menuPedido) {
            IntentMenu();
        }
    }

    // Connectivity check: a single ping must succeed
    public Boolean isOnlineNet() {

        // Runs one external ping and blocks in waitFor until it exits, which is why onCreate calls
        // it from a worker thread. Exit code 0 means a reply arrived. Any other code, or an
        // exception such as a missing binary or an interrupt, gives false.
        try {
            Process p = Runtime.getRuntime().exec("ping -c 1 www.google.es");

            int val = p.waitFor();
            p.destroy();
            return val == 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



}
