package app.resources10;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids the recommendation chat reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int recommend_fragment = R.layout.recommend_fragment;
    public static final int recommend_option_item = R.layout.recommend_option_item;
    public static final int recommend_chat_message_item = R.layout.recommend_chat_message_item;
    public static final int recommend_chat_answer_item = R.layout.recommend_chat_answer_item;
}
