/*
 * Shows the app's terms of use and privacy policy, read from the bundled assets "terms_mkp.txt"
 * and "privacy.txt", inside the navigation drawer screen. It can open already scrolled to the
 * privacy section. onCreate copies a boolean extra into the static scrollToPrivacy flag.
 * AboutFragment reads that flag when it builds its view and, when it is set, posts a runnable that
 * scrolls the inflated root to the privacy policy text view.
 */
package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.CollectionUtils;

/**
 * 
 * Exibe os Termos de Uso e a Política de Privacidade do app
 * 
 */
public class AboutActivity extends BaseNavigationDrawerActivity implements View.OnClickListener {

	/**
	 * Intent extra key; a boolean true under this key asks the screen to open at the privacy
	 * policy.
	 */
	public static String scrollToPrivacyExtra = "about.activity.scroll.to.privacy";
	/**
	 * Static so the static nested fragment can read it without a reference to the activity; all
	 * instances share one value.
	 */
	static boolean scrollToPrivacy = false;

	@Override
	protected Fragment createFragment() {
		return new AboutFragment();
	}

	@Override
	public int getNavigationId() {
		return 9;
	}

	@Override
	public boolean showToolbarTitle() {
		return true;
	}

	@Override
	public void onClick(View view) {
		// Every click routed to the activity closes it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideSearchItem();
		refreshDrawer();
		setToolbarTitle("Sobre o app");

		// Reset on each creation so a launch without the extra starts at the top, whatever an
		// earlier launch asked for.
		scrollToPrivacy = false;
		// An intent may carry no extras, so each step is null-checked; without the key the flag
		// stays false.
		if (getIntent() != null && getIntent().getExtras() != null &&
				getIntent().getExtras().containsKey(scrollToPrivacyExtra)) {
			scrollToPrivacy = getIntent().getExtras().getBoolean(scrollToPrivacyExtra);
		}
	}

	@Override
	public String getScreenName() {
		return "AboutApp";
	}

	@Override
	public boolean isDrawerEnabled() {
		return true;
	}

	public static class AboutFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
			View inflate = layoutInflater.inflate(R.layout.activity_about_app, viewGroup, false);
			((TextView) inflate.findViewById(R.id.textView1)).setText(CollectionUtils.readAsset("terms_mkp.txt", getContext()));
			((TextView) inflate.findViewById(R.id.textView2)).setText(CollectionUtils.readAsset("privacy.txt", getContext()));
			TextView textView = (TextView) inflate.findViewById(R.id.about_privacy_policy);
			if (AboutActivity.scrollToPrivacy) {
				// Posted rather than run at once, because the text view's getTop() is only known
				// after layout has run.
				inflate.post(new ScrollToPrivacyRunnable(this, inflate, textView));
			}
			return inflate;
		}

		static class ScrollToPrivacyRunnable implements Runnable {
			final AboutFragment fragment;
			final TextView privacyTextView;
			final View scrollView;

			ScrollToPrivacyRunnable(AboutFragment fragment, View view, TextView textView) {
				this.fragment = fragment;
				scrollView = view;
				privacyTextView = textView;
			}

			@Override
			public void run() {
				// Puts the privacy text view 30 pixels below the top edge, e.g. getTop() 1200
				// gives scrollTo(0, 1170).
				scrollView.scrollTo(0, privacyTextView.getTop() - 30);
			}
		}
	}
}
