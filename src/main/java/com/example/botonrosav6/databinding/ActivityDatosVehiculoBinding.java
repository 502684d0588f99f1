/*
 * Binds the views of the activity_datos_vehiculo layout to typed final fields, so callers can
 * reach them without calling findViewById themselves. Callers either use one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up all 26 views by id in a fixed order. It throws a NullPointerException naming the first view
 * it cannot find, so an instance exists only when every view was found. getRoot then hands back
 * the LinearLayout at the top of the tree, which is what gets shown or attached.
 */
package com.example.botonrosav6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.botonrosav6.R;

/**
 * Holds one reference per view; each is set once in the private constructor and never reassigned.
 */
public final class ActivityDatosVehiculoBinding implements ViewBinding {
  /**
   * The top of the inflated tree, exposed only through getRoot; bind casts whatever root it is
   * given to LinearLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field points at the view with the matching id inside rootView, and none can be
   * null, because bind refuses to build an instance when any lookup fails.
   */
  @NonNull
  public final Button bttAgregarContactoCincoVehiculo;

  @NonNull
  public final Button bttAgregarContactoCuatroVehiculo;

  @NonNull
  public final Button bttAgregarContactoDosVehiculo;

  @NonNull
  public final Button bttAgregarContactoTresVehiculo;

  @NonNull
  public final Button bttAgregarContactoUnoVehiculo;

  @NonNull
  public final Button bttCancelarDatosVehiculo;

  @NonNull
  public final Button bttGuardarDatosVehiculo;

  @NonNull
  public final EditText edtAnio;

  @NonNull
  public final EditText edtChoferDos;

  @NonNull
  public final EditText edtChoferTres;

  @NonNull
  public final EditText edtChoferUno;

  @NonNull
  public final EditText edtColor;

  @NonNull
  public final EditText edtContactoCincoVehiculo;

  @NonNull
  public final EditText edtContactoCuatroVehiculo;

  @NonNull
  public final EditText edtContactoDosVehiculo;

  @NonNull
  public final EditText edtContactoTresVehiculo;

  @NonNull
  public final EditText edtContactoUnoVehiculo;

  @NonNull
  public final EditText edtMarca;

  @NonNull
  public final EditText edtMensajeVehiculo;

  @NonNull
  public final EditText edtModelo;

  @NonNull
  public final EditText edtNumeroSerie;

  @NonNull
  public final EditText edtPlacas;

  @NonNull
  public final ImageView imgBtn1;

  @NonNull
  public final ImageView imgBtn2;

  /**
   * A LinearLayout nested below the root, separate from rootView itself; bind finds it by its own
   * id like any other view.
   */
  @NonNull
  public final LinearLayout lnrBotonFisico;

  /**
   * The last view bind looks up, so its id is the last one that can ever appear in the
   * missing-view message.
   */
  @NonNull
  public final Spinner spnBtn;

  /**
   * Private, so bind is the only way to obtain an instance; arguments come in the same order bind
   * finds the views, and swapping two arguments of the same type would still compile but point
   * fields at the wrong views.
   */
  private ActivityDatosVehiculoBinding(@NonNull LinearLayout rootView,
      @NonNull Button bttAgregarContactoCincoVehiculo,
      @NonNull Button bttAgregarContactoCuatroVehiculo,
      @NonNull Button bttAgregarContactoDosVehiculo,
      @NonNull Button bttAgregarContactoTresVehiculo,
      @NonNull Button bttAgregarContactoUnoVehiculo, @NonNull Button bttCancelarDatosVehiculo,
      @NonNull Button bttGuardarDatosVehiculo, @NonNull EditText edtAnio,
      @NonNull EditText edtChoferDos, @NonNull EditText edtChoferTres,
      @NonNull EditText edtChoferUno, @NonNull EditText edtColor,
      @NonNull EditText edtContactoCincoVehiculo, @NonNull EditText edtContactoCuatroVehiculo,
      @NonNull EditText edtContactoDosVehiculo, @NonNull EditText edtContactoTresVehiculo,
      @NonNull EditText edtContactoUnoVehiculo, @NonNull EditText edtMarca,
      @NonNull EditText edtMensajeVehiculo, @NonNull EditText edtModelo,
      @NonNull EditText edtNumeroSerie, @NonNull EditText edtPlacas, @NonNull ImageView imgBtn1,
      @NonNull ImageView imgBtn2, @NonNull LinearLayout lnrBotonFisico, @NonNull Spinner spnBtn) {
    this.rootView = rootView;
    this.bttAgregarContactoCincoVehiculo = bttAgregarContactoCincoVehiculo;
    this.bttAgregarContactoCuatroVehiculo = bttAgregarContactoCuatroVehiculo;
    this.bttAgregarContactoDosVehiculo = bttAgregarContactoDosVehiculo;
    this.bttAgregarContactoTresVehiculo = bttAgregarContactoTresVehiculo;
    this.bttAgregarContactoUnoVehiculo = bttAgregarContactoUnoVehiculo;
    this.bttCancelarDatosVehiculo = bttCancelarDatosVehiculo;
    this.bttGuardarDatosVehiculo = bttGuardarDatosVehiculo;
    this.edtAnio = edtAnio;
    this.edtChoferDos = edtChoferDos;
    this.edtChoferTres = edtChoferTres;
    this.edtChoferUno = edtChoferUno;
    this.edtColor = edtColor;
    this.edtContactoCincoVehiculo = edtContactoCincoVehiculo;
    this.edtContactoCuatroVehiculo = edtContactoCuatroVehiculo;
    this.edtContactoDosVehiculo = edtContactoDosVehiculo;
    this.edtContactoTresVehiculo = edtContactoTresVehiculo;
    this.edtContactoUnoVehiculo = edtContactoUnoVehiculo;
    this.edtMarca = edtMarca;
    this.edtMensajeVehiculo = edtMensajeVehiculo;
    this.edtModelo = edtModelo;
    this.edtNumeroSerie = edtNumeroSerie;
    this.edtPlacas = edtPlacas;
    this.imgBtn1 = imgBtn1;
    this.imgBtn2 = imgBtn2;
    this.lnrBotonFisico = lnrBotonFisico;
    this.spnBtn = spnBtn;
  }

  /**
   * Returns the very LinearLayout that bind received, so any change made through it shows in the
   * live layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place getRoot() in a container
   * itself.
   */
  @NonNull
  public static ActivityDatosVehiculoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityDatosVehiculoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; parent is still passed so the root's layout params can be built for that parent.
    View root = inflater.inflate(R.layout.activity_datos_vehiculo, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the new layout, which is the view
      // bind must search.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatosVehiculoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so when one returns null the break leaves this labelled
    // block with id still holding the id that failed, and every later lookup is skipped.
    missingId: {
      id = R.id.bttAgregarContactoCincoVehiculo;
      Button bttAgregarContactoCincoVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (bttAgregarContactoCincoVehiculo == null) {
        break missingId;
      }

      id = R.id.bttAgregarContactoCuatroVehiculo;
      Button bttAgregarContactoCuatroVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (bttAgregarContactoCuatroVehiculo == null) {
        break missingId;
      }

      id = R.id.bttAgregarContactoDosVehiculo;
      Button bttAgregarContactoDosVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (bttAgregarContactoDosVehiculo == null) {
        break missingId;
      }

      id = R.id.bttAgregarContactoTresVehiculo;
      Button bttAgregarContactoTresVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (bttAgregarContactoTresVehiculo == null) {
        break missingId;
      }

      id = R.id.bttAgregarContactoUnoVehiculo;
      Button bttAgregarContactoUnoVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (bttAgregarContactoUnoVehiculo == null) {
        break missingId;
      }

      id = R.id.bttCancelarDatosVehiculo;
      Button bttCancelarDatosVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (bttCancelarDatosVehiculo == null) {
        break missingId;
      }

      id = R.id.bttGuardarDatosVehiculo;
      Button bttGuardarDatosVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (bttGuardarDatosVehiculo == null) {
        break missingId;
      }

      id = R.id.edtAnio;
      EditText edtAnio = ViewBindings.findChildViewById(rootView, id);
      if (edtAnio == null) {
        break missingId;
      }

      id = R.id.edtChoferDos;
      EditText edtChoferDos = ViewBindings.findChildViewById(rootView, id);
      if (edtChoferDos == null) {
        break missingId;
      }

      id = R.id.edtChoferTres;
      EditText edtChoferTres = ViewBindings.findChildViewById(rootView, id);
      if (edtChoferTres == null) {
        break missingId;
      }

      id = R.id.edtChoferUno;
      EditText edtChoferUno = ViewBindings.findChildViewById(rootView, id);
      if (edtChoferUno == null) {
        break missingId;
      }

      // Example: if the layout lacks edtColor, the 11 lookups above succeed, this one returns
      // null, the break fires with id equal to R.id.edtColor, and the 14 lookups below never run.
      id = R.id.edtColor;
      EditText edtColor = ViewBindings.findChildViewById(rootView, id);
      if (edtColor == null) {
        break missingId;
      }

      id = R.id.edtContactoCincoVehiculo;
      EditText edtContactoCincoVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (edtContactoCincoVehiculo == null) {
        break missingId;
      }

      id = R.id.edtContactoCuatroVehiculo;
      EditText edtContactoCuatroVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (edtContactoCuatroVehiculo == null) {
        break missingId;
      }

      id = R.id.edtContactoDosVehiculo;
      EditText edtContactoDosVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (edtContactoDosVehiculo == null) {
        break missingId;
      }

      id = R.id.edtContactoTresVehiculo;
      EditText edtContactoTresVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (edtContactoTresVehiculo == null) {
        break missingId;
      }

      id = R.id.edtContactoUnoVehiculo;
      EditText edtContactoUnoVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (edtContactoUnoVehiculo == null) {
        break missingId;
      }

      id = R.id.edtMarca;
      EditText edtMarca = ViewBindings.findChildViewById(rootView, id);
      if (edtMarca == null) {
        break missingId;
      }

      id = R.id.edtMensajeVehiculo;
      EditText edtMensajeVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (edtMensajeVehiculo == null) {
        break missingId;
      }

      id = R.id.edtModelo;
      EditText edtModelo = ViewBindings.findChildViewById(rootView, id);
      if (edtModelo == null) {
        break missingId;
      }

      id = R.id.edtNumeroSerie;
      EditText edtNumeroSerie = ViewBindings.findChildViewById(rootView, id);
      if (edtNumeroSerie == null) {
        break missingId;
      }

      id = R.id.edtPlacas;
      EditText edtPlacas = ViewBindings.findChildViewById(rootView, id);
      if (edtPlacas == null) {
        break missingId;
      }

      id = R.id.imgBtn1;
      ImageView imgBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (imgBtn1 == null) {
        break missingId;
      }

      id = R.id.imgBtn2;
      ImageView imgBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBtn2 == null) {
        break missingId;
      }

      id = R.id.lnrBotonFisico;
      LinearLayout lnrBotonFisico = ViewBindings.findChildViewById(rootView, id);
      if (lnrBotonFisico == null) {
        break missingId;
      }

      id = R.id.spnBtn;
      Spinner spnBtn = ViewBindings.findChildViewById(rootView, id);
      if (spnBtn == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned a view; the cast throws ClassCastException if
      // rootView is any other view type.
      return new ActivityDatosVehiculoBinding((LinearLayout) rootView,
          bttAgregarContactoCincoVehiculo, bttAgregarContactoCuatroVehiculo,
          bttAgregarContactoDosVehiculo, bttAgregarContactoTresVehiculo,
          bttAgregarContactoUnoVehiculo, bttCancelarDatosVehiculo, bttGuardarDatosVehiculo, edtAnio,
          edtChoferDos, edtChoferTres, edtChoferUno, edtColor, edtContactoCincoVehiculo,
          edtContactoCuatroVehiculo, edtContactoDosVehiculo, edtContactoTresVehiculo,
          edtContactoUnoVehiculo, edtMarca, edtMensajeVehiculo, edtModelo, edtNumeroSerie,
          edtPlacas, imgBtn1, imgBtn2, lnrBotonFisico, spnBtn);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name,
    // so the message names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means no caller ever holds a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
