package com.example.botonrosav6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.botonrosav6.R;

/**
 * Binds R.layout.fragment_home: the four alert buttons and txvGeoreferencia. All five are required.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bttBotonRosa;

  @NonNull
  public final Button bttMensajeAdulto;

  @NonNull
  public final Button bttMensajeNegocio;

  @NonNull
  public final Button bttMensajeVehiculo;

  @NonNull
  public final TextView txvGeoreferencia;

  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull Button bttBotonRosa,
      @NonNull Button bttMensajeAdulto,
      @NonNull Button bttMensajeNegocio,
      @NonNull Button bttMensajeVehiculo,
      @NonNull TextView txvGeoreferencia) {
    this.rootView = rootView;
    this.bttBotonRosa = bttBotonRosa;
    this.bttMensajeAdulto = bttMensajeAdulto;
    this.bttMensajeNegocio = bttMensajeNegocio;
    this.bttMensajeVehiculo = bttMensajeVehiculo;
    this.txvGeoreferencia = txvGeoreferencia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bttBotonRosa;
      Button bttBotonRosa = ViewBindings.findChildViewById(rootView, id);
      if (bttBotonRosa == null) {
        break missingId;
      }

      id = R.id.bttMensajeAdulto;
      Button bttMensajeAdulto = ViewBindings.findChildViewById(rootView, id);
      if (bttMensajeAdulto == null) {
        break missingId;
      }

      id = R.id.bttMensajeNegocio;
      Button bttMensajeNegocio = ViewBindings.findChildViewById(rootView, id);
      if (bttMensajeNegocio == null) {
        break missingId;
      }

      id = R.id.bttMensajeVehiculo;
      Button bttMensajeVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (bttMensajeVehiculo == null) {
        break missingId;
      }

      id = R.id.txvGeoreferencia;
      TextView txvGeoreferencia = ViewBindings.findChildViewById(rootView, id);
      if (txvGeoreferencia == null) {
        break missingId;
      }

      return new FragmentHomeBinding((LinearLayout) rootView,
          bttBotonRosa, bttMensajeAdulto, bttMensajeNegocio, bttMensajeVehiculo, txvGeoreferencia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
