package com.galsalin.zoomabtest.mgm;

import java.io.Serializable;
import java.util.Map;

/**
 * Referral link settings. Like MgmTextSettings, fields are only filled by deserialization, and
 * every getter returns null for an absent field.
 */
public final class OneLinkParams implements Serializable {

    private String oneLinkId;

    /**
     * The URL of the image
     */
    private String imageUrl;

    /**
     * The amount of coins a referrer (the person that made the invitation) gets when a referee (the person that accepted the invite and installed the app) makes our first deposit
     */
    private String reward_value;

    /**
     * The minimum amount the referee needs to pay us in order to considered a qualifying deposit
     */
    private String min_purchase_value;

    /**
     * AppsFlyer parameter used for identifying the campaign from which the event originated in
     */
    private String campaign;

    private String channel;

    private String cta_wallet_logged;
    private String cta_wallet_not_loged;

    /**
     * Settings for the bottom sheet's texts
     */
    private MgmTextSettings settings;

    /**
     * A map with key/value pairs of query parameters
     */
    private Map<String, String> params;

    public final String getOneLinkId() {
        return oneLinkId;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    /**
     * The reward and minimum purchase amounts are kept as strings. Parse them before any
     * arithmetic, and expect null or non-numeric input.
     */
    public final String getReward_value() {
        return reward_value;
    }

    public final String getMin_purchase_value() {
        return min_purchase_value;
    }

    public final String getCampaign() {
        return campaign;
    }

    public final String getChannel() {
        return channel;
    }

    public final MgmTextSettings getSettings() {
        return settings;
    }

    /**
     * Returns the stored map itself, so a caller's changes alter this object.
     */
    public final Map<String, String> getParams() {
        return params;
    }

    public final String getCta_wallet_logged() {
        return cta_wallet_logged;
    }

    public final String getCta_wallet_not_loged() {
        return cta_wallet_not_loged;
    }
}
