/*
 * Prefetch callback that loads the product image at a requested list position into the
 * product-and-offer disk cache.
 */
package com.galsalin.zoomandroid.activity;

import com.galsalin.api.application.core.dto.ProductApiDTO;
import com.galsalin.zoomandroid.util.CacheType;
import com.galsalin.zoomandroid.util.ImageLoadTask;
import com.galsalin.zoomandroid.util.ItemImageCallback;

class PrefetchCallback implements ItemImageCallback {
    final AlertsScrollListener parent;

    PrefetchCallback(AlertsScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public void loadItemImage(int parentItemAt) {
        // The position is looked up in the list view's own adapter and the item is cast to
        // ProductApiDTO.
        ProductApiDTO prod = (ProductApiDTO) parent.listView.getAdapter().getItem(parentItemAt);
        new ImageLoadTask(CacheType.PRODUCT_AND_OFFER_IMAGE_DISK_CACHE,
                parent.fragment.getContext(),
                prod.getImage()).load();
    }
}
