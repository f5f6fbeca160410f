package toastres;

import com.galsalin.zoomandroid.R;

/**
 * View ids of the message toast.
 */
public abstract class MessageViewIds {
    public static final int message_text = R.id.message_text;
}
