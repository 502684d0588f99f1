package com.example.botonrosav6;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Background service for the physical Bluetooth button. It keeps the alias it was started with
 * and the last location fix. A press of the button arrives as a start with the int extra idBoton
 * (1 or 2): the alert bound to that button in botonFisico is sent as HomeFragment sends it.
 */
public class ServicioMayor extends Service {
    private static final int MAX_SMS_MESSAGE_LENGTH = 100;
    private String alias = "", sLatitud = "", sLongitud = "";
    private LocationManager locationManager;
    private AsyncHttpClient cliente;

    private final LocationListener localizacion = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location loc) {
            sLatitud = String.valueOf(loc.getLatitude());
            sLongitud = String.valueOf(loc.getLongitude());
        }

        // Abstract below Android 11 (API 30)
        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        cliente = new AsyncHttpClient();
        // agregarAMonitor encodes every value, so the client sends the URL as it is.
        cliente.setURLEncodingEnabled(false);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, localizacion);
            // GPS needs the fine permission; with only the coarse one the network provider answers.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, localizacion);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("alias")) {
                alias = intent.getStringExtra("alias");
            }
            int idBoton = intent.getIntExtra("idBoton", 0);
            if (idBoton != 0) {
                enviarAlerta(idBoton);
            }
        }
        return START_STICKY;
    }

    private void enviarAlerta(int idBoton) {
        SQLiteDatabase db = new SQLite(this).getReadableDatabase();
        Cursor boton = db.rawQuery("SELECT botonConfigurado FROM botonFisico WHERE idBoton = ?", new String[]{String.valueOf(idBoton)});
        if (boton.moveToFirst()) {
            // botonConfigurado names one of the app's own tables: contactoAdulto, contactoNegocio,
            // contactoVehiculo or contactoRosa; the message is the column before NUM1.
            Cursor datos = db.rawQuery("SELECT * FROM " + boton.getString(0), null);
            if (datos.moveToFirst()) {
                int num1 = datos.getColumnIndex("NUM1");
                String mensaje = datos.getString(num1 - 1);
                String envia_mensaje = "Soy " + alias + " " + mensaje + "  https://www.google.com/maps/search/?api=1&query=" + sLatitud + "," + sLongitud;
                SmsManager sms = SmsManager.getDefault();
                String[] numeros = new String[5];
                for (int i = 0; i < numeros.length; i++) {
                    numeros[i] = datos.getString(num1 + i) == null ? "" : datos.getString(num1 + i);
                    if (numeros[i].length() > 0) {
                        if (envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH)
                            sms.sendMultipartTextMessage(numeros[i], null, sms.divideMessage(envia_mensaje), null, null);
                        else
                            sms.sendTextMessage(numeros[i], null, envia_mensaje, null, null);
                    }
                }
                agregarAMonitor(mensaje, numeros);
            }
            datos.close();
        }
        boton.close();
        db.close();
    }

    /** Reports the alert to the server as HomeFragment.AgregarAMonitor does. */
    private void agregarAMonitor(String mensaje, String[] num) {
        String url = getString(R.string.url) + "/registrarAlerta.php?alias=" + Uri.encode(alias) + "&mensaje=" + Uri.encode(mensaje)
                + "&latitud=" + Uri.encode(sLatitud) + "&longitud=" + Uri.encode(sLongitud) + "&num1=" + Uri.encode(num[0])
                + "&num2=" + Uri.encode(num[1]) + "&num3=" + Uri.encode(num[2]) + "&num4=" + Uri.encode(num[3]) + "&num5=" + Uri.encode(num[4]);
        Log.e("Url", "" + url);
        cliente.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(localizacion);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
