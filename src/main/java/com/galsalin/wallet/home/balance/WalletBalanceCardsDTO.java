/*
 * Serializable, mutable holder for one wallet balance card: title, subtitle, image, url and cta
 * strings. Every field starts null and changes only through its setter, with no validation.
 */
package com.galsalin.wallet.home.balance;

import java.io.Serializable;

public final class WalletBalanceCardsDTO implements Serializable {
    public final String getCta() {
        return this.cta;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setCta(String str) {
        this.cta = str;
    }

    public final void setImage(String str) {
        this.image = str;
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    /**
     * Together these fields form the serialized state, so renaming or removing one changes the
     * serialized form.
     */
    private String title;
    private String subtitle;
    private String image;
    private String url;
    private String cta;
}
