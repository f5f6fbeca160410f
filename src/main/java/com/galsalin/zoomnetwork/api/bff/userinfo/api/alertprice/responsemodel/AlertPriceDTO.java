/*
 * Model for a price-alert response in which data holds one PriceAlert array per operation: list,
 * create, update and cancel. Each PriceAlert carries a string id, an int product id and a double
 * target price. No setters or constructors are declared, so the fields are only set reflectively,
 * and the getters return the arrays themselves, not copies. An operation that nothing populates
 * leaves its array null, and unset numeric fields read as 0.
 */
package com.galsalin.zoomnetwork.api.bff.userinfo.api.alertprice.responsemodel;

public final class AlertPriceDTO {

    private ListPriceAlert data;

    public final ListPriceAlert getData() {
        return this.data;
    }

    public static final class ListPriceAlert {
        private PriceAlert[] cancelPriceAlert;
        private PriceAlert[] createPriceAlert;
        private PriceAlert[] listPriceAlert;
        private PriceAlert[] updatePriceAlert;

        public final PriceAlert[] getCancelPriceAlert() {
            return this.cancelPriceAlert;
        }

        public final PriceAlert[] getCreatePriceAlert() {
            return this.createPriceAlert;
        }

        public final PriceAlert[] getListPriceAlert() {
            return this.listPriceAlert;
        }

        public final PriceAlert[] getUpdatePriceAlert() {
            return this.updatePriceAlert;
        }
    }

    public static final class PriceAlert {

        private String id;
        private int productId;
        private double targetPrice;

        public final String getId() {
            return this.id;
        }

        public final int getProductId() {
            return this.productId;
        }

        public final double getTargetPrice() {
            return this.targetPrice;
        }
    }
}
