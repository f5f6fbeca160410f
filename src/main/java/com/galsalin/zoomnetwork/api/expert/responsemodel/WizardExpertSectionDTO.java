/*
 * Serializable response for the category-sections request, with a title, subtitle and section
 * list.
 */
package com.galsalin.zoomnetwork.api.expert.responsemodel;

import java.io.Serializable;
import java.util.List;

public final class WizardExpertSectionDTO implements Serializable {
    private List<ZendeskSectionDTO> sections;
    private String subTitle;
    private String title;

    /**
     * Raw List return type whose elements are ZendeskSectionDTO.
     */
    public final List getSections() {
        return this.sections;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final String getTitle() {
        return this.title;
    }
}
