package kotlinx.android.synthetic;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Stands in for the view lookup behind the accessors that the Kotlin Android Extensions plugin
 * generated (kotlinx.android.synthetic.main.*), a plugin that Kotlin 2.1 no longer has: the view
 * with the given id under the receiver, or null. Unannotated, so Kotlin sees the platform type
 * that the plugin's accessors had.
 */
public final class SyntheticViews {

    private SyntheticViews() {
    }

    public static <T extends View> T find(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Looks under the fragment's view; null before onCreateView and after onDestroyView. */
    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.<T>findViewById(id);
    }

    public static <T extends View> T find(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    public static <T extends View> T find(View view, int id) {
        return view.findViewById(id);
    }
}
