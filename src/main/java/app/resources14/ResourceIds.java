/*
 * Names a small set of resources as int constants, listed alphabetically with strictly rising
 * values. Like any static final int, each value is inlined into compiled callers, which must be
 * rebuilt if it changes.
 */
package app.resources14;

public abstract class ResourceIds {

    public static final int alert_icon = 2131886080;
    public static final int ayp_youtube_player = 2131886082;
    public static final int categories = 2131886087;
    public static final int default_seals = 2131886088;
    public static final int dots_loading = 2131886089;
    public static final int error = 2131886091;
    public static final int firebase_common_keep = 2131886093;
    public static final int home_mock = 2131886094;
    public static final int logout_lottie = 2131886097;
    public static final int pan_contracts_billet = 2131886101;
    public static final int pan_contracts_response = 2131886102;
    public static final int privacy = 2131886104;
    public static final int terms_mkp = 2131886107;
    public static final int teste = 2131886108;

}
