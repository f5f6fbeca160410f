/*
 * Holds five nullable notification settings. Only the credit-offer, email and WhatsApp flags have
 * getters and setters. optIn and appNotifications have no accessors, so code here never reads or
 * sets them.
 */
package com.galsalin.zoomnetwork.api.user.requestmodel;

import java.io.Serializable;

public final class SaveSettingsDTO implements Serializable {

    /**
     * The fields are boxed Booleans, so each can be null as well as true or false, and a setter
     * can pass null through.
     */
    private Boolean creditOfferNotifications;
    private Boolean emailNotifications;
    private Boolean whatsappNotifications;
    private Boolean optIn;
    private Boolean appNotifications;

    public final Boolean getCreditOfferNotifications() {
        return this.creditOfferNotifications;
    }

    public final Boolean getEmailNotifications() {
        return this.emailNotifications;
    }

    public final Boolean getWhatsappNotifications() {
        return this.whatsappNotifications;
    }

    public final void setCreditOfferNotifications(Boolean notifications) {
        this.creditOfferNotifications = notifications;
    }

    public final void setEmailNotifications(Boolean notifications) {
       this.emailNotifications = notifications;
    }

    public final void setWhatsappNotifications(Boolean notifications) {
        this.whatsappNotifications = notifications;
    }

}
