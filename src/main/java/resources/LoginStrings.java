package resources;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by LoginActivitySocialManager.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LoginStrings {
    public static final int facebook_email_issue = R.string.facebook_email_issue;
    public static final int google_token_issue = R.string.google_token_issue;
}
