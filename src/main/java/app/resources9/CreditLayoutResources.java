/*
 * Re-exports thirty-seven layout ids from the app's R class as static int fields of an abstract
 * holder, each equal to the R.layout entry of the same name and kept in character-code order. The
 * ints are ids to inflate, not views. Like all generated R ids, they may differ between builds.
 */
package app.resources9;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class CreditLayoutResources {
    public static final int alert_created = R.layout.alert_created;
    public static final int alert_delete_success = R.layout.alert_delete_success;
    public static final int alert_error = R.layout.alert_error;
    public static final int alert_removed = R.layout.alert_removed;
    /**
     * alert_setter precedes alert_setter_dialog because it is a prefix of it, and
     * alert_setter_dialog precedes alert_success because e comes before u.
     */
    public static final int alert_setter = R.layout.alert_setter;
    public static final int alert_setter_dialog = R.layout.alert_setter_dialog;
    public static final int alert_success = R.layout.alert_success;
    public static final int alert_touch_point = R.layout.alert_touch_point;
    public static final int article_rail_view = R.layout.article_rail_view;
    public static final int article_view = R.layout.article_view;
    public static final int cashback_banner = R.layout.cashback_banner;
    public static final int cashback_category_item = R.layout.cashback_category_item;
    public static final int cashback_dialog = R.layout.cashback_dialog;
    public static final int coach_mark_ballon = R.layout.coach_mark_ballon;
    public static final int custom_seal_view = R.layout.custom_seal_view;
    public static final int dialog_add_cpf = R.layout.dialog_add_cpf;
    public static final int dialog_credit = R.layout.dialog_credit;
    public static final int dialog_terms = R.layout.dialog_terms;
    public static final int error_view = R.layout.error_view;
    public static final int expandable_view = R.layout.expandable_view;
    public static final int faq_content_view = R.layout.faq_content_view;
    public static final int favorites_touch_point = R.layout.favorites_touch_point;
    public static final int freight_dialog = R.layout.freight_dialog;
    public static final int input_view = R.layout.input_view;
    /**
     * loading_lottie sorts before login_icon because, after lo, the letter a comes before g.
     */
    public static final int loading_lottie = R.layout.loading_lottie;
    public static final int login_icon = R.layout.login_icon;
    public static final int message_toast = R.layout.message_toast;
    public static final int pros_and_cons_dialog = R.layout.pros_and_cons_dialog;
    public static final int pros_and_cons_items = R.layout.pros_and_cons_items;
    public static final int score = R.layout.score;
    public static final int sorter = R.layout.sorter;
    public static final int tag_content_layout = R.layout.tag_content_layout;
    /**
     * tag_item comes before tags_view because the underscore has a lower character code than s,
     * the order this list keeps throughout.
     */
    public static final int tag_item = R.layout.tag_item;
    public static final int tags_view = R.layout.tags_view;
    public static final int touch_point_content = R.layout.touch_point_content;
    public static final int user_pendding_actions = R.layout.user_pendding_actions;
    /**
     * view_pan_sponsored closes the list. The holder declares no constructor but is abstract, so
     * it cannot be created with new and serves only through its static fields.
     */
    public static final int view_pan_sponsored = R.layout.view_pan_sponsored;
}
