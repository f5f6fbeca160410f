/*
 * Target for offer list updates: replace the list, clear it, show loading or retry; DefaultImpls
 * supplies withoutDelay when a caller omits it.
 */
package app.offers2;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import java.util.List;

public interface OffersUpdater {
    void updateOffers(List<ProductPageOffersDTO.ProductPageHitsDTO> list, boolean withoutDelay);

    void clearOffers();

    void showLoading();

    void retryOffers();

    /** Applies the default {@code withoutDelay = false} when a caller leaves it out. */
    abstract class DefaultImpls {
        public static void updateOffers$default(OffersUpdater updater, List list, boolean withoutDelay, int mask, Object marker) {
            // A non-null marker signals a super call, which is rejected.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateOffers");
            }
            // Bit 2 of mask marks withoutDelay as omitted: mask 2 passes false, mask 0 passes the
            // given value.
            updater.updateOffers(list, (mask & 2) != 0 ? false : withoutDelay);
        }
    }
}
