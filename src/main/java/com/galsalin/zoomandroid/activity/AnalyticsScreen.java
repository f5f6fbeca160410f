package com.galsalin.zoomandroid.activity;

import zoomkit.shared.analytics.screen.ScreenNamed;

/**
 * The older activities' screen name, as AnalyticsTracker tracks their screen views.
 */
public interface AnalyticsScreen extends ScreenNamed {
}
