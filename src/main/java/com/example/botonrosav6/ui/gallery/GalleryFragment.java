/*
 * This fragment shows four buttons, one for each contact table, and colours each one by whether
 * its local SQLite table has rows. It also lets the user reopen a group's data screen or clear
 * that group. On view creation it opens the database, reads the alias from preferences and runs
 * cargarControles, which queries the four tables and sets each button's colour and enabled state.
 * A click stores the button's number in boton and opens an options dialog. "Actualizar" starts the
 * matching data activity. "Eliminar" sets vaciarBoton and asks for confirmation, then deletes the
 * local rows, asks the server to delete the same data and opens MainActivity. onDestroyView closes
 * the cursors and the database.
 */
package com.example.botonrosav6.ui.gallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.botonrosav6.DatosAdultoMayorActivity;
import com.example.botonrosav6.DatosBotonRosaActivity;
import com.example.botonrosav6.DatosNegocioActivity;
import com.example.botonrosav6.DatosVehiculoActivity;
import com.example.botonrosav6.MainActivity;
import com.example.botonrosav6.R;
import com.example.botonrosav6.SQLite;
import com.example.botonrosav6.databinding.FragmentGalleryBinding;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * The state is shared through fields: the click handlers write boton, the options dialog writes
 * vaciarBoton, and the confirmation handler reads vaciarBoton to pick which tables to clear.
 */
public class GalleryFragment extends Fragment {

    private FragmentGalleryBinding binding;

    private GalleryViewModel galleryViewModel;

    //CONECTAR BD
    SQLiteDatabase BD;
    /**
     * This is a second helper instance, separate from the one that opened BD, and it is used for
     * the four release calls in alertaSeguro.
     */
    SQLite sqLite;
    /**
     * The four cursors are kept as fields so onDestroyView can close them; they are opened in
     * cargarControles each time the view is made.
     */
    Cursor consultaAdultoMayor;
    Cursor consultaNegocio;
    Cursor consultaVehiculo;
    Cursor consultaRosa;
    private AsyncHttpClient cliente;
    //SHARED PREFERENCES
    private SharedPreferences prefs;
    /**
     * The alias is read once per view creation and later joined into the server delete URL.
     */
    String alias;
    /**
     * Each of these holds a non-empty marker once its table has at least one row; cargarControles
     * compares them with "" to find the unconfigured buttons.
     */
    String btt1 = "", btt2="", btt3="", btt4="";
    /**
     * This counts the tables that have rows, so it ranges from 0 to 4.
     */
    int contador = 0;
    /**
     * The options dialog sets this to "Adulto", "Negocio", "Vehiculo" or "Rosa" just before
     * alertaSeguro, whose "Si" handler reads it.
     */
    String vaciarBoton;


    View root;
    Button bttAdultos, bttNegocios, bttVehiculos, bttRosa;
    // 1:Adultos Mayores, 2:Negocio, 3:Vehiculos, 4:Rosa
    int boton;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        galleryViewModel =
                new ViewModelProvider(this).get(GalleryViewModel.class);

        binding = FragmentGalleryBinding.inflate(inflater, container, false);
        root = binding.getRoot();
        // The database must be open before cargarControles, because cargarControles runs its four
        // queries on BD.
        BD= new SQLite(getContext()).getWritableDatabase();
        sqLite = new SQLite(getContext());

        // The preferences must be read before any delete, since eliminarDatosServidor builds its
        // URL from alias.
        prefs= getActivity().getSharedPreferences("Datos Usuario",Context.MODE_PRIVATE);
        alias = prefs.getString("usuario", "");

        // This call has to come after root is set, because it looks the buttons up by id on root,
        // and before the listeners are attached to those buttons.
        cargarControles();

        // Each listener only records which button was pressed and opens the same dialog. The
        // dialog reads boton when an item is chosen, so it acts on the last button clicked.
        bttAdultos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boton = 1;
                mostrarDialogOpciones();
            }
        });

        bttNegocios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boton = 2;
                mostrarDialogOpciones();
            }
        });

        bttVehiculos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boton = 3;
                mostrarDialogOpciones();
            }
        });

        bttRosa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boton = 4;
                mostrarDialogOpciones();
            }
        });

        return root;
    }

    /**
     * This creates the HTTP client, finds the buttons and paints them from the table contents. It
     * then disables the unconfigured buttons when exactly two tables have data.
     */
    private void cargarControles(){

        cliente = new AsyncHttpClient();
        // eliminarDatosServidor encodes the alias, so the client sends the URL as it is.
        cliente.setURLEncodingEnabled(false);

        bttAdultos = root.findViewById(R.id.bttAdulto);
        bttNegocios = root.findViewById(R.id.bttNegocio);
        bttVehiculos = root.findViewById(R.id.bttVehiculo);
        bttRosa = root.findViewById(R.id.bttRosa);
        // All four buttons start grey with black text; the blocks below overwrite the colour of
        // each configured one.
        bttAdultos.setBackgroundColor(Color.parseColor("#CDBDB9"));
        bttNegocios.setBackgroundColor(Color.parseColor("#CDBDB9"));
        bttVehiculos.setBackgroundColor(Color.parseColor("#CDBDB9"));
        bttRosa.setBackgroundColor(Color.parseColor("#CDBDB9"));
        bttAdultos.setTextColor(Color.BLACK);
        bttNegocios.setTextColor(Color.BLACK);
        bttVehiculos.setTextColor(Color.BLACK);
        bttRosa.setTextColor(Color.BLACK);

        //CONSULTAR TABLA CONTACTOS
        consultaAdultoMayor = BD.rawQuery("SELECT * FROM contactoAdulto",null);
        consultaNegocio = BD.rawQuery("SELECT * FROM contactoNegocio",null);
        consultaVehiculo = BD.rawQuery("SELECT * FROM contactoVehiculo",null);
        consultaRosa = BD.rawQuery("SELECT * FROM contactoRosa",null);

        //colocar de color los botones si tienen una configuracion
        // The count starts again each time the view is made.
        contador = 0;
        btt1 = btt2 = btt3 = btt4 = "";
        // moveToFirst returns true only when the query returned at least one row, so an empty
        // table leaves its button grey and its marker empty.
        if(consultaAdultoMayor.moveToFirst()){
            contador++;
            bttAdultos.setBackgroundColor(Color.parseColor("#448AFF"));
            btt1="adulto";
        }
        if (consultaNegocio.moveToFirst()){
            contador++;
            bttNegocios.setBackgroundColor(Color.parseColor("#4CAF50"));
            btt2="negocio";
        }
        if (consultaVehiculo.moveToFirst()){
            contador++;
            bttVehiculos.setBackgroundColor(Color.parseColor("#FFC107"));
            btt3="vehiculo";
        }
        if (consultaRosa.moveToFirst()){
            contador++;
            bttRosa.setBackgroundColor(Color.parseColor("#E91E63"));
            btt4="rosa";
        }

        // con dos botones configurados se deshabilitan los demas
        if(contador==2){
            if(btt1.equals("")){
                bttAdultos.setEnabled(false);
                bttAdultos.setBackgroundColor(Color.parseColor("#FF53534F"));
                bttAdultos.setTextColor(getResources().getColor(R.color.text));
            }
            if(btt2.equals("")){
                bttNegocios.setEnabled(false);
                bttNegocios.setBackgroundColor(Color.parseColor("#FF53534F"));
                bttNegocios.setTextColor(getResources().getColor(R.color.text));
            }
            if(btt3.equals("")){
                bttVehiculos.setEnabled(false);
                bttVehiculos.setBackgroundColor(Color.parseColor("#FF53534F"));
                bttVehiculos.setTextColor(getResources().getColor(R.color.text));
            }
            if(btt4.equals("")){
                bttRosa.setEnabled(false);
                bttRosa.setBackgroundColor(Color.parseColor("#FF53534F"));
                bttRosa.setTextColor(getResources().getColor(R.color.text));
            }
        }
    }

    /**
     * The dialog lists three plain items with no radio state; each tap runs the listener once and
     * closes the list.
     */
    private void mostrarDialogOpciones(){
        final CharSequence[] opciones={"Actualizar", "Eliminar", "Cancelar"};
        AlertDialog.Builder builder= new AlertDialog.Builder(getContext());
        builder.setTitle("Elige una Opción");
        builder.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The checks are separate ifs, but boton holds a single value, so at most one
                // branch runs; a value outside 1 to 4 starts nothing.
                if (opciones[i].equals("Actualizar")){
                    if(boton == 1){
                        intentAdulto();
                    }if(boton == 2){
                        intentNegocio();
                    }if(boton == 3){
                        intentVehiculo();
                    }if(boton == 4){
                        intentRosa();
                    }
                }
                else {
                    if(opciones[i].equals("Eliminar")){
                        if(boton == 1){
                            vaciarBoton="Adulto";
                            alertaSeguro();
                        }
                        if(boton == 2) {
                            vaciarBoton="Negocio";
                            alertaSeguro();
                        }
                        if(boton == 3){
                            vaciarBoton="Vehiculo";
                            alertaSeguro();
                        }
                        if(boton == 4){
                            vaciarBoton="Rosa";
                            alertaSeguro();
                        }
                    }else{
                        // This branch is reached only by "Cancelar", the one remaining item.
                        dialogInterface.dismiss();
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * This asks for confirmation before deleting anything; the deletion happens only in the "Si"
     * handler.
     */
    private void alertaSeguro() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());

        builder.setMessage("¿Esta seguro de eliminar los datos de este botón?");

        builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Each branch runs the same four steps for its group. It deletes the botonFisico
                // rows whose botonConfigurado names the group table, empties that table, calls the
                // helper's release method and requests the server deletion. The local deletes are
                // not undone if the server request fails.
                if(vaciarBoton.equals("Adulto")){
                    String botonConfigurado = "contactoAdulto";
                    BD.execSQL("DELETE FROM botonFisico WHERE botonConfigurado = '"+botonConfigurado+"'");//borrar la tabla B FISICO
                    BD.execSQL("DELETE FROM contactoAdulto WHERE 1");//borrar la tabla AdultoMayor
                    //-----------------LIBERAR RELACION--------------------------
                    sqLite.eliminarAdultos("contactoAdulto");
                    //---------LIMPIAR TABLA EN EL SERVIDOR------------------------------
                    eliminarDatosServidor("DatoAdulto");
                } if(vaciarBoton.equals("Negocio")){
                    String botonConfigurado = "contactoNegocio";
                    BD.execSQL("DELETE FROM botonFisico WHERE botonConfigurado = '"+botonConfigurado+"'");//borrar la tabla B FISICO
                    BD.execSQL("DELETE FROM contactoNegocio WHERE 1");//borrar la tabla Negocio
                    //-----------------LIBERAR RELACION--------------------------
                    sqLite.eliminarNegocio("contactoNegocio");
                    //---------LIMPIAR TABLA EN EL SERVIDOR------------------------------
                    eliminarDatosServidor("DatoNegocio");
                }if(vaciarBoton.equals("Vehiculo")){
                    String botonConfigurado = "contactoVehiculo";
                    BD.execSQL("DELETE FROM botonFisico WHERE botonConfigurado = '"+botonConfigurado+"'");//borrar la tabla B FISICO
                    BD.execSQL("DELETE FROM contactoVehiculo WHERE 1");//borrar la tabla Vehiculo
                    //-----------------LIBERAR RELACION--------------------------
                    sqLite.eliminarVehiculo("contactoVehiculo");
                    //---------LIMPIAR TABLA EN EL SERVIDOR------------------------------
                    eliminarDatosServidor("DatoVehiculo");
                }if(vaciarBoton.equals("Rosa")){
                    String botonConfigurado = "contactoRosa";
                    BD.execSQL("DELETE FROM botonFisico WHERE botonConfigurado = '"+botonConfigurado+"'");//borrar la tabla B FISICO
                    BD.execSQL("DELETE FROM contactoRosa WHERE 1");//borrar la tabla Rosa
                    //-----------------LIBERAR RELACION--------------------------
                    sqLite.eliminarRosa("contactoRosa");
                    //---------LIMPIAR TABLA EN EL SERVIDOR------------------------------
                    eliminarDatosServidor("DatoBotonRosa");
                }
                // This runs right after the request is queued, not after the server answers. The
                // success toast and the move to MainActivity therefore reflect only the local
                // deletion.
                intentMain();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing "No" just closes the dialog, and no table is changed.
                dialog.cancel();
            }
        });

        androidx.appcompat.app.AlertDialog alerta = builder.create();

        alerta.show();
    }

    /**
     * The tipoDato parameter holds a server data type: DatoAdulto, DatoNegocio, DatoVehiculo or
     * DatoBotonRosa. The alias comes from the "usuario" preference and is empty if that preference
     * was never saved.
     */
    private void eliminarDatosServidor(String tipoDato){
        // The base URL comes from a string resource and is joined with no separator, so the
        // resource has to end with the path separator.
        String url = getString(R.string.url);
        String urlServidor = url+"eliminarDatos.php?idAlias="+Uri.encode(alias)+"&tipoDato="+tipoDato;
        // The alias is encoded, so no space is left for the replace below. For example, alias
        // "ana maria" with type DatoAdulto gives
        // "...eliminarDatos.php?idAlias=ana%20maria&tipoDato=DatoAdulto".
        String newUrl = urlServidor.replace(" ", "%20");
        Log.e("Url",""+newUrl);
        // The context is captured once here, so both callbacks use it when they show their toasts.
        Context context = getContext();
        cliente.get(newUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A success callback with any status other than 200 shows nothing.
                if(statusCode==200){
                    Toast.makeText(context, "Eliminado en el servidor correctamente",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // This reports every failed request the same way, whether it was a network error
                // or an error status from the server.
                Toast.makeText(context, "Revisar Conexión a internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This shows the success toast and starts MainActivity with no extras; it is called only from
     * the confirmation handler.
     */
    private void intentMain(){
        Toast.makeText(getContext(), "Se Eliminaron correctamente", Toast.LENGTH_SHORT).show();
        Intent intent =  new Intent(getContext(), MainActivity.class);
        startActivity(intent);
    }

    /**
     * Each of these four methods opens a group's data activity with no extras, so that activity
     * has to find what to load by itself.
     */
    private void intentAdulto(){
        Intent intent = new Intent(getContext(), DatosAdultoMayorActivity.class);
        startActivity(intent);
    }
    private void intentNegocio(){
        Intent intent = new Intent(getContext(), DatosNegocioActivity.class);
        startActivity(intent);
    }
    private void intentVehiculo(){
        Intent intent = new Intent(getContext(), DatosVehiculoActivity.class);
        startActivity(intent);
    }
    private void intentRosa(){
        Intent intent = new Intent(getContext(), DatosBotonRosaActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // The binding refers to the view hierarchy, so it is released here, when the view is
        // destroyed, with the queries and the database.
        super.onDestroyView();
        // The cursors are closed before the database they were read from.
        consultaAdultoMayor.close();
        consultaNegocio.close();
        consultaVehiculo.close();
        consultaRosa.close();
        BD.close();
        binding = null;
    }
}
