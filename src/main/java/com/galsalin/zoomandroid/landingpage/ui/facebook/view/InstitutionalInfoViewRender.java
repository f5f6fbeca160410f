/*
 * Frame view for the institutional info block of the landing page; bind fills in the description
 * text and wires every tappable area. The description and the zg content area both open the login
 * screen and then track a click, each with a different action. The epoca area is shown and tracked
 * only when the remote flag is on, and is hidden otherwise. The store and time areas only track a
 * click. Every event's category is the base category formatted with the activity's tracking screen
 * name.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomandroid.landingpage.ui.facebook.activity.LandingPageActivity;
import com.galsalin.zoomandroid.login.ui.activity.LoginActivity;
import com.galsalin.zoomandroid.util.CollectionUtils;

import com.galsalin.zoomandroid.util.AnalyticsTracker;

public final class InstitutionalInfoViewRender extends FrameLayout {
    public InstitutionalInfoViewRender(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflateLayout();
    }

    private final void inflateLayout() {
        addView(View.inflate(getContext(), R.layout.institutional_info_landing_page_view_render, null));
    }

    /**
     * The action and label are passed through unchanged after the category is built, and the last
     * argument is always null.
     */
    private final void trackEvent(LandingPageActivity landingPageActivity, String str, String str2) {
        AnalyticsTracker.INSTANCE.trackEvent(landingPageActivity, landingPageActivity.getString(R.string.ga_zoom_base_category, landingPageActivity.getTrackingScreenName()), str, str2, null);
    }

    /**
     * Static entry that forwards to the private trackEvent on the given instance; the anonymous
     * listeners in bind pass their enclosing instance to it.
     */
    public static final void trackClick(InstitutionalInfoViewRender institutionalInfoViewRender, LandingPageActivity landingPageActivity, String str, String str2) {
        institutionalInfoViewRender.trackEvent(landingPageActivity, str, str2);
    }

    public final void bind(final LandingPageActivity landingPageActivity) {
        ((TextView) getRootView().findViewById(ViewIds.landing_page_inst_zg_desc)).setText(CollectionUtils.toDisplayText(landingPageActivity.getString(R.string.landing_page_zg_description)));
        ((TextView) getRootView().findViewById(ViewIds.landing_page_inst_zg_desc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Activity activity = landingPageActivity;
                // Login is started before the click is tracked.
                activity.startActivity(new Intent(activity, LoginActivity.class));
                InstitutionalInfoViewRender.trackClick(InstitutionalInfoViewRender.this, landingPageActivity, "clique-login", "zoomgarante");
            }
        });
        ((LinearLayout) getRootView().findViewById(ViewIds.landing_page_inst_zg_content)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Activity activity = landingPageActivity;
                activity.startActivity(new Intent(activity, LoginActivity.class));
                // Same destination as the description tap; only the action differs, so the two
                // taps can be told apart.
                InstitutionalInfoViewRender.trackClick(InstitutionalInfoViewRender.this, landingPageActivity, "clique-icone-info-zoom", "zoomgarante");
            }
        });
        // The flag is read on each bind, so a change only takes effect when the block is bound
        // again.
        Boolean bool = RemoteConfig.getInstance().getBoolean("RECLAME_AQUI");
        // Visibility 0 is VISIBLE and 8 is GONE; GONE also removes the space the area takes up.
        if (bool) {
            ((LinearLayout) getRootView().findViewById(ViewIds.landing_page_inst_epoca_content)).setVisibility(0);
            ((LinearLayout) getRootView().findViewById(ViewIds.landing_page_inst_epoca_content)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // This area only tracks; it starts no screen.
                    InstitutionalInfoViewRender.trackClick(InstitutionalInfoViewRender.this, landingPageActivity, "clique-icone-info-zoom", "pr\u00eamio \u00e9poca");
                }
            });
        } else {
            ((LinearLayout) getRootView().findViewById(ViewIds.landing_page_inst_epoca_content)).setVisibility(8);
        }
        ((LinearLayout) getRootView().findViewById(ViewIds.landing_page_inst_store_content)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Like the time area below, this one only tracks, and its label tells it apart
                // from the other info icons.
                InstitutionalInfoViewRender.trackClick(InstitutionalInfoViewRender.this, landingPageActivity, "clique-icone-info-zoom", "loja confi\u00e1vel");
            }
        });
        ((LinearLayout) getRootView().findViewById(ViewIds.landing_page_inst_time_content)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The label is the sole difference from the store area's event.
                InstitutionalInfoViewRender.trackClick(InstitutionalInfoViewRender.this, landingPageActivity, "clique-icone-info-zoom", "comparador de pre\u00e7o");
            }
        });
    }
}
