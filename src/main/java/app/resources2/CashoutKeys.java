/*
 * Singleton holding string keys. The private constructor leaves INSTANCE as the only object, and
 * only cashoutDataKey is visible outside the class.
 */
package app.resources2;

public final class CashoutKeys {

    public static final CashoutKeys INSTANCE = new CashoutKeys();
    private static final String receiptKey = "cashout-receipt";
    private static final String contactKey = "cashout-contact";
    private static final String pixResponseKey = "pix-response";
    private static final String paymentDataKey = "payment-data";
    private static final String cashoutErrorKey = "cashout-error";
    private static final String cashoutBankKey = "cashout-bank";
    public static final String cashoutDataKey = "cashout-data";
    private static final String pixTypeKey = "pix-type";

    private CashoutKeys() {
    }

    /**
     * Static, so callers need no INSTANCE; it returns the same value as the public constant.
     */
    public static String getCashoutDataKey() {
        return cashoutDataKey;
    }

}
