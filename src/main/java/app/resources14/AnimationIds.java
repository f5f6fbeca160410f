/*
 * Names animation resources as int constants, so code can refer to an animation through a field
 * instead of a literal number. Each field is static final with a constant initializer, so the Java
 * compiler copies its value into every class that reads it. A changed value has no effect on
 * already compiled callers until they are rebuilt. The class is abstract and has no methods, so it
 * serves only as a namespace for these values.
 */
package app.resources14;

/**
 * Names appear in alphabetical order and their values rise strictly in that same order, so no
 * value repeats. Adding an entry at its alphabetical place, with a value between its neighbours,
 * keeps that order; a duplicated value would make two names point to one resource.
 */
public abstract class AnimationIds {

    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int bell_shake = 2130771980;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771981;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771982;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771983;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771984;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771985;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771986;
    /**
     * The btn_radio_ constants come in to_on and to_off pairs matched by the rest of the name, so
     * animating one control both ways needs both members of a pair.
     */
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771987;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771988;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771989;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771990;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771991;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771992;
    /**
     * Values are not contiguous: they step by one through the entries above, then jump from
     * 2130771992 to 2130772002 here. A value therefore cannot be worked out from a neighbour's
     * position.
     */
    public static final int cycle_5 = 2130772002;
    public static final int design_bottom_sheet_slide_in = 2130772003;
    public static final int design_bottom_sheet_slide_out = 2130772004;
    public static final int design_snackbar_in = 2130772005;
    public static final int design_snackbar_out = 2130772006;
    public static final int fade_in = 2130772009;
    public static final int fade_in_400 = 2130772010;
    public static final int fade_in_instantaneous = 2130772011;
    public static final int fade_in_out_infinite = 2130772012;
    public static final int fade_out_400ms = 2130772013;
    public static final int fragment_fast_out_extra_slow_in = 2130772014;
    public static final int hold = 2130772016;
    public static final int linear_indeterminate_line1_head_interpolator = 2130772020;
    public static final int linear_indeterminate_line1_tail_interpolator = 2130772021;
    public static final int linear_indeterminate_line2_head_interpolator = 2130772022;
    public static final int linear_indeterminate_line2_tail_interpolator = 2130772023;
    public static final int m3_bottom_sheet_slide_in = 2130772024;
    public static final int m3_bottom_sheet_slide_out = 2130772025;
    public static final int m3_motion_fade_enter = 2130772026;
    public static final int m3_motion_fade_exit = 2130772027;
    public static final int m3_side_sheet_slide_in = 2130772028;
    public static final int m3_side_sheet_slide_out = 2130772029;
    public static final int mcsdk_iam_slide_in_from_bottom = 2130772030;
    public static final int mcsdk_iam_slide_in_from_top = 2130772031;
    public static final int mcsdk_iam_slide_out_from_bottom = 2130772032;
    public static final int mcsdk_iam_slide_out_from_top = 2130772033;
    public static final int mtrl_bottom_sheet_slide_in = 2130772034;
    public static final int mtrl_bottom_sheet_slide_out = 2130772035;
    public static final int mtrl_card_lowers_interpolator = 2130772036;
    public static final int pulse = 2130772040;
    public static final int shake_horizontal = 2130772041;
    public static final int slide_down = 2130772042;
    /**
     * The 300ms and 500ms slide variants are separate constants, tied together only by name, as
     * slide_in_bottom_300ms is with slide_out_bottom_300ms.
     */
    public static final int slide_in_bottom_300ms = 2130772043;
    public static final int slide_in_bottom_500ms = 2130772044;
    public static final int slide_in_left = 2130772047;
    public static final int slide_in_left_200 = 2130772048;
    public static final int slide_in_right = 2130772049;
    public static final int slide_in_up = 2130772050;
    public static final int slide_out_bottom_300ms = 2130772051;
    public static final int slide_out_bottom_500ms = 2130772052;
    public static final int slide_out_down = 2130772053;
    public static final int slide_out_left = 2130772054;
    public static final int slide_out_right = 2130772056;
    public static final int slide_up = 2130772058;

}
