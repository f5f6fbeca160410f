package app.resources12;

import com.galsalin.zoomandroid.R;

/**
 * View ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int offer_img = R.id.offer_img;
    public static final int offer_installment = R.id.offer_installment;
    public static final int offer_list = R.id.offer_list;
    public static final int offer_name = R.id.offer_name;
    public static final int offer_price = R.id.offer_price;
    public static final int offer_see_more = R.id.offer_see_more;
    public static final int offer_store = R.id.offer_store;
    public static final int offer_subtitle = R.id.offer_subtitle;
    public static final int offer_title = R.id.offer_title;
    public static final int offers_content = R.id.offers_content;
}
