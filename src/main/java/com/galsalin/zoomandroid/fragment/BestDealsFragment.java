/*
 * Shows a scrolling list of deals (products and offers) for a deals category, reading the data
 * from the hosting activity's intent. onAttach stores the deals and the starting sort order.
 * onCreateView builds a header that scrolls with the list and a copy of it in a sticky top bar,
 * styles both from the deals data, fills the adapter and attaches two scroll listeners. One
 * listener docks or undocks the sticky bar and slides its filter row in and out as the scroll
 * direction changes. The other preloads images and asks for the next page near the end of the
 * list, while filter and sort choices restart loading from page 1.
 */
package com.galsalin.zoomandroid.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.dto.DealsDTO;
import com.galsalin.api.application.core.dto.DealsFilterDTO;
import com.galsalin.api.application.core.dto.DealsItemDTO;
import com.galsalin.api.application.core.dto.DealsStyleDTO;
import com.galsalin.api.application.core.dto.DeepLinkResultApiDTO;
import com.galsalin.api.application.core.dto.EnumApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.activity.LeadActivityWebview;
import com.galsalin.zoomandroid.activity.LeadLauncher;
import com.galsalin.zoomandroid.activity.ProductActivity;
import com.galsalin.zoomandroid.activity.ResultsMode;
import com.galsalin.zoomandroid.adapter.DealsItemAdapter;
import com.galsalin.zoomandroid.dialog.BestDealsFilterDialog;
import com.galsalin.zoomandroid.dialog.FilterSelectionListener;
import com.galsalin.zoomandroid.request.OfferLeadTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.BitmapCallback;
import com.galsalin.zoomandroid.util.CacheType;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.CustomHorizontalFilterView;
import com.galsalin.zoomandroid.util.FilterChangeListener;
import com.galsalin.zoomandroid.util.ImageLoadTask;
import com.galsalin.zoomandroid.util.ItemImageCallback;
import com.galsalin.zoomandroid.util.ObservableListView;
import com.galsalin.zoomandroid.util.ScrollViewListener;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;
import com.galsalin.zoomandroid.view.ScrollingStateProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List fragment for one deals screen. It also reports to its adapter whether a fling is in
 * progress, through ScrollingStateProvider.
 */
public class BestDealsFragment extends ListFragment implements ScrollingStateProvider {

    /**
     * Label of the applied filter inside the list header; stickyBestOffers is its copy in the
     * sticky bar, and both always get the same text.
     */
    CustomTypeFaceTextView headerBestOffers;
    CustomTypeFaceTextView stickyBestOffers;
    /**
     * Deals data taken from the intent in onAttach; onCreateView finishes the activity when it is
     * null.
     */
    DealsDTO deals;
    private Spinner stickySortSpinner;
    private Spinner headerSortSpinner;
    /**
     * Filter choices passed to the filter dialog, taken from deals in onCreateView before the
     * click listeners are bound.
     */
    List<DealsFilterDTO> filterOptions;
    ObservableListView listView;

    View rootView;
    View emptyImage;
    View emptyText;
    private View topBar;
    /**
     * Top bar placed in the root layout rather than in the list, shown as a docked copy of the
     * header once the header's sort row scrolls off screen.
     */
    View stickyTopBar;
    private LinearLayout headerOrderBg;
    private View bestOffersBg;
    View stickyBestOffersBg;
    View stickyOrderBg;

    private View headerView;
    /**
     * True only while the list is flinging, set in onScrollStateChanged and exposed through
     * isScrolling.
     */
    boolean scrolling;
    /**
     * Page of the next deals request. It is static, so every instance of this fragment shares it;
     * it resets to 1 on new views and new filters or sorts, and goes up by one per load-more.
     */
    static int requestPage;
    /**
     * While true, onScroll starts no further page request.
     */
    boolean loadingMore;
    /**
     * Identifier of the sort order in use; getSelectedOrderKey turns it into the key sent with
     * requests.
     */
    String selectedOrder;
    DealsItemAdapter<DealsItemDTO> adapter;

    CustomHorizontalFilterView headerFilterView;
    CustomHorizontalFilterView stickyFilterView;
    ActivityStateHelper dealsApi;

    private LinearLayout headerFilters;
    private LinearLayout stickyFilters;
    /**
     * Set only when the deals carry no sort order, so that getSelectedOrderKey can send an empty
     * key for this fallback order.
     */
    private EnumApiDTO defaultOrder;

    private CustomTypeFaceTextView headerDots;
    private CustomTypeFaceTextView stickyDots;

    /**
     * Guards the load-more check in onScroll so the test of loadingMore and setting it to true
     * happen as one step.
     */
    Object lock = new Object();

    private CustomTypeFaceTextView headerOrderTitle;
    private CustomTypeFaceTextView stickyOrderTitle;
    protected LeadLauncher leadLauncher;
    /**
     * Deep link type passed to every DealsLoadTask; onAttach changes it to RECOMMENDED_DEALS when
     * the intent asks for it.
     */
    DeepLinkResultApiDTO.Type deepLinkType = DeepLinkResultApiDTO.Type.DEALS;

    /**
     * Image preload state handed to CollectionUtils.preloadImages and replaced by its return value
     * on each scroll; static, so it is shared across instances.
     */
    static int scrollState = 0;

    LinearLayout headerContainer;

    /**
     * Inflates the list header and looks up each header view twice, once in the header and once in
     * the sticky bar, because both layouts reuse the same ids. Every other setup method reads
     * these fields, so this must run first.
     */
    private void bindHeaderViews(LayoutInflater inflater, View rootView) {

        listView = (ObservableListView) rootView.findViewById(android.R.id.list);
        // Inflated with the list as parent but not attached (false), so ListView can take it as a
        // header view.
        headerView = inflater.inflate(R.layout.include_best_deals_list_header, listView, false);
        // add header view
        listView.addHeaderView(headerView);
        // bind views
        topBar = headerView.findViewById(R.id.bestdeals_top_bar);
        stickyTopBar = rootView.findViewById(R.id.bestdeals_top_bar_stick);

        headerOrderBg = (LinearLayout) headerView.findViewById(R.id.bestdeals_header_order_bg);

        stickyOrderBg = stickyTopBar.findViewById(R.id.bestdeals_header_order_bg);

        bestOffersBg = headerView.findViewById(R.id.bestdeals_best_offers_bg);
        stickyBestOffersBg = stickyTopBar.findViewById(R.id.bestdeals_best_offers_bg);
        headerFilters = (LinearLayout) headerView.findViewById(R.id.include_best_deals_filters);
        stickyFilters = (LinearLayout) stickyTopBar.findViewById(R.id.include_best_deals_filters);
        headerSortSpinner = (Spinner) headerView.findViewById(R.id.bestdeals_sort_order);
        stickySortSpinner = (Spinner) stickyTopBar.findViewById(R.id.bestdeals_sort_order);
        headerContainer = (LinearLayout) headerView.findViewById(
            R.id.bestdeals_header_background);
        headerBestOffers = (CustomTypeFaceTextView) headerView.findViewById(
            R.id.bestdeals_header_best_offers);
        stickyBestOffers = (CustomTypeFaceTextView) stickyTopBar.findViewById(
            R.id.bestdeals_header_best_offers);
        headerDots = (CustomTypeFaceTextView) headerView.findViewById(
            R.id.bestdeals_header_best_offers_dots);
        stickyDots = (CustomTypeFaceTextView) stickyTopBar.findViewById(
            R.id.bestdeals_header_best_offers_dots);
        headerOrderTitle = (CustomTypeFaceTextView) headerView.findViewById(
            R.id.bestdeals_header_order_title);
        stickyOrderTitle = (CustomTypeFaceTextView) stickyTopBar.findViewById(
            R.id.bestdeals_header_order_title);
        headerFilterView = (CustomHorizontalFilterView) headerView.findViewById(
            R.id.bestdeals_header_order_horizontal);
        stickyFilterView = (CustomHorizontalFilterView) stickyTopBar.findViewById(
            R.id.bestdeals_header_order_horizontal);
    }

    /**
     * Makes both filter labels open the filter dialog. When the user picks a filter, it updates
     * both labels and reloads the deals from page 1 with that filter and the current sort key.
     */
    private void bindFilterClicks(View headerView, View stickyTopBar) {


        View.OnClickListener filterClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle args = new Bundle();

                // The cast needs filterOptions to be an ArrayList at runtime, because
                // Bundle.putSerializable takes a Serializable and List is not one.
                args.putSerializable("com.galsalin.zoomandroid.dialog.bestdeals.filter.items",
                    (ArrayList<DealsFilterDTO>) filterOptions);
                BestDealsFilterDialog fragmentDialog = new BestDealsFilterDialog();
                fragmentDialog.setArguments(args);
                fragmentDialog.setFilterListener(new FilterSelectionListener() {
                    @Override
                    public void onFilterSelected(DealsFilterDTO filterApplied) {
                        AnalyticsTracker.trackEvent(
                            BestDealsFragment.this.getActivity(),
                            BestDealsFragment.this.getString(R.string.ga_zoom_base_category,
                                ((BaseNavigationDrawerActivity) getActivity()).getAnalyticsLabel()),
                            BestDealsFragment.this.getString(R.string.ga_zoom_bestdeals_filter_action),
                            filterApplied.getLabel(),
                            null);
                        String filterLabel = filterApplied.getLabel();
                        headerBestOffers.setText(filterLabel);
                        stickyBestOffers.setText(filterLabel);
                        Integer filterId = filterApplied.getIdentifier();
                        String selectedOrderKey = BestDealsFragment.this.getSelectedOrderKey();
                        // A new filter restarts paging, so later load-more requests count up from
                        // 1 again.
                        requestPage = 1;
                        ResultsMode resultsMode = ResultsMode.Full;
                        new DealsLoadTask(
                            BestDealsFragment.this,
                            true,
                            true,
                            null,
                            true,
                            deepLinkType,
                            true)
                            .execute(
                                filterId,
                                selectedOrderKey,
                                requestPage,
                                resultsMode.toString()
                            );

                    }
                });
                fragmentDialog.show(getActivity().getSupportFragmentManager(),
                    "bestdeals.filters.fragment");

            }
        };

        headerBestOffers.setOnClickListener(filterClick);
        stickyBestOffers.setOnClickListener(filterClick);

    }

    /**
     * Styles the header and sticky bar from the deals data: applied filter label, toolbar and
     * background colors, centered logo, logo image and text colors. It then hands over to
     * applySortStyle. Color.parseColor throws IllegalArgumentException on a malformed color
     * string.
     */
    private void applyDealsHeader(DealsDTO deals) {
        stickyBestOffersBg.setVisibility(View.GONE);
        if (deals != null) {
            List<DealsFilterDTO> filterOptions = deals.getFilterOptions();
            if (filterOptions != null && filterOptions.size() > 0) {
                // If more than one option is marked applied, the last one in the list sets the
                // label.
                for (DealsFilterDTO option : filterOptions) {
                    if (option != null && option.isApplied()) {
                        headerBestOffers.setText(option.getLabel());
                        stickyBestOffers.setText(option.getLabel());
                    }
                }
            }
        }
        if (deals.getFilterOptions() == null
            || deals.getFilterOptions().isEmpty()) {
            bestOffersBg.setVisibility(View.GONE);
            stickyBestOffersBg.setVisibility(View.GONE);
        }
        String dealsBgColorString = deals.getDealsBackgroundColor();
        String dealsHeaderColorString = deals.getDealsHeaderColor();
        // The toolbar prefers the header color and falls back to the background color; with
        // neither set, the toolbar keeps its current color.
        if (!StringUtils.isEmpty(dealsHeaderColorString)) {
            int color = Color.parseColor(dealsHeaderColorString);
            ((BaseNavigationDrawerActivity) getActivity()).setToolbarColor(
                color, color);
        } else if (!StringUtils.isEmpty(dealsBgColorString)) {
            int color = Color.parseColor(dealsBgColorString);
            ((BaseNavigationDrawerActivity) getActivity()).setToolbarColor(
                color, color);
        }
        // One background color covers the header, the sticky bar and both filter and order rows,
        // so the header and its docked copy look the same.
        if (!StringUtils.isEmpty(dealsBgColorString)) {
            int dealsBgColor = Color.parseColor(dealsBgColorString);
            headerContainer.setBackgroundColor(dealsBgColor);
            stickyBestOffersBg.setBackgroundColor(dealsBgColor);
            bestOffersBg.setBackgroundColor(dealsBgColor);
            headerOrderBg.setBackgroundColor(dealsBgColor);
            stickyOrderBg.setBackgroundColor(dealsBgColor);
            headerView.setBackgroundColor(dealsBgColor);
            stickyTopBar.setBackgroundColor(dealsBgColor);
            ViewUtils.setBackground(headerBestOffers,
                ViewUtils.getDrawable(getContext(),
                    R.drawable.ripple_rectangle_w_faded_border));
            ViewUtils.setBackground(stickyBestOffers,
                ViewUtils.getDrawable(getContext(),
                    R.drawable.ripple_rectangle_w_faded_border));
        }
        // A centered logo gets 10dp of side padding and 20dp of top and bottom padding, converted
        // to pixels for the screen density.
        if (deals.isShouldCenterLogo()) {

            int dpOffset = ViewUtils.dpToPx(getContext(), 20);

            int dpHorizontalOffsets = ViewUtils.dpToPx(getContext(), 10);
            headerContainer.setPadding(dpHorizontalOffsets, dpOffset,
                dpHorizontalOffsets, dpOffset);
            headerContainer.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        }
        ImageView headerLogo = (ImageView) headerView
            .findViewById(R.id.bestdeals_header_logo);

        String dealsLogoUrl = deals.getDealsLogoUrl();
        if (!StringUtils.isEmpty(dealsLogoUrl)) {
            // The logo stays invisible, while still taking up its layout space, until the bitmap
            // callback shows it. This way an empty image frame is never shown.
            headerLogo.setVisibility(View.INVISIBLE);
            headerLogo.setTag(dealsLogoUrl);
            new ImageLoadTask(CacheType.DEALS_HEADER_DISK_CACHE, getActivity(),
                new BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        headerLogo.setVisibility(View.VISIBLE);
                    }

                }).loadInto(headerLogo);
        }
        DealsStyleDTO dealsStyle = deals.getDealsStyleDTO();
        if (dealsStyle != null) {
            String iconColor = dealsStyle.getCatSelectorColorFG();
            if (!StringUtils.isEmpty(iconColor)) {
                int iconColorParsed = Color.parseColor(iconColor);
                headerBestOffers.setTextColor(iconColorParsed);
                stickyBestOffers.setTextColor(iconColorParsed);
                headerDots.setTextColor(iconColorParsed);
                stickyDots.setTextColor(iconColorParsed);
            }
            String orderTitleColor = dealsStyle.getSortTitleColor();
            if (!StringUtils.isEmpty(orderTitleColor)) {
                headerOrderTitle.setTextColor(Color.parseColor(orderTitleColor));
                stickyOrderTitle.setTextColor(Color.parseColor(orderTitleColor));
            }

        }
        // Runs even when dealsStyle is null; the sort rows then keep their default colors but
        // still get their orders.
        applySortStyle(dealsStyle);
    }

    /**
     * @param dealsStyle affects the colors of the sort order rows.
     */
    private void applySortStyle(DealsStyleDTO dealsStyle) {
        headerSortSpinner.setVisibility(View.GONE);
        stickySortSpinner.setVisibility(View.GONE);
        if (deals != null) {
            if (dealsStyle != null) {
                String bgColor = dealsStyle.getSortColorBG();
                if (!StringUtils.isEmpty(bgColor)) {
                    headerFilterView.setColorBG(Color.parseColor(bgColor));
                    stickyFilterView.setColorBG(Color.parseColor(bgColor));
                }
                String selectedbBgColor = dealsStyle.getSortSelectedColorBG();
                if (!StringUtils.isEmpty(selectedbBgColor)) {
                    headerFilterView.setSelectedColorBG(Color.parseColor(selectedbBgColor));
                    stickyFilterView.setSelectedColorBG(Color.parseColor(selectedbBgColor));
                }
                String colorText = dealsStyle.getSortColorText();
                if (!StringUtils.isEmpty(colorText)) {
                    headerFilterView.setColor(Color.parseColor(colorText));
                    stickyFilterView.setColor(Color.parseColor(colorText));
                }
                String selectedTextColor = dealsStyle.getSortSelectedColorText();
                if (!StringUtils.isEmpty(selectedTextColor)) {
                    headerFilterView.setSelectedColor(Color.parseColor(selectedTextColor));
                    stickyFilterView.setSelectedColor(Color.parseColor(selectedTextColor));
                }
                // The divider between sort entries uses the deals background color, not a style
                // color.
                String bgColorString = deals.getDealsBackgroundColor();
                if (!StringUtils.isEmpty(bgColorString)) {
                    headerFilterView.setDividerColor(Color.parseColor(bgColorString));
                    stickyFilterView.setDividerColor(Color.parseColor(bgColorString));
                }
            }

            List<EnumApiDTO> availableOrders = deals.getAvailableOrders();

            // One listener serves the header and sticky sort rows, so a choice in either updates
            // both.
            FilterChangeListener listener = new FilterChangeListener() {
                @Override
                public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // keep the header and sticky sort rows scrolled to the same position
                    if (stickyTopBar.getVisibility() == View.VISIBLE) {
                        headerFilterView.setScrollX(stickyFilterView.getScrollX());
                    } else {
                        stickyFilterView.setScrollX(headerFilterView.getScrollX());
                    }
                }

                @Override
                public void onSortSelected(EnumApiDTO selectedOrderObj) {

                    BestDealsFragment.this.selectedOrder = selectedOrderObj.getIdentifier();
                    headerFilterView.setSelected(selectedOrderObj);
                    stickyFilterView.setSelected(selectedOrderObj);
                    AnalyticsTracker.trackEvent(
                        BestDealsFragment.this.getActivity(),
                        BestDealsFragment.this.getString(
                            R.string.ga_zoom_base_category,
                            ((BaseNavigationDrawerActivity) getActivity()).getAnalyticsLabel()),
                        BestDealsFragment.this.getString(R.string.ga_zoom_bestdeals_order_action),
                        selectedOrderObj.getText(),
                        null);

                    // Category 0 is sent when no filter option is marked applied.
                    Integer categoryId = 0;
                    DealsFilterDTO dealsFilterDTO = findAppliedFilter(deals);
                    if (dealsFilterDTO != null) {
                        categoryId = dealsFilterDTO.getIdentifier();
                    }
                    String selectedOrderKey = BestDealsFragment.this
                        .getSelectedOrderKey();
                    requestPage = 1;
                    ResultsMode resultsMode = ResultsMode.Full;
                    new DealsLoadTask(
                        BestDealsFragment.this, true, true, null, true, deepLinkType, true)
                        .execute(
                            categoryId,
                            selectedOrderKey,
                            requestPage,
                            resultsMode.toString()
                        );
                }
            };
            headerFilterView.setOrders(availableOrders, selectedOrder, listener);
            stickyFilterView.setOrders(availableOrders, selectedOrder, listener);
        }
    }

    /**
     * Returns the first filter option marked applied, or null when the deals, their options or an
     * applied option are missing.
     */
    final DealsFilterDTO findAppliedFilter(DealsDTO deals) {
        if (deals != null && deals.getFilterOptions() != null) {
            Iterator<DealsFilterDTO> it = deals.getFilterOptions().iterator();
            while (it.hasNext()) {
                DealsFilterDTO filter = it.next();
                if (filter.isApplied()) {
                    return filter;
                }
            }
        }
        return null;
    }

    /**
     * Watches scroll direction and, after every ten scroll events, slides the sticky bar's filter
     * row in when scrolling back up (only while docked) and out when scrolling down. Counting
     * events keeps the row from flickering on small moves.
     */
    private void setupScrollViewListener() {

        listView.setScrollViewListener(new ScrollViewListener() {

            int lastTop = 0;
            int lastFirstPosition = 0;
            final int scrollThreshold = 10;
            int scrollEvents = 0;
            // Up means the content moves down the screen, toward the top of the list; down means
            // the reverse.
            final int DIRECTION_NONE = 0;
            final int DIRECTION_UP = 1;
            final int DIRECTION_DOWN = 2;
            boolean headerShown = false;

            /** {@inheritDoc} */
            @Override
            public void onScrolled(ObservableListView view, int x, int y, int oldX, int oldY) {
                View firstItem = view.getChildAt(0);
                if (firstItem != null) {
                    int top = firstItem.getTop();
                    int direction = DIRECTION_NONE;
                    // With the same first row, direction comes from that row's top: if the top
                    // grew from -40 to -20 the content moved down, which counts as up. When the
                    // first visible position changes, only its sign decides.
                    if (view.getFirstVisiblePosition() == lastFirstPosition) {
                        if (lastTop < top) {
                            direction = DIRECTION_UP;
                        } else if (lastTop > top) {
                            direction = DIRECTION_DOWN;
                        }
                    } else if (view.getFirstVisiblePosition() < lastFirstPosition) {
                        direction = DIRECTION_UP;
                    } else {
                        direction = DIRECTION_DOWN;
                    }

                    lastFirstPosition = view.getFirstVisiblePosition();
                    lastTop = top;
                    scrollEvents++;


                    // Position and top are still recorded on skipped events, so the next direction
                    // check compares against the latest frame.
                    if (scrollEvents < scrollThreshold) {
                        return;
                    }
                    scrollEvents = 0;
                    // While a slide animation started earlier is still running, no new one is
                    // started, so the show and hide animations never overlap.
                    Animation animation = stickyBestOffersBg.getAnimation();
                    if (animation != null) {
                        if (animation.hasEnded()) {
                            animation = null;
                        } else {
                            return;
                        }
                    }
                    switch (direction) {
                        case DIRECTION_UP:
                            if (stickyBestOffersBg.getVisibility() != View.VISIBLE
                                && BestDealsFragment.this.headerDocked) {
                                // The revealed bar takes the header color, then the background
                                // color, then the app's default deals color, the same order used
                                // for the toolbar.
                                String dealsColorString = BestDealsFragment.this.deals
                                    .getDealsBackgroundColor();
                                String dealsHeaderStringColor = BestDealsFragment.this.deals
                                    .getDealsHeaderColor();
                                if (!StringUtils.isEmpty(dealsHeaderStringColor)) {
                                    stickyTopBar.setBackgroundColor(
                                        Color.parseColor(dealsHeaderStringColor)
                                    );
                                } else if (!StringUtils.isEmpty(dealsColorString)) {
                                    stickyTopBar.setBackgroundColor(
                                        Color.parseColor(dealsColorString));
                                } else {
                                    stickyTopBar.setBackgroundColor(
                                        ContextCompat.getColor(getContext(),
                                            R.color.best_deals_color));
                                }
                                stickyBestOffersBg.setVisibility(View.VISIBLE);
                                stickyBestOffersBg.clearAnimation();
                                stickyOrderBg.clearAnimation();
                                animation = AnimationUtils
                                    .loadAnimation(getContext(),
                                        R.anim.slide_down_200ms);
                                stickyBestOffersBg.startAnimation(animation);
                                stickyOrderBg.startAnimation(animation);
                            }
                            break;
                        case DIRECTION_DOWN:
                            if (stickyBestOffersBg.getVisibility() == View.VISIBLE) {
                                // Hiding also makes the sticky bar background transparent.
                                // Visibility becomes GONE right after the slide-up starts, so the
                                // row is no longer visible from then on.
                                stickyTopBar.setBackgroundColor(
                                    ContextCompat.getColor(getContext(),
                                        R.color.transparent_color)
                                );
                                stickyBestOffersBg.clearAnimation();
                                stickyOrderBg.clearAnimation();
                                animation = AnimationUtils
                                    .loadAnimation(getContext(),
                                        R.anim.slide_up_200ms);
                                stickyBestOffersBg.startAnimation(animation);
                                stickyOrderBg.startAnimation(animation);
                                stickyBestOffersBg.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        });

    }

    /**
     * Whether the sticky top bar is currently docked at the top of the list.
     */
    boolean headerDocked = false;

    /**
     * Called on every scroll. While the list header is the first visible row, it docks the sticky
     * bar and shows the deals title in the toolbar once the header's order row has scrolled off,
     * and undocks it and clears the title once the header fully covers the bar again. Running
     * slide animations are cancelled first so docking is not delayed by them.
     */
    final void updateHeaderDocking(int firstVisibleItem) {

        BaseNavigationDrawerActivity activity = (BaseNavigationDrawerActivity) getActivity();
        // The toolbar title falls back to a fixed string when the deals have no name.
        String currentTitle = getString(R.string.menu_pechincha);
        if (activity != null) {
            if (deals != null && !StringUtils.isEmpty(deals.getDealsName())) {
                currentTitle = deals.getDealsName();
            }
            View view = listView.getChildAt(0);
            if (view != null) {

                int dealsTopViewTop = view.getTop();
                int dealsTopViewBottom = view.getBottom();

                /*
                 * Docked top view should only appear if the top of the first
                 * view is scrolled above the view trying to be de-sticked top.
                 * That is, if the header fragment top bar goes above the sticky
                 * top bar.
                 */

                int headerBottom = stickyOrderBg.getBottom();

                Animation stickyBgAnimation = stickyBestOffersBg.getAnimation();
                Animation stickyBgBottomAnimation = stickyOrderBg.getAnimation();

                if (stickyBgAnimation != null) {
                    if (!stickyBgAnimation.hasEnded()) {
                        stickyBgAnimation.cancel();
                    }
                }
                if (stickyBgBottomAnimation != null) {
                    if (!stickyBgBottomAnimation.hasEnded()) {
                        stickyBgBottomAnimation.cancel();
                    }
                }

                // Docking only changes while the header is the first visible row; past that the
                // bar keeps its last state, and the toolbar gets elevation 5 if the bar is not
                // showing.
                if (firstVisibleItem == 0) {
                    // Offset of the order row inside the header. For example, with topBar at 0 and
                    // headerOrderBg at 120, a header top of -130 means 130px scrolled, and 120 <=
                    // 130 docks the bar.
                    int headerOrderBgYOffset = topBar.getTop()
                        + headerOrderBg.getTop();
                    if (headerOrderBgYOffset <= dealsTopViewTop * -1
                        && stickyBestOffersBg.getVisibility() != View.VISIBLE) {
                        activity.setToolbarTitle(currentTitle);
                        stickyBestOffersBg.clearAnimation();
                        stickyOrderBg.clearAnimation();
                        stickyBestOffersBg.setVisibility(View.GONE);
                        stickyTopBar.setVisibility(View.VISIBLE);
                        headerDocked = true;
                    } else if (headerBottom <= dealsTopViewBottom) {

                        activity.setToolbarTitle("");
                        stickyBestOffersBg.clearAnimation();
                        stickyOrderBg.clearAnimation();
                        stickyBestOffersBg.setVisibility(View.GONE);
                        stickyTopBar.setVisibility(View.GONE);
                        headerDocked = false;
                        Log.e("BestDealsFragment" , "isHeadeDocked = false");
                    }
                } else if (stickyTopBar.getVisibility() != View.VISIBLE) {
                    ViewUtils.setElevation(((BaseNavigationDrawerActivity) getActivity()).getToolbar(), 5);
                }
            }
        }
    }

    /**
     * Tracks fling state for the adapter, preloads item images, updates docking and requests the
     * next page when the last rows come near.
     */
    private void setupScrollListener() {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // A third of the page size is read once when the listener is created: a page size of
            // 30 gives 10, and integer division turns a page size below 3 into 0.
            private int pageThreshold = deals.getPageSize() / 3;

            /** {@inheritDoc} */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    BestDealsFragment.this.scrolling = false;
                    // Refreshes the rows once scrolling stops, so rows drawn during a fling can be
                    // drawn again now that scrolling is false.
                    BestDealsFragment.this.adapter.notifyDataSetChanged();
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:

                    BestDealsFragment.this.scrolling = false;
                    break;
                case SCROLL_STATE_FLING:
                    BestDealsFragment.this.scrolling = true;
                    break;
                default:
                    BestDealsFragment.this.scrolling = false;
                }
            }

            /** {@inheritDoc} */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {

                scrollState = CollectionUtils.preloadImages(scrollState, scrolling, firstVisibleItem,
                    visibleItemCount, totalItemCount, new ItemImageCallback() {
                        @Override
                        public void loadItemImage(int position) {
                            DealsItemDTO item = (DealsItemDTO) BestDealsFragment.this.listView
                                .getAdapter().getItem(position);
                            // Products give their image URL; any other item is treated as an
                            // offer, so an item with neither a product nor an offer throws
                            // NullPointerException.
                            String url = item.getProduct() != null ? item.getProduct().getImage() :
                                item.getOffer().getImageUrl();
                            new ImageLoadTask(CacheType.PRODUCT_AND_OFFER_IMAGE_DISK_CACHE,
                                BestDealsFragment.this.getActivity(),
                                url).preload();
                        }
                    });
                updateHeaderDocking(firstVisibleItem);

                synchronized (lock) {

                    // Stops if a load is already running, no more pages exist, the list is nearly
                    // empty or the remaining rows exceed the threshold. With a total of 31 and
                    // threshold 10, first 15 plus visible 6 gives 31 <= 31 and stops, while first
                    // 16 gives 32 and loads. The total includes the header row.
                    if (BestDealsFragment.this.loadingMore || !BestDealsFragment.this.deals
                        .isHasMore() ||
                        totalItemCount <= 1 || (firstVisibleItem + visibleItemCount
                        + this.pageThreshold) <= totalItemCount) {
                        return;
                    }
                    BestDealsFragment.this.loadingMore = true;
                    ViewUtils.show(rootView.findViewById(R.id.bestdeals_progressBar));


                    Integer categoryId = 0;
                    if (findAppliedFilter(BestDealsFragment.this.deals) != null) {
                        categoryId = findAppliedFilter(BestDealsFragment.this.deals)
                            .getIdentifier();
                    }

                    String selectedOrderKey = getSelectedOrderKey();
                    // Goes to the next page before the request, so the task is given the page it
                    // should fetch.
                    requestPage ++ ;
                    ResultsMode mode = ResultsMode.ResultsOnly;

                    // Unlike a filter or sort change, this request asks for ResultsOnly, since the
                    // header data is already in place.
                    new DealsLoadTask(
                        BestDealsFragment.this, false, false, null, true, deepLinkType, false)
                        .execute(
                            categoryId,
                            selectedOrderKey,
                            requestPage,
                            mode.toString()
                        );
                }

            }

        });

    }

    /**
     * Returns the selected order identifier, or an empty string when it equals the fallback
     * default order. When the deals already carry a sort order, defaultOrder is null and the
     * identifier is always sent.
     */
    final String getSelectedOrderKey() {
        String selectedOrderKey = this.selectedOrder;
        if (defaultOrder != null && defaultOrder.getIdentifier().equals(this.selectedOrder)) {
            selectedOrderKey = "";
        }
        return selectedOrderKey;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    /** {@inheritDoc} */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        Intent intent = getActivity().getIntent();
        DealsDTO deals = (DealsDTO) intent
            .getSerializableExtra("cat_deals");

        if (intent.hasExtra("DeepLinkType")) {
            DeepLinkResultApiDTO.Type deepLinkType =
                (DeepLinkResultApiDTO.Type) intent
                    .getSerializableExtra("DeepLinkType");

            // Any type except RECOMMENDED_DEALS falls back to DEALS; with no extra, the field
            // keeps its initial DEALS value.
            switch (deepLinkType) {
            case RECOMMENDED_DEALS:
                this.deepLinkType = DeepLinkResultApiDTO.Type.RECOMMENDED_DEALS;
                String titleText = getActivity().getApplicationContext().
                    getString(R.string.app_name);
                ((BaseNavigationDrawerActivity) getActivity()).setToolbarTitle(titleText);
                break;
            default:
                this.deepLinkType = DeepLinkResultApiDTO.Type.DEALS;
            }

        }
        this.deals = deals;
        if (deals != null) {
            this.selectedOrder = deals.getSelectedSorterOrderType();
            String hotDealsString = getString(R.string.default_sortorder_hot_deals);
            // With no sort order from the deals, the fallback order uses the same string as
            // identifier and text, and getSelectedOrderKey later sends it as an empty key.
            if (StringUtils.isEmpty(this.selectedOrder)) {
                defaultOrder = new EnumApiDTO(hotDealsString, hotDealsString);
                this.selectedOrder = defaultOrder.getIdentifier();
            }
        }
        this.leadLauncher = new LeadLauncher(getActivity());
        this.leadLauncher.connect();

    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_zoom_best_deals,
            container,
            false);
        dealsApi = new ActivityStateHelper(getActivity());

        // Each new view starts paging again at page 1.
        requestPage = 1;
        // With no deals there is nothing to show, so the host activity is finished and the bare
        // layout is returned without binding anything.
        if (this.deals == null) {
            getActivity().finish();
            return rootView;
        }
        bindHeaderViews(inflater, rootView);
        ViewUtils.setElevation(stickyTopBar, 5);
        this.filterOptions = this.deals.getFilterOptions();
        bindFilterClicks(headerView, stickyTopBar);
        applyDealsHeader(this.deals);
        adapter = new DealsItemAdapter<>(
            (BaseNavigationDrawerActivity) getActivity(),
            android.R.layout.simple_list_item_1,
            this);
        // The empty view is added before the adapter is set, while the list still has no adapter.
        if (this.deals.getDeals() == null || this.deals.getDeals().size() == 0) {
            View[] images = ViewUtils
                .addEmptyView(listView,
                    getActivity(),
                    getResources(),
                    R.drawable.sem_resultado,
                    getString(R.string.no_results_found_for_terms));
            emptyImage = images[0];
            emptyText = images[1];
        }
        setListAdapter(adapter);
        if (this.deals.getDeals() != null) {
            for (DealsItemDTO dealsItem : this.deals.getDeals()) {
                adapter.add(dealsItem);
            }
        }
        String warningMessage = this.deals.getWarningMessage();
        RelativeLayout relativeLayout = ((RelativeLayout)
                headerView.findViewById(R.id.best_deals_warning));
        relativeLayout.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(warningMessage)) {
            relativeLayout.setVisibility(View.VISIBLE);
            TextView warningMessageView = (TextView) headerView
                    .findViewById(R.id.best_deals_warning_text);
            warningMessageView.setText(warningMessage);
            headerView.findViewById(R.id.best_deals_warning_close).
                    setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relativeLayout.setVisibility(View.GONE);
                }
            });
        }
        setupScrollViewListener();
        setupScrollListener();
        return rootView;
    }

    /** {@inheritDoc} */
    @Override
    public void onDestroy() {
        BestDealsFragment.this.leadLauncher.disconnect();
        super.onDestroy();
    }

    /** {@inheritDoc} */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        super.onListItemClick(l, v, position, id);
        // Positions from ListView count header rows, so the header count is subtracted to get an
        // adapter index; a negative index means the header itself was tapped.
        position = position - getListView().getHeaderViewsCount();
        /*
         * ListView does not ignore header views when notifying the parent.
         */
        if (position < 0) {
            return;
        }
        DealsItemDTO dealsItem = (DealsItemDTO) getListAdapter().getItem(position);
        int viewType = getListAdapter().getItemViewType(position);
        // Item types are matched by their enum ordinal, the same number the adapter returns from
        // getItemViewType.
        if (viewType == DealsItemDTO.ItemType.PRODUCT.ordinal()) {
            ProductActivity.openProduct(getActivity(), dealsItem.getProduct().getId());
            AnalyticsTracker.trackEvent(this.getActivity(),
                this.getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getAnalyticsLabel()),
                this.getString(R.string.ga_zoom_bestdeals_click_prod_action),
                dealsItem.getProduct().getName(), null);
        } else if (viewType == DealsItemDTO.ItemType.OFFER.ordinal()) {

            AnalyticsTracker.trackEvent(this.getActivity(),
                this.getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getAnalyticsLabel()),
                this.getString(R.string.ga_zoom_bestdeals_click_offer_action),
                dealsItem.getOffer().getName(), null);

            // Offers whose mkp flag is true go through OfferLeadTask. Other offers open through
            // the lead launcher when it has a connection, or in LeadActivityWebview otherwise.
            if (dealsItem.getOffer().getMkp() != null
                    && dealsItem.getOffer().getMkp()) {
                Log.e("dealsItem.getOffer().getSeal()", "dealsItem.getOffer().getSeal()" +dealsItem.getOffer().getSeal());
                new OfferLeadTask(getActivity(), dealsItem.getOffer(), dealsItem.getCategoryName()).execute();
            } else {
                if (this.leadLauncher == null || this.leadLauncher.getConnection() == null) {
                    Intent intent = new Intent(getContext(), LeadActivityWebview.class);
                    intent.putExtra("lead_category_name", dealsItem.getCategoryName());
                    intent.putExtra("lead_offer", dealsItem.getOffer());
                    getContext().startActivity(intent);
                } else {
                    this.leadLauncher.openLead(dealsItem.getOffer(), dealsItem.getCategoryName());
                }
            }
        }
    }

}
