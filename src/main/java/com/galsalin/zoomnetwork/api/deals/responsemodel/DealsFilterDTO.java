/*
 * Serializable deals filter option with an int identifier, a label, sub-label, label color and an
 * applied flag.
 */
package com.galsalin.zoomnetwork.api.deals.responsemodel;

import java.io.Serializable;

public final class DealsFilterDTO implements Serializable {
    private boolean applied;
    private int identifier;
    private String label;
    private String labelColor;
    private String subLabel;
}
