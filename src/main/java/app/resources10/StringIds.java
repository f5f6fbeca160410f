package app.resources10;

import com.galsalin.zoomandroid.R;

/**
 * String ids the recommendation chat reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    public static final int chat_identify = R.string.chat_identify;
}
