/*
 * Collects a business profile (name, person in charge, address, reference, a map link and a
 * message) plus up to five emergency phone numbers, saves it to the local SQLite store and sends
 * it to a server as a GET query. onCreate wires the controls, opens two cursors on one database
 * and hooks every button, and onDestroy closes them and stops location updates. The contact
 * buttons set n and launch the phone picker, and onActivityResult writes the picked number into
 * the field n names. The location button asks for updates through the inner Localizacion listener,
 * which writes latitud and longitud for the map link. The spinner sets posicion, which
 * validarDatos stores with the profile and sends as idBoton.
 */
package com.example.botonrosav6;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Screen that edits the business data; it keeps the entered values in fields so that the
 * background upload in registrarDatos can read them after the screen has moved on.
 */
public class DatosNegocioActivity extends AppCompatActivity{

    private SQLite BD;
    /**
     * n holds "1" to "5" for the contact field that last opened the picker, and botonConfigurado
     * is set to "contactoNegocio" on save and sent to the server.
     */
    private String alias,nombre,encargado,direccion,referencia,georeferencia,mensaje,contactoUno,contactoDos,contactoTres,contactoCuatro,contactoCinco,n,botonConfigurado;
    private EditText edtNombreNegocio, edtEncargadoNegocio, edtDireccionNegocio, edtReferenciaNegocio, edtGeoreferencia, edtMensaje, edtContactoUno, edtContactoDos, edtContactoTres, edtContactoCuatro, edtContactoCinco;
    private Button bttAgregarContactoUno, bttAgregarContactoDos, bttAgregarContactoTres, bttAgregarContactoCuatro, bttAgregarContactoCinco, bttBuscarReferenciaNegocio, bttGuardarDatoNegocio,bttCancelarDatosNegocio;
    private AsyncHttpClient cliente;
    /**
     * Request code matched in onActivityResult, so only the contact picker's result fills a phone
     * field.
     */
    private final int CONTACT_PICKER_RESULT = 898;
    /**
     * Created once on the first location request and reused; onDestroy uses it to know whether
     * updates must be removed.
     */
    Localizacion Local;
    LocationManager locationManager;
    /**
     * Written by Localizacion.onLocationChanged and read by the location button; both stay 0.0
     * until the first fix arrives.
     */
    double latitud;
    double longitud;
    private SharedPreferences prefs;
    private SQLiteDatabase consulta;
    Cursor consultaBoton, consultaNegocio;
    /**
     * posicion is the physical button id (1 or 2) stored locally and sent as idBoton; it stays 0
     * until the spinner reports a selection that sets it.
     */
    int posicion, botonSeleccionado;
    /**
     * Two spinner entries, so the selected index i is 0 or 1.
     */
    String [] categorias = new String[]{"Botón 1", "Botón 2",};
    Spinner spnBtn;
    LinearLayout lnrBotonFisico;
    ImageView imgBtt1, imgBtt2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos_negocio);
        // Which contact field asked the picker, if the screen was recreated while it was open.
        n = savedInstanceState == null ? null : savedInstanceState.getString("n");
        //Cargar controles
        cargarControles();
        //Iniciar instancia para las peticiones HTTP
        cliente = new AsyncHttpClient();
        // registrarDatos already encodes each value with URLEncoder, so the client is told not to
        // encode the finished URL a second time.
        cliente.setURLEncodingEnabled(false);
        //Lectura de SQLite
        BD = new SQLite(this);
        // consultaBoton and consultaNegocio stay open for the life of the activity. The spinner
        // listener re-reads the first row of consultaBoton on every selection, and
        // cargarDatosAlmacenados reads the current row of consultaNegocio.
        consulta = new SQLite(this).getWritableDatabase();
        consultaBoton = consulta.rawQuery("SELECT * FROM botonFisico",null);
        consultaNegocio = consulta.rawQuery("SELECT * FROM contactoNegocio",null);
        //Validar si se cargó el botón fisico
        if(!consultaBoton.moveToFirst()){
            // With no stored physical button the user is asked whether they have one; only a "Si"
            // reveals the spinner row.
            alertaBotonFisico();
        }else{
            lnrBotonFisico.setVisibility(View.VISIBLE);
            spnBtn = findViewById(R.id.spnBtn);
        }
        //Cargar los datos del negocio si ya existen
        if(consultaNegocio.moveToFirst()){
            // moveToFirst leaves the cursor on the first row, which cargarDatosAlmacenados reads
            // column by column; any later rows are not shown.
            cargarDatosAlmacenados();
        }
        //Listener para la localización
        bttBuscarReferenciaNegocio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is asynchronous, so the link below uses whatever latitud and
                // longitud hold right now: 0.0,0.0 before any fix, or the last fix, e.g. 19.43 and
                // -99.13 give "...query=19.43,-99.13".
                locationStart();
                edtGeoreferencia.setText("https://www.google.com/maps/search/?api=1&query="+latitud+","+longitud);
            }
        });
        //Listener para obtener el número telefónico del contacto del dispositivo
        bttAgregarContactoUno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field number is stored before the picker opens because the result comes back
                // later in onActivityResult with no other hint of which button asked.
                n = "1";
                contacto();
            }
        });
        //Listener para obtener el número telefónico del contacto del dispositivo
        bttAgregarContactoDos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                n = "2";
                contacto();
            }
        });
        //Listener para obtener el número telefónico del contacto del dispositivo
        bttAgregarContactoTres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                n = "3";
                contacto();
            }
        });
        //Listener para obtener el número telefónico del contacto del dispositivo
        bttAgregarContactoCuatro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                n = "4";
                contacto();
            }
        });
        //Listener para obtener el número telefónico del contacto del dispositivo
        bttAgregarContactoCinco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                n = "5";
                contacto();
            }
        });

        //Cargar selección de botón
        spnBtn.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categorias));
        spnBtn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // When a physical button row exists the picked index i is ignored and the position
                // comes from the stored row; the index decides only when the table is empty.
                if(consultaBoton.moveToFirst()) {
                    botonSeleccionado = consultaBoton.getInt(0);
                    // A row this screen stored itself is its own button, which keeps its
                    // id: the other one counts as taken.
                    if (consultaBoton.getString(1).equals("contactoNegocio")) {
                        botonSeleccionado = 3 - botonSeleccionado;
                    }
                    // Worked cases: a row (1, other type) gives botonSeleccionado 1 and posicion
                    // 2; a row (1, "contactoNegocio") becomes 3 - 1 = 2 and gives posicion 1; any
                    // id other than 1 or 2 leaves posicion unchanged.
                    if (botonSeleccionado == 2) {
                        imgBtt2.setVisibility(View.GONE);
                        imgBtt1.setVisibility(View.VISIBLE);
                        posicion = 1;
                    } else if (botonSeleccionado == 1) {
                        imgBtt1.setVisibility(View.GONE);
                        imgBtt2.setVisibility(View.VISIBLE);
                        posicion = 2;
                    }
                }else {
                    // With no stored row, index 0 ("Botón 1") gives posicion 1 and index 1 ("Botón
                    // 2") gives posicion 2, showing the matching image.
                    if(i == 1){
                        imgBtt1.setVisibility(View.GONE);
                        imgBtt2.setVisibility(View.VISIBLE);
                        posicion = 2;
                    }else {
                        imgBtt2.setVisibility(View.GONE);
                        imgBtt1.setVisibility(View.VISIBLE);
                        posicion = 1;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //Listener para almacenar datos
        bttGuardarDatoNegocio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Validation, local save, upload and navigation all start from this one call.
                    validarDatos();
                } catch (UnsupportedEncodingException e) {
                    // An encoding failure is only printed; the user sees no message.
                    e.printStackTrace();
                }
            }
        });
        //Listener para volver al principal
        bttCancelarDatosNegocio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() removes this screen from the back stack, so Back from MainActivity does
                // not return here.
                Intent intent = new Intent(DatosNegocioActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Precondition: consultaNegocio is already on a row. Column 3 is the map link and column 4 the
     * reference, the same order in which validarDatos passes them to agregarNegocios.
     */
    private void cargarDatosAlmacenados() {
        edtNombreNegocio.setText(consultaNegocio.getString(0));
        edtEncargadoNegocio.setText(consultaNegocio.getString(1));
        edtDireccionNegocio.setText(consultaNegocio.getString(2));
        edtGeoreferencia.setText(consultaNegocio.getString(3));
        edtReferenciaNegocio.setText(consultaNegocio.getString(4));
        edtMensaje.setText(consultaNegocio.getString(5));
        edtContactoUno.setText(consultaNegocio.getString(6));
        edtContactoDos.setText(consultaNegocio.getString(7));
        edtContactoTres.setText(consultaNegocio.getString(8));
        edtContactoCuatro.setText(consultaNegocio.getString(9));
        edtContactoCinco.setText(consultaNegocio.getString(10));
    }

    /**
     * Reads every field, stops at the first empty required one in screen order and flags only that
     * one; on success it stores, uploads when online, and returns to MainActivity.
     */
    private void validarDatos() throws UnsupportedEncodingException {
        //Cargar elementos
        nombre = edtNombreNegocio.getText().toString();
        encargado = edtEncargadoNegocio.getText().toString();
        direccion = edtDireccionNegocio.getText().toString();
        referencia = edtReferenciaNegocio.getText().toString();
        georeferencia = edtGeoreferencia.getText().toString();
        mensaje = edtMensaje.getText().toString();
        contactoUno = edtContactoUno.getText().toString();
        contactoDos = edtContactoDos.getText().toString();
        contactoTres = edtContactoTres.getText().toString();
        contactoCuatro = edtContactoCuatro.getText().toString();
        contactoCinco = edtContactoCinco.getText().toString();
        //Validar los datos
        if(nombre.equals("")){
            edtNombreNegocio.setError("Dato obligatorio");
        }else if(encargado.equals("")){
            edtEncargadoNegocio.setError("Dato Obligatorio");
        }else if(direccion.equals("")){
            edtDireccionNegocio.setError("Dato Obligatorio");
        }else if(referencia.equals("")){
            edtReferenciaNegocio.setError("Dato Obligatorio");
        }else if(georeferencia.equals("")){
            edtGeoreferencia.setError("Dato Obligatorio");
        }else if(mensaje.equals("")){
            edtMensaje.setError("Dato Obligatorio");
        }else if(contactoUno.equals("") && contactoDos.equals("") && contactoTres.equals("") && contactoCuatro.equals("") && contactoCinco.equals("")){
            Toast.makeText(this, "Ingrese almenos un contacto de emergencia", Toast.LENGTH_SHORT).show();
        }else {
            // Numbers are normalized before they reach the database or the URL; the text boxes
            // keep what the user typed.
            limpiarNumerosTelefonicos();
            //Eliminar datos del negocio anterior
            BD.eliminarNegocio("DatoNegocio");
            //Almacenar en la BD local
            BD.agregarNegocios(nombre, encargado, direccion, georeferencia, referencia, mensaje, contactoUno, contactoDos, contactoTres, contactoCuatro, contactoCinco);
            // Marks the row as written by this screen, which the spinner listener relies on when
            // it reads botonFisico.
            botonConfigurado = "contactoNegocio";
            //Almacar posición del botón físico
            BD.agregarTipoBoton(posicion, "contactoNegocio");
            // The ping blocks until it answers, so it runs off the main thread; the upload then
            // starts from the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // If the ping fails the upload is skipped without notice; the local save above
                    // has already happened.
                    if (isOnlineNet()) {
                        // The HTTP request is started on the main thread, as AsyncHttpClient
                        // expects a thread with a looper.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    registrarDatos();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }).start();
            // Shown as soon as the local save is done, before and regardless of the upload's
            // outcome.
            Toast.makeText(this, "Se agrego correctamente", Toast.LENGTH_SHORT).show();
            // Also leaves the screen, since limpiarCampos ends by opening MainActivity.
            limpiarCampos();
        }
    }

    /**
     * Asks whether a physical button exists; the answer is not stored, so the question returns
     * each time the botonFisico table is empty.
     */
    private void alertaBotonFisico() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //Mensaje
        builder.setMessage("¿CUENTA CON BOTÓN FÍSICO?");

        //En caso de elegir "Si"
        builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface Dialog, int id) {
                // Reveals the spinner row so a button position can be chosen.
                lnrBotonFisico.setVisibility(View.VISIBLE);
                spnBtn = findViewById(R.id.spnBtn);
            }
        });

        //En caso de elegir "No"
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                // Closes the dialog without changing the layout.
                dialogInterface.cancel();
            }
        });

        //Crear el dialogo de alerta
        AlertDialog alerta = builder.create();
        //Mostrar el dialogo de alerta
        alerta.show();
    }

    /**
     * Removes spaces first, then every "+52", so "+52 33 1111 2222" becomes "3311112222"; dashes,
     * parentheses and other characters stay.
     */
    private void limpiarNumerosTelefonicos() {
        contactoUno = contactoUno.replace(" ", "").replace("+52", "");
        contactoDos = contactoDos.replace(" ", "").replace("+52", "");
        contactoTres = contactoTres.replace(" ", "").replace("+52", "");
        contactoCuatro = contactoCuatro.replace(" ", "").replace("+52", "");
        contactoCinco = contactoCinco.replace(" ", "").replace("+52", "");
    }

    /**
     * Empties every text box and then navigates away.
     */
    private void limpiarCampos() {
        edtNombreNegocio.setText("");
        edtEncargadoNegocio.setText("");
        edtDireccionNegocio.setText("");
        edtReferenciaNegocio.setText("");
        edtGeoreferencia.setText("");
        edtMensaje.setText("");
        edtContactoUno.setText("");
        edtContactoDos.setText("");
        edtContactoTres.setText("");
        edtContactoCuatro.setText("");
        edtContactoCinco.setText("");
        intentActivityPrincipal();
    }

    /**
     * Opens MainActivity and finishes this screen so it is not kept on the back stack.
     */
    private void intentActivityPrincipal() {
        Intent volver = new Intent(DatosNegocioActivity.this,MainActivity.class);
        startActivity(volver);
        finish();
    }

    /**
     * Besides binding views, loads the user alias from the "Datos Usuario" preferences; it is ""
     * when no user was saved and is sent first in the upload.
     */
    private void cargarControles() {
        // Datos de usuario de SharedPreferences
        prefs = getSharedPreferences("Datos Usuario", Context.MODE_PRIVATE);
        alias = prefs.getString("usuario", "");
        //Cargar Controles
        edtNombreNegocio = findViewById(R.id.edtNombreNegocio);
        edtEncargadoNegocio = findViewById(R.id.edtEncargado);
        edtDireccionNegocio = findViewById(R.id.edtDireccion);
        edtReferenciaNegocio = findViewById(R.id.edtReferencia);
        edtGeoreferencia = findViewById(R.id.edtGeoreferencia);
        bttBuscarReferenciaNegocio = findViewById(R.id.bttBuscarReferencia);
        edtMensaje = findViewById(R.id.edtmensajeNegocio);
        edtContactoUno = findViewById(R.id.edtContactoUnoNegocio);
        edtContactoDos = findViewById(R.id.edtContactoDosNegocio);
        edtContactoTres = findViewById(R.id.edtContactoTresNegocio);
        edtContactoCuatro = findViewById(R.id.edtContactoCuatroNegocio);
        edtContactoCinco = findViewById(R.id.edtContactoCincoNegocio);
        bttAgregarContactoUno = findViewById(R.id.bttAgregarContactoUnoNegocio);
        bttAgregarContactoDos = findViewById(R.id.bttAgregarContactoDosNegocio);
        bttAgregarContactoTres = findViewById(R.id.bttAgregarContactoTresNegocio);
        bttAgregarContactoCuatro = findViewById(R.id.bttAgregarContactoCuatroNegocio);
        bttAgregarContactoCinco = findViewById(R.id.bttAgregarContactoCincoNegocio);
        bttCancelarDatosNegocio = findViewById(R.id.bttCancelarDatosNegocio);
        bttGuardarDatoNegocio = findViewById(R.id.bttGuardarDatosNegocio);
        lnrBotonFisico = findViewById(R.id.lnrBotonFisico);
        spnBtn = findViewById(R.id.spnBtn);
        imgBtt1 = findViewById(R.id.imgBtn1);
        imgBtt2 = findViewById(R.id.imgBtn2);
    }

    //Se hace el envio de los datos al servidor
    private void registrarDatos() throws UnsupportedEncodingException {
        // The resource is joined directly to "datoNegocio.php", so it must already end with any
        // path separator it needs.
        String url = getString(R.string.url);
        // URLEncoder turns spaces into "+" and other bytes into %XX, e.g. "Café Sol" becomes
        // "Caf%C3%A9+Sol"; posicion and botonConfigurado are appended raw, so the final space
        // replace only touches spaces left in the base URL.
        String urlServer = (url+"datoNegocio.php?alias="+ URLEncoder.encode(alias,"UTF-8")+"&nombre="+URLEncoder.encode(nombre,"UTF-8")+"&encargado="+URLEncoder.encode(encargado,"UTF-8")
                +"&direccion="+URLEncoder.encode(direccion,"UTF-8")+"&georeferencia="+URLEncoder.encode(georeferencia,"UTF-8")+"&referencias="+URLEncoder.encode(referencia,"UTF-8")+"&mensaje="
                +URLEncoder.encode(mensaje, "UTF-8")+"&contactoUno="+URLEncoder.encode(contactoUno,"UTF-8")+"&contactoDos="+URLEncoder.encode(contactoDos,"UTF-8")+"&contactoTres="+URLEncoder.encode(contactoTres,"UTF-8")+"&contactoCuatro="+URLEncoder.encode(contactoCuatro,"UTF-8")
                +"&contactoCinco="+URLEncoder.encode(contactoCinco,"UTF-8")+"&idBoton="+posicion+"&botonConfigurado="+botonConfigurado).replace(" ", "%20");
        Log.e("registro", ""+urlServer);
        // Asynchronous GET; both handlers are empty, so the reply is neither shown nor retried.
        cliente.get(urlServer, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    //Se hace el Intent para ver los contactos que existen en el telefono
    public void contacto(){
        // Filtering on the phone content type makes the picker return the URI of a single phone
        // entry, which onActivityResult queries for its number.
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE); // Show phone numbers
        startActivityForResult(pickContactIntent, CONTACT_PICKER_RESULT);
    }

    //Método para validar la conexión a internet
    public Boolean isOnlineNet() {
        try {
            Process p = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.es");

            int val = p.waitFor();
            p.destroy();
            // Exit code 0 means a reply came back; any other code, or any exception while starting
            // or waiting, yields false.
            return val == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //Método para obtener el número seleccionado del intent ejecutado anteriormente
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONTACT_PICKER_RESULT) {
            // A cancelled picker or a missing result leaves every field as it was.
            if(resultCode == RESULT_OK && !(data == null)) {
                Uri contactUri = data.getData();
                String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                // Asks only for the number column of the picked entry and reads its first row.
                Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
                cursor.moveToFirst();
                int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String number = cursor.getString(column);
                cursor.close();
                // n names the target box; a value outside "1" to "5" changes nothing.
                switch (n){
                    case "1":
                        edtContactoUno.setText(number);
                        break;
                    case "2":
                        edtContactoDos.setText(number);
                        break;
                    case "3":
                        edtContactoTres.setText(number);
                        break;
                    case "4":
                        edtContactoCuatro.setText(number);
                        break;
                    case "5":
                        edtContactoCinco.setText(number);
                        break;
                }
            }
        }
    }

    //Listener para las peticiones referentes al GPS
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1000 is the request code used in locationStart; when it is granted locationStart runs
        // again to register the updates, and a denial does nothing.
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationStart();
                return;
            }
        }
    }

    //Método para obtener localización
    private void locationStart() {
        // Called on every press of the location button and again after a permission grant.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // One listener serves every press: registering it again replaces its earlier request.
        if (Local == null) {
            Local = new DatosNegocioActivity.Localizacion();
            Local.setNegocios(this);
        }
        final boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // With GPS off, the settings screen is opened but the method goes on, so network location
        // can still be registered.
        if (!gpsEnabled) {
            Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(settingsIntent);
        }
        // Either permission is enough to continue; only when both are missing is the fine
        // permission requested and the method left, to resume in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1000);
            return;
        }
        // Zero time and distance limits mean every network fix is delivered to Local.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, Local);
        // GPS needs the fine permission; with only the coarse one the network provider answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, Local);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("n", n);
    }

    @Override
    protected void onDestroy() {
        // The location updates and the queries end with the screen.
        if (Local != null) {
            // locationManager is set in locationStart before Local is created, so it is non-null
            // here whenever Local is.
            locationManager.removeUpdates(Local);
        }
        // The cursors are closed before the database they were opened on.
        consultaBoton.close();
        consultaNegocio.close();
        consulta.close();
        super.onDestroy();
    }

    //Recibe la localización obtenida
    public void setLocation(Location loc) {
    }

    //Clase para el acceso de la localización por medio del GPS
    public class Localizacion implements LocationListener {
        /**
         * Back-reference set right after creation in locationStart; onLocationChanged calls it on
         * every fix, so it must be set before updates are registered.
         */
        DatosNegocioActivity negocios;

        public DatosNegocioActivity getNegocios() {
            return negocios;
        }

        public void setNegocios(DatosNegocioActivity negocios) {
            this.negocios = negocios;
        }
        @Override
        public void onLocationChanged(Location loc) {
            // Este metodo se ejecutará cada vez que el GPS recibe nuevas coordenadas
            // debido a la deteccion de un cambio de ubicacion
            if (loc != null) {
                // As an inner class the listener writes the activity's latitud and longitud
                // directly, which the location button reads on its next press.
                latitud = loc.getLatitude();
                longitud = loc.getLongitude();
            }
            // The location is passed on even when it is null.
            negocios.setLocation(loc);
        }
        @Override
        public void onProviderDisabled(String provider) {
            // Este metodo se ejecutará cuando el GPS este desactivo
        }
        @Override
        public void onProviderEnabled(String provider) {
            // Este metodo se ejecutará cuando el GPS esté activo
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            //Este método no es necesario pero se coloca un caso al utilizarlo
            switch (status) {
                case LocationProvider.AVAILABLE:
                    Log.d("debug", "LocationProvider.AVAILABLE");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    Log.d("debug", "LocationProvider.OUT_OF_SERVICE");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.d("debug", "LocationProvider.TEMPORARILY_UNAVAILABLE");
                    break;
            }
        }
    }

}
