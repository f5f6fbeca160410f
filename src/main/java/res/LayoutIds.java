/*
 * Gives Java and Kotlin callers one place to take layout resource ids from. Each public static
 * final int field copies the R.layout entry of the same name, so a caller writes
 * res.LayoutIds.rating_cell rather than the R value. The class is abstract and has only static
 * fields, so it cannot be instantiated directly and holds no state. Other packages declare their
 * own LayoutIds, so code importing two of them must qualify one.
 */
package res;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by BNPLPhoneValidationActivity, BNPLValidationSuccessActivity, OfferView,
 * ProdMenuView, ProductModularOverviewCell, ProductReviewActivity, ProductSpecificationsActivity,
 * RatingCellView.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    /**
     * Field names match their R.layout names exactly, so renaming a layout file means renaming the
     * field here too, or this reference stops compiling.
     */
    public static final int activity_product_review = R.layout.activity_product_review;
    public static final int bnpl_validation_phone_activity = R.layout.bnpl_validation_phone_activity;
    public static final int bnpl_validation_success = R.layout.bnpl_validation_success;
    public static final int item_details_line = R.layout.item_details_line;
    public static final int prod_menu = R.layout.prod_menu;
    public static final int prod_menu_item = R.layout.prod_menu_item;
    public static final int product_applied_promotion_view = R.layout.product_applied_promotion_view;
    public static final int product_modular_applied_promotion_view = R.layout.product_modular_applied_promotion_view;
    public static final int product_overview_modular_cell = R.layout.product_overview_modular_cell;
    public static final int product_page_modular_offer_cell = R.layout.product_page_modular_offer_cell;
    public static final int product_page_offer_cell = R.layout.product_page_offer_cell;
    public static final int product_specification_item_divider = R.layout.product_specification_item_divider;
    public static final int product_specification_item_header = R.layout.product_specification_item_header;
    public static final int product_specification_item_tag = R.layout.product_specification_item_tag;
    public static final int product_specifications_activity = R.layout.product_specifications_activity;
    public static final int rating_cell = R.layout.rating_cell;
}
