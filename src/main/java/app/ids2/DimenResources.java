/*
 * Named int identifiers on an abstract holder class, ascending by one from 2131296256 through
 * 2131296266 in declaration order.
 */
package app.ids2;

public abstract class DimenResources {

  public static final int margem = 2131296256;
  public static final int margem_rounded = 2131296257;
  /**
   * Blank final set to 2131296258 in the static block, so unlike its neighbours it is not a
   * compile-time constant.
   */
  public static final int montserrat;
  public static final int montserrat_bold = 2131296259;
  public static final int montserrat_normal_400 = 2131296260;
  public static final int montserrat_normal_500 = 2131296261;
  public static final int montserrat_normal_700 = 2131296262;
  public static final int roboto = 2131296263;
  public static final int roboto_bold = 2131296264;
  public static final int roboto_light = 2131296265;
  public static final int roboto_medium = 2131296266;

  static {
    montserrat = 2131296258;
  }
}
