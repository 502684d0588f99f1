package com.example.botonrosav6.ui.home;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.SEND_SMS;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.botonrosav6.DatosAdultoMayorActivity;
import com.example.botonrosav6.DatosBotonRosaActivity;
import com.example.botonrosav6.DatosNegocioActivity;
import com.example.botonrosav6.DatosVehiculoActivity;
import com.example.botonrosav6.R;
import com.example.botonrosav6.SQLite;
import com.example.botonrosav6.ServicioMayor;
import com.example.botonrosav6.databinding.FragmentHomeBinding;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Home screen with four alert buttons. Each button reads its contacts from one SQLite table, sends
 * an SMS with a maps link of the last known position to up to five numbers, and registers the
 * alert on the server. A button with no stored row offers its setup screen instead.
 */
public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;
    private FragmentHomeBinding binding;
    Button  bttMensajeAdulto, bttMensajeNegocio, bttMensajeVehiculo, bttMensajeBotonRosa;
    TextView txvGeoreferencia;
    private Context context;
    Handler handler;
    View root;

    SQLiteDatabase BD;
    private AsyncHttpClient cliente;
    private final int MIS_PERMISOS=100;
    /**
     * btt1 to btt4 start as "" because pintarBotones compares them with equals. The number and
     * text fields stay null until their table is loaded.
     */
    String envia_mensaje,sLatitud,sLongitud,
            btt1="",btt2="",btt3="",btt4="",alias="",mensajeTexto,
            numAdu1,numAdu2,numAdu3,numAdu4,numAdu5,
            numNeg1,numNeg2,numNeg3,numNeg4,numNeg5,
            numVeh1,numVeh2,numVeh3,numVeh4,numVeh5,
            numRosa1,numRosa2,numRosa3,numRosa4,numRosa5;
    private SharedPreferences prefs;
    Cursor consultaAdultoMayor,consultaRosa,consultaVehiculo,consultaNegocio;
    /**
     * MAX_SMS_MESSAGE_LENGTH is compared with the Java string length, not with SMS encoding
     * limits. divideMessage decides the real part count.
     */
    int contador=0,MAX_SMS_MESSAGE_LENGTH = 100;
    ArrayList<String> datosNegocios = new ArrayList<>();
    ArrayList<String> datosVehiculos = new ArrayList<>();
    ArrayList<String> datosRosa = new ArrayList<>();

    /**
     * Both refer to the default SMS subscription. sms sends single messages and smsManager sends
     * multipart ones.
     */
    SmsManager sms = SmsManager.getDefault();
    SmsManager smsManager = SmsManager.getDefault();
    private Localizacion Local;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        handler=new Handler();
        // BD must be open before cargarControles, which queries it. root must be set before it,
        // because views are looked up through root. handler must exist before it, because
        // cargarControles posts to handler.
        BD = new SQLite(getContext()).getWritableDatabase(); //abrir base de datos en modo escritura
        cargarControles();
        inicio();//Llamar metodo de Bluetooth
        locationStart();
        // The check itself requests any missing permission and returns false meanwhile. Startup
        // then repeats the location and Bluetooth prompts instead of starting the service.
        if (solicitaPermisosVersionesSuperiores()) {
            iniciarServicio();
        } else {
            locationStart();
            inicio();
        }

        //Obtener Datos
        bttMensajeAdulto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationStart();
                if (solicitaPermisosVersionesSuperiores()) {
                    // moveToFirst both tests for a row and places the cursor on it, which the load
                    // method needs before reading columns. An empty table offers the setup screen
                    // instead.
                    if(consultaAdultoMayor.moveToFirst()) {
                        cargarDatosAlmacenadosAdulto();
                        // The alert needs a position: sLatitud stays null until the first fix,
                        // so until then this press only asks for updates again and the user must
                        // press again.
                        if(sLatitud != null)
                            avisarUrgenciaAdulto();
                        else {
                            Toast.makeText(context, "Obteniendo su ubicación", Toast.LENGTH_SHORT).show();
                            locationStart();
                        }
                    } else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(" ¿Desea configurar botón?"); //Mensaje del dialogo
                        builder.setPositiveButton("Si", new DialogInterface.OnClickListener() { //Accion al dar en el boton de aceptar del dailogo
                            public void onClick(DialogInterface dialogInterface, int which) {
                                Intent intent = new Intent(getContext(), DatosAdultoMayorActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() { //Accion al dar en el boton de cancelar del dialogo
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.cancel(); //Cierra la alerta
                            }
                        });
                        AlertDialog alerta = builder.create(); //Genera la alerta
                        alerta.show();
                    }
                }else {
                    locationStart();
                    inicio();
                    Toast.makeText(getContext(), "Faltan permisos por aceptar", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Obtener Datos
        bttMensajeNegocio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (solicitaPermisosVersionesSuperiores()) {
                    if(consultaNegocio.moveToFirst()) {
                        cargarDatosNegocio();
                        if(sLatitud != null)
                            avisarUrgenciaNegocio();
                        else
                            locationStart();
                    } else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(" ¿Desea configurar botón?"); //Mensaje del dialogo
                        builder.setPositiveButton("Si", new DialogInterface.OnClickListener() { //Accion al dar en el boton de aceptar del dailogo
                            public void onClick(DialogInterface dialogInterface, int which) {
                                Intent intent = new Intent(getContext(), DatosNegocioActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() { //Accion al dar en el boton de cancelar del dialogo
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.cancel(); //Cierra la alerta
                            }
                        });
                        AlertDialog alerta = builder.create(); //Genera la alerta
                        alerta.show();
                    }
                }else {
                    locationStart();
                    inicio();
                    Toast.makeText(getContext(), "Faltan permisos por aceptar", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Obtener Datos
        bttMensajeVehiculo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                locationStart();
                if (solicitaPermisosVersionesSuperiores()) {
                    if(consultaVehiculo.moveToFirst()) {
                        cargarDatosVehiculo();
                        if(sLatitud != null)
                            avisarUrgenciaVehiculo();
                        else
                            locationStart();
                    } else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(" ¿Desea configurar botón?"); //Mensaje del dialogo
                        builder.setPositiveButton("Si", new DialogInterface.OnClickListener() { //Accion al dar en el boton de aceptar del dailogo
                            public void onClick(DialogInterface dialogInterface, int which) {
                                Intent intent = new Intent(getContext(), DatosVehiculoActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() { //Accion al dar en el boton de cancelar del dialogo
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.cancel(); //Cierra la alerta
                            }
                        });
                        AlertDialog alerta = builder.create(); //Genera la alerta
                        alerta.show();
                    }
                } else {
                    locationStart();
                    inicio();
                    Toast.makeText(getContext(), "Faltan permisos por aceptar", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Obtener Datos
        bttMensajeBotonRosa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                locationStart();
                if (solicitaPermisosVersionesSuperiores()) {
                    if(consultaRosa.moveToFirst()) {
                        cargarDatosRosa();
                        if(sLatitud != null)
                            avisarUrgenciaRosa();
                        else
                            locationStart();
                    } else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage("¿Desea configurar botón?"); //Mensaje del dialogo
                        builder.setPositiveButton("Si", new DialogInterface.OnClickListener() { //Accion al dar en el boton de aceptar del dailogo
                            public void onClick(DialogInterface dialogInterface, int which) {
                                Intent intent = new Intent(getContext(), DatosBotonRosaActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() { //Accion al dar en el boton de cancelar del dialogo
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.cancel(); //Cierra la alerta
                            }
                        });
                        AlertDialog alerta = builder.create(); //Genera la alerta
                        alerta.show();
                    }
                } else {
                    locationStart();
                    inicio();
                    Toast.makeText(getContext(), "Faltan permisos por aceptar", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return root;
    }

    //Cargar datos de los botones configurados
    private void cargarBotonesConfigurados() {
        if(consultaAdultoMayor.moveToFirst()) {
            cargarDatosAlmacenadosAdulto();
        }
        if(consultaNegocio.moveToFirst()) {
            cargarDatosNegocio();
        }
        if(consultaVehiculo.moveToFirst()) {
            cargarDatosVehiculo();
        }
        if(consultaRosa.moveToFirst()) {
            cargarDatosRosa();
        }
    }

    //Iniciar servicio en segundo plano
    private void iniciarServicio() {
        // Below Android M, no service is started.
        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(context, ServicioMayor.class);
            // alias is "" when no "usuario" value has been saved.
            intent.putExtra("alias", alias);
            context.startService(intent);
        }
    }

    private void cargarControles() {
        cliente = new AsyncHttpClient();
        // AgregarAMonitor encodes every value, so the client sends the URL as it is.
        cliente.setURLEncodingEnabled(false);
        // alias is read once here from "Datos Usuario", so a later change is seen only when the
        // view is created again.
        prefs = getActivity().getSharedPreferences("Datos Usuario",Context.MODE_PRIVATE);
        alias = prefs.getString("usuario","");
        txvGeoreferencia=root.findViewById(R.id.txvGeoreferencia);
        context=getContext();
        bttMensajeAdulto = root.findViewById(R.id.bttMensajeAdulto);
        bttMensajeNegocio = root.findViewById(R.id.bttMensajeNegocio);
        bttMensajeVehiculo = root.findViewById(R.id.bttMensajeVehiculo);
        bttMensajeBotonRosa = root.findViewById(R.id.bttBotonRosa);
        bttMensajeAdulto.setBackgroundColor(Color.parseColor("#CDBDB9"));
        bttMensajeNegocio.setBackgroundColor(Color.parseColor("#CDBDB9"));
        bttMensajeVehiculo.setBackgroundColor(Color.parseColor("#CDBDB9"));
        bttMensajeBotonRosa.setBackgroundColor(Color.parseColor("#CDBDB9"));
        bttMensajeAdulto.setTextColor(Color.BLACK);
        bttMensajeNegocio.setTextColor(Color.BLACK);
        bttMensajeVehiculo.setTextColor(Color.BLACK);
        bttMensajeBotonRosa.setTextColor(Color.BLACK);
        consultaAdultoMayor = BD.rawQuery("SELECT * FROM contactoAdulto", null); //consulta para un botón
        consultaNegocio = BD.rawQuery("SELECT * FROM contactoNegocio", null); //consulta para un botón
        consultaVehiculo = BD.rawQuery("SELECT * FROM contactoVehiculo", null); //consulta para un botón
        consultaRosa = BD.rawQuery("SELECT * FROM contactoRosa", null); //consulta para un botón

        //Pintar botones seguido de un Delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pintarBotones();
            }
        }, 500);

    }

    //Validar si esta configurados los botones para mostrarlos complemtamente o si estan desactivados mostrarlos en gris
    private void pintarBotones() {
        // Each paint counts the configured buttons again.
        contador = 0;
        btt1 = btt2 = btt3 = btt4 = "";
        if (consultaAdultoMayor.moveToFirst()) {
            contador++;//conteo de botones configurados
            bttMensajeAdulto.setBackgroundColor(Color.parseColor("#448AFF"));//color Azul
            btt1 = "adulto";
            // iniciarServicio runs once per configured button, so up to four times. startService
            // on a running service delivers another start to the same instance rather than
            // creating a second one.
            iniciarServicio();//iniciar Servicio
        }
        if (consultaNegocio.moveToFirst()) {
            contador++;//conteo de botones configurados
            bttMensajeNegocio.setBackgroundColor(Color.parseColor("#4CAF50"));//Color Verde
            btt2 = "negocio";
            iniciarServicio(); //iniciar Servicio
        }
        if (consultaVehiculo.moveToFirst()) {
            contador++; //conteo de botones configurados
            bttMensajeVehiculo.setBackgroundColor(Color.parseColor("#FFC107"));//Color Amarillo
            btt3 = "vehiculo";
            iniciarServicio();//iniciar Servicio
        }
        if (consultaRosa.moveToFirst()) {
            contador++; //conteo de botones configurados
            bttMensajeBotonRosa.setBackgroundColor(Color.parseColor("#E91E63"));//Color Rosa
            btt4 = "rosa";
            iniciarServicio();//iniciar Servicio
        }
        // The other buttons are disabled only when exactly two are configured. With zero, one,
        // three or four configured, nothing is disabled.
        if (contador == 2) {//con dos botones configurados se inhabilitan los demas
            // btt1 to btt4 stay "" unless the matching table has a row, so an empty tag marks an
            // unconfigured button.
            if (btt1.equals("")) {//si el 1 no tiene datos
                bttMensajeAdulto.setEnabled(false);//inhabilitar boton
                bttMensajeAdulto.setBackgroundColor(Color.parseColor("#FF53534F"));//cambiar color boton
                bttMensajeAdulto.setTextColor(getResources().getColor(R.color.text));//cambiar color texto
            }
            if (btt2.equals("")) {//si el 2 no tiene datos
                bttMensajeNegocio.setEnabled(false);//inhabilitar boton
                bttMensajeNegocio.setBackgroundColor(Color.parseColor("#FF53534F"));//cambiar color boton
                bttMensajeNegocio.setTextColor(getResources().getColor(R.color.text));//cambiar color texto
            }
            if (btt3.equals("")) {//si el 3 no tiene datos
                bttMensajeVehiculo.setEnabled(false);//inhabilitar boton
                bttMensajeVehiculo.setBackgroundColor(Color.parseColor("#FF53534F"));//cambiar color boton
                bttMensajeVehiculo.setTextColor(getResources().getColor(R.color.text));//cambiar color texto
            }
            if (btt4.equals("")) {//si el 4 no tiene datos
                bttMensajeBotonRosa.setEnabled(false);//inhabilitar boton
                bttMensajeBotonRosa.setBackgroundColor(Color.parseColor("#FF53534F"));//cambiar color boton
                bttMensajeBotonRosa.setTextColor(getResources().getColor(R.color.text));//cambiar color texto
            }
        }
    }

    //Se cargan los datos almacenados previamente en la base de datos
    private void cargarDatosAlmacenadosAdulto() {
        //1.codigo, 2.nombre 3.alias, 4.mensaje, 5.num1, 6.num2, 7.num3, 8.num4, 9.num5
        mensajeTexto = consultaAdultoMayor.getString(3);
        // The numbered list is 1-based while getString is 0-based, so item n is column n-1. For
        // example, 4.mensaje was column 3 and 5.num1 is column 4. Positions follow the table's
        // column order because the query uses SELECT *.
        numAdu1 = consultaAdultoMayor.getString(4); //Numero de Contacto 1
        numAdu2 = consultaAdultoMayor.getString(5); //Numero de Contacto 2
        numAdu3 = consultaAdultoMayor.getString(6); //Numero de Contacto 3
        numAdu4 = consultaAdultoMayor.getString(7); //Numero de Contacto 4
        numAdu5 = consultaAdultoMayor.getString(8); //Numero de Contacto 5
    }

    //Se cargan los datos almacenados previamente en la base de datos
    private void cargarDatosNegocio() {
        //1.nombreNegocio 2.calleNegocio 3.nexteriorNegocio 4.colonianegocio 5.cpNegocio 6.empresaNegocio 7.num1 8.num2 9.num3 10.num4 11.num5
        datosNegocios.add(consultaNegocio.getString(0));
        datosNegocios.add(consultaNegocio.getString(1));
        datosNegocios.add(consultaNegocio.getString(2));
        datosNegocios.add(consultaNegocio.getString(3));
        datosNegocios.add(consultaNegocio.getString(4));
        datosNegocios.add(consultaNegocio.getString(5));
        numNeg1 = consultaNegocio.getString(6);
        numNeg2 = consultaNegocio.getString(7);
        numNeg3 = consultaNegocio.getString(8);
        numNeg4 = consultaNegocio.getString(9);
        numNeg5 = consultaNegocio.getString(10);
    }

    private void cargarDatosVehiculo() {
        //1.color 2.marca 3.modelo 4.placas 5.calle, 6.numInt, 7.numExt, 8.colonia, 9.cp, 10.alias, 11.num1, 12.num2, 13.num3 14.num4, 15.num5
        datosVehiculos.add(consultaVehiculo.getString(0));
        // Ten values are appended per call, so the list grows on each press.
        // avisarUrgenciaVehiculo reads indices 9, 3 and 8 (items 10, 4 and 9 of the list above)
        // from the first load.
        datosVehiculos.add(consultaVehiculo.getString(1));
        datosVehiculos.add(consultaVehiculo.getString(2));
        datosVehiculos.add(consultaVehiculo.getString(3));
        datosVehiculos.add(consultaVehiculo.getString(4));
        datosVehiculos.add(consultaVehiculo.getString(5));
        datosVehiculos.add(consultaVehiculo.getString(6));
        datosVehiculos.add(consultaVehiculo.getString(7));
        datosVehiculos.add(consultaVehiculo.getString(8));
        datosVehiculos.add(consultaVehiculo.getString(9));
        numVeh1 = consultaVehiculo.getString(10); //Numero de Contacto 1
        numVeh2 = consultaVehiculo.getString(11); //Numero de Contacto 2
        numVeh3 = consultaVehiculo.getString(12); //Numero de Contacto 3
        numVeh4 = consultaVehiculo.getString(13); //Numero de Contacto 4
        numVeh5 = consultaVehiculo.getString(14); //Numero de Contacto 5
    }

    private void cargarDatosRosa() {
        //1.informacion 2.mensaje 3.num1 4.num2 5.num3 6.num4 7.num5
        datosRosa.add(consultaRosa.getString(0));//0 datos
        // datosRosa grows by two per call. Index 0 is informacion and index 1 is mensaje, both
        // from the first load.
        datosRosa.add(consultaRosa.getString(1));//1 mensaje
        numRosa1 = consultaRosa.getString(2); //Numero de Contacto 1
        numRosa2 = consultaRosa.getString(3); //Numero de Contacto 2
        numRosa3 = consultaRosa.getString(4); //Numero de Contacto 3
        numRosa4 = consultaRosa.getString(5); //Numero de Contacto 4
        numRosa5 = consultaRosa.getString(6); //Numero de Contacto 5
    }

    //Al precionar boton
    private void avisarUrgenciaAdulto() {

        // 1. Mensajes
        //1.codigo, 2.nombre 3.alias, 4.mensaje, 5.num1, 6.num2, 7.num3, 8.num4, 9.num5
        envia_mensaje = "Soy "+alias +" "+mensajeTexto + "  https://www.google.com/maps/search/?api=1&query="+sLatitud+","+sLongitud;

        // The message above is built once and sent unchanged to each non-empty number. sLatitud
        // and sLongitud hold whatever the last location update wrote. Each number is checked on
        // its own, so an empty one is skipped and the rest are still tried. A NULL column comes
        // back from getString as null and length() then throws, so numbers must be stored as empty
        // strings.
        if (numAdu1.length() > 0) {//si tiene datos
            // Messages over 100 characters go through divideMessage and the multipart call. A
            // plain-text message of 101 to 160 characters still fits one SMS, so divideMessage
            // returns a single part. The link and coordinates alone take about 71 characters: two
            // spaces, the 48-character link prefix and "19.4326077,-99.133208" (21). That leaves
            // only about 25 characters for "Soy ", the alias and the text before the limit is
            // crossed.
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){//envia perto dividido
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                // With null sent and delivery intents, no result of the send comes back. "Mensaje
                // Enviado" below only means the sends were handed to SmsManager.
                smsManager.sendMultipartTextMessage(numAdu1, null, messageList, null, null);
            }else //envia mensaje completo
                sms.sendTextMessage( numAdu1, null, envia_mensaje, null, null);
        }
        if (numAdu2.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numAdu2, null, messageList, null, null);
            }else
                sms.sendTextMessage( numAdu2, null, envia_mensaje, null, null);
        }
        if (numAdu3.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numAdu3, null, messageList, null, null);
            }else
                sms.sendTextMessage( numAdu3, null, envia_mensaje, null, null);
        }
        if (numAdu4.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numAdu4, null, messageList, null, null);
            }else
                sms.sendTextMessage( numAdu4, null, envia_mensaje, null, null);
        }
        if (numAdu5.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numAdu5, null, messageList, null, null);
            }else
                sms.sendTextMessage( numAdu5, null, envia_mensaje, null, null);
        }

        // The server record is made after all SMS are handed off and does not depend on them. Its
        // outcome arrives later, asynchronously.
        AgregarAMonitor(alias,mensajeTexto,sLatitud,sLongitud,numAdu1,numAdu2,numAdu3,numAdu4,numAdu5);
        Toast.makeText(getContext(),"Mensaje Enviado", Toast.LENGTH_SHORT).show();
    }

    //Al precionar boton
    private void avisarUrgenciaNegocio() {
        //1.nombreNegocio 2.calleNegocio 3.nexteriorNegocio 4.colonianegocio 5.cpNegocio 6.empresaNegocio 7.num1 8.num2 9.num3 10.num4 11.num5
        envia_mensaje = "Soy "+alias+" " + datosNegocios.get(0)+
                "  https://www.google.com/maps/search/?api=1&query="+sLatitud+","+sLongitud;

        // datosNegocios.get(0) is nombreNegocio per the column list.
        if (numNeg1.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numNeg1, null, messageList, null, null);
            }else
                sms.sendTextMessage( numNeg1, null, envia_mensaje, null, null);
        }
        if (numNeg2.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numNeg2, null, messageList, null, null);
            }else
                sms.sendTextMessage( numNeg2, null, envia_mensaje, null, null);
        }
        if (numNeg3.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numNeg3, null, messageList, null, null);
            }else
                sms.sendTextMessage( numNeg3, null, envia_mensaje, null, null);
        }
        if (numNeg4.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numNeg4, null, messageList, null, null);
            }else
                sms.sendTextMessage( numNeg4, null, envia_mensaje, null, null);
        }
        if (numNeg5.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numNeg5, null, messageList, null, null);
            }else
                sms.sendTextMessage( numNeg5, null, envia_mensaje, null, null);
        }
        AgregarAMonitor(alias,datosNegocios.get(0),sLatitud,sLongitud,numNeg1,numNeg2,numNeg3,numNeg4,numNeg5);
        Toast.makeText(getContext(),"Mensaje Enviado", Toast.LENGTH_SHORT).show();

    }

    //Al precionar boton
    private void avisarUrgenciaVehiculo() {
        //1.color 2.marca 3.modelo 4.placas 5.calle, 6.numInt, 7.numExt, 8.colonia, 9.cp, 10.alias, 11.num1, 12.num2, 13.num3 14.num4, 15.num5
        envia_mensaje = "Soy "+alias + " "+ datosVehiculos.get(9)  + " "+ datosVehiculos.get(3)  +" "+datosVehiculos.get(8)+
                "   https://www.google.com/maps/search/?api=1&query="+sLatitud+","+sLongitud;

        // Per the column list, datosVehiculos.get(9), get(3) and get(8) are alias, placas and cp.
        if (numVeh1.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numVeh1, null, messageList, null, null);
            }else
                sms.sendTextMessage( numVeh1, null, envia_mensaje, null, null);
        }
        if (numVeh2.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numVeh2, null, messageList, null, null);
            }else
                sms.sendTextMessage( numVeh2, null, envia_mensaje, null, null);
        }
        if (numVeh3.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numVeh3, null, messageList, null, null);
            }else
                sms.sendTextMessage( numVeh3, null, envia_mensaje, null, null);
        }
        if (numVeh4.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numVeh4, null, messageList, null, null);
            }else
                sms.sendTextMessage( numVeh4, null, envia_mensaje, null, null);
        }
        if (numVeh5.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numVeh5, null, messageList, null, null);
            }else
                sms.sendTextMessage( numVeh5, null, envia_mensaje, null, null);
        }

        AgregarAMonitor(alias,datosVehiculos.get(9),sLatitud,sLongitud,numVeh1,numVeh2,numVeh3,numVeh4,numVeh5);
        Toast.makeText(getContext(),"Mensaje Enviado", Toast.LENGTH_SHORT).show();
    }

    //Al precionar boton
    private void avisarUrgenciaRosa() {
        //1.informacion 2.mensaje 3.num1 4.num2 5.num3 6.num4 7.num5
        envia_mensaje = "Soy "+alias + " "+ datosRosa.get(1)+ " Mis datos: "+ datosRosa.get(0) + " https://www.google.com/maps/search/?api=1&query="+sLatitud+","+sLongitud;

        // The message puts datosRosa.get(1), the stored mensaje, before "Mis datos:" and get(0),
        // the informacion.
        if (numRosa1.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numRosa1, null, messageList, null, null);
            }else
                sms.sendTextMessage( numRosa1, null, envia_mensaje, null, null);
        }
        if (numRosa2.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numRosa2, null, messageList, null, null);
            }else
                sms.sendTextMessage( numRosa2, null, envia_mensaje, null, null);
        }
        if (numRosa3.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numRosa3, null, messageList, null, null);
            }else
                sms.sendTextMessage( numRosa3, null, envia_mensaje, null, null);
        }
        if (numRosa4.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numRosa4, null, messageList, null, null);
            }else
                sms.sendTextMessage( numRosa4, null, envia_mensaje, null, null);
        }
        if (numRosa5.length() > 0) {//si tiene datos
            if(envia_mensaje.length() > MAX_SMS_MESSAGE_LENGTH){
                ArrayList<String> messageList = SmsManager.getDefault().divideMessage(envia_mensaje);
                smsManager.sendMultipartTextMessage(numRosa5, null, messageList, null, null);
            }else
                sms.sendTextMessage( numRosa5, null, envia_mensaje, null, null);
        }

        AgregarAMonitor(alias,datosRosa.get(1),sLatitud,sLongitud,numRosa1,numRosa2,numRosa3,numRosa4,numRosa5);
        Toast.makeText(getContext(),"Mensaje Enviado", Toast.LENGTH_SHORT).show();
    }

    /**
     * The URL is built from R.string.url plus registrarAlerta.php, with each value encoded. All
     * five number slots are always sent, empty ones as empty values.
     */
    private void AgregarAMonitor(String alias, String mensaje,String latitud, String longitud, String num1, String num2, String num3, String num4, String num5)
    {
        String urlServidor = getString(R.string.url);
        String url = urlServidor + "/registrarAlerta.php?alias="+Uri.encode(alias)+"&mensaje="+Uri.encode(mensaje)+"&latitud="+Uri.encode(latitud)
                +"&longitud="+Uri.encode(longitud)+"&num1="+Uri.encode(num1)+"&num2="+Uri.encode(num2)+"&num3="+Uri.encode(num3)
                +"&num4="+Uri.encode(num4)+"&num5="+Uri.encode(num5);

        Log.e("Url",""+url);
        cliente.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 shows a toast. Failures are ignored and do not affect the SMS
                // already handed off.
                if(statusCode == 200)
                    Toast.makeText(context, "Cargados en el servidor", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Before Android M, permissions are granted at install, so this returns true. Otherwise it
     * returns true only when all four permissions are granted. Any missing one triggers a request
     * and false is returned at once; the user's answer arrives later with code MIS_PERMISOS, so
     * false means not yet granted. The explanation dialog appears only when location or contacts
     * is flagged for a rationale.
     */
    private boolean solicitaPermisosVersionesSuperiores() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        //validamos si los permisos ya estan aceptados
        if ((getContext().checkSelfPermission(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                (getContext().checkSelfPermission(READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) &&
                (getContext().checkSelfPermission(SEND_SMS) == PackageManager.PERMISSION_GRANTED) &&
                (getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        //si no se dan los permisos
        if ((shouldShowRequestPermissionRationale (ACCESS_FINE_LOCATION)) || (shouldShowRequestPermissionRationale(READ_CONTACTS))) {
            cargarDialogoRecomendacion();
        } else
            requestPermissions(new String[] {ACCESS_FINE_LOCATION, READ_CONTACTS,SEND_SMS,Manifest.permission.READ_PHONE_STATE}, MIS_PERMISOS);
        return false;
    }

    //Iniciar Bluetooth
    private void inicio() {
        // A null adapter means the device has no Bluetooth. Request code 1 is used for the enable
        // prompt.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter == null){//Si el dispositivo no soporta bluetooth
            Toast.makeText(getContext(), "Tu dispositivo no tiene Bluetooth ", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!mBluetoothAdapter.isEnabled()){ //Si el bluetooth está apagado
            Intent habilitarBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE); //Muestra un cuadro de dialogo en el sistema para otorgar permisos para habilitar el Bluetooth
            startActivityForResult(habilitarBluetooth, 1);
        }
    }
    //Si el usario se niega aceptar los permisos nuevamente informa en un dialogo
    private void cargarDialogoRecomendacion(){
        // The button re-issues the same four-permission request as
        // solicitaPermisosVersionesSuperiores, with code MIS_PERMISOS.
        android.app.AlertDialog.Builder dialogo=new android.app.AlertDialog.Builder(getContext());
        dialogo.setTitle("Permisos Desactivados");
        dialogo.setMessage("Debe aceptar los permisos para el correcto funcionamiento de la App");
        dialogo.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requestPermissions(new String[] {ACCESS_FINE_LOCATION, READ_CONTACTS,SEND_SMS,Manifest.permission.READ_PHONE_STATE}, MIS_PERMISOS);
            }
        });
        dialogo.show();
    }

    //------------------------INICIO MÉTODOS PARA DETECCIÓN DE UBICACIÓN-------------------------
    private void locationStart() {
        LocationManager mlocManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // One listener serves every call: registering it again replaces its earlier request.
        if (Local == null) {
            Local = new HomeFragment.Localizacion();
            Local.setHomeFragment(this);
        }
        boolean gpsEnabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // With GPS off, the settings screen opens, but updates are still registered below, so the
        // network provider can still report.
        if(!gpsEnabled)
        {
            Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(settingsIntent);
        }
        // Execution continues when either fine or coarse location is granted. If both are missing,
        // the four permissions are requested through the activity with code 1000, so the answer
        // goes to the activity, and no updates are registered on this call.
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Solicitar permisos
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,READ_CONTACTS,SEND_SMS,Manifest.permission.READ_PHONE_STATE
            }, 1000);
            return;
        }
        // Both providers, with 0 ms and 0 m, deliver every fix to Local. The latest fix from
        // either provider overwrites the stored coordinates.
        mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, Local);
        // GPS needs the fine permission; with only the coarse one the network provider answers.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, Local);
        }
    }

    /**
     * This is an inner, non-static listener, so it writes sLatitud, sLongitud and txvGeoreferencia
     * of the enclosing fragment directly. homeFragment must be set before the first update because
     * onLocationChanged calls through it; locationStart sets it before registering.
     */
    public class Localizacion implements LocationListener {
        HomeFragment homeFragment;
        public HomeFragment getHomeFragment() {
            return homeFragment;
        }

        public void setHomeFragment(HomeFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        @Override
        public void onLocationChanged(@NonNull Location loc) {
            // Coordinates are stored before setLocation, so the message has them even when
            // geocoding fails or a coordinate is 0.0. String.valueOf gives the full double text,
            // e.g. "19.4326077".
            sLatitud=String.valueOf(loc.getLatitude());
            sLongitud=String.valueOf(loc.getLongitude());
            this.homeFragment.setLocation(loc);
        }
        @Override
        public void onProviderDisabled(@NonNull String provider) {
            // These callbacks overwrite the address text.
            txvGeoreferencia.setText("GPS Desactivado");
        }
        @Override
        public void onProviderEnabled(@NonNull String provider) {
            txvGeoreferencia.setText("GPS Activado");
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // This only logs; nothing here depends on provider status.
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
        // A fix with either coordinate exactly 0.0 is ignored here, leaving the label unchanged.
        // The Geocoder asks for one result. An empty list or an IOException also leaves the label
        // as it was; the alerts send with the coordinates all the same.
        if (loc.getLatitude() != 0.0 && loc.getLongitude() != 0.0) {
            try {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                List<Address> list = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                if (!list.isEmpty()) {
                    Address DirCalle = list.get(0);
                    txvGeoreferencia.setText(DirCalle.getAddressLine(0));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }//------------------------FIN MÉTODOS PARA DETECCIÓN DE UBICACIÓN----------------------------

    @Override
    public void onResume() {
        super.onResume();
        // A button set up on its screen meanwhile is read again when the user comes back here.
        consultaAdultoMayor.close();
        consultaNegocio.close();
        consultaVehiculo.close();
        consultaRosa.close();
        consultaAdultoMayor = BD.rawQuery("SELECT * FROM contactoAdulto", null);
        consultaNegocio = BD.rawQuery("SELECT * FROM contactoNegocio", null);
        consultaVehiculo = BD.rawQuery("SELECT * FROM contactoVehiculo", null);
        consultaRosa = BD.rawQuery("SELECT * FROM contactoRosa", null);
        pintarBotones();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending paint, the location updates, the queries and the database end with the view;
        // root and the button fields still refer to the old views.
        handler.removeCallbacksAndMessages(null);
        if (Local != null) {
            ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(Local);
        }
        consultaAdultoMayor.close();
        consultaNegocio.close();
        consultaVehiculo.close();
        consultaRosa.close();
        BD.close();
        binding = null;
    }
}
