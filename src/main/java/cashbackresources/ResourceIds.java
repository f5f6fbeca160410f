package cashbackresources;

import com.galsalin.zoomandroid.R;

/**
 * View ids.
 */
public abstract class ResourceIds {
    public static final int bank_name_item = R.id.bank_name_item;
}
