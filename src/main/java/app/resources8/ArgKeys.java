package app.resources8;

/**
 * Keys of the extras and arguments the cashout screens pass to each other.
 * The screens read the same request under several names (field, static call, the Keys holder,
 * the shared instance); they all give the one key, so what one screen puts the next one reads.
 */
public final class ArgKeys {
    private static final String CASHOUT_REQUEST_KEY = "cashout-request";
    private static final String PIX_TYPE_KEY = "pix-type";
    private static final String ERROR_MESSAGE_KEY = "cashout-error-message";
    private static final String DASHBOARD_KEY = "cashout-dashboard";
    private static final String ACCOUNT_DETAIL_KEY = "cashout-account-detail";

    public static final ArgKeys instance = new ArgKeys();
    public static final String CASHOUT_REQUEST = CASHOUT_REQUEST_KEY;
    public static final String cashoutRequest = CASHOUT_REQUEST_KEY;
    public static final String key = CASHOUT_REQUEST_KEY;

    private ArgKeys() {
    }

    public String key() {
        return CASHOUT_REQUEST_KEY;
    }

    public static String requestKey() {
        return CASHOUT_REQUEST_KEY;
    }

    public static String pixTypeKey() {
        return PIX_TYPE_KEY;
    }

    public static String errorMessageKey() {
        return ERROR_MESSAGE_KEY;
    }

    /** The same keys, as the screens that read them through ArgKeys.Keys name them. */
    public static final class Keys {
        public static final String CASHOUT_REQUEST = CASHOUT_REQUEST_KEY;
        public static final String cashoutRequestKey = CASHOUT_REQUEST_KEY;
        public static final String accountDetailKey = ACCOUNT_DETAIL_KEY;
        public static final String autoCashoutKey = "cashout-auto";

        private Keys() {
        }

        public static String cashoutRequestKey() {
            return CASHOUT_REQUEST_KEY;
        }

        public static String dashboardKey() {
            return DASHBOARD_KEY;
        }

        public static String requestKey() {
            return CASHOUT_REQUEST_KEY;
        }

        public static String pixTypeKey() {
            return PIX_TYPE_KEY;
        }
    }
}
