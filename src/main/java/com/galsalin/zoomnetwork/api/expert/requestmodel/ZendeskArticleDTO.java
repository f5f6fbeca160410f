package com.galsalin.zoomnetwork.api.expert.requestmodel;

import annotations.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * Timestamps stay plain strings and are never parsed here. userSegmentId is typed Object, so
 * callers must check its runtime type. Only body and name are readable through getters.
 */
public final class ZendeskArticleDTO implements Serializable {
    @c_2("author_id")
    private Long authorId;
    private String body;
    @c_2("comments_disabled")
    private Boolean commentsDisabled;
    @c_2("created_at")
    private String createdAt;
    private Boolean draft;
    @c_2("edited_at")
    private String editedAt;
    @c_2("html_url")
    private String htmlUrl;
    private Long id;
    @c_2("label_names")
    private List<String> labelNames;
    private String locale;
    private String name;
    private Boolean outdated;
    @c_2("permission_group_id")
    private Integer permissionGroupId;
    private Long position;
    private Boolean promoted;
    @c_2("section_id")
    private Long sectionId;
    @c_2("source_locale")
    private String sourceLocale;
    private String title;
    @c_2("updated_at")
    private String updatedAt;
    private String url;
    @c_2("user_segment_id")
    private Object userSegmentId;
    @c_2("vote_count")
    private Long voteCount;
    @c_2("vote_sum")
    private Long voteSum;

    public final String getBody() {
        return this.body;
    }

    public final String getName() {
        return this.name;
    }
}
