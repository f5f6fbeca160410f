/*
 * Holds int constants for font names, eleven values running without gaps from 0x7f090000 to
 * 0x7f09000a in alphabetical name order; like other static final ints, they are inlined into users
 * at compile time.
 */
package app.resources3;

public abstract class FontDimenRes {
  public static final int margem = 0x7f090000;
  public static final int margem_rounded = 0x7f090001;
  public static final int montserrat = 0x7f090002;
  public static final int montserrat_bold = 0x7f090003;
  public static final int montserrat_normal_400 = 0x7f090004;
  public static final int montserrat_normal_500 = 0x7f090005;
  public static final int montserrat_normal_700 = 0x7f090006;
  public static final int roboto = 0x7f090007;
  public static final int roboto_bold = 0x7f090008;
  public static final int roboto_light = 0x7f090009;
  public static final int roboto_medium = 0x7f09000a;
}
