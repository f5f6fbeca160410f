/*
 * Maps a comments response: the JSON key comments holds an object whose result field is parsed
 * through RestQLJsonAdapter and yields the comment list. Reaching the comments takes
 * getCommentList().getResult().getComments(), and each step may return null.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.util.RestQLJsonAdapter;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"DefaultFileTemplate", "unused"})
public final class ProductCommentsDTO implements Serializable {
    @SerializedName("comments")
    private CommentsListDTO commentList;

    public final CommentsListDTO getCommentList() {
        return commentList;
    }

    public static final class CommentsListDTO implements Serializable {
        /**
         * The custom Gson adapter decides how result is read, so the JSON it accepts follows the
         * adapter rather than this plain field layout.
         */
        @JsonAdapter(RestQLJsonAdapter.class)
        private ProductCommentsResultDTO result;

        public final ProductCommentsResultDTO getResult() {
            return result;
        }
    }

    public static final class ProductCommentsResultDTO implements Serializable {
        private List<CommentApiDTO> comments;

        public final List<CommentApiDTO> getComments() {
            return comments;
        }
    }
}
