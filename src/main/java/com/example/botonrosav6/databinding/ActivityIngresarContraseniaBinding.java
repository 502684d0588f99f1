/*
 * Binds the activity_ingresar_contrasenia layout, keeping its Button, its two EditText views and
 * its TextView in final fields. Either inflate method builds the view tree and hands its root to
 * bind. bind throws a NullPointerException naming the first missing id; otherwise it returns an
 * instance whose getRoot is the root LinearLayout.
 */
package com.example.botonrosav6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.botonrosav6.R;

public final class ActivityIngresarContraseniaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGuardar;

  /**
   * The field names do not match the resource ids letter for letter: etContraseA1 is bound to
   * R.id.et_contraseña1 and etContraseA2 to R.id.et_contraseña2, so search by the id when tracing
   * the layout.
   */
  @NonNull
  public final EditText etContraseA1;

  @NonNull
  public final EditText etContraseA2;

  @NonNull
  public final TextView tvVista;

  private ActivityIngresarContraseniaBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGuardar, @NonNull EditText etContraseA1, @NonNull EditText etContraseA2,
      @NonNull TextView tvVista) {
    this.rootView = rootView;
    this.btnGuardar = btnGuardar;
    this.etContraseA1 = etContraseA1;
    this.etContraseA2 = etContraseA2;
    this.tvVista = tvVista;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIngresarContraseniaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIngresarContraseniaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the inflated layout itself; a null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_ingresar_contrasenia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIngresarContraseniaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order btn_guardar, et_contraseña1, et_contraseña2, tv_vista; if
    // et_contraseña2 is absent, id is R.id.et_contraseña2 at the break and tv_vista is never
    // searched.
    missingId: {
      id = R.id.btn_guardar;
      Button btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.et_contraseña1;
      EditText etContraseA1 = ViewBindings.findChildViewById(rootView, id);
      if (etContraseA1 == null) {
        break missingId;
      }

      id = R.id.et_contraseña2;
      EditText etContraseA2 = ViewBindings.findChildViewById(rootView, id);
      if (etContraseA2 == null) {
        break missingId;
      }

      // tv_vista is the same R.id constant that ActivityIngresarCodigoBinding looks up; each
      // binding searches only under its own root, so the two never pick up each other's view.
      id = R.id.tv_vista;
      TextView tvVista = ViewBindings.findChildViewById(rootView, id);
      if (tvVista == null) {
        break missingId;
      }

      return new ActivityIngresarContraseniaBinding((LinearLayout) rootView, btnGuardar,
          etContraseA1, etContraseA2, tvVista);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
