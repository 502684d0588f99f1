/*
 * Inflates the app's generated view bindings to check that each finds the views of its layout,
 * since a generated binding fails when a required view is absent. Two checks go further: a nested
 * view has the expected parent, and a view carries the expected id.
 */
package com.example.botonrosav6.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    @Test
    public void cadaBindingEncuentraLasVistasDeSuLayout() {
        // The AppCompat theme is needed for layouts using AppCompat widgets or attributes.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat));
        ActivityDatosVehiculoBinding vehiculo = ActivityDatosVehiculoBinding.inflate(inflater);
        // spnBtn sits inside lnrBotonFisico, so a nested lookup below the root's children worked.
        assertSame(vehiculo.lnrBotonFisico, vehiculo.spnBtn.getParent());
        assertEquals(com.example.botonrosav6.R.id.tv_vista, ActivityIngresarCodigoBinding.inflate(inflater).tvVista.getId());
        ActivityIngresarContraseniaBinding.inflate(inflater);
        ActivityInicioBinding.inflate(inflater);
        ActivityInicio2Binding.inflate(inflater);
        FragmentGalleryBinding.inflate(inflater);
        FrameLayout padre = new FrameLayout(RuntimeEnvironment.getApplication());
        // With attachToParent true, the inflated root is added to padre.
        assertSame(padre, FragmentHomeBinding.inflate(inflater, padre, true).getRoot().getParent());
    }
}
