package com.example.botonrosav6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.botonrosav6.R;

/**
 * Binds R.layout.fragment_gallery: the four buttons of the managed alerts. All four are required.
 */
public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bttAdulto;

  @NonNull
  public final Button bttNegocio;

  @NonNull
  public final Button bttRosa;

  @NonNull
  public final Button bttVehiculo;

  private FragmentGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull Button bttAdulto,
      @NonNull Button bttNegocio,
      @NonNull Button bttRosa,
      @NonNull Button bttVehiculo) {
    this.rootView = rootView;
    this.bttAdulto = bttAdulto;
    this.bttNegocio = bttNegocio;
    this.bttRosa = bttRosa;
    this.bttVehiculo = bttVehiculo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bttAdulto;
      Button bttAdulto = ViewBindings.findChildViewById(rootView, id);
      if (bttAdulto == null) {
        break missingId;
      }

      id = R.id.bttNegocio;
      Button bttNegocio = ViewBindings.findChildViewById(rootView, id);
      if (bttNegocio == null) {
        break missingId;
      }

      id = R.id.bttRosa;
      Button bttRosa = ViewBindings.findChildViewById(rootView, id);
      if (bttRosa == null) {
        break missingId;
      }

      id = R.id.bttVehiculo;
      Button bttVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (bttVehiculo == null) {
        break missingId;
      }

      return new FragmentGalleryBinding((LinearLayout) rootView,
          bttAdulto, bttNegocio, bttRosa, bttVehiculo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
