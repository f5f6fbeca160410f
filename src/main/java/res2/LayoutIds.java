package res2;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by ArticleCell.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int article_rail_cell = R.layout.article_rail_cell;
}
