package com.example.botonrosav6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DatosActivityTest {
    private String alias;

    @Before
    public void preparar() throws Exception {
        Servidor.iniciar();
        alias = "d" + System.nanoTime() % 100000000;
        RuntimeEnvironment.getApplication().getSharedPreferences("Datos Usuario", Context.MODE_PRIVATE)
                .edit().putString("usuario", alias).commit();
        Robolectric.setupContentProvider(ProveedorContactos.class, ContactsContract.AUTHORITY);
    }

    private static String local(String sql) {
        return DatabaseUtils.stringForQuery(new SQLite(RuntimeEnvironment.getApplication()).getReadableDatabase(), sql, null);
    }

    private static void escribir(Activity pantalla, int[] campos, String[] valores) {
        for (int i = 0; i < campos.length; i++) {
            ((EditText) pantalla.findViewById(campos[i])).setText(valores[i]);
        }
    }

    /**
     * Opens a setup screen with no button stored, answers "Si" to the physical-button question and
     * picks "Botón 2", fills the fields and contact 1 from the contact picker, and saves.
     */
    private <T extends Activity> T guardar(Class<T> clase, int[] campos, String[] valores, int agenda, int contacto, int guardar) {
        int dialogos = ShadowDialog.getShownDialogs().size();
        T pantalla = Robolectric.buildActivity(clase).setup().get();
        assertEquals(dialogos + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("¿CUENTA CON BOTÓN FÍSICO?", Servidor.mensajeDialogo());
        Servidor.pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.lnrBotonFisico).getVisibility());
        ((Spinner) pantalla.findViewById(R.id.spnBtn)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        escribir(pantalla, campos, valores);
        pantalla.findViewById(agenda).performClick();
        shadowOf(pantalla).receiveResult(shadowOf(pantalla).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(ProveedorContactos.CONTACTO));
        assertEquals(ProveedorContactos.NUMERO, ((EditText) pantalla.findViewById(contacto)).getText().toString());
        pantalla.findViewById(guardar).performClick();
        return pantalla;
    }

    /** The saved row reached SQLite, botonFisico (button 2) and the server stand-in. */
    private void comprobarGuardado(Activity pantalla, String tabla, String primero, String tablaServidor, String campoServidor)
            throws Exception {
        Servidor.esperarInicio(pantalla, MainActivity.class);
        assertEquals(primero + "|5512345678", local("SELECT " + campoPrimero(tabla) + " || '|' || NUM1 FROM " + tabla));
        assertEquals(tabla, local("SELECT botonConfigurado FROM botonFisico WHERE idBoton = '2'"));
        Servidor.esperar(() -> Servidor.consultar("SELECT count(*) FROM " + tablaServidor + " WHERE alias = ?", alias).equals("1"));
        assertEquals(primero + "|5512345678|2|" + tabla, Servidor.consultar("SELECT " + campoServidor
                + " || '|' || contactoUno || '|' || botonSeleccionado || '|' || botonConfigurado FROM " + tablaServidor + " WHERE alias = ?", alias));
    }

    private static String campoPrimero(String tabla) {
        return DatabaseUtils.stringForQuery(new SQLite(RuntimeEnvironment.getApplication()).getReadableDatabase(),
                "SELECT name FROM pragma_table_info(?) WHERE cid = 0", new String[]{tabla});
    }

    /** Saving an empty form stops at the first check, on the given field, and saves nothing. */
    private void primeraRevision(Class<? extends Activity> clase, int guardar, int campo, String error, String tabla) {
        Activity pantalla = Robolectric.buildActivity(clase).setup().get();
        pantalla.findViewById(guardar).performClick();
        assertEquals(error, String.valueOf(((EditText) pantalla.findViewById(campo)).getError()));
        assertEquals("0", local("SELECT count(*) FROM " + tabla));
    }

    @Test
    public void adultoMayor() throws Exception {
        primeraRevision(DatosAdultoMayorActivity.class, R.id.bttGuardarDatosAdulto, R.id.edtNombreAdulto, "Dato obligatorio", "contactoAdulto");
        DatosAdultoMayorActivity pantalla = guardar(DatosAdultoMayorActivity.class,
                new int[]{R.id.edtNombreAdulto, R.id.edtEnfermedadAdulto, R.id.edtAlergiaAdulto, R.id.edtMensaje},
                new String[]{"Rosa Pérez", "Diabetes", "Ninguna", "Necesito ayuda"},
                R.id.bttAgregarContactoUno, R.id.edtContactoUno, R.id.bttGuardarDatosAdulto);
        comprobarGuardado(pantalla, "contactoAdulto", "Rosa Pérez", "dato_adulto", "nombre");
    }

    private static final String ENLACE = "https://www.google.com/maps/search/?api=1&query=25.6866,-100.3161";

    @Test
    public void negocio() throws Exception {
        primeraRevision(DatosNegocioActivity.class, R.id.bttGuardarDatosNegocio, R.id.edtNombreNegocio, "Dato obligatorio", "contactoNegocio");
        DatosNegocioActivity pantalla = guardar(DatosNegocioActivity.class,
                new int[]{R.id.edtNombreNegocio, R.id.edtEncargado, R.id.edtDireccion, R.id.edtReferencia, R.id.edtGeoreferencia, R.id.edtmensajeNegocio},
                new String[]{"Farmacia Sol", "Luis", "Av. Juárez 10", "Frente al parque", ENLACE, "Asalto"},
                R.id.bttAgregarContactoUnoNegocio, R.id.edtContactoUnoNegocio, R.id.bttGuardarDatosNegocio);
        comprobarGuardado(pantalla, "contactoNegocio", "Farmacia Sol", "dato_negocio", "nombre");
        assertEquals(ENLACE, Servidor.consultar("SELECT georeferencia FROM dato_negocio WHERE alias = ?", alias));
    }

    @Test
    public void buscarReferenciaEscribeElEnlaceDeLaPosicion() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<DatosNegocioActivity> controlador = Robolectric.buildActivity(DatosNegocioActivity.class).setup();
        DatosNegocioActivity pantalla = controlador.get();
        pantalla.findViewById(R.id.bttBuscarReferencia).performClick();
        Location fijo = new Location(LocationManager.GPS_PROVIDER);
        fijo.setLatitude(19.4326);
        fijo.setLongitude(-99.1332);
        shadowOf((LocationManager) pantalla.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fijo);
        shadowOf(Looper.getMainLooper()).idle();
        pantalla.findViewById(R.id.bttBuscarReferencia).performClick();
        assertEquals("https://www.google.com/maps/search/?api=1&query=19.4326,-99.1332",
                ((EditText) pantalla.findViewById(R.id.edtGeoreferencia)).getText().toString());

        // Each press asks for updates again through the one listener, which ends with the screen.
        ShadowLocationManager ubicacion = shadowOf((LocationManager) pantalla.getSystemService(Context.LOCATION_SERVICE));
        assertEquals(1, new HashSet<>(ubicacion.getLocationUpdateListeners()).size());
        controlador.destroy();
        assertTrue(ubicacion.getLocationUpdateListeners().isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void elContactoElegidoLlegaAunqueLaPantallaSeRehaga() {
        Object[][] pantallas = {{DatosAdultoMayorActivity.class, R.id.bttAgregarContactoTres, R.id.edtContactoTres},
                {DatosNegocioActivity.class, R.id.bttAgregarContactoTresNegocio, R.id.edtContactoTresNegocio},
                {DatosVehiculoActivity.class, R.id.bttAgregarContactoTresVehiculo, R.id.edtContactoTresVehiculo},
                {DatosBotonRosaActivity.class, R.id.bttAgregarContactoTresRosa, R.id.edtContactoTresRosa}};
        for (Object[] datos : pantallas) {
            ActivityController<Activity> pantalla = Robolectric.buildActivity((Class<Activity>) datos[0]).setup();
            pantalla.get().findViewById((int) datos[1]).performClick();
            Intent agenda = shadowOf(pantalla.get()).getNextStartedActivityForResult().intent;
            pantalla.recreate();
            shadowOf(pantalla.get()).receiveResult(agenda, Activity.RESULT_OK, new Intent().setData(ProveedorContactos.CONTACTO));
            assertEquals(ProveedorContactos.NUMERO, ((EditText) pantalla.get().findViewById((int) datos[2])).getText().toString());
        }
    }

    @Test
    public void vehiculoGuardaYAlVolverMuestraCadaDatoEnSuCampo() throws Exception {
        primeraRevision(DatosVehiculoActivity.class, R.id.bttGuardarDatosVehiculo, R.id.edtChoferUno, "Ingrese almenos un chofer", "contactoVehiculo");
        int[] campos = {R.id.edtChoferUno, R.id.edtChoferDos, R.id.edtChoferTres, R.id.edtMarca, R.id.edtModelo, R.id.edtColor,
                R.id.edtAnio, R.id.edtNumeroSerie, R.id.edtPlacas, R.id.edtMensajeVehiculo};
        String[] valores = {"Ana", "Beto", "Carla", "Nissan", "Versa", "Rojo", "2020", "3N1AB7", "ABC123", "Me roban el auto"};
        DatosVehiculoActivity pantalla = guardar(DatosVehiculoActivity.class, campos, valores,
                R.id.bttAgregarContactoUnoVehiculo, R.id.edtContactoUnoVehiculo, R.id.bttGuardarDatosVehiculo);
        comprobarGuardado(pantalla, "contactoVehiculo", "Ana", "dato_vehiculo", "choferUno");

        int dialogos = ShadowDialog.getShownDialogs().size();
        DatosVehiculoActivity otraVez = Robolectric.buildActivity(DatosVehiculoActivity.class).setup().get();
        assertEquals(dialogos, ShadowDialog.getShownDialogs().size());
        assertEquals(View.VISIBLE, otraVez.findViewById(R.id.lnrBotonFisico).getVisibility());
        for (int i = 0; i < campos.length; i++) {
            assertEquals(valores[i], ((EditText) otraVez.findViewById(campos[i])).getText().toString());
        }
        assertEquals("5512345678", ((EditText) otraVez.findViewById(R.id.edtContactoUnoVehiculo)).getText().toString());
        assertTrue(Servidor.consultar("SELECT marca || modelo FROM dato_vehiculo WHERE alias = ?", alias).equals("NissanVersa"));

        // Saving again keeps the screen on the button it already holds.
        shadowOf(Looper.getMainLooper()).idle();
        otraVez.findViewById(R.id.bttGuardarDatosVehiculo).performClick();
        Servidor.esperarInicio(otraVez, MainActivity.class);
        assertEquals("2", local("SELECT group_concat(idBoton) FROM botonFisico"));
    }

    @Test
    public void botonRosa() throws Exception {
        primeraRevision(DatosBotonRosaActivity.class, R.id.bttGuardarDatosBR, R.id.edtSenaParticular, "Dato obligatorio", "contactoRosa");
        DatosBotonRosaActivity pantalla = guardar(DatosBotonRosaActivity.class,
                new int[]{R.id.edtSenaParticular, R.id.edtMensajeRosa}, new String[]{"Lunar en la mejilla", "Estoy en peligro"},
                R.id.bttAgregarContactoUnoRosa, R.id.edtContactoUnoRosa, R.id.bttGuardarDatosBR);
        comprobarGuardado(pantalla, "contactoRosa", "Lunar en la mejilla", "dato_boton_rosa", "senaParticular");
    }
}
