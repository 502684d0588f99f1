/*
 * Drives RegistroActivity under Robolectric against the local PHP server that Servidor keeps
 * running, and checks sign-up end to end. Each test opens registration with an alias and the
 * shared password as extras, types an email and presses register. It then opens the
 * TerminosActivity that registration started for a result and hands that result back by hand. One
 * test accepts the terms and validates through the mailed link before login succeeds; the other
 * covers an empty email, cancelled terms and a taken alias, and checks rows in the server's
 * database.
 */
package com.example.botonrosav6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistroActivityTest {

    @Before
    public void preparar() throws Exception {
        // Runs before every test; it returns at once when the server already answers, so only the
        // first test of a run pays the startup wait.
        Servidor.iniciar();
    }

    /** RegistroActivity as the login opens it, with the terms screen it asks for. */
    private RegistroActivity registrar(String alias, String correo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistroActivity.class)
                .putExtra("nombre", alias).putExtra("contrasena", Servidor.CONTRASENA);
        // setup() runs create, start and resume, so the layout exists before findViewById.
        RegistroActivity registro = Robolectric.buildActivity(RegistroActivity.class, intent).setup().get();
        ((EditText) registro.findViewById(R.id.edtCorreoR)).setText(correo);
        registro.findViewById(R.id.bttRegistrarR).performClick();
        return registro;
    }

    private TerminosActivity terminos(RegistroActivity registro) {
        // getNextStartedActivityForResult consumes the queued intent, and is null when
        // registration started nothing; the next call sees the following one.
        Intent intent = shadowOf(registro).getNextStartedActivityForResult().intent;
        assertEquals(TerminosActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TerminosActivity.class, intent).setup().get();
    }

    @Test
    public void registroValidadoPorCorreoPermiteIngresar() throws Exception {
        // The alias is 'r' plus nanoTime mod 100000000 (at most 8 digits), so reruns against the
        // persistent server database are unlikely to hit a taken alias.
        String alias = "r" + System.nanoTime() % 100000000;
        RegistroActivity registro = registrar(alias, alias + "@correo.mx");
        TerminosActivity terminos = terminos(registro);
        TextView texto = terminos.findViewById(R.id.txvTerminos);
        // The terms text arrives asynchronously from the server; checking the box earlier would
        // race that load.
        Servidor.esperar(() -> texto.getText().length() > 0);
        ((CheckBox) terminos.findViewById(R.id.chbAceptar)).setChecked(true);
        terminos.findViewById(R.id.bttAceptarTerminos).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(terminos).getResultCode());

        // Delivers RESULT_OK to RegistroActivity's onActivityResult as if the terms screen had
        // returned, which sends the registration request.
        shadowOf(registro).receiveResult(terminos.getIntent(), Activity.RESULT_OK, null);
        Servidor.esperarInicio(registro, InicioSesionActivity.class);
        assertEquals("Validar su registro en su correo para poder acceder a nuestra aplicación", ShadowToast.getTextOfLatestToast());

        // Logging in before validation must be refused with a dialog beginning 'Validar'.
        InicioSesionActivityTest.ingresar(alias, Servidor.CONTRASENA);
        Servidor.esperar(() -> Servidor.mensajeDialogo().startsWith("Validar"));
        // Fetching the link from the newest mail to this address validates the account, so the
        // second login reaches ConfiguracionPreviaActivity.
        Servidor.get(Servidor.enlace(Servidor.ultimoCorreo(alias + "@correo.mx")));
        InicioSesionActivity login = InicioSesionActivityTest.ingresar(alias, Servidor.CONTRASENA);
        Servidor.esperarInicio(login, ConfiguracionPreviaActivity.class);
    }

    @Test
    public void terminosRechazadosYAliasOcupadoNoRegistran() throws Exception {
        RegistroActivity sinCorreo = registrar("nuevo", "");
        // An empty email only sets the 'Vacio' error on the field and starts no terms screen.
        assertEquals("Vacio", ((EditText) sinCorreo.findViewById(R.id.edtCorreoR)).getError().toString());
        assertNull(shadowOf(sinCorreo).getNextStartedActivityForResult());

        String alias = "c" + System.nanoTime() % 100000000;
        RegistroActivity registro = registrar(alias, alias + "@correo.mx");
        TerminosActivity terminos = terminos(registro);
        // Accept stays disabled until the checkbox is ticked.
        assertFalse(terminos.findViewById(R.id.bttAceptarTerminos).isEnabled());
        terminos.findViewById(R.id.bttCancelarTerminos).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(terminos).getResultCode());
        shadowOf(registro).receiveResult(terminos.getIntent(), Activity.RESULT_CANCELED, null);
        // Sleep then idle gives any request the cancellation might send time to land, so the zero
        // count is meaningful.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", Servidor.consultar("SELECT count(*) FROM usuarios WHERE alias = ?", alias));

        // Registers and validates a user straight over HTTP, so the alias is already taken.
        String ocupado = Servidor.crearUsuario(true);
        RegistroActivity repetido = registrar(ocupado, "otro" + alias + "@correo.mx");
        shadowOf(repetido).receiveResult(terminos(repetido).getIntent(), Activity.RESULT_OK, null);
        // The app must stay on registration (not finishing) and show a dialog starting 'El alias';
        // the count of one shows no second row was added.
        Servidor.esperar(() -> !repetido.isFinishing() && Servidor.mensajeDialogo().startsWith("El alias"));
        assertEquals("1", Servidor.consultar("SELECT count(*) FROM usuarios WHERE alias = ?", ocupado));
    }
}
