package app.config2;

import kotlin.text.StringsKt;

public final class PartnerChecker {
    /**
     * Single shared instance; the private constructor blocks any other.
     */
    public static final PartnerChecker instance = new PartnerChecker();

    private PartnerChecker() {
    }

    // Compares the built brand with the partner brand, ignoring case.
    public final boolean isPartnerApp() {
        // Both arguments are fixed literals, and the final true is passed as the third argument.
        return StringsKt.equals("alphashop", "betashop", true);
    }
}
