/*
 * Binds the activity_ingresar_codigo layout, keeping its one Button, six EditText views and one
 * TextView in final fields. inflate creates the view tree and passes its root to bind. bind stops
 * at the first id it cannot find and throws a NullPointerException naming it; otherwise it wraps
 * the root LinearLayout, which getRoot returns.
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

public final class ActivityIngresarCodigoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEnviar;

  /**
   * etN1 to etN6 are bound to the ids et_n1 to et_n6 in that order, and bind checks them in that
   * order right after btn_enviar.
   */
  @NonNull
  public final EditText etN1;

  @NonNull
  public final EditText etN2;

  @NonNull
  public final EditText etN3;

  @NonNull
  public final EditText etN4;

  @NonNull
  public final EditText etN5;

  @NonNull
  public final EditText etN6;

  @NonNull
  public final TextView tvVista;

  /**
   * Private; only bind calls it, and only after every lookup has returned a view.
   */
  private ActivityIngresarCodigoBinding(@NonNull LinearLayout rootView, @NonNull Button btnEnviar,
      @NonNull EditText etN1, @NonNull EditText etN2, @NonNull EditText etN3, @NonNull EditText etN4,
      @NonNull EditText etN5, @NonNull EditText etN6, @NonNull TextView tvVista) {
    this.rootView = rootView;
    this.btnEnviar = btnEnviar;
    this.etN1 = etN1;
    this.etN2 = etN2;
    this.etN3 = etN3;
    this.etN4 = etN4;
    this.etN5 = etN5;
    this.etN6 = etN6;
    this.tvVista = tvVista;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIngresarCodigoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller must place getRoot() somewhere
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIngresarCodigoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, not parent, and attaching
    // is done below; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_ingresar_codigo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIngresarCodigoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still set to that view's id. Example: if et_n4 is
    // missing, btn_enviar and et_n1 to et_n3 are found, id is R.id.et_n4 at the break, and et_n5,
    // et_n6 and tv_vista are never looked up.
    missingId: {
      id = R.id.btn_enviar;
      Button btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.et_n1;
      EditText etN1 = ViewBindings.findChildViewById(rootView, id);
      if (etN1 == null) {
        break missingId;
      }

      id = R.id.et_n2;
      EditText etN2 = ViewBindings.findChildViewById(rootView, id);
      if (etN2 == null) {
        break missingId;
      }

      id = R.id.et_n3;
      EditText etN3 = ViewBindings.findChildViewById(rootView, id);
      if (etN3 == null) {
        break missingId;
      }

      id = R.id.et_n4;
      EditText etN4 = ViewBindings.findChildViewById(rootView, id);
      if (etN4 == null) {
        break missingId;
      }

      id = R.id.et_n5;
      EditText etN5 = ViewBindings.findChildViewById(rootView, id);
      if (etN5 == null) {
        break missingId;
      }

      id = R.id.et_n6;
      EditText etN6 = ViewBindings.findChildViewById(rootView, id);
      if (etN6 == null) {
        break missingId;
      }

      id = R.id.tv_vista;
      TextView tvVista = ViewBindings.findChildViewById(rootView, id);
      if (tvVista == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when rootView is not a LinearLayout.
      return new ActivityIngresarCodigoBinding((LinearLayout) rootView, btnEnviar, etN1, etN2, etN3,
          etN4, etN5, etN6, tvVista);
    }
    // getResourceName gives the readable name of the id that failed, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
