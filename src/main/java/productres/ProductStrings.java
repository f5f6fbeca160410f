package productres;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by ExpertReviewCell.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ProductStrings {
    public static final int ga_category_product = R.string.ga_category_product;
    public static final int ga_event_action_expert_analysis_view_area = R.string.ga_event_action_expert_analysis_view_area;
}
