/*
 * Holds int constants for assorted named items; only parcelex_frame is assigned in the static
 * block, and the rest are set inline.
 */
package app.resources11;

public abstract class MiscRes
{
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
  /**
   * Blank final, so it cannot be a switch case label; its value 2131886103 sits between
   * pan_contracts_response and teste, so the values keep rising.
   */
  public static final int parcelex_frame;
  public static final int teste = 2131886108;

  static
  {
    parcelex_frame = 2131886103;
  }
}
