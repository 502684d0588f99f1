/*
 * Binds the activity_inicio layout, keeping an ImageButton, a ProgressBar and a TextView found by
 * id under the root LinearLayout. It uses the same progreso and textView2 ids as
 * ActivityInicio2Binding but needs IBlogo instead of IBlogo1 and IBlogo2. inflate calls bind,
 * which returns the binding or throws a NullPointerException naming the first missing id.
 */
package com.example.botonrosav6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.botonrosav6.R;

public final class ActivityInicioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton IBlogo;

  @NonNull
  public final ProgressBar progreso;

  @NonNull
  public final TextView textView2;

  /**
   * Private; bind calls it only once all three lookups have succeeded.
   */
  private ActivityInicioBinding(@NonNull LinearLayout rootView, @NonNull ImageButton IBlogo,
      @NonNull ProgressBar progreso, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.IBlogo = IBlogo;
    this.progreso = progreso;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInicioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInicioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the returned view is the layout root; the addView below requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_inicio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInicioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is IBlogo, progreso, textView2; if progreso is missing, id is R.id.progreso at the
    // break and textView2 is never searched.
    missingId: {
      id = R.id.IBlogo;
      ImageButton IBlogo = ViewBindings.findChildViewById(rootView, id);
      if (IBlogo == null) {
        break missingId;
      }

      id = R.id.progreso;
      ProgressBar progreso = ViewBindings.findChildViewById(rootView, id);
      if (progreso == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ActivityInicioBinding((LinearLayout) rootView, IBlogo, progreso, textView2);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
