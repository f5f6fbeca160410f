/*
 * Holds int constants, one per font name; roboto and roboto_bold are blank finals set in the
 * static block.
 */
package app.resources11;

public abstract class FontRes
{
  public static final int margem = 2131296256;
  public static final int margem_rounded = 2131296257;
  public static final int montserrat = 2131296258;
  public static final int montserrat_bold = 2131296259;
  public static final int montserrat_normal_400 = 2131296260;
  public static final int montserrat_normal_500 = 2131296261;
  public static final int montserrat_normal_700 = 2131296262;
  /**
   * Not compile-time constants, so readers load them from this class at run time.
   */
  public static final int roboto;
  public static final int roboto_bold;
  public static final int roboto_light = 2131296265;
  public static final int roboto_medium = 2131296266;

  static
  {
    roboto = 2131296263;
    roboto_bold = 2131296264;
  }
}
