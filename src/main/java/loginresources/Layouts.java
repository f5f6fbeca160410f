package loginresources;

import com.galsalin.zoomandroid.R;

/**
 * Layouts read by ModalLoginActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class Layouts {
    public static final int modal_login_activity = R.layout.modal_login_activity;
}
