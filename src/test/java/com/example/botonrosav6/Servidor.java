/*
 * Keeps the PHP server under stubs/server answering at R.string.url, starting it with php -S when
 * needed, and exposes its side to tests: HTTP GETs, the mail file correo.txt and the SQLite
 * database, both under stubs/server/data. crearUsuario, ultimoCorreo and enlace chain together:
 * register over HTTP, read the newest mail to the address, pull out its link, then GET the link to
 * validate. esperar pumps Robolectric's main looper while polling, so the app's network answers
 * get handled on the main thread.
 */
package com.example.botonrosav6;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server stand-in of stubs/server at R.string.url, started here when it does not answer; its
 * mail file and its database; and waiting for the app's asynchronous answers.
 */
final class Servidor {
    /**
     * The password every created or registered user shares; tests log in with it.
     */
    static final String CONTRASENA = "clave1";
    /**
     * Resolved against the working directory, which must be the project root.
     */
    private static final File DATOS = new File("stubs/server/data");

    private Servidor() {
    }

    static String url() {
        // get() appends routes straight onto this, so the string has to end with '/'.
        return RuntimeEnvironment.getApplication().getString(R.string.url);
    }

    static void iniciar() throws Exception {
        if (responde()) {
            return;
        }
        URL servidor = new URL(url());
        // PHP's built-in server binds the URL's host and port, serves stubs/server through
        // router.php, and logs to target/php.log.
        Process php = new ProcessBuilder("php", "-S", servidor.getHost() + ":" + servidor.getPort(), "-t", "stubs/server",
                "stubs/server/router.php").redirectErrorStream(true).redirectOutput(new File("target/php.log")).start();
        // Kills php when the JVM exits, so one server serves every test in the run.
        Runtime.getRuntime().addShutdownHook(new Thread(php::destroy));
        // Polls up to 100 times, 100 ms apart, about 10 seconds.
        for (int i = 0; i < 100 && !responde(); i++) {
            Thread.sleep(100);
        }
        assertTrue("El servidor no arrancó", responde());
    }

    /**
     * Any exception, a refused connection or an error status, counts as not answering.
     */
    private static boolean responde() {
        try {
            get("obtenerPoliticas.php");
            return true;
        } catch (Exception noResponde) {
            return false;
        }
    }

    static String get(String ruta) throws Exception {
        // Absolute links from mails are used as they are; relative routes go after url().
        HttpURLConnection conexion = (HttpURLConnection) new URL(ruta.startsWith("http") ? ruta : url() + ruta).openConnection();
        // getInputStream throws for error statuses, so a failed request surfaces as an exception.
        try (InputStream entrada = conexion.getInputStream()) {
            return new String(entrada.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A registered user, validated through the mailed link when validar; returns the alias. */
    static String crearUsuario(boolean validar) throws Exception {
        // 10000000 plus a value from 0 to 89999998 gives 10000000 to 99999998, always eight
        // digits, so the alias is 'u' plus 8 digits.
        String alias = "u" + (10000000 + new Random().nextInt(89999999));
        get("registrarUsuario.php?alias=" + alias + "&correo=" + alias + "@correo.mx&contrasena=" + CONTRASENA);
        if (validar) {
            get(enlace(ultimoCorreo(alias + "@correo.mx")));
        }
        return alias;
    }

    /**
     * Mails are separated by '----\n', each starting 'Para: <address>\n'; scanning from the end
     * returns the newest, so after two registrations to one address the second mail wins.
     */
    static String ultimoCorreo(String para) throws Exception {
        String[] correos = new String(Files.readAllBytes(new File(DATOS, "correo.txt").toPath()), StandardCharsets.UTF_8).split("----\n");
        for (int i = correos.length - 1; i >= 0; i--) {
            if (correos[i].startsWith("Para: " + para + "\n")) {
                return correos[i];
            }
        }
        throw new AssertionError("Sin correo para " + para);
    }

    static String enlace(String correo) {
        Matcher m = Pattern.compile("http://\\S+").matcher(correo);
        m.find();
        return m.group();
    }

    /** First column of the first row of a query on the server's database. */
    static String consultar(String sql, String... valores) {
        // Opened read-only and closed in finally; stringForQuery throws when the query returns no
        // row.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(DATOS, "botonrosa.sqlite").getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.stringForQuery(db, sql, valores);
        } finally {
            db.close();
        }
    }

    /** Runs the main looper until the app's asynchronous work makes condicion true. */
    static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // Up to 200 rounds of idle plus 50 ms, about 10 seconds; idling first lets posted
        // callbacks run before each check.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("Tiempo agotado");
    }

    /** Waits until actividad starts an activity of class clase, skipping any other it starts. */
    static Intent esperarInicio(Activity actividad, Class<?> clase) throws InterruptedException {
        // A one-element array lets the lambda hand back the match.
        Intent[] encontrada = new Intent[1];
        esperar(() -> {
            // Each started intent is consumed, and non-matching ones are dropped for good.
            for (Intent i; (i = shadowOf(actividad).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(clase.getName())) {
                    encontrada[0] = i;
                    return true;
                }
            }
            return false;
        });
        return encontrada[0];
    }

    static String mensajeDialogo() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // An empty string when no dialog exists lets startsWith checks keep waiting instead of
        // throwing.
        return dialogo == null ? "" : ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the latest alert dialog, either kind. */
    static void pulsarDialogo(int boton) {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // Platform and AppCompat alert dialogs are unrelated classes with the same getButton.
        if (dialogo instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialogo).getButton(boton).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialogo).getButton(boton).performClick();
        }
        // Idling runs work the click handler posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
