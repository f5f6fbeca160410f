package toastres;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by Toasts.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class MessageViewIds {
    public static final int message_text = R.id.message_text;
}
