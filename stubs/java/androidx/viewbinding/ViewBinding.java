// Stand-in for androidx.viewbinding.ViewBinding (Android's view binding runtime), which no
// registry here serves. Only the member the app's binding classes call.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
