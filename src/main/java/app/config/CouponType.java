/*
 * Maps each of three constants to a fixed string label, set once in the constructor and read back
 * through getLabel.
 */
package app.config;

public enum CouponType {
    COMPARATOR(
            "comparador"),

    COUPON(
            "cupom"),

    COUPON_CASHBACK(
            "cashback");


    private String label;

    CouponType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
