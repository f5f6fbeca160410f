/*
 * Holds int constants, one per animation name, for lookup by name elsewhere. Each is a public
 * static final int with a constant initializer, so the Java compiler copies the value into every
 * class that uses it; changing a value here needs those classes recompiled to take effect. All
 * values share the upper half 0x7f01 and rise as the names go alphabetically, but the sequence has
 * gaps, so no value should be computed from another by arithmetic.
 */
package app.resources3;

/**
 * Abstract with only static fields, so it is used through its constants and never instantiated.
 */
public abstract class AnimationRes {
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  public static final int bell_shake = 0x7f01000c;
  /**
   * These twelve btn_ constants run without gaps from 0x7f01000d to 0x7f010018.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000d;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000e;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01000f;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010010;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010011;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010012;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010013;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010014;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010015;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010016;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010017;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010018;
  /**
   * The sequence jumps here from 0x7f010018 to 0x7f010022, skipping nine values.
   */
  public static final int cycle_5 = 0x7f010022;
  public static final int design_bottom_sheet_slide_in = 0x7f010023;
  public static final int design_bottom_sheet_slide_out = 0x7f010024;
  public static final int design_snackbar_in = 0x7f010025;
  public static final int design_snackbar_out = 0x7f010026;
  /**
   * Another gap: 0x7f010027 and 0x7f010028 belong to no constant here.
   */
  public static final int fade_in = 0x7f010029;
  public static final int fade_in_400 = 0x7f01002a;
  public static final int fade_in_instantaneous = 0x7f01002b;
  public static final int fade_in_out_infinite = 0x7f01002c;
  public static final int fade_out_400ms = 0x7f01002d;
  public static final int fragment_fast_out_extra_slow_in = 0x7f01002e;
  /**
   * Jumps from 0x7f01002e to 0x7f010034, so five values are skipped.
   */
  public static final int linear_indeterminate_line1_head_interpolator = 0x7f010034;
  public static final int linear_indeterminate_line1_tail_interpolator = 0x7f010035;
  public static final int linear_indeterminate_line2_head_interpolator = 0x7f010036;
  public static final int linear_indeterminate_line2_tail_interpolator = 0x7f010037;
  public static final int m3_bottom_sheet_slide_in = 0x7f010038;
  public static final int m3_bottom_sheet_slide_out = 0x7f010039;
  public static final int m3_motion_fade_enter = 0x7f01003a;
  public static final int m3_motion_fade_exit = 0x7f01003b;
  public static final int m3_side_sheet_slide_in = 0x7f01003c;
  public static final int m3_side_sheet_slide_out = 0x7f01003d;
  public static final int mcsdk_iam_slide_in_from_bottom = 0x7f01003e;
  public static final int mcsdk_iam_slide_in_from_top = 0x7f01003f;
  public static final int mcsdk_iam_slide_out_from_bottom = 0x7f010040;
  public static final int mcsdk_iam_slide_out_from_top = 0x7f010041;
  public static final int mtrl_bottom_sheet_slide_in = 0x7f010042;
  public static final int mtrl_bottom_sheet_slide_out = 0x7f010043;
  public static final int mtrl_card_lowers_interpolator = 0x7f010044;
  /**
   * Follows mtrl_card_lowers_interpolator after a gap of three values, 0x7f010045 to 0x7f010047.
   */
  public static final int pulse = 0x7f010048;
  public static final int shake_horizontal = 0x7f010049;
  public static final int slide_down = 0x7f01004a;
  public static final int slide_in_bottom_300ms = 0x7f01004b;
  public static final int slide_in_bottom_500ms = 0x7f01004c;
  /**
   * Two values, 0x7f01004d and 0x7f01004e, are skipped before this one.
   */
  public static final int slide_in_left = 0x7f01004f;
  public static final int slide_in_left_200 = 0x7f010050;
  public static final int slide_in_right = 0x7f010051;
  /**
   * 0x7f010052 is skipped here, and further down 0x7f010057 and 0x7f010059 are too.
   */
  public static final int slide_out_bottom_300ms = 0x7f010053;
  public static final int slide_out_bottom_500ms = 0x7f010054;
  public static final int slide_out_down = 0x7f010055;
  public static final int slide_out_left = 0x7f010056;
  public static final int slide_out_right = 0x7f010058;
  /**
   * Highest value in the class.
   */
  public static final int slide_up = 0x7f01005a;
}
