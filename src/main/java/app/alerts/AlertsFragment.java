/*
 * Shows the user's price alerts in a ListView that has a scrolling header row and a separate
 * sticky header. Each header holds a result count and an edit button. An inner adapter binds each
 * row: price and availability, a notification toggle, an adjust button, a seal badge and a remove
 * button, plus either a swipe gesture or an edit-mode offset chosen by the shared editMode flag.
 * Toggling writes through UserAlertRepository and restores the flag on failure. Removing slides
 * the row out, drops it from the adapter, then refreshes the counts or shows the empty state, and
 * the delete request runs once the animation's duration has passed. onViewCreated binds the views
 * before it builds the adapter, and onResume and the error-view retry both call refresh.
 */
package app.alerts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.galsalin.base.presentation.activity.BaseLoadingFragment;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomnetwork.localstorage.useralert.UserAlertListener;
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;
import com.galsalin.zoomnetwork.util.SealUtil;

import analytics2.AnalyticsHelper;
import app.format.SwipeReveal;
import app.format.ViewFinder;
import app.format.ViewHelper;
import app.image.ImageLoader;
import app.product4.ProductClickListener;
import app.routing.IntentNavigator;
import util.FormatUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

public class AlertsFragment
        extends BaseLoadingFragment {

    /**
     * Assigned in onViewCreated and then read by the adapter's analytics calls and click
     * listeners, so it is null before the view exists.
     */
    Activity activity;

    private LinearLayout progressBar;

    /**
     * The returned layout must contain android.R.id.list, the progress container and the sticky
     * header ids that bindViews looks up.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_user_alerts;
    }

    /**
     * Returns false to opt out of the base class's swipe-to-refresh.
     */
    @Override
    protected boolean enableSwipeRefresh() {
        return false;
    }

    /**
     * Returns null instead of a layout id for the loading content.
     */
    @Override
    protected Integer setLoadingContentView() {

        return null;
    }

    /**
     * Retry from the error view goes through refresh, the same entry point onResume uses.
     */
    @Override
    protected void onErrorClickRetryLoading() {
        refresh();
    }

    private ListView listView;

    /**
     * Added to the list as a header, so it scrolls away with the rows while the sticky header
     * stays in place.
     */
    private View headerView;

    /**
     * The scrolling header and the sticky header each have a result_count and an edit_button, so
     * they are kept in two pairs and updated together.
     */
    TextView headerEditButton;

    TextView headerResultCount;

    TextView stickyEditButton;

    TextView stickyResultCount;

    private View stickyHeaderView;

    private final Object lock = new Object();

    private AlertsAdapter adapter;

    boolean hasLoaded = false;

    /**
     * Read by getView on every bind: when true, rows are shifted to show the remove button and
     * swiping is off. Rows only pick up a change after they are rebound.
     */
    boolean editMode;

    private boolean pendingRefresh = false;

    // Layout

    private void bindViews(View view) {
        // bindViews needs to run before anything uses listView; only scrollTop null-checks it.
        listView = view.findViewById(android.R.id.list);
        progressBar = view.findViewById(R.id.user_alerts_progressBar);

        // Inflated against listView with attachToRoot false, so the layout params come from the
        // list while addHeaderView does the attaching.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.list_header, listView, false);

        headerEditButton = headerView.findViewById(R.id.edit_button);
        headerResultCount = headerView.findViewById(R.id.result_count);

        // The sticky header lives in the fragment layout outside the list, and its children are
        // looked up inside it because they share ids with the header row.
        stickyHeaderView = view.findViewById(R.id.stick_favorites_header);

        stickyResultCount = stickyHeaderView.findViewById(R.id.result_count);
        stickyEditButton = stickyHeaderView.findViewById(R.id.edit_button);
    }

    /**
     * Called once per header pair. For a count of 0, both views are hidden and the base error view
     * serves as the empty state. For example, a count of 3 is formatted into
     * x_products_with_alerts and both views are made visible.
     */
    final void updateResultCount(int alertCount, TextView resultCount, View editButton) {
        if (alertCount == 0) {
            // Alerts empty state
            resultCount.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            showErrorView(R.drawable.ic_empty_alert, R.string.no_alerts_found,R.string.navdrawer_menu_alerts);
        } else {
            String text = getActivity().getApplicationContext().getString(R.string.x_products_with_alerts, alertCount);
            resultCount.setText(text);
            editButton.setVisibility(View.VISIBLE);
            resultCount.setVisibility(View.VISIBLE);
        }
    }

    // Fragment Lifecycle

    @Override
    public void onResume() {
        // Refreshes on every resume, so the list reloads whenever the user returns to this screen.
        super.onResume();
        refresh();
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState, boolean isCached) {
        // Has to come first, because the header and adapter setup below use listView and
        // headerView.
        bindViews(view);

        hasLoaded = false;
        // The resource passed to the super constructor is not used for rows, since getView
        // inflates layoutResId itself.
        adapter = new AlertsAdapter(getActivity(), android.R.layout.simple_list_item_1,
                R.layout.include_alerts_product);
        // The header is added before setAdapter; older Android releases do not allow adding it
        // afterwards.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        // Cached here for the adapter's listeners, which need a context for analytics and
        // navigation.
        activity = getActivity();

        SpannableString spannableString = new SpannableString(getActivity().getApplicationContext().getString(R.string.navdrawer_menu_alerts));
        ImageSpan imageSpan = new ImageSpan(activity.getApplicationContext(), R.drawable.alert_on, 0);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The null check lets this be called before onViewCreated has bound the list.
     */
    public void scrollTop() {
        if (null != listView) {
            listView.smoothScrollToPosition(0);
        }
    }

    private void refresh() {
    }

    @Override
    protected void onSwipeRefresh() {

    }

    /**
     * Raw ArrayAdapter whose items are ProductApiDTO instances, cast on read. As an inner class it
     * reads the fragment's editMode, listView, activity and header views.
     */
    class AlertsAdapter
            extends ArrayAdapter {
        private int layoutResId;

        public AlertsAdapter(Activity context, int resource, int layoutResId) {
            super(context, resource);
            this.layoutResId = layoutResId;
        }

        /**
         * The flag is set on the item before the repository call, so the row reflects the new
         * state at once. onFailure restores the previous flag and shows a toast.
         */
        private void onToggleChanged(final ProductApiDTO alert, CompoundButton buttonView, final boolean isChecked) {
            // The analytics label follows the new checked state.
            final String label;
            if (isChecked) {
                label = getString(R.string.ga_alerts_activated);
            } else {
                label = getString(R.string.ga_alerts_deactivated);
            }
            AnalyticsHelper.instance.trackEventWithLabel(activity, getString(R.string.ga_alerts_product_card), getString(R.string.ga_alerts_product),
                    label);
            alert.setAlertNotify(isChecked);
            UserAlertRepository.INSTANCE.addUserAlert(alert, new UserAlertListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess() {
                    // Re-applies the same flag, and only while the fragment is still attached.
                    if (isAdded()) {
                        alert.setAlertNotify(isChecked);
                    }
                }

                @Override
                public void onFailure() {
                    // The flag is restored even when detached, so the item matches the server. The
                    // rebind that follows sets the switch from the flag with its listener cleared
                    // first, so it does not call onToggleChanged again.
                    alert.setAlertNotify(!isChecked);
                    if (isAdded()) {
                        AlertsAdapter.this.notifyDataSetChanged();
                        Toast.makeText(getActivity(),
                                getString(R.string.server_issue),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        }

        /**
         * Only logs analytics; getView passes it as the callback to ProductClickListener on the
         * adjust button.
         */
        private void onAdjustClicked() {
            AnalyticsHelper.instance
                    .trackEventWithLabel(activity,
                            getString(R.string.ga_alerts_product_card),
                            getString(R.string.ga_alerts_product),
                            getString(R.string.ga_alerts_adjust));
        }

        /**
         * Runs after the slide-out, once the row is already gone from the adapter, so success
         * needs no UI work. A failure shows a toast and calls refresh, but only while the fragment
         * is attached.
         */
        private void deleteAlert(ProductApiDTO alert) {
            alert.getId();
            UserAlertRepository.INSTANCE.removeUserAlert(alert, new UserAlertListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {
                    if (isAdded()) {
                        Toast.makeText(getActivity(),
                                getString(R.string.server_issue),
                                Toast.LENGTH_SHORT)
                                .show();
                        refresh();
                    }
                }
            });
        }

        /**
         * The order matters: the remove button's listener is cleared, the row animation starts,
         * and the delete request is scheduled after the same duration. The row leaves the adapter
         * in onAnimationEnd, not before.
         */
        private void animateRemove(final ProductApiDTO alert, View view, final View mainContent, View mainContainer) {


            // slide animation on remove
            final Animation slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
            // This 500 ms also sets how long the delete request waits, through getDuration below.
            slideOutAnimation.setDuration(500);
            slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // notify the underlying adapter of the removal
                    AlertsAdapter.this.remove(alert);
                    AnalyticsHelper.instance.trackEventWithLabel(activity, getString(R.string.ga_alerts_product_list),
                            getString(R.string.ga_alerts_product_delete), "");
                    AlertsAdapter.this.notifyDataSetChanged();

                    // Checks the count after removal. For example, with two alerts, removing one
                    // leaves a count of 1, which is written into both headers; removing the last
                    // one shows the empty state.
                    if (AlertsAdapter.this.getCount() == 0) {
                        showErrorView(R.drawable.ic_empty_alert, R.string.no_alerts_found, R.string.navdrawer_menu_alerts);

                    } else {
                        updateResultCount(AlertsAdapter.this.getCount(), headerResultCount, headerEditButton);
                        updateResultCount(AlertsAdapter.this.getCount(), stickyResultCount, stickyEditButton);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // we should not respond to another remove action while the previous remove is being performed
            view.setOnClickListener(null);

            mainContent.startAnimation(slideOutAnimation);

            // postpone hitting the remove endpoint until the animation has run
            new Handler().postDelayed(() -> AlertsAdapter.this.deleteAlert(alert), slideOutAnimation.getDuration());

        }

        /**
         * Rows are recycled, so every view state is set in both branches to clear whatever the
         * previous item left behind.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (null == view) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(layoutResId, parent, false);
            }
            final ProductApiDTO alert = (ProductApiDTO) getItem(position);
            final TextView priceText = (TextView) ViewFinder.findViewCached(view, R.id.alert_product_price);
            final View priceUnavailable = ViewFinder.findViewCached(view, R.id.price_unavailable);
            final View priceTag = ViewFinder.findViewCached(view, R.id.product_price_from);
            final TextView alertPrice = (TextView) ViewFinder.findViewCached(view, R.id.alert_price);

            final Switch toggle = (Switch) ViewFinder.findViewCached(view, R.id.toggleNotificationOn);

            // Clears the listener before setChecked, so binding a recycled row does not fire
            // onToggleChanged for the new item.
            toggle.setOnCheckedChangeListener(null);
            toggle.setChecked(alert.getAlertNotify());
            final TextView priceReached = (TextView) ViewFinder.findViewCached(view, R.id.price_reached);
            final TextView alertFor = (TextView) ViewFinder.findViewCached(view, R.id.alert_for);
            final View alertBox = ViewFinder.findViewCached(view, R.id.main_item_container);
            final ImageView priceReachedImg = (ImageView) ViewFinder.findViewCached(view, R.id.price_reached_img);
            final TextView grossAlertPrice = alertPrice;
            final ImageView productImage = (ImageView) ViewFinder.findViewCached(view, R.id.alert_product_img);

            // A transparent placeholder stops a recycled row from showing the previous product's
            // image while the new one loads.
            productImage.setImageResource(android.R.color.transparent);
            ImageLoader.INSTANCE.loadImage(getContext(), alert.getImage(), productImage);


            final View adjustPrice = ViewFinder.findViewCached(view, R.id.adjust);
            final ProgressBar progress = (ProgressBar) ViewFinder.findViewCached(view, R.id.alert_progress);

            priceText.setText(FormatUtils.formatCurrency(Double.valueOf(alert.getMinPrice()), null));

            final Double minPrice = alert.getMinPrice();
            if (!(FormatUtils.formatCurrency(minPrice, null).equals(FormatUtils.formatCurrency(alert.getMinPrice(), null)))) {
                priceText.setText(FormatUtils.formatCurrency(minPrice, null));
            }
            // A minimum price of 0 or below means no price is available. The tag is made
            // INVISIBLE, not GONE, so it keeps its space. For exactly 0, the adjust block below
            // makes the adjust button visible again.
            if (minPrice <= 0) {
                priceText.setVisibility(View.GONE);
                priceUnavailable.setVisibility(View.VISIBLE);
                priceTag.setVisibility(View.INVISIBLE);
                adjustPrice.setVisibility(View.GONE);
            } else {
                priceText.setVisibility(View.VISIBLE);
                priceUnavailable.setVisibility(View.GONE);
                priceTag.setVisibility(View.VISIBLE);
            }

            // The toggle is shown only for 0 or above 1. For example, 0.5 or 1.0 hides and
            // disables it.
            if (minPrice == 0 || minPrice > 1) {
                toggle.setEnabled(true);
                toggle.setVisibility(View.VISIBLE);
            } else {
                toggle.setEnabled(false);
                toggle.setVisibility(View.GONE);
            }

            // price label
            alertPrice.setText(FormatUtils.formatCurrency(alert.getCurrentAlert(), null));

            // Reached when the current alert price is at or above a positive minimum price. For
            // example, a minimum of 90 with an alert of 100 is reached; a minimum of 0 never is.
            boolean priceReachedEnabled = minPrice > 0 && minPrice <= alert.getCurrentAlert();

            // When the price is reached and notifications are off, a tap on the toggle goes to
            // ProductClickListener instead of changing the flag. In every other case the toggle
            // calls onToggleChanged.
            if (priceReachedEnabled && !alert.getAlertNotify()) {
                toggle.setOnCheckedChangeListener(null);
                toggle.setOnClickListener(new ProductClickListener(activity, alert, true, () -> doNothing()));
            } else {
                toggle.setOnCheckedChangeListener(
                        (buttonView, isChecked) -> AlertsAdapter.this.onToggleChanged(alert, buttonView, isChecked));
                toggle.setOnClickListener(null);
            }

            // Not reached: the normal styling is shown, with the "alert for" label, neutral and
            // blue text colours, a white background and no drawable on the alert price.
            if (!priceReachedEnabled) {
                priceReached.setVisibility(View.GONE);
                priceReachedImg.setVisibility(View.GONE);
                alertFor.setVisibility(View.VISIBLE);
                grossAlertPrice.setTextColor(getResources().getColor(R.color.neutral_low));
                priceText.setTextColor(getResources().getColor(R.color.alert_blue_E0));
                alertBox.setBackgroundResource(R.drawable.ripple_rectangle_w_corners_white);
                grossAlertPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {


                priceReached.setVisibility(View.VISIBLE);
                priceReachedImg.setVisibility(View.VISIBLE);
                alertFor.setVisibility(View.GONE);


                // price label
                grossAlertPrice.setTextColor(getResources().getColor(R.color.alert_highlight_color));
                priceText.setTextColor(getResources().getColor(R.color.alert_black_text));
            }

            // adjust button
            if (minPrice == 0 || minPrice > 1 || (alert.getAlertNotify() && minPrice > 1)) {
                adjustPrice.setVisibility(View.VISIBLE);
                adjustPrice.setOnClickListener(new ProductClickListener(getActivity(), alert, true, () -> AlertsAdapter.this.onAdjustClicked()));
            } else {
                adjustPrice.setVisibility(View.GONE);
                adjustPrice.setOnClickListener(null);
            }
            // remove button
            final View rowView = view;
            final View remove = ViewFinder.findViewCached(view, R.id.remove_button);

            // The listener is set on every bind, which also restores it on a recycled row after
            // animateRemove cleared it. The whole row is passed in as the content to slide out.
            remove.setOnClickListener(v -> AlertsAdapter.this.animateRemove(alert, remove, rowView, v));
            final TextView mainText = (TextView) ViewFinder.findViewCached(view, R.id.alert_product_name);
            mainText.setText(alert.getName());
            final View priceDrop = ViewFinder.findViewCached(view, R.id.alert_product_price_drop);

            // A non-null seal is loaded into the badge at the device's density bucket; a null seal
            // hides the badge.
            final String seal = alert.getSeal();
            if (seal != null) {
                priceDrop.setVisibility(View.VISIBLE);

                SealUtil.loadSealIntoImageView(getContext(), priceDrop,
                        seal, ViewHelper.instance.getDensityBucket(getContext()),
                        null);
            } else {
                priceDrop.setVisibility(View.GONE);
            }

            final View productRefView = ViewFinder.findViewCached(view, R.id.product_ref);
            final RelativeLayout.LayoutParams productLayout = (RelativeLayout.LayoutParams) productRefView.getLayoutParams();

            // The 60 dp width matches the 60 passed to attachSwipe below.
            final int buttonSize = ViewUtils.dpToPx(productRefView.getContext(), 60);
            // A negative left margin with an equal right margin shifts the content left by the
            // button width to show the remove button. The touch listener is cleared, so the row
            // cannot be swiped.
            if (editMode) {

                productLayout.rightMargin = buttonSize;
                productLayout.leftMargin = -buttonSize;
                productRefView.setOnTouchListener(null);
            } else {
                productLayout.rightMargin = 0;
                productLayout.leftMargin = 0;
                // Outside edit mode the margins are reset and the swipe gesture is attached, with
                // the list passed in as well.
                SwipeReveal.attachSwipe(listView, productRefView, 60,
                        new SwipeReveal.SwipeListener() {
                            @Override
                            public void onRelease() {
                                // Track Analytics
                                AnalyticsHelper.instance.trackEventWithLabel(activity,
                                        getString(R.string.ga_alerts_product_card), getString(R.string.ga_favorites_delete_scroll), "");
                            }

                            @Override
                            public void onTap() {
                                try {
                                    // Reads the item by position when the tap happens. Any
                                    // exception, such as a position no longer present after a
                                    // removal, is swallowed, so the tap does nothing.
                                    ProductApiDTO product = ((ProductApiDTO) AlertsFragment.this.adapter.getItem(position));

                                    IntentNavigator.INSTANCE.openProductPage(AlertsFragment.this.getActivity(), product.getId());
                                    AnalyticsHelper.instance
                                            .trackEventWithLabel(activity,
                                                    getString(R.string.ga_alerts_product_card),
                                                    getString(R.string.ga_alerts_product),
                                                    product.getName());

                                } catch (Exception ignored) {

                                }
                            }
                        });
            }
            // Setting the params again makes the margin changes take effect.
            productRefView.setLayoutParams(productLayout);
            return view;
        }

        /**
         * No-op callback given to ProductClickListener on the toggle when the price has been
         * reached.
         */
        private static void doNothing() {

        }
    }
}
