/*
 * Shows large product images full screen in a ViewPager, taking the images and a start position
 * from intent extras. A dot indicator is added only when there is more than one image, and swipes
 * are logged to analytics. Tapping the close view logs an analytics event and finishes the
 * activity. The static activeActivity points at the most recently created gallery, which serves as
 * the context and title source for those events.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.OnPhotoSwipeListener;
import com.galsalin.zoomandroid.util.ViewUtils;
import app.gallery.GalleryPagerAdapter;

import java.util.ArrayList;

public class ZoomImageGalleryActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to that same instance.
     */
    static BaseFragmentActivity activeActivity;

    @Override
    public String getTitleText(){
        return "ZoomImageGallery";
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackEvent(activeActivity, getString(R.string.ga_zoom_base_category, activeActivity.getTitleText()),
                getString(R.string.ga_zoom_prod_photo_close_tab_action), getString(R.string.ga_zoom_prod_photo_close_tab_label), null);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zoomable_gallery);

        View closeView = findViewById(R.id.close);
        closeView.setClickable(true);
        closeView.setOnClickListener(this);

        activeActivity = this;

        Intent intent = getIntent();

        // The position defaults to -1 when absent, which leaves the pager on its first page.
        // getExtras() returns null when the intent has no extras at all.
        ArrayList largeImages = (ArrayList) intent.getSerializableExtra("gallery.large.imgs");
        int imagePos = getIntent().getExtras().getInt("gallery.image.position", -1);

        GalleryPagerAdapter mPageAdapter = new GalleryPagerAdapter(getSupportFragmentManager(),
                largeImages, "ZoomImageGallery" , true);

        ViewPager mPager = (ViewPager) findViewById(R.id.gallery_pager);
        // Keeps up to three pages on each side of the current page alive.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(mPageAdapter);

        if (!CollectionUtils.isEmpty(largeImages)) {
            // Dots and swipe tracking are set up only for two or more images; an empty or single
            // list gets neither.
            if (largeImages.size() > 1) {
                ViewUtils.setupPagerDots(this, (LinearLayout)findViewById(R.id.llDots), mPager, mPageAdapter, new OnPhotoSwipeListener(){
                    @Override
                    public void onSwipe(int pos){
                        AnalyticsTracker.trackEvent(activeActivity, getString(R.string.ga_zoom_base_category, activeActivity.getTitleText()),
                                getString(R.string.ga_zoom_prod_photo_swipe_action), getString(R.string.ga_zoom_prod_overview_photo_swipe_label), null);
                    }
                });
            }
        }
        if (imagePos >= 0) {
            mPager.setCurrentItem(imagePos);
        }

    }

    @Override
    protected void onDestroy() {
        // A newer gallery may already have replaced the reference, so it is cleared only when it
        // still points here.
        if (activeActivity == this) {
            activeActivity = null;
        }
        super.onDestroy();
    }
}
