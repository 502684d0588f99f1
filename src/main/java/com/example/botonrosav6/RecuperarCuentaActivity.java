package com.example.botonrosav6;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password recovery: the server mails a 6-digit code to the given correo, which
 * IngresarCodigoActivity then asks for.
 */
public class RecuperarCuentaActivity extends AppCompatActivity {
    private EditText edtCorreo;
    private Button bttEnviar;
    private String correo = "";
    private AsyncHttpClient cliente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recuperar_cuenta);
        cliente = new AsyncHttpClient();
        edtCorreo = findViewById(R.id.edtCorreoRC);
        bttEnviar = findViewById(R.id.bttEnviarRC);

        bttEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                correo = edtCorreo.getText().toString();
                if (TextUtils.isEmpty(correo))
                    edtCorreo.setError("Vacio");
                else
                    enviarCodigo();
            }
        });
    }

    private void enviarCodigo() {
        String url = getString(R.string.url) + "enviarCodigo.php?correo=" + Uri.encode(correo);
        cliente.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    if (new JSONObject(new String(responseBody)).getBoolean("success")) {
                        Intent intent = new Intent(RecuperarCuentaActivity.this, IngresarCodigoActivity.class);
                        intent.putExtra("correo", correo);
                        startActivity(intent);
                        finish();
                    } else {
                        new AlertDialog.Builder(RecuperarCuentaActivity.this)
                                .setMessage("El correo no está registrado")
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
                Toast.makeText(RecuperarCuentaActivity.this, "Revisar Conexión a internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
