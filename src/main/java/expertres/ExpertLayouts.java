package expertres;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by ExpertArticleActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ExpertLayouts {
    public static final int activity_expert_article = R.layout.activity_expert_article;
}
