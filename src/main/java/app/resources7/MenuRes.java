/*
 * Holds five int constants keyed by menu names; their values are not contiguous, running from
 * 2131689472 to 2131689480.
 */
package app.resources7;

public abstract class MenuRes {
    public static final int all = 2131689472;
    public static final int cancel = 2131689473;
    public static final int exclude = 2131689474;
    public static final int offer_menu = 2131689479;
    public static final int productpage_menu = 2131689480;
}
