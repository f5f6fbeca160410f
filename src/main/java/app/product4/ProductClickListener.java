/*
 * On click, opens the price history screen for the stored product through IntentNavigator, passing
 * its id, name, minimum price and login flag, then tells the listener it finished.
 */
package app.product4;

import android.app.Activity;
import android.view.View;

import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;

import app.routing.IntentNavigator;

public class ProductClickListener implements View.OnClickListener {

    private Activity activity;
    private ProductApiDTO product;
    private boolean userLogged;
    private OnFinishedListener listener;

    public ProductClickListener(Activity activity, ProductApiDTO product, boolean userLogged, OnFinishedListener listener) {
        this.activity = activity;
        this.product = product;
        this.userLogged = userLogged;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        ProductApiDTO product = this.product;
        // Product must be non-null here, because its fields are read without a check.
        IntentNavigator.INSTANCE.openPriceHistoryForResult(activity, product.getId(), product.getName(), product.getMinPrice(), userLogged);
        // The listener runs right after the screen is requested, not when that screen returns a
        // result, and it must be non-null.
        listener.onFinished();
    }

    public interface OnFinishedListener {
        void onFinished();
    }
}
