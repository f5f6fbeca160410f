/*
 * Holds int constants that each name one drawable resource by a fixed id, with no methods or
 * state. Each field is static final with a literal initializer, so Java treats it as a
 * compile-time constant and copies the number into every class that reads it. Changing a value
 * here therefore has no effect on those callers until they are recompiled. Values rise strictly
 * from top to bottom, so no two fields share an id.
 */
package app.config2;

/**
 * Declared abstract with nothing but static constants, so it acts only as a namespace for them;
 * abstract blocks a direct new but does not forbid a subclass.
 */
public abstract class DrawableResources {

	/**
	 * The first block, from here to abc_vector_test, runs without gaps: 2131230771 up to
	 * 2131230849 is 79 consecutive ids for 79 fields, so each field is its predecessor plus one.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230771;

	public static final int abc_action_bar_item_background_material = 2131230772;

	public static final int abc_btn_borderless_material = 2131230773;

	public static final int abc_btn_check_material = 2131230774;

	public static final int abc_btn_check_material_anim = 2131230775;

	/**
	 * The _000 and _015 entries are separate fields with adjacent ids, such as 2131230776 and
	 * 2131230777; code that wants one of them must name it directly, because nothing here links
	 * the two.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230776;

	public static final int abc_btn_check_to_on_mtrl_015 = 2131230777;

	public static final int abc_btn_colored_material = 2131230778;

	public static final int abc_btn_default_mtrl_shape = 2131230779;

	public static final int abc_btn_radio_material = 2131230780;

	public static final int abc_btn_radio_material_anim = 2131230781;

	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230782;

	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230783;

	/**
	 * The switch entries carry five-digit suffixes 00001 and 00012 yet take adjacent ids
	 * 2131230784 and 2131230785; the suffix is only part of the name and has no bearing on the
	 * value.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230784;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230785;

	public static final int abc_cab_background_internal_bg = 2131230786;

	public static final int abc_cab_background_top_material = 2131230787;

	public static final int abc_cab_background_top_mtrl_alpha = 2131230788;

	public static final int abc_control_background_material = 2131230789;

	public static final int abc_dialog_material_background = 2131230790;

	public static final int abc_edit_text_material = 2131230791;

	public static final int abc_ic_ab_back_material = 2131230792;

	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230793;

	public static final int abc_ic_clear_material = 2131230794;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230795;

	public static final int abc_ic_go_search_api_material = 2131230796;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230797;

	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230798;

	public static final int abc_ic_menu_overflow_material = 2131230799;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230800;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230801;

	public static final int abc_ic_menu_share_mtrl_alpha = 2131230802;

	public static final int abc_ic_search_api_material = 2131230803;

	public static final int abc_ic_voice_search_api_material = 2131230804;

	/**
	 * In each holo dark and light pair the dark id sits one below the light id, for example
	 * 2131230805 and 2131230806, and the same holds for every such pair down to
	 * abc_list_selector_holo_light.
	 */
	public static final int abc_item_background_holo_dark = 2131230805;

	public static final int abc_item_background_holo_light = 2131230806;

	public static final int abc_list_divider_material = 2131230807;

	public static final int abc_list_divider_mtrl_alpha = 2131230808;

	public static final int abc_list_focused_holo = 2131230809;

	public static final int abc_list_longpressed_holo = 2131230810;

	public static final int abc_list_pressed_holo_dark = 2131230811;

	public static final int abc_list_pressed_holo_light = 2131230812;

	public static final int abc_list_selector_background_transition_holo_dark = 2131230813;

	public static final int abc_list_selector_background_transition_holo_light = 2131230814;

	public static final int abc_list_selector_disabled_holo_dark = 2131230815;

	public static final int abc_list_selector_disabled_holo_light = 2131230816;

	public static final int abc_list_selector_holo_dark = 2131230817;

	public static final int abc_list_selector_holo_light = 2131230818;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230819;

	public static final int abc_popup_background_mtrl_mult = 2131230820;

	public static final int abc_ratingbar_indicator_material = 2131230821;

	public static final int abc_ratingbar_material = 2131230822;

	public static final int abc_ratingbar_small_material = 2131230823;

	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230824;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230825;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230826;

	public static final int abc_scrubber_primary_mtrl_alpha = 2131230827;

	public static final int abc_scrubber_track_mtrl_alpha = 2131230828;

	public static final int abc_seekbar_thumb_material = 2131230829;

	public static final int abc_seekbar_tick_mark_material = 2131230830;

	public static final int abc_seekbar_track_material = 2131230831;

	public static final int abc_spinner_mtrl_am_alpha = 2131230832;

	public static final int abc_spinner_textfield_background_material = 2131230833;

	public static final int abc_star_black_48dp = 2131230834;

	public static final int abc_star_half_black_48dp = 2131230835;

	public static final int abc_switch_thumb_material = 2131230836;

	public static final int abc_switch_track_mtrl_alpha = 2131230837;

	public static final int abc_tab_indicator_material = 2131230838;

	public static final int abc_tab_indicator_mtrl_alpha = 2131230839;

	public static final int abc_text_cursor_material = 2131230840;

	/**
	 * The three text select handles take consecutive ids 2131230841 to 2131230843 in left, middle,
	 * right order.
	 */
	public static final int abc_text_select_handle_left_mtrl = 2131230841;

	public static final int abc_text_select_handle_middle_mtrl = 2131230842;

	public static final int abc_text_select_handle_right_mtrl = 2131230843;

	public static final int abc_textfield_activated_mtrl_alpha = 2131230844;

	public static final int abc_textfield_default_mtrl_alpha = 2131230845;

	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230846;

	public static final int abc_textfield_search_default_mtrl_alpha = 2131230847;

	public static final int abc_textfield_search_material = 2131230848;

	/**
	 * abc_vector_test closes the unbroken run at 2131230849; numbering resumes at 2131230875, so
	 * the 25 values 2131230850 through 2131230874 belong to no field in this class.
	 */
	public static final int abc_vector_test = 2131230849;

	public static final int avd_hide_password = 2131230875;

	public static final int avd_show_password = 2131230876;

	/**
	 * Checkbox ids run 2131230924 to 2131230927, and each static state has its _animation
	 * companion one id above it, so checked is 2131230924 and checked_to_unchecked is 2131230925.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230924;

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230925;

	public static final int btn_checkbox_unchecked_mtrl = 2131230926;

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230927;

	/**
	 * Radio ids follow the same state then animation pattern in 2131230930 to 2131230933, leaving
	 * 2131230928 and 2131230929 unused here.
	 */
	public static final int btn_radio_off_mtrl = 2131230930;

	public static final int btn_radio_off_to_on_mtrl_animation = 2131230931;

	public static final int btn_radio_on_mtrl = 2131230932;

	public static final int btn_radio_on_to_off_mtrl_animation = 2131230933;

	/**
	 * This prefixed group holds 19 consecutive ids, 2131231007 through 2131231025, and the next
	 * group continues directly from 2131231026 with another 19, so together the two fill
	 * 2131231007 to 2131231044 with no hole.
	 */
	public static final int com_facebook_auth_dialog_background = 2131231007;

	public static final int com_facebook_auth_dialog_cancel_background = 2131231008;

	public static final int com_facebook_auth_dialog_header_background = 2131231009;

	public static final int com_facebook_button_background = 2131231010;

	public static final int com_facebook_button_icon = 2131231011;

	public static final int com_facebook_button_like_background = 2131231012;

	public static final int com_facebook_button_like_icon_selected = 2131231013;

	public static final int com_facebook_close = 2131231014;

	public static final int com_facebook_favicon_blue = 2131231015;

	public static final int com_facebook_profile_picture_blank_portrait = 2131231016;

	public static final int com_facebook_profile_picture_blank_square = 2131231017;

	public static final int com_facebook_tooltip_black_background = 2131231018;

	public static final int com_facebook_tooltip_black_bottomnub = 2131231019;

	public static final int com_facebook_tooltip_black_topnub = 2131231020;

	public static final int com_facebook_tooltip_black_xout = 2131231021;

	public static final int com_facebook_tooltip_blue_background = 2131231022;

	public static final int com_facebook_tooltip_blue_bottomnub = 2131231023;

	public static final int com_facebook_tooltip_blue_topnub = 2131231024;

	public static final int com_facebook_tooltip_blue_xout = 2131231025;

	public static final int common_full_open_on_phone = 2131231026;

	/**
	 * Each sign-in button variant has its own field: dark and light, focused, normal and
	 * normal_background are all distinct ids, so a lookup by state must pick the matching constant
	 * itself.
	 */
	public static final int common_google_signin_btn_icon_dark = 2131231027;

	public static final int common_google_signin_btn_icon_dark_focused = 2131231028;

	public static final int common_google_signin_btn_icon_dark_normal = 2131231029;

	public static final int common_google_signin_btn_icon_dark_normal_background = 2131231030;

	public static final int common_google_signin_btn_icon_disabled = 2131231031;

	public static final int common_google_signin_btn_icon_light = 2131231032;

	public static final int common_google_signin_btn_icon_light_focused = 2131231033;

	public static final int common_google_signin_btn_icon_light_normal = 2131231034;

	public static final int common_google_signin_btn_icon_light_normal_background = 2131231035;

	public static final int common_google_signin_btn_text_dark = 2131231036;

	public static final int common_google_signin_btn_text_dark_focused = 2131231037;

	public static final int common_google_signin_btn_text_dark_normal = 2131231038;

	public static final int common_google_signin_btn_text_dark_normal_background = 2131231039;

	public static final int common_google_signin_btn_text_disabled = 2131231040;

	public static final int common_google_signin_btn_text_light = 2131231041;

	public static final int common_google_signin_btn_text_light_focused = 2131231042;

	public static final int common_google_signin_btn_text_light_normal = 2131231043;

	public static final int common_google_signin_btn_text_light_normal_background = 2131231044;

	/**
	 * After a gap, ids resume at 2131231070 and the five design_ entries run consecutively to
	 * 2131231074.
	 */
	public static final int design_fab_background = 2131231070;

	public static final int design_ic_visibility = 2131231071;

	public static final int design_ic_visibility_off = 2131231072;

	public static final int design_password_eye = 2131231073;

	public static final int design_snackbar_background = 2131231074;

	/**
	 * The two googleg_ ids, 2131231113 and 2131231114, sit alone between wider gaps.
	 */
	public static final int googleg_disabled_color_18 = 2131231113;

	public static final int googleg_standard_color_18 = 2131231114;

	/**
	 * From here the icon ids are sparse: 2131231221, 2131231317, a run of 2131231351 to
	 * 2131231354, then 2131231398, so fields that sit next to each other in the file are not
	 * neighbours by value.
	 */
	public static final int ic_clock_black_24dp = 2131231221;

	public static final int ic_keyboard_black_24dp = 2131231317;

	public static final int ic_mtrl_checked_circle = 2131231351;

	public static final int ic_mtrl_chip_checked_black = 2131231352;

	public static final int ic_mtrl_chip_checked_circle = 2131231353;

	public static final int ic_mtrl_chip_close_circle = 2131231354;

	public static final int ic_push_logo = 2131231398;

	/**
	 * The material_ and mcsdk_ entries share one consecutive run, 2131231521 through 2131231532,
	 * which is twelve ids across the two prefixes.
	 */
	public static final int material_cursor_drawable = 2131231521;

	public static final int material_ic_calendar_black_24dp = 2131231522;

	public static final int material_ic_clear_black_24dp = 2131231523;

	public static final int material_ic_edit_black_24dp = 2131231524;

	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231525;

	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231526;

	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231527;

	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231528;

	public static final int material_ic_menu_arrow_down_black_24dp = 2131231529;

	public static final int material_ic_menu_arrow_up_black_24dp = 2131231530;

	public static final int mcsdk_iam_close_btn = 2131231531;

	public static final int mcsdk_iam_ic_close = 2131231532;

	/**
	 * The mtrl_ block is only partly contiguous: 2131231552 to 2131231556, then 2131231560,
	 * 2131231563 and 2131231577, which is followed directly by navigation_empty_icon at
	 * 2131231578.
	 */
	public static final int mtrl_dialog_background = 2131231552;

	public static final int mtrl_dropdown_arrow = 2131231553;

	public static final int mtrl_ic_arrow_drop_down = 2131231554;

	public static final int mtrl_ic_arrow_drop_up = 2131231555;

	public static final int mtrl_ic_cancel = 2131231556;

	public static final int mtrl_ic_error = 2131231560;

	public static final int mtrl_popupmenu_background = 2131231563;

	public static final int mtrl_tabs_default_indicator = 2131231577;

	public static final int navigation_empty_icon = 2131231578;

	/**
	 * notification_action_background through notify_panel_notification_icon_bg form one
	 * consecutive run, 2131231579 to 2131231590, which is twelve ids.
	 */
	public static final int notification_action_background = 2131231579;

	public static final int notification_bg = 2131231580;

	public static final int notification_bg_low = 2131231581;

	public static final int notification_bg_low_normal = 2131231582;

	public static final int notification_bg_low_pressed = 2131231583;

	public static final int notification_bg_normal = 2131231584;

	public static final int notification_bg_normal_pressed = 2131231585;

	public static final int notification_icon_background = 2131231586;

	public static final int notification_template_icon_bg = 2131231587;

	public static final int notification_template_icon_low_bg = 2131231588;

	public static final int notification_tile_bg = 2131231589;

	public static final int notify_panel_notification_icon_bg = 2131231590;

	/**
	 * test_level_drawable stands apart at 2131231863, well past the notification run, and the two
	 * tooltip frames take 2131231870 and 2131231871; the last field holds the largest id in the
	 * class.
	 */
	public static final int test_level_drawable = 2131231863;

	public static final int tooltip_frame_dark = 2131231870;

	public static final int tooltip_frame_light = 2131231871;
}
