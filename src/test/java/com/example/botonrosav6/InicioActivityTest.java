/*
 * Drives the launch sequence on Robolectric's paused main looper. InicioActivity starts
 * Inicio2Activity after six simulated seconds, and Inicio2Activity starts InicioSesionActivity
 * after six more.
 */
package com.example.botonrosav6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InicioActivityTest {

    @Test
    public void arranqueLlegaAlInicioDeSesion() {
        ActivityController<InicioActivity> inicio = Robolectric.buildActivity(InicioActivity.class).setup();
        ProgressBar progreso = inicio.get().findViewById(R.id.progreso);
        // Two seconds of looper time in, the bar must read 2. Four more seconds make six in all,
        // and by then the next screen must have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, progreso.getProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent siguiente = shadowOf(inicio.get()).getNextStartedActivity();
        assertEquals(Inicio2Activity.class.getName(), siguiente.getComponent().getClassName());

        // Inicio2Activity is built from the captured Intent, so it gets whatever extras the first
        // screen sent.
        Inicio2Activity inicio2 = Robolectric.buildActivity(Inicio2Activity.class, siguiente).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(InicioSesionActivity.class.getName(),
                shadowOf(inicio2).getNextStartedActivity().getComponent().getClassName());
        // This only checks that the login screen sets up without throwing.
        Robolectric.buildActivity(InicioSesionActivity.class).setup();
    }
}
