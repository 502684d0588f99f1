/*
 * Lets the user set a new password for the account named by the "correo" extra. The Guardar button
 * reads both fields, uppercases them and checks them. Only a matching pair of at least 4
 * characters is stored in contrasenaNueva and handed to cambiarContra, which posts it through
 * IngresarContraseniaRequest on the shared VolleyRP queue. A reply with success true returns to
 * InicioSesionActivity, and the back key asks for confirmation before doing the same.
 */
package com.example.botonrosav6;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IngresarContraseniaActivity extends AppCompatActivity {
    Button btnGuardar;
    EditText et_Contra1,et_Contra2;
    TextView tvVista;
    String c1,c2,correo,contrasenaNueva;
    String urlServer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ingresar_contrasenia);
        urlServer = getString(R.string.url);
        et_Contra1 = findViewById(R.id.et_contraseña1);
        et_Contra2 = findViewById(R.id.et_contraseña2);
        btnGuardar = findViewById(R.id.btn_guardar);

         tvVista   = findViewById(R.id.tv_vista);
        // The account email comes from the launching Intent and is sent unchanged with the new
        // password.
        correo = getIntent().getStringExtra("correo");

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries are uppercased before any check, so "abcd" and "ABCD" count as
                // equal and the password sent to the server is always in upper case.
                c1 = et_Contra1.getText().toString();
                    c1 = c1.toUpperCase();
                c2 = et_Contra2.getText().toString();
                    c2 = c2.toUpperCase();
                // This prompt appears only when both fields are empty; with one empty the cases
                // below apply: an empty first field fails the length check, and "abcd" with an
                // empty second field reaches the mismatch dialog.
                if(c1.equals("") && c2.equals("")){
                            new AlertDialog.Builder(IngresarContraseniaActivity.this)
                                    .setMessage("Ingrese su nueva contraseña")
                                    .setNegativeButton("Reintentar", null)
                                    .create()
                                    .show();
                }else{
                    // Length is checked on the first field only, and equality then gives the
                    // second the same length; "ABC"/"ABC" is rejected for length and
                    // "ABCDE"/"ABCDF" for mismatch.
                    if(c1.length() >= 4 && c1.equals(c2)){
                        contrasenaNueva = c1;
                        // contrasenaNueva has to be set before this call, because cambiarContra
                        // reads the field when it builds the request.
                        cambiarContra();
                    } else if (c1.length() < 4) {
                            new android.app.AlertDialog.Builder(IngresarContraseniaActivity.this)
                                    .setMessage("La contraseña debe contener al menos 4 digitos")
                                    .setNegativeButton("Ok", null)
                                    .create()
                                    .show();
                    } else {
                            new AlertDialog.Builder(IngresarContraseniaActivity.this)
                                    .setMessage("Las contraseñas no coinciden")
                                    .setNegativeButton("Reintentar", null)
                                    .create()
                                    .show();
                    }

                }
            }
        });
    }
    /**
     * The listener parses the body as JSON and reads the boolean "success"; a body that is not
     * JSON or lacks that key lands in the catch, which only prints the stack trace and leaves the
     * screen as it is.
     */
    private void cambiarContra(){
        Response.Listener<String> response = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean success = jsonResponse.getBoolean("success");
                    if(success){
                        Toast.makeText(IngresarContraseniaActivity.this,"Contraseña Actualizada!!!", Toast.LENGTH_SHORT).show();
                        Intent in = new Intent(IngresarContraseniaActivity.this,InicioSesionActivity.class);
                        startActivity(in);
                        finish();

                    }else{
                        new AlertDialog.Builder(IngresarContraseniaActivity.this)
                                .setMessage("Código incorrecto")
                                .setNegativeButton("Reintentar", null)
                                .create()
                                .show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        // IngresarContraseniaRequest passes a null error listener, so only a server reply reaches
        // onResponse.
        VolleyRP.getInstance(this).getRequestQueue().add(new IngresarContraseniaRequest(urlServer,correo,contrasenaNueva,response));
    }
    /**
     * super is not called, so back never closes the screen directly; "Si" (the negative button)
     * opens the login screen and finishes, while "No" only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(" ¿Seguro que desea cancelar?");

        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setNegativeButton("Si", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent in = new Intent(IngresarContraseniaActivity.this,InicioSesionActivity.class);
                startActivity(in);
                finish();

            }
        });
        android.app.AlertDialog alerta = builder.create();
        alerta.show();
    }
}
