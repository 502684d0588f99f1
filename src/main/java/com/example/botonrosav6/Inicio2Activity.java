/*
 * Second splash screen with the action bar hidden. It advances a progress bar once per second over
 * a 5-second CountDownTimer, then opens InicioSesionActivity and finishes itself, and onDestroy
 * cancels the timer if the screen goes away earlier.
 */
package com.example.botonrosav6;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class Inicio2Activity extends AppCompatActivity {
    public static final int segundos = 5;
    public static final int milisegundos = segundos * 1000;
    private ProgressBar progreso;
    private CountDownTimer temporizador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio2);
        ActionBar actionbar = getSupportActionBar();
        actionbar.hide();
        progreso = findViewById(R.id.progreso);
        // The maximum is segundos - 2 = 3 steps while the countdown lasts 5 seconds, so the bar is
        // full about 2 seconds before onFinish; the ProgressBar holds larger values at the
        // maximum.
        progreso.setMax(max_progreso());
        empezaranimacion();
    }

    public void empezaranimacion() {
        temporizador = new CountDownTimer(milisegundos, 1000L) {
            @Override
            public void onTick(long milisUntilFinished) {
                progreso.setProgress(establecer_progreso(milisUntilFinished));
            }

            @Override
            public void onFinish() {
                Intent nuevoForm = new Intent(Inicio2Activity.this, InicioSesionActivity.class);
                startActivity(nuevoForm);
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before it ends does not open the next screen.
        temporizador.cancel();
        super.onDestroy();
    }

    public int establecer_progreso(long miliseconds) {
        // Elapsed whole seconds: with 2000 ms left, (5000 - 2000) / 1000 = 3; integer division
        // drops partial seconds, so 4990 ms left gives 0.
        return (int) ((milisegundos - miliseconds) / 1000);
    }

    public int max_progreso() {
        return segundos - 2;
    }
}
