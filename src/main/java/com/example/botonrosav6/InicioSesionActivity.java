/*
 * Login screen. On creation it loads saved credentials from the "Datos Usuario" preferences and
 * closes itself once today reaches the fixed date in fechaExpe; otherwise it tries an automatic
 * login when "recordar" is "s" and a ping succeeds. A manual login checks the fields, saves
 * preferences and posts idAlias and contrasena to IngresarUsuarios.php, and
 * respuestaIngresarUsuario reads the JSON reply; on success "2" with validar "1" it stores a login
 * row in SQLite if none exists and opens ConfiguracionPreviaActivity. Alongside this it asks for
 * location permission and keeps direccionObtenida updated with a reverse-geocoded address line
 * from the Localizacion listener.
 */
package com.example.botonrosav6;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.RequestQueue;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class InicioSesionActivity extends AppCompatActivity{
    private ProgressDialog progressDialog;
    private VolleyRP volley;
    private RequestQueue mRequest;
    private EditText edtNombre,edtContrasena;
    private Switch swtSesionIniciada;
    private Button bttInicio;
    private TextView txvRegistrar,txvOlvideContrasena;
    /**
     * setCredenciales fills these working credentials from preferences and the login button
     * overwrites them from the fields; validarLogin and guardarSQLite read them.
     */
    private String nombre = "",contrasena = "",recordar = "",url_server="";
    private SharedPreferences prefs;
    private SQLite BD;
    private SQLiteDatabase db;
    /**
     * fechaRegistro and mac are filled from the login reply, then written to SQLite or passed to
     * the next screen; direccionObtenida receives the geocoded address.
     */
    private String fechaRegistro = "",mac = "", direccionObtenida="",strFecha;
    /**
     * One formatter turns the current time into a yyyy-MM-dd string and the other parses it back,
     * which yields midnight of today, so the comparison with the limit ignores the time of day.
     */
    private final SimpleDateFormat sdfWatchTime = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd");
    private Date  date1 = null,fechaExp= null;
    /**
     * Limit date in the same yyyy-MM-dd pattern; from that day on the screen refuses to run.
     */
    private String fechaExpe ="2029-12-31";
    private AsyncHttpClient cliente;
    private Localizacion Local;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_sesion);
        url_server = getString(R.string.url);
        // prefs must be set before setCredenciales and guardarPreferencias, which read and write
        // it.
        prefs = getSharedPreferences("Datos Usuario", Context.MODE_PRIVATE);

        // The views are looked up here, so this has to run before setCredenciales writes into the
        // text fields.
        cargarControles();
            strFecha = sdfWatchTime.format(new Date());
            try {
                fechaExp = formatoDelTexto.parse(fechaExpe);
                date1 = formatoDelTexto.parse(strFecha);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        // This fills nombre, contrasena and recordar, which the saved-user check and
        // IniciarAutomaticamente below depend on.
        setCredenciales();
        int compa = date1.compareTo(fechaExp);
        Log.e("Vistaaaaaaaaa     ", date1 + "    " + fechaExp);
        // compa is zero or positive when today is the limit day or later; on the limit day itself
        // both dates are the same midnight, compa is 0 and the app closes.
        if (compa > 0 || compa == 0) {
            Toast.makeText(getApplicationContext(), "Aplicación Inactiva", Toast.LENGTH_LONG).show();
            finish();
        }else {

            //PASAMOS LAS CREDENCIALES GUARDADAS
            if (!getUsuario().equals("")) {
                // Before the automatic attempt this rewrites the saved user, plus the password and
                // the "s" flag if the switch is on; the automatic login itself only goes ahead
                // when recordar is "s".
                guardarPreferencias(nombre, contrasena);
                IniciarAutomaticamente();
            }
            txvOlvideContrasena.setPaintFlags(txvOlvideContrasena.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txvOlvideContrasena.setText("¿Olvidó su contraseña?");

            bttInicio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nombre = edtNombre.getText().toString();
                    contrasena = edtContrasena.getText().toString();

                    // Only the first failing rule is marked: "ana" with "abc" stops at the
                    // password length, since 3 < 4, while a 4-character password passes.
                    if (TextUtils.isEmpty(nombre))
                        edtNombre.setError("Vacio");
                    else if (nombre.length() > 15)
                        edtNombre.setError("Supero el limite de caracteres permitidos");

                    else if (TextUtils.isEmpty(contrasena))
                        edtContrasena.setError("Vacio");
                    else if (contrasena.length() < 4)
                        edtContrasena.setError("La contraseña debe ser mayor a 4 caracteres");

                    else {
                        progressDialog.setTitle("Iniciando...");
                        progressDialog.setMessage("Espere mientras se valida sus datos...");
                        // Touching outside hides the dialog but the request keeps running;
                        // respuestaIngresarUsuario and onFailure dismiss it.
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.show();
                        //guardando preferencias
                        guardarPreferencias(nombre, contrasena);
                        // Preferences are written before the server answers, so the typed user
                        // name is stored even if the login is rejected.
                        validarLogin();
                    }
                }
            });

            txvRegistrar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intentRegistro();
                }
            });

            txvOlvideContrasena.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentRecuperaContra();
                }
            });
        }
    }


    /**
     * Only the fine location permission is requested, with code 1000, which
     * onRequestPermissionsResult matches; if either location permission is already held, updates
     * start at once.
     */
    private void cargarControles(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},1000);
        } else {
            locationStart();
        }
        // cliente, BD and progressDialog are created once here and used later by validarLogin,
        // guardarSQLite and the login flow.
        volley = VolleyRP.getInstance(this);
        mRequest= volley.getRequestQueue();
        cliente = new AsyncHttpClient();
        BD = new SQLite(this);
        progressDialog = new ProgressDialog(this);

        edtNombre = findViewById(R.id.edtNombreL);
        edtContrasena = findViewById(R.id.edtContrasenaL);
        swtSesionIniciada = findViewById(R.id.swtIniciarSesionL);
        bttInicio = findViewById(R.id.bttInicioL);
        txvRegistrar = findViewById(R.id.txvRegistroL);
        txvOlvideContrasena = findViewById(R.id.txvRecuperarContrasenaL);
    }

    /**
     * The user name is written every time; the password and the "s" flag are written only while
     * the switch is checked, and turning the switch off does not remove values saved earlier.
     */
    private void guardarPreferencias(String nombre, String contrasena){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("usuario", nombre);
        if(swtSesionIniciada.isChecked()){
            // The password is kept only for the automatic login that "Recordar" asks for.
            editor.putString("contrasena", contrasena);
            editor.putString("recordar", "s");
        }
        editor.apply();
        editor.commit();
    }

    /**
     * The text fields are pre-filled only when both a user and a password are saved, which happens
     * only after a save with the switch on.
     */
    private void setCredenciales() {
        nombre = getUsuario();
        contrasena = getContra();
        recordar = getRecordar();
        if (!TextUtils.isEmpty(nombre) && !TextUtils.isEmpty(contrasena)) {
            edtNombre.setText(nombre);
            edtContrasena.setText(contrasena);
        }
    }
    //OBTENER CREDENCIALES
    private String getUsuario() {
        return prefs.getString("usuario", "");
    }
    private String getContra() {
        return prefs.getString("contrasena", "");
    }
    private String getRecordar() {
        return prefs.getString("recordar", "");
    }

    /**
     * Runs the same date check again, then tests reachability on a worker thread and calls
     * validarLogin on the UI thread only when the ping succeeds; if recordar is anything other
     * than "s", nothing happens.
     */
    private void IniciarAutomaticamente(){
        if(recordar.equals("s")){
            strFecha = sdfWatchTime.format(new Date());
            try {
                fechaExp = formatoDelTexto.parse(fechaExpe);
                date1 = formatoDelTexto.parse(strFecha);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            int compa = date1.compareTo(fechaExp);
            if (compa > 0 || compa == 0) {
                Toast.makeText(getApplicationContext(), "Aplicación Inactiva", Toast.LENGTH_LONG).show();
                finish();
            }else {
                // The ping blocks until it answers, so it runs off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean enLinea = isOnlineNet();
                        // validarLogin and the Toast touch the UI, so the result is handed back to
                        // the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(enLinea){
                                    validarLogin();
                                }
                                else{
                                    Toast.makeText(InicioSesionActivity.this,"Sin conexion a internet",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).start();
            }

        }
    }

    /**
     * Posts the nombre and contrasena fields, set beforehand either by the button or by
     * setCredenciales; only a reply body with HTTP status 200 is parsed.
     */
    private void validarLogin(){
        // The credentials go in the POST body, not in the URL.
        RequestParams parametros = new RequestParams();
        parametros.put("idAlias", nombre);
        parametros.put("contrasena", contrasena);
        Log.e("",""+ url_server+"IngresarUsuarios.php");
        cliente.post(url_server+"IngresarUsuarios.php", parametros, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if(statusCode == 200){
                    // The raw bytes become a string in the platform's default charset.
                    respuestaIngresarUsuario(new String(responseBody));
                }
                else{
                    Toast.makeText(InicioSesionActivity.this,"Revisar Conexión a internet",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressDialog.dismiss();
                Toast.makeText(InicioSesionActivity.this,"Revisar Conexión a internet",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Expects a JSON object with the keys success, validar, fecha_registro and mac_address; if any
     * is missing, getString throws and the catch shows the connection message. success "2" with
     * validar "1" logs in, success "2" with any other validar asks the user to confirm the email,
     * and any other success value reports a wrong user or password.
     */
    private void respuestaIngresarUsuario(String respuesta){
            try {
                JSONObject ja = new JSONObject(respuesta);
                Log.e("DATOS: ",""+ja);

                String success = ja.getString("success");
                String validar = ja.getString("validar");
                fechaRegistro = ja.getString("fecha_registro");
                mac = ja.getString("mac_address");
                // The dialog is dismissed before branching, so every parsed reply closes it.
                progressDialog.dismiss();
                if(success.equals("2")){
                    if(validar.equals("1")){
                        guardarSQLite();
                        intentMenuUsuarios();
                    }else{
                        new AlertDialog.Builder(InicioSesionActivity.this)
                                .setMessage("Validar su registro en su correo para poder acceder a nuestra aplicación")
                                .setNegativeButton("Ok", null)
                                .create()
                                .show();
                    }
                }else{
                    new AlertDialog.Builder(InicioSesionActivity.this)
                            .setMessage("Usuario y/o contraseña incorrecta")
                            .setNegativeButton("Reintentar", null)
                            .create()
                            .show();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                progressDialog.dismiss();
                Toast.makeText(InicioSesionActivity.this,"Revisar Conexión a internet",Toast.LENGTH_SHORT).show();
            }

    }

    /**
     * finish drops the login screen from the back stack; the next screen receives the user name
     * and the mac_address value from the reply.
     */
    private void intentMenuUsuarios(){
        Intent intent = new Intent(this, ConfiguracionPreviaActivity.class);
        intent.putExtra("usuario",nombre);
        intent.putExtra("mac",mac);
        startActivity(intent);
        finish();
    }

    /**
     * Whatever is typed is carried over to RegistroActivity as the nombre and contrasena extras.
     */
    private void intentRegistro(){
        nombre = edtNombre.getText().toString();
        contrasena = edtContrasena.getText().toString();

        Intent enviarRegistro = new Intent(this,RegistroActivity.class);
        enviarRegistro.putExtra("nombre",nombre);
        enviarRegistro.putExtra("contrasena",contrasena);
        startActivity(enviarRegistro);
        finish();
    }

    private void IntentRecuperaContra(){
        Intent enviarIngresarCorreo = new Intent(this,RecuperarCuentaActivity.class);
        startActivity(enviarIngresarCorreo);
        finish();
    }

    /**
     * A row is added only when the login table is empty, so the first stored login stays and later
     * logins, even by another user, add nothing.
     */
    private void guardarSQLite(){
        SQLite conn = new SQLite(getApplicationContext());
        db = conn.getWritableDatabase();

        //se consulta la tabla login
        Cursor cursor = db.rawQuery("SELECT * FROM login", null);
        // Cantidad de registros de la consulta
        if(cursor.getCount()<=0){
            BD.agregarLogin(nombre, contrasena,fechaRegistro,mac);
        }
        cursor.close();
        db.close();
    }

    /**
     * If GPS is off the location settings screen opens, but setup still continues. Once permission
     * is held the network provider is registered, and GPS is registered only with the fine
     * permission; both use zero interval and distance, so fixes come as often as each provider
     * reports them.
     */
    private void locationStart() {
        LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Local = new Localizacion();
        // The listener needs its activity before updates are registered, because onLocationChanged
        // calls straight into it.
        Local.setInicioSesionActivity(this);
        final boolean gpsEnabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(settingsIntent);
        }
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},1000);
            // Without permission the request is made again and the method stops;
            // onRequestPermissionsResult calls back in after a grant.
            return;
        }
        mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, Local);
        // GPS needs the fine permission; with only the coarse one the network provider answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, Local);
        }

    }

    @Override
    protected void onDestroy() {
        // The location updates end with the screen.
        if (Local != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(Local);
        }
        super.onDestroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        // Only a grant of the first requested permission under code 1000 restarts location; a
        // denial leaves location off, and login keeps working without it.
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationStart();
                return;
            }
        }
    }
    /**
     * Forwards each fix to the activity's setLocation; the status callback only logs the provider
     * state, and the enable and disable callbacks do nothing.
     */
    public class Localizacion implements LocationListener {
        InicioSesionActivity inicioSesionActivity;

        public InicioSesionActivity getInicioSesionActivity() {
            return inicioSesionActivity;
        }
        public void setInicioSesionActivity(InicioSesionActivity inicioSesionActivity) { this.inicioSesionActivity= inicioSesionActivity; }

        @Override
        public void onLocationChanged(Location loc) {
            inicioSesionActivity.setLocation(loc);

        }
        @Override
        public void onProviderDisabled(String provider) {

        }
        @Override
        public void onProviderEnabled(String provider) {
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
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
    public void setLocation(Location loc) {
        // A fix with latitude or longitude exactly 0.0 is ignored. Otherwise the first of at most
        // one reverse-geocoded addresses supplies its first address line; an empty result or an
        // IOException keeps the previous direccionObtenida.
        if (loc.getLatitude() != 0.0 && loc.getLongitude() != 0.0) {
            try {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                List<Address> list = geocoder.getFromLocation(        loc.getLatitude(), loc.getLongitude(), 1);
                if (!list.isEmpty()) {
                    Address DirCalle = list.get(0);
                    direccionObtenida = DirCalle.getAddressLine(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs a single ping and waits for it to exit. Exit status 0 means a reply came back; any
     * other status, or any exception such as the command failing to start, returns false.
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
