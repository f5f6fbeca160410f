package referral;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by MgmActivity, MgmRulesActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    public static final int empty = R.string.empty;
    public static final int mgm_rules_toolbar = R.string.mgm_rules_toolbar;
    public static final int mgm_toolbar = R.string.mgm_toolbar;
}
