/*
 * Tests the login screen against the Servidor helper. It covers the form's own checks, a login
 * that passes the alias to ConfiguracionPreviaActivity and stores the downloaded buttons in
 * SQLite, server rejections, a broken server URL, the remember switch, and the prompt shown when
 * the account is in use on another device. The helpers ingresar() and sesionEnOtroDispositivo()
 * build the common paths, and the "Datos Usuario" preferences carry state between screens.
 */
package com.example.botonrosav6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class InicioSesionActivityTest {
    private Application app;

    @Before
    public void preparar() throws Exception {
        // Servidor.iniciar() runs before every test. The location grant lets the screen register
        // its location listener, which alCerrarseDejaDeEscucharLaUbicacion expects right after
        // setup.
        Servidor.iniciar();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("Datos Usuario", Context.MODE_PRIVATE);
    }

    /**
     * Package-private and static so that RecuperarCuentaActivityTest can reuse it. It fills both
     * fields and clicks, then returns at once without waiting for any answer.
     */
    static InicioSesionActivity ingresar(String alias, String contrasena) {
        InicioSesionActivity login = Robolectric.buildActivity(InicioSesionActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtNombreL)).setText(alias);
        ((EditText) login.findViewById(R.id.edtContrasenaL)).setText(contrasena);
        login.findViewById(R.id.bttInicioL).performClick();
        return login;
    }

    private static long filas(String tabla) {
        return DatabaseUtils.queryNumEntries(new SQLite(RuntimeEnvironment.getApplication()).getReadableDatabase(), tabla);
    }

    @Test
    public void formularioRevisaCadaCampoSinEnviar() {
        // Each row holds an alias, a password and the expected error: an empty alias, a
        // 21-character alias, an empty password and a 3-character password.
        String[][] casos = {{"", "clave1", "Vacio"}, {"unaliasdemasiadolargo", "clave1", "Supero el limite de caracteres permitidos"},
                {"ana", "", "Vacio"}, {"ana", "abc", "La contraseña debe ser mayor a 4 caracteres"}};
        for (String[] caso : casos) {
            InicioSesionActivity login = ingresar(caso[0], caso[1]);
            EditText alias = login.findViewById(R.id.edtNombreL);
            EditText contrasena = login.findViewById(R.id.edtContrasenaL);
            // The alias error is read first, then the password's. If neither field has an error,
            // String.valueOf gives "null" and the comparison fails.
            assertEquals(caso[2], String.valueOf(alias.getError() != null ? alias.getError() : contrasena.getError()));
        }
        // After all four cases, no dialog was ever shown and nothing was saved under "usuario".
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(prefs().contains("usuario"));
    }

    @Test
    public void ingresoDescargaLaConfiguracionYAbreElMenu() throws Exception {
        String alias = Servidor.crearUsuario(true);
        // Before logging in, this stores on the server a configuration with only the first contact
        // set and button 1 assigned to contactoAdulto. The local checks below look for exactly
        // these values.
        Servidor.get("datoAdultoMayor.php?alias=" + alias + "&nombre=Rosa&enfermedades=Diabetes&alergias=Ninguna&mensaje=Ayuda"
                + "&contactoUno=5512345678&contactoDos=&contactoTres=&contactoCuatro=&contactoCinco=&idBoton=1&botonConfigurado=contactoAdulto");
        InicioSesionActivity login = ingresar(alias, Servidor.CONTRASENA);
        // The returned Intent is the one that started ConfiguracionPreviaActivity. It must carry
        // the alias, one local login row must exist, and the password must stay out of
        // preferences.
        Intent configuracion = Servidor.esperarInicio(login, ConfiguracionPreviaActivity.class);
        assertEquals(alias, configuracion.getStringExtra("usuario"));
        assertEquals(1, filas("login"));
        assertFalse(prefs().contains("contrasena"));

        ConfiguracionPreviaActivity previa = Robolectric.buildActivity(ConfiguracionPreviaActivity.class, configuracion).create().get();
        // The menu shows the buttons stored in SQLite: it opens only once the downloads are stored.
        assertTrue(shadowOf(previa).peekNextStartedActivity() == null || filas("contactoAdulto") == 1);
        Servidor.esperarInicio(previa, MainActivity.class);
        // Once the menu is open, there is one adult row and one physical-button row, holding the
        // number and the type sent in the query above.
        assertEquals(1, filas("contactoAdulto"));
        assertEquals(1, filas("botonFisico"));
        SQLite bd = new SQLite(app);
        assertEquals("5512345678", DatabaseUtils.stringForQuery(bd.getReadableDatabase(), "SELECT NUM1 FROM contactoAdulto", null));
        assertEquals("contactoAdulto", DatabaseUtils.stringForQuery(bd.getReadableDatabase(),
                "SELECT botonConfigurado FROM botonFisico WHERE idBoton = '1'", null));
    }

    @Test
    public void contrasenaIncorrectaYUsuarioSinValidar() throws Exception {
        ingresar(Servidor.crearUsuario(true), "otraclave");
        // ProgressDialog is itself an AlertDialog, so the second check waits past the progress
        // dialog for the answer dialog.
        Servidor.esperar(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        assertEquals("Usuario y/o contraseña incorrecta", Servidor.mensajeDialogo());

        // An account from crearUsuario(false) gets the validation message even with the right
        // password.
        ingresar(Servidor.crearUsuario(false), Servidor.CONTRASENA);
        Servidor.esperar(() -> Servidor.mensajeDialogo().startsWith("Validar"));
        assertEquals("Validar su registro en su correo para poder acceder a nuestra aplicación", Servidor.mensajeDialogo());
    }

    @Test
    public void servidorQueFallaCierraElDialogoYAvisa() throws Exception {
        InicioSesionActivity login = Robolectric.buildActivity(InicioSesionActivity.class).setup().get();
        // The private field url_server is set by reflection to a path that does not exist on the
        // test server. Renaming that field makes this test fail with NoSuchFieldException.
        Field url = InicioSesionActivity.class.getDeclaredField("url_server");
        url.setAccessible(true);
        url.set(login, Servidor.url() + "noexiste/");
        ((EditText) login.findViewById(R.id.edtNombreL)).setText("ana");
        ((EditText) login.findViewById(R.id.edtContrasenaL)).setText(Servidor.CONTRASENA);
        login.findViewById(R.id.bttInicioL).performClick();
        // The wait ends on the connection toast. After that, the latest dialog, the one the click
        // showed, must no longer be showing.
        Servidor.esperar(() -> "Revisar Conexión a internet".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void alCerrarseDejaDeEscucharLaUbicacion() {
        ActivityController<InicioSesionActivity> login = Robolectric.buildActivity(InicioSesionActivity.class).setup();
        ShadowLocationManager ubicacion = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        assertFalse(ubicacion.getLocationUpdateListeners().isEmpty());
        login.destroy();
        assertTrue(ubicacion.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void recordarIniciaSesionSolaAlVolver() throws Exception {
        String alias = Servidor.crearUsuario(true);
        InicioSesionActivity login = Robolectric.buildActivity(InicioSesionActivity.class).setup().get();
        ((Switch) login.findViewById(R.id.swtIniciarSesionL)).setChecked(true);
        ((EditText) login.findViewById(R.id.edtNombreL)).setText(alias);
        ((EditText) login.findViewById(R.id.edtContrasenaL)).setText(Servidor.CONTRASENA);
        // With the switch on, a successful login is remembered. A fresh login screen then goes
        // straight to ConfiguracionPreviaActivity with the same alias, with no form filled.
        login.findViewById(R.id.bttInicioL).performClick();
        Servidor.esperarInicio(login, ConfiguracionPreviaActivity.class);

        InicioSesionActivity otraVez = Robolectric.buildActivity(InicioSesionActivity.class).setup().get();
        assertEquals(alias, Servidor.esperarInicio(otraVez, ConfiguracionPreviaActivity.class).getStringExtra("usuario"));
    }

    /**
     * Records a MAC for the alias on the server, writes a remembered session to preferences and
     * opens the screen with both extras. It returns once the screen asks whether to move the
     * session to this device.
     */
    private ConfiguracionPreviaActivity sesionEnOtroDispositivo(String alias) throws Exception {
        Servidor.get("registrarMac.php?usuario=" + alias + "&mac=AA:BB:CC:DD:EE:FF");
        prefs().edit().putString("usuario", alias).putString("recordar", "s").commit();
        Intent intent = new Intent(app, ConfiguracionPreviaActivity.class).putExtra("usuario", alias).putExtra("mac", "AA:BB:CC:DD:EE:FF");
        ConfiguracionPreviaActivity previa = Robolectric.buildActivity(ConfiguracionPreviaActivity.class, intent).setup().get();
        Servidor.esperar(() -> Servidor.mensajeDialogo().equals("Ya inició sesión en otro dispositivo. \n¿Desea cambiar de dispositivo?"));
        return previa;
    }

    @Test
    public void cambiarDeDispositivoGuardaEstaMac() throws Exception {
        String alias = Servidor.crearUsuario(true);
        ConfiguracionPreviaActivity previa = sesionEnOtroDispositivo(alias);
        // The first dialog shown in this test is the progress dialog. It is kept so its state can
        // be checked after the positive answer.
        ProgressDialog progreso = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen closes its progress dialog before it leaves for the menu.
        assertFalse(shadowOf(previa).peekNextStartedActivity() != null && progreso.isShowing());
        Servidor.esperarInicio(previa, MainActivity.class);
        assertFalse(progreso.isShowing());
        // The server update may land after the menu opens, so the stored MAC is polled until it
        // equals what getMacAddr() reports.
        Servidor.esperar(() -> Servidor.consultar("SELECT mac_address FROM usuarios WHERE alias = ?", alias)
                .equals(ConfiguracionPreviaActivity.getMacAddr()));
    }

    @Test
    public void noCambiarDeDispositivoVuelveAlInicioSinPreferencias() throws Exception {
        String alias = Servidor.crearUsuario(true);
        ConfiguracionPreviaActivity previa = sesionEnOtroDispositivo(alias);
        // Declining must go back to the login screen, clear every preference and leave the
        // server's MAC unchanged.
        Servidor.pulsarDialogo(DialogInterface.BUTTON_NEGATIVE);
        Servidor.esperarInicio(previa, InicioSesionActivity.class);
        assertTrue(prefs().getAll().isEmpty());
        assertEquals("AA:BB:CC:DD:EE:FF", Servidor.consultar("SELECT mac_address FROM usuarios WHERE alias = ?", alias));
    }
}
