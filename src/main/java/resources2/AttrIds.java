/*
 * Holds integer ids for style attributes as constants; drawerLayoutStyle alone is assigned in the
 * static initializer.
 */
package resources2;

public abstract class AttrIds {
    public static final int alpha = 2130968627;
    /**
     * Because the static block assigns it, it is not a constant expression: other classes read it
     * at run time, and it cannot be a switch case label.
     */
    public static final int drawerLayoutStyle;
    public static final int elevation = 2130969024;
    public static final int font = 2130969123;
    public static final int fontProviderAuthority = 2130969125;
    public static final int fontProviderCerts = 2130969126;
    public static final int fontProviderFetchStrategy = 2130969127;
    public static final int fontProviderFetchTimeout = 2130969128;
    public static final int fontProviderPackage = 2130969129;
    public static final int fontProviderQuery = 2130969130;
    public static final int fontStyle = 2130969133;
    public static final int fontVariationSettings = 2130969134;
    public static final int fontWeight = 2130969135;
    public static final int ttcIndex = 2130970007;

    static {
        drawerLayoutStyle = 2130969013;
    }
}
