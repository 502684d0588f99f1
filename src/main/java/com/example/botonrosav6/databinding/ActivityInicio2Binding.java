/*
 * Binds the activity_inicio2 layout, keeping two ImageButton views, a ProgressBar and a TextView
 * found by id under the root LinearLayout in final fields. inflate builds the tree and calls bind.
 * bind throws a NullPointerException naming the first missing id and otherwise returns the
 * binding, whose getRoot is that LinearLayout.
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

public final class ActivityInicio2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * IBlogo1 and IBlogo2 are separate required ids, unlike the single IBlogo in
   * ActivityInicioBinding, so this binding fails on a layout that has only one of them.
   */
  @NonNull
  public final ImageButton IBlogo1;

  @NonNull
  public final ImageButton IBlogo2;

  @NonNull
  public final ProgressBar progreso;

  @NonNull
  public final TextView textView2;

  private ActivityInicio2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton IBlogo1,
      @NonNull ImageButton IBlogo2, @NonNull ProgressBar progreso, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.IBlogo1 = IBlogo1;
    this.IBlogo2 = IBlogo2;
    this.progreso = progreso;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInicio2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInicio2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root; attaching, when asked for, happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inicio2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInicio2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so the break leaves it naming the missing view; with IBlogo2
    // absent, the message names IBlogo2, and progreso and textView2 are never searched.
    missingId: {
      id = R.id.IBlogo1;
      ImageButton IBlogo1 = ViewBindings.findChildViewById(rootView, id);
      if (IBlogo1 == null) {
        break missingId;
      }

      id = R.id.IBlogo2;
      ImageButton IBlogo2 = ViewBindings.findChildViewById(rootView, id);
      if (IBlogo2 == null) {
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

      // Casting to LinearLayout throws ClassCastException for any other root type.
      return new ActivityInicio2Binding((LinearLayout) rootView, IBlogo1, IBlogo2, progreso,
          textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
