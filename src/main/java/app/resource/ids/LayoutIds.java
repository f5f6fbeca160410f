package app.resource.ids;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int card_all_questions_activity_item = R.layout.card_all_questions_activity_item;
    public static final int card_question_item = R.layout.card_question_item;
}
