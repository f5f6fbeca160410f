/*
 * Shows the page named by the "deeplink.webview.url" extra in a WebView and adds an "_iae_uid"
 * query parameter, taken from the "deeplink.uid.hash" extra, to every URL it loads. The fragment
 * builds and configures the WebView in onCreateView, pauses and resumes it with its own lifecycle,
 * and tears it down in onDestroy. DeepLinkWebViewClient sends http(s) links to DeepLinkHandler
 * first and loads them with the uid once the handler calls back. Other schemes go to external
 * apps. ProgressChromeClient drives the progress bar.
 */
package com.galsalin.zoomandroid.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galsalin.api.application.core.dto.DeepLinkResultApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.request.DeepLinkCallback;
import com.galsalin.zoomandroid.request.DeepLinkHandler;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.LinkType;
import com.galsalin.zoomandroid.util.ViewUtils;

import java.nio.charset.Charset;

public class ActivityDeeplinkCustomWebview extends BaseNavigationDrawerActivity {

	private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

	@Override
	protected Fragment createFragment() {
		return new ActivityDeeplinkCustomWebviewFragment();
	}

	@Override
	public int getNavigationId() {
		return 0;
	}

	@Override
	public String getScreenName() {
		return TAG2;
	}

	@Override
	public boolean isDrawerEnabled() {
		return true;
	}

	private static String cachedUrl = "";
	/**
	 * Used both as the analytics screen name and as a log tag.
	 */
	static final String TAG2 = ActivityDeeplinkCustomWebview.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cachedUrl = "";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Inflates the shared global menu; returning true shows it.
		inflater.inflate(R.menu.global, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		// The search item is tracked in analytics under a category built from the screen name,
		// then opens GenericSearchActivity. Other items go to the superclass, and its result is
		// returned.
		if (item.getItemId() == R.id.action_search) {
			AnalyticsTracker.trackEvent(ActivityDeeplinkCustomWebview.this,
					getString(R.string.ga_zoom_base_category, getScreenName()),
					getString(R.string.ga_zoom_toolbar_search_action), getString(R.string.ga_zoom_toolbar_search_label), null);

			Intent search = new Intent(ActivityDeeplinkCustomWebview.this, GenericSearchActivity.class);
			startActivity(search);
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	public static class ActivityDeeplinkCustomWebviewFragment extends Fragment {
		ProgressBar progressBar;
		private WebView webView;
		private LinearLayout webViewContainer;

		// Gives the WebViewClient callbacks access to the private addUidToUrl
		static String buildUrlWithUid(ActivityDeeplinkCustomWebviewFragment fragment, String url) {
			return fragment.addUidToUrl(url);
		}

		@Override
		@Nullable
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);
			View view = inflater.inflate(R.layout.activity_deeplink_custom_webview, container, false);
			// bindViews must run first, because setupWebView reads the webView field it assigns.
			bindViews(view);
			setupWebView();
			return view;
		}

		private void bindViews(View view) {
			this.webView = (WebView) view.findViewById(R.id.webView);
			this.webViewContainer = (LinearLayout) view.findViewById(R.id.webviewContainer);
			this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
			this.progressBar.setProgress(0);
			// WebChromeClient reports progress from 0 to 100, so that range maps straight onto the
			// bar.
			this.progressBar.setMax(100);
		}

		@SuppressLint({"SetJavaScriptEnabled"})
		private void setupWebView() {
			WebSettings settings = this.webView.getSettings();
			settings.setJavaScriptEnabled(true);
			// True only on API level 16.
			if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 17) {
				ViewUtils.patchWebView(this.webView);
			}
			// A failure to enable DOM storage is logged, and setup continues without it.
			try {
				Log.d(ActivityDeeplinkCustomWebview.class.getSimpleName(), "Enabling HTML5-Features");
				settings.setDomStorageEnabled(true);
				Log.d(ActivityDeeplinkCustomWebview.class.getSimpleName(), "Enabled HTML5-Features");
			} catch (Exception e) {
				Log.e(ActivityDeeplinkCustomWebview.class.getSimpleName(), "Enabling HTML5-Features fail", e);
			}
			settings.setBuiltInZoomControls(true);
			Activity activity = getActivity();
			// The clients are attached before any loadUrl, so progress, errors and link taps of
			// the first page reach them.
			this.webView.setWebViewClient(new DeepLinkWebViewClient(this, activity));
			this.webView.setWebChromeClient(new ProgressChromeClient(this));
			// Without the URL extra the activity is finished and nothing is loaded; the clients
			// are already attached by then.
			if (activity.getIntent() == null || activity.getIntent().getExtras() == null || !activity.getIntent().getExtras().containsKey("deeplink.webview.url")) {
				activity.finish();
				return;
			}
			this.webView.loadUrl(addUidToUrl(activity.getIntent().getExtras().getString("deeplink.webview.url")));
		}

		/**
		 * Reads the uid hash from the host activity's intent. It falls back to an empty hash when
		 * the activity, intent, extras or key is missing, then adds it through
		 * CollectionUtils.addQueryParameter.
		 */
		private String addUidToUrl(String url) {
			Activity activity = getActivity();
			String uidHash = "";
			if (activity != null) {
				Intent intent = activity.getIntent();
				if (intent != null) {
					Bundle extras = intent.getExtras();
					if (extras != null && extras.containsKey("deeplink.uid.hash")) {
						uidHash = extras.getString("deeplink.uid.hash");
					}
				}
			}
			// Logs the URL that is about to be returned.
			Log.e(ActivityDeeplinkCustomWebview.TAG2, "OpenDeeplinkTask deeplink not found " + CollectionUtils.addQueryParameter(url, "_iae_uid", uidHash));
			return CollectionUtils.addQueryParameter(url, "_iae_uid", uidHash);
		}

		@Override
		public void onPause() {
			super.onPause();
			setWebViewPaused(true);
		}

		@Override
		public void onResume() {
			super.onResume();
			setWebViewPaused(false);
		}

		private void setWebViewPaused(boolean isPause) {
			// isPause picks the method name: true calls WebView.onPause, false calls
			// WebView.onResume. The null check skips the call when no WebView has been bound.
			WebView webView = this.webView;
			try {
				if (webView != null) {
					Class.forName("android.webkit.WebView").getMethod(isPause ? "onPause" : "onResume", (Class<?>[]) null).invoke(this.webView, (Object[]) null);
				}
			} catch (Exception ignored) {
				// pausing or resuming by reflection is best effort
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// bindViews sets both fields together, so the container is non-null whenever the
			// WebView is. Loading stops and the page is blanked before destroy.
			if (this.webView != null) {
				this.webView.stopLoading();
				this.webView.loadData("", "text/html", "utf-8");
				this.webView.destroy();
				this.webViewContainer.removeAllViews();
			}
		}

		static class DeepLinkWebViewClient extends WebViewClient {
			final ActivityDeeplinkCustomWebviewFragment fragment;
			final Activity activity;

			DeepLinkWebViewClient(ActivityDeeplinkCustomWebviewFragment fragment, Activity activity) {
				this.fragment = fragment;
				this.activity = activity;
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
				super.onReceivedError(webView, errorCode, description, failingUrl);
				// Shows the error description as a short toast (0 is Toast.LENGTH_SHORT).
				Toast.makeText(this.activity, description, 0).show();
			}

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
				if (sslErrorHandler != null) {
					// Cancelling the handler stops any page with a certificate error from loading.
					sslErrorHandler.cancel();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// http(s) links go through the deep link handler, other schemes are opened by an external app
				if (url == null || url.startsWith("http") || url.startsWith("https")) {
					// The URL is handed to DeepLinkHandler, and returning true cancels the
					// WebView's own load. The page is loaded later by LoadWithUidCallback, with
					// the uid added.
					DeepLinkHandler.openDeepLink(this.activity, true, LinkType.NONE.getValue(), false, Uri.parse(url),
							new LoadWithUidCallback(this, webView, url));
					return true;
				}
				try {
					// Non-http schemes go to whatever app handles ACTION_VIEW. If none can,
					// startActivity throws and the fallback below runs.
					fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
					return true;
				} catch (Exception ignored) {
					try {
						Log.w(ActivityDeeplinkCustomWebview.class.getSimpleName(), "could not load link to " + url + " will try opening in market");
						// The fallback puts the whole failed URL into a market details URI. If
						// that fails too, the error is logged and the link is dropped. Each branch
						// returns true, so the WebView never loads the link itself.
						fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + url)));
						return true;
					} catch (Exception e) {
						Log.e(ActivityDeeplinkCustomWebview.class.getSimpleName(), "could not load link to " + url, e);
						return true;
					}
				}
			}

			/**
			 * Both outcomes load the same URL, the one that was tapped, with the uid added; the
			 * DeepLinkResultApiDTO and the exception are not read.
			 */
			static class LoadWithUidCallback implements DeepLinkCallback {
				final DeepLinkWebViewClient webViewClient;

				final WebView view;
				final String urlx;

				LoadWithUidCallback(DeepLinkWebViewClient webViewClient, WebView webView, String url) {
					this.webViewClient = webViewClient;
					view = webView;
					urlx = url;
				}

				@Override
				public void onDeepLinkSuccess(DeepLinkResultApiDTO result) {
					view.loadUrl(ActivityDeeplinkCustomWebviewFragment.buildUrlWithUid(webViewClient.fragment, urlx));
				}

				@Override
				public void onDeepLinkFailure(DeepLinkResultApiDTO result, Exception e) {
					view.loadUrl(ActivityDeeplinkCustomWebviewFragment.buildUrlWithUid(webViewClient.fragment, urlx));
				}
			}
		}

		static class ProgressChromeClient extends WebChromeClient {
			final ActivityDeeplinkCustomWebviewFragment fragment;

			ProgressChromeClient(ActivityDeeplinkCustomWebviewFragment activityDeeplinkCustomWebviewFragment) {
				this.fragment = activityDeeplinkCustomWebviewFragment;
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				try {
					// At 100 the bar is hidden (8 is View.GONE), below 100 it is shown (0 is
					// View.VISIBLE).
					if (progress >= 100) {
						fragment.progressBar.setVisibility(8);
					} else {
						fragment.progressBar.setVisibility(0);
					}
					fragment.progressBar.setProgress(progress);
				} catch (Exception e) {
					Log.e(getClass().getSimpleName(), "error updating progress", e);
				}
			}
		}
	}
}
