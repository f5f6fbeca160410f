package reviewres;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by ExpertReviewCell.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int expert_review_cell = R.layout.expert_review_cell;
}
