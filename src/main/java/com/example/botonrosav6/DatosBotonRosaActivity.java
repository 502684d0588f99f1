/*
 * Edits the data for one alarm button: a personal sign, a message and up to five phone contacts,
 * plus which of two buttons (slot 1 or 2) the data belongs to. onCreate reads the botonFisico and
 * contactoRosa tables once, fills the form from them and wires the buttons; the spinner listener
 * sets posicion from the botonFisico row, or from the user's choice when that table is empty. Each
 * contact button records its slot in numeroContacto and opens the contact picker, and
 * onActivityResult writes the picked number into that slot. On save, validarDatos checks and
 * cleans the fields, writes them to SQLite, uploads them in the background when the network
 * answers, then returns to MainActivity.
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

public class DatosBotonRosaActivity extends AppCompatActivity {

    /**
     * Request code that ties the contact picker's result back to onActivityResult.
     */
    private final int CONTACT_PICKER_RESULT = 898;
    EditText edtSenaParticular, edtMensajeRosa, edtContactoUnoRosa, edtContactoDosRosa,
            edtContactoTresRosa, edtContactoCuatroRosa, edtContactoCincoRosa;
    private SharedPreferences prefs;
    /**
     * alias comes from shared preferences; the rest hold the cleaned field values between
     * validarDatos and registrarDatos, which reads them later on the UI thread.
     */
    String alias, senaParticular, mensaje, contactoUno, contactoDos, contactoTres,
    contactoCuatro, contactoCinco, numeroContacto, botonConfigurado;
    Spinner spnBtn;
    String [] categorias = {"Botón 1", "Botón 2"};
    Button bttAgregarContactoUnoRosa, bttAgregarContactoDosRosa, bttAgregarContactoTresRosa,
            bttAgregarContactoCuatroRosa, bttAgregarContactoCincoRosa, bttGuardarDatoBR, bttCancelarDatoBR;
    private AsyncHttpClient cliente;
    private SQLiteDatabase consulta;
    /**
     * Two SQLite helper instances are in use: BD for the writes through its own methods, consulta
     * for the raw reads held by the two cursors.
     */
    private SQLite BD;
    /**
     * Both cursors are opened once in onCreate and are not re-queried, so they reflect the tables
     * as they were when the screen opened.
     */
    Cursor consultaBoton, consultaRosa;
    /**
     * posicion is the button slot (1 or 2) that is saved and sent; it is set only in the spinner
     * listener.
     */
    int botonSeleccionado, posicion;
    LinearLayout lnrBotonFisico;
    ImageView imgBtt1, imgBtt2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos_boton_rosa);
        // Which contact field asked the picker, if the screen was recreated while it was open.
        numeroContacto = savedInstanceState == null ? null : savedInstanceState.getString("numeroContacto");
        // Must run after setContentView, since each findViewById needs the inflated layout.
        cargarControles();

        cliente = new AsyncHttpClient();
        // Every value is encoded in registrarDatos, so the client sends the URL as it is.
        cliente.setURLEncodingEnabled(false);
        BD = new SQLite(this);
        consulta = new SQLite(this).getWritableDatabase();
        consultaBoton = consulta.rawQuery("SELECT * FROM botonFisico", null);
        consultaRosa = consulta.rawQuery("SELECT * FROM contactoRosa", null);

        // No row in botonFisico means no button type is stored yet, so the user is asked whether a
        // physical button exists.
        if (!consultaBoton.moveToFirst()){
            alertaBotonFisico();
        }else{
            lnrBotonFisico.setVisibility(View.VISIBLE);
            spnBtn = findViewById(R.id.spnBtn);

        }

        // Previously saved data preloads the form. cargarDatosAlmacenados reads from the row this
        // leaves the cursor on.
        if (consultaRosa.moveToFirst()){
            cargarDatosAlmacenados();
        }

        bttAgregarContactoUnoRosa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot number is kept in a field because the picker answers asynchronously in
                // onActivityResult.
                numeroContacto = "1";
                contacto();
            }
        });

        bttAgregarContactoDosRosa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numeroContacto = "2";
                contacto();
            }
        });

        bttAgregarContactoTresRosa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numeroContacto = "3";
                contacto();
            }
        });

        bttAgregarContactoCuatroRosa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numeroContacto = "4";
                contacto();
            }
        });

        bttAgregarContactoCincoRosa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numeroContacto = "5";
                contacto();
            }
        });

        // spnBtn is bound in cargarControles, so the adapter is set whether or not the button
        // panel is shown.
        spnBtn.setAdapter(new ArrayAdapter<String>(DatosBotonRosaActivity.this,
                android.R.layout.simple_spinner_dropdown_item, categorias));
        spnBtn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (consultaBoton.moveToFirst()){
                    // Column 0 of the first botonFisico row is treated as the stored button id, 1
                    // or 2.
                    botonSeleccionado = consultaBoton.getInt(0);
                    // A row this screen stored itself is its own button, which keeps its
                    // id: the other one counts as taken.
                    if (consultaBoton.getString(1).equals("contactoRosa")) {
                        botonSeleccionado = 3 - botonSeleccionado;
                    }
                    // The result is the taken button, and posicion becomes the other one: stored
                    // (1, "contactoRosa") flips to 2 and gives posicion 1, while stored (1, any
                    // other type) stays 1 and gives posicion 2.
                    if (botonSeleccionado == 2){
                        imgBtt2.setVisibility(View.GONE);
                        imgBtt1.setVisibility(View.VISIBLE);
                        posicion = 1;
                    }else if (botonSeleccionado == 1){
                        imgBtt1.setVisibility(View.GONE);
                        imgBtt2.setVisibility(View.VISIBLE);
                        posicion = 2;
                    }
                }else{
                    if (position == 1){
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

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bttGuardarDatoBR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Any encoding failure is only printed, and the form stays open.
                    validarDatos();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            }
        });

        bttCancelarDatoBR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving anything.
                Intent intent = new Intent(DatosBotonRosaActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Precondition: consultaRosa is positioned on a row. Columns 0 to 6 are read in order as sign,
     * message and contacts one to five.
     */
    private void cargarDatosAlmacenados() {

        edtSenaParticular.setText(consultaRosa.getString(0));
        edtMensajeRosa.setText(consultaRosa.getString(1));
        edtContactoUnoRosa.setText(consultaRosa.getString(2));
        edtContactoDosRosa.setText(consultaRosa.getString(3));
        edtContactoTresRosa.setText(consultaRosa.getString(4));
        edtContactoCuatroRosa.setText(consultaRosa.getString(5));
        edtContactoCincoRosa.setText(consultaRosa.getString(6));
        // Only the first two contacts appear in the log line.
        Log.e("DatosSQLite", "Señas: "+edtSenaParticular.getText().toString()+"\nMensaje: "+
        edtMensajeRosa.getText().toString()+"\nContacto 1: "+edtContactoUnoRosa.getText().toString()+
        "\nContacto 2: "+edtContactoDosRosa.getText().toString());


    }

    private void alertaBotonFisico(){
        AlertDialog.Builder confirm = new AlertDialog.Builder(this);
        confirm.setMessage("¿CUENTA CON BOTÓN FÍSICO?");
        confirm.setPositiveButton("Si", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes shows the button panel; No only closes the dialog and leaves the panel as
                // the layout inflates it.
                lnrBotonFisico.setVisibility(View.VISIBLE);
                spnBtn = findViewById(R.id.spnBtn);
            }
        });

        confirm.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alerta = confirm.create();
        alerta.show();

    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time; nothing is saved unless the sign, the message and at least one contact are non-empty.
     */
    private void validarDatos() throws UnsupportedEncodingException {
        senaParticular = edtSenaParticular.getText().toString();
        mensaje = edtMensajeRosa.getText().toString();
        contactoUno = edtContactoUnoRosa.getText().toString();
        // Every occurrence of "+52" is removed, not only a leading one: "+52 1 23" becomes " 1 23"
        // here and "123" after limpiarNumerosTelefonicos.
        contactoUno = contactoUno.replace("+52","");
        contactoDos = edtContactoDosRosa.getText().toString();
        contactoDos = contactoDos.replace("+52","");
        contactoTres = edtContactoTresRosa.getText().toString();
        contactoTres = contactoTres.replace("+52","");
        contactoCuatro = edtContactoCuatroRosa.getText().toString();
        contactoCuatro = contactoCuatro.replace("+52","");
        contactoCinco = edtContactoCincoRosa.getText().toString();
        contactoCinco = contactoCinco.replace("+52","");


        if (senaParticular.equals("")){
            edtSenaParticular.setError("Dato obligatorio");
        }else if (mensaje.equals("")){
            edtMensajeRosa.setError("Dato obligatorio");
        }else if (contactoUno.equals("") && contactoDos.equals("") && contactoTres.equals("") &&
                contactoCuatro.equals("") && contactoCinco.equals("")){
            edtContactoUnoRosa.setError("Dato obligatorio");
        }else{
            // Spaces are stripped only after the empty checks, so a contact made only of spaces
            // counts as filled and is stored as an empty string.
            limpiarNumerosTelefonicos();
            // Runs before agregarRosa so the new values are written after whatever eliminarRosa
            // removes.
            BD.eliminarRosa("DatoBotonRosa");
            BD.agregarRosa(senaParticular, mensaje, contactoUno, contactoDos, contactoTres,
                    contactoCuatro, contactoCinco);
            botonConfigurado = "contactoRosa";
            // The button slot chosen in the spinner listener is stored with the type
            // "contactoRosa", the value the listener later uses to recognise this screen's own
            // row.
            BD.agregarTipoBoton(posicion, "contactoRosa");
            // The data is saved locally even when offline. The server upload is only attempted
            // when the ping succeeds.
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
            // Shown as soon as the local write is done, before the ping or the upload finish,
            // whatever their outcome.
            Toast.makeText(this, "Se agrego correctamente", Toast.LENGTH_SHORT).show();
            // Besides clearing the form this opens MainActivity and finishes the screen.
            limpiarCampos();

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the picker's target slot across recreation so onActivityResult can still find it.
        outState.putString("numeroContacto", numeroContacto);
    }

    @Override
    protected void onDestroy() {
        // The queries end with the screen.
        consultaBoton.close();
        consultaRosa.close();
        consulta.close();
        // The cursors and database are closed first, while the activity is still being torn down.
        super.onDestroy();
    }

    private void limpiarNumerosTelefonicos() {
        // Removes every space, so "1 23 45" becomes "12345" before it is stored and sent.
        contactoUno = contactoUno.replace(" ","");
        contactoDos = contactoDos.replace(" ","");
        contactoTres = contactoTres.replace(" ","");
        contactoCuatro = contactoCuatro.replace(" ","");
        contactoCinco = contactoCinco.replace(" ","");

    }

    private void limpiarCampos(){
        edtSenaParticular.setText("");
        edtMensajeRosa.setText("");
        edtContactoUnoRosa.setText("");
        edtContactoDosRosa.setText("");
        edtContactoTresRosa.setText("");
        edtContactoCuatroRosa.setText("");
        edtContactoCincoRosa.setText("");
        intentActivityPrincipal();
    }
    private void intentActivityPrincipal() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void cargarControles() {
        // alias is the user name stored under "usuario"; it is an empty string when none was
        // saved.
        prefs = getSharedPreferences("Datos Usuario", Context.MODE_PRIVATE);
        alias = prefs.getString("usuario", "");
        edtSenaParticular = findViewById(R.id.edtSenaParticular);
        bttAgregarContactoUnoRosa = findViewById(R.id.bttAgregarContactoUnoRosa);
        bttAgregarContactoDosRosa = findViewById(R.id.bttAgregarContactoDosRosa);
        bttAgregarContactoTresRosa = findViewById(R.id.bttAgregarContactoTresRosa);
        bttAgregarContactoCuatroRosa = findViewById(R.id.bttAgregarContactoCuatroRosa);
        bttAgregarContactoCincoRosa = findViewById(R.id.bttAgregarContactoCincoRosa);
        edtContactoUnoRosa = findViewById(R.id.edtContactoUnoRosa);
        edtContactoDosRosa = findViewById(R.id.edtContactoDosRosa);
        edtContactoTresRosa = findViewById(R.id.edtContactoTresRosa);
        edtContactoCuatroRosa = findViewById(R.id.edtContactoCuatroRosa);
        edtContactoCincoRosa = findViewById(R.id.edtContactoCincoRosa);
        edtMensajeRosa = findViewById(R.id.edtMensajeRosa);
        bttGuardarDatoBR = findViewById(R.id.bttGuardarDatosBR);
        bttCancelarDatoBR = findViewById(R.id.bttCancelarBR);
        lnrBotonFisico = findViewById(R.id.lnrBotonFisico);
        spnBtn = findViewById(R.id.spnBtn);
        imgBtt1 = findViewById(R.id.imgBtn1);
        imgBtt2 = findViewById(R.id.imgBtn2);
    }

    /**
     * Sends every saved value as a GET query string to datoBotonRosa.php under the base URL
     * resource, tagged with the user's alias, the slot and the type.
     */
    private void registrarDatos() throws UnsupportedEncodingException {
        String url = getString(R.string.url);
        String urlServer = url + "datoBotonRosa.php?alias="+ URLEncoder.encode(alias,"UTF-8")+
                "&senaParticular="+URLEncoder.encode(senaParticular,"UTF-8")+"&mensaje="+
                URLEncoder.encode(mensaje,"UTF-8")+"&contactoUno="+URLEncoder.encode(contactoUno,"UTF-8")+
                "&contactoDos="+URLEncoder.encode(contactoDos,"UTF-8")+"&contactoTres="+URLEncoder.encode(contactoTres,"UTF-8")+
                "&contactoCuatro="+URLEncoder.encode(contactoCuatro,"UTF-8")+"&contactoCinco="+URLEncoder.encode(contactoCinco,"UTF-8")+
                "&idBoton="+posicion+"&botonConfigurado="+botonConfigurado;
        // URLEncoder output never contains spaces, so this can only change spaces in the base URL
        // resource.
        urlServer = urlServer.replace(" ","%20");
        Log.e("registro", ""+urlServer);
        // The server response is not examined; success and failure both leave the app state as it
        // is.
        cliente.get(urlServer, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }


    public void contacto(){
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE); // Show user only contacts w/ phone numbers
        startActivityForResult(pickContactIntent, CONTACT_PICKER_RESULT);
    }

    /**
     * Runs a one-packet ping and treats exit status 0 as online; any exception, including an
     * interrupted wait, counts as offline.
     */
    public Boolean isOnlineNet() {

        try {
            Process p = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.es");

            // waitFor blocks until the ping process exits and returns its exit code.
            int val = p.waitFor();
            p.destroy();
            return val == 0;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONTACT_PICKER_RESULT) {
            int indice = -1;
            // A cancelled pick or missing data leaves every field unchanged.
            if (resultCode == RESULT_OK && data != null) {
                Uri contactUri = data.getData();
                String[] projection = {
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                };

                // The picked URI is queried for its phone number only; the first row is taken as
                // the selected number.
                Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
                cursor.moveToFirst();

                int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                // The number is stored as the contacts provider gives it; prefixes and spaces are
                // removed only when the form is saved.
                String number = cursor.getString(column);
                cursor.close();

                // Maps the slot "1" to "5" to index 0 to 4, for example "3" gives 2 and fills the
                // third field; any other value leaves indice at -1, so no field is written.
                switch (numeroContacto){
                    case "1":
                        indice = 0;
                        break;
                    case "2":
                        indice = 1;
                        break;
                    case "3":
                        indice = 2;
                        break;
                    case "4":
                        indice = 3;
                        break;
                    case "5":
                        indice = 4;
                        break;
                    default:
                        break;
                }

                switch (indice){
                    case 0:
                        edtContactoUnoRosa.setText(number);
                        break;
                    case 1:
                        edtContactoDosRosa.setText(number);
                        break;
                    case 2:
                        edtContactoTresRosa.setText(number);
                        break;
                    case 3:
                        edtContactoCuatroRosa.setText(number);
                        break;
                    case 4:
                        edtContactoCincoRosa.setText(number);
                        break;
                    default:
                        break;
                }
            }
        }
    }



}
