/*
 * Final holder of five private strings, each returned unchanged by its own final getter; the class
 * declares no constructor or setter, so its own code never assigns the fields.
 */
package com.galsalin.zoomnetwork.localstorage.cashback;

public final class CashbackFaqUrls {
    public final String getBtgTerms() {
        return this.btgTerms;
    }

    public final String getDoubts() {
        return this.doubts;
    }

    public final String getFaq() {
        return this.faq;
    }

    public final String getPendingTime() {
        return this.pendingTime;
    }

    public final String getTerms() {
        return this.terms;
    }

    private String btgTerms;

    private String doubts;

    private String faq;

    private String pendingTime;

    private String terms;
}
