/*
 * Serializable promotion record with an offer id, title, start and end dates, and a description.
 * Each field has both a getter and a setter, so the class can be filled field by field after it is
 * built.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class AppliedPromotionDTO implements Serializable {

    /**
     * Reads 0 until set, like any int field.
     */
    private int offerId;
    private String title;
    /**
     * The start and end dates are kept as plain strings; nothing here parses them or checks their
     * format.
     */
    private String startDate;
    private String endDate;
    private String description;

    public final String getDescription() {
        return description;
    }

    public final String getTitle() {
        return title;
    }

    public final void setDescription(final String description) {
        this.description = description;
    }

    public final void setEndDate(final String endDate) {
        this.endDate = endDate;
    }

    public final void setOfferId(final int offerId) {
        this.offerId = offerId;
    }

    public final void setStartDate(final String startDate) {
        this.startDate = startDate;
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    // Readers of the fields the enrichment fills
    public final int getOfferId() {
        return offerId;
    }

    public final String getStartDate() {
        return startDate;
    }

    public final String getEndDate() {
        return endDate;
    }
}
