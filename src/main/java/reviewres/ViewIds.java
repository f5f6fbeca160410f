package reviewres;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by ExpertReviewCell.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int expert_avatar = R.id.expert_avatar;
    public static final int expert_category = R.id.expert_category;
    public static final int expert_name = R.id.expert_name;
    public static final int expert_product = R.id.expert_product;
    public static final int expert_score = R.id.expert_score;
    public static final int expert_tested_container = R.id.expert_tested_container;
}
