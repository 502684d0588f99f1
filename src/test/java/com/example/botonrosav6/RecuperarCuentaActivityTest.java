/*
 * Walks the password recovery flow against Servidor: asking for a code by email, typing the six
 * digits and saving a new password, then logging in with it through
 * InicioSesionActivityTest.ingresar. Each screen is built from the Intent the previous one
 * started, so extras such as the email pass along. The helpers fill a screen's fields and press
 * its button without waiting for an answer. The failure cases cover an empty or unknown email, a
 * wrong code, and passwords that differ or are too short.
 */
package com.example.botonrosav6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class RecuperarCuentaActivityTest {
    /**
     * The six code boxes, in order.
     */
    private static final int[] DIGITOS = {R.id.et_n1, R.id.et_n2, R.id.et_n3, R.id.et_n4, R.id.et_n5, R.id.et_n6};

    @Before
    public void preparar() throws Exception {
        Servidor.iniciar();
    }

    private RecuperarCuentaActivity pedirCodigo(String correo) {
        RecuperarCuentaActivity recuperar = Robolectric.buildActivity(RecuperarCuentaActivity.class).setup().get();
        ((EditText) recuperar.findViewById(R.id.edtCorreoRC)).setText(correo);
        recuperar.findViewById(R.id.bttEnviarRC).performClick();
        return recuperar;
    }

    private IngresarCodigoActivity ingresarCodigo(Intent intent, String codigo) {
        IngresarCodigoActivity pantalla = Robolectric.buildActivity(IngresarCodigoActivity.class, intent).setup().get();
        // codigo needs at least six characters, one per box. For "482913", the first box gets "4"
        // and the sixth gets "3".
        for (int i = 0; i < DIGITOS.length; i++) {
            ((EditText) pantalla.findViewById(DIGITOS[i])).setText(codigo.substring(i, i + 1));
        }
        pantalla.findViewById(R.id.btn_enviar).performClick();
        return pantalla;
    }

    private IngresarContraseniaActivity nuevaContrasena(Intent intent, String c1, String c2) {
        IngresarContraseniaActivity pantalla = Robolectric.buildActivity(IngresarContraseniaActivity.class, intent).setup().get();
        ((EditText) pantalla.findViewById(R.id.et_contraseña1)).setText(c1);
        ((EditText) pantalla.findViewById(R.id.et_contraseña2)).setText(c2);
        pantalla.findViewById(R.id.btn_guardar).performClick();
        return pantalla;
    }

    @Test
    public void codigoPorCorreoPermiteCambiarLaContrasena() throws Exception {
        String alias = Servidor.crearUsuario(true);
        String correo = alias + "@correo.mx";
        Intent codigo = Servidor.esperarInicio(pedirCodigo(correo), IngresarCodigoActivity.class);
        // The code is taken as the first standalone run of exactly six digits in the last mail
        // sent to this address.
        Matcher m = Pattern.compile("\\b\\d{6}\\b").matcher(Servidor.ultimoCorreo(correo));
        m.find();

        IngresarCodigoActivity pantallaCodigo = ingresarCodigo(codigo, m.group());
        // The code screen shows the email it received through the Intent.
        assertEquals(correo, ((TextView) pantallaCodigo.findViewById(R.id.tv_vista)).getText().toString());
        Intent contrasena = Servidor.esperarInicio(pantallaCodigo, IngresarContraseniaActivity.class);
        Servidor.esperarInicio(nuevaContrasena(contrasena, "nueva1", "nueva1"), InicioSesionActivity.class);

        Servidor.esperarInicio(InicioSesionActivityTest.ingresar(alias, "nueva1"), ConfiguracionPreviaActivity.class);
    }

    @Test
    public void correoVacioODesconocidoYCodigoIncorrecto() throws Exception {
        assertEquals("Vacio", ((EditText) pedirCodigo("").findViewById(R.id.edtCorreoRC)).getError().toString());
        pedirCodigo("nadie@correo.mx");
        Servidor.esperar(() -> Servidor.mensajeDialogo().equals("El correo no está registrado"));

        String correo = Servidor.crearUsuario(true) + "@correo.mx";
        Intent codigo = Servidor.esperarInicio(pedirCodigo(correo), IngresarCodigoActivity.class);
        String recibido = Servidor.consultar("SELECT codigo FROM usuarios WHERE correo = ?", correo);
        // Any code but the stored one is used: "000000", unless that is the real code, in which
        // case "111111".
        ingresarCodigo(codigo, recibido.equals("000000") ? "111111" : "000000");
        Servidor.esperar(() -> Servidor.mensajeDialogo().equals("Código incorrecto"));
    }

    @Test
    public void contrasenasDistintasOCortasNoSeEnvian() throws Exception {
        String alias = Servidor.crearUsuario(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IngresarContraseniaActivity.class)
                .putExtra("correo", alias + "@correo.mx");
        // The account goes through the code steps on the server first. An unchanged password at
        // the end therefore points to the screen's own checks.
        Servidor.get("enviarCodigo.php?correo=" + alias + "@correo.mx");
        Servidor.get("validarCodigo.php?correo=" + alias + "@correo.mx&codigo="
                + Servidor.consultar("SELECT codigo FROM usuarios WHERE alias = ?", alias));

        nuevaContrasena(intent, "nueva1", "nueva2");
        assertEquals("Las contraseñas no coinciden", Servidor.mensajeDialogo());
        nuevaContrasena(intent, "abc", "abc");
        assertEquals("La contraseña debe contener al menos 4 digitos", Servidor.mensajeDialogo());
        // Half a second of real time, followed by running the looper, gives any request that was
        // sent the chance to land before the password is read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The password is still the one that crearUsuario set.
        assertEquals(Servidor.CONTRASENA, Servidor.consultar("SELECT contrasena FROM usuarios WHERE alias = ?", alias));
    }
}
