/*
 * Kinds of feed content, each holding a fixed lowercase label string that getLabel returns.
 */
package content;

public enum FeedContentType {
    ARTICLE("article"),
    ARTICLE_REVIEW("article_review"),
    CASHBACK_COUPON("cashback_coupon"),
    COUPON("coupon"),
    CASHBACK("cashback"),
    VIDEOS("video_reels");
    private final String label;

    FeedContentType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
