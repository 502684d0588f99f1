/*
 * Lets the user enter an older adult's name, illnesses, allergies, alert message and up to five
 * emergency phone numbers. The user also chooses which of two physical buttons the data belongs
 * to; the data is saved to local SQLite tables and sent to a server. onCreate opens the
 * botonFisico and contactoAdulto queries, prefills the form from a stored row and wires the
 * buttons. Each contact button records its slot in n before the phone picker opens, and
 * onActivityResult uses n to pick the field to fill. The spinner listener sets posicion, which
 * validarDatos stores with the adult data and registrarDatos sends; after a save the form is
 * cleared and the screen returns to MainActivity.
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

public class DatosAdultoMayorActivity extends AppCompatActivity {
    private ImageView imgBtt1, imgBtt2;

    private Button bttAgregarContactoUno, bttAgregarContactoDos, bttAgregarContactoTres, bttAgregarContactoCuatro, bttAgregarContactoCinco, bttGuardarDatosAdulto, bttCancelarDatosAdulto;
    private EditText edtNombreAdulto, edtEnfermedadAdulto, edtAlergiaAdulto, edtMensaje, edtContactoUno, edtContactoDos, edtContactoTres, edtContactoCuatro, edtContactoCinco;
    /**
     * n holds the slot "1" to "5" of the contact button last pressed. The other strings are copied
     * from the form in validarDatos and are read again by registrarDatos after the form has been
     * cleared.
     */
    private String alias, nombre, enfermedades, mensaje, alergias, contactoUno, contactoDos, contactoTres, contactoCuatro, contactoCinco, n, botonConfigurado;

    private SharedPreferences prefs;
    /**
     * BD does the inserts and deletes. consulta is a separate connection whose two cursors stay
     * open for the life of the screen and are closed in onDestroy.
     */
    private SQLite BD;
    private SQLiteDatabase consulta;


    private Spinner spnBtn;
    private LinearLayout lnrBotonFisico;
    /**
     * Spinner labels. When no button row exists yet, index 0 means button 1 and index 1 means
     * button 2.
     */
    private String categorias[] = {"Botón 1", "Botón 2"};
    /**
     * posicion is the button id, 1 or 2, that is stored with agregarTipoBoton and sent as idBoton.
     * It stays 0 until the spinner listener assigns it.
     */
    int posicion, botonSeleccionado;
    private Cursor consultaAdulto, consultaBoton;

    private AsyncHttpClient cliente;
    /**
     * Request code that lets onActivityResult recognise the contact picker's result.
     */
    private final int CONTACT_PICKER_RESULT = 898;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos_adulto_mayor);
        // Which contact field asked the picker, if the screen was recreated while it was open.
        n = savedInstanceState == null ? null : savedInstanceState.getString("n");
        cargarControles();
        cliente = new AsyncHttpClient();
        // Every value is encoded in registrarDatos, so the client sends the URL as it is.
        cliente.setURLEncodingEnabled(false);

        BD = new SQLite(this);
        SQLite sqLite = new SQLite(this);
        consulta = sqLite.getWritableDatabase();
        consultaBoton = consulta.rawQuery("SELECT * FROM botonFisico", null);
        consultaAdulto = consulta.rawQuery("SELECT * FROM contactoAdulto", null); //USANDO LOS DATOS YA EXISTEN LLENO

        // With no button row yet, the user is asked whether a physical button exists. Otherwise
        // the button section is shown right away.
        if (!consultaBoton.moveToFirst()) {
            alertaBotonFisico();
        } else {
            lnrBotonFisico.setVisibility(View.VISIBLE);
            spnBtn = findViewById(R.id.spnBtn);
        }

        // Only the first stored adult row is used to prefill the form.
        if (consultaAdulto.moveToFirst()) {
            cargarDatosAlmacenados();
        }

        // Each of the five add buttons sets n to its slot before opening the picker, so the picked
        // number lands in the matching field.
        bttAgregarContactoUno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                n = "1";
                contacto();
            }
        });

        bttAgregarContactoDos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                n = "2";
                contacto();
            }
        });

        bttAgregarContactoTres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                n = "3";
                contacto();
            }
        });

        bttAgregarContactoCuatro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                n = "4";
                contacto();
            }
        });

        bttAgregarContactoCinco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                n = "5";
                contacto();
            }
        });

        spnBtn.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, categorias));
        spnBtn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // A stored button row takes precedence over the spinner choice, and i is used only
                // when the table is empty. Only the first row is checked, using the cursor opened
                // in onCreate, so rows added later on this screen are not seen here.
                if (consultaBoton.moveToFirst()) {
                    botonSeleccionado = consultaBoton.getInt(0);
                    // A row this screen stored itself is its own button, which keeps its
                    // id: the other one counts as taken.
                    if (consultaBoton.getString(1).equals("contactoAdulto")) {
                        botonSeleccionado = 3 - botonSeleccionado;
                    }
                    // Worked cases: a row (1, other type) gives botonSeleccionado 1, so posicion
                    // becomes 2. A row (1, "contactoAdulto") flips to 2, so posicion becomes 1,
                    // the same id as stored. Any value other than 1 or 2 leaves posicion
                    // unchanged.
                    if (botonSeleccionado == 2) {
                        imgBtt2.setVisibility(View.GONE);
                        imgBtt1.setVisibility(View.VISIBLE);
                        posicion = 1;

                    } else if (botonSeleccionado == 1) {
                        imgBtt1.setVisibility(View.GONE);
                        imgBtt2.setVisibility(View.VISIBLE);
                        posicion = 2;

                    }
                } else {
                    // With an empty table, the spinner index picks the button: index 1 means
                    // button 2 and anything else means button 1. The matching image is then shown.
                    if (i == 1) {
                        imgBtt1.setVisibility(View.GONE);
                        imgBtt2.setVisibility(View.VISIBLE);
                        posicion = 2;

                    } else {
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

        bttGuardarDatosAdulto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // validarDatos does the checks, the local save and the upload. An encoding
                    // failure is only printed.
                    validarDatos();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        bttCancelarDatosAdulto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel leaves the screen without saving anything.
                Intent intent = new Intent(DatosAdultoMayorActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Reads the current row of consultaAdulto by position: columns 0 to 3 fill name, illnesses,
     * allergies and message, and columns 4 to 8 fill the five contacts. The caller must have moved
     * the cursor onto a row first.
     */
    private void cargarDatosAlmacenados() {
        edtNombreAdulto.setText(consultaAdulto.getString(0));
        edtEnfermedadAdulto.setText(consultaAdulto.getString(1));
        edtAlergiaAdulto.setText(consultaAdulto.getString(2));
        edtMensaje.setText(consultaAdulto.getString(3));
        edtContactoUno.setText(consultaAdulto.getString(4));
        edtContactoDos.setText(consultaAdulto.getString(5));
        edtContactoTres.setText(consultaAdulto.getString(6));
        edtContactoCuatro.setText(consultaAdulto.getString(7));
        edtContactoCinco.setText(consultaAdulto.getString(8));
    }

    private void alertaBotonFisico() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("¿CUENTA CON BOTÓN FÍSICO?");
        // Yes reveals the button section; No only closes the dialog. The spinner listener set in
        // onCreate stays attached either way.
        builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                lnrBotonFisico.setVisibility(View.VISIBLE);
                spnBtn = findViewById(R.id.spnBtn);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alerta = builder.create();
        alerta.show();
    }

    public void contacto() {
        // Asks the system picker for a phone entry, so the returned URI points at a single number
        // that onActivityResult can query.
        Intent pickContact = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        pickContact.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(pickContact, CONTACT_PICKER_RESULT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CONTACT_PICKER_RESULT) {
            if (resultCode == RESULT_OK && data != null) {
                Uri contactDatos = data.getData();
                String[] projeccion = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                // The returned URI is queried for its NUMBER column only. The first row holds the
                // chosen number as stored in contacts, which may include a country code and spaces
                // that validarDatos strips later.
                Cursor c = getContentResolver().query(contactDatos, projeccion, null, null, null);
                c.moveToFirst();
                int numero = c.getColumnIndex(projeccion[0]);
                String numeroTelefono = c.getString(numero);
                c.close();

                // n is turned into an index from 0 to 4 and then into the field to fill. A value
                // outside "1" to "5" leaves cont at -1, and no field changes.
                int cont = -1;
                switch (n) {
                    case "1":
                        cont = 0;
                        break;
                    case "2":
                        cont = 1;
                        break;
                    case "3":
                        cont = 2;
                        break;
                    case "4":
                        cont = 3;
                        break;
                    case "5":
                        cont = 4;
                        break;
                }
                switch (cont) {
                    case 0:
                        edtContactoUno.setText(numeroTelefono);
                        break;
                    case 1:
                        edtContactoDos.setText(numeroTelefono);
                        break;
                    case 2:
                        edtContactoTres.setText(numeroTelefono);
                        break;
                    case 3:
                        edtContactoCuatro.setText(numeroTelefono);
                        break;
                    case 4:
                        edtContactoCinco.setText(numeroTelefono);
                        break;
                }
            }
        }
    }

    /**
     * Reads the form, checks it and saves it. "+52" is removed anywhere in each number before the
     * empty check, so a field holding only "+52" counts as empty. The checks stop at the first
     * empty required field, which gets the error, and at least one of the five contacts must be
     * filled.
     */
    private void validarDatos() throws UnsupportedEncodingException {
        nombre = edtNombreAdulto.getText().toString();
        enfermedades = edtEnfermedadAdulto.getText().toString();
        alergias = edtAlergiaAdulto.getText().toString();
        mensaje = edtMensaje.getText().toString();
        contactoUno = edtContactoUno.getText().toString().replace("+52", "");
        contactoDos = edtContactoDos.getText().toString().replace("+52", "");
        contactoTres = edtContactoTres.getText().toString().replace("+52", "");
        contactoCuatro = edtContactoCuatro.getText().toString().replace("+52", "");
        contactoCinco = edtContactoCinco.getText().toString().replace("+52", "");
        if (nombre.equals("")) {
            edtNombreAdulto.setError("Dato obligatorio");
        } else if (enfermedades.equals("")) {
            edtEnfermedadAdulto.setError("Dato obligatorio");
        } else if (alergias.equals("")) {
            edtAlergiaAdulto.setError("Dato obligatorio");
        } else if (mensaje.equals("")) {
            edtMensaje.setError("Dato obligatorio");
        } else if (contactoUno.equals("") && contactoDos.equals("") && contactoTres.equals("") && contactoCuatro.equals("") && contactoCinco.equals("")) {
            edtContactoUno.setError("Ingresa almenos un contacto de emergencia");
        } else {

            // Worked number: "+52 55 1234 5678" becomes " 55 1234 5678" above and "5512345678"
            // here. The old adult row is deleted before the new one is added. The chosen button id
            // is then recorded with type "contactoAdulto", which the spinner listener checks on
            // later visits.
            limpiarNumerosTelefonicos();
            BD.eliminarAdultos("DatoAdulto");
            BD.agregarAdultos(nombre, enfermedades, alergias, mensaje, contactoUno, contactoDos, contactoTres, contactoCuatro, contactoCinco);

            botonConfigurado = "contactoAdulto";
            BD.agregarTipoBoton(posicion, "contactoAdulto");
            // The server call is made only when the ping succeeds. The local save above happens
            // either way, and the toast shows whether or not anything was sent.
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
            // The toast and limpiarCampos run right after the thread starts, without waiting for
            // the ping or the upload.
            Toast.makeText(DatosAdultoMayorActivity.this, "Se agrego correctamente", Toast.LENGTH_LONG).show();
            limpiarCampos();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending contact slot, so a picker result that arrives after recreation still
        // fills the right field.
        outState.putString("n", n);
    }

    @Override
    protected void onDestroy() {
        // The queries end with the screen.
        consultaBoton.close();
        consultaAdulto.close();
        consulta.close();
        super.onDestroy();
    }

    private void limpiarNumerosTelefonicos() {
        // Only plain spaces are removed; dashes, parentheses and other characters stay in the
        // number.
        contactoUno = contactoUno.replace(" ", "");
        contactoDos = contactoDos.replace(" ", "");
        contactoTres = contactoTres.replace(" ", "");
        contactoCuatro = contactoCuatro.replace(" ", "");
        contactoCinco = contactoCinco.replace(" ", "");
    }

    /**
     * Clearing the fields does not affect a pending upload, because registrarDatos reads the
     * string fields copied in validarDatos, not the EditTexts.
     */
    private void limpiarCampos() {
        edtNombreAdulto.setText("");
        edtEnfermedadAdulto.setText("");
        edtAlergiaAdulto.setText("");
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
        startActivity(intent);
        finish();
    }

    private void cargarControles() {
        // alias comes from the "usuario" key of the "Datos Usuario" preferences, falling back to
        // "" when the key is missing, and is sent as the alias parameter.
        prefs = getSharedPreferences("Datos Usuario", Context.MODE_PRIVATE);
        alias = prefs.getString("usuario", "");
        edtNombreAdulto = findViewById(R.id.edtNombreAdulto);
        edtEnfermedadAdulto = findViewById(R.id.edtEnfermedadAdulto);
        edtAlergiaAdulto = findViewById(R.id.edtAlergiaAdulto);
        edtMensaje = findViewById(R.id.edtMensaje);
        edtContactoUno = findViewById(R.id.edtContactoUno);
        edtContactoDos = findViewById(R.id.edtContactoDos);
        edtContactoTres = findViewById(R.id.edtContactoTres);
        edtContactoCuatro = findViewById(R.id.edtContactoCuatro);
        edtContactoCinco = findViewById(R.id.edtContactoCinco);
        bttAgregarContactoUno = findViewById(R.id.bttAgregarContactoUno);
        bttAgregarContactoDos = findViewById(R.id.bttAgregarContactoDos);
        bttAgregarContactoTres = findViewById(R.id.bttAgregarContactoTres);
        bttAgregarContactoCuatro = findViewById(R.id.bttAgregarContactoCuatro);
        bttAgregarContactoCinco = findViewById(R.id.bttAgregarContactoCinco);
        bttGuardarDatosAdulto = findViewById(R.id.bttGuardarDatosAdulto);
        bttCancelarDatosAdulto = findViewById(R.id.bttCancelarDatosAdulto);
        lnrBotonFisico = findViewById(R.id.lnrBotonFisico);
        spnBtn = findViewById(R.id.spnBtn);
        imgBtt1 = findViewById(R.id.imgBtn1);
        imgBtt2 = findViewById(R.id.imgBtn2);

    }

    /**
     * Builds a GET request to datoAdultoMayor.php under the base URL from R.string.url. It carries
     * one query parameter per form value, plus the button id and the button type.
     */
    private void registrarDatos() throws UnsupportedEncodingException {
        String url = getString(R.string.url);
        // The text fields and the contact numbers go through URLEncoder, which turns spaces into
        // '+'. posicion and botonConfigurado are appended as they are, so the final replace only
        // affects spaces left in those raw parts.
        String urlServer = (url + "datoAdultoMayor.php?" +
                "alias=" + URLEncoder.encode(alias, "UTF-8") + "&" +
                "nombre=" + URLEncoder.encode(nombre, "UTF-8") + "&" +
                "enfermedades=" + URLEncoder.encode(enfermedades, "UTF-8") + "&" +
                "alergias=" + URLEncoder.encode(alergias, "UTF-8") + "&" +
                "mensaje=" + URLEncoder.encode(mensaje, "UTF-8") + "&" +
                "contactoUno=" + URLEncoder.encode(contactoUno, "UTF-8") + "&" +
                "contactoDos=" + URLEncoder.encode(contactoDos, "UTF-8") + "&" +
                "contactoTres=" + URLEncoder.encode(contactoTres, "UTF-8") + "&" +
                "contactoCuatro=" + URLEncoder.encode(contactoCuatro, "UTF-8") + "&" +
                "contactoCinco=" + URLEncoder.encode(contactoCinco, "UTF-8") + "&" +
                "idBoton=" + posicion + "&" +
                "botonConfigurado=" + botonConfigurado).replace(" ", "%20");
        // Logs the full request URL at error level, including the contact numbers and health
        // details.
        Log.e("registro", "" + urlServer);

        // Both handlers are empty, so the server's answer and any failure are ignored and nothing
        // is retried.
        cliente.get(urlServer, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Checks connectivity by running a single ping to a fixed public host and waiting for it to
     * exit; exit code 0 means a reply came back. This blocks the calling thread. Any exception,
     * such as the ping command being unavailable, gives false.
     */
    public Boolean isOnlineNet() {

        try {
            Process p = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.es");

            int val = p.waitFor();
            p.destroy();
            return val == 0;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}
