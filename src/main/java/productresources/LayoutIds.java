package productresources;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by CommentAdapter.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int item_product_review = R.layout.item_product_review;
}
