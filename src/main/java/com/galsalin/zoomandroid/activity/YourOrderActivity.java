/*
 * Shows the details of one order in YourOrderFragment. onCreate reads the order from the intent
 * extras to set a numbered toolbar title, and finishes at once when the extra key is absent.
 * finish records a back event and plays a slide-out-right exit.
 */
package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.galsalin.api.application.core.dto.OrderDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ViewUtils;

public class YourOrderActivity extends BaseNavigationDrawerActivity {

    /**
     * Stays null when the extra is missing or holds null; in the second case the default toolbar
     * title is kept.
     */
    protected OrderDTO order = null;

    @Override
    public String getScreenName() {
        return "DetalhesPedido";
    }

    @Override
    public int getSelectedPosition() {
        return 0;
    }

    @Override
    public boolean showToolbarTitle() {
        return true;
    }

    @Override
    public boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected Fragment createFragment() {

        return new YourOrderFragment();
    }

    @Override
    public void finish() {
        super.finish();
        // The back event is tracked on every finish, including the early finish in onCreate.
        AnalyticsTracker.trackEvent(this, getString(R.string.ga_zoom_base_category, getScreenName()), getString(R.string.ga_zoom_back), getString(R.string.ga_zoom_back), null);
        // 0 means no enter animation; the closing screen slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setElevation(getToolbar(), 0);
        hideSearchItem();
        if (getIntent().getExtras().containsKey("com.galsalin.zoomandroid.activity.order.details")) {
            order = (OrderDTO) getIntent().getExtras().getSerializable("com.galsalin.zoomandroid.activity.order.details");
            if (order != null) {
                // The title is order_number_x formatted with the order number.
                setToolbarTitle(getString(R.string.order_number_x, order.getOrderNumber()));
            }


        } else {
            // Without the order extra the screen has nothing to show, so it closes immediately.
            finish();
        }


    }
}
