/*
 * Holds an action title and a description label for shipping, with no accessors.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class ShippingActionDTO implements Serializable {

    private String actionTitle;
    private String descriptionLabel;
}
