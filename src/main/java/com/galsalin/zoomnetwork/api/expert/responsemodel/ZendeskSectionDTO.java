/*
 * Serializable section model parsed by Gson, with snake_case keys mapped through @SerializedName.
 * Only id and name have getters.
 */
package com.galsalin.zoomnetwork.api.expert.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ZendeskSectionDTO implements Serializable {
    @SerializedName("category_id")
    private Long categoryId;
    @SerializedName("created_at")
    private String createdAt;
    private String description;
    @SerializedName("html_url")
    private String htmlUrl;
    private Long id;
    private String locale;
    private String name;
    private Boolean outdated;
    @SerializedName("parent_section_id")
    private Object parentSectionId;
    private Integer position;
    private String sorting;
    @SerializedName("source_locale")
    private String sourceLocale;
    @SerializedName("theme_template")
    private String themeTemplate;
    @SerializedName("updated_at")
    private String updatedAt;
    private String url;

    /**
     * Returns a boxed Long that is null when the JSON had no id. Passed as the sectionId path
     * value, a null id makes Retrofit reject the call.
     */
    public final Long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }
}
