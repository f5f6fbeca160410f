/*
 * Two int identifiers; one of them gets its value only in the static block.
 */
package app.resources2;

public abstract class StringResources {

  public static final int bnpl_billet_title_str;
  public static final int mtrl_badge_content_description = 2131820548;

  static {
    bnpl_billet_title_str = 2131820545;
  }
}
