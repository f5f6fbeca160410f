package app.resources9;

import com.galsalin.zoomandroid.R;

/**
 * Layout resource ids.
 */
public abstract class CreditLayoutResources {
    public static final int message_toast = R.layout.message_toast;
}
