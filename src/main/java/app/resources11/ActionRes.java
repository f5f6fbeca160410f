/*
 * Holds three int action constants, each assigned once in the static block.
 */
package app.resources11;

public abstract class ActionRes
{
  public static final int all;
  public static final int cancel;
  public static final int exclude;

  static
  {
    all = 2131689472;
    cancel = 2131689473;
    exclude = 2131689474;
  }
}
