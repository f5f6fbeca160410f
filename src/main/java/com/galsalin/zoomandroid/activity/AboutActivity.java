package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

/**
 * 
 * Exibe os Termos de Uso e a Política de Privacidade do app
 * 
 */
public class AboutActivity extends BaseNavigationDrawerActivity implements View.OnClickListener {

	public static String scrollToPrivacyExtra = "about.activity.scroll.to.privacy";
	static boolean scrollToPrivacy = false;

	@Override
	protected Fragment createFragment() {
		return new AboutActivity$AboutFragment();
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
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideSearchItem();
		refreshDrawer();
		setToolbarTitle("Sobre o app");

		scrollToPrivacy = false;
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

}
