/*
 * Checks that SQLite.onUpgrade leaves each of the six app tables present and empty. Rows are added
 * first, so empty counts afterwards come from the upgrade and not from a fresh database.
 * queryNumEntries fails on a missing table, so the loop also proves every table was recreated.
 */
package com.example.botonrosav6;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteTest {

    @Test
    public void actualizarLaVersionRehaceCadaTablaVacia() {
        SQLite bd = new SQLite(RuntimeEnvironment.getApplication());
        bd.agregarRosa("Lunar", "Peligro", "5533333333", "", "", "", "");
        bd.agregarTipoBoton(1, "contactoRosa");
        SQLiteDatabase db = bd.getWritableDatabase();
        // onUpgrade is called directly with VERSION_BD+1 instead of reopening with a new version.
        bd.onUpgrade(db, SQLite.VERSION_BD, SQLite.VERSION_BD + 1);
        for (String tabla : new String[]{"login", "contactoAdulto", "contactoNegocio", "contactoVehiculo", "contactoRosa", "botonFisico"}) {
            assertEquals(tabla, 0, DatabaseUtils.queryNumEntries(db, tabla));
        }
    }
}
