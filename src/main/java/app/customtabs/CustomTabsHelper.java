/*
 * Manages a connection to a browser's Custom Tabs service so that pages can be warmed up,
 * prefetched and opened in a styled Custom Tab. bindService must run first. Once the service
 * connects, the client is stored and warmed up, and getSession lazily creates a single session
 * that mayLaunchUrls and launchUrl both reuse. URLs passed to prefetch accumulate in a list that
 * is never cleared, so each call hints every URL added so far.
 */
package app.customtabs;

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import app.format.FormatUtils;
import app.resources5.AnimResources;
import app.resources.ColorIds;
import app.resources5.DrawableIds;

import java.util.ArrayList;
import java.util.List;

public class CustomTabsHelper extends CustomTabsServiceConnection {

	private Activity activity;
	private CustomTabsClient client;
	private CustomTabsSession customTabsSession;
	private CustomTabsServiceConnection connection;
	private List urlsToPrefetch = new ArrayList();

	public CustomTabsHelper(Activity activity) {
		this.activity = activity;
	}

	private CustomTabsSession getSession() {
		if (client == null) {
			// Without a client, any cached session is dropped so that a fresh one is created after
			// a reconnect.
			customTabsSession = null;
		} else if (customTabsSession == null) {
			customTabsSession = client.newSession(new NavigationCallback());
		}
		return customTabsSession;
	}

	public void prefetch(String url) {
		urlsToPrefetch.add(url);
		mayLaunchUrls(urlsToPrefetch);
	}

	public void bindService() {
		if (client != null)
			return;

		// Look up a browser package that supports Custom Tabs
		String s = FormatUtils.instance.isBlank("")?CustomTabsClient.getPackageName(activity, null):"";
		// Without a supporting browser the helper stays unbound, and launchUrl later builds its
		// intent with a null session.
		if(s==null){
			return;
		}
		// The connection field records a successful bind, and unbindService depends on it.
		connection = this;
		if (!CustomTabsClient.bindCustomTabsService(activity, s, connection)) {
			connection = null;
			return;
		}
	}

	public void unbindService() {
		// This returns early when binding never happened or has already been undone.
		if (connection == null)
			return;
		activity.unbindService(connection);
		connection = null;
		client = null;
	}

	public void mayLaunchUrls(List urls) {
		// Launch hints need a live session, so calls made before the service connects are ignored.
		if (client == null || getSession() == null) {
			return;
		}
		if (urls == null || urls.isEmpty()) {
			return;
		}
		List list = new ArrayList<>();
		for (Object o : urls) {
			Bundle bundle = new Bundle();
			// Every URL, the first included, goes into the other-URLs bundle list, and the first
			// one is also passed as the most likely URL. For example, prefetch("a") then
			// prefetch("b") sends a as most likely with the list [a, b].
			bundle.putString("android.support.customtabs.otherurls.URL", (String) o);
			list.add(bundle);
		}
		getSession().mayLaunchUrl(Uri.parse((String) urls.get(0)), null, list);
	}

	public void launchUrl(String url) {
		// getSession may return null here, and the builder accepts that, opening the tab without a
		// session.
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
		builder.setToolbarColor(activity.getResources().getColor(ColorIds.app_toolbar_color)).setShowTitle(true);
		builder.setStartAnimations(activity, AnimResources.slide_in_right, AnimResources.slide_out_left);
		builder.setExitAnimations(activity, AnimResources.slide_in_left, AnimResources.slide_out_right);
		builder.setCloseButtonIcon(BitmapFactory.decodeResource(activity.getResources(), DrawableIds.toolbar_close_btn));
		builder.build().launchUrl(activity, Uri.parse(url));
	}

	@Override
	public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
		if (client != null) {
			this.client = client;
			// Warming up with flags 0 lets the browser initialise before the first launch.
			this.client.warmup(0L);
		}
	}

	public CustomTabsClient getClient() {
		return client;
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		// Only the client is cleared, so getSession returns null until a reconnect, while
		// unbindService can still unbind using the kept connection.
		client = null;
	}


	private static class NavigationCallback extends CustomTabsCallback {
		@Override
		public void onNavigationEvent(int navigationEvent, Bundle extras) {
			new StringBuilder().append("onNavigationEvent: Code = ").append(navigationEvent);
		}
	}
}
