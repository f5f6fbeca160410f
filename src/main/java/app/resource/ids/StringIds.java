package app.resource.ids;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    public static final int questions_and_answers_cell_author_label = R.string.questions_and_answers_cell_author_label;
    public static final int questions_and_answers_cell_date_label = R.string.questions_and_answers_cell_date_label;
    public static final int questions_and_answers_cell_specialist_label = R.string.questions_and_answers_cell_specialist_label;
}
