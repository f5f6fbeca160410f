/*
 * Maps names to fixed int values, one public static final int field per drawable, with no methods
 * and no instance state; the class is abstract, so it cannot be instantiated itself. Most fields
 * are constant variables initialized inline, so the compiler copies their values into every class
 * that reads them. The rest are blank finals, and the static initializer at the end assigns them
 * once, when the class is initialized, so readers load them at run time. In this listing the
 * values rise strictly down the declarations, including those set in the static block.
 */
package app.resources9;

/**
 * Resource ids of the application's drawables.
 */
public abstract class DrawableIds {

  /**
   * Being static final with a constant initializer, this field and every other inline-initialized
   * field here is a constant variable. javac copies 2131230771 straight into each class that reads
   * it, so a changed value reaches an already compiled reader only after that reader is recompiled
   * too.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230771;
  public static final int abc_action_bar_item_background_material = 2131230772;
  public static final int abc_btn_borderless_material = 2131230773;
  /**
   * Values rise strictly with no repeats, so two fields never compare equal with ==. For example,
   * abc_btn_check_material is 2131230774 and the next field is 2131230775.
   */
  public static final int abc_btn_check_material = 2131230774;
  public static final int abc_btn_check_material_anim = 2131230775;
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230776;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230777;
  public static final int abc_btn_colored_material = 2131230778;
  public static final int abc_btn_default_mtrl_shape = 2131230779;
  public static final int abc_btn_radio_material = 2131230780;
  public static final int abc_btn_radio_material_anim = 2131230781;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230782;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230783;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230784;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230785;
  public static final int abc_cab_background_internal_bg = 2131230786;
  public static final int abc_cab_background_top_material = 2131230787;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230788;
  public static final int abc_control_background_material = 2131230789;
  public static final int abc_dialog_material_background = 2131230790;
  public static final int abc_edit_text_material = 2131230791;
  public static final int abc_ic_ab_back_material = 2131230792;
  /**
   * Values do not have to be contiguous: this run goes 2131230792, 2131230793, 2131230794 here,
   * but later ones skip, for example alert_icon at 2131230853 after 2131230851. Code that steps
   * from one id to the next by adding 1 cannot reach every field.
   */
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
  public static final int abc_text_select_handle_left_mtrl = 2131230841;
  public static final int abc_text_select_handle_middle_mtrl = 2131230842;
  public static final int abc_text_select_handle_right_mtrl = 2131230843;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230844;
  public static final int abc_textfield_default_mtrl_alpha = 2131230845;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230846;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230847;
  public static final int abc_textfield_search_material = 2131230848;
  public static final int abc_vector_test = 2131230849;
  public static final int add_cpf_credit_conditions = 2131230850;
  /**
   * First blank final: it has no initializer, and Java requires the static block below to assign
   * it exactly once (2131230851). Deleting that assignment, or adding a second one, is a compile
   * error.
   */
  public static final int alert_button_home_bg;
  /**
   * alert_icon is 2131230853, two above the 2131230851 that the static block gives
   * alert_button_home_bg on the line before. The sorted order therefore only shows when
   * declarations and static assignments are read together.
   */
  public static final int alert_icon = 2131230853;
  public static final int alert_tag_bg = 2131230855;
  public static final int alert_touch_point_bg = 2131230856;
  public static final int arrow = 2131230859;
  public static final int arrow_chevron_left = 2131230864;
  public static final int arrow_down = 2131230865;
  public static final int avaliar_persona = 2131230874;
  public static final int avd_hide_password = 2131230875;
  public static final int avd_show_password = 2131230876;
  public static final int ayp_background_item_selected = 2131230877;
  public static final int ayp_drop_shadow_bottom = 2131230878;
  public static final int ayp_drop_shadow_top = 2131230879;
  public static final int ayp_ic_fullscreen_24dp = 2131230880;
  public static final int ayp_ic_fullscreen_exit_24dp = 2131230881;
  public static final int ayp_ic_menu_24dp = 2131230882;
  public static final int ayp_ic_pause_36dp = 2131230883;
  public static final int ayp_ic_play_36dp = 2131230884;
  public static final int ayp_ic_youtube_24dp = 2131230885;
  public static final int ayp_shape_rounded_corners = 2131230886;
  public static final int bestdeals_hero = 2131230889;
  public static final int bg_bnpl_new = 2131230893;
  public static final int bottom_sheet_dialog_corners = 2131230919;
  public static final int bottom_sheet_dialog_corners2 = 2131230920;
  public static final int bottom_sheet_dialog_corners3 = 2131230921;
  public static final int btn_checkbox_checked_mtrl = 2131230924;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230925;
  public static final int btn_checkbox_unchecked_mtrl = 2131230926;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230927;
  public static final int btn_clear = 2131230928;
  public static final int btn_radio_off_mtrl = 2131230930;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230931;
  public static final int btn_radio_on_mtrl = 2131230932;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230933;
  /**
   * button_primary, button_secondary, button_support and button_tertiary are blank finals; the
   * static block sets them to 2131230934, 2131230936, 2131230937 and 2131230938. Their
   * declarations here show no value at all.
   */
  public static final int button_primary;
  /**
   * button_save is inline (2131230935) even though its neighbours are blank finals. Unlike them,
   * it can serve as a switch case label or an annotation element value, and its value is compiled
   * into readers.
   */
  public static final int button_save = 2131230935;
  public static final int button_secondary;
  public static final int button_support;
  public static final int button_tertiary;
  public static final int cadeado_icon = 2131230941;
  public static final int cancelado = 2131230944;
  public static final int cat_prod_sponsored_offer_details_cta = 2131230962;
  public static final int cat_prod_sponsored_offer_go_to_store_bg = 2131230963;
  public static final int cat_prod_sponsored_offer_label = 2131230964;
  public static final int check = 2131230979;
  public static final int checkout_seta = 2131230992;
  public static final int circle = 2131230995;
  public static final int circle_background = 2131230996;
  public static final int circle_stroke_bg = 2131230999;
  public static final int circle_up = 2131231000;
  public static final int collapse = 2131231006;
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
  public static final int copy_frame = 2131231047;
  public static final int credit_btn_disabled = 2131231055;
  public static final int credit_btn_enable = 2131231056;
  public static final int custom_blue_horizontal_progressbar = 2131231060;
  public static final int custom_thumb = 2131231061;
  public static final int custom_track = 2131231062;
  public static final int deals = 2131231063;
  public static final int default_button = 2131231064;
  public static final int degrade_bar = 2131231069;
  public static final int design_fab_background = 2131231070;
  public static final int design_ic_visibility = 2131231071;
  public static final int design_ic_visibility_off = 2131231072;
  public static final int design_password_eye = 2131231073;
  public static final int design_snackbar_background = 2131231074;
  public static final int dot_selector = 2131231084;
  public static final int dunnoface = 2131231087;
  /**
   * As a blank final, editorial_tag (2131231088 from the static block) is not a constant
   * expression. A switch that uses it as a case label, or an annotation that names it, does not
   * compile, so such code must use an inline field instead.
   */
  public static final int editorial_tag;
  public static final int erro = 2131231093;
  public static final int error_ilustration_default = 2131231095;
  public static final int favorites_toast_bg = 2131231103;
  public static final int feedback_toast = 2131231107;
  public static final int freight_shape_button = 2131231110;
  public static final int full_degrade_bar = 2131231111;
  public static final int googleg_disabled_color_18 = 2131231113;
  public static final int googleg_standard_color_18 = 2131231114;
  public static final int guiness_price_ballon = 2131231117;
  public static final int heart_fill = 2131231120;
  /**
   * Reading heart_outline from another class triggers initialization of this class, because its
   * value is fetched at run time. Reading heart_fill on the line before does not, since 2131231120
   * is already compiled into the reader.
   */
  public static final int heart_outline;
  /**
   * ic_alert_active gets 2131231140 in the static block, and the inline ic_alert_active_white that
   * follows is 2131231141. The pair are adjacent numbers even though their values are set in
   * different places.
   */
  public static final int ic_alert_active;
  public static final int ic_alert_active_white = 2131231141;
  public static final int ic_alert_empty = 2131231144;
  public static final int ic_alert_full = 2131231145;
  public static final int ic_alert_full_blue = 2131231146;
  /**
   * ic_alert_outline gets 2131231148 from the static block; the inline ic_alert_outline_active
   * right after it is 2131231149.
   */
  public static final int ic_alert_outline;
  public static final int ic_alert_outline_active = 2131231149;
  public static final int ic_alert_outline_black = 2131231150;
  public static final int ic_alert_success = 2131231151;
  public static final int ic_alerts_settings = 2131231153;
  public static final int ic_arrow_back_black_24 = 2131231154;
  public static final int ic_arrow_down_lp = 2131231156;
  public static final int ic_arrow_toolbar = 2131231161;
  public static final int ic_arrow_tooltip = 2131231162;
  public static final int ic_balao = 2131231165;
  public static final int ic_banner_wallet = 2131231170;
  public static final int ic_billet = 2131231171;
  public static final int ic_brand_icon = 2131231179;
  public static final int ic_brand_icon_white = 2131231180;
  public static final int ic_button_less = 2131231181;
  public static final int ic_button_more = 2131231182;
  public static final int ic_card = 2131231186;
  public static final int ic_cashback_active = 2131231190;
  public static final int ic_cashback_inactive = 2131231198;
  public static final int ic_cashback_warnning = 2131231203;
  public static final int ic_chats = 2131231205;
  public static final int ic_check_all = 2131231207;
  public static final int ic_check_success = 2131231210;
  public static final int ic_clear_black_24 = 2131231219;
  public static final int ic_clock_black_24dp = 2131231221;
  public static final int ic_clock_outline_black = 2131231222;
  public static final int ic_clock_outline_gray = 2131231223;
  public static final int ic_close = 2131231225;
  public static final int ic_close_btn = 2131231227;
  public static final int ic_close_dark_btn = 2131231228;
  public static final int ic_close_dialog = 2131231229;
  public static final int ic_close_tooltip = 2131231231;
  public static final int ic_close_white_btn = 2131231233;
  public static final int ic_coin = 2131231234;
  /**
   * Blank final set to 2131231238 in the static block, which places it between ic_coin
   * (2131231234) and ic_credit (2131231243).
   */
  public static final int ic_cons_circle_outline;
  public static final int ic_credit = 2131231243;
  public static final int ic_cupom_outline = 2131231245;
  public static final int ic_cupon_tab = 2131231246;
  public static final int ic_currency = 2131231247;
  public static final int ic_currency_empty = 2131231248;
  public static final int ic_down_arrows = 2131231254;
  public static final int ic_equal = 2131231265;
  public static final int ic_error_outline = 2131231266;
  public static final int ic_exclamation = 2131231267;
  public static final int ic_expandable_view_button = 2131231269;
  public static final int ic_external_link = 2131231274;
  public static final int ic_facebook_logo = 2131231277;
  public static final int ic_fire = 2131231293;
  public static final int ic_google_logo = 2131231297;
  /**
   * ic_heart_bold and ic_heart_fill are consecutive blank finals, set to 2131231300 and
   * 2131231301. They fall between ic_google_logo at 2131231297 and ic_historico at 2131231303.
   */
  public static final int ic_heart_bold;
  public static final int ic_heart_fill;
  public static final int ic_historico = 2131231303;
  public static final int ic_home_mic = 2131231305;
  public static final int ic_home_video_play = 2131231306;
  public static final int ic_info_circle_outline = 2131231314;
  public static final int ic_keyboard_black_24dp = 2131231317;
  public static final int ic_launcher_foreground = 2131231318;
  public static final int ic_like_black = 2131231321;
  public static final int ic_line_chart_down = 2131231322;
  public static final int ic_location = 2131231323;
  public static final int ic_lock = 2131231324;
  public static final int ic_logout = 2131231328;
  public static final int ic_m3_chip_check = 2131231330;
  public static final int ic_m3_chip_checked_circle = 2131231331;
  public static final int ic_m3_chip_close = 2131231332;
  public static final int ic_mail_login_option = 2131231334;
  public static final int ic_menu_back = 2131231337;
  public static final int ic_menu_cancel_search = 2131231338;
  /**
   * Blank final set to 2131231339, one above ic_menu_cancel_search (2131231338) and one below
   * ic_menu_share (2131231340). Only this member of the run is read at run time.
   */
  public static final int ic_menu_save_active;
  public static final int ic_menu_share = 2131231340;
  public static final int ic_mgm = 2131231343;
  public static final int ic_minus = 2131231349;
  public static final int ic_mkp_wallet = 2131231350;
  public static final int ic_mtrl_checked_circle = 2131231351;
  public static final int ic_mtrl_chip_checked_black = 2131231352;
  public static final int ic_mtrl_chip_checked_circle = 2131231353;
  public static final int ic_mtrl_chip_close_circle = 2131231354;
  public static final int ic_no_data = 2131231356;
  public static final int ic_notification = 2131231359;
  public static final int ic_pix = 2131231377;
  public static final int ic_play_arrow = 2131231380;
  public static final int ic_plus = 2131231382;
  public static final int ic_price_suggestion_bad = 2131231385;
  public static final int ic_price_suggestion_best = 2131231386;
  public static final int ic_price_suggestion_good = 2131231387;
  public static final int ic_price_suggestion_great = 2131231388;
  public static final int ic_price_suggestion_middle_best = 2131231392;
  public static final int ic_privacy = 2131231393;
  /**
   * Blank final set to 2131231396 in the static block; it is paired by name with
   * ic_cons_circle_outline, which is set to 2131231238 there.
   */
  public static final int ic_pros_circle_outline;
  public static final int ic_push_logo = 2131231398;
  public static final int ic_recommend = 2131231403;
  public static final int ic_right_arrow_blue = 2131231411;
  public static final int ic_right_arrow_grey = 2131231412;
  public static final int ic_saldaopechincha = 2131231413;
  /**
   * ic_save_inactive (2131231414) and ic_search (2131231415) are blank finals. The inline
   * ic_search_black_24 that follows continues at 2131231416.
   */
  public static final int ic_save_inactive;
  public static final int ic_search;
  public static final int ic_search_black_24 = 2131231416;
  public static final int ic_search_cashback_icon = 2131231417;
  public static final int ic_search_tab = 2131231423;
  /**
   * Blank final set to 2131231424, one above the inline ic_search_tab at 2131231423.
   */
  public static final int ic_secondary_brand_icon;
  public static final int ic_settings_order = 2131231427;
  public static final int ic_settings_user = 2131231428;
  public static final int ic_share_bold = 2131231430;
  public static final int ic_star_empty = 2131231432;
  public static final int ic_star_full = 2131231433;
  public static final int ic_star_half = 2131231434;
  public static final int ic_star_home = 2131231435;
  public static final int ic_switch_off = 2131231436;
  public static final int ic_switch_on = 2131231437;
  public static final int ic_tag_outline = 2131231441;
  public static final int ic_tooltip_balloon = 2131231444;
  public static final int ic_tooltip_box = 2131231445;
  /**
   * ic_trending_up (2131231450) and ic_wallet_helper (2131231466, three lines down) are blank
   * finals set in the static block. Their neighbours are inline constants.
   */
  public static final int ic_trending_up;
  public static final int ic_user = 2131231455;
  public static final int ic_wallet_banner_bg = 2131231461;
  public static final int ic_wallet_helper;
  public static final int ic_warning_login = 2131231469;
  public static final int icon_close = 2131231480;
  public static final int icon_logo = 2131231481;
  public static final int icon_pan = 2131231482;
  public static final int image_placeholder = 2131231486;
  public static final int img_credit_dialog = 2131231487;
  public static final int line_dotted = 2131231494;
  public static final int list_divider = 2131231495;
  /**
   * The four login_ fields are blank finals set to 2131231498, 2131231499, 2131231501 and
   * 2131231502. All four are read from this class at run time rather than compiled into readers.
   */
  public static final int login_cta;
  public static final int login_cta_user_account;
  public static final int login_wallet;
  public static final int login_wallet_hero;
  public static final int lowest_price_seal_bg = 2131231505;
  public static final int lowest_price_seal_brand_extra1_bg = 2131231506;
  public static final int m3_appbar_background = 2131231507;
  public static final int m3_avd_hide_password = 2131231508;
  public static final int m3_avd_show_password = 2131231509;
  public static final int m3_password_eye = 2131231510;
  public static final int m3_popupmenu_background_overlay = 2131231511;
  public static final int m3_radiobutton_ripple = 2131231512;
  public static final int m3_selection_control_ripple = 2131231513;
  public static final int m3_tabs_background = 2131231514;
  public static final int m3_tabs_line_indicator = 2131231515;
  public static final int m3_tabs_rounded_line_indicator = 2131231516;
  public static final int m3_tabs_transparent_background = 2131231517;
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
  public static final int mgm_ilustration = 2131231537;
  public static final int mtrl_bottomsheet_drag_handle = 2131231541;
  public static final int mtrl_checkbox_button = 2131231542;
  public static final int mtrl_checkbox_button_checked_unchecked = 2131231543;
  public static final int mtrl_checkbox_button_icon = 2131231544;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231545;
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231546;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231547;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231548;
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231549;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231550;
  public static final int mtrl_checkbox_button_unchecked_checked = 2131231551;
  public static final int mtrl_dialog_background = 2131231552;
  public static final int mtrl_dropdown_arrow = 2131231553;
  public static final int mtrl_ic_arrow_drop_down = 2131231554;
  public static final int mtrl_ic_arrow_drop_up = 2131231555;
  public static final int mtrl_ic_cancel = 2131231556;
  public static final int mtrl_ic_check_mark = 2131231557;
  public static final int mtrl_ic_checkbox_checked = 2131231558;
  public static final int mtrl_ic_checkbox_unchecked = 2131231559;
  public static final int mtrl_ic_error = 2131231560;
  public static final int mtrl_ic_indeterminate = 2131231561;
  public static final int mtrl_navigation_bar_item_background = 2131231562;
  public static final int mtrl_popupmenu_background = 2131231563;
  public static final int mtrl_popupmenu_background_overlay = 2131231564;
  public static final int mtrl_switch_thumb = 2131231565;
  public static final int mtrl_switch_thumb_checked = 2131231566;
  public static final int mtrl_switch_thumb_checked_pressed = 2131231567;
  public static final int mtrl_switch_thumb_checked_unchecked = 2131231568;
  public static final int mtrl_switch_thumb_pressed = 2131231569;
  public static final int mtrl_switch_thumb_pressed_checked = 2131231570;
  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231571;
  public static final int mtrl_switch_thumb_unchecked = 2131231572;
  public static final int mtrl_switch_thumb_unchecked_checked = 2131231573;
  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231574;
  public static final int mtrl_switch_track = 2131231575;
  public static final int mtrl_switch_track_decoration = 2131231576;
  public static final int mtrl_tabs_default_indicator = 2131231577;
  public static final int navigation_empty_icon = 2131231578;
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
  public static final int oval_image_yellow = 2131231603;
  public static final int pill_bg = 2131231609;
  public static final int product_discount_tag = 2131231627;
  public static final int product_review_start_empty = 2131231637;
  /**
   * Blank final set to 2131231638, between product_review_start_empty (2131231637) and
   * rating_texteditor_border (2131231639).
   */
  public static final int ranking_tag;
  public static final int rating_texteditor_border = 2131231639;
  public static final int rating_texteditor_error_border = 2131231640;
  public static final int recommend_float_button = 2131231642;
  public static final int ripple_login_user_name = 2131231645;
  public static final int ripple_oval = 2131231646;
  public static final int ripple_oval_and_rectcompat = 2131231647;
  public static final int ripple_rectangle_checkout_bg = 2131231649;
  public static final int ripple_rectangle_checkout_offer = 2131231650;
  public static final int ripple_rectangle_gray_tabbed = 2131231652;
  public static final int ripple_rectangle_neutral_high_light = 2131231653;
  public static final int ripple_rectangle_purple = 2131231654;
  public static final int ripple_rectangle_purple_light_w_corners = 2131231655;
  public static final int ripple_rectangle_purple_w_corners = 2131231656;
  public static final int ripple_rectangle_transparent_white = 2131231657;
  public static final int ripple_rectangle_w_corners_3dp_white_stroke = 2131231658;
  public static final int ripple_rectangle_w_corners_blue = 2131231659;
  public static final int ripple_rectangle_w_corners_flavor = 2131231660;
  public static final int ripple_rectangle_w_corners_green = 2131231661;
  public static final int ripple_rectangle_w_corners_white = 2131231662;
  public static final int ripple_rectangle_w_corners_white__stroke_blue = 2131231663;
  public static final int ripple_rectangle_w_corners_white__stroke_gray = 2131231664;
  public static final int ripple_rectangle_white = 2131231665;
  public static final int rounded_layout = 2131231669;
  /**
   * score_bg, score_high_bg and score_low_bg are blank finals set to the consecutive values
   * 2131231671, 2131231672 and 2131231673. seal_bg_cashback continues inline at 2131231674.
   */
  public static final int score_bg;
  public static final int score_high_bg;
  public static final int score_low_bg;
  public static final int seal_bg_cashback = 2131231674;
  public static final int seal_bg_cashback_prod_value = 2131231675;
  public static final int seal_shipping = 2131231676;
  public static final int shadow_bottom = 2131231692;
  public static final int shadow_right_bottom = 2131231693;
  public static final int shape_button_blue = 2131231698;
  public static final int shape_button_disable = 2131231699;
  public static final int shape_button_rounded_blue = 2131231700;
  /**
   * Both shape_cashback_account_balance_ fields are blank finals, at 2131231702 and 2131231703.
   */
  public static final int shape_cashback_account_balance_bg;
  public static final int shape_cashback_account_balance_bg_active;
  public static final int shape_corner_blue = 2131231707;
  public static final int shape_corner_bold_stroke_gray = 2131231708;
  public static final int shape_corner_grey = 2131231711;
  public static final int shape_corner_grey_large = 2131231712;
  public static final int shape_corner_red_filled = 2131231713;
  public static final int shape_corner_solid_blue = 2131231715;
  public static final int shape_corner_solid_grey = 2131231716;
  public static final int shape_corner_solid_high_medium = 2131231717;
  public static final int shape_corner_solid_stroke_gray = 2131231718;
  public static final int shape_corner_stroke_blue = 2131231720;
  public static final int shape_corner_stroke_grey = 2131231721;
  public static final int shape_corner_stroke_high_light = 2131231722;
  public static final int shape_corner_stroke_primary = 2131231724;
  public static final int shape_corner_stroke_primary_medium = 2131231725;
  /**
   * shape_corner_white (2131231726) and the three shape_expert_credencials_tested_ fields below it
   * (2131231730, 2131231731, 2131231732) are blank finals. The inline
   * shape_oval_black_stroke_cashback then resumes at 2131231744.
   */
  public static final int shape_corner_white;
  public static final int shape_expert_credencials_tested_bad_bg;
  public static final int shape_expert_credencials_tested_bg;
  public static final int shape_expert_credencials_tested_good_bg;
  public static final int shape_oval_black_stroke_cashback = 2131231744;
  public static final int shape_oval_grey_stroke_cashback = 2131231755;
  public static final int shape_oval_white = 2131231769;
  public static final int shape_price_sugestion_ballon = 2131231772;
  public static final int shape_rect_rounded_transp_grey_border_8dp = 2131231773;
  public static final int shape_rectangle_blue_w_corners = 2131231774;
  public static final int shape_rectangle_corner_8dp_stroke_brand_extra1 = 2131231782;
  public static final int shape_rectangle_corner_8dp_stroke_grey = 2131231783;
  public static final int shape_rectangle_corner_8dp_stroke_secondary = 2131231784;
  public static final int shape_rectangle_corner_8dp_stroke_white = 2131231785;
  public static final int shape_rectangle_corner_top = 2131231786;
  public static final int shape_rectangle_corner_yellow = 2131231787;
  public static final int shape_rectangle_rounded_black_with_alpha = 2131231791;
  public static final int shape_rectangle_rounded_transparent_w_grey_border = 2131231792;
  public static final int shape_rectangle_rounded_yellow = 2131231793;
  public static final int shape_rectangle_secondary_w_6dp_corners = 2131231794;
  public static final int shape_rectangle_w_corners_12dp_white = 2131231796;
  public static final int shape_rectangle_w_corners_blue = 2131231799;
  public static final int shape_rectangle_w_corners_checkout_bg = 2131231801;
  public static final int shape_rectangle_w_corners_flavor_light = 2131231805;
  public static final int shape_rectangle_w_corners_flavor_primary = 2131231806;
  public static final int shape_rectangle_w_corners_flavors_primary = 2131231807;
  public static final int shape_rectangle_w_corners_gray = 2131231809;
  public static final int shape_rectangle_w_corners_purple = 2131231816;
  public static final int shape_rectangle_w_corners_white = 2131231819;
  public static final int shape_rectangle_w_round_corners_red = 2131231820;
  public static final int shape_rectangle_white = 2131231821;
  public static final int shape_rectangle_white_corners_4dp_grey_9b = 2131231822;
  public static final int shape_rectangle_white_w_black_border = 2131231823;
  public static final int shape_rectangle_white_w_corners_blue_border = 2131231824;
  public static final int shape_rectangle_white_w_corners_white_border = 2131231825;
  public static final int shape_rectangle_white_w_orange_border = 2131231826;
  public static final int shape_rectangle_yellow_w_black_border = 2131231827;
  public static final int shape_round_corner_gray_rectangle = 2131231829;
  /**
   * Blank final set to 2131231830, between the inline 2131231829 above and 2131231831 below.
   */
  public static final int shape_round_corner_rectangle;
  public static final int shape_rounded_border = 2131231831;
  public static final int shape_sponsored_label_frame = 2131231836;
  public static final int shape_sponsored_offer_frame = 2131231837;
  public static final int shape_sponsored_title_frame = 2131231838;
  public static final int shape_toast = 2131231839;
  public static final int shape_triangle_blue_bottom = 2131231842;
  public static final int shape_triangle_yellow = 2131231843;
  public static final int shape_wallet_card_gray = 2131231844;
  public static final int shape_wallet_update_info = 2131231845;
  public static final int share_button = 2131231849;
  public static final int star_empty = 2131231857;
  public static final int star_full = 2131231858;
  public static final int star_half = 2131231859;
  public static final int switch_alert = 2131231862;
  public static final int test_level_drawable = 2131231863;
  public static final int to_agree_btn_bg = 2131231867;
  public static final int toolbar_close_btn = 2131231868;
  public static final int tooltip_frame_dark = 2131231870;
  public static final int tooltip_frame_light = 2131231871;
  public static final int truck_white = 2131231875;
  public static final int update_complete = 2131231876;
  /**
   * The three validation_field_ fields close the list as blank finals (2131231878, 2131231879,
   * 2131231880). The largest value in the class, 2131231880, is still positive and 16251767 below
   * Integer.MAX_VALUE.
   */
  public static final int validation_field_bg;
  public static final int validation_field_error_bg;
  public static final int validation_field_selected_bg;

  // Assigned here rather than inline, so these ids are not compile-time constants.
  static {
    // Runs once, when the class is initialized, for example on the first read of any blank final
    // above. It calls no method and reads no field, so no other code runs in the middle of it, and
    // no reader in this thread can see these fields at their default 0. The order of the
    // assignments does not matter, because none depends on another.
    alert_button_home_bg = 2131230851;
    // The button_ assignments skip 2131230935, which belongs to the inline button_save declared
    // between them.
    button_primary = 2131230934;
    button_secondary = 2131230936;
    button_support = 2131230937;
    button_tertiary = 2131230938;
    // Each assignment here must match a blank final declared above. Adding a declaration without
    // an assignment here, or assigning a field that is already initialized inline, fails to
    // compile.
    editorial_tag = 2131231088;
    heart_outline = 2131231121;
    ic_alert_active = 2131231140;
    ic_alert_outline = 2131231148;
    ic_cons_circle_outline = 2131231238;
    ic_heart_bold = 2131231300;
    ic_heart_fill = 2131231301;
    ic_menu_save_active = 2131231339;
    ic_pros_circle_outline = 2131231396;
    ic_save_inactive = 2131231414;
    ic_search = 2131231415;
    ic_secondary_brand_icon = 2131231424;
    ic_trending_up = 2131231450;
    ic_wallet_helper = 2131231466;
    // login_cta and login_cta_user_account are consecutive (2131231498, 2131231499), but
    // login_wallet jumps to 2131231501.
    login_cta = 2131231498;
    login_cta_user_account = 2131231499;
    login_wallet = 2131231501;
    login_wallet_hero = 2131231502;
    ranking_tag = 2131231638;
    // score_bg, score_high_bg and score_low_bg are assigned three consecutive values, 2131231671
    // to 2131231673.
    score_bg = 2131231671;
    score_high_bg = 2131231672;
    score_low_bg = 2131231673;
    shape_cashback_account_balance_bg = 2131231702;
    shape_cashback_account_balance_bg_active = 2131231703;
    shape_corner_white = 2131231726;
    // The three shape_expert_credencials_tested_ assignments are consecutive (2131231730 to
    // 2131231732) and follow shape_corner_white at 2131231726.
    shape_expert_credencials_tested_bad_bg = 2131231730;
    shape_expert_credencials_tested_bg = 2131231731;
    shape_expert_credencials_tested_good_bg = 2131231732;
    shape_round_corner_rectangle = 2131231830;
    // Last assignments: validation_field_bg, validation_field_error_bg and
    // validation_field_selected_bg get 2131231878, 2131231879 and 2131231880, the three highest
    // values in the class.
    validation_field_bg = 2131231878;
    validation_field_error_bg = 2131231879;
    validation_field_selected_bg = 2131231880;
  }
}
