package savedstate;

import com.galsalin.zoomandroid.R;

/**
 * View tag ids used by this package.
 */
public abstract class ViewTreeIds {
    public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;
}
