package app.config;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class SearchHitMapper {
    public static final int activity_lead = R.layout.activity_lead;
}
