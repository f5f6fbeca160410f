package resources;

import com.galsalin.zoomandroid.R;

/**
 * String ids of the onboarding and the questions-and-answers screens.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    public static final int activity_answers_author_label = R.string.activity_answers_author_label;
    public static final int activity_answers_toolbar_text = R.string.activity_answers_toolbar_text;
    public static final int all_questions_toolbar_text = R.string.all_questions_toolbar_text;
    public static final int onboarding_alert_subtitle = R.string.onboarding_alert_subtitle;
    public static final int onboarding_alert_title = R.string.onboarding_alert_title;
    public static final int onboarding_cashback_subtitle = R.string.onboarding_cashback_subtitle;
    public static final int onboarding_cashback_title = R.string.onboarding_cashback_title;
    public static final int onboarding_coupon_subtitle = R.string.onboarding_coupon_subtitle;
    public static final int onboarding_coupon_title = R.string.onboarding_coupon_title;
    public static final int onboarding_login_subtitle = R.string.onboarding_login_subtitle;
    public static final int onboarding_login_title = R.string.onboarding_login_title;
}
