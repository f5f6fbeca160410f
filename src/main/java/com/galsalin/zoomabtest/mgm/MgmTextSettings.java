package com.galsalin.zoomabtest.mgm;

import java.io.Serializable;

/**
 * Has no setters or constructor arguments, so fields are filled only when deserialized. Any getter
 * here, including getBanner(), returns null for a field that was never supplied.
 */
public final class MgmTextSettings implements Serializable {

    /**
     * The title of the bottom sheet
     */
    private String title;

    /**
     * The subtitle of the banner in the wallet view
     */
    private String subtitle;

    /**
     * The content of the bottom sheet
     */
    private String content;

    /**
     * The url with information about the invitation program
     */
    private String rules;

    /**
     * Wallet banner settings
     */
    private MgmBanner banner;

    /**
     * the toolbar title when you click on the block in the wallet
     */
    private String toolbar;

    /**
     * Wallet banner settings
     */
    public static final class MgmBanner implements Serializable {

        /**
         * user logged out of wallet
         */
        private String title;

        /**
         * user logged out of wallet
         */
        private String subtitle;

        /**
         * user logged into wallet
         */
        private String title_logged;

        /**
         * user logged into wallet
         */
        private String subtitle_logged;

        public final String getTitle() {
            return title;
        }

        /**
         * Counterpart of getTitle() for a user logged into the wallet. The snake_case getter name
         * mirrors the field name.
         */
        public final String getTitle_logged() {
            return title_logged;
        }

        public final String getSubtitle() {
            return subtitle;
        }

        public final String getSubtitle_logged() {
            return subtitle_logged;
        }
    }

    public final String getTitle() {
        return title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getContent() {
        return content;
    }

    public final String getRules() {
        return rules;
    }

    public final String getToolbar() {
        return toolbar;
    }

    /**
     * Null when no banner block was supplied; check before reading its texts.
     */
    public final MgmBanner getBanner() {
        return banner;
    }
}
