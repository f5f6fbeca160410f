/*
 * Declares the init, request and reset operations of a product offer loader, plus a static helper
 * that applies default-argument masking before calling it.
 */
package app.offer;

public interface ProductOfferApi {
    void init();
    void callProductOfferApi(String productId, Integer quantity);
    void reset();

    // Default-argument variant of callProductOfferApi: quantity is dropped when bit 2 of the mask is set
    abstract class ProductOfferApiKt {
        public static void callProductOfferApi(ProductOfferApi api, String productId, Integer quantity, int mask, Object handler) {
            if(handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callProductOfferApi");
            } else {
                // Mask 2 or 3 clears quantity to null, while 0 or 1 keeps the caller's value.
                if((mask & 2) != 0) {
                    quantity = null;
                }

                api.callProductOfferApi(productId, quantity);
            }
        }
    }
}
