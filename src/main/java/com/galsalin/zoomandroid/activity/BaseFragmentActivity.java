/*
 * Base FragmentActivity that initializes AnalyticsTracker in onCreate and reports start, resume
 * and stop, each after the superclass call. It also holds a public progressDialog that subclasses
 * may assign. onStop dismisses that dialog through ViewUtils.dismissDialog before it reports the
 * stop.
 */
package com.galsalin.zoomandroid.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.galsalin.zoomandroid.ZoomApplication;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ViewUtils;

public abstract class BaseFragmentActivity extends FragmentActivity implements AnalyticsScreen {

    /**
     * May be null; onStop passes it to ViewUtils.dismissDialog as it is.
     */
    public ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsTracker.init((ZoomApplication) getApplication());
	}

	@Override
	protected void onStart() {
		super.onStart();

		AnalyticsTracker.reportActivityStart(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		AnalyticsTracker.trackResume((Context) this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Dismissed here, before the stop is reported, so the dialog is not left showing while the
		// activity is stopped.
		ViewUtils.dismissDialog(progressDialog);

		AnalyticsTracker.reportActivityStop(this);
	}
}
