/*
 * Wraps the product stores layout in a FrameLayout usable from XML, inflating it once and adding
 * it as the only child.
 */
package com.galsalin.zoomandroid.product.ui.viewsRender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.galsalin.zoomandroid.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProductStoresViewRender extends FrameLayout {
    public ProductStoresViewRender(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Both checks throw on null, so this view cannot be built from code without attributes.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");

        addView(View.inflate(context, R.layout.product_stores_view_render, null));
    }
}
