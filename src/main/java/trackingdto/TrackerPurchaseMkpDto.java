package trackingdto;

import java.io.Serializable;

/**
 * A marketplace purchase (an order placed in the in-app checkout) as the trackers report it.
 */
public class TrackerPurchaseMkpDto implements Serializable {

    private int offerId;
    private double offerPrice;

    public int getOfferId() {
        return offerId;
    }

    public void setOfferId(int offerId) {
        this.offerId = offerId;
    }

    public double getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }
}
