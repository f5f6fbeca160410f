package resources;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by the account exclusion screens (IxriVan, IxriVanSuccess).
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class Strings {
    public static final int empty = R.string.empty;
    public static final int lgpd_account_exclusion_src_name = R.string.lgpd_account_exclusion_src_name;
    public static final int lgpd_account_exclusion_success_src_name = R.string.lgpd_account_exclusion_success_src_name;
    public static final int lgpd_account_exclusion_title = R.string.lgpd_account_exclusion_title;
    public static final int user_doubts_page_url = R.string.user_doubts_page_url;
}
