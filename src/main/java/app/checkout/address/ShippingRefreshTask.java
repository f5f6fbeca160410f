/*
 * Sends the updated commerce info and reservation request to CheckoutActivity, then pops the
 * current checkout fragment.
 */
package app.checkout.address;

class ShippingRefreshTask implements Runnable {
    final ShippingCallback shippingCallback;

    ShippingRefreshTask(ShippingCallback callback) {
        shippingCallback = callback;
    }

    @Override
    public void run() {
        shippingCallback.estimateCallback.activity.updateCommerceAndReserve(shippingCallback.commerceInfo, shippingCallback.reserveRequest);
        shippingCallback.estimateCallback.activity.popCheckoutFragment();
    }
}
