/*
 * Shows one product page inside a ProductActivity. onCreateView binds the views. If the intent
 * already carries a "product" extra, the page is drawn 50 ms later; otherwise onResume starts a
 * background load by "product_id", and on success the result is written back into the intent
 * before it is shown. showProduct runs a fixed sequence of setup steps: gallery, header, discount,
 * alert, warnings, tabs, history, app bar sizing, tracking and onboarding. These steps share the
 * product, pagerAdapter and app bar fields. App bar scrolling flips appBarCollapsed, which then
 * picks the activity's display mode together with the selected tab.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.dto.ImageUrlDTO;
import com.galsalin.api.application.core.dto.MediaUrlDTO;
import com.galsalin.api.application.core.dto.OnboardingDTO;
import com.galsalin.api.application.core.dto.ProductApiBasicDTO;
import com.galsalin.api.application.core.dto.ProductApiDTO;
import com.galsalin.api.application.core.dto.WarningDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.listener.ClickCallback;
import app.product4.ProductClickListener;
import com.galsalin.zoomandroid.dialog.OnboardingCallback;
import com.galsalin.zoomandroid.dialog.OnboardingDialog;
import com.galsalin.zoomandroid.models.GalleryItem;
import com.galsalin.zoomandroid.models.OnboardingParams;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.CreateAlertTask;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.FontCache;
import com.galsalin.zoomandroid.util.LeadTracker;
import com.galsalin.zoomandroid.util.LinkType;
import com.galsalin.zoomandroid.util.LoadingPlaceholder;
import com.galsalin.zoomandroid.util.OnPhotoSwipeListener;
import com.galsalin.zoomandroid.util.RetryListener;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.TrackingEvent;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;
import app.gallery.GalleryPagerAdapter;
import com.galsalin.zoomandroid.view.VideoGalleryItemFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registered as the app bar's offset listener in bindViews, so onOffsetChanged runs whenever the
 * header scrolls.
 */
public class ProductFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener {

	static final String LOG_TAG = ProductFragment.class.getSimpleName();
	ViewPager tabPager;
	TabLayout tabStrip;
	/**
	 * Stays null until setupTabs creates it; getOffers and updateDisplayMode check for that.
	 */
	ProductPagerAdapter pagerAdapter;
	/**
	 * Comes either from the intent extra or from a finished load; onOffsetChanged reads it for the
	 * collapsed title and the offer count.
	 */
	ProductApiBasicDTO product;
	// Asynctask
	private ActivityAsyncTask<Void, Void, ProductApiBasicDTO> loadTask;
	LoadingPlaceholder placeholder;
	ProductActivity activity;
	private CoordinatorLayout coordinatorLayout;
	private View shimmerFrame;
	private AppBarLayout appBar;
	/**
	 * Stays 0 until measured. It is captured after showProduct lays out the header and re-read
	 * lazily in onOffsetChanged while it is still 0.
	 */
	private int appBarScrollRange;
	private CustomTypeFaceTextView unavailableView;
	private CustomTypeFaceTextView discountView;
	ViewPager galleryPager;
	private LinearLayout galleryDots;
	private CustomTypeFaceTextView nameView;
	private CustomTypeFaceTextView priceView;
	private CustomTypeFaceTextView priceCentsView;
	private CustomTypeFaceTextView priceConditionsTopView;
	private CustomTypeFaceTextView priceConditionsView;
	private CustomTypeFaceTextView starsView;
	private CustomTypeFaceTextView reviewsView;
	private ImageView alertImage;
	private CustomTypeFaceTextView alertTextView;
	private LinearLayout alertLayout;
	private ImageView historyImage;
	private LinearLayout historyLayout;
	private CustomTypeFaceTextView historyTextView;
	private LinearLayout overviewContainer;
	View alertNotReachedView;
	private CustomTypeFaceTextView alertNotReachedMsgView;
	private LinearLayout alertNotReachedCloseView;
	private FrameLayout scrollContainer;
	/**
	 * Static, so every instance shares the last fonts loaded by bindViews; updateAlertButton
	 * switches between these two typefaces.
	 */
	private static Typeface boldTypeface;
	private static Typeface regularTypeface;
	/**
	 * Static and overwritten in each onCreateView, so all instances' analytics callbacks use the
	 * category of the most recently created fragment.
	 */
	static String gaCategory = "";
	private String lastTitle;
	/**
	 * True once the app bar is scrolled at least 90 percent of its range; updateDisplayMode reads
	 * it.
	 */
	private boolean appBarCollapsed = false;
	/**
	 * Set the first time the price-alert push open is tracked, so showing the product again in
	 * this fragment does not send that event twice.
	 */
	private boolean pushTracked;

	/**
	 * Hides the page and shows the loading placeholder, then fetches the product in the
	 * background. Each retry from the placeholder calls this method again with the same id.
	 */
	private void loadProduct(final int productId) {
		// Carrega dados principais do produto
		coordinatorLayout.setVisibility(View.INVISIBLE);
		// Built on the calling thread so the background call gets the state helper without
		// touching the activity off the main thread.
		final ActivityStateHelper stateHelper = new ActivityStateHelper(getActivity());

		shimmerFrame.setVisibility(View.VISIBLE);

		placeholder = new LoadingPlaceholder(null, R.layout.activity_product_placeholder, scrollContainer, 1);
		placeholder.show();
		loadTask = new ActivityAsyncTask<Void, Void, ProductApiBasicDTO>(getActivity(), false, false) {

			@Override
			protected ProductApiBasicDTO runInBackground(Void... arg0) {
				return ApiServiceProvider.getInstance().getProduct(productId, stateHelper,
						requestContext);
			}

			@Override
			protected void onResult(ProductApiBasicDTO result) {
				// A null result counts as failure, and the placeholder shows its error state with
				// a retry action.
				final boolean success = result != null;

				placeholder.finishLoading(R.string.max_price, R.drawable.dunnoface, error,
						success, new RetryListener() {

							@Override
							public void onRetry() {
								loadProduct(productId);
							}
						});

				// The fragment may have been detached while loading, so the result is only used
				// when it is still added and the task reported no error.
				if (ProductFragment.this.isAdded() && error == null) {

					product = result;
					// Storing the result in the intent makes a later onResume skip the reload, and
					// lets onCreateView draw it directly when the view is recreated.
					ProductFragment.this.getActivity().getIntent().putExtra("product", result);
					showProduct(result);
				}
			}
		};
		loadTask.execute();
	}

	/**
	 * Must run before anything else touches the views, since every other method uses the fields
	 * assigned here.
	 */
	private void bindViews(View v) {

		boldTypeface = FontCache.get(getActivity(), "fonts/Roboto-Bold.ttf");
		regularTypeface = FontCache.get(getActivity(), "fonts/Roboto-Regular.ttf");

		appBar = (AppBarLayout) v.findViewById(R.id.activity_product_appbar);
		appBar.addOnOffsetChangedListener(this);
		discountView = (CustomTypeFaceTextView) v.findViewById(R.id.product_discount);
		galleryPager = (ViewPager) v.findViewById(R.id.product_gallery_pager);
		galleryDots = (LinearLayout) v.findViewById(R.id.product_gallery_dots);
		nameView = (CustomTypeFaceTextView) v.findViewById(R.id.product_name);
		priceView = (CustomTypeFaceTextView) v.findViewById(R.id.product_price);
		priceCentsView = (CustomTypeFaceTextView) v.findViewById(R.id.product_price_cents);
		priceConditionsTopView = (CustomTypeFaceTextView) v.findViewById(R.id.product_price_conditions_top);
		priceConditionsView = (CustomTypeFaceTextView) v.findViewById(R.id.product_price_conditions);
		unavailableView = (CustomTypeFaceTextView) v.findViewById(R.id.product_unavailable);
		starsView = (CustomTypeFaceTextView) v.findViewById(R.id.product_stars);
		reviewsView = (CustomTypeFaceTextView) v.findViewById(R.id.product_reviews);

		historyLayout = (LinearLayout) v.findViewById(R.id.product_history);
		historyImage = (ImageView) v.findViewById(R.id.product_history_image);
		historyTextView = (CustomTypeFaceTextView) v.findViewById(R.id.product_history_text);
		alertLayout = (LinearLayout) v.findViewById(R.id.product_alert);

		alertImage = (ImageView) v.findViewById(R.id.product_alert_image);
		alertTextView = (CustomTypeFaceTextView) v.findViewById(R.id.product_alert_text);

		alertNotReachedView = v.findViewById(R.id.alert_not_reached);
		alertNotReachedMsgView = (CustomTypeFaceTextView) v.findViewById(R.id.alert_not_reached_msg);
		alertNotReachedCloseView = (LinearLayout) v.findViewById(R.id.alert_not_reached_close);
		tabStrip = (TabLayout) v.findViewById(R.id.product_tabstrip);
		tabPager = (ViewPager) v.findViewById(R.id.product_tabstrip_pager);
		overviewContainer = (LinearLayout) v.findViewById(R.id.product_overview_container);
		scrollContainer = (FrameLayout) v.findViewById(R.id.product_scroll_container);
		coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.activity_product_coordinator_layout);
		shimmerFrame = (FrameLayout) v.findViewById(R.id.shimmer_frame);
		// The shimmer starts hidden and is only shown while loadProduct is fetching.
		shimmerFrame.setVisibility(View.GONE);
	}

	/**
	 * Called from a delayed Runnable and from the async result, so it first returns if the
	 * fragment is no longer attached. The setup steps run in order: the header and tabs are filled
	 * before the app bar is sized, and the scroll range is read after that sizing.
	 */
	private void showProduct(ProductApiBasicDTO result) {

		if (!isAdded()) {
			return;
		}

		// Verifica se o produto é adulto
		if (result != null && result.getProduct().isAdultContent()) {
			((ProductActivity) getActivity()).handleAdultContent();
		}

		// Reverses the INVISIBLE set by loadProduct or onCreateView, which keeps a half-built page
		// from showing under the app bar.
		coordinatorLayout.setVisibility(View.VISIBLE);

		// Configura a galeria
		setupGallery(result);
		// Preenche cabeçalho
		fillProductInfo(result);
		// Mostra desconto
		setupDiscount(result);
		// Botão alerta
		updateAlertButton(result);
		// Mostra avisos
		showWarning(result);
		// Popula opções das tabs
		setupTabs(result);
		// Onclick do botão alerta
		setupAlertClick(result);
		// Botão histórico
		setupHistoryButton(result);

		// Heights may still be 0 here if layout has not happened yet; setupTabs queues two later
		// recalculations for that case.
		updateAppBarHeight();
		// Solicita a reinicialização do menu
		if (activity != null) {
			// Asks the activity to rebuild its options menu now that product data is present.
			activity.invalidateOptionsMenu();
		}
		// Reads the range after updateAppBarHeight changed the layout params, so onOffsetChanged
		// has a divisor.
		appBarScrollRange = appBar.getTotalScrollRange();

		// Faz tracking da visualização do produto
		trackProductView(result);
		// Mostra onboarding
		showOnboarding(result);
	}

	/**
	 * Does nothing when the fragment is detached and getActivity returns null.
	 */
	private void setActivityTitle(String string) {
		BaseNavigationDrawerActivity a = (BaseNavigationDrawerActivity) getActivity();
		if (a != null) {
			a.setToolbarTitle(string);
		}
	}

	/**
	 * Sends the product view event only when the state helper reports an attempt above 0 and the
	 * product is present. It also records a price-alert push open at most once, and passes the app
	 * indexing data to the activity.
	 */
	private void trackProductView(ProductApiBasicDTO result) {

		// view produto
		ProductActivity activity = (ProductActivity) getActivity();
		if (activity != null) {
			final ActivityStateHelper state = new ActivityStateHelper(activity);
			final int attempt = state.getAttempt();
			if (result != null && attempt > 0) {
				ProductApiDTO p = result.getProduct();
				if (p != null) {
					int productId = p.getId();
					int catId = result.getCategoryId();
					LeadTracker.trackEvent(activity, TrackingEvent.PRODUCT_VIEW, productId, catId, attempt);

					// The extra defaults to -1, so the push event is only sent when the activity
					// was opened with the price-alert link type.
					if (activity.getIntent().getIntExtra("push_type_for_dl", -1) == LinkType.PRICE_ALERT.getId() && !pushTracked) {
						Log.d(getClass().getSimpleName(), "tracking push open ");
						AnalyticsTracker.trackEvent(activity, "Interact-" + activity.getTrackingIdentifier(),
								"abertura-push-alerta", p.getName(), null);
						pushTracked = true;
					}

					activity.setAppIndexing(result.getAppIndexing());
				}
			}
		}

	}


	/**
	 * Builds a fresh adapter for this product and binds it to the tab strip. It adds tab spacing
	 * and resizes the app bar once layout is done, and installs the listeners for tab selection
	 * and swipe analytics.
	 */
	private void setupTabs(ProductApiBasicDTO result) {
		final FragmentActivity activity = getActivity();
		pagerAdapter = new ProductPagerAdapter(activity, result);
		tabPager.setAdapter(pagerAdapter);
		// Keeps up to four pages on each side of the current one alive, so switching tabs does not
		// recreate their fragments.
		tabPager.setOffscreenPageLimit(4);
		// bind the tabs to the ViewPager
		tabStrip.setupWithViewPager(tabPager);

		// Adiciona o espaçamento entre as tabs
		tabPager.post(new Runnable() {
			@Override
			public void run() {
				// The post defers this until the tab strip has been laid out and its tab views
				// exist. Each tab view gets a 20 dp left margin; for example, at density 2.0 that
				// is 40 px.
				int paddingInDp = ViewUtils.dpToPx(activity, 20);
				for (int i = 0; i < tabStrip.getTabCount(); i++) {
					// Child 0 of the TabLayout is the strip that holds one view per tab, so index
					// i is the i-th tab's view.
					View tab = ((ViewGroup) tabStrip.getChildAt(0)).getChildAt(i);
					if (tab != null) {
						ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
						p.setMargins(paddingInDp, p.topMargin, p.rightMargin, p.bottomMargin);
						tab.requestLayout();
					}
				}
				// Recomputed here because the tab strip now has a real height.
				updateAppBarHeight();
			}
		});

		// A second resize after 200 ms covers layouts that were not final at the post above. Any
		// exception is caught, so a late resize cannot crash the page.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isAdded()) {
					try {
						updateAppBarHeight();
					} catch (Exception e) {
						com.a.a.a_2.a(e);
					}
				}
			}
		}, 200);

		tabStrip.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// Tapping the current tab again collapses the header to reveal more of that tab's
				// content.
				Log.e(LOG_TAG, "TAB RESELECTED");

				collapseAppBar();
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {

				Log.e(LOG_TAG, "TAB CHANGED");

				// Guards against the adapter or pager being gone; it passes a NullPointerException
				// to a_2.a and tries to finish the activity.
				if (pagerAdapter == null || tabPager == null) {
					com.a.a.a_2.a(new NullPointerException(
							"productPagerSlidingTabStrip == null || productBlockingViewPager == null"));
					try {
						getActivity().finish();
					} catch (Exception _e) {
						com.a.a.a_2.a(_e);
					}
				}

				// set selected tab
				int position = tab.getPosition();
				tabPager.setCurrentItem(position);

				// Verifica se deve expandir depois de ganhar foco
				Integer _expertTabIndex = pagerAdapter.getExpertTabIndex();
				if (_expertTabIndex != null) {
					// The adapter's tab indexes are 1-based while positions are 0-based. For
					// example, an expert index of 3 matches position 2, which triggers loading its
					// article.
					if (position + 1 == _expertTabIndex) {
						ProductActivityExpert _expertInstance = pagerAdapter.getExpertFragment();
						if (_expertInstance != null) {
							_expertInstance.loadArticle();
						}
					}
				}

				// The selected tab affects the display mode, since only the offers tab gets the
				// order-offers mode when collapsed.
				updateDisplayMode();
			}

		});
		// Tells a user swipe apart from a tab tap by recording which scroll states occur between
		// two idle states. It sends one analytics event per completed move.
		ViewPager.OnPageChangeListener analyticsListener = new ViewPager.SimpleOnPageChangeListener() {

			private final int idleState = ViewPager.SCROLL_STATE_IDLE;
			private final int draggingState = ViewPager.SCROLL_STATE_DRAGGING;
			private final int settlingState = ViewPager.SCROLL_STATE_SETTLING;
			private int settledPosition = 0;
			private Integer selectedPosition = null;
			// Indexed by the scroll state constants IDLE 0, DRAGGING 1 and SETTLING 2; a non-null
			// slot means that state was seen since the last idle.
			private Integer[] pageStates = {null, null, null};

			@Override
			public void onPageScrollStateChanged(int state) {
				// Assigning before the idle check means the idle slot is always filled when the
				// checks below run.
				pageStates[state] = state;
				Log.d(gaCategory, "state= " + state);

				if (state == ViewPager.SCROLL_STATE_IDLE) {

					// receber o evento
					// idle -> dragging -> settling -> idle = drag do usuario
					// fora do menu
					if (pageStates[draggingState] != null && pageStates[settlingState] != null
							&& pageStates[idleState] != null) {
						// For a swipe, dragging and settling were both seen. The event is only
						// sent if the page actually changed from settledPosition, so dragging back
						// to the same page sends nothing.
						if (selectedPosition != null && selectedPosition != settledPosition) {
							// enviar ga
							Log.d(gaCategory, "send drag event ");
							AnalyticsTracker.trackEvent(getActivity(),
									getString(R.string.ga_zoom_base_category, gaCategory), getString(R.string.ga_zoom_prod_mar_scroll_action),
									getString(R.string.ga_zoom_prod_mar_scroll_action), null);
						}
					} else if (pageStates[settlingState] != null && pageStates[idleState] != null) {
						// receber o evento
						// settling -> idle = click no menu
						// enviar ga
						Log.d(gaCategory, "send click event ");
						AnalyticsTracker.trackEvent(getActivity(),
								getString(R.string.ga_zoom_base_category, gaCategory), getString(R.string.ga_zoom_prod_mar_action),
								pagerAdapter.getPageTitle(selectedPosition != null ? selectedPosition : settledPosition).toString(), null);

					}


					// Clears the recorded states and commits the new page, so the next gesture is
					// judged on its own.
					pageStates[idleState] = null;
					pageStates[draggingState] = null;
					pageStates[settlingState] = null;
					if (selectedPosition != null) {
						settledPosition = selectedPosition;
					}
					selectedPosition = null;

				}
				super.onPageScrollStateChanged(state);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				super.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				selectedPosition = position;
				Log.e(gaCategory, "onPageSelected= " + position);
				super.onPageSelected(position);
			}
		};
		tabPager.addOnPageChangeListener(analyticsListener);
	}

	/**
	 * Sizes the app bar so its minimum height equals the tab strip plus the overview, and its full
	 * height is one dp more. For example, with a 48 px strip, a 300 px overview and density 2.0,
	 * the height is 350 and the minimum is 348.
	 */
	final void updateAppBarHeight() {
		if (tabStrip == null || overviewContainer == null || appBar == null) {
			return;
		}

		// getContext is null once detached, so no sizing is done then.
		if (!isAdded()) {
			return;
		}
		int tabsHeight = tabStrip.getHeight();
		int overviewHeight = overviewContainer.getHeight();
		int minAppBarHeight = tabsHeight + overviewHeight;
		Log.d(LOG_TAG, "productPagerSlidingTabStrip.getHeight(): " + tabStrip.getHeight()
				+ "  productOverviewContainer.getHeight(): " + overviewContainer.getHeight());
		Log.d(LOG_TAG, "minAppBarHeight: " + minAppBarHeight);

		CoordinatorLayout.LayoutParams agbControll = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
		agbControll.height = ViewUtils.dpToPx(getContext(), 1) + minAppBarHeight;
		appBar.setLayoutParams(agbControll);
		appBar.setMinimumHeight(minAppBarHeight);
	}

	/**
	 * Fills the name, price, rating, review count, store count and payment terms. When the product
	 * has no offers, it hides the price block and shows the unavailable label.
	 */
	private void fillProductInfo(ProductApiBasicDTO result) {
		if (result != null) {
			ProductApiDTO product = result.getProduct();
			if (product != null) {
				nameView.setText(product.getName());
				ViewUtils.showPrice(product.getMinPrice(), priceView, priceCentsView);
				setupPriceClicks();
				setupRating(result);
				setupReviewClicks();
				// Total de comentários

				if (result.getCountOfComments() == 0) {
					reviewsView.setText(getActivity().getString(R.string.no_rating));
				} else if (result.getCountOfComments() == 1 && !CollectionUtils.isEmpty(result.getComments())) {
					reviewsView.setText(getActivity().getString(R.string.one_rating));
				} else {
					reviewsView.setText(getActivity().getString(R.string.x_ratings, result.getCountOfComments()));
				}

				// Descrição das condições de compra
				int stores = product.getStores();
				// Any count other than 1, including 0, uses the plural-store text with the count.
				if (stores == 1) {
					priceConditionsTopView.setText(getString(R.string.in_one_store_from));
				} else {
					priceConditionsTopView.setText(getString(R.string.in_x_stores_from_singular, stores));
				}

				Integer minPriceInstallments = result.getMinPriceInstallments();
				Double minPriceInstallmentValue = result.getMinPriceInstallmentValue();
				// Installment terms are shown only when both values exist and there are at least 2
				// installments; for example, 1 installment falls back to the cash text.
				if (minPriceInstallmentValue != null && minPriceInstallments != null && minPriceInstallments > 1) {
					priceConditionsView.setText(getString(R.string.or_x_installments_of_y, minPriceInstallments,
							StringUtils.formatPrice(minPriceInstallmentValue, null)));
				} else {
					priceConditionsView.setText(getString(R.string.cash));
				}

				// Reset first so the label is hidden unless the offer check below shows it.
				unavailableView.setVisibility(View.GONE);
				// Esconde valores
				if (result.getCountOfOffers() <= 0) {
					priceView.setVisibility(View.INVISIBLE);
					priceCentsView.setVisibility(View.INVISIBLE);
					priceConditionsView.setVisibility(View.INVISIBLE);
					priceConditionsTopView.setVisibility(View.INVISIBLE);
					unavailableView.setVisibility(View.VISIBLE);
				}

			}
		}
	}

	/**
	 * Collapses with animation; onOffsetChanged then sees the offset change and updates the title
	 * and display mode.
	 */
	final void collapseAppBar() {
		if (appBar != null) {
			appBar.setExpanded(false, true);
		}
	}

	/**
	 * Shows the rating with one decimal digit and a gray background when it is 0, and tracks taps
	 * on the stars.
	 */
	private void setupRating(final ProductApiBasicDTO result) {
		// Verifica o rating
		if (result != null && result.getProduct() != null) {

			double rating = result.getProduct().getRating();
			if (rating == 0) {
				starsView.setBackgroundResource(R.drawable.shape_rectangle_gray);
			}

			// Fixes the separator to '.', so the text does not depend on the device locale.
			DecimalFormatSymbols fmt = new DecimalFormatSymbols(Locale.US);
			// override the locale here
			fmt.setDecimalSeparator('.');
			fmt.setGroupingSeparator('.');

			// With at least one fraction digit, 4 formats as "4.0" and 3.76 as "3.8".
			DecimalFormat format = new DecimalFormat("#.#", fmt);
			format.setMinimumFractionDigits(1);
			starsView.setText(format.format(rating));
			starsView.setClickable(true);
			starsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (result.getProduct() != null) {
						AnalyticsTracker.trackEvent(getActivity(),
								getString(R.string.ga_zoom_base_category, gaCategory),
								getString(R.string.ga_zoom_prod_review_action), result.getProduct().getName(), null);
					}
				}
			});
		}
	}

	/**
	 * Makes the price views jump to the offers tab, or collapse the header if that tab is already
	 * selected. pagerAdapter is only read at click time, after setupTabs has run.
	 */
	private void setupPriceClicks() {
		View.OnClickListener onClick = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (tabStrip != null) {
					int selectedTab = tabStrip.getSelectedTabPosition();
					Integer _expertTabIndex = pagerAdapter.getOffersTabIndex();
					if (_expertTabIndex != null) {
						// Converts the adapter's 1-based offers index to a tab position; for
						// example, index 2 becomes tab 1.
						_expertTabIndex = _expertTabIndex - 1;
						if (selectedTab == _expertTabIndex) {
							collapseAppBar();
						} else {
							TabLayout.Tab tab = tabStrip.getTabAt(_expertTabIndex);
							if (tab != null) {
								// Selecting the tab fires onTabSelected, which moves the pager and
								// updates the display mode.
								tab.select();
							}
						}
					}
				}

			}
		};
		if (priceView != null)
			priceView.setOnClickListener(onClick);
		if (priceCentsView != null)
			priceCentsView.setOnClickListener(onClick);
		if (priceConditionsView != null)
			priceConditionsView.setOnClickListener(onClick);
	}

	/**
	 * The alert counts as active only when the product has a current alert and alert notifications
	 * are on; active shows green bold text, otherwise black regular.
	 */
	private void updateAlertButton(ProductApiBasicDTO result) {
		if (result != null && result.getProduct() != null) {
			boolean hasAlert = result.getProduct().getCurrentAlert() != null && result.getProduct().isAlertNotify();
			if (hasAlert) {
				alertImage.setImageResource(R.drawable.alert_on);
				alertTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.green_zoom));
				alertTextView.setTypeface(boldTypeface);
				alertTextView.setText(getString(R.string.alert_active));
			} else {
				alertImage.setImageResource(R.drawable.alert_off);
				alertTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_zoom_text));
				alertTextView.setTypeface(regularTypeface);
				alertTextView.setText(getString(R.string.create_alert));
			}
		}
	}

	/**
	 * Same pattern as setupPriceClicks, but it targets the reviews tab from the stars and review
	 * count.
	 */
	private void setupReviewClicks() {
		View.OnClickListener onClick = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (tabStrip != null) {
					int selectedTab = tabStrip.getSelectedTabPosition();
					Integer _expertTabIndex = pagerAdapter.getReviewsTabIndex();
					if (_expertTabIndex != null) {
						_expertTabIndex = _expertTabIndex - 1;
						if (selectedTab == _expertTabIndex) {
							collapseAppBar();
						} else {
							TabLayout.Tab tab = tabStrip.getTabAt(_expertTabIndex);
							if (tab != null) {
								tab.select();
							}
						}
					}
				}

			}
		};
		if (starsView != null)
			starsView.setOnClickListener(onClick);
		if (reviewsView != null)
			reviewsView.setOnClickListener(onClick);
	}

	/**
	 * Alerts can only be created for a product that has offers and a positive minimum price;
	 * otherwise the alert area is hidden and not clickable.
	 */
	private void setupAlertClick(final ProductApiBasicDTO result) {
		if (result != null && result.getProduct() != null) {

			if (result.getCountOfOffers() > 0 && result.getProduct().getMinPrice() > 0) {
				alertLayout.setClickable(true);

				// The click is handled by ProductClickListener; the callback only records the
				// alert action with the product name.
				alertLayout.setOnClickListener(new ProductClickListener(activity, result.getProduct(), true,
						new ClickCallback() {
							@Override
							public void onClick() {

								if (activity != null) {
									AnalyticsTracker
											.trackEvent(activity,
													activity.getString(R.string.ga_zoom_base_category, gaCategory),
													activity.getString(R.string.ga_zoom_prod_alert_action),
													result.getProduct().getName(), null);
								}
							}
						}));
			} else {
				alertLayout.setClickable(false);
				alertLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Picks the toolbar actions shown by the activity from the collapsed flag and the selected
	 * tab. Offers tab plus collapsed gives order offers, any other collapsed state gives none, and
	 * expanded gives like, share and search.
	 */
	final void updateDisplayMode() {
		if (tabStrip != null && pagerAdapter != null && activity != null) {
			Integer _expertTabIndex = pagerAdapter.getOffersTabIndex();
			int selectedTab = tabStrip.getSelectedTabPosition();
			if (_expertTabIndex != null) {
				// The offers index is 1-based; for example, index 2 with tab 1 selected and the
				// bar collapsed returns the order-offers mode.
				if (selectedTab + 1 == _expertTabIndex && appBarCollapsed) {
					activity.setDisplayMode(DisplayMode.DISPLAY_ORDER_OFFERS);
					return;
				}
			}
			if (appBarCollapsed) {
				activity.setDisplayMode(DisplayMode.DISPLAY_NONE);
			} else {
				activity.setDisplayMode(DisplayMode.DISPLAY_LIKE_SHARE_SEARCH);
			}
		}
	}

	/**
	 * Shows the price history button only when the product reports a history; otherwise it is
	 * hidden and not clickable.
	 */
	private void setupHistoryButton(final ProductApiBasicDTO result) {
		if (result != null && result.getProduct() != null) {
			if (result.isPriceHistorySet()) {
				historyLayout.setClickable(true);
				historyLayout.setVisibility(View.VISIBLE);

				ProductClickListener historyListener = new ProductClickListener((ProductActivity) getActivity(),
						result.getProduct(), false, new ClickCallback() {
					@Override
					public void onClick() {
						AnalyticsTracker.trackEvent(getActivity(),
								getString(R.string.ga_zoom_base_category,
										((BaseNavigationDrawerActivity) getActivity()).getTrackingIdentifier()),
								getString(R.string.ga_zoom_prod_history_action), result.getProduct().getName(),
								null);
					}
				});
				historyLayout.setOnClickListener(historyListener);
			} else {
				historyLayout.setClickable(false);
				historyLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Builds the gallery list with at most one video first, followed by one item per preview
	 * image. The caller ensures getProduct() is not null.
	 */
	private ArrayList<GalleryItem> buildGalleryItems(ProductApiBasicDTO result) {

		ArrayList<GalleryItem> galItems = new ArrayList<GalleryItem>();

		String productName = result.getProduct().getName();

		// check video support amd url
		List<MediaUrlDTO> vids = result.getVideos();
		List<ImageUrlDTO> preImg = result.getImages();
		// Videos are only added on API 16 or higher; only the first MAIN_VIDEO is used, and the
		// loop stops there.
		if (Build.VERSION.SDK_INT >= 16 && vids != null && vids.size() > 0) {
			for (MediaUrlDTO vid : vids) {

				if ("MAIN_VIDEO".equals(vid.getType())) {
					GalleryItem item = new GalleryItem();
					item.setVideoDTO(vid);
					galItems.add(item);

					// The video item reuses the first preview image, so the same image can also
					// appear as the next item.
					if (!CollectionUtils.isEmpty(preImg)) {
						ImageUrlDTO preview = preImg.get(0);
						item.setImageDTO(preview);
					}
					break;
				}

			}

		}

		List<ImageUrlDTO> largeImages = result.getLargeImages();

		if (!CollectionUtils.isEmpty(preImg)) {

			int currImg = 0;
			for (ImageUrlDTO imageUrl : preImg) {
				GalleryItem item = new GalleryItem();
				item.setImageDTO(imageUrl);
				// Large images pair with previews by index. For example, with 3 previews and 2
				// large images, the third item has no large image.
				if (!CollectionUtils.isEmpty(largeImages) && largeImages.size() > currImg) {
					item.setLargeImageDTO(largeImages.get(currImg));
				}
				item.setImageLabel(productName);
				currImg++;
				galItems.add(item);
			}
		}
		return galItems;
	}

	/**
	 * Builds the gallery adapter from buildGalleryItems, pauses a video when the user leaves the
	 * first page, and adds dots when there is more than one image.
	 */
	private void setupGallery(ProductApiBasicDTO result) {
		if (result != null && result.getProduct() != null) {
			ArrayList<GalleryItem> galItems = buildGalleryItems(result);

			final GalleryPagerAdapter adapter = new GalleryPagerAdapter(activity.getSupportFragmentManager(), galItems,
					gaCategory);

			galleryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int currPosition) {

					// Only page 0 can hold the video, so leaving it for any other page pauses its
					// playback if that fragment is a VideoGalleryItemFragment.
					if (currPosition != 0 && adapter.getCount() >= currPosition) {
						Fragment fragment = (Fragment) adapter.instantiateItem(galleryPager, 0);
						if (fragment instanceof VideoGalleryItemFragment) {
							((VideoGalleryItemFragment) fragment).pausePlayback();
						}
					}

				}
			});
			// Keeps two pages on each side alive, so swiping back does not rebuild them.
			galleryPager.setOffscreenPageLimit(2);
			galleryPager.setAdapter(adapter);

			// The dot count check looks only at images, so a video with a single image gets no
			// dots.
			if (!CollectionUtils.isEmpty(result.getImages()) && result.getImages().size() > 1) {
				ViewUtils.setupGalleryDots(activity, galleryDots, galleryPager, adapter, new OnPhotoSwipeListener() {
					@Override
					public void onPhotoSwipe(int currPosition) {
						AnalyticsTracker.trackEvent(activity,
								activity.getString(R.string.ga_zoom_base_category, gaCategory),
								activity.getString(R.string.ga_zoom_prod_overview_photo_swipe_action),
								activity.getString(R.string.ga_zoom_prod_overview_photo_swipe_label), null);
					}
				});
			}
		}
	}

	/**
	 * Shows the price-drop badge when the product has a lowering percentage, and hides it
	 * otherwise.
	 */
	private void setupDiscount(ProductApiBasicDTO result) {
		if (result != null) {
			ProductApiDTO product = result.getProduct();
			if (product != null) {
				Float lowering = product.getLoweringPercentual();
				if (lowering != null) {
					Context context = getActivity();
					Integer colorRes = ViewUtils.getDiscountColor(context);
					ViewUtils.showDiscount(discountView, colorRes.intValue(), lowering);
				} else {
					discountView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Shows at most one onboarding dialog, chosen by the type the API sent; other types show
	 * nothing. Both shown types create an alert when confirmed and just close when cancelled.
	 */
	private void showOnboarding(final ProductApiBasicDTO result) {
		OnboardingDTO onboardingDTO = result.getOnboarding();
		if (onboardingDTO != null) {
			int type = onboardingDTO.getType();
			if (type == OnboardingDTO.Type.ALERT.getTypeId()) {
				OnboardingParams params = new OnboardingParams();
				params.setMaskType(OnboardingParams.MaskType.CIRCLE);
				params.setTextPosition(OnboardingParams.TextPosition.LEFT_BOTTOM_ALIGNED);

				// The ALERT type highlights the alert icon inside a circle, with the text placed
				// left and bottom-aligned.
				OnboardingDialog.show(getFragmentManager(), alertImage, onboardingDTO, params, new OnboardingCallback() {

					@Override
					public View createContent() {
						ImageView content = new ImageView(getContext());
						Drawable drawable = ViewUtils.getDrawable(getContext(), R.drawable.alert_off);
						content.setImageDrawable(drawable);
						return content;
					}

					@Override
					public void onConfirm(Dialog dialog) {
						dialog.dismiss();
						new CreateAlertTask(getActivity(), result.getProduct(),
								new ActivityStateHelper(getActivity()), true, true).execute();
					}

					@Override
					public void onCancel(Dialog dialog) {
						dialog.dismiss();
					}
				});
			} else if (type == OnboardingDTO.Type.HISTORY.getTypeId()) {
				OnboardingParams params = new OnboardingParams();
				params.setMaskType(OnboardingParams.MaskType.ROUNDED_RECTANGLE);
				params.setTextPosition(OnboardingParams.TextPosition.TOP_LEFT);
				// The HISTORY type highlights the history button inside a rounded rectangle, with
				// custom content of an icon and a 13 sp caption.
				OnboardingDialog.show(getFragmentManager(), historyLayout, onboardingDTO, params, new OnboardingCallback() {
					@Override
					public View createContent() {
						Context context = getContext();
						int padding = ViewUtils.dpToPx(context, 10);
						LinearLayout container = new LinearLayout(getContext());
						container.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						container.setPadding(0, padding, 0, padding);
						container.setGravity(Gravity.CENTER_VERTICAL);
						container.setOrientation(LinearLayout.HORIZONTAL);

						ImageView contentImage = new ImageView(getContext());
						Drawable drawable = ViewUtils.getDrawable(getContext(), R.drawable.historico_prod);
						contentImage.setImageDrawable(drawable);
						container.addView(contentImage);

						CustomTypeFaceTextView contentText = new CustomTypeFaceTextView(context);
						contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
						contentText.setText(context.getString(R.string.price_history_captal));
						int sepSize = ViewUtils.dpToPx(context, 5);
						contentText.setPadding(sepSize, 0, 0, 0);
						contentText.setTypeface(FontCache.get(context, "fonts/Roboto-Regular.ttf"));
						container.addView(contentText);

						return container;
					}

					@Override
					public void onConfirm(Dialog dialog) {
						dialog.dismiss();
						new CreateAlertTask(getActivity(), result.getProduct(),
								new ActivityStateHelper(getActivity()), true, true).execute();
					}

					@Override
					public void onCancel(Dialog dialog) {
						dialog.dismiss();
					}
				});
			}
		}
	}

	/**
	 * Handles the alert warning sent with the product. A reached alert shows a bar for 4000; a
	 * not-reached alert opens the inline banner, where tapping the message creates an alert and
	 * the close button hides it.
	 */
	private void showWarning(final ProductApiBasicDTO product) {
		FragmentActivity activity = getActivity();
		// Returns early when detached, since the warning bar needs an activity.
		if (activity == null) {
			return;
		}

		WarningDTO warning = product.getWarning();
		if (warning != null) {
			int type = warning.getType();
			if (type == WarningDTO.Type.ALERT_REACHED.getTypeId()) {
				ViewUtils.showWarningBar(activity, warning, 4000);
			} else if (type == WarningDTO.Type.ALERT_NOT_REACHED.getTypeId()) {
				alertNotReachedView.setVisibility(View.VISIBLE);
				alertNotReachedMsgView.setText(warning.getMessage());
				alertNotReachedCloseView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertNotReachedView.setVisibility(View.GONE);
					}
				});

				alertNotReachedMsgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new CreateAlertTask(getActivity(), product.getProduct(),
								new ActivityStateHelper(getActivity()), true, true).execute();
					}
				});
			}
		}
	}

	/**
	 * Returns null until setupTabs has built the adapter.
	 */
	public ProductActivityOffers getOffers() {
		return pagerAdapter == null ? null : pagerAdapter.getOffersFragment();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(LOG_TAG, "onActivityResult: " + requestCode);

	}

	/**
	 * Sets up views and the static analytics category on every view creation. When the product
	 * came in the intent, it shows it after 50 ms; otherwise loading is left to onResume.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_product, container, false);
		bindViews(view);
		setActivityTitle("");
		// A new view starts expanded, so the display mode logic does not use a stale collapsed
		// flag.
		appBarCollapsed = false;
		gaCategory = ((BaseNavigationDrawerActivity) getActivity()).getTrackingIdentifier();
		activity = (ProductActivity) getActivity();
		if (activity == null) {
			com.a.a.a_2.a(new NullPointerException(LOG_TAG + " this activity was null"));
		}

		product = (ProductApiBasicDTO) activity.getIntent().getSerializableExtra("product");

		// Produto enviado pelo intent
		if (product != null) {
			/*
			 * Evita que o lado debaixo apareça debaixo do AppBar
			 */
			coordinatorLayout.setVisibility(View.INVISIBLE);

			// The 50 ms delay lets the first layout happen before showProduct measures the header.
			// Any exception there finishes the activity rather than leaving a broken page.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isAdded()) {
						try {
							showProduct(product);
						} catch (Exception _e) {
							com.a.a.a_2.a(_e);
							activity.finish();
						}
					}
				}
			}, 50);
		}
		return view;
	}

	/**
	 * The offset is 0 when fully expanded and reaches minus the total scroll range when fully
	 * collapsed. It is turned into a percentage to decide between expanded and collapsed.
	 */
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

		if (appBarScrollRange == 0) {
			appBarScrollRange = appBarLayout.getTotalScrollRange();
		}

		// caso totalScrollRange == 0 e a appbar ja tenha sido colapsada ela nunca
		// mais será restaurarada e ficará aberta (collpased)
		if (appBarScrollRange == 0) {
			setActivityTitle("");
			if (activity != null) {
				appBarCollapsed = false;
				updateDisplayMode();
			}
			com.a.a.a_2.a(new ArithmeticException(LOG_TAG
					+ "AppBarLayout getTotalScrollRange returned 0 we will restore appbar and move forward"));
		} else {

			// For example, a range of 300 and an offset of -270 gives 90 percent, which counts as
			// collapsed; an offset of -240 gives 80, which counts as expanded.
			int percent = Math.abs(offset) * 100 / appBarScrollRange;

			if (percent < 90) {
				Log.d(LOG_TAG, "APPBAR PERCENT 0 " + percent);
				setActivityTitle("");
				if (activity != null) {
					appBarCollapsed = false;
					updateDisplayMode();
				}
			} else {
				Log.d(LOG_TAG, "APPBAR PERCENT 1 " + percent + " " + lastTitle);
				// Caches the product name the first time the bar collapses.
				if (StringUtils.isEmpty(lastTitle)) {
					if (product != null) {
						ProductApiDTO productDto = product.getProduct();
						if (productDto != null) {
							lastTitle = productDto.getName();
						}
					}
				}
				setActivityTitle("");
				if (activity != null) {
					appBarCollapsed = true;
					// A loaded product with at most one offer keeps its current display mode when
					// collapsing, though the flag is still set.
					if (product == null || product.getCountOfOffers() > 1) {
						updateDisplayMode();
					}
				}
			}
		}
	}

	/**
	 * Cancelling with interruption stops a pending or running load. Because the intent gets the
	 * product only on success, the next onResume starts the load again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (loadTask != null && (loadTask.getStatus() == AsyncTask.Status.RUNNING || loadTask.getStatus() == AsyncTask.Status.PENDING))
			loadTask.cancel(true);

	}

	/**
	 * Loads by id only when the intent holds no product yet; a product from the intent is drawn by
	 * onCreateView.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Carrega o produto quando a OS reinicia a pagina
		product = (ProductApiBasicDTO) activity.getIntent().getSerializableExtra("product");
		if (product == null) {
			int productId = activity.getIntent().getIntExtra("product_id", -1);
			// Missing ids default to -1, and the page cannot load without one, so the activity is
			// finished.
			if (productId <= -1) {
				com.a.a.a_2.a(new NullPointerException(LOG_TAG + " Cant load page product id invalid"));
				activity.finish();
				return;
			}
			loadProduct(productId);
		}

	}

}
