/*
 * One question-and-answer pair, held in PublicationBody's questions list; both fields are
 * read-only here.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import java.io.Serializable;

public final class FaqQuestion implements Serializable {

    private String title;
    private String answer;

    public final String getTitle() {
        return this.title;
    }

    public final String getAnswer() {
        return this.answer;
    }
}
