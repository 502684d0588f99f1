/*
 * Tests the home screen and the ServicioMayor service that sends alerts. It covers sending a help
 * SMS with a map link and recording the alert on the server, waiting for a location fix, rereading
 * buttons on resume, enabling only configured buttons, permission requests, updating and deleting
 * a button's data, and alerts chosen by button id. preparar() gives each test a fresh alias stored
 * as "usuario" in preferences and clears the recorded SMS. Each test calls permisos(), ubicar()
 * and abrir() as it needs them, and ultimoSms() reads what the SMS shadow last recorded.
 */
package com.example.botonrosav6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected tail of each alert text, including its two leading spaces, with the coordinates
     * that ubicar() feeds in.
     */
    private static final String ENLACE = "  https://www.google.com/maps/search/?api=1&query=19.4326,-99.1332";
    /**
     * Both alert texts contain an ampersand and accented letters. The server checks compare them
     * whole, so they must reach the server unchanged.
     */
    private static final String AYUDA = "Necesito ayuda & me caí en la cocina";
    private static final String PELIGRO = "Estoy en peligro & me siguen en un camión gris";
    private Application app;
    private SQLite bd;
    private String alias;

    @Before
    public void preparar() throws Exception {
        Servidor.iniciar();
        app = RuntimeEnvironment.getApplication();
        bd = new SQLite(app);
        // Gives an alias of at most nine characters. For example, nanoTime 123456789012 gives
        // "m56789012", so server rows from earlier runs are unlikely to match.
        alias = "m" + System.nanoTime() % 100000000;
        app.getSharedPreferences("Datos Usuario", Context.MODE_PRIVATE).edit().putString("usuario", alias).commit();
        // Cleared so that a null from ultimoSms() means this test sent no multipart text.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
    }

    private void permisos() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
    }

    /** A location fix, and the GPS turned on again, so that the home screen has a position to send. */
    private void ubicar() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fijo = new Location(LocationManager.GPS_PROVIDER);
        fijo.setLatitude(19.4326);
        fijo.setLongitude(-99.1332);
        shadowOf(lm).simulateLocation(fijo);
        // Turning GPS off and on again after the fix fires the provider callbacks once more.
        // idle() then runs whatever those callbacks posted.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity abrir() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time lets startup work that was posted with a delay run before the
        // test clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    private ShadowSmsManager.TextMultipartParams ultimoSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
    }

    /** Texts over 100 characters go out split: two parts here, which together give the whole text. */
    private void comprobarPartes(String texto) {
        assertEquals(2, ultimoSms().getParts().size());
        // Joining the parts must give back the exact text, so the split neither loses nor adds
        // characters.
        assertEquals(texto, String.join("", ultimoSms().getParts()));
    }

    @Test
    public void alertaDesdeInicioEnviaSmsYLaRegistra() throws Exception {
        permisos();
        // The arguments are name, illness, allergies, message and five numbers, and here only the
        // first two numbers are set.
        bd.agregarAdultos("Rosa", "Diabetes", "Ninguna", AYUDA, "5511111111", "5522222222", "", "", "");
        MainActivity main = abrir();
        // Opening the home screen starts ServicioMayor with the alias read from preferences.
        Intent servicio = shadowOf(app).getNextStartedService();
        assertEquals(ServicioMayor.class.getName(), servicio.getComponent().getClassName());
        assertEquals(alias, servicio.getStringExtra("alias"));

        ubicar();
        main.findViewById(R.id.bttMensajeAdulto).performClick();
        // The shadow keeps only the most recent send. With two numbers set, the destination seen
        // is the second one, 5522222222.
        assertEquals("5522222222", ultimoSms().getDestinationAddress());
        comprobarPartes("Soy " + alias + " " + AYUDA + ENLACE);
        assertEquals("Mensaje Enviado", ShadowToast.getTextOfLatestToast());
        Servidor.esperar(() -> ShadowToast.showedToast("Cargados en el servidor"));
        // The server row joins the message, the coordinates and the first three numbers with '|'.
        // num3 is empty, so the string ends in "5522222222|".
        assertEquals(AYUDA + "|19.4326|-99.1332|5511111111|5522222222|", Servidor.consultar(
                "SELECT mensaje || '|' || latitud || '|' || longitud || '|' || num1 || '|' || num2 || '|' || num3 FROM alerta WHERE alias = ?", alias));
    }

    @Test
    public void sinPosicionNoEnviaYConPosicionSinDireccionSi() throws Exception {
        permisos();
        bd.agregarAdultos("Rosa", "Diabetes", "Ninguna", AYUDA, "5511111111", "", "", "", "");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        MainActivity sinFijo = abrir();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        sinFijo.findViewById(R.id.bttMensajeAdulto).performClick();
        // Without a fix, the click sends nothing and only says that the position is still being
        // obtained.
        assertNull(ultimoSms());
        assertEquals("Obteniendo su ubicación", ShadowToast.getTextOfLatestToast());

        // With both providers on, no provider callback writes the label, and Robolectric's Geocoder
        // gives no address: the fix alone is enough.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MainActivity conFijo = abrir();
        Location fijo = new Location(LocationManager.GPS_PROVIDER);
        fijo.setLatitude(19.4326);
        fijo.setLongitude(-99.1332);
        shadowOf(lm).simulateLocation(fijo);
        shadowOf(Looper.getMainLooper()).idle();
        conFijo.findViewById(R.id.bttMensajeAdulto).performClick();
        assertEquals("5511111111", ultimoSms().getDestinationAddress());
        Servidor.esperar(() -> ShadowToast.showedToast("Cargados en el servidor"));
    }

    @Test
    public void alVolverLeeLosBotonesDeNuevoYAlCerrarseSueltaLaUbicacion() throws Exception {
        permisos();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.bttMensajeAdulto).performClick();
        // With no adult data stored, the button offers to configure itself instead of sending.
        assertEquals(" ¿Desea configurar botón?", Servidor.mensajeDialogo());
        main.pause();
        bd.agregarAdultos("Rosa", "Diabetes", "Ninguna", AYUDA, "5511111111", "", "", "", "");
        // Data added while the screen was paused is used after resume.
        main.resume();
        ubicar();
        main.get().findViewById(R.id.bttMensajeAdulto).performClick();
        assertEquals("5511111111", ultimoSms().getDestinationAddress());

        ShadowLocationManager ubicacion = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The HashSet counts a listener registered more than once as one, so exactly one distinct
        // listener must be active before closing.
        assertEquals(1, new HashSet<>(ubicacion.getLocationUpdateListeners()).size());
        main.pause().stop().destroy();
        assertTrue(ubicacion.getLocationUpdateListeners().isEmpty());
        // The server's answer arrives after the screen has closed: its toast still shows.
        Servidor.esperar(() -> ShadowToast.showedToast("Cargados en el servidor"));
    }

    @Test
    public void conDosConfiguradosLosDemasSeDeshabilitan() {
        bd.agregarAdultos("Rosa", "Diabetes", "Ninguna", "Ayuda", "5511111111", "", "", "", "");
        bd.agregarRosa("Lunar", "Peligro", "5533333333", "", "", "", "");
        // Two buttons are configured. Those two stay enabled, and the other two are disabled with
        // their text drawn in R.color.text.
        MainActivity main = abrir();
        assertTrue(main.findViewById(R.id.bttMensajeAdulto).isEnabled());
        assertTrue(main.findViewById(R.id.bttBotonRosa).isEnabled());
        assertFalse(main.findViewById(R.id.bttMensajeNegocio).isEnabled());
        assertFalse(main.findViewById(R.id.bttMensajeVehiculo).isEnabled());
        assertEquals(app.getColor(R.color.text), ((Button) main.findViewById(R.id.bttMensajeVehiculo)).getCurrentTextColor());

        // Menu item 2 shows the second set of buttons. There the unconfigured bttNegocio is
        // disabled and bttRosa is enabled.
        shadowOf(main).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.findViewById(R.id.bttNegocio).isEnabled());
        assertTrue(main.findViewById(R.id.bttRosa).isEnabled());
    }

    @Test
    public void botonSinConfigurarOfreceSuPantallaYSinPermisosLosPide() {
        MainActivity sinPermisos = abrir();
        sinPermisos.findViewById(R.id.bttMensajeNegocio).performClick();
        // Without permissions, the click only asks for them, and a toast says that some are
        // missing.
        assertEquals("Faltan permisos por aceptar", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(sinPermisos).getLastRequestedPermission().requestedPermissions.length > 0);

        permisos();
        MainActivity main = abrir();
        main.findViewById(R.id.bttMensajeNegocio).performClick();
        assertEquals(" ¿Desea configurar botón?", Servidor.mensajeDialogo());
        Servidor.pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
        Intent pantalla;
        // getNextStartedActivity pops started intents in order, so earlier starts are skipped
        // until DatosNegocioActivity appears.
        do {
            pantalla = shadowOf(main).getNextStartedActivity();
        } while (!pantalla.getComponent().getClassName().equals(DatosNegocioActivity.class.getName()));
    }

    @Test
    public void administrarActualizaYEliminaLocalYEnElServidor() throws Exception {
        // The vehicle button is set up in SQLite, in botonFisico as button 1, and on the server,
        // so the deletion can be checked in all three places.
        bd.agregarVehiculo("Ana", "", "", "Nissan", "Versa", "Rojo", "2020", "3N1", "ABC123", "Me roban", "5511111111", "", "", "", "");
        bd.agregarTipoBoton(1, "contactoVehiculo");
        Servidor.get("datoVehiculo.php?alias=" + alias + "&choferUno=Ana&marca=Nissan&idBoton=1&botonConfigurado=contactoVehiculo");
        ActivityController<MainActivity> controlador = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controlador.get();
        shadowOf(main).clickMenuItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.bttVehiculo).performClick();
        // In the list dialog, item 0 opens DatosVehiculoActivity for updating, and item 1 asks to
        // confirm deletion.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(DatosVehiculoActivity.class.getName(), Servidor.esperarInicio(main, DatosVehiculoActivity.class).getComponent().getClassName());

        main.findViewById(R.id.bttVehiculo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("¿Esta seguro de eliminar los datos de este botón?", Servidor.mensajeDialogo());
        // "Si" runs, and the screen closes before the server's answer, whose toast still shows.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the next posted task runs before the controller takes the screen through pause,
        // stop and destroy.
        shadowOf(Looper.getMainLooper()).runOneTask();
        controlador.pause().stop().destroy();
        // After the deletion, the home screen is started again. Both local tables are empty by
        // then.
        Servidor.esperarInicio(main, MainActivity.class);
        assertEquals(0, DatabaseUtils.queryNumEntries(bd.getReadableDatabase(), "contactoVehiculo"));
        assertEquals(0, DatabaseUtils.queryNumEntries(bd.getReadableDatabase(), "botonFisico"));
        Servidor.esperar(() -> ShadowToast.showedToast("Eliminado en el servidor correctamente"));
        // count(*) comes back as text, hence the comparison with the string "0".
        assertEquals("0", Servidor.consultar("SELECT count(*) FROM dato_vehiculo WHERE alias = ?", alias));
    }

    @Test
    public void botonFisicoEnviaLaAlertaQueTieneAsignada() throws Exception {
        permisos();
        bd.agregarRosa("Lunar", PELIGRO, "5533333333", "", "", "", "");
        bd.agregarTipoBoton(1, "contactoRosa");
        // The service is built and started directly, with only the alias extra, matching the
        // Intent that the home screen sends.
        ServicioMayor servicio = Robolectric.buildService(ServicioMayor.class,
                new Intent(app, ServicioMayor.class).putExtra("alias", alias)).create().startCommand(0, 1).get();
        ubicar();

        // Button 2 has no assigned type, so nothing is sent. Button 1 is assigned contactoRosa and
        // sends that message to its number.
        servicio.onStartCommand(new Intent(app, ServicioMayor.class).putExtra("idBoton", 2), 0, 2);
        assertNull(ultimoSms());

        servicio.onStartCommand(new Intent(app, ServicioMayor.class).putExtra("idBoton", 1), 0, 3);
        assertEquals("5533333333", ultimoSms().getDestinationAddress());
        comprobarPartes("Soy " + alias + " " + PELIGRO + ENLACE);
        // The server is polled until exactly one alert row exists, and then its message and first
        // number are compared.
        Servidor.esperar(() -> Servidor.consultar("SELECT count(*) FROM alerta WHERE alias = ?", alias).equals("1"));
        assertEquals(PELIGRO + "|5533333333", Servidor.consultar("SELECT mensaje || '|' || num1 FROM alerta WHERE alias = ?", alias));
    }
}
