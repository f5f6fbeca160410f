package expertres;

import com.galsalin.zoomandroid.R;

/**
 * Animations read by ExpertArticleActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ExpertAnims {
    public static final int slide_in_left_200 = R.anim.slide_in_left_200;
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_left = R.anim.slide_out_left;
    public static final int slide_out_right = R.anim.slide_out_right;
}
