package expertres;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by ExpertArticleActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ExpertIds {
    public static final int article_dislike_button = R.id.article_dislike_button;
    public static final int article_like_button = R.id.article_like_button;
    public static final int article_title = R.id.article_title;
    public static final int back_btn = R.id.back_btn;
    public static final int close_btn = R.id.close_btn;
    public static final int expert_article_webview = R.id.expert_article_webview;
}
