/*
 * Shows a full-screen, title-less pager of the images passed in the launching intent, opening at
 * an optional start position and closing through a close control that records an analytics event
 * before finishing. When there are two or more images, a page indicator is attached and every
 * swipe is tracked as well. Each instance registers itself in the static reference when it is
 * created and again when it resumes, and clears it on destroy only if it is still the registered
 * one. Both the close handler and the swipe listener build their event category from the screen
 * name of that registered gallery.
 */
package com.galsalin.zoomandroid.gallery.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.base.activity.BaseFragmentActivity;
import app.gallery.GalleryPagerAdapter;
import com.galsalin.zoomandroid.util.CollectionUtils;

import com.galsalin.zoomandroid.util.AnalyticsTracker;
import core.lib.common.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collection;

public class ZoomImageGalleryActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Static, so it always points at the most recently created or resumed gallery; it is cleared
     * when that gallery is destroyed. The close handler and the swipe listener read their tracking
     * context and screen name from it.
     */
    private static BaseFragmentActivity currentActivity;

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again on resume makes a gallery that returns to the foreground the target
        // once more after another gallery instance had replaced it.
        currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older gallery that is being destroyed from clearing a
        // reference that a newer, still running gallery has set.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public String getAnalyticsName() {
        return "ZoomImageGallery";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        // The category is the base category formatted with the registered gallery's screen name,
        // while the action and label are fixed resources; the event is sent before finish is
        // called.
        AnalyticsTracker.INSTANCE.trackEvent(currentActivity, getString(R.string.ga_zoom_base_category, currentActivity.getScreenName()), getString(R.string.ga_zoom_prod_photo_close_tab_action), getString(R.string.ga_zoom_prod_photo_close_tab_label), null);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zoomable_gallery);
        View closeButton = findViewById(R.id.close);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(this);
        currentActivity = this;
        // Launchers must use this key and the position key below; the list is handed to the
        // adapter as it is.
        ArrayList images = (ArrayList) getIntent().getSerializableExtra("gallery.large.imgs");
        // A default of -1 means no start position was given, and the pager then stays on its first
        // page.
        int startPosition = getIntent().getExtras().getInt("gallery.image.position", -1);
        GalleryPagerAdapter galleryPagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager(), images, "ZoomImageGallery", true);
        ViewPager viewPager = (ViewPager) findViewById(R.id.gallery_pager);
        // Up to three pages on each side of the current one stay alive, so swiping back and forth
        // among nearby images does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(galleryPagerAdapter);
        // With no images or a single image there is nothing to swipe, so neither the dots nor the
        // swipe tracking are set up.
        if (!CollectionUtils.isEmpty((Collection<?>) images) && images.size() > 1) {
            KeyboardUtils.setupPageIndicator(this, (LinearLayout) findViewById(R.id.llDots), viewPager, galleryPagerAdapter, new KeyboardUtils.PageSwipeListener() {
                @Override
                public void onPageSwiped(int position) {
                    AnalyticsTracker.INSTANCE.trackEvent(ZoomImageGalleryActivity.currentActivity, ZoomImageGalleryActivity.this.getString(R.string.ga_zoom_base_category, ZoomImageGalleryActivity.currentActivity.getScreenName()), ZoomImageGalleryActivity.this.getString(R.string.ga_zoom_prod_photo_swipe_action), ZoomImageGalleryActivity.this.getString(R.string.ga_zoom_prod_overview_photo_swipe_label), null);
                }
            });
        }
        // This comes after setAdapter because a pager without an adapter ignores setCurrentItem;
        // for example, position 2 opens the third image.
        if (startPosition >= 0) {
            viewPager.setCurrentItem(startPosition);
        }
    }
}
