package app.res;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutRes {
    public static final int activity_expert_article_list = R.layout.activity_expert_article_list;
    public static final int activity_expert_channel_selection = R.layout.activity_expert_channel_selection;
    public static final int expert_article_item = R.layout.expert_article_item;
    public static final int expert_cell = R.layout.expert_cell;
}
