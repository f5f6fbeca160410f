/*
 * Serializable article model parsed by Gson, where @SerializedName maps snake_case JSON keys onto
 * camelCase fields. Only body and name have getters. The other fields are filled during parsing,
 * but this class never reads them.
 */
package com.galsalin.zoomnetwork.api.expert.requestmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ZendeskArticleDTO implements Serializable {
    @SerializedName("author_id")
    private Long authorId;
    private String body;
    @SerializedName("comments_disabled")
    private Boolean commentsDisabled;
    @SerializedName("created_at")
    private String createdAt;
    private Boolean draft;
    @SerializedName("edited_at")
    private String editedAt;
    @SerializedName("html_url")
    private String htmlUrl;
    private Long id;
    @SerializedName("label_names")
    private List<String> labelNames;
    private String locale;
    private String name;
    private Boolean outdated;
    @SerializedName("permission_group_id")
    private Integer permissionGroupId;
    private Long position;
    private Boolean promoted;
    @SerializedName("section_id")
    private Long sectionId;
    @SerializedName("source_locale")
    private String sourceLocale;
    private String title;
    @SerializedName("updated_at")
    private String updatedAt;
    private String url;
    @SerializedName("user_segment_id")
    private Object userSegmentId;
    @SerializedName("vote_count")
    private Long voteCount;
    @SerializedName("vote_sum")
    private Long voteSum;

    public final String getBody() {
        return this.body;
    }

    public final String getName() {
        return this.name;
    }
}
