/*
 * Read-only serializable comment with a rating, user name, title, text, positive flag, like and
 * dislike counts, creation date and external flag, all exposed through getters. There are no
 * setters, and userImgUrl, merchantLogo, merchantName and useType have no accessor here.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.Date;

public final class CommentApiDTO implements Serializable {

    /**
     * The int counts and rating read 0 until set.
     */
    private int rating;
    private String userName;
    private String title;
    private String text;
    private boolean isPositive;
    private int dislikeCount;
    private int likeCount;
    private Date dateCreated;
    private boolean external;
    private String userImgUrl;
    private String merchantLogo;
    private String merchantName;
    private String useType;

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this
     * comment.
     */
    public final Date getDateCreated() {
        return dateCreated;
    }

    public final int getDislikeCount() {
        return dislikeCount;
    }

    public final boolean isExternal() {
        return external;
    }

    public final int getLikeCount() {
        return likeCount;
    }

    public final int getRating() {
        return rating;
    }

    public final String getText() {
        return text;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUserName() {
        return userName;
    }

    /**
     * The boolean field is itself named isPositive, and the getter keeps that name.
     */
    public final boolean isPositive() {
        return isPositive;
    }
}
