package com.example.botonrosav6;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.example.botonrosav6.databinding.ActivityIngresarCodigoBinding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the 6-digit code mailed to correo; when the server accepts it, the user chooses a new
 * password in IngresarContraseniaActivity.
 */
public class IngresarCodigoActivity extends AppCompatActivity {
    private ActivityIngresarCodigoBinding binding;
    private String correo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIngresarCodigoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        correo = getIntent().getStringExtra("correo");
        binding.tvVista.setText(correo);

        binding.btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codigo = binding.etN1.getText().toString() + binding.etN2.getText() + binding.etN3.getText()
                        + binding.etN4.getText() + binding.etN5.getText() + binding.etN6.getText();
                validarCodigo(codigo);
            }
        });
    }

    private void validarCodigo(String codigo) {
        Response.Listener<String> respuesta = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (new JSONObject(response).getBoolean("success")) {
                        Intent intent = new Intent(IngresarCodigoActivity.this, IngresarContraseniaActivity.class);
                        intent.putExtra("correo", correo);
                        startActivity(intent);
                        finish();
                    } else {
                        new AlertDialog.Builder(IngresarCodigoActivity.this)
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
        VolleyRP.getInstance(this).getRequestQueue().add(new IngresarCodigoRequest(getString(R.string.url), correo, codigo, respuesta));
    }
}
