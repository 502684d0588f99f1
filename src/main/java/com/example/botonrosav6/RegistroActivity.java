package com.example.botonrosav6;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * New account: alias, correo and contraseña, checked as the login checks them. The terms come
 * first (TerminosActivity); once accepted, the server registers the user and mails a validation
 * link, and the user goes back to the login.
 */
public class RegistroActivity extends AppCompatActivity {
    private static final int TERMINOS = 100;
    private EditText edtNombre, edtCorreo, edtContrasena;
    private Button bttRegistrar;
    private String nombre = "", correo = "", contrasena = "", url_server = "";
    private AsyncHttpClient cliente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro);
        url_server = getString(R.string.url);
        cliente = new AsyncHttpClient();

        edtNombre = findViewById(R.id.edtNombreR);
        edtCorreo = findViewById(R.id.edtCorreoR);
        edtContrasena = findViewById(R.id.edtContrasenaR);
        bttRegistrar = findViewById(R.id.bttRegistrarR);
        edtNombre.setText(getIntent().getStringExtra("nombre"));
        edtContrasena.setText(getIntent().getStringExtra("contrasena"));

        bttRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nombre = edtNombre.getText().toString();
                correo = edtCorreo.getText().toString();
                contrasena = edtContrasena.getText().toString();

                if (TextUtils.isEmpty(nombre))
                    edtNombre.setError("Vacio");
                else if (nombre.length() > 15)
                    edtNombre.setError("Supero el limite de caracteres permitidos");
                else if (TextUtils.isEmpty(correo))
                    edtCorreo.setError("Vacio");
                else if (TextUtils.isEmpty(contrasena))
                    edtContrasena.setError("Vacio");
                else if (contrasena.length() < 4)
                    edtContrasena.setError("La contraseña debe ser mayor a 4 caracteres");
                else
                    startActivityForResult(new Intent(RegistroActivity.this, TerminosActivity.class), TERMINOS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TERMINOS && resultCode == Activity.RESULT_OK) {
            registrarUsuario();
        }
    }

    private void registrarUsuario() {
        // As with the login, the password goes in the POST body, not in the URL.
        RequestParams parametros = new RequestParams();
        parametros.put("alias", nombre);
        parametros.put("correo", correo);
        parametros.put("contrasena", contrasena);
        cliente.post(url_server + "registrarUsuario.php", parametros, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    if (new JSONObject(new String(responseBody)).getBoolean("success")) {
                        Toast.makeText(RegistroActivity.this, "Validar su registro en su correo para poder acceder a nuestra aplicación", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(RegistroActivity.this, InicioSesionActivity.class));
                        finish();
                    } else {
                        new AlertDialog.Builder(RegistroActivity.this)
                                .setMessage("El alias o el correo ya están registrados")
                                .setNegativeButton("Reintentar", null)
                                .create()
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(RegistroActivity.this, "Revisar Conexión a internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
