/*
 * Edits a vehicle record: up to three drivers, make, model, colour, year, serial number, plates, a
 * message and five emergency phone numbers. The form is prefilled from the first contactoVehiculo
 * row when one exists. Each "add contact" button sets n and opens the phone picker, and
 * onActivityResult writes the chosen number into the field that n names. Saving validates the
 * form, writes the record and the button type through SQLite, and sends the record to the server
 * only if a ping succeeds. It then clears the form and returns to MainActivity; posicion comes
 * from the spinner listener and the botonFisico table.
 */
package com.example.botonrosav6;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DatosVehiculoActivity extends AppCompatActivity {

    /**
     * Bound in cargarDatos; every listener and loader below depends on these being set first.
     */
    EditText edtchoferUno, edtchoferDos , edtchoferTres , edtModelo, edtMarca , edtColor , edtNumeroSerie , edtAnio , edtMensaje, edtPlacas;
    EditText edtContactoUno , edtContactoDos , edtContactoTres , edtContactoCuatro , edtContactoCinco;
    Button bttAgregarContactoUno , bttAgregarContactoDos , bttAgregarContactoTres , bttAgregarContactoCuatro , bttAgregarContactoCinco;
    Button bttCancelarDatoVehiculo , bttGuardarDatoVehiculo;
    /**
     * Copies of the form taken by validarDatos; registrarDatos reads these, not the EditTexts, so
     * clearing the form right after saving does not empty the upload.
     */
    String choferUno, choferDos , choferTres , modelo, marca , color , numeroSerie , anio , mensaje , placas;
    String contactoUno , contactoDos , contactoTres , contactoCuatro , contactoCinco;
    private SQLite BD;
    /**
     * User name from the "Datos Usuario" preferences, or "" when absent; sent as the alias
     * parameter.
     */
    String alias;
    /**
     * Which contact field, "1" to "5", receives the next picker result.
     */
    String n;
    /**
     * Request code that onActivityResult matches to recognise the picker's answer.
     */
    private final int CONTACT_PICKER_RESULT = 898;
    private SharedPreferences prefs;

    private AsyncHttpClient cliente;
    private SQLiteDatabase consulta;
    Cursor consultaBoton;
    /**
     * Spinner labels; when botonFisico is empty, index 0 maps to posicion 1 and index 1 to
     * posicion 2.
     */
    String [] categorias = { "Botón 1", "Botón 2" };
    ImageView imgBtt1 , imgBtt2;
    Spinner spnBtn  ;
    LinearLayout lnrBotonFisico;
    /**
     * Button id stored by agregarTipoBoton and sent as idBoton; it stays 0 until the spinner
     * listener runs.
     */
    int posicion;
    int botonSeleccionado;
    /**
     * Set only on a successful save, just before the upload reads it.
     */
    String botonConfigurado;
    Cursor consultaVehiculo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos_vehiculo);
        // Which contact field asked the picker, if the screen was recreated while it was open.
        n = savedInstanceState == null ? null : savedInstanceState.getString("n");
        // Runs before any view is touched, because every view field is assigned there.
        cargarDatos();
        cliente = new AsyncHttpClient();
        // Every value is encoded in registrarDatos, so the client sends the URL as it is.
        cliente.setURLEncodingEnabled(false);
        BD = new SQLite(DatosVehiculoActivity.this);

        // A second helper instance is opened here for raw queries; the database and both cursors
        // stay open until onDestroy.
        consulta = new SQLite( this).getWritableDatabase();
        consultaBoton = consulta.rawQuery("SELECT * FROM botonFisico", null);
        consultaVehiculo = consulta.rawQuery("SELECT * FROM contactoVehiculo", null);

        // With no stored button row, the user is asked whether a physical button exists; otherwise
        // the button section is shown directly.
        if(!consultaBoton.moveToFirst()){
            alertaBotonFisico();
        }else{
            lnrBotonFisico.setVisibility(View.VISIBLE);
            spnBtn = findViewById(R.id.spnBtn);
        }

        // moveToFirst also leaves the cursor on the row that cargarDatosAlmacenados reads.
        if(consultaVehiculo.moveToFirst()){
            cargarDatosAlmacenados();
        }

        bttAgregarContactoUno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                n = "1";
                contacto();
            }
        });

        bttAgregarContactoDos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                n = "2";
                contacto();
            }
        });

        bttAgregarContactoTres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                n = "3";
                contacto();
            }
        });

        bttAgregarContactoCuatro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                n = "4";
                contacto();
            }
        });

        bttAgregarContactoCinco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                n = "5";
                contacto();
            }
        });
        // Setting the adapter selects item 0, so the listener below normally runs once when the
        // screen is laid out, which gives posicion its first value.
        spnBtn.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categorias));

        spnBtn.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the first botonFisico row is looked at; column 0 is read as the button id
                // and column 1 as its type.
                if(consultaBoton.moveToFirst()){
                    botonSeleccionado = consultaBoton.getInt(0);
                    // A row this screen stored itself is its own button, which keeps its
                    // id: the other one counts as taken.
                    if (consultaBoton.getString(1).equals("contactoVehiculo")) {
                        botonSeleccionado = 3 - botonSeleccionado;
                    }

                    // Example: a stored row with id 1 and type contactoVehiculo becomes 2 and
                    // shows imgBtt1 with posicion 1, its own button; a row of another type with id
                    // 1 shows imgBtt2 with posicion 2.
                    if(botonSeleccionado == 2){
                        imgBtt2.setVisibility(View.GONE);
                        imgBtt1.setVisibility(View.VISIBLE);
                        posicion = 1;
                    }else if(botonSeleccionado == 1){
                        imgBtt1.setVisibility(View.GONE);
                        imgBtt2.setVisibility(View.VISIBLE);
                        posicion = 2;
                    }

                }else{
                    // With no stored row the user's choice decides: "Botón 2" (index 1) gives
                    // posicion 2, and anything else gives posicion 1.
                    if(position == 1){
                        imgBtt1.setVisibility(View.GONE);
                        imgBtt2.setVisibility(View.VISIBLE);
                        posicion = 2;
                    }else{
                        imgBtt2.setVisibility(View.GONE);
                        imgBtt1.setVisibility(View.VISIBLE);
                        posicion = 1;
                    }
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Save runs validation and, if every check passes, the local write and the upload.
        bttGuardarDatoVehiculo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    validarDatos();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        // Leaves for MainActivity without storing anything.
        bttCancelarDatoVehiculo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DatosVehiculoActivity.this, MainActivity.class);
                DatosVehiculoActivity.this.startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Reads the columns by position in the same order validarDatos passes values to
     * agregarVehiculo, so the two orders must stay aligned; the cursor must already be on a row.
     */
    private void cargarDatosAlmacenados() {
        edtchoferUno.setText(consultaVehiculo.getString(0));
        edtchoferDos.setText(consultaVehiculo.getString(1));
        edtchoferTres.setText(consultaVehiculo.getString(2));
        edtMarca.setText(consultaVehiculo.getString(3));
        edtModelo.setText(consultaVehiculo.getString(4));
        edtColor.setText(consultaVehiculo.getString(5));
        edtAnio.setText(consultaVehiculo.getString(6));
        edtNumeroSerie.setText(consultaVehiculo.getString(7));
        edtPlacas.setText(consultaVehiculo.getString(8));
        edtMensaje.setText(consultaVehiculo.getString(9));
        edtContactoUno.setText(consultaVehiculo.getString(10));
        edtContactoDos.setText(consultaVehiculo.getString(11));
        edtContactoTres.setText(consultaVehiculo.getString(12));
        edtContactoCuatro.setText(consultaVehiculo.getString(13));
        edtContactoCinco.setText(consultaVehiculo.getString(14));
    }

    /**
     * Reads the whole form, checks it, and on success saves locally, uploads in the background and
     * leaves the screen; on failure it only marks the first missing field and stays.
     */
    private void validarDatos() throws UnsupportedEncodingException {
        choferUno = edtchoferUno.getText().toString();
        choferDos  = edtchoferDos.getText().toString();
        choferTres = edtchoferTres.getText().toString();
        modelo = edtModelo.getText().toString();
        marca = edtMarca.getText().toString();
        color = edtColor.getText().toString();
        numeroSerie = edtNumeroSerie.getText().toString();
        anio = edtAnio.getText().toString();
        // Plates are stored and sent in upper case, so "abc1" becomes "ABC1".
        placas = edtPlacas.getText().toString().toUpperCase();
        mensaje = edtMensaje.getText().toString();

        // Every "+52" is removed, not only a leading one; for example "+52 55 1234" becomes " 55
        // 1234", and spaces are removed later.
        contactoUno = edtContactoUno.getText().toString().replace("+52" , "");
        contactoDos = edtContactoDos.getText().toString().replace("+52" , "");
        contactoTres = edtContactoTres.getText().toString().replace("+52" , "");
        contactoCuatro = edtContactoCuatro.getText().toString().replace("+52" , "");
        contactoCinco = edtContactoCinco.getText().toString().replace("+52" , "");

        // The checks run in this order and stop at the first failure, so only one field shows an
        // error per tap; at least one driver and at least one contact are enough.
        if(choferUno.equals("") && choferDos.equals("") && choferTres.equals("")){
            edtchoferUno.setError("Ingrese almenos un chofer");
        }else if(marca.equals("")){
            edtMarca.setError("Dato obligatorio");
        }else if(modelo.equals("")){
            edtModelo.setError("Dato obligatorio");
        }else if(color.equals("")){
            edtColor.setError("Dato obligatorio");
        }else if(anio.equals("")){
            edtAnio.setError("Dato obligatorio");
        }else if(numeroSerie.equals("")){
            edtNumeroSerie.setError("Dato obligatorio");
        }else if(placas.equals("")){
            edtPlacas.setError("Dato obligatorio");
        }else if(mensaje.equals("")){
            edtMensaje.setError("Dato obligatorio");
        }else if(contactoUno.equals("") && contactoDos.equals("") && contactoTres.equals("") && contactoCuatro.equals("") && contactoCinco.equals("")){
            Toast.makeText(DatosVehiculoActivity.this, "Ingrese almenos un contacto de emergencia"  , Toast.LENGTH_SHORT).show();
        }else{
            // Spaces are removed only after the empty checks, so a contact typed as spaces alone
            // passes the check and is stored as an empty string.
            limpiarNumerosTelefonicos();
            // The previous record is removed through eliminarVehiculo before the new one is added.
            BD.eliminarVehiculo("DatoVehiculo");
            BD.agregarVehiculo(choferUno, choferDos, choferTres, marca, modelo, color, anio, numeroSerie, placas, mensaje,
                    contactoUno, contactoDos, contactoTres, contactoCuatro, contactoCinco);

            // Assigned before the background thread starts so registrarDatos sends it as
            // botonConfigurado.
            botonConfigurado = "contactoVehiculo";
            // This contactoVehiculo row is what onItemSelected later recognises as this screen's
            // own button.
            BD.agregarTipoBoton(posicion, "contactoVehiculo");

            // The local save above happens whether or not the server is reachable. The upload is
            // skipped when offline.
            // The ping blocks until it answers, so it runs off the main thread; the upload then
            // starts from the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (isOnlineNet()) {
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

            // Shown right away, after the local write; the upload's result is never reported.
            Toast.makeText(DatosVehiculoActivity.this, "Se agrego correctamente"  , Toast.LENGTH_SHORT).show();
            // Also leaves for MainActivity, so the form is only cleared on the way out.
            limpiarCampos();
        }
    }

    /**
     * "Si" reveals the button section and spinner; "No" just closes the dialog and leaves the
     * section as the layout defines it.
     */
    private void alertaBotonFisico() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("¿CUENTA CON BOTÓN FÍSICO?");

        builder.setPositiveButton("Si", new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                lnrBotonFisico.setVisibility(View.VISIBLE);
                spnBtn = findViewById(R.id.spnBtn);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        AlertDialog alerta = builder.create();
        alerta.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("n", n);
    }

    @Override
    protected void onDestroy() {
        // The queries end with the screen.
        consultaBoton.close();
        consultaVehiculo.close();
        consulta.close();
        super.onDestroy();
    }

    /**
     * Works on the copied strings after validation; for example " 55 1234" becomes "551234" before
     * it is stored and sent.
     */
    private void limpiarNumerosTelefonicos() {
        contactoUno = contactoUno.replace(" ", "");
        contactoDos = contactoDos.replace(" ", "");
        contactoTres = contactoTres.replace(" ", "");
        contactoCuatro = contactoCuatro.replace(" ", "");
        contactoCinco = contactoCinco.replace(" ", "");
    }

    /**
     * Empties every field and then returns to the main screen.
     */
    private void limpiarCampos() {
        edtchoferUno.setText("");
        edtchoferDos.setText("");
        edtchoferTres.setText("");
        edtModelo.setText("");
        edtMarca.setText("");
        edtColor.setText("");
        edtNumeroSerie.setText("");
        edtAnio.setText("");
        edtPlacas.setText("");
        edtMensaje.setText("");

        edtContactoUno.setText("");
        edtContactoDos.setText("");
        edtContactoTres.setText("");
        edtContactoCuatro.setText("");
        edtContactoCinco.setText("");

        intentActivityPrincipal();
    }

    private void intentActivityPrincipal() {
        Intent intent = new Intent(this, MainActivity.class);
        DatosVehiculoActivity.this.startActivity(intent);
        finish();
    }

    /**
     * Loads the alias and binds each view; it has to run before any listener is attached.
     */
    private void cargarDatos() {
        prefs = getSharedPreferences("Datos Usuario", Context.MODE_PRIVATE);
        alias = prefs.getString("usuario", "" );

        edtchoferUno = findViewById(R.id.edtChoferUno);
        edtchoferDos = findViewById(R.id.edtChoferDos);
        edtchoferTres = findViewById(R.id.edtChoferTres);
        edtModelo = findViewById(R.id.edtModelo);
        edtMarca = findViewById(R.id.edtMarca);
        edtPlacas = findViewById(R.id.edtPlacas);
        edtColor = findViewById(R.id.edtColor);
        edtNumeroSerie = findViewById(R.id.edtNumeroSerie);
        edtAnio = findViewById(R.id.edtAnio);
        edtMensaje = findViewById(R.id.edtMensajeVehiculo);
        bttAgregarContactoUno = findViewById(R.id.bttAgregarContactoUnoVehiculo);
        bttAgregarContactoDos = findViewById(R.id.bttAgregarContactoDosVehiculo);
        bttAgregarContactoTres = findViewById(R.id.bttAgregarContactoTresVehiculo);
        bttAgregarContactoCuatro = findViewById(R.id.bttAgregarContactoCuatroVehiculo);
        bttAgregarContactoCinco = findViewById(R.id.bttAgregarContactoCincoVehiculo);
        edtContactoUno = findViewById(R.id.edtContactoUnoVehiculo);
        edtContactoDos = findViewById(R.id.edtContactoDosVehiculo);
        edtContactoTres = findViewById(R.id.edtContactoTresVehiculo);
        edtContactoCuatro = findViewById(R.id.edtContactoCuatroVehiculo);
        edtContactoCinco = findViewById(R.id.edtContactoCincoVehiculo);
        bttGuardarDatoVehiculo = findViewById(R.id.bttGuardarDatosVehiculo);
        bttCancelarDatoVehiculo = findViewById(R.id.bttCancelarDatosVehiculo);
        lnrBotonFisico = findViewById(R.id.lnrBotonFisico);
        spnBtn = findViewById(R.id.spnBtn);
        imgBtt1 = findViewById(R.id.imgBtn1);
        imgBtt2  = findViewById(R.id.imgBtn2);
    }

    /**
     * Sends the whole record as GET query parameters. Text fields and contacts go through
     * URLEncoder, while idBoton and botonConfigurado are appended as they are.
     */
    private void registrarDatos() throws UnsupportedEncodingException {
        // The base URL comes from resources and "datoVehiculo.php" is appended directly, so the
        // base must already end with a path separator.
        String url = getString(R.string.url);
        String urlServer = url+"datoVehiculo.php?alias="+ URLEncoder.encode(alias,"UTF-8")+"&choferUno="+URLEncoder.encode(choferUno,"UTF-8")+
                "&choferDos="+URLEncoder.encode(choferDos,"UTF-8")+"&choferTres="+URLEncoder.encode(choferTres,"UTF-8")+"&marca="+URLEncoder.encode(marca,"UTF-8")
                +"&modelo="+URLEncoder.encode(modelo,"UTF-8")+"&color="+URLEncoder.encode(color,"UTF-8")+"&anio="+URLEncoder.encode(anio,"UTF-8")
                +"&numeroSerie="+URLEncoder.encode(numeroSerie,"UTF-8")+"&placas="+URLEncoder.encode(placas,"UTF-8")
                +"&mensaje="+URLEncoder.encode(mensaje,"UTF-8")+"&contactoUno="+URLEncoder.encode(contactoUno,"UTF-8")+"&contactoDos="+URLEncoder.encode(contactoDos,"UTF-8")
                +"&contactoTres="+URLEncoder.encode(contactoTres,"UTF-8")+"&contactoCuatro="+URLEncoder.encode(contactoCuatro,"UTF-8")
                +"&contactoCinco="+URLEncoder.encode(contactoCinco,"UTF-8")
                +"&idBoton="+posicion+"&botonConfigurado="+botonConfigurado;

        // URLEncoder already turns spaces into "+", so this only touches spaces in the base URL,
        // idBoton or botonConfigurado.
        urlServer = urlServer.replace(" ", "%20");
        // Logs the full query string, including names and phone numbers.
        Log.e("registro" , ""+urlServer);
        // Both callbacks are empty, so success and failure look the same to the user and nothing
        // is retried.
        AsyncHttpResponseHandler agregar = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        };
        // The client runs the request asynchronously; registrarDatos is reached from runOnUiThread
        // after the ping.
        cliente.get(urlServer, agregar);
    }

    /**
     * Opens the picker limited to phone entries; onActivityResult receives the answer under
     * CONTACT_PICKER_RESULT, and n was set by the button beforehand.
     */
    public void contacto() {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(pickContactIntent, CONTACT_PICKER_RESULT);
    }

    /**
     * Sends one ping packet and blocks until the process ends; exit code 0 counts as online, and
     * any other code or any exception counts as offline.
     */
    public Boolean isOnlineNet() {
        try {
            Process p = Runtime.getRuntime().exec("ping -c 1 www.google.es");
            int val           = p.waitFor();
            p.destroy();
            return val == 0;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Other request codes and cancelled picks change nothing; a result is written only into the
     * field that n names.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONTACT_PICKER_RESULT) {
            if (resultCode == RESULT_OK && data != null) {
                Uri contactUri = data.getData();
                String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER };
                // The projection asks only for the number of the picked phone entry.
                Cursor cursor = getContentResolver().query(contactUri, projection,null, null, null);
                cursor.moveToFirst();

                int  column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String      number = cursor.getString(column);
                cursor.close();

                // An n outside "1" to "5" matches no case, so the number is discarded.
                switch (n) {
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
}
