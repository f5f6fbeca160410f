package app.view;

import com.galsalin.zoomandroid.R;

/**
 * String ids the chat's web client reads through this holder; each is the app's R value.
 */
public abstract class QnaCallbacks {
    public static final int blipchat_file_chooser = R.string.blipchat_file_chooser;
}
