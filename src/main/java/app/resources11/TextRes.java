/*
 * Holds int constants for text entries, with five of the six assigned in the static block.
 */
package app.resources11;

public abstract class TextRes
{
  public static final int billet_delivery_in_x_working_days_after_payment;
  public static final int delivery_in_x_working_days_after_payment;
  public static final int delivery_x;
  /**
   * The only compile-time constant in the class; 2131820545 belongs to no field.
   */
  public static final int mtrl_badge_content_description = 2131820548;
  public static final int pix_delivery_in_x_working_days_after_payment;
  public static final int price_x;

  static
  {
    billet_delivery_in_x_working_days_after_payment = 2131820544;
    delivery_in_x_working_days_after_payment = 2131820546;
    delivery_x = 2131820547;
    pix_delivery_in_x_working_days_after_payment = 2131820549;
    price_x = 2131820550;
  }
}
