package productresources;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by CommentAdapter.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ResourceIds {
    public static final int item_product_review_rating_stars = R.id.item_product_review_rating_stars;
    public static final int product_review_tab_comment_title = R.id.product_review_tab_comment_title;
    public static final int product_tab_comment_count_cons = R.id.product_tab_comment_count_cons;
    public static final int product_tab_comment_count_pros = R.id.product_tab_comment_count_pros;
    public static final int product_tab_comment_date = R.id.product_tab_comment_date;
    public static final int product_tab_comment_recommend_or_not = R.id.product_tab_comment_recommend_or_not;
    public static final int product_tab_comment_text = R.id.product_tab_comment_text;
    public static final int product_tab_comment_user_name = R.id.product_tab_comment_user_name;
}
