package app.resources6;

import com.galsalin.zoomandroid.R;

/**
 * View ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int rating_close = R.id.rating_close;
    public static final int rating_dislike = R.id.rating_dislike;
    public static final int rating_do_not_disturb = R.id.rating_do_not_disturb;
    public static final int rating_like = R.id.rating_like;
    public static final int rating_message_max_count = R.id.rating_message_max_count;
    public static final int rating_not_sure = R.id.rating_not_sure;
    public static final int rating_review_input = R.id.rating_review_input;
    public static final int rating_send_review = R.id.rating_send_review;
}
