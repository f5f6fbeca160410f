package expertres;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by ExpertCell.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ResourceIds {
    public static final int expert_help_action = R.id.expert_help_action;
}
