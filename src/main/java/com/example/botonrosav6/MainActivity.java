package com.example.botonrosav6;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.botonrosav6.ui.gallery.GalleryFragment;
import com.example.botonrosav6.ui.home.HomeFragment;

/**
 * Shows the alert buttons (HomeFragment); the options menu switches to managing them
 * (GalleryFragment) and back.
 */
public class MainActivity extends AppCompatActivity {

    private static final int MENU_INICIO = 1;
    private static final int MENU_BOTONES = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            mostrarFragmento(new HomeFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_INICIO, Menu.NONE, "Inicio");
        menu.add(Menu.NONE, MENU_BOTONES, Menu.NONE, "Administrar botones");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_INICIO) {
            mostrarFragmento(new HomeFragment());
            return true;
        } else if (item.getItemId() == MENU_BOTONES) {
            mostrarFragmento(new GalleryFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void mostrarFragmento(Fragment fragmento) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contenedor, fragmento)
                .commit();
    }
}
