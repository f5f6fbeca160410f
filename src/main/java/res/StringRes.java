package res;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by ExpertArticleListActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringRes {
    public static final int server_issue = R.string.server_issue;
}
