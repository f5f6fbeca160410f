package com.galsalin.zoomabtest.pan;

import java.io.Serializable;

/**
 * enabled defaults to false when absent, so the option stays off unless explicitly set.
 */
public final class PanSettings implements Serializable {

    private boolean enabled;

    /**
     * Title of the option
     */
    private String title;

    /**
     * Subtitle of the option
     */
    private String subtitle;

    /**
     * When logged the app will path to this to open one account
     */
    private String account_url;

    /**
     * Public conditions url for the user to read and accept
     */
    private String account_conditions_url;

    /**
     * Named getEnabled rather than isEnabled.
     */
    public final boolean getEnabled() {
        return enabled;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getAccount_url() {
        return account_url;
    }

    public final String getAccount_conditions_url() {
        return account_conditions_url;
    }
}
