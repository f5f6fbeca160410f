package referral;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by MgmRulesActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int mgm_fragment = R.id.mgm_fragment;
}
