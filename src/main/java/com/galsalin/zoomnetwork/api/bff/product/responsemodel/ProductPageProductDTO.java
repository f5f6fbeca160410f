/*
 * Groups the product parts of the page: the product's id, name and category, its canonical route,
 * user reviews with comments and rating, and an expert review with pros, cons, rating, review
 * sections and an optional FAQ. Most of these types are plain holders that Gson fills from JSON
 * and callers read through getters. The one piece of logic is collectQuestions, which turns an
 * expert review into a list of Question objects, taking them from the FAQ when it has any and
 * otherwise building one per review section.
 */
package com.galsalin.zoomnetwork.api.bff.product.responsemodel;

import com.galsalin.zoomnetwork.sharedenumerations.ArticleType;
import com.galsalin.zoomnetwork.sharedmodels.CommentApiDTO;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProductPageProductDTO implements Serializable {

    public static final class Faq implements Serializable {
        public final List getQuestions() {
            return questions;
        }

        private String heading;
        private List<Question> questions;
    }

    public static final class ProdPageInfos implements Serializable {
        public final List getAttributeTags() {
            return attributeTags;
        }

        private String seal;
        private List<String> attributeTags;
        private Float loweringPercentual;
    }

    public static final class ExpertReview implements Serializable {
        public String getArticleLink() {
            return articleLink;
        }

        public String getBody() {
            return body;
        }

        public String getExpertAuthor() {
            return expertAuthor;
        }

        public String getExpertAvatar() {
            return expertAvatar;
        }

        public List getExpertCons() {
            return expertCons;
        }

        public String getExpertDescription() {
            return expertDescription;
        }

        public List getExpertPros() {
            return expertPros;
        }

        public Float getExpertRating() {
            return expertRating;
        }

        public String getExpertSummary() {
            return expertSummary;
        }

        public Faq getFaq() {
            return faq;
        }

        public ProdPageInfos getProduct() {
            return product;
        }

        public List getReview() {
            return review;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        // Uses the FAQ questions if present, otherwise builds questions from the review sections.
        public final List collectQuestions() {
            // The FAQ path wins only when the FAQ exists and its question list is non-empty; a FAQ
            // with a null or empty list falls through to the reviews, so faq with questions []
            // plus two review sections yields two built questions.
            Faq faq2 = getFaq();
            List list = null;
            int i = 0;
            if (faq2 != null) {
                Faq faq3 = getFaq();
                List<Question> questions = faq3 != null ? faq3.getQuestions() : null;
                if (!(questions == null || questions.isEmpty())) {
                    Faq faq4 = getFaq();
                    if (faq4 != null) {
                        list = faq4.getQuestions();
                    }
                    // Returns the FAQ's own list object, not a copy, so changes the caller makes
                    // to it show up in the FAQ.
                    return list;
                }
            }
            // With no usable FAQ, null or empty reviews leave nothing to build from, so the method
            // returns null rather than an empty list; callers must check for null.
            List<Review> review2 = getReview();
            if (!(review2 == null || review2.isEmpty())) {
                i = 1;
            }
            if (i == 0) {
                return null;
            }
            List<Review> review3 = getReview();
            if (review3 != null) {
                Iterable<Review> iterable = review3;
                // Since the reviews are a Collection, collectionSizeOrDefault returns their size,
                // so the list is presized to one slot per review.
                Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Review review4 : iterable) {
                    Question question = new Question();
                    question.setTitle(review4.getTitle());
                    List content = review4.getContent();
                    // Paragraphs are joined with a blank line between them; the limit of -1 means
                    // no truncation, so the ellipsis never appears. Example: content ["Good
                    // screen", "Short battery"] gives "Good screen\n\nShort battery"; null content
                    // leaves the answer null, and empty content gives an empty string.
                    question.setAnswer(content != null ? CollectionsKt.joinToString(content, "\n\n", "", "", -1, "...", null) : null);
                    arrayList.add(question);
                }
                // The built list keeps the order of the review sections, one question per section,
                // with titles copied as is, possibly null.
                list = (List) arrayList;
            }
            return list;
        }

        private String articleLink;
        private String body;
        private String conclusion;
        private String expertAuthor;
        private String expertAvatar;
        private List<String> expertCons;
        private Date expertDate;
        private String expertDescription;
        private List<String> expertPros;
        private Float expertRating;
        private String expertSummary;
        private Faq faq;
        private ProdPageInfos product;
        private List<Review> review;
        private String subtitle;
        private String summary;
        private String title;
        private ArticleType type;
        private String videoUrl;
    }

    public static final class Question implements Serializable {
        public final String getAnswer() {
            return answer;
        }

        public final String getTitle() {
            return title;
        }

        public final void setAnswer(String str) {
            this.answer = str;
        }

        public final void setTitle(String str) {
            this.title = str;
        }

        private String title;
        private String answer;
    }

    public static final class Review implements Serializable {
        public final List getContent() {
            return content;
        }

        public final String getTitle() {
            return title;
        }

        private String title;
        private List<String> content;
    }

    public static final class UserReview implements Serializable {
        public List getComments() {
            return comments;
        }

        public int getCountOfComments() {
            return countOfComments;
        }

        public Float getRating() {
            return rating;
        }

        public void setComments(List list) {
            this.comments = list;
        }

        public void setCountOfComments(int i) {
            this.countOfComments = i;
        }

        public void setRating(Float f) {
            this.rating = f;
        }

        private List<CommentApiDTO> comments;
        /**
         * Primitive int, so a response without this key leaves it at 0 rather than null; the count
         * is stored on its own and is not derived from the size of comments.
         */
        private int countOfComments;
        private Float rating;
    }

    public static final class Route implements Serializable {
        public String getCanonical() {
            return canonical;
        }

        private String canonical;
    }

    public static final class ProductPageProdDTO implements Serializable {
        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCategoryId(int i) {
            this.categoryId = i;
        }

        public void setCategoryName(String str) {
            this.categoryName = str;
        }

        public void setName(String str) {
            this.name = str;
        }

        private Integer id;
        /**
         * Mapped from category_id; as a primitive int it reads as 0 when the key is absent, unlike
         * id, which stays null.
         */
        @SerializedName("category_id")
        private int categoryId;
        private String categoryName;
        private String name;
    }
}
