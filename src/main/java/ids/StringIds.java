/*
 * Gives the string resource ids those classes read a single home: each field holds R.string's int,
 * not text, and a reader turns it into text through Resources or a Context. A renamed or deleted
 * string breaks the matching line here at compile time, and the abstract, field-only class needs
 * no instance.
 */
package ids;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by NewQuestionOrAnswerActivity, PriceHistoryActivity, PriceHistoryCell,
 * PriceHistoryGraph, QuestionsAndAnswersCell.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    /**
     * Sorted by name, so all ga_ ids come first and the rest follow; a new id goes in its
     * alphabetical place.
     */
    public static final int ga_category_product = R.string.ga_category_product;
    public static final int ga_event_action_history_and_create_alert_view_area = R.string.ga_event_action_history_and_create_alert_view_area;
    public static final int ga_event_action_price_history_click_card = R.string.ga_event_action_price_history_click_card;
    /**
     * The four time-option ids sort by name, so 1year comes before 3months, 40days and 6months
     * rather than in order of span.
     */
    public static final int ga_event_action_price_history_click_time_option_1year = R.string.ga_event_action_price_history_click_time_option_1year;
    public static final int ga_event_action_price_history_click_time_option_3months = R.string.ga_event_action_price_history_click_time_option_3months;
    public static final int ga_event_action_price_history_click_time_option_40days = R.string.ga_event_action_price_history_click_time_option_40days;
    public static final int ga_event_action_price_history_click_time_option_6months = R.string.ga_event_action_price_history_click_time_option_6months;
    public static final int ga_event_action_questions_and_answers_view_area = R.string.ga_event_action_questions_and_answers_view_area;
    public static final int ga_events_price_history_view_screen = R.string.ga_events_price_history_view_screen;
    /**
     * Held as ids, so the text is resolved for the device's locale each time it is read.
     */
    public static final int new_answer_toolbar_text = R.string.new_answer_toolbar_text;
    public static final int new_answers_hint = R.string.new_answers_hint;
    public static final int new_question_hint = R.string.new_question_hint;
    public static final int new_question_or_answer_counter = R.string.new_question_or_answer_counter;
    public static final int new_question_toolbar_text = R.string.new_question_toolbar_text;
    public static final int price_history_activity_title = R.string.price_history_activity_title;
    public static final int price_history_cell_alert_value = R.string.price_history_cell_alert_value;
    public static final int price_history_cell_it_is_expensive = R.string.price_history_cell_it_is_expensive;
}
