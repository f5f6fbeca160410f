/*
 * Shows one marketplace offer with its price, payment conditions, shipping, cashback, option
 * pickers and product details, and starts its purchase. onViewCreated, and the error view's retry,
 * either shows offer data passed in the arguments or fetches it with loadOffer. showOffer then
 * copies the result into the shared checkoutOffer and reserve fields and fans out to binding,
 * option, share-menu and product-page calls, while updateOfferDisplay starts the stamp and
 * cashback requests. The quantity buttons change reserve's amount and, after a debounce, call
 * recalcReserve. The buy button passes through handleMerchant, handlePurchaseFlow and the
 * confirmation dialogs to submitPurchase, which runs a CheckoutLoadTask and opens CheckoutActivity
 * unless the price or stock changed. Response callbacks generally check isAdded before they touch
 * views.
 */
package offer.checkout;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import analytics2.AnalyticsHelper;

import app.format.AppUtils;
import app.format.DisplayMode;
import app.format.FeatureFlags;
import app.format.FormatUtils;
import app.format.ShareUtils;
import app.format.ViewHelper;

import app.conditions.ConditionsDialog;

import app.lead.CustomTabsLeadLauncher;

import app.checkout.dialog.AlertDialogFragment;
import app.checkout.dialog.InternationalDialogFragment;
import app.checkout.dialog.ReturnPolicyDialog;
import app.checkout.dialog.ShippingFreightDialog;

import app.gallery.GalleryItem;
import app.gallery.GalleryPagerAdapter;
import app.gallery.OfferApiMapper;

import app.image.ImageLoader;

import app.checkout2.CheckoutLoadTask;

import app.resources7.AnimRes;
import app.resources7.ColorIds;
import app.resources7.DrawableIds;
import resources.LayoutIds;
import app.resources7.MenuRes;
import app.resources7.StringIds;
import resources.ViewIds;

import app.routing.IntentNavigator;

import offer.sku.OfferSelectionListener;
import offer.sku.SkuImageAdapter;
import offer.sku.SkuSizeAdapter;

import com.galsalin.base.presentation.activity.BaseFragmentActivity;
import com.galsalin.base.presentation.activity.BaseLoadingFragment;
import com.galsalin.zoomandroid.util.ObservableScrollView;
import com.galsalin.checkout.CheckoutActivity;
import com.galsalin.details.ui.ProductDetailsView;
import com.galsalin.expert.ui.view.ExpertCell;
import com.galsalin.expertreview.presentation.view.ExpertReviewCell;
import com.galsalin.offerpage.ui.activity.CheckoutOfferActivity;
import com.galsalin.offerpage.ui.activity.MarketPlaceProductDetailsActivity;
import com.galsalin.offerpage.ui.dialog.OfferStoreDialog;
import com.galsalin.offerpage.ui.dialog.PaymentsDialog;
import com.galsalin.offerpage.ui.dialog.ReclameAquiDialog;
import com.galsalin.offerpage.ui.dialog.ZoomGaranteDialog;
import com.galsalin.offerpage.ui.pla.CheckoutPLAContentView;
import com.galsalin.pricehistory.cell.PriceHistoryCell;
import com.galsalin.rating.ui.RatingCellView;
import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomlead.LeadTrackerMkpService;
import com.galsalin.zoomnetwork.api.bff.offerpage.OfferPageAPI;
import com.galsalin.zoomnetwork.api.bff.product.ProductPageAPI;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO;
import com.galsalin.zoomnetwork.api.cashback.CashbackFormulaAPI;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoReserveDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutOfferDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.OfferMerchantInfoDTO;
import com.galsalin.zoomnetwork.api.offer.requestmodel.OfferCommerceRequestDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.CupomWarningDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceInfoDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferCommerceRecalcDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferProductInfoDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferSkuInfoDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferSkuOptionDTO;
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferSkuOptionValueDTO;
import com.galsalin.zoomnetwork.api.product.requestmodel.ProductByIdRequestDTO;
import com.galsalin.zoomnetwork.api.zstamps.StampsAPI;
import com.galsalin.zoomnetwork.api.zstamps.requestmodel.StampRequestDTO;
import com.galsalin.zoomnetwork.api.zstamps.responsemodel.Stamp;
import com.galsalin.zoomnetwork.api.zstamps.responsemodel.StampsResponseDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage;
import com.galsalin.zoomnetwork.sharedenumerations.ShippingIconType;
import com.galsalin.zoomnetwork.sharedmodels.ImageUrlDTO;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.OfferAttributeApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentConditionsDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentTypeDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;
import com.galsalin.zoomnetwork.sharedmodels.ShareInfoDTO;
import com.galsalin.zoomnetwork.sharedmodels.SummaryUserInfoDTO;
import com.galsalin.zoomnetwork.util.AuthPreferences;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.SealUtil;
import com.galsalin.zoomnetwork.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/**
 * Several handlers cast getActivity() to CheckoutOfferActivity to get the analytics screen name,
 * and onViewCreated casts it to BaseFragmentActivity, so the fragment must be hosted by an
 * activity that is both, or those casts throw ClassCastException.
 */
public class CheckoutOfferFragment extends BaseLoadingFragment {

    /**
     * Host activity, cast once in onViewCreated and then used for dialogs, services, intents and
     * animations; it stays null until onViewCreated runs.
     */
    private BaseFragmentActivity activity;
    private ObservableScrollView scrollView;
    private ViewPager galleryPager;

    private WebView detailsWebView;
    private TextView offerName;
    private TextView detailsText;
    private TextView backToTop;
    private TextView zgNotice;
    private TextView raNotice;
    private TextView zgAdvice;
    private TextView seeOffersFromStore;
    private TextView paymentSeeOtherPayments;
    private TextView paymentPrice;
    private TextView paymentUnderPriceDescription;
    private TextView discountSeeOtherPayments;

    private LinearLayout merchantInfoButton;
    private LinearLayout arrow;
    private LinearLayout cashbackLineTwo;
    private LinearLayout cashbackContainer;

    private LinearLayout amountContainer;
    private ImageButton incrementButton;
    private ImageButton decrementButton;
    private TextView orderAmount;
    private LinearLayout dotsContainer;

    private View stockOverContainer;
    private TextView stockOverBack;
    private TextView stockOverTitle;
    /**
     * Root content container: hidden while the first offer loads, used as the parent of
     * showBalloon popups, and made clickable while the size balloon is shown so that any tap on it
     * dismisses the balloon.
     */
    private RelativeLayout containerRelative;
    private TextView cardConditions;
    private TextView billetConditions;

    private TextView price;
    private TextView priceCents;
    private TextView underPriceDescription;
    private TextView overPriceLeftDescription;
    private TextView overPriceRightDescription;
    private RelativeLayout overPriceContainer;
    private ImageView merchantInfoImage;
    private ImageView cardImage;
    private ImageView boletoImage;
    private TextView infoBalloon;
    private View zgDivider;

    private LinearLayout zgNoticeContent;
    private LinearLayout freightContainer;
    private CheckoutPLAContentView plaContent;
    private TextView freightLineOne;
    private TextView freightLineTwo;
    private TextView cashbackLineOne;
    private ImageView freightImage;
    private LinearLayout totalPriceContainer;

    private TextView voltageText;
    private LinearLayout freightMarginTop;
    private TextView skuOneLabel;
    private TextView skuOneSelectText;
    private ImageView skuImage;
    private RelativeLayout skuOneContent;
    private RecyclerView skuTwoRecycler;
    private TextView skuTwoLabel;
    /**
     * Bottom-sheet picker for the first option group. skuImageDialogContent is the part that
     * slides in and out, and skuImageDialogView is a second tap target that closes the sheet along
     * with the close icon.
     */
    private View skuDialog;
    private RecyclerView skuTwoDialogRecycler;
    private TextView skuTwoDialogLabel;
    private TextView skuTwoDetailText;
    private ImageView skuDialogClose;
    private LinearLayout skuImageDialogContent;
    private View skuImageDialogView;
    private View skuBalloonAlert;
    private TextView yellowWarningTitle;
    private RelativeLayout skuContent;
    private TextView ratingAmount;
    private TextView ratingValue;

    /**
     * Buy button and its spinner. The spinner also shows while the product page loads, and the
     * button's clickable state serves as the lock during checkout and recalculation.
     */
    private RelativeLayout makePurchase;
    private ProgressBar makePurchaseLoading;

    private View paymentConditionsContainer;
    private LinearLayout conditionsContainer;
    private LinearLayout offerOriginContainer;
    private LinearLayout paymentContainer;
    private LinearLayout discountContainer;

    private FrameLayout productPageOrigin;
    private LinearLayout offerPageOrigin;
    private LinearLayout zgContent;
    private LinearLayout guinnessBalloon;
    private ImageView guinessClose;
    private LinearLayout personalizationContainer;
    private TextView cupomTitle;
    private TextView cupomMessage;
    private ImageView cupomStars;
    private ImageView cupomImage;
    private View cupomView;
    private TextView guinnessText;

    /**
     * Snapshot of the current offer (id, name, images, stock, price, merchant name and logo) that
     * showOffer refreshes and that is passed to CheckoutActivity. Its stock amount is the upper
     * bound for the plus button and the increment listener.
     */
    private CheckoutOfferDTO checkoutOffer = new CheckoutOfferDTO();

    /**
     * Reservation request edited in place. The quantity buttons and handleAmountChange change its
     * amount, updateOfferDisplay copies the amount and offer id from offerInfo, and submitPurchase
     * sets the price and a zero reservation id before it hands the request to CheckoutLoadTask.
     */
    private DoReserveDTO reserve = new DoReserveDTO();
    /**
     * Debounce for the quantity buttons. Each tap removes the pending runnable and posts a new
     * one, so a burst of taps leads to a single recalcReserve call, refreshTime ms after the last
     * tap.
     */
    private Handler handler;
    private Runnable repeatRunnable;
    /**
     * Set at the start of recalcReserve and cleared when its response arrives. While it is set,
     * quantity taps are ignored and submitPurchase returns at once.
     */
    private boolean reserveInProgress = false;
    /**
     * Height the description WebView had on the previous layout pass; a repeat of the same
     * non-zero value makes the listener in loadDescriptionHtml unregister itself.
     */
    private int lastContentHeight = 0;
    /**
     * Null until onCreateOptionsMenu runs, and setupShareMenu does nothing while it is null. The
     * menu and the offer can therefore arrive in either order, and whichever call comes later
     * wires the item.
     */
    private MenuItem shareMenuItem = null;
    /**
     * Created and bound in onResume, unbound in onPause. setupPla passes whatever it holds at that
     * moment, which is still null when showOffer runs directly from onViewCreated.
     */
    private CustomTabsLeadLauncher screenTracker = null;
    /**
     * Id of the second option group the user picked a value from. It is sent as
     * optionsAlreadySelected on the next loadOffer, and it is cleared when the new selection has
     * no exact matching offer or the server returns no selected value.
     */
    private String skuAttribute = null;
    /**
     * Cleared by loadOfferForSku. While it is true, setupSkuTwo skips its reload analytics event,
     * so the initial load is not counted as an option reload.
     */
    private boolean firstLoad = true;
    /**
     * Chosen value of the second option group. submitPurchase refuses to continue while the option
     * area is visible and this is null.
     */
    private OfferSkuOptionValueDTO selectedSkuValueTwo;
    private View bestDealSeal;
    /**
     * Value of the first option group last shown in the selector row by selectSku.
     */
    private OfferSkuOptionValueDTO selectedSkuValue;
    private TextView merchantName;
    private RatingCellView ratingCell;
    private PriceHistoryCell priceHistoryCell;
    private ProductDetailsView productDetails;
    private ExpertReviewCell expertReviewCell;
    private ExpertCell expertCell;
    private TextView returnPolicy;
    /**
     * Handles of the requests in flight. onStop cancels both, and recalcReserve does not start a
     * new call while reserveRequest is still active.
     */
    private NetworkRequestInstance offerRequest;
    private NetworkRequestInstance reserveRequest;
    /**
     * Current offer data. showOffer and updateOfferDisplay assign it, the checkout result handlers
     * modify it, and the click handlers read it at tap time.
     */
    private OfferCommerceInfoDTO offerInfo;
    /**
     * Last cashback accepted by showCashback, forwarded to CheckoutActivity. It keeps its previous
     * value when a response lacks any required field.
     */
    private ProductPageOffersDTO.Cashback cashback;
    /**
     * Category sent with the lead and to CheckoutActivity. It is first taken from the requested
     * offer, then replaced in showOffer by the product info or by the intent's product extra.
     */
    private String categoryName;
    /**
     * URL reported for lead tracking. It comes from the arguments when present, otherwise from the
     * first option reload; once set, it is never replaced.
     */
    private String leadUrl;
    private OfferProductInfoDTO productInfo;

    /**
     * Greys out and disables the plus button once the reserved amount reaches checkoutOffer's
     * stock. For example, with stock 3 an amount of 3 disables it and an amount of 2 enables it.
     * It does nothing when the layout has no such button.
     */
    private void updateIncrementButton() {
        if (incrementButton != null) {
            if (reserve.getAmount() >= checkoutOffer.getOfferStockAmount()) {
                incrementButton.setImageResource(DrawableIds.plus_grey);
                incrementButton.setClickable(false);
            } else {
                incrementButton.setImageResource(DrawableIds.checkout_plus);
                incrementButton.setClickable(true);
            }
        }
    }

    /**
     * Hides both rating labels when the response or its rating is null, or when formatting throws.
     * A missing user review object throws in the first check instead, and that exception is caught
     * by the NullPointerException handler in loadProductPage.
     */
    private void showRating(ProductPageDTO productTask) {
        if (productTask == null || productTask.getUserReview().getRating() == null) {
            ratingValue.setVisibility(View.INVISIBLE);
            ratingAmount.setVisibility(View.INVISIBLE);
            return;
        }

        try {
            // String.format uses the default locale, which may write a comma as the decimal
            // separator; the replace forces a dot. A rating of 4.56 therefore shows as 4.6 in
            // every locale.
            ratingValue.setText(String.format("%.1f", productTask.getUserReview().getRating()).replace(",", "."));
            ratingAmount.setText(getString(StringIds.offerpage_checkout_rating, productTask.getUserReview().getCountOfComments()));
        } catch (Exception e) {
            ratingValue.setVisibility(View.INVISIBLE);
            ratingAmount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the underlined return-policy text, parsed as HTML, and opens the return policy dialog
     * when it is tapped.
     */
    private void setupReturnPolicy() {
        returnPolicy.setText(AppUtils.fromHtml(getString(StringIds.offerpage_return_policy_underline)));
        returnPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ReturnPolicyDialog.showReturnPolicy(getFragmentManager());
            }
        });
    }

    /**
     * Reads an optional display mode from the host activity's intent extras. Only
     * DISPLAY_NO_ACTIONS changes anything: it hides the quantity controls, the first shipping
     * line, the buy button and the freight spacing, and retitles the screen. It runs at the end of
     * showOffer, after the bindings that set these views' visibility.
     */
    private void applyDisplayMode() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle == null) {
            return;
        }
        if (!bundle.containsKey("offer.display.mode")) {
            return;
        }
        // The mode is stored as an enum ordinal and compared against ordinal() values, so
        // reordering the DisplayMode constants changes what a stored extra means.
        int mode = bundle.getInt("offer.display.mode", DisplayMode.DEFAULT.ordinal());
        if (mode == DisplayMode.DISPLAY_NO_ACTIONS.ordinal()) {
            amountContainer.setVisibility(View.GONE);
            freightLineOne.setVisibility(View.GONE);
            makePurchase.setVisibility(View.GONE);
            freightMarginTop.setVisibility(View.GONE);
            activity.setTitle(getString(StringIds.offerpage_offer_details));
        }
    }

    /**
     * Shows a yellow message balloon just above the target view for a few seconds. The balloon is
     * added to containerRelative after 300 ms and faded out and hidden at 7000 ms. Exceptions in
     * both delayed steps are swallowed, so a detached view or fragment just means no balloon
     * appears.
     */
    private void showBalloon(final Context context, final View view, String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(LayoutIds.offerpage_yellow_warning_balloon_center, null);
        TextView title = popupView.findViewById(ViewIds.yellow_warning_balloon_title);
        title.setText(message);
        Animation fadeIn = AnimationUtils.loadAnimation(context, AnimRes.fade_in);
        popupView.setAnimation(fadeIn);
        // Measures with unspecified specs so that getMeasuredHeight is known when the delayed step
        // places the balloon above the target.
        popupView.measure(0, 0);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int offset = 0;
                    int[] loc = new int[]{offset, offset};
                    view.getLocationOnScreen(loc);
                    int[] wloc = new int[]{offset, offset};
                    scrollView.getLocationInWindow(wloc);
                    // Converts the target's screen position into scroll-content coordinates and
                    // lifts it by the balloon's height. For example, a target at screen y 900, a
                    // scroll view at window y 200 and a scroll offset of 300 give top = 700 + 300
                    // − h = 1000 − h.
                    int top = -(wloc[1] - loc[1]) + scrollView.getScrollY() - popupView.getMeasuredHeight();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = top;
                    // Leaves 15 dp on each side of the full-width balloon.
                    params.leftMargin = ViewHelper.INSTANCE.dpToPx(context, 15);
                    params.rightMargin = ViewHelper.INSTANCE.dpToPx(context, 15);
                    containerRelative.addView(popupView, params);
                } catch (Exception e) {

                }
            }
        }, 300);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // getContext() is read when the fade-out fires, so after detach it may be
                    // null; the resulting exception is caught by the empty catch below.
                    Animation fadeOut = AnimationUtils.loadAnimation(getContext(), AnimRes.fade_out_400ms);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(final Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(final Animation animation) {
                            // The balloon is only hidden, not removed, so it stays a child of
                            // containerRelative after it fades.
                            popupView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(final Animation animation) {

                        }
                    });
                    popupView.startAnimation(fadeOut);
                } catch (Exception e) {

                }
            }
        }, 7000);

    }

    /**
     * Hides the size warning balloon and makes containerRelative stop consuming taps; showSkuError
     * switches that clickable state on so that a tap anywhere on the container dismisses the
     * balloon.
     */
    private void hideSkuBalloon() {
        skuBalloonAlert.setVisibility(View.GONE);
        containerRelative.setClickable(false);
    }

    /**
     * Slides the option picker sheet out over 500 ms and sets it to GONE only when the slide ends.
     * Both close targets are unclickable during the animation, so a second tap cannot restart it.
     */
    private void hideSkuDialog() {
        Animation myAnimation = AnimationUtils.loadAnimation(activity, AnimRes.slide_out_bottom_500ms);
        myAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                skuDialogClose.setClickable(false);
                skuImageDialogView.setClickable(false);
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                skuDialog.setVisibility(View.GONE);
                skuDialogClose.setClickable(true);
                skuImageDialogView.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        });
        skuImageDialogContent.startAnimation(myAnimation);
    }

    /**
     * Binds the product-page cells (price history, details, expert help, expert review and rating)
     * from the product response, then reveals the content. A response with no product only reveals
     * the content. A missing offer or best-offer object throws NullPointerException, which
     * loadProductPage catches.
     */
    private void showProductDetails(final OfferCommerceInfoDTO offerInfo, final ProductPageDTO productTask) {
        if (productTask.getProduct() == null) {
            containerRelative.setVisibility(View.VISIBLE);
            return;
        }

        ProductPageProductDTO.ProductPageProdDTO product = productTask.getProduct();
        Double bestPrice = productTask.getOffers().getBestOffer().getSalesCondition().getPrice();

        // The price history cell is set up only when both the day and month series are present,
        // with the best offer's price as the reference value.
        if (productTask.getPriceHistoryDays() != null && productTask.getPriceHistoryMonths() != null) {
            priceHistoryCell.setTag(ViewIds.SCREEN_NAME, "offerpage");
            priceHistoryCell.setup(activity, product.getId(), productTask.getPriceHistoryDays(), null, productTask.getPriceHistoryMonths(), null, bestPrice, null, productTask.getProduct());
            priceHistoryCell.loadGraph();
        }

        productDetails.setTag(ViewIds.SCREEN_NAME, "offerpage");
        productDetails.setup(productTask);

        expertCell.setTag(ViewIds.SCREEN_NAME, "offerpage");
        // Concatenating with an empty string turns the numeric offer id into the String this cell
        // expects.
        expertCell.bindExpertHelp(activity, productTask, "" + offerInfo.getOfferId(), offerInfo.getOfferName());

        expertReviewCell.setTag(ViewIds.SCREEN_NAME, "offerpage");
        expertReviewCell.setup(productTask);

        ratingCell.setTag(ViewIds.SCREEN_NAME, "offerpage");
        ratingCell.setup(productTask);

        containerRelative.setVisibility(View.VISIBLE);
    }

    /**
     * Requests commerce data for one offer with quantity 1 and any option group already chosen,
     * then enqueues lead tracking, shows cashback for one unit and hands the data to showOffer. It
     * serves the first load from the arguments and every option switch. A null body or a failure
     * shows the error view, whose retry goes through onErrorClickRetryLoading.
     */
    private void loadOffer(final OfferApiDTO offer) {
        OfferCommerceRequestDTO offerCommerceRequestDTO = new OfferCommerceRequestDTO();
        offerCommerceRequestDTO.setOfferId(offer.getId());
        offerCommerceRequestDTO.setAmount(1);
        offerCommerceRequestDTO.setOptionsAlreadySelected(skuAttribute);
        if (!FormatUtils.INSTANCE.isBlank(offer.getCategoryName())) {
            categoryName = offer.getCategoryName();
        }

        offerRequest = OfferPageAPI.INSTANCE.getCommerceOffer(offerCommerceRequestDTO, new ResponseCallback<OfferCommerceInfoDTO>() {
            @Override
            public void onLoading() {
                if (offerInfo == null) { // Keep the content hidden until the first offer arrives.
                    containerRelative.setVisibility(View.GONE);
                }
                showLoading(BaseLoadingFragment.LoadingStyle.SIMPLE);
            }

            @Override
            public void onSuccess(OfferCommerceInfoDTO data) {
                // Responses that arrive after the fragment is detached are dropped before they
                // touch views or resources.
                if (!isAdded()) {
                    return;
                }

                if (data == null) {
                    hideLoading();
                    showErrorView(DrawableIds.ic_no_data, StringIds.offerpage_server_issue, StringIds.ops);
                    return;
                }

                Intent leadIntent = new Intent(activity, LeadTrackerMkpService.class);
                // leadUrl takes precedence over the offer's own URL, so an option switch keeps
                // reporting the first known lead URL.
                leadIntent.putExtra("zoomandroid.services.lead.url", (leadUrl == null ? offer.getUrl() : leadUrl));
                leadIntent.putExtra("zoomandroid.services.lead.offer", offer);
                LeadTrackerMkpService.enqueue(activity, leadIntent);
                // Shows cashback for one unit before showOffer runs. showOffer then redraws it
                // from the cashback field, which this call has just set when the data is complete.
                showCashback(data.getCashback(), 1);

                hideLoading();
                showOffer(data);
                containerRelative.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(HttpException e) {
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                showErrorView(DrawableIds.ic_no_data, StringIds.offerpage_server_issue, StringIds.ops);
            }
        });
    }

    /**
     * Reloads the page for another offer reached through an option selection. It clears firstLoad
     * so that setupSkuTwo logs reload events, and it sets leadUrl only if no URL was known yet.
     */
    private void loadOfferForSku(final int id, final String url) {
        firstLoad = false;
        OfferApiDTO offerApiDTO = new OfferApiDTO();
        offerApiDTO.setId(id);
        offerApiDTO.setUrl(url);
        leadUrl = (leadUrl == null) ? url : leadUrl;
        loadOffer(offerApiDTO);
    }

    /**
     * Fetches the product page for the offer's product and fills the rating and product cells.
     * Offers without product info skip the request and only reveal the content. The buy button's
     * spinner serves as the loading indicator, and a failure reveals the content without the
     * product cells.
     */
    private void loadProductPage(final OfferCommerceInfoDTO offerInfo) {
        if (offerInfo.getProductInfo() == null) {
            containerRelative.setVisibility(View.VISIBLE);
            return;
        }

        ProductByIdRequestDTO byIdRequestTO = new ProductByIdRequestDTO();
        byIdRequestTO.setProductID(offerInfo.getProductInfo().getProdId());
        ProductPageAPI.INSTANCE.getProductOffersForSession(offerInfo.getProductInfo().getProdId(), null, new ResponseCallback<ProductPageDTO>() {
            @Override
            public void onLoading() {
                makePurchaseLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ProductPageDTO productTask) {
                if (getContext() == null || !isAdded()) {
                    return;
                }
                makePurchaseLoading.setVisibility(View.GONE);
                try {
                    showRating(productTask);

                    showProductDetails(offerInfo, productTask);
                } catch (NullPointerException e) {
                    // Ignore incomplete product data.
                }
            }

            @Override
            public void onFailure(HttpException e) {
                makePurchaseLoading.setVisibility(View.GONE);
                containerRelative.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Callback for the international store dialog's continue action. It returns Unit so that it
     * can be passed as a Kotlin function reference, and it resumes the normal purchase path.
     */
    private Unit continuePurchaseFlow() {
        handlePurchaseFlow(activity);
        return Unit.INSTANCE;
    }

    /**
     * Logs the event, then opens the shipping dialog with the current reserve, the merchant info
     * and the category when it is known. A result stores the zip code as the last checkout zip
     * code, which recalcReserve sends later, and redraws the shipping lines.
     */
    private void openChangeCep() {
        AnalyticsHelper.INSTANCE.trackEventWithValue(
            getActivity(),
            getString(StringIds.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
            getString(StringIds.ga_zoom_checkout_change_cep_action),
            getString(StringIds.ga_zoom_checkout_change_cep_label),
            null
        );
        ShippingFreightDialog dialog = new ShippingFreightDialog();
        Bundle args = new Bundle();
        args.putSerializable("com.galsalin.zoomandroid.dialog.checkout.shipping.freight", reserve);
        args.putSerializable("store", offerInfo.getMerchantInfo());
        if (offerInfo != null && offerInfo.getCategoryId() != null) {
            args.putInt("category", offerInfo.getCategoryId());
        }
        dialog.setArguments(args);
        dialog.showFreightDialog(getFragmentManager(), new ShippingFreightDialog.FreightResultListener() {
            @Override
            public void onFreightResult(int deliveryInDays, Double freight, String zipCode, String methodType) {
                new AuthPreferences(getActivity()).setCheckoutLastZipcode(zipCode);
                showShipping(deliveryInDays, freight, zipCode, methodType);
            }
        });
    }

    /**
     * Callback for the international store dialog's second action; it opens the marketplace
     * details screen for the current offer and returns Unit for the Kotlin side.
     */
    private Unit openDetailsIfAvailable() {
        openProductDetails(offerInfo);
        return Unit.INSTANCE;
    }

    /**
     * Logs the "see details" event under the host's screen name and launches the marketplace
     * details screen for the given offer.
     */
    private void openProductDetails(OfferCommerceInfoDTO offerInfo) {
        AnalyticsHelper.INSTANCE.trackEventWithValue(
            getActivity(),
            getString(StringIds.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
            getString(StringIds.ga_zoom_checkout_offer_see_detail),
            getString(StringIds.see_details),
            null
        );
        MarketPlaceProductDetailsActivity.launch(activity, offerInfo);
    }

    /**
     * Starts checkout. It does nothing while a recalculation runs, and it shows the size balloon
     * instead when the option area is visible but no second value is chosen. Otherwise it puts the
     * current price into reserve, resets the reservation id and runs CheckoutLoadTask, whose
     * result decides whether CheckoutActivity opens. The buy button stays unclickable from onStart
     * until success or error.
     */
    private void submitPurchase() {
        if (reserveInProgress) {
            return;
        }

        if (skuContent.getVisibility() == View.VISIBLE) {
            if (selectedSkuValueTwo == null) {
                showSkuError();
                return;
            }
        }

        AnalyticsHelper.INSTANCE.trackEventWithValue(
            getActivity(),
            getString(StringIds.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
            getString(StringIds.ga_zoom_checkout_purchase_action),
            getString(StringIds.ga_zoom_checkout_purchase_label),
            null
        );
        reserve.setOfferPrice(offerInfo.getOfferPrice());
        // The reservation id is cleared before each attempt. The response's own reservation id is
        // checked below, where a negative value leads to handleAmountChange.
        reserve.setStockReservationId(0);
        final CheckoutLoadTask loadTask = new CheckoutLoadTask(
            activity,
            new AuthPreferences(activity).getUserEmail(),
            reserve,
            new CheckoutLoadTask.CheckoutCallback() {
                @Override
                public void onStart() {
                    makePurchase.setClickable(false);
                    makePurchaseLoading.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(SummaryUserInfoDTO summary, CheckoutCommerceInfoDTO checkoutCommerceInfo, DoReserveDTO reserveDTO) {
                    if (isAdded()) {
                        makePurchaseLoading.setVisibility(View.GONE);
                        makePurchase.setClickable(true);
                    }

                    // Old stock and price are captured before offerInfo is overwritten with the
                    // checkout response, so the two handlers can compare the old values with the
                    // new ones.
                    int oldStockAmount = offerInfo.getOfferStockAmount();
                    double oldPrice = offerInfo.getOfferPrice();
                    double newPrice = checkoutCommerceInfo.getOfferInfo().getOfferPrice();
                    offerInfo.setPaymentTypeSummaries(checkoutCommerceInfo.getPaymentTypes());
                    offerInfo.setTotal(checkoutCommerceInfo.getOfferInfo().getTotal());
                    offerInfo.setOfferStockAmount(checkoutCommerceInfo.getOfferInfo().getOfferStockAmount());
                    boolean priceChanged = handlePriceChange(oldPrice, newPrice);
                    boolean amountChanged = false;
                    // Only a negative reservation id is treated as a stock problem. With a
                    // non-negative id, a lower stock count is stored in offerInfo but does not
                    // stop the flow.
                    if (checkoutCommerceInfo.getStockReservationId() < 0) {
                        amountChanged = handleAmountChange(oldStockAmount, checkoutCommerceInfo);
                    }
                    // NOTE: do not proceed to checkout info if offer is out of stock or price has changed.
                    if (!priceChanged && !amountChanged) {

                        final Intent intent = new Intent(activity, CheckoutActivity.class);
                        intent.putExtra("checkout_reserve", reserveDTO);
                        intent.putExtra("checkout_offer", checkoutOffer);
                        intent.putExtra("checkout_summary", summary);
                        intent.putExtra("checkout_commerce", checkoutCommerceInfo);
                        intent.putExtra("cpc.offer.cat.name", categoryName);
                        intent.putExtra("offer_commerce_info", offerInfo);
                        intent.putExtra("offer_cashback_info", cashback);
                        // CheckoutActivity starts only from the lead callback, once a lead id
                        // exists, and only if the fragment is still added. The intent is built
                        // beforehand, so the callback only adds the id.
                        LeadTrackerMkpService.trackLead(OfferApiMapper.toOfferApi(offerInfo, leadUrl), leadUrl, categoryName, activity, new LeadTrackerMkpService.LeadCallback() {
                            @Override
                            public void onResult(String leadUuid) {
                                if (isAdded()) {
                                    intent.putExtra("checkout_lead_uuid", leadUuid);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (isAdded()) {
                        makePurchaseLoading.setVisibility(View.GONE);
                        Toast.makeText(activity, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                        makePurchase.setClickable(true);
                    }
                }
            }
        );
        loadTask.execute();
    }

    /**
     * Asks the user to confirm the model value, which is the first offer attribute, before buying.
     * Only a confirmation calls submitPurchase; a denial does nothing.
     */
    private void confirmModel(String model, BaseFragmentActivity activity) {
        AlertDialogFragment.Companion.newInstance(
            activity.getSupportFragmentManager(),
            model,
            "Você selecionou um modelo " + model + "\n\nÉ isso mesmo?"
        ).setListener(new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onDialogShown() {
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onConfirmed() {
                submitPurchase();
            }
        });
    }

    /**
     * Looks up every view from the inflated layout. It must run before any other method here,
     * since they all read these fields. The casts fail at this point if a view's type in the
     * layout changes.
     */
    private void bindViews(View view) {
        scrollView = (ObservableScrollView) view.findViewById(ViewIds.checkout_offer_scroll);
        amountContainer = (LinearLayout) view.findViewById(ViewIds.checkout_offer_amount_container);
        incrementButton = (ImageButton) view.findViewById(ViewIds.checkout_offer_increment_order);
        decrementButton = (ImageButton) view.findViewById(ViewIds.checkout_offer_decrement_order);
        orderAmount = (TextView) view.findViewById(ViewIds.checkout_offer_order_amount);
        galleryPager = (ViewPager) view.findViewById(ViewIds.gallery_pager);

        offerName = (TextView) view.findViewById(ViewIds.checkout_offer_name);
        merchantName = (TextView)view.findViewById(ViewIds.checkout_offer_merchant);
        detailsWebView = (WebView) view.findViewById(ViewIds.checkout_offer_details_webview);
        detailsText = (TextView) view.findViewById(ViewIds.checkout_offer_details_txt);
        backToTop = (TextView) view.findViewById(ViewIds.checkout_offer_back_top);

        merchantInfoButton = (LinearLayout) view.findViewById(ViewIds.checkout_offer_info_btn);
        merchantInfoImage = (ImageView) view.findViewById(ViewIds.checkout_offer_info_image);
        arrow = (LinearLayout) view.findViewById(ViewIds.arrow);
        infoBalloon = (TextView) view.findViewById(ViewIds.checkout_offer_info_balloon);
        cashbackLineOne = (TextView) view.findViewById(ViewIds.checkout_offer_info_cashback_line_one);
        cashbackContainer = (LinearLayout) view.findViewById(ViewIds.checkout_offer_info_cashback_container);
        cashbackLineTwo = (LinearLayout) view.findViewById(ViewIds.checkout_offer_info_cashback_line_two);
        paymentConditionsContainer = view.findViewById(ViewIds.checkout_offer_payment_conditions_container);

        price = (TextView) view.findViewById(ViewIds.checkout_offer_price);
        priceCents = (TextView) view.findViewById(ViewIds.checkout_offer_price_cents);
        overPriceLeftDescription = (TextView) view.findViewById(ViewIds.checkout_offer_info_over_price_left_description);
        overPriceRightDescription = (TextView) view.findViewById(ViewIds.checkout_offer_info_over_price_right_description);
        overPriceContainer = (RelativeLayout) view.findViewById(ViewIds.checkout_offer_info_over_price_container);

        cardImage = (ImageView) view.findViewById(ViewIds.checkout_offer_card_img);
        boletoImage = (ImageView) view.findViewById(ViewIds.checkout_offer_boleto_img);
        underPriceDescription = (TextView) view.findViewById(ViewIds.checkout_offer_info_under_price_description);

        freightContainer = (LinearLayout) view.findViewById(ViewIds.checkout_offer_info_freight_container);
        freightLineOne = (TextView) view.findViewById(ViewIds.checkout_offer_info_freight_line_one);
        freightLineTwo = (TextView) view.findViewById(ViewIds.checkout_offer_info_freight_line_two);
        freightImage = (ImageView) view.findViewById(ViewIds.checkout_offer_info_freight_img);
        totalPriceContainer = (LinearLayout) view.findViewById(ViewIds.checkout_offer_total_price_container);

        conditionsContainer = (LinearLayout) view.findViewById(ViewIds.checkout_offer_conditions_container);
        cardConditions = (TextView) view.findViewById(ViewIds.checkout_offer_card_conditions);
        billetConditions = (TextView) view.findViewById(ViewIds.checkout_offer_billet_conditions);
        zgNotice = (TextView) view.findViewById(ViewIds.checkout_offer_zg_notice);
        raNotice = (TextView) view.findViewById(ViewIds.checkout_offer_ra_notice);
        zgNoticeContent = (LinearLayout) view.findViewById(ViewIds.checkout_offer_zg_notice_content);
        zgDivider = view.findViewById(ViewIds.checkout_offer_zg_divider);
        zgAdvice = (TextView) view.findViewById(ViewIds.checkout_offer_zg_advice);
        zgContent = (LinearLayout) view.findViewById(ViewIds.checkout_offer_zg_content);

        dotsContainer = (LinearLayout) view.findViewById(ViewIds.llDots);
        makePurchase = (RelativeLayout) view.findViewById(ViewIds.checkout_offer_make_purchase);
        makePurchaseLoading = (ProgressBar) view.findViewById(ViewIds.checkout_offer_make_purchase_loading);
        // Tints the buy button's spinner with the neutral high color.
        ViewHelper.INSTANCE.setProgressColor(makePurchaseLoading, ColorIds.neutral_high);
        stockOverContainer = view.findViewById(ViewIds.checkout_offer_stock_over_container);
        stockOverBack = (TextView) view.findViewById(ViewIds.checkout_offer_stock_over_back);
        stockOverTitle = (TextView) view.findViewById(ViewIds.checkout_offer_stock_over_title);
        containerRelative = (RelativeLayout) view.findViewById(ViewIds.checkout_offer_container_relative);

        productPageOrigin = (FrameLayout) view.findViewById(ViewIds.offer_info_origin_prod_page);
        offerPageOrigin = (LinearLayout) view.findViewById(ViewIds.offer_info_origin_offer_page);
        bestDealSeal = view.findViewById(ViewIds.bestdeal_seal);
        returnPolicy = (TextView) view.findViewById(ViewIds.return_policy);
        seeOffersFromStore = (TextView) view.findViewById(ViewIds.checkout_offer_see_offers_from_store);
        paymentSeeOtherPayments = view.findViewById(ViewIds.checkout_offer_payment_see_other_payments);
        discountSeeOtherPayments = view.findViewById(ViewIds.checkout_offer_discount_see_other_payments);
        paymentPrice = (TextView) view.findViewById(ViewIds.checkout_offer_payment_price);
        paymentUnderPriceDescription = (TextView) view.findViewById(ViewIds.checkout_offer_payment_info_under_price_description);
        discountContainer = (LinearLayout) view.findViewById(ViewIds.checkout_offer_discount_conteiner);
        paymentContainer = (LinearLayout) view.findViewById(ViewIds.checkout_offer_payment_conteiner);

        voltageText = (TextView) view.findViewById(ViewIds.sku_voltage);
        freightMarginTop = (LinearLayout) view.findViewById(ViewIds.checkout_offer_info_freight_margin_top);
        skuOneLabel = (TextView) view.findViewById(ViewIds.checkout_sku_1_txt);
        skuOneSelectText = (TextView) view.findViewById(ViewIds.checkout_sku_1_select_txt);
        skuImage = (ImageView) view.findViewById(ViewIds.checkout_sku_image);
        skuOneContent = (RelativeLayout) view.findViewById(ViewIds.checkout_sku_1_content);
        skuTwoRecycler = (RecyclerView) view.findViewById(ViewIds.checkout_sku_2_recyclerview);
        skuTwoLabel = (TextView) view.findViewById(ViewIds.checkout_sku_2_txt);
        skuDialog = view.findViewById(ViewIds.sku_dialog);
        skuTwoDialogRecycler = (RecyclerView) view.findViewById(ViewIds.checkout_sku_2_dialog_recyclerview);
        skuDialogClose = (ImageView) view.findViewById(ViewIds.checkout_sku_dialog_close);
        skuImageDialogContent = (LinearLayout) view.findViewById(ViewIds.checkout_sku_image_dialog_content);
        skuImageDialogView = view.findViewById(ViewIds.checkout_sku_image_dialog_view);
        skuContent = (RelativeLayout) view.findViewById(ViewIds.sku_content);
        skuTwoDialogLabel = (TextView) view.findViewById(ViewIds.checkout_dialog_sku_2_txt);
        skuTwoDetailText = (TextView) view.findViewById(ViewIds.checkout_dialog_sku_2_detail_txt);

        skuBalloonAlert = view.findViewById(ViewIds.checkout_sku_balloon_alert);
        // Looked up from the root before any showBalloon popup, which reuses the same id, has been
        // added; showSkuError writes the size warning into it.
        yellowWarningTitle = (TextView) view.findViewById(ViewIds.yellow_warning_balloon_title);

        ratingAmount = view.findViewById(ViewIds.checkout_offer_info_rating_amont);
        ratingValue = view.findViewById(ViewIds.checkout_offer_info_rating);
        offerOriginContainer = view.findViewById(ViewIds.offer_info_origin_offer_page);

        // The coupon's children are searched inside cupomView, so they must belong to that
        // subtree.
        cupomView = view.findViewById(ViewIds.offer_page_cupom_view);
        cupomTitle = cupomView.findViewById(ViewIds.offer_page_cupom_title);
        cupomMessage = cupomView.findViewById(ViewIds.offer_page_cupom_message);
        cupomStars = cupomView.findViewById(ViewIds.offer_page_cupom_header_stars);
        cupomImage = cupomView.findViewById(ViewIds.offer_page_cupom_header_image);

        guinnessBalloon = view.findViewById(ViewIds.checkout_offer_info_price_guinnes_balloon);
        guinnessText = view.findViewById(ViewIds.checkout_offer_info_price_guinnes);
        guinessClose = view.findViewById(ViewIds.checkout_offer_info_price_close);
        personalizationContainer = (LinearLayout) view.findViewById(ViewIds.offer_personalization_container);

        priceHistoryCell = (PriceHistoryCell) view.findViewById(ViewIds.price_history_cell);
        productDetails = (ProductDetailsView) view.findViewById(ViewIds.product_page_product_details);
        expertReviewCell = (ExpertReviewCell) view.findViewById(ViewIds.product_page_expert_review_cell);
        expertCell = (ExpertCell) view.findViewById(ViewIds.product_page_expert_cell);
        ratingCell = (RatingCellView) view.findViewById(ViewIds.rating_cell);

        plaContent = view.findViewById(ViewIds.checkout_pla_content);
    }

    /**
     * For offers without product info: loads the HTML description into the WebView with grey text
     * and no margins, then loadDescriptionHtml sets the height cap and the link below it. A blank
     * description leaves the WebView untouched.
     */
    private void loadDescription(OfferCommerceInfoDTO offerInfo) {
        if (FormatUtils.INSTANCE.isBlank(offerInfo.getOfferDescription())) {
            return;
        }
        String htmlTemplate = "<html><head><style type=\"text/css\">li{color: #959595} table td {color:#959595}  </style></head><body style=\"margin: 0; padding: 0; line-height:24px;\"><font color='#959595'>$s1</font></body></html>";
        // String.replace is literal, so every $s1 in the template is replaced by the description,
        // which is inserted as markup rather than escaped.
        detailsWebView.loadDataWithBaseURL(null, htmlTemplate.replace("$s1", offerInfo.getOfferDescription()), "text/html", "utf-8", "about:blank");
        loadDescriptionHtml(offerInfo);
    }

    /**
     * Warns that the merchant sells only used products. Showing the modal, a denial and a
     * confirmation each log an analytics event, and only a confirmation continues to
     * submitPurchase.
     */
    private void confirmUsedProduct(BaseFragmentActivity activity) {
        AlertDialogFragment.Companion.newInstance(
            activity.getSupportFragmentManager(),
            "Produto usado",
            "Quer continuar a compra?"
        ).setListener(new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onDialogShown() {
                AnalyticsHelper.INSTANCE.trackEventWithValue(
                    getActivity(),
                    getString(StringIds.ga_zoom_base_category, "OfferPage"),
                    getString(StringIds.ga_zoom_prod_used_modal),
                    "",
                    null
                );
            }

            @Override
            public void onDenied() {
                AnalyticsHelper.INSTANCE.trackEventWithValue(
                    getActivity(),
                    getString(StringIds.ga_zoom_base_category, "OfferPage"),
                    getString(StringIds.ga_zoom_prod_used_modal_response),
                    getString(StringIds.ga_zoom_prod_used_modal_response_negative),
                    null
                );
            }

            @Override
            public void onConfirmed() {
                submitPurchase();
                AnalyticsHelper.INSTANCE.trackEventWithValue(
                    getActivity(),
                    getString(StringIds.ga_zoom_base_category, "OfferPage"),
                    getString(StringIds.ga_zoom_prod_used_modal_response),
                    getString(StringIds.ga_zoom_prod_used_modal_response_positive),
                    null
                );
            }
        });
    }

    /**
     * Configures the PLA content view with the checkout.offer.pla argument flag, the price and the
     * product info. getArguments() is not null on the onViewCreated path, because that path
     * returns earlier when there are no arguments.
     */
    private void setupPla(OfferCommerceInfoDTO offerInfo) {
        boolean isPLA = getArguments().getBoolean("checkout.offer.pla", false);
        plaContent.setup(activity, screenTracker, isPLA, offerInfo.getOfferPrice(), offerInfo.getProductInfo(), "OfferPage");
    }

    /**
     * Shows the first attribute's value in the given text view. It leaves the view hidden when the
     * list is null or empty or the first value is blank.
     */
    private static void showFirstAttribute(TextView textView, List<OfferAttributeApiDTO> offerAttributes) {
        textView.setVisibility(View.GONE);

        if (offerAttributes == null) {
            return;
        }

        String value = firstAttributeValue(offerAttributes);

        if (FormatUtils.INSTANCE.isBlank(value)) {
            return;
        }

        textView.setText(value);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Central binding step after an offer arrives, whether from the arguments or from loadOffer.
     * It stores the offer, copies identity, stock and price into checkoutOffer and reserve,
     * resolves the category name and resets the quantity. It then binds the header, prices,
     * options, share menu and origin section, starts the product-page fetch, wires the buy and
     * quantity buttons and applies the display mode. Every option switch runs it again, so all of
     * these bindings are redone for the new offer.
     */
    private void showOffer(final OfferCommerceInfoDTO data) {
        offerInfo = data;
        setupPla(data);

        if (offerInfo != null) {
            showCoupon(data.getCupomWarning());
            OfferMerchantInfoDTO store = offerInfo.getMerchantInfo();
            // Creates the merchant holder only once. Later calls overwrite its name and logo, and
            // a missing store leaves the previous values in place.
            if (checkoutOffer.getMerchantInfo() == null) {
                checkoutOffer.setMerchantInfo(new OfferMerchantInfoDTO());
            }

            if (store != null) {
                checkoutOffer.getMerchantInfo().setName(store.getName());
                checkoutOffer.getMerchantInfo().setLogo(store.getLogo());
            }
            checkoutOffer.setOfferId(offerInfo.getOfferId());
            checkoutOffer.setOfferName(offerInfo.getOfferName());
            checkoutOffer.setOfferImages(offerInfo.getOfferImages());
            checkoutOffer.setOfferStockAmount(offerInfo.getOfferStockAmount());
            checkoutOffer.setOfferPrice(offerInfo.getOfferPrice());
            reserve.setOfferId(offerInfo.getOfferId());
            productInfo = offerInfo.getProductInfo();
            if (productInfo != null) {
                categoryName = productInfo.getCategoryName();
            } else if (getActivity().getIntent().hasExtra("product")) {
                Bundle bundle = null;
                if (getActivity().getIntent() != null) {
                    bundle = getActivity().getIntent().getExtras();
                }
                if (bundle != null) {
                    ProductApiBasicDTO product = (ProductApiBasicDTO) bundle.getSerializable("product");
                    if (product != null) {
                        categoryName = product.getCategoryName();
                    }
                }
            }
        }

        // Each new offer starts at one unit, matching the amount loadOffer requested.
        // updateOfferDisplay later replaces it with offerInfo's own amount when the offer is in
        // stock.
        reserve.setAmount(1);

        // Redraws cashback from the stored field for the new amount; a null or incomplete stored
        // value hides the block.
        showCashback(cashback, reserve.getAmount());

        if (offerInfo == null) {
            getActivity().finish();
        }

        bindOfferInfo(offerInfo);
        updateOfferDisplay(offerInfo);

        setupSkus();

        setupShareMenu(offerInfo);

        // Offers tied to a product show the product-page section, which loadProductPage fills;
        // standalone offers show their own HTML description instead.
        if (offerInfo.getProductInfo() != null) {
            offerPageOrigin.setVisibility(View.GONE);
            productPageOrigin.setVisibility(View.VISIBLE);
        } else {
            offerPageOrigin.setVisibility(View.VISIBLE);
            productPageOrigin.setVisibility(View.GONE);
            loadDescription(offerInfo);
        }

        loadProductPage(offerInfo);

        setupPurchaseButton();
        setupReturnPolicy();

        // The listeners are created again on each showOffer and replace the earlier ones; the two
        // button states are then refreshed for the amount just set.
        setupIncrementListener(500);
        setupDecrementListener(500);
        updateDecrementButton();
        updateIncrementButton();
        applyDisplayMode();
    }

    /**
     * Returns true when the checkout response's price differs from the one shown. It then stores
     * the new price and the current quantity in offerInfo, shows a "lowered" or "increased"
     * balloon over the price and rebinds the offer. For example, 99.90 becoming 109.90 shows the
     * increased message and returns true, which stops the checkout launch. The doubles are
     * compared exactly, so any difference counts.
     */
    private boolean handlePriceChange(double oldPrice, double newPrice) {
        boolean priceOfferPriceChanged = false;
        if (oldPrice != newPrice) {
            String balloonMessage = getString(StringIds.offerpage_checkout_product_price_lowered);
            if (oldPrice < newPrice) {
                balloonMessage = getString(StringIds.offerpage_checkout_product_price_increased);
            }
            offerInfo.setOfferPrice(newPrice);
            // Saves the user's quantity in offerInfo, because updateOfferDisplay copies
            // offerInfo's amount back into reserve and would otherwise reset it.
            offerInfo.setAmount(reserve.getAmount());
            showBalloon(getContext(), price, balloonMessage);
            updateOfferDisplay(offerInfo);
            priceOfferPriceChanged = true;
        }
        return priceOfferPriceChanged;
    }

    /**
     * Builds one gallery page per offer image, using the same image for the thumbnail and the
     * large view and the offer name as the caption. A null offer gives an empty gallery. The
     * offscreen limit keeps up to three pages on each side of the current page loaded.
     */
    private void setupGallery(OfferCommerceInfoDTO offerInfo, ViewPager galleryPager) {
        ArrayList<GalleryItem> galleryItems = new ArrayList<GalleryItem>();
        final String offerName = (offerInfo != null ? offerInfo.getOfferName() : "");

        if (offerInfo != null && offerInfo.getOfferImages().size() > 0) {
            for (ImageUrlDTO image : offerInfo.getOfferImages()) {
                GalleryItem item = new GalleryItem();
                item.setImage(image);
                item.setLargeImage(image);
                item.setCaption(offerName);
                galleryItems.add(item);
            }
        }

        GalleryPagerAdapter galleryPagerAdapter = new GalleryPagerAdapter(getActivity().getSupportFragmentManager(), galleryItems, "OfferPage");
        galleryPager.setOffscreenPageLimit(3);
        galleryPager.setAdapter(galleryPagerAdapter);

        if (!AppUtils.isEmpty(galleryItems) && galleryItems.size() > 1) {
            // Old dots are removed first, because an option switch binds the gallery again; dots
            // appear only when there are at least two images.
            dotsContainer.removeAllViews();
            ViewHelper.INSTANCE.setupDots(getActivity(), dotsContainer, galleryPager, galleryPagerAdapter, null);
        }
    }

    /**
     * Logs the event, shows the size warning balloon and scrolls so that the content just below
     * the gallery is at the top. It then makes containerRelative clickable so that the next tap on
     * it hides the balloon.
     */
    private void showSkuError() {
        AnalyticsHelper.INSTANCE.trackEventWithValue(
            getActivity(),
            getString(StringIds.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
            getString(StringIds.ga_zoom_checkout_offer_sku_balloon),
            getString(StringIds.ga_zoom_checkout_offer_sku_balloon),
            null
        );
        skuBalloonAlert.setVisibility(View.VISIBLE);
        yellowWarningTitle.setText("Você precisa escolher um tamanho.");
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int measuredHeight = display.getHeight();

        scrollView.scrollTo(0, galleryPager.getBottom());

        containerRelative.setClickable(true);
        containerRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                hideSkuBalloon();
            }
        });
    }

    /**
     * Redraws the stock-dependent part of the page. With no stock, it shows the out-of-stock
     * block, whose back link closes the screen, and hides the payment conditions and the buy
     * button. With stock, it sets the guarantee notices, copies the amount and id into reserve,
     * starts the stamp and cashback requests, binds payments and quantity, and wires the store
     * link. It runs from showOffer and again after price or stock changes in the checkout
     * response.
     */
    private void updateOfferDisplay(final OfferCommerceInfoDTO offerInfo) {
        this.offerInfo = offerInfo;
        // Hidden first, so an offer that has stock again loses the out-of-stock block left by an
        // earlier binding.
        stockOverContainer.setVisibility(View.GONE);

        if (offerInfo.getOfferStockAmount() <= 0) { // NOTE: out of stock
            stockOverContainer.setVisibility(View.VISIBLE);
            paymentConditionsContainer.setVisibility(View.GONE);
            makePurchase.setVisibility(View.GONE);
            stockOverBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    getActivity().finish();
                }
            });
        } else { // NOTE: still has stock
            // With the feature flag on, all guarantee views are hidden. Otherwise the notice text
            // is set, and its tap handler reads a remote boolean at tap time to choose which of
            // two dialogs opens.
            if (FeatureFlags.INSTANCE.isEnabled()) {
                zgContent.setVisibility(View.GONE);
                zgNoticeContent.setVisibility(View.GONE);
                zgDivider.setVisibility(View.GONE);
                zgAdvice.setVisibility(View.GONE);
            } else {
                zgNotice.setText(AppUtils.fromHtml(getString(StringIds.offerpage_payment_zg)));
                zgNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (RemoteConfig.getInstance().getBoolean("RECLAME_AQUI")) {
                            ReclameAquiDialog.ReclameAquiLauncher.showDialog(activity.getFragmentManager(), 1);
                        } else {
                            ZoomGaranteDialog.ZoomGaranteLauncher.showDialog(activity.getFragmentManager());
                        }
                    }
                });

                // The notice row is shown only when the same remote flag is on at bind time.
                if (RemoteConfig.getInstance().getBoolean("RECLAME_AQUI")) {
                    zgNoticeContent.setVisibility(View.VISIBLE);
                } else {
                    zgNoticeContent.setVisibility(View.GONE);
                }

                raNotice.setText(AppUtils.fromHtml(getString(StringIds.offerpage_payment_ra)));
                raNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReclameAquiDialog.ReclameAquiLauncher.showDialog(activity.getFragmentManager(), 0);
                    }
                });
            }

            makePurchase.setVisibility(View.VISIBLE);
            reserve.setAmount(offerInfo.getAmount());
            reserve.setOfferId(offerInfo.getOfferId());
            // Category and merchant fall back to -1 when they are unknown, so the request always
            // gets an int.
            loadStamps(offerInfo.getOfferId(), offerInfo.getCategoryId() != null ? offerInfo.getCategoryId() : -1, offerInfo.getMerchantInfo() != null ? offerInfo.getMerchantInfo().getId() : -1, reserve.getAmount());
            bindPaymentOptions(offerInfo);

            // A price of exactly 0 skips the cashback request; every other price asks for the
            // formula at the current quantity.
            if (offerInfo.getOfferPrice() != 0) {
                loadCashback(offerInfo.getOfferId(), offerInfo.getCategoryId() != null ? offerInfo.getCategoryId() : -1, offerInfo.getMerchantInfo() != null ? offerInfo.getMerchantInfo().getId() : -1, offerInfo.getOfferPrice(), offerInfo.getProductInfo() != null ? offerInfo.getProductInfo().getProdId() : -1, reserve.getAmount());
            }

            if (orderAmount != null) {
                orderAmount.setText(getString(StringIds.qtd_x, reserve.getAmount()));
            }

            if (offerInfo.getProductInfo() == null) {
                seeOffersFromStore.setVisibility(View.INVISIBLE);
            } else {
                seeOffersFromStore.setText(AppUtils.fromHtml(getString(StringIds.offerpage_payment_zg_see_offers_from_store, offerInfo.getProductInfo().getCountOfStores())));
                seeOffersFromStore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        Intent intent = activity.getIntent();

                        // When the host intent carries the offer-source extra, the tap just
                        // finishes this screen; otherwise it opens the product page by product id.
                        if (intent != null && intent.hasExtra("com.galsalin.zoomandroid.base.activity.checkout.offer.source")) {
                            activity.finish();
                        } else {
                            IntentNavigator.INSTANCE.openProductPage(activity, offerInfo.getProductInfo().getProdId());
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles a stock shortfall reported by the checkout response through a negative reservation
     * id, and returns whether the flow must stop. Stock of 0 or less rebinds the page as out of
     * stock. Stock lower than before but still positive shows a balloon, sets the quantity to the
     * new stock and asks recalcReserve to recompute, restoring the old quantity if that fails. For
     * example, stock 5 becoming 2 sets the quantity to 2 and returns true; 2 becoming 5 returns
     * false.
     */
    private boolean handleAmountChange(int oldAmount, CheckoutCommerceInfoDTO checkoutCommerceInfo) {
        boolean priceOfferStockAmountChanged = false;
        final int newAmount = checkoutCommerceInfo.getOfferInfo().getOfferStockAmount();
        if (checkoutCommerceInfo.getStockReservationId() < 0) {
            if (newAmount <= 0) {
                offerInfo.setOfferStockAmount(newAmount);
                updateOfferDisplay(offerInfo);
                priceOfferStockAmountChanged = true;
            } else if (oldAmount > newAmount) {
                String balloonMessage = getString(StringIds.offerpage_checkout_amount_changed);
                showBalloon(getContext(), orderAmount, balloonMessage);
                // Captured before the overwrite so that the error callback can roll back both the
                // reserved and the displayed quantity.
                final int previousAmount = reserve.getAmount();
                checkoutOffer.setOfferStockAmount(newAmount);
                reserve.setAmount(newAmount);
                orderAmount.setText(getString(StringIds.x_unit, newAmount));
                updateDecrementButton();
                updateIncrementButton();
                recalcReserve(reserve, new ReserveCallback() {
                    @Override
                    public void onError() {
                        if (isAdded()) {
                            reserve.setAmount(previousAmount);
                            orderAmount.setText(getString(StringIds.x_unit, previousAmount));
                            updateDecrementButton();
                            updateIncrementButton();
                        }
                    }
                });
                priceOfferStockAmountChanged = true;
            }
        }
        return priceOfferStockAmountChanged;
    }

    /**
     * Binds the header: the first-attribute label, the merchant info, the gallery, an optional
     * stamp seal and the offer name. With a description, the name gets a trailing highlighted "see
     * details" link that opens product details. Without one, the plain name is shown and the
     * description views are hidden.
     */
    private void bindOfferInfo(OfferCommerceInfoDTO offerInfo) {
        if (offerInfo == null) {
            getActivity().finish();
            return;
        }

        showFirstAttribute(this.voltageText, offerInfo.getOfferAttributes());

        setupMerchantInfo(offerInfo);
        setupGallery(offerInfo, this.galleryPager);

        Context context = getContext();
        final String offerNameStr = offerInfo.getOfferName();
        String stampStr = offerInfo.getStamp();

        if (!FormatUtils.INSTANCE.isBlank(stampStr)) {
            bestDealSeal.setVisibility(View.VISIBLE);
            bestDealSeal.bringToFront();
            // The seal image is chosen for the screen's density bucket, and bringToFront keeps it
            // above its siblings.
            SealUtil.loadSealIntoImageView(getContext(), bestDealSeal, stampStr, ViewHelper.INSTANCE.getDensityBucket(context), null);
        } else {
            bestDealSeal.setVisibility(View.GONE);
        }

        if (FormatUtils.INSTANCE.isBlank(offerInfo.getOfferDescription())) {
            offerName.setText(offerNameStr);
            detailsWebView.setVisibility(View.GONE);
            detailsText.setVisibility(View.GONE);
            backToTop.setVisibility(View.GONE);
        } else {
            // Two leading spaces separate the link from the name, and the span covers them as
            // well. For example, a 5-character name with an 11-character label gives a length of
            // 18 and a span from 5 to 18.
            final String seeDetailsText = "  " + getString(StringIds.see_details);

            String fullString = offerNameStr.concat(seeDetailsText);
            SpannableString spannableString = new SpannableString(fullString);

            final int spanTo = spannableString.length();
            final int spanFrom = spanTo - seeDetailsText.length();

            SpannableString clickableSpannable = ViewHelper.INSTANCE.applyClickSpan(context, spannableString, ColorIds.highlight, false, spanFrom, spanTo, new ViewHelper.SpanClickListener() {

                @Override
                public void onClick(final View view) {
                    openProductDetails(offerInfo);
                }
            });
            offerName.setText(clickableSpannable);
            // LinkMovementMethod is needed for taps on the ClickableSpan to reach its listener.
            offerName.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Remembers the chosen value of the first option group and shows its description and image in
     * the selector row.
     */
    private void selectSku(final OfferSkuOptionValueDTO selectedValue) {
        selectedSkuValue = selectedValue;
        skuOneSelectText.setText(selectedValue.getDescription());
        ImageLoader.INSTANCE.loadImage(activity, selectedValue.getImageUrl(), skuImage);
    }

    /**
     * Reduces the payment summaries to one best condition per type (card, billet and pix): the
     * lowest total, with ties going to the larger discount. It then decides which cash option
     * stands for the spot price and whether cash or card leads the price block. Unknown type names
     * are ignored. With no usable condition, all price texts are cleared and the discount and
     * payment rows hidden.
     */
    private void bindPaymentOptions(OfferCommerceInfoDTO offerInfo) {
        List<PaymentTypeDTO> paymentTypes = offerInfo.getPaymentTypeSummaries();
        if (paymentTypes == null) {
            return;
        }

        PaymentConditionsDTO bestSpot = null;
        PaymentConditionsDTO ticketSpot = null;
        PaymentConditionsDTO pixSpot = null;

        for (PaymentTypeDTO pt : paymentTypes) {
            PaymentConditionsDTO pc = pickBestCondition(pt.getConditionsList());
            if (pt.getName().equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
                ticketSpot = pickBetterCondition(ticketSpot, pc);
            } else if (pt.getName().equals(PaymentMethodDTO.PaymentType.CREDIT_CARD.name())) {
                bestSpot = pickBetterCondition(bestSpot, pc);
            } else if (pt.getName().equals(PaymentMethodDTO.PaymentType.PIX.name())) {
                pixSpot = pickBetterCondition(pixSpot, pc);
            }
        }

        // From here on ticketSpot holds the cash condition shown: pix or billet.
        Boolean pixFirst;
        // Pix replaces billet only when it is strictly cheaper; on a tie billet stays and pixFirst
        // is false. For example, pix 95 against billet 95 keeps billet. With no billet, pix is
        // used even if it is null.
        if (pixSpot != null && ticketSpot != null && pixSpot.getTotal() < ticketSpot.getTotal()) {
            pixFirst = true;
            ticketSpot = pixSpot;
        } else if (ticketSpot != null) {
            pixFirst = false;
        } else {
            pixFirst = true;
            ticketSpot = pixSpot;
        }

        if (ticketSpot != null && bestSpot != null) {
            double ticketSfSpot = ticketSpot.getTotal();
            double discountTicketSfSpot = ticketSpot.getDiscount();

            double bestSfSpot = bestSpot.getTotal();
            double discountBestSfSpot = bestSpot.getDiscount();

            // The Boolean passed on means true for cash leading, false for card leading and null
            // for a tie. Cheaper cash leads, as with 90 against 100. Equal totals and discounts
            // are a tie. Otherwise cash still leads when its discount is at least the card's: cash
            // 110 at 10% against card 100 at 5% shows cash.
            if (ticketSfSpot < bestSfSpot) {
                bindPriceBlock(ticketSpot, offerInfo, true, pixFirst);
                bindInstallments(offerInfo, ticketSpot, bestSpot, true, pixFirst);
            } else if (discountTicketSfSpot == discountBestSfSpot && ticketSfSpot == bestSfSpot) {
                bindPriceBlock(ticketSpot, offerInfo, null, pixFirst);
                bindInstallments(offerInfo, ticketSpot, bestSpot, null, pixFirst);
            } else if (discountTicketSfSpot >= discountBestSfSpot) {
                bindPriceBlock(ticketSpot, offerInfo, true, pixFirst);
                bindInstallments(offerInfo, ticketSpot, bestSpot, true, pixFirst);
            } else {
                bindPriceBlock(bestSpot, offerInfo, false, pixFirst);
                bindInstallments(offerInfo, ticketSpot, bestSpot, false, pixFirst);
            }
        } else if (ticketSpot != null) {
            bindPriceBlock(ticketSpot, offerInfo, true, pixFirst);
            bindInstallments(offerInfo, ticketSpot, null, true, pixFirst);
        } else if (bestSpot != null) {
            bindPriceBlock(bestSpot, offerInfo, false, pixFirst);
            bindInstallments(offerInfo, null, bestSpot, false, pixFirst);
        } else {
            // No condition of any known type: the price area is emptied rather than left with a
            // previous offer's values.
            underPriceDescription.setText("");
            overPriceLeftDescription.setText("");
            overPriceRightDescription.setText("");
            price.setText("");
            priceCents.setText("");
            discountContainer.setVisibility(View.GONE);
            paymentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the share item visible and wires it once both the menu item and the share info exist.
     * Returning false from the click handler leaves the event unconsumed, so the default menu
     * handling still runs.
     */
    private void setupShareMenu(final OfferCommerceInfoDTO offerInfo) {
        if (shareMenuItem != null) {
            if (offerInfo != null && offerInfo.getShareInfo() != null) {
                shareMenuItem.setVisible(true);
                shareMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (offerInfo.getShareInfo() != null) {
                            ShareInfoDTO shareInfoDTO = offerInfo.getShareInfo();
                            AnalyticsHelper.INSTANCE.trackEventWithValue(
                                getActivity(),
                                getString(StringIds.ga_zoom_base_category, "OfferPage"),
                                getString(StringIds.ga_zoom_prod_share_action),
                                getString(StringIds.ga_zoom_prod_share_action),
                                null
                            );
                            // The shared link is built from the product id; an offer without a
                            // product shows an error toast instead of the share sheet.
                            if (offerInfo.getProductInfo() != null) {
                                String link = "https://share.example/?link=https://www.store.example?prodId=" + offerInfo.getProductInfo().getProdId() + "&apn=APP_PACKAGE_PLACEHOLDER&isi=APP_STORE_ID_PLACEHOLDER&ibi=BUNDLE_ID_PLACEHOLDER&utm_campaign=user_share&utm_source=share&utm_medium=share_app&og=19142";
                                ShareUtils.shareText(getActivity(), shareInfoDTO.getTitle(), shareInfoDTO.getUrl(), link);
                            } else {
                                Toast.makeText(getContext(), "Tivemos algum problema ao processar o seu pedido. Tente novamente mais tarde.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Wires the first option group: its current value in the selector row, a bottom-sheet picker
     * with an image list, and the close handlers for the sheet. Picking a value closes the sheet,
     * shows the value and reloads the page with that value's first offer id. When the group has no
     * name, the method returns before wiring the picker.
     */
    private void setupSkuOne(final OfferSkuInfoDTO skus) {
        final OfferSkuOptionDTO skuOne = skus.getDeterminantVariationGroups().get(0);

        if (skuOne.getSelectedValue() != null) {
            selectSku(skuOne.getSelectedValue());
        }

        if (skuOne.getName() == null) {
            return;
        }

        final String skuName = skuOne.getName();

        skuOneLabel.setText(skuName.concat(":"));
        skuTwoDialogRecycler.setAdapter(new SkuImageAdapter(skuOne.getValues(), new OfferSelectionListener() {
            @Override
            public void onOfferSelected(final OfferSkuOptionValueDTO selectedValue) {
                hideSkuDialog();
                selectSku(selectedValue);

                // The second group's choice is dropped when the new value has no exact matching
                // offer or forces another offer, so the reload request sends no option as already
                // selected.
                if (!selectedValue.isNextExactOfferExists() || selectedValue.isNextForcedOfferExists()) {
                    skuAttribute = null;
                }

                loadOfferForSku(selectedValue.getOfferIds().get(0), selectedValue.getNextOfferUrl());
            }
        }));

        // NOTE: handle dialog close
        final View.OnClickListener dialogListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSkuDialog();
            }
        };
        skuDialogClose.setOnClickListener(dialogListener);
        skuImageDialogView.setOnClickListener(dialogListener);
        skuTwoDialogLabel.setText(skuName.concat(":"));

        // Opening the sheet first hides any size balloon, then slides the sheet in over 500 ms
        // with both close targets disabled until the slide ends.
        skuOneContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.INSTANCE.trackEventWithValue(
                    getActivity(),
                    getString(StringIds.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
                    getString(StringIds.ga_zoom_checkout_offer_sku_action, skuName),
                    skuName,
                    null
                );
                hideSkuBalloon();
                skuDialog.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(activity, AnimRes.slide_in_bottom_500ms);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(final Animation animation) {
                        skuDialogClose.setClickable(false);
                        skuImageDialogView.setClickable(false);
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        skuDialogClose.setClickable(true);
                        skuImageDialogView.setClickable(true);
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                    }
                });
                skuImageDialogContent.startAnimation(animation);
            }
        });
    }

    /**
     * Handles the second option group, shown as a size list. The server's selected value becomes
     * the current choice; when there is none, both the choice and skuAttribute are cleared. After
     * the first load, it logs whether the reloaded offer kept a choice. Tapping an available value
     * that has offer ids records the choice and the group id and reloads that offer. Every tap is
     * logged as available or unavailable.
     */
    private void setupSkuTwo(OfferSkuInfoDTO skus) {
        if (skus.getNonDeterminantVariationGroups() == null || skus.getNonDeterminantVariationGroups().isEmpty()) {
            return;
        }

        final OfferSkuOptionDTO skuTwo = skus.getNonDeterminantVariationGroups().get(0);

        if (skuTwo.getSelectedValue() == null) {
            skuAttribute = null;
            selectedSkuValueTwo = null;
            if (!firstLoad) {
                AnalyticsHelper.INSTANCE.trackEventWithValue(
                    getActivity(),
                    getString(StringIds.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
                    getString(StringIds.ga_zoom_checkout_offer_sku_reload),
                    getString(StringIds.ga_zoom_checkout_offer_sku_indisp),
                    null
                );
            }
        } else {
            selectedSkuValueTwo = skuTwo.getSelectedValue();
            if (!firstLoad) {
                AnalyticsHelper.INSTANCE.trackEventWithValue(
                    getActivity(),
                    getString(StringIds.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
                    getString(StringIds.ga_zoom_checkout_offer_sku_reload),
                    getString(StringIds.ga_zoom_checkout_offer_sku_disp),
                    null
                );
            }
        }

        if (skuTwo.getName() == null) {
            return;
        }

        skuTwoLabel.setText(skuTwo.getName().concat(":"));
        // A tap on an unavailable value changes nothing apart from the analytics event, so any
        // size balloon stays visible.
        skuTwoRecycler.setAdapter(new SkuSizeAdapter(skuTwo.getValues(), new OfferSelectionListener() {
            @Override
            public void onOfferSelected(final OfferSkuOptionValueDTO selectedValue) {
                if (selectedValue.isNextExactOfferExists()) {
                    hideSkuBalloon();

                    if (!selectedValue.getOfferIds().isEmpty()) {
                        selectedSkuValueTwo = selectedValue;
                        skuAttribute = skuTwo.getId();
                        loadOfferForSku(selectedValue.getOfferIds().get(0), selectedValue.getNextOfferUrl());
                    }
                }

                AnalyticsHelper.INSTANCE.trackEventWithValue(
                    getActivity(),
                    getString(StringIds.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
                    getString(StringIds.ga_zoom_checkout_offer_sku_action, skuTwo.getName()),
                    skuTwo.getName() + "-" + (selectedValue.isNextExactOfferExists() ? "disponível" : "indisponível"),
                    null
                );
            }
        }));
    }

    /**
     * Shows the option area only when the offer has at least one determinant group. Hiding it here
     * also makes submitPurchase skip its size check.
     */
    private void setupSkus() {
        hideSkuBalloon();

        final OfferSkuInfoDTO skus = offerInfo.getSkuInfo();

        // NOTE: show or hide offer selection UI.
        if (skus == null || skus.getDeterminantVariationGroups() == null || skus.getDeterminantVariationGroups().isEmpty()) {
            skuContent.setVisibility(View.GONE);
            return;
        } else {
            skuContent.setVisibility(View.VISIBLE);
        }

        setupSkuTwo(skus);
        setupSkuOne(skus);
    }

    /**
     * Asks the stamps service for the offer's shipping stamp. When the first stamp for this offer
     * id has delivery days, a price and a type, it is shown as shipping info with the user's
     * postal code. Empty responses and failures change nothing.
     */
    private void loadStamps(int offerId, int categoryId, int merchantId, int amount) {
        StampRequestDTO stampRequestDTO = new StampRequestDTO(offerId, categoryId, merchantId);
        StampsAPI.INSTANCE.sendStampRequest(stampRequestDTO, new ResponseCallback<StampsResponseDTO>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(StampsResponseDTO stamps) {
                if (!isAdded()) {
                    return;
                }

                if (stamps == null || stamps.getForOffers() == null || stamps.getForOffers().isEmpty()) {
                    return;
                }

                // The response map is keyed by the offer id as a string, so offer 123 is looked up
                // under "123".
                List<Stamp> s = stamps.getForOffers().get(String.valueOf(offerId));

                if (s != null && !s.isEmpty()) {
                    Stamp stamp = s.get(0);
                    if (stamp != null && stamp.getDeliveryDays() != null && stamp.getPrice() != null && stamp.getType() != null) {
                        showShipping(stamp.getDeliveryDays(), stamp.getPrice(), UserUtil.INSTANCE.getPostalCode(), stamp.getType());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e) {
            }
        });
    }

    /**
     * Checks the merchant id against a remote-config map of international stores. A match shows
     * the international dialog, whose two actions continue the purchase or open product details;
     * any other merchant goes straight to handlePurchaseFlow. Keys are compared as strings, so
     * merchant 42 matches the key "42".
     */
    private void handleMerchant(final OfferMerchantInfoDTO merchantInfo) {
        HashMap<String, Object> mapType = new HashMap<>();
        HashMap internationalStores = RemoteConfig.getInstance().getJsonObject("INTERNATIONAL_STORES_HASH", mapType.getClass());

        if (merchantInfo != null && internationalStores.containsKey(String.valueOf(merchantInfo.getId()))) {
            InternationalDialogFragment.Companion.newInstance(activity)
                .setCallbacks(this::continuePurchaseFlow, this::openDetailsIfAvailable)
                .showDialog();
        } else {
            handlePurchaseFlow(activity);
        }
    }

    /**
     * Chooses how the description area behaves depending on whether the offer has product
     * attributes. Without attributes, the WebView is reloaded at its natural height and the link
     * below it becomes a back-to-top link that smooth-scrolls the page to the top.
     */
    private void loadDescriptionHtml(final OfferCommerceInfoDTO offerInfo) {
        String htmlTemplate = "<html><head><style type=\"text/css\">li{color: #959595} table td {color:#959595}</style></head><body style=\"margin: 0; padding: 0; line-height:24px;\"><font color='#959595'>$s1</font></body></html>";
        final String htmlString = htmlTemplate.replace("$s1", offerInfo.getOfferDescription());
        backToTop.setVisibility(View.GONE);

        final List<?> attributes = offerInfo.getProductAttributes();
        if (attributes != null && attributes.size() > 0) {
            // The listener fires on every layout pass, including each time the WebView grows while
            // it renders, so the check keeps running until the height settles.
            detailsWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Stop listening once the measured height is stable.
                    int contentHeight = detailsWebView.getMeasuredHeight();
                    if (lastContentHeight != 0 && contentHeight == lastContentHeight) {
                        detailsWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    // Once the measured height reaches 260dp, the view is capped at 260dp and a
                    // "continue reading" link appears. Tapping it restores WRAP_CONTENT and
                    // reloads the full HTML.
                    if (contentHeight >= ViewHelper.INSTANCE.dpToPx(getContext(), 260)) {
                        ViewGroup.LayoutParams webViewParams = detailsWebView.getLayoutParams();
                        webViewParams.height = ViewHelper.INSTANCE.dpToPx(getContext(), 260);
                        detailsWebView.setLayoutParams(webViewParams);
                        backToTop.setVisibility(View.VISIBLE);
                        backToTop.setText(getString(StringIds.offerpage_continue_reading));
                        backToTop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                detailsWebView.setLayoutParams(webViewParams);
                                detailsWebView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", "about:blank");
                                backToTop.setVisibility(View.INVISIBLE);
                            }
                        });
                    }

                    // Stored after the checks, so that the next pass compares against this one;
                    // the first pass can never unregister because the starting value is 0.
                    lastContentHeight = contentHeight;
                }
            });
        } else {
            LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            detailsWebView.setLayoutParams(webViewParams);
            detailsWebView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", "about:blank");
            backToTop.setVisibility(View.INVISIBLE);
            backToTop.setVisibility(View.VISIBLE);
            backToTop.setText(getString(StringIds.offerpage_back_to_top));
            backToTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    scrollView.smoothScrollTo(0, 0);
                }
            });
        }
    }

    /**
     * Fills the large price from the chosen condition's total. When the truncated discount is at
     * least 1, it shows the list price and that percentage; for example, 9.8 shows as 9% and 0.6
     * hides the row. The flag picks the line under the price: null names both cash and card, true
     * names pix or billet, and false gives the card's installment count. True hides the card icon
     * and false hides the billet icon.
     */
    private void bindPriceBlock(PaymentConditionsDTO pc, final OfferCommerceInfoDTO offerInfo, Boolean cardSpotCheckoutDiscount, Boolean pixFirst) {
        ViewHelper.INSTANCE.splitIntoViews(pc.getTotal(), price, priceCents);
        int rawInt = (int) pc.getDiscount();
        String priceBlockDescription = null;

        if (rawInt <= 0) {
            overPriceContainer.setVisibility(View.GONE);
        } else {
            overPriceContainer.setVisibility(View.VISIBLE);
            overPriceLeftDescription.setText(FormatUtils.INSTANCE.formatCurrencyDefault(offerInfo.getOfferPrice(), null));
            overPriceRightDescription.setText(getString(StringIds.offerpage_minus_parentheses_percent, String.valueOf(rawInt)));
        }

        if (cardSpotCheckoutDiscount == null) {
            discountSeeOtherPayments.setVisibility(View.VISIBLE);
            priceBlockDescription = pixFirst ? getString(StringIds.offerpage_cash_payment_in_card_or_pix) : getString(StringIds.offerpage_cash_payment_in_billet_or_card);
        } else if (cardSpotCheckoutDiscount) {
            cardImage.setVisibility(View.GONE);
            priceBlockDescription = pixFirst ? getString(StringIds.in_pix) : getString(StringIds.in_billet);
        } else {
            boletoImage.setVisibility(View.GONE);
            String amountLocalized = getString(StringIds.offerpage_x_times_on_card, pc.getParcelNumber());
            priceBlockDescription = amountLocalized;
        }

        underPriceDescription.setText(priceBlockDescription);
    }

    /**
     * Last check before submitPurchase. Merchants that sell only used products get the
     * used-product confirmation. Otherwise a non-blank first attribute is shown for model
     * confirmation, and with no attributes or a blank one the purchase starts directly.
     */
    private void handlePurchaseFlow(final BaseFragmentActivity activity) {
        if (offerInfo.getMerchantInfo().getUsedProductOnly()) {
            confirmUsedProduct(activity);
        } else {
            List<OfferAttributeApiDTO> offerAttributes = offerInfo.getOfferAttributes();

            if (offerAttributes == null) {
                submitPurchase();
                return;
            }

            String model = firstAttributeValue(offerAttributes);

            if (FormatUtils.INSTANCE.isBlank(model)) {
                submitPurchase();
            } else {
                confirmModel(model, activity);
            }
        }
    }

    /**
     * Asks the backend to recompute the offer for the current quantity and the saved checkout zip
     * code, and also refreshes the shipping stamps and cashback for the new amount. It does
     * nothing while an earlier recalculation is active. The buy button stays disabled and
     * reserveInProgress set until the response arrives. On failure it calls the caller's callback
     * so the quantity can be rolled back, and shows a toast.
     */
    private void recalcReserve(final DoReserveDTO reserve, final ReserveCallback callback) {
        if (NetworkUtils.INSTANCE.isInstanceActive(reserveRequest)) return;
        final AuthPreferences authPreferences = new AuthPreferences(getActivity());
        makePurchase.setClickable(false);
        // A null or blank zip code on the reserve becomes an empty string.
        reserve.setZipcode(FormatUtils.INSTANCE.isBlank(reserve.getZipcode()) ? "" : reserve.getZipcode());
        reserveInProgress = true;
        OfferCommerceRequestDTO offerCommerceRequestDTO = new OfferCommerceRequestDTO();
        offerCommerceRequestDTO.setOfferId(reserve.getOfferId());
        offerCommerceRequestDTO.setAmount(reserve.getAmount());
        offerCommerceRequestDTO.setZipCode(authPreferences.getCheckoutLastZipcode());


        loadStamps(reserve.getOfferId(), offerInfo != null && offerInfo.getCategoryId() != null ? offerInfo.getCategoryId() : -1, offerInfo != null && offerInfo.getMerchantInfo() != null ? offerInfo.getMerchantInfo().getId() : -1, reserve.getAmount());
        if (offerInfo != null && offerInfo.getOfferPrice() != 0) {
            loadCashback(reserve.getOfferId(), offerInfo.getCategoryId() != null ? offerInfo.getCategoryId() : -1, offerInfo.getMerchantInfo() != null ? offerInfo.getMerchantInfo().getId() : -1, offerInfo.getOfferPrice(), offerInfo.getProductInfo() != null ? offerInfo.getProductInfo().getProdId() : -1, reserve.getAmount());
        }

        reserveRequest = OfferPageAPI.INSTANCE.getCommerceOfferRecalc(offerCommerceRequestDTO, new ResponseCallback<OfferCommerceRecalcDTO>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(OfferCommerceRecalcDTO sfRecalc) {
                reserveInProgress = false;
                if (isAdded()) {
                    makePurchase.setClickable(true);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                reserveInProgress = false;
                if (isAdded()) {
                    callback.onError();
                    makePurchase.setClickable(true);
                    Toast.makeText(activity, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Returns the cheaper of two conditions, preferring the higher discount on equal totals and
     * the first one on a full tie; a null side yields the other. For example, totals 100 and 95
     * return the second, and 100 at 5% against 100 at 10% also returns the second.
     */
    private PaymentConditionsDTO pickBetterCondition(PaymentConditionsDTO a, PaymentConditionsDTO b) {
        if (a == null) {
            return b;
        } else if (b == null) {
            return a;
        } else if (a.getTotal() > b.getTotal()) {
            return b;
        } else if (a.getTotal() == b.getTotal() && a.getDiscount() < b.getDiscount()) {
            return b;
        } else {
            return a;
        }
    }

    /**
     * Applies the same ordering over a whole list: lowest total, then highest discount, with the
     * first winning on a full tie. An empty list gives null, and the list must not be null.
     */
    private PaymentConditionsDTO pickBestCondition(List<PaymentConditionsDTO> conditionsList) {
        PaymentConditionsDTO bestCondition = null;

        for (PaymentConditionsDTO pc : conditionsList) {
            if (bestCondition == null || bestCondition.getTotal() > pc.getTotal() || (bestCondition.getTotal() == pc.getTotal() && bestCondition.getDiscount() < pc.getDiscount())) {
                bestCondition = pc;
            }
        }

        return bestCondition;
    }

    /**
     * Fetches the cashback formula for the offer and shows it for the given amount. A failure or a
     * detached fragment leaves the current display as it is.
     */
    private void loadCashback(int offerId, int categoryId, int merchantId, Double price, int productId, final int amount) {
        CashbackFormulaAPI.INSTANCE.getCashbackFormula(offerId, categoryId, merchantId, price, productId, new ResponseCallback<ProductPageOffersDTO.Cashback>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(ProductPageOffersDTO.Cashback cashback) {
                if (isAdded()) {
                    showCashback(cashback, amount);
                }
            }

            @Override
            public void onFailure(HttpException e) {

            }
        });
    }

    /**
     * Value of the first attribute, or null when the list is empty.
     */
    private static String firstAttributeValue(final List<OfferAttributeApiDTO> offerAttributes) {
        String value = null;

        if (!AppUtils.isEmpty(offerAttributes)) {
            OfferAttributeApiDTO attribute = offerAttributes.get(0);
            value = attribute.getValue();
        }

        return value;
    }

    /**
     * Shows the cashback line only when the v2 flag is on and the value, formula and rate are all
     * present. Otherwise it hides the block and keeps the previous cashback field. The amount
     * shown is the per-unit value times the quantity, computed in float; for example, 2.50 for 3
     * units shows 7.50. Tapping the second line opens the conditions dialog for this cashback when
     * the host is an AppCompatActivity.
     */
    private void showCashback(final ProductPageOffersDTO.Cashback cashback, final int amount) {
        if (!CashbackConfigStorage.INSTANCE.isCashbackV2Enabled() || cashback == null || cashback.getCashbackValue() == null || cashback.getFormula() == null || cashback.getFormula().getCashbackRate() == null) {
            cashbackContainer.setVisibility(View.GONE);
            return;
        }

        this.cashback = cashback;
        FormatUtils formatUtils = FormatUtils.INSTANCE;
        String cashbackValue = formatUtils.formatPercent(cashback.getFormula().getCashbackRate());
        cashbackContainer.setVisibility(View.VISIBLE);
        cashbackLineOne.setText(getContext().getString(StringIds.offerpage_zoom_cashback_mkp_value, cashbackValue, formatUtils.formatCurrencyDefault(Float.valueOf(cashback.getCashbackValue().floatValue() * amount), null)));
        cashbackLineTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (getActivity() instanceof AppCompatActivity) {
                    ProductPageOffersDTO.ProductPageHitsDTO hit = new ProductPageOffersDTO.ProductPageHitsDTO();
                    hit.setCashback(cashback);
                    ConditionsDialog.Companion.create((AppCompatActivity) getActivity()).configure(hit, null).showDialog();
                }
            }
        });
    }

    /**
     * Shows the coupon banner with chained animations when the offer carries a coupon warning. The
     * banner eases in, the package image animates after it, and the stars start 200 ms before that
     * animation ends and become visible only when they start. For example, a 300 ms ease-in and an
     * 800 ms package animation start the stars at 900 ms.
     */
    private void showCoupon(CupomWarningDTO cupomWarning) {
        if (cupomWarning == null) {
            cupomView.setVisibility(View.GONE);
            return;
        }

        cupomTitle.setText(cupomWarning.getHeaderTitle());
        cupomMessage.setText(cupomWarning.getHeaderMessage());

        final Animation easyIn = AnimationUtils.loadAnimation(getContext(), AnimRes.cupom_easy_in);
        cupomView.setAnimation(easyIn);
        final Animation coupomAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.pack_animation);
        coupomAnimation.setStartOffset(easyIn.getDuration());
        cupomImage.startAnimation(coupomAnimation);

        cupomStars.setVisibility(View.INVISIBLE);
        final Animation starAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.stars_animation);
        starAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                cupomStars.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        starAnimation.setStartOffset(easyIn.getDuration() + coupomAnimation.getDuration() - 200);
        cupomStars.startAnimation(starAnimation);

        // A non-blank balloon message adds a closable balloon that eases in 500 ms after it is
        // started.
        if (!FormatUtils.INSTANCE.isBlank(cupomWarning.getBalloonMessage())) {
            final Animation easyInGuinnes = AnimationUtils.loadAnimation(getContext(), AnimRes.guinnes_easy_in);
            easyInGuinnes.setStartOffset(500);
            easyInGuinnes.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    guinnessBalloon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            guinnessBalloon.startAnimation(easyInGuinnes);

            guinnessText.setText(cupomWarning.getBalloonMessage());

            guinessClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guinnessBalloon.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Writes the shipping lines from the delivery days, price, zip code and method key, and
     * ignores negative days or a null price. With a key, the icon type picks the wording: the
     * default type with at most one day gets the rocket and one-day text, free shipping the free
     * text, and estimate the price-and-days text. The block opens the zip code change dialog when
     * tapped.
     */
    private void showShipping(int shippingDays, Double freightValue, String zipcode, String shippingMethodId) {
        if (shippingDays < 0 || freightValue == null) {
            return;
        }

        freightLineTwo.setVisibility(View.GONE);
        String shippingToStr;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openChangeCep();
            }
        };

        freightContainer.setOnClickListener(onClickListener);

        String shippingPriceStr = getString(StringIds.offerpage_shipping_calc_html);
        Drawable truckDrawable = ViewHelper.INSTANCE.getDrawableOrNull(activity, DrawableIds.ic_truck);
        if (!FormatUtils.INSTANCE.isBlank(shippingMethodId)) {
            final ShippingIconType shippingIconType = ShippingIconType.Companion.fromKey(shippingMethodId);
            final String type = shippingIconType.name();


            // For example, the default type with 1 day and a zip code shows the one-day price,
            // while the same type with 2 days matches no branch and keeps the generic calculation
            // text.
            if (ShippingIconType.SHIPPING_DEFAULT.name().equals(type) && shippingDays <= 1) {
                truckDrawable = ViewHelper.INSTANCE.getDrawableOrNull(activity, DrawableIds.rocket);
                shippingPriceStr = getString(StringIds.offerpage_one_day_shipping_verify_html);
                if (!FormatUtils.INSTANCE.isBlank(zipcode)) {
                    shippingPriceStr = getString(StringIds.offerpage_one_day_shipping_for_x_html, FormatUtils.INSTANCE.formatCurrencyDefault(freightValue, null));
                }
            } else if (ShippingIconType.SHIPPING_FREE.name().equals(type)) {
                truckDrawable = ViewHelper.INSTANCE.getDrawableOrNull(activity, DrawableIds.ic_truck);
                shippingPriceStr = getString(StringIds.offerpage_free_shipping_verify_html);
                if (!FormatUtils.INSTANCE.isBlank(zipcode)) {
                    shippingPriceStr = getString(StringIds.offerpage_free_shipping_in_x_html, shippingDays);
                }
            } else if (ShippingIconType.ESTIMATE_SHIPPING.name().equals(type)) {
                truckDrawable = ViewHelper.INSTANCE.getDrawableOrNull(activity, DrawableIds.ic_truck);
                if (!FormatUtils.INSTANCE.isBlank(zipcode)) {
                    shippingPriceStr = getString(StringIds.offerpage_estimate_shipping_html, FormatUtils.INSTANCE.formatCurrencyDefault(freightValue, null), shippingDays);
                }
            }

            // With a key but no zip code, the second line names the service region instead of a
            // destination; the zip code, when present, is formatted with the #####-### mask.
            shippingToStr = getString(StringIds.offerpage_the_service_in_your_region);
            if (!FormatUtils.INSTANCE.isBlank(zipcode)) {
                shippingToStr = getString(StringIds.offerpage_shipping_to_x_html, ViewHelper.INSTANCE.applyMask("#####-###", zipcode));
            }
        } else {
            // Without a key, only a zip code produces text: free wording with days when the price
            // is 0 or less, otherwise price and days. With no zip code, the second line stays
            // hidden and the generic text is shown.
            shippingToStr = null;
            if (!FormatUtils.INSTANCE.isBlank(zipcode)) {
                if (freightValue <= 0) {
                    truckDrawable = ViewHelper.INSTANCE.getDrawableOrNull(activity, DrawableIds.ic_truck);
                    shippingPriceStr = getString(StringIds.offerpage_free_shipping_verify_html);
                    if (!FormatUtils.INSTANCE.isBlank(zipcode)) {
                        shippingPriceStr = getString(StringIds.offerpage_free_shipping_in_x_html, shippingDays);
                    }
                } else {
                    truckDrawable = ViewHelper.INSTANCE.getDrawableOrNull(activity, DrawableIds.ic_truck);
                    shippingPriceStr = getString(StringIds.offerpage_shipping_for_x_in_y_html, FormatUtils.INSTANCE.formatCurrencyDefault(freightValue, null), shippingDays);
                }
                shippingToStr = getString(StringIds.offerpage_shipping_to_x_html, ViewHelper.INSTANCE.applyMask("#####-###", zipcode));
            }
        }

        freightImage.setImageDrawable(truckDrawable);
        freightLineOne.setText(AppUtils.fromHtml(shippingPriceStr), TextView.BufferType.SPANNABLE);
        freightLineTwo.setVisibility(View.GONE);

        if (!FormatUtils.INSTANCE.isBlank(shippingToStr)) {
            freightLineTwo.setVisibility(View.VISIBLE);
            freightLineTwo.setText(AppUtils.fromHtml(shippingToStr), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Disables the minus button at a quantity of 1 or less, so taps never take the amount below 1.
     * For example, an amount of 2 keeps it enabled and an amount of 1 greys it out.
     */
    private void updateDecrementButton() {
        if (decrementButton != null) {
            if (reserve.getAmount() <= 1) {
                decrementButton.setImageResource(DrawableIds.minus_grey);
                decrementButton.setClickable(false);
            } else {
                decrementButton.setImageResource(DrawableIds.checkout_minus);
                decrementButton.setClickable(true);
            }
        }
    }

    /**
     * Binds the "sold by" line and the info balloon text from the merchant name, falling back to a
     * generic store label when the name is blank. The info button, the balloon and the name all
     * open the store dialog. The method returns early, without any click handlers, when any of the
     * info views is missing from the layout.
     */
    private void setupMerchantInfo(OfferCommerceInfoDTO offerInfo) {
        final Animation fadeIn = AnimationUtils.loadAnimation(getContext(), AnimRes.fade_in);
        final Animation fadeOut = AnimationUtils.loadAnimation(getContext(), AnimRes.fade_out_400ms);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                if (arrow != null && infoBalloon != null) {
                    arrow.setVisibility(View.GONE);
                    infoBalloon.setVisibility(View.GONE);
                }
            }
        });

        if (merchantInfoButton == null || merchantInfoImage == null || arrow == null || infoBalloon == null) {
            return;
        }

        ViewHelper.INSTANCE.setImageAlphaSafe(merchantInfoImage, 80);
        final OfferMerchantInfoDTO store = offerInfo.getMerchantInfo();
        if (store != null) {
            String storeName = store.getName();
            if (FormatUtils.INSTANCE.isBlank(storeName)) {
                storeName = getString(StringIds.offerpage_store);
            }
            merchantName.setText(AppUtils.fromHtml(getString(StringIds.offerpage_checkout_product_details_sold_by_x, storeName)));
            infoBalloon.setText(getString(StringIds.offerpage_checkout_offer_store_x_info, storeName));
        }

        infoBalloon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (merchantInfoButton != null) {
                    merchantInfoButton.performClick();
                }
            }
        });

        // store may be null here, in which case openStoreDialog does nothing.
        merchantInfoButton.setOnClickListener(view -> onMerchantInfoClicked(store, view));
        merchantName.setOnClickListener(view -> onMerchantNameClicked(store, view));
    }

    /**
     * Builds the installment and secondary payment lines from the card conditions. It scans them
     * for the one-installment price and for the highest interest-free installment count, then
     * fills the payment row and a sentence that ends in a clickable "see installments" link. Where
     * the lines go depends on whether cash leads, card leads or the two tie. Every "see" entry
     * point opens the same payments dialog with the card conditions.
     */
    private void bindInstallments(
        OfferCommerceInfoDTO offerInfo,
        PaymentConditionsDTO ticketSpot,
        PaymentConditionsDTO bestSpot,
        Boolean cardSpotCheckoutDiscount,
        Boolean pixFirst
    ) {
        if (offerInfo == null) {
            return;
        }

        int bestParcelNumber = 0;
        String bestTotalFormatted = null;
        String bestParcelValueFormatted = null;

        String firstParcelConditionDescription = null;
        SpannableString spannableString = null;

        String boletoVisaFinalDescription = null;

        // Copied into a new local list that the dialog listeners capture.
        ArrayList<PaymentConditionsDTO> paymentTypes = new ArrayList<PaymentConditionsDTO>(offerInfo.getCreditCardConditions());
        String installmentsTermsAndConditions = offerInfo.getCreditCardInstallmentsDisclaimer();
        String instalmentsDescription = getString(StringIds.offerpage_see_instalments);

        if (!paymentTypes.isEmpty()) {
            for (PaymentConditionsDTO payment : paymentTypes) {
                int parcelNumber = payment.getParcelNumber();
                String totalFormatted = payment.getTotalFormatted();
                String parcelValueFormatted = payment.getParcelValueFormatted();
                double interest = payment.getInterest();

                if (parcelNumber == 1) {
                    firstParcelConditionDescription = getString(StringIds.offerpage_card_price_x_in_y_instalments, totalFormatted, parcelNumber);
                    // A single one-installment condition in a tie means the card offers only that
                    // price, so the payment row is hidden and the "see other payments" link is
                    // shown instead.
                    if (paymentTypes.size() == 1 && cardSpotCheckoutDiscount == null) {
                        paymentContainer.setVisibility(View.GONE);
                        discountSeeOtherPayments.setVisibility(View.VISIBLE);
                    } else {
                        discountSeeOtherPayments.setVisibility(View.GONE);
                    }
                }
                // Keeps the largest installment count without interest; for example, 1x, 6x at 0%
                // and 10x at 2% give 6x. Because the comparison is strict, the first condition
                // seen wins on equal counts.
                if (bestParcelNumber < parcelNumber && interest <= 0.0) {
                    bestParcelNumber = parcelNumber;
                    bestTotalFormatted = totalFormatted;
                    bestParcelValueFormatted = parcelValueFormatted;
                }
            }
        }

        discountSeeOtherPayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                PaymentsDialog.PaymentsLauncher.showDialog(CheckoutOfferFragment.this.activity.getFragmentManager(), paymentTypes);
            }
        });

        // Without an interest-free option there is no sentence, and the placement below then hides
        // one of the two lines.
        if (FormatUtils.INSTANCE.isBlank(bestParcelValueFormatted) || FormatUtils.INSTANCE.isBlank(bestTotalFormatted)) {
            spannableString = null;
        } else {
            final String parcelDescription = getString(StringIds.offerpage_payment_dialog_card, bestParcelNumber, bestParcelValueFormatted);
            paymentPrice.setText(getString(StringIds.offerpage_x_times_y_on_card, bestParcelNumber, bestParcelValueFormatted));
            paymentUnderPriceDescription.setText(getString(StringIds.offerpage_x_a_prazo, bestTotalFormatted));
            paymentSeeOtherPayments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    PaymentsDialog.PaymentsLauncher.showDialog(CheckoutOfferFragment.this.activity.getFragmentManager(), paymentTypes);
                }
            });
            boletoVisaFinalDescription = getString(StringIds.offerpage_x_times_y_no_interest_on_card_z_total_split, bestParcelNumber, bestParcelValueFormatted, bestTotalFormatted);
            installmentsTermsAndConditions = boletoVisaFinalDescription + " " + instalmentsDescription;
            String fullString = installmentsTermsAndConditions;
            spannableString = new SpannableString(fullString);
            // The link covers only the trailing label, counted from the end. For example, a
            // 40-character sentence, a space and a 15-character label give a length of 56 and a
            // span from 41 to 56.
            final int spanTo = spannableString.length();
            final int spanFrom = spanTo - instalmentsDescription.length();
            spannableString = ViewHelper.INSTANCE.applyClickSpan(getContext(), spannableString, ColorIds.light_grey_9b, true, spanFrom, spanTo, new ViewHelper.SpanClickListener() {
                @Override
                public void onClick(final View view) {
                    PaymentsDialog.PaymentsLauncher.showDialog(CheckoutOfferFragment.this.activity.getFragmentManager(), paymentTypes);
                }
            });
        }

        cardConditions.setVisibility(View.VISIBLE);
        billetConditions.setVisibility(View.VISIBLE);

        String pixDescription = null;
        // The cash total gets pix wording and the pix icon when pix leads, and billet wording
        // otherwise.
        if (ticketSpot != null && pixFirst) {
            pixDescription = ticketSpot.getTotalFormatted();
            pixDescription = pixDescription.concat(" ").concat(getString(StringIds.in_pix));
            boletoImage.setImageResource(DrawableIds.ic_pix);
        } else if (ticketSpot != null) {
            pixDescription = ticketSpot.getTotalFormatted();
            pixDescription = pixDescription.concat(" ").concat(getString(StringIds.in_billet));
        }

        // When cash leads, the card line shows the one-installment price and the second line the
        // installment sentence. Otherwise the card line takes the sentence and the second line the
        // cash total; without a sentence, the card line shows the cash total alone.
        if (cardSpotCheckoutDiscount != null && cardSpotCheckoutDiscount) {
            if (!FormatUtils.INSTANCE.isBlank(firstParcelConditionDescription)) {
                cardConditions.setText(firstParcelConditionDescription);
            } else {
                cardConditions.setVisibility(View.GONE);
            }

            if (spannableString != null) {
                billetConditions.setText(spannableString);
                billetConditions.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                billetConditions.setVisibility(View.GONE);
            }
        } else {
            if (spannableString != null) {
                cardConditions.setText(spannableString);
                cardConditions.setMovementMethod(LinkMovementMethod.getInstance());

                if (!FormatUtils.INSTANCE.isBlank(pixDescription)) {
                    billetConditions.setText(pixDescription);
                } else {
                    billetConditions.setVisibility(View.GONE);
                }
            } else {
                billetConditions.setVisibility(View.GONE);
                if (!FormatUtils.INSTANCE.isBlank(pixDescription)) {
                    cardConditions.setText(pixDescription);
                }
            }
        }
    }

    /**
     * Opens the store dialog titled with the merchant name; a null merchant does nothing.
     */
    void openStoreDialog(OfferMerchantInfoDTO storeInfo) {
        if (storeInfo != null) {
            String headerTitle = storeInfo.getName();
            OfferStoreDialog.OfferStoreLauncher.showDialog(activity.getFragmentManager(), headerTitle);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which is where the share item is created.
        setHasOptionsMenu(true);
    }

    /**
     * Replaces any inherited items with the offer menu, keeps the share item hidden until
     * setupShareMenu finds share info, and sets its icon fully opaque with alpha 255.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menu != null && inflater != null) {
            menu.clear();
            inflater.inflate(MenuRes.offer_menu, menu);
            shareMenuItem = menu.findItem(ViewIds.action_share_offer);
            shareMenuItem.getIcon().setAlpha(255);
            shareMenuItem.setVisible(false);
            setupShareMenu(this.offerInfo);
        }
    }

    /**
     * Layout that the base class inflates for this fragment; bindViews expects these view ids to
     * be in it.
     */
    @Override
    protected int setContentView() {
        return LayoutIds.fragment_checkout_offer;
    }

    /**
     * Swipe refresh is disabled, which is why onSwipeRefresh has an empty body.
     */
    @Override
    protected boolean enableSwipeRefresh() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSwipeRefresh() {

    }

    /**
     * A retry from the error view repeats the startup choice made in onViewCreated: offer data in
     * the arguments is shown directly, an offer reference is fetched again, and missing arguments
     * close the screen.
     */
    @Override
    protected void onErrorClickRetryLoading() {
        Bundle bundle = getArguments();

        if (bundle == null) {
            getActivity().finish();
            return;
        }

        if (bundle.containsKey("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url")) {
            leadUrl = bundle.getString("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url");
        }

        if (bundle.containsKey("com.galsalin.zoomandroid.base.activity.checkout.offer.activity")) {
            showOffer((OfferCommerceInfoDTO) bundle.getSerializable("com.galsalin.zoomandroid.base.activity.checkout.offer.activity"));
        } else if (bundle.containsKey("checkout.offer")) {
            loadOffer((OfferApiDTO) bundle.getSerializable("checkout.offer"));
        } else {
            getActivity().finish();
        }
    }

    @Override
    protected Integer setLoadingContentView() {
        return null;
    }

    /**
     * Releases the custom tabs binding made in onResume, so there is one binding for each resumed
     * period.
     */
    @Override
    public void onPause() {
        super.onPause();
        screenTracker.unbindCustomTabsService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new tracker is created on each resume, so setupPla receives whichever instance is
        // current when the offer binds.
        screenTracker = new CustomTabsLeadLauncher(getActivity());
        screenTracker.bindCustomTabsService();
    }

    /**
     * Cancels the offer and recalculation requests when the screen stops; the other requests
     * depend on the isAdded checks in their callbacks.
     */
    @Override
    public void onStop() {
        super.onStop();
        NetworkUtils.INSTANCE.cancelInstance(offerRequest);
        NetworkUtils.INSTANCE.cancelInstance(reserveRequest);
    }

    /**
     * Binds the views and the host activity and reads the optional lead URL. It then shows offer
     * data passed in the arguments, fetches an offer passed as a reference, or closes the screen
     * when the arguments are missing or hold neither.
     */
    @Override
    protected void onViewCreated(final View view, final Bundle savedInstanceState, final boolean isRestore) {
        bindViews(view);
        activity = (BaseFragmentActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url")) {
            leadUrl = bundle.getString("com.galsalin.zoomandroid.base.activity.checkout.offer.lead.url");
        }

        if (bundle == null) {
            activity.finish();
            return;
        }

        if (bundle.containsKey("com.galsalin.zoomandroid.base.activity.checkout.offer.activity")) {
            showOffer((OfferCommerceInfoDTO) bundle.getSerializable("com.galsalin.zoomandroid.base.activity.checkout.offer.activity"));
        } else if (bundle.containsKey("checkout.offer")) {
            loadOffer((OfferApiDTO) bundle.getSerializable("checkout.offer"));
        } else {
            activity.finish();
        }
    }

    /**
     * Entry point of the buy button: starts the purchase path at the international store check for
     * the current merchant.
     */
    private void onPurchaseClicked(final View view) {
        OfferMerchantInfoDTO store = offerInfo.getMerchantInfo();
        handleMerchant(store);
    }

    private void onMerchantInfoClicked(final OfferMerchantInfoDTO store, final View view) {
        openStoreDialog(store);
    }

    private void onMerchantNameClicked(final OfferMerchantInfoDTO store, final View view) {
        openStoreDialog(store);
    }

    private void setupPurchaseButton() {
        makePurchase.setOnClickListener(view -> onPurchaseClicked(view));
    }

    /**
     * Each tap logs the event. Unless a recalculation is running, it lowers the quantity by one
     * (never below 1), schedules a recalculation refreshTime ms later and refreshes both buttons;
     * if the recalculation fails, the quantity goes back up by one. For example, two quick taps
     * from 3 lead to a single recalculation for amount 1.
     */
    private void setupDecrementListener(final int refreshTime) {
        decrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AnalyticsHelper.INSTANCE.trackEventWithValue(
                    getActivity(),
                    getString(StringIds.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
                    getString(StringIds.ga_zoom_checkout_offer_amount_action),
                    getString(StringIds.ga_zoom_less),
                    null
                );
                // handler is a field shared by both quantity buttons, created by whichever button
                // is tapped first. Each tap removes the pending run and posts its own button's.
                if (handler == null) {
                    handler = new Handler();
                } else {
                    handler.removeCallbacks(repeatRunnable);
                }
                repeatRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (reserve.getAmount() >= 1) {

                                recalcReserve(reserve, new ReserveCallback() {
                                    @Override
                                    public void onError() {
                                        if (isAdded()) {
                                            reserve.setAmount(reserve.getAmount() + 1);
                                            orderAmount.setText(getString(StringIds.qtd_x, reserve.getAmount()));
                                            updateDecrementButton();
                                            updateIncrementButton();
                                        }
                                    }
                                });
                            }


                        }
                    };


                // While a recalculation is running, the tap changes neither the quantity nor the
                // buttons and posts nothing.
                if (!reserveInProgress) {
                    if (reserve.getAmount() > 1) {
                        reserve.setAmount(reserve.getAmount() - 1);
                        orderAmount.setText(getString(StringIds.qtd_x, reserve.getAmount()));
                    }
                    handler.postDelayed(repeatRunnable, refreshTime);
                    updateDecrementButton();
                    updateIncrementButton();
                }
            }
        });
    }

    /**
     * Mirror of the decrement listener: raises the quantity by one while it is below
     * checkoutOffer's stock, debounces a recalculation and lowers the quantity by one if that
     * fails. For example, a tap at quantity 3 with stock 3 changes nothing but still schedules a
     * recalculation for 3.
     */
    private void setupIncrementListener(final int refreshTime) {
        incrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AnalyticsHelper.INSTANCE.trackEventWithValue(
                    getActivity(),
                    getString(StringIds.ga_zoom_base_category, ((CheckoutOfferActivity) getActivity()).getScreenName()),
                    getString(StringIds.ga_zoom_checkout_offer_amount_action),
                    getString(StringIds.ga_zoom_more),
                    null
                );

                if (handler == null) {
                    handler = new Handler();
                } else {
                    handler.removeCallbacks(repeatRunnable);
                }
                repeatRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The recalculation runs while the amount does not exceed
                            // checkoutOffer's stock, the same bound the tap handler keeps.
                            if (reserve.getAmount() <= checkoutOffer.getOfferStockAmount()) {
                                recalcReserve(reserve, new ReserveCallback() {
                                    @Override
                                    public void onError() {
                                        if (isAdded()) {
                                            reserve.setAmount(reserve.getAmount() - 1);
                                            orderAmount.setText(getString(StringIds.qtd_x, reserve.getAmount()));
                                            updateDecrementButton();
                                            updateIncrementButton();
                                        }
                                    }
                                });
                            }
                        }
                    };

                if (!reserveInProgress) {
                    if (reserve.getAmount() < checkoutOffer.getOfferStockAmount()) {
                        reserve.setAmount(reserve.getAmount() + 1);
                        orderAmount.setText(getString(StringIds.qtd_x, reserve.getAmount()));
                    }
                    handler.postDelayed(repeatRunnable, refreshTime);
                    updateDecrementButton();
                    updateIncrementButton();
                }
            }
        });
    }

    /**
     * Lets callers of recalcReserve undo their optimistic quantity change when the recalculation
     * fails; only failures are reported through it.
     */
    private interface ReserveCallback {
        void onError();
    }
}
