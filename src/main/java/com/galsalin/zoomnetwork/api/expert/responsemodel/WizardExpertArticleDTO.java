/*
 * Serializable response for the section-articles request, with a title, subtitle, uid and the list
 * of articles.
 */
package com.galsalin.zoomnetwork.api.expert.responsemodel;

import com.galsalin.zoomnetwork.api.expert.requestmodel.ZendeskArticleDTO;

import java.io.Serializable;
import java.util.List;

public final class WizardExpertArticleDTO implements Serializable {
    private List<ZendeskArticleDTO> articles;
    private String subTitle;
    private String title;
    private String uid;

    /**
     * Returns a raw List whose elements are ZendeskArticleDTO, so callers need a cast. The result
     * is null if the JSON had no articles key.
     */
    public final List getArticles() {
        return this.articles;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUid() {
        return this.uid;
    }
}
