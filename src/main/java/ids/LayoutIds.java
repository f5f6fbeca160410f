/*
 * Gives the layout resource ids those classes inflate a single home: each field copies its int
 * from R.layout, so renaming or deleting a layout file breaks the matching line here at compile
 * time. The class is abstract and has only static fields, so nothing in it needs an instance.
 */
package ids;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by AdultContentDialog, AgeDisclaimerView, AlgoliaSuggestionActivity,
 * ArticleListView, FilterOrderDialog, FilterRatingView, NewQuestionOrAnswerActivity,
 * PipVideoControl, PipVideoPlayerView, PriceHistoryActivity, PriceHistoryCell, PriceHistoryGraph,
 * QuestionsAndAnswersCell, SponsoredContainerView, SponsoredList, SponsoredView,
 * SuggestionListView.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    /**
     * Fields are sorted by layout name, not grouped by the class that reads them; a new field goes
     * in its alphabetical place.
     */
    public static final int activity_new_question_or_answer = R.layout.activity_new_question_or_answer;
    public static final int activity_suggestion = R.layout.activity_suggestion;
    public static final int article_and_media_content_view_render = R.layout.article_and_media_content_view_render;
    /**
     * The values are generated ints that can change between builds, so only the field, never its
     * number, should be stored or compared across runs.
     */
    public static final int dialog_adult_content = R.layout.dialog_adult_content;
    public static final int filter_content_dialog = R.layout.filter_content_dialog;
    public static final int filter_rating_content_include = R.layout.filter_rating_content_include;
    public static final int pip_video_control = R.layout.pip_video_control;
    public static final int pip_video_player = R.layout.pip_video_player;
    public static final int price_history_activity = R.layout.price_history_activity;
    public static final int price_history_cell = R.layout.price_history_cell;
    public static final int price_history_graph = R.layout.price_history_graph;
    public static final int price_history_marker = R.layout.price_history_marker;
    public static final int price_history_product_item = R.layout.price_history_product_item;
    public static final int questions_and_answers_cell = R.layout.questions_and_answers_cell;
    public static final int rating_filter_pill = R.layout.rating_filter_pill;
    public static final int search_age_disclaimer_content = R.layout.search_age_disclaimer_content;
    public static final int search_result_item = R.layout.search_result_item;
    public static final int sponsored_layout = R.layout.sponsored_layout;
    public static final int sponsored_list_layout = R.layout.sponsored_list_layout;
    public static final int suggestion_content = R.layout.suggestion_content;
    public static final int suggestion_item = R.layout.suggestion_item;
}
