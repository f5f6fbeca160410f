/*
 * Gives ProsAndConsDialog its view ids from one holder: each field copies an int from R.id, so a
 * layout that drops or renames one of these ids breaks the matching line here at compile time. The
 * abstract class has only static fields and needs no instance.
 */
package feature;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by ProsAndConsDialog.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    /**
     * Sorted by id name, not by where each view sits in the dialog; a new id goes in its
     * alphabetical place.
     */
    public static final int cons_text_dialog = R.id.cons_text_dialog;
    public static final int cons_title_dialog = R.id.cons_title_dialog;
    public static final int expert_indication_container = R.id.expert_indication_container;
    public static final int product_editorial_tags_chip = R.id.product_editorial_tags_chip;
    public static final int pros_and_cons_close = R.id.pros_and_cons_close;
    public static final int pros_and_cons_conpare = R.id.pros_and_cons_conpare;
    public static final int pros_and_cons_dialog_summary = R.id.pros_and_cons_dialog_summary;
    public static final int pros_and_cons_item_icon = R.id.pros_and_cons_item_icon;
    public static final int pros_and_cons_item_text = R.id.pros_and_cons_item_text;
    public static final int pros_and_cons_see_full = R.id.pros_and_cons_see_full;
    public static final int pros_cons_youtube_player_view = R.id.pros_cons_youtube_player_view;
    public static final int pros_text_dialog = R.id.pros_text_dialog;
    public static final int pros_title_dialog = R.id.pros_title_dialog;
}
