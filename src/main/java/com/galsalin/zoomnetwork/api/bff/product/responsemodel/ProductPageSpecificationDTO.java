/*
 * Models product specifications as three nested levels: the result holds attribute groups, each
 * group holds named entries, and each entry holds info items with a name, unit, status and show
 * flag. A caller walks getAttributes, then getValues twice, to reach the items; each list can be
 * null when absent from the JSON.
 */
package com.galsalin.zoomnetwork.api.bff.product.responsemodel;

import java.io.Serializable;
import java.util.List;

public final class ProductPageSpecificationDTO implements Serializable {

    public static final class ProductPageAttributesDTO implements Serializable {
        public final String getGroup() {
            return group;
        }

        public final List<ProductPageAttributesValuesDTO> getValues() {
            return values;
        }

        private String group;
        private List<ProductPageAttributesValuesDTO> values;
    }

    public static final class ProductPageAttributesValuesDTO implements Serializable {
        public final String getName() {
            return name;
        }

        public final List<ProductPageAttributesValuesInfoDTO> getValues() {
            return values;
        }

        private String name;
        private List<ProductPageAttributesValuesInfoDTO> values;
    }

    public static final class ProductPageAttributesValuesInfoDTO implements Serializable {
        public final String getName() {
            return name;
        }

        public final boolean isShow() {
            return show;
        }

        public final String getUnit() {
            return unit;
        }

        private String status;
        private String name;
        private String unit;
        /**
         * Primitive boolean, so an item whose JSON lacks show reads as false through isShow.
         */
        private boolean show;
    }

    public static final class ProductPageSpecificationResultDTO implements Serializable {
        public final List<ProductPageAttributesDTO> getAttributes() {
            return attributes;
        }

        private List<ProductPageAttributesDTO> attributes;
    }
}
