/*
 * Frame view that inflates the also-seen layout into itself and, when given products, turns them
 * into a horizontal list. loadProducts wraps each product in a carousel item of type PRODUCT and
 * builds an adapter whose title is the text already shown in the layout's title view. It gives the
 * adapter a product binder with a fixed style and attaches it to the layout's recycler. The
 * adapter is kept in a field; replacing it through the setter does not reattach anything to the
 * recycler.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomandroid.carousel.adapter.AlsoSeenAdapter;
import com.galsalin.zoomandroid.carousel.style.CarouselStyle;
import com.galsalin.zoomandroid.carousel.view.holder.product.ProductItemBinder;
import com.galsalin.zoomnetwork.sharedenumerations.CarouselItemType;
import com.galsalin.zoomnetwork.sharedmodels.CarouselItemApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;

import java.util.ArrayList;
import java.util.List;

public final class AlsoSeenViewRender extends FrameLayout {
    private AlsoSeenAdapter adapter;

    public AlsoSeenViewRender(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflating in the constructor ensures the title and recycler views exist before
        // loadProducts looks them up.
        inflateLayout();
    }

    private final void inflateLayout() {
        // Inflating with a null parent ignores the layout root's own layout_ attributes, so
        // addView gives it the frame's default parameters.
        addView(View.inflate(getContext(), R.layout.also_seen_landing_page_view_render, null));
    }

    public final AlsoSeenAdapter getAdapter() {
        return this.adapter;
    }

    public final void loadProducts(Activity activity, List<ProductApiDTO> list) {
        ArrayList<CarouselItemApiDTO> arrayList = new ArrayList<>();
        // Input order is kept, so item i of the carousel is product i; an empty list produces an
        // empty adapter.
        for (ProductApiDTO productApiDTO : list) {
            CarouselItemApiDTO carouselItemApiDTO = new CarouselItemApiDTO();
            carouselItemApiDTO.setType(CarouselItemType.PRODUCT);
            carouselItemApiDTO.setProduct(productApiDTO);
            arrayList.add(carouselItemApiDTO);
        }
        // The style gives each product item a white colour resource and the black rounded-corner
        // shape through the binder created below.
        CarouselStyle carouselStyle = new CarouselStyle();
        carouselStyle.setColorRes(Integer.valueOf(R.color.white_zoom));
        carouselStyle.setDrawableRes(Integer.valueOf(R.drawable.shape_corner_black));
        // getRootView searches the whole window hierarchy rather than just this view, so these ids
        // must be unique within the window.
        TextView titleView = (TextView) getRootView().findViewById(ViewIds.also_seen_landing_page_title);
        this.adapter = new AlsoSeenAdapter(arrayList, titleView.getText().toString());
        AlsoSeenAdapter alsoSeenAdapter = this.adapter;
        if (alsoSeenAdapter != null) {
            alsoSeenAdapter.setItemBinder(new ProductItemBinder(activity, carouselStyle));
        }
        RecyclerView recyclerView = (RecyclerView) getRootView().findViewById(ViewIds.also_seen_landing_page_recycler);
        // Each call builds a fresh adapter and replaces whatever adapter the recycler had before.
        recyclerView.setAdapter(this.adapter);
    }

    public final void setAdapter(AlsoSeenAdapter alsoSeenAdapter) {
        this.adapter = alsoSeenAdapter;
    }
}
