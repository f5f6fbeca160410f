/*
 * Serializable article with text, anchors, author, type, media links, display date, category and
 * review sections for pros, cons and a conclusion. Only the category name, image URL, title and
 * URL have getters and setters; the other fields have no accessors here.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.sharedenumerations.ArticleType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class ArticleApiDTO implements Serializable {

    /**
     * Reads 0 until set.
     */
    private int id;
    private String title;
    private String subtitle;
    private String body;
    private List<String> bodyAnchors;
    /**
     * The author is held twice: as a nested ArticleAuthorDTO here, and as the flat authorId and
     * authorName below. Nothing in this class keeps the two in step.
     */
    private ArticleAuthorDTO articleAuthor;
    private ArticleType type;
    private String imageUrl;
    private String url;
    private String videoUrl;
    /**
     * java.util.Date is mutable and has no accessor here.
     */
    private Date displayDate;
    private String categoryName;
    private int authorId;
    private String authorName;
    private String pros;
    private String cons;
    private String conclusion;

    public final String getCategoryName() {
        return categoryName;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Setters take plain Strings; nothing checks for null or blank values.
     */
    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
