package offers;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by CreditOfferCell.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ResourceIds {
    public static final int pan_credit_header_title = R.id.pan_credit_header_title;
    public static final int pan_credit_offer_banner_text = R.id.pan_credit_offer_banner_text;
    public static final int pan_credit_offer_btn = R.id.pan_credit_offer_btn;
    public static final int pan_credit_offer_card = R.id.pan_credit_offer_card;
    public static final int pan_credit_offer_card_header = R.id.pan_credit_offer_card_header;
    public static final int pan_credit_offer_long_banner = R.id.pan_credit_offer_long_banner;
}
