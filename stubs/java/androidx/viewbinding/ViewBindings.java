// Stand-in for androidx.viewbinding.ViewBindings (Android's view binding runtime), which no
// registry here serves. Only the member the app's binding classes call.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public class ViewBindings {

    private ViewBindings() {
    }

    /** The view with that id below the root's children, or null; the root itself is not matched. */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (rootView instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) rootView;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                T vista = grupo.getChildAt(i).findViewById(id);
                if (vista != null) {
                    return vista;
                }
            }
        }
        return null;
    }
}
