package com.galsalin.zoomnetwork.api.expert.responsemodel;

import annotations.c_2;

import java.io.Serializable;

/**
 * parentSectionId is typed Object and must be type-checked before use.
 */
public final class ZendeskSectionDTO implements Serializable {
    @c_2("category_id")
    private Long categoryId;
    @c_2("created_at")
    private String createdAt;
    private String description;
    @c_2("html_url")
    private String htmlUrl;
    private Long id;
    private String locale;
    private String name;
    private Boolean outdated;
    @c_2("parent_section_id")
    private Object parentSectionId;
    private Integer position;
    private String sorting;
    @c_2("source_locale")
    private String sourceLocale;
    @c_2("theme_template")
    private String themeTemplate;
    @c_2("updated_at")
    private String updatedAt;
    private String url;

    /**
     * Boxed Long that may be null, so unboxing it can throw.
     */
    public final Long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }
}
