package dialog;

import androidx.fragment.app.FragmentManager;

import app.dialog.ErrorDialogFragment;

/**
 * The app's error dialog (message under "error.user.text") as the social login names it.
 */
public class ErrorDialog extends ErrorDialogFragment {

    public void showDialog(FragmentManager manager) {
        show(manager);
    }
}
