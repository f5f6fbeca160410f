package referral;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by MgmActivity, MgmRulesActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int mgm_activity = R.layout.mgm_activity;
    public static final int mgm_rules_activity = R.layout.mgm_rules_activity;
}
