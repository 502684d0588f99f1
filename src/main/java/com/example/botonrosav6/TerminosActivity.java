/*
 * Shows the terms and conditions in a centred window that covers 80% of the screen width and 70%
 * of its height, and reports the user's choice as the activity result. The terms text is
 * downloaded from the server's obtenerPoliticas.php endpoint while a progress dialog is shown.
 * That dialog is dismissed when the request fails or once the response has been parsed. The accept
 * button stays disabled until the checkbox is ticked. Accepting returns RESULT_OK and cancelling
 * returns RESULT_CANCELED.
 */
package com.example.botonrosav6;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class TerminosActivity extends AppCompatActivity {

    TextView txvTerminos;
    Button bttAceptarTerminos, bttCancelarTerminos;
    CheckBox chAceptar;
    private ProgressDialog progressDialog;
    private AsyncHttpClient cliente;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminos);

        // Reads the screen size now so the window can be sized from it further down.
        DisplayMetrics medidasVentana = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(medidasVentana);

        progressDialog = new ProgressDialog(this);

        txvTerminos = findViewById(R.id.txvTerminos);

        bttAceptarTerminos = findViewById(R.id.bttAceptarTerminos);
        bttCancelarTerminos = findViewById(R.id.bttCancelarTerminos);

        chAceptar = findViewById(R.id.chbAceptar);
        chAceptar.setChecked(false);
        // Starts disabled to match the unticked checkbox; the listener below keeps the button's
        // enabled state and colour in step with the checkbox.
        bttAceptarTerminos.setBackgroundColor(Color.parseColor("#FF787874"));
        bttAceptarTerminos.setEnabled(false);

        bttAceptarTerminos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        bttCancelarTerminos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        chAceptar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chAceptar.isChecked()){
                    bttAceptarTerminos.setEnabled(true);
                    bttAceptarTerminos.setBackgroundColor(Color.parseColor("#FF2844A1"));
                }else{
                    bttAceptarTerminos.setEnabled(false);
                    bttAceptarTerminos.setBackgroundColor(Color.parseColor("#FF787874"));
                }

            }
        });


        // The client must exist before obtenerPoliticas runs, because the request is sent through
        // it.
        cliente = new AsyncHttpClient();
        int ancho = medidasVentana.widthPixels;
        int alto = medidasVentana.heightPixels;

        progressDialog.setTitle("Consultado...");
        progressDialog.setMessage("Términos y condiciones...");
        // Tapping outside closes the dialog, but the request keeps running in the background.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();

        obtenerPoliticas();

        // Sizes the window from the screen metrics; for example, a 1080×1920 screen gives an
        // 864×1344 window.
        getWindow().setLayout((int)(ancho*.8),(int)(alto*.70));

        WindowManager.LayoutParams parametrosVentana = getWindow().getAttributes();
        parametrosVentana.gravity = Gravity.CENTER;
        parametrosVentana.x = 0;
        // With CENTER gravity this is an offset from the centre, moving the window 20 pixels
        // toward the top.
        parametrosVentana.y = -20;
        getWindow().setAttributes(parametrosVentana);
    }

    private void obtenerPoliticas(){
        String url = getString(R.string.url);
        String urlConsultaPoliticas = url + "obtenerPoliticas.php";
        cliente.get(urlConsultaPoliticas, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 is parsed; any other status that the client reports as success
                // skips parsing.
                if (statusCode == 200){
                    // Decodes the bytes with the platform's default charset, which is UTF-8 on
                    // Android.
                    String response = new String(responseBody);
                    listarPoliticas(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressDialog.dismiss();
                Toast.makeText(TerminosActivity.this, "Revisar Conexión a internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Expects a JSON array of objects, each with a "politicas" field. Each pass overwrites the
     * TextView, so only the last element is shown; for example,
     * [{"politicas":"A"},{"politicas":"B"}] displays "B". An empty array leaves the text
     * unchanged. Malformed JSON or a missing key ends up in the catch block, which still dismisses
     * the dialog.
     */
    private void listarPoliticas(String response){
        try{
            JSONArray jsonArray = new JSONArray(response);
            // The dialog is dismissed only after the array has parsed; a parse failure is
            // dismissed in the catch block instead.
            progressDialog.dismiss();
            for (int i = 0; i < jsonArray.length(); i ++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ModeloPoliticas politicas = new ModeloPoliticas();
                politicas.setPoliticas(jsonObject.getString("politicas"));
                txvTerminos.setText(politicas.getPoliticas());
            }
        }catch (Exception e){
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }
}
