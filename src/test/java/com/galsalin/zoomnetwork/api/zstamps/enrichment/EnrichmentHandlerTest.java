/*
 * Feeds EnrichmentHandler a hand-built StampsResponseDTO and records its callback in a Recorder,
 * with no network involved. Each test first calls enrich with a null first argument only to
 * register the listener, then passes the answer to handleStamps. The keys of forOffers are offer
 * ids as strings, while the coupon labels come back keyed by integer id.
 */
package com.galsalin.zoomnetwork.api.zstamps.enrichment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galsalin.zoomnetwork.api.zstamps.responsemodel.Stamp;
import com.galsalin.zoomnetwork.api.zstamps.responsemodel.StampsResponseDTO;
import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO;
import com.galsalin.zoomnetwork.sharedmodels.CouponLabelDTO;
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** The stamps answer becomes coupon labels per offer; an empty answer is a failure. */
public class EnrichmentHandlerTest {

    /**
     * Keeps only the coupon map from a success and a flag from a failure; the shipping and
     * promotion maps are ignored.
     */
    static class Recorder implements EnrichmentListener {
        HashMap<Integer, CouponLabelDTO> coupons;
        boolean failed;

        @Override
        public void onEnrichmentSuccess(HashMap<Integer, ShippingLabelDTO> shippingLabelMap,
                                        HashMap<Integer, List<AppliedPromotionDTO>> promotionsMap,
                                        HashMap<Integer, CouponLabelDTO> couponLabelMap) {
            coupons = couponLabelMap;
        }

        @Override
        public void onEnrichmentFailure() {
            failed = true;
        }
    }

    private static Stamp stamp(String type, double value) {
        Stamp stamp = new Stamp();
        stamp.setType(type);
        stamp.setValue(value);
        return stamp;
    }

    @Test
    public void percentageCouponsAreRoundedIntoTheLabel() {
        // The constructor and enrich both get null; the tests use enrich only to hand over the
        // listener that handleStamps later calls.
        EnrichmentHandler handler = new EnrichmentHandler(null);
        Recorder recorder = new Recorder();
        handler.enrich(null, recorder);

        StampsResponseDTO response = new StampsResponseDTO();
        HashMap<String, List<Stamp>> forOffers = new HashMap<>();
        // A percentage of 9.6 appears in the label rounded to 10.
        forOffers.put("12", Arrays.asList(stamp("discount_percentage_coupon", 9.6)));
        // A free_shipping stamp produces no coupon, so offer 13 must be missing from the coupon
        // map.
        forOffers.put("13", Arrays.asList(stamp("free_shipping", 0)));
        response.setForOffers(forOffers);
        handler.handleStamps(response);

        assertFalse(recorder.failed);
        assertEquals("10% OFF direto na", recorder.coupons.get(12).getLabel());
        assertFalse(recorder.coupons.containsKey(13));
    }

    @Test
    public void anAnswerWithoutOffersIsAFailure() {
        EnrichmentHandler handler = new EnrichmentHandler(null);
        Recorder recorder = new Recorder();
        handler.enrich(null, recorder);
        // A response whose forOffers was never set must end in onEnrichmentFailure.
        handler.handleStamps(new StampsResponseDTO());
        assertTrue(recorder.failed);
    }
}
