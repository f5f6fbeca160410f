package com.galsalin.zoomandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

import java.nio.charset.Charset;

public class ActivityDeeplinkCustomWebview extends BaseNavigationDrawerActivity {

	private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

	@Override
	protected Fragment createFragment() {
		return new ActivityDeeplinkCustomWebview$ActivityDeeplinkCustomWebviewFragment();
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
	static final String TAG2 = ActivityDeeplinkCustomWebview.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cachedUrl = "";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.global, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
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
}
