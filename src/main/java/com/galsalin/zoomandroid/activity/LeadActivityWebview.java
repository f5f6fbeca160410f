/*
 * Shows an offer's web page in an embedded WebView with its own back, forward, reload and
 * open-in-browser controls, and reports each control use to AnalyticsTracker. onCreate reads the
 * offer from the launching intent, derives its URL, wires the buttons and the WebView callbacks,
 * then loads that URL; a missing offer finishes the activity before any of that wiring happens.
 * The page-start, page-finish, progress and in-page navigation callbacks call
 * updateNavigationButtons, so the arrow images follow the WebView history. The tracked flag is
 * carried through the saved-state bundle, so onStart reports the lead once even when the activity
 * is recreated. The remaining lifecycle methods pause, resume, hide and tear down the WebView.
 */
package com.galsalin.zoomandroid.activity;

import java.lang.reflect.Method;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.core.dto.OfferApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.LeadTracker;
import com.galsalin.zoomandroid.util.ViewUtils;

public class LeadActivityWebview extends BaseActivity {

	/**
	 * Null until onCreate finds it in the layout, which is why the helper methods and teardown
	 * check it before use.
	 */
	WebView webView;
	ProgressBar progressBar;
	/**
	 * Derived from the offer in onCreate; it is both the first page loaded and the address handed
	 * to an external browser by the share dialog.
	 */
	String offerUrl;
	OfferApiDTO offer;

	private String categoryName;
	private ActivityStateHelper warrantyStore;
	/**
	 * True once onStart has reported this lead; it is saved and restored under the
	 * "tracked_this_lead" key.
	 */
	boolean tracked;

	/**
	 * Sets each arrow to its active or inactive image. Back counts as active only when the WebView
	 * can go back and the current history index is above 0, so on the first page (index 0) it
	 * stays inactive. Exceptions are logged rather than thrown because this runs from WebView
	 * callbacks.
	 */
	final void updateNavigationButtons(ImageView backButton, ImageView frwButton) {

		try {

			if (webView != null && webView.canGoBack() && webView.copyBackForwardList().getCurrentIndex() > 0) {
				backButton.setImageResource(R.drawable.seta_browser_esquerda_ativa);
			} else {
				backButton.setImageResource(R.drawable.seta_browser_esquerda_inativa);
			}

			if (webView != null && webView.canGoForward()) {
				frwButton.setImageResource(R.drawable.seta_browser_direita_ativa);
			} else {
				frwButton.setImageResource(R.drawable.seta_browser_direita_inativa);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(getClass().getSimpleName(), "error updating buttons ", e);
		}

	}

	// Pauses or resumes the WebView through reflection
	private void setWebViewPaused(boolean finishing) {
		// A true flag maps to onPause and false to onResume. Any failure, including the method not
		// being found, is swallowed so the lifecycle callbacks never throw from here.
		WebView webview = webView;
		try {
			if (webview != null) {

				Class<?> webViewClass = Class.forName("android.webkit.WebView");
				Method m = webViewClass.getMethod(finishing ? "onPause" : "onResume", (Class[]) null);
				m.invoke(webView, (Object[]) null);

			}
		} catch (Exception e) {
		}
	}

	@Override
	public String getCategory() {
		return "Lead";
	}

	@Override
	public void finish() {
		try {
			// Removing every child of the decor view detaches the WebView from the window before
			// the activity closes. If this throws, super.finish is not reached.
			ViewGroup root = (ViewGroup) this.getWindow().getDecorView();
			if (root != null) {
				root.removeAllViews();
			}

			super.finish();
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "error finishing ", e);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The flag is restored before onStart runs, so a recreated activity does not report the
		// same lead again.
		if (savedInstanceState != null) {
			tracked = savedInstanceState.getBoolean("tracked_this_lead", false);
		}

		warrantyStore = new ActivityStateHelper(getApplicationContext());

		// Must come before setContentView; Android rejects window feature requests once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_lead);

		View back = findViewById(R.id.back_lead);

		back.setClickable(true);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The leave event is labelled with the offer's store name and sent before the
				// activity closes.
				AnalyticsTracker.trackEvent((Activity) v.getContext(), getString(R.string.ga_zoom_base_category, "Lead"),
						getString(R.string.ga_zoom_lead_back_action), offer.getStoreName(),
						null);
				finish();
			}
		});

		webView = (WebView) findViewById(R.id.webView);

		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// Workaround applied only on API level 16
		if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 17) {

			ViewUtils.applyWebViewFix(webView);

		}

		try {

			Log.d(LeadActivityWebview.class.getSimpleName(), "Enabling HTML5-Features");
			webSettings.setDomStorageEnabled(true);

			Log.d(LeadActivityWebview.class.getSimpleName(), "Enabled HTML5-Features");

		} catch (Exception e) {
			Log.e(LeadActivityWebview.class.getSimpleName(), "Enabling HTML5-Features fail", e);
		}

		webSettings.setBuiltInZoomControls(true);

		// The offer arrives as a Serializable extra. When it is absent, the method returns before
		// any WebView client is attached or any URL is loaded.
		offer = (OfferApiDTO) getIntent().getSerializableExtra("lead_offer");

		if (offer == null) {

			Log.e(getClass().getSimpleName(), "hacky getaway! results null");

			finish();
			return;

		}

		offerUrl = CollectionUtils.getOfferUrl(offer, getApplicationContext());

		// getExtras cannot be null here, because the offer extra was just read from the same
		// intent.
		categoryName = getIntent().getExtras().getString("lead_category_name");

		final View warranty = findViewById(R.id.warranty_active);

		// Visibility is changed only when the count is above 0; otherwise the view keeps whatever
		// the layout sets.
		if (warrantyStore.getWarrantyCount() > 0) {

			if (!warrantyStore.isWarrantyHidden()) {
				warranty.setVisibility(View.VISIBLE);
			} else {
				warranty.setVisibility(View.INVISIBLE);
			}

		}

		final ImageView backButton = (ImageView) findViewById(R.id.back);
		final ImageView forwardButton = (ImageView) findViewById(R.id.forward);

		ImageView reloadButton = (ImageView) findViewById(R.id.reload);
		ImageView shareButton = (ImageView) findViewById(R.id.share);

		// The listeners go on the arrows' parent views, so a tap anywhere in a container triggers
		// the action.
		View backContainer = ((View) backButton.getParent());
		View frwContainer = ((View) forwardButton.getParent());
		View reloadContainer = ((View) reloadButton.getParent());
		View shareContainer = ((View) shareButton.getParent());

		backContainer.setClickable(true);
		backContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// This is the same test that makes the back arrow active, so a tap does nothing
				// while the arrow shows inactive.
				if (webView.canGoBack() && webView.copyBackForwardList().getCurrentIndex() > 0) {

					Toast.makeText(LeadActivityWebview.this.getApplication(), getString(R.string.browser_back), Toast.LENGTH_SHORT).show();
					webView.goBack();

					AnalyticsTracker.trackEvent((Activity) v.getContext(), getString(R.string.ga_zoom_base_category, "Lead"),
							getString(R.string.ga_zoom_lead_browser_nav_action), getString(R.string.ga_zoom_back), null);
				}

			}
		});
		frwContainer.setClickable(true);
		frwContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoForward()) {

					Toast.makeText(LeadActivityWebview.this.getApplication(), getString(R.string.browser_forward), Toast.LENGTH_SHORT).show();
					webView.goForward();

					AnalyticsTracker.trackEvent((Activity) v.getContext(), getString(R.string.ga_zoom_base_category, "Lead"),
							getString(R.string.ga_zoom_lead_browser_nav_action), getString(R.string.ga_zoom_forward), null);
				}

			}
		});

		reloadContainer.setClickable(true);
		reloadContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Toast.makeText(LeadActivityWebview.this.getApplication(), getString(R.string.browser_reload), Toast.LENGTH_SHORT).show();
				webView.reload();

				AnalyticsTracker.trackEvent((Activity) v.getContext(), getString(R.string.ga_zoom_base_category, "Lead"),
						getString(R.string.ga_zoom_lead_browser_nav_action), getString(R.string.ga_zoom_update),
						null);
			}
		});

		// setOnClickListener makes the view clickable itself, so no setClickable call is needed
		// for this container.
		shareContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				AnalyticsTracker.trackEvent((Activity) v.getContext(), getString(R.string.ga_zoom_base_category, "Lead"),
						getString(R.string.ga_zoom_lead_browser_nav_action), getString(R.string.ga_zoom_open), null);

				AlertDialog.Builder alert = new AlertDialog.Builder(LeadActivityWebview.this);

				// Cancel only logs the choice. Yes logs it and hands offerUrl to whichever app
				// handles ACTION_VIEW for that URI.
				alert.setTitle(getString(R.string.open_in_browser)).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						AnalyticsTracker.trackEvent(LeadActivityWebview.this, getString(R.string.ga_zoom_base_category, "Lead"),
								getString(R.string.ga_zoom_lead_browser_nav_action), getString(R.string.ga_zoom_cancel),
								null);

					}
				});

				alert.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						AnalyticsTracker.trackEvent(LeadActivityWebview.this, getString(R.string.ga_zoom_base_category, "Lead"),
								getString(R.string.ga_zoom_lead_browser_nav_action),
								getString(R.string.ga_zoom_lead_browser_open_label),
								null);

						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offerUrl));

						startActivity(intent);

					}
				});

				// With cancelling disabled, the back key and outside taps cannot dismiss the
				// dialog, so it closes only through one of the two tracked buttons.
				alert.setCancelable(false);

				alert.create().show();
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				updateNavigationButtons(backButton, forwardButton);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				updateNavigationButtons(backButton, forwardButton);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Toast.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling the handler stops the load on any certificate error without asking
				// the user.
				if (handler != null) {
					handler.cancel();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// Any URL starting with "http", which includes "https", stays in the WebView.
				// Other schemes, such as "tel:" or "intent:", are first offered to an external app
				// through ACTION_VIEW.
				if (url != null && !url.startsWith("http") && !url.startsWith("https")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						return true;
					} catch (Exception e) {
						try {
							Log.w(LeadActivityWebview.class.getSimpleName(), "could not load link to " + url + " will try opening in market");
							// If no app takes the link, the package named in the link is opened in
							// the market as a second attempt. If the link names no package or that
							// also throws, control falls through and the WebView loads the URL itself.
							String packageId = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getPackage();
							if (packageId != null) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
								return true;
							}
						} catch (Exception e1) {
							Log.e(LeadActivityWebview.class.getSimpleName(), "could not load link to " + url, e1);
						}
					}
				}

				// Returning false lets the WebView load the URL itself; the arrows are refreshed
				// first.
				updateNavigationButtons(backButton, forwardButton);
				return false;
			}

		});

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// A range of 0 to 100 matches the progress values the WebChromeClient reports.
		progressBar.setProgress(0);
		progressBar.setMax(100);
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				updateNavigationButtons(backButton, forwardButton);

				try {

					// The bar hides at 100 and reappears for any lower value. For example, a new
					// page reporting 10 shows it again.
					if (newProgress >= 100) {
						progressBar.setVisibility(View.GONE);
					} else {
						progressBar.setVisibility(View.VISIBLE);
					}

					progressBar.setProgress(newProgress);

				} catch (Exception e) {
					Log.e(getClass().getSimpleName(), "error updating progress", e);
				}

			}
		});

		// Loading starts only after both clients are attached, so the first page's callbacks
		// already update the arrows and the progress bar.
		webView.loadUrl(offerUrl);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			// Stopping the load and loading blank HTML before destroy clears the current page out
			// of the WebView before it is released.
			webView.stopLoading();
			webView.loadData("", "text/html", "utf-8");
			webView.destroy();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		try {
			super.onDetachedFromWindow();

			// Both the activity window and the WebView are hidden once the window detaches; errors
			// are logged only.
			setVisible(false);

			if (webView != null) {
				webView.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(getClass().getSimpleName(), "error detaching from window ", e);

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always closes the activity instead of stepping back through the web
		// history; history navigation is only available through the on-screen arrow.
		// super.onKeyDown still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (null != webView) {
				webView.loadData("", "text/html", "utf-8");
				webView.stopLoading();
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView along with the activity, and onResume undoes it, through
		// setWebViewPaused.
		setWebViewPaused(true);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			// This repeats the restore done in onCreate, so the flag is correct whichever path
			// delivers the bundle.
			tracked = savedInstanceState.getBoolean("tracked_this_lead", false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setWebViewPaused(false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			// Written before super so the flag is in the bundle handed back on recreation.
			outState.putBoolean("tracked_this_lead", tracked);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both trackers receive the same cost and the same warranty count, passed as distance.
		// Setting the flag afterwards stops later onStart calls, for example after returning from
		// the external browser, from reporting the lead again.
		if (!tracked) {
			double cost = AnalyticsTracker.getOfferCost(offer);
			int distance = warrantyStore.getWarrantyCount();
			AnalyticsTracker.trackLead(getApplication(), cost, offer, categoryName, distance);
			LeadTracker.trackLead(getApplication(), cost, offer, categoryName, distance, false);
			tracked = true;
		}
	}

}
