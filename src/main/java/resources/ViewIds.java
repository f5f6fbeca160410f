/*
 * Collects integer view resource ids under one abstract holder so other code can name them as
 * ViewIds fields. Every member is a public static final int and there are no methods or instance
 * state; being abstract, the class itself is never instantiated. Most fields are literal numbers,
 * which Java treats as constant variables: compilers copy the number into each caller, and the
 * values stay fixed even if the generated R.id numbering changes. The closing block instead copies
 * fields of the imported R class, so those entries follow whatever the build generates.
 */
package resources;

import com.galsalin.zoomandroid.R;

/**
 * Resource ids of views.
 */
public abstract class ViewIds {

  
  /**
   * ALWAYS opens a block of capitalised names that climbs in value up to ZIP at 2131361833.
   * Capitalised names come before every lower-case name because the fields largely follow ASCII
   * name order, where 'A' to 'Z' precede 'a' to 'z'. Each literal field here is a constant
   * variable, so it can stand as a switch case label.
   */
  public static final int ALWAYS = 2131361793;

  /**
   * BOTTOM_END and BOTTOM_START hold the neighbouring values 2131361794 and 2131361795. As with
   * TOP_END and TOP_START further down, the END name sorts first and takes the lower number.
   */
  public static final int BOTTOM_END = 2131361794;

  public static final int BOTTOM_START = 2131361795;

  /**
   * Values in this class are not contiguous: BOTTOM_START is 2131361795 and CNPJ is 2131361797, so
   * no field can be reached by adding a fixed offset to its neighbour's value.
   */
  public static final int CNPJ = 2131361797;

  public static final int COLLAPSED = 2131361798;

  /**
   * CPF (2131361799) and cpf (2131362997) are two separate fields because Java names are
   * case-sensitive. Writing the wrong case still compiles but yields the other number.
   */
  public static final int CPF = 2131361799;

  /**
   * DATE has no lower-case twin; date_form, the nearest lower-case name, is the separate value
   * 2131363051.
   */
  public static final int DATE = 2131361803;

  public static final int DEFAULT = 2131361804;

  public static final int EXTENDED = 2131361805;

  /**
   * LARGE (2131361807) and large (2131363602) differ only in case and hold unrelated values, so
   * the two cannot be swapped for one another.
   */
  public static final int LARGE = 2131361807;

  /**
   * NEVER (2131361810) and never_display (2131363897) are unrelated ids even though their names
   * overlap.
   */
  public static final int NEVER = 2131361810;

  public static final int NO_DEBUG = 2131361811;

  /**
   * OVER and UNDER sit at 2131361812 and 2131361831; they share no value with the over or under
   * parts of longer names later on.
   */
  public static final int OVER = 2131361812;

  /**
   * PRIMARY, SECONDARY and TERTIARY take 2131361813, 2131361819 and 2131361828. primary_button and
   * secondary_button further down are separate ids at 2131364153 and 2131364625.
   */
  public static final int PRIMARY = 2131361813;

  /**
   * ProdHistory and ProdOverview are the only mixed-case names in the capitalised block. They take
   * 2131361814 and 2131361815, between PRIMARY and RG, because 'r' after 'P' sorts after 'R' in
   * 'PRIMARY'.
   */
  public static final int ProdHistory = 2131361814;

  public static final int ProdOverview = 2131361815;

  /**
   * RG (2131361816) and rg (2131364457) are distinct fields; rg is the stem of its own rg_content,
   * rg_edit, rg_form and rg_label group.
   */
  public static final int RG = 2131361816;

  public static final int SCREEN_NAME = 2131361818;

  public static final int SECONDARY = 2131361819;

  /**
   * SELECTED (2131361820) and selected (2131364636) differ only in case and are two different
   * numbers.
   */
  public static final int SELECTED = 2131361820;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take the consecutive values 2131361822 to 2131361824.
   */
  public static final int SHOW_ALL = 2131361822;

  public static final int SHOW_PATH = 2131361823;

  public static final int SHOW_PROGRESS = 2131361824;

  /**
   * SMALL (2131361825) and small (2131364719) are separate ids, like the LARGE and large pair.
   */
  public static final int SMALL = 2131361825;

  public static final int SUPPORT = 2131361826;

  public static final int TERTIARY = 2131361828;

  /**
   * TOP_END and TOP_START hold 2131361829 and 2131361830, mirroring BOTTOM_END and BOTTOM_START.
   */
  public static final int TOP_END = 2131361829;

  public static final int TOP_START = 2131361830;

  public static final int UNDER = 2131361831;

  /**
   * ZIP, at 2131361833, closes the capitalised block; zip_form is a separate id at 2131365294.
   */
  public static final int ZIP = 2131361833;

  /**
   * accelerate, at 2131361836, is the first lower-case name. decelerate and decelerateAndComplete
   * are far away at 2131363054 and 2131363055.
   */
  public static final int accelerate = 2131361836;

  public static final int accessibility_action_clickable_span = 2131361837;

  /**
   * The 32 accessibility_custom_action fields fill 2131361838 through 2131361869 without a gap,
   * but in text order of the suffix, not numeric order: _1 is 2131361839 and _10 is 2131361840. An
   * index n therefore cannot be turned into an id by adding n to the _0 value. For n = 2 that sum
   * is 2131361840, the id of _10, while _2 is 2131361850.
   */
  public static final int accessibility_custom_action_0 = 2131361838;

  public static final int accessibility_custom_action_1 = 2131361839;

  /**
   * _10 through _19 take 2131361840 to 2131361849, all ahead of _2, because the character '1'
   * followed by any digit sorts before the character '2'.
   */
  public static final int accessibility_custom_action_10 = 2131361840;

  public static final int accessibility_custom_action_11 = 2131361841;

  public static final int accessibility_custom_action_12 = 2131361842;

  public static final int accessibility_custom_action_13 = 2131361843;

  public static final int accessibility_custom_action_14 = 2131361844;

  public static final int accessibility_custom_action_15 = 2131361845;

  public static final int accessibility_custom_action_16 = 2131361846;

  public static final int accessibility_custom_action_17 = 2131361847;

  public static final int accessibility_custom_action_18 = 2131361848;

  public static final int accessibility_custom_action_19 = 2131361849;

  /**
   * _2 lands after _19 (2131361849) and just before _20 (2131361851), which is where text order
   * places it.
   */
  public static final int accessibility_custom_action_2 = 2131361850;

  public static final int accessibility_custom_action_20 = 2131361851;

  public static final int accessibility_custom_action_21 = 2131361852;

  public static final int accessibility_custom_action_22 = 2131361853;

  public static final int accessibility_custom_action_23 = 2131361854;

  public static final int accessibility_custom_action_24 = 2131361855;

  public static final int accessibility_custom_action_25 = 2131361856;

  public static final int accessibility_custom_action_26 = 2131361857;

  public static final int accessibility_custom_action_27 = 2131361858;

  public static final int accessibility_custom_action_28 = 2131361859;

  public static final int accessibility_custom_action_29 = 2131361860;

  public static final int accessibility_custom_action_3 = 2131361861;

  /**
   * _30 and _31 (2131361862 and 2131361863) sit between _3 and _4, so the highest suffix does not
   * hold the highest value.
   */
  public static final int accessibility_custom_action_30 = 2131361862;

  public static final int accessibility_custom_action_31 = 2131361863;

  public static final int accessibility_custom_action_4 = 2131361864;

  public static final int accessibility_custom_action_5 = 2131361865;

  public static final int accessibility_custom_action_6 = 2131361866;

  public static final int accessibility_custom_action_7 = 2131361867;

  public static final int accessibility_custom_action_8 = 2131361868;

  /**
   * _9, at 2131361869, holds the largest value of the 32 accessibility actions, even though _31
   * has the larger suffix.
   */
  public static final int accessibility_custom_action_9 = 2131361869;

  /**
   * The eight account_exclusion_ fields run from 2131361870 to 2131361877 in name order, ending
   * with account_exclusion_toolbar.
   */
  public static final int account_exclusion_assistance = 2131361870;

  public static final int account_exclusion_cancel_btn = 2131361871;

  /**
   * account_exclusion_confirmation_cancel_btn (2131361872) and account_exclusion_cancel_btn
   * (2131361871) are different ids; so are the confirmation and plain exclude buttons at
   * 2131361873 and 2131361875.
   */
  public static final int account_exclusion_confirmation_cancel_btn = 2131361872;

  public static final int account_exclusion_confirmation_exclude_btn = 2131361873;

  public static final int account_exclusion_disable_com_btn = 2131361874;

  public static final int account_exclusion_exclude_btn = 2131361875;

  public static final int account_exclusion_success_btn = 2131361876;

  public static final int account_exclusion_toolbar = 2131361877;

  /**
   * account_settings_item, at 2131361878, comes directly after account_exclusion_toolbar at
   * 2131361877.
   */
  public static final int account_settings_item = 2131361878;

  /**
   * action0 sorts ahead of actionDown because '0' precedes every letter in ASCII.
   */
  public static final int action0 = 2131361879;

  /**
   * actionDown, actionDownUp and actionUp take 2131361880 to 2131361882. Upper-case 'D' and 'U'
   * sort before '_', which is why these camel-case names precede action_bar.
   */
  public static final int actionDown = 2131361880;

  public static final int actionDownUp = 2131361881;

  public static final int actionUp = 2131361882;

  /**
   * The action_bar fields run from 2131361883 to 2131361897 in name order, with the longer
   * action_bar_ names following the bare action_bar.
   */
  public static final int action_bar = 2131361883;

  public static final int action_bar_activity_content = 2131361884;

  public static final int action_bar_alert_button = 2131361885;

  public static final int action_bar_alert_chart = 2131361886;

  public static final int action_bar_container = 2131361887;

  /**
   * The step from action_bar_container (2131361887) to action_bar_external_link_icon (2131361889)
   * skips a value, so adjacency in the list does not mean adjacent numbers.
   */
  public static final int action_bar_external_link_icon = 2131361889;

  public static final int action_bar_favorite_icon = 2131361890;

  public static final int action_bar_root = 2131361891;

  public static final int action_bar_spinner = 2131361892;

  public static final int action_bar_sponsored_label_container = 2131361893;

  public static final int action_bar_store_container = 2131361894;

  public static final int action_bar_store_name = 2131361895;

  public static final int action_bar_subtitle = 2131361896;

  public static final int action_bar_title = 2131361897;

  /**
   * After action_bar_title at 2131361897, action_container jumps to 2131361900, again skipping
   * values.
   */
  public static final int action_container = 2131361900;

  public static final int action_context_bar = 2131361901;

  public static final int action_divider = 2131361903;

  public static final int action_image = 2131361906;

  public static final int action_menu_divider = 2131361907;

  public static final int action_menu_presenter = 2131361908;

  /**
   * action_mode_bar and action_mode_bar_stub take 2131361909 and 2131361910, and
   * action_mode_close_button follows at 2131361911.
   */
  public static final int action_mode_bar = 2131361909;

  public static final int action_mode_bar_stub = 2131361910;

  public static final int action_mode_close_button = 2131361911;

  /**
   * action_settings, at 2131361915, stands apart from account_settings_item at 2131361878; they
   * are separate ids.
   */
  public static final int action_settings = 2131361915;

  public static final int action_text = 2131361918;

  public static final int actions = 2131361919;

  /**
   * activity_base_fragment and activity_base_toolbar are adjacent at 2131361925 and 2131361926.
   */
  public static final int activity_base_fragment = 2131361925;

  public static final int activity_base_toolbar = 2131361926;

  public static final int activity_chooser_view_content = 2131361928;

  /**
   * add is 2131361952 and the nine add_cpf_ fields follow without a gap from 2131361953 to
   * 2131361961.
   */
  public static final int add = 2131361952;

  public static final int add_cpf_body = 2131361953;

  public static final int add_cpf_credit_dialog_explanation = 2131361954;

  public static final int add_cpf_credit_returning_user_body = 2131361955;

  public static final int add_cpf_dialog_check = 2131361956;

  public static final int add_cpf_ok_deal = 2131361957;

  public static final int add_cpf_ok_deal_progress = 2131361958;

  public static final int add_cpf_user_cpf_close = 2131361959;

  /**
   * add_cpf_user_cpf_input (2131361960) and add_cpf_user_cpf_input_layout (2131361961) are two
   * ids; the longer name is not the same view.
   */
  public static final int add_cpf_user_cpf_input = 2131361960;

  public static final int add_cpf_user_cpf_input_layout = 2131361961;

  /**
   * address, address_content, address_edit, address_form, address_label and address_progress take
   * 2131361962 to 2131361967 in that order. The stem plus _content, _edit and _label shape recurs
   * for birth_date, cpf, full_name, gender, occupation, rg and salary, each with its own numbers,
   * so each field is picked by name and never by offset from its stem.
   */
  public static final int address = 2131361962;

  public static final int address_content = 2131361963;

  public static final int address_edit = 2131361964;

  public static final int address_form = 2131361965;

  public static final int address_label = 2131361966;

  public static final int address_progress = 2131361967;

  /**
   * adjust_height and adjust_width hold 2131361969 and 2131361970.
   */
  public static final int adjust_height = 2131361969;

  public static final int adjust_width = 2131361970;

  /**
   * alertButtonDefault, alertButtonIcon and alertTitle (2131361978 to 2131361980) precede every
   * alert_ name because an upper-case letter sorts before '_'.
   */
  public static final int alertButtonDefault = 2131361978;

  public static final int alertButtonIcon = 2131361979;

  public static final int alertTitle = 2131361980;

  /**
   * alert_button_content, alert_button_icon and alert_button_text (2131361981 to 2131361983) are
   * separate from the camel-case alertButtonDefault and alertButtonIcon just above.
   */
  public static final int alert_button_content = 2131361981;

  public static final int alert_button_icon = 2131361982;

  public static final int alert_button_text = 2131361983;

  public static final int alert_content = 2131361984;

  public static final int alert_content_title = 2131361985;

  public static final int alert_delete_button = 2131361986;

  /**
   * alert_dialog_message_text (2131361989) and alert_edit_content (2131361991) are neighbours in
   * the list but not in value.
   */
  public static final int alert_dialog_message_text = 2131361989;

  public static final int alert_edit_content = 2131361991;

  public static final int alert_error_button = 2131361992;

  public static final int alert_removed_tag_content = 2131362003;

  /**
   * The thirteen alert_setter_ fields fill 2131362006 to 2131362018 without a gap, from
   * alert_setter_create_button to alert_setter_title.
   */
  public static final int alert_setter_create_button = 2131362006;

  public static final int alert_setter_currency = 2131362007;

  public static final int alert_setter_desc = 2131362008;

  public static final int alert_setter_dialog_content = 2131362009;

  /**
   * alert_setter_edit_button (2131362010) and alert_setter_edit_buttons (2131362011) differ only
   * by a trailing s and are two ids.
   */
  public static final int alert_setter_edit_button = 2131362010;

  public static final int alert_setter_edit_buttons = 2131362011;

  public static final int alert_setter_less = 2131362012;

  public static final int alert_setter_more = 2131362013;

  public static final int alert_setter_msg_alert = 2131362014;

  public static final int alert_setter_new_value = 2131362015;

  public static final int alert_setter_price_edit_text = 2131362016;

  public static final int alert_setter_remove_button = 2131362017;

  public static final int alert_setter_title = 2131362018;

  /**
   * alert_success_button and alert_success_button_gone are consecutive at 2131362019 and
   * 2131362020; the suffix is part of the name, not a state of the first id.
   */
  public static final int alert_success_button = 2131362019;

  public static final int alert_success_button_gone = 2131362020;

  public static final int alert_success_price_desc = 2131362021;

  public static final int alert_success_title = 2131362022;

  /**
   * alert_switch, alert_switch_tag, alert_tag, alert_touch_point, alert_value and alert_value_tag
   * run from 2131362023 to 2131362028.
   */
  public static final int alert_switch = 2131362023;

  public static final int alert_switch_tag = 2131362024;

  public static final int alert_tag = 2131362025;

  public static final int alert_touch_point = 2131362026;

  public static final int alert_value = 2131362027;

  public static final int alert_value_tag = 2131362028;

  /**
   * alerts_recycler_view (2131362029) follows all alert_ names because 's' sorts after '_'. It is
   * distinct from recycler_view at 2131364421.
   */
  public static final int alerts_recycler_view = 2131362029;

  public static final int align = 2131362036;

  public static final int aligned = 2131362037;

  public static final int allStates = 2131362039;

  /**
   * animateToEnd and animateToStart are consecutive at 2131362052 and 2131362053.
   */
  public static final int animateToEnd = 2131362052;

  public static final int animateToStart = 2131362053;

  /**
   * antiClockwise (2131362055), counterclockwise (2131362980) and dragAnticlockwise (2131363108)
   * are three unrelated ids.
   */
  public static final int antiClockwise = 2131362055;

  public static final int anticipate = 2131362056;

  /**
   * The four app_ fields run from app_cashback at 2131362058 to app_promo_messages at 2131362061.
   */
  public static final int app_cashback = 2131362058;

  public static final int app_orders = 2131362059;

  public static final int app_price_alert = 2131362060;

  public static final int app_promo_messages = 2131362061;

  public static final int arc = 2131362065;

  public static final int arrow = 2131362066;

  /**
   * article_rail_recycler_view is 2131362080, and the article_view group takes 2131362083 to
   * 2131362087.
   */
  public static final int article_rail_recycler_view = 2131362080;

  public static final int article_view = 2131362083;

  public static final int article_view_category = 2131362084;

  public static final int article_view_description = 2131362085;

  public static final int article_view_image = 2131362086;

  public static final int article_view_title = 2131362087;

  public static final int asConfigured = 2131362090;

  public static final int async = 2131362091;

  /**
   * auto, autoComplete, autoCompleteToEnd, autoCompleteToStart and automatic run from 2131362092
   * to 2131362096; 'C' sorts before 'm', so automatic comes last.
   */
  public static final int auto = 2131362092;

  public static final int autoComplete = 2131362093;

  public static final int autoCompleteToEnd = 2131362094;

  public static final int autoCompleteToStart = 2131362095;

  public static final int automatic = 2131362096;

  /**
   * back_lead and back_my_account take 2131362106 and 2131362107. return_my_account is a separate
   * id at 2131364452.
   */
  public static final int back_lead = 2131362106;

  public static final int back_my_account = 2131362107;

  public static final int ballon = 2131362112;

  /**
   * banck_form_account_type (2131362115) sorts before every bank_ name because 'c' precedes 'k',
   * so it sits apart from the bank_form_ fields at 2131362118 to 2131362127.
   */
  public static final int banck_form_account_type = 2131362115;

  public static final int bank_dropdown_item_text = 2131362116;

  public static final int bank_error = 2131362117;

  /**
   * The ten bank_form_ fields fill 2131362118 to 2131362127 without a gap, from bank_form_account
   * to bank_form_title.
   */
  public static final int bank_form_account = 2131362118;

  public static final int bank_form_account_container = 2131362119;

  public static final int bank_form_account_container_digit = 2131362120;

  public static final int bank_form_account_counter = 2131362121;

  public static final int bank_form_account_digit = 2131362122;

  public static final int bank_form_agency = 2131362123;

  public static final int bank_form_agency_counter = 2131362124;

  public static final int bank_form_bank_name = 2131362125;

  public static final int bank_form_fragment_container = 2131362126;

  public static final int bank_form_title = 2131362127;

  public static final int bank_list_et = 2131362128;

  public static final int bank_list_fragment_container = 2131362129;

  public static final int bank_list_rv = 2131362130;

  public static final int bank_name_item = 2131362131;

  /**
   * bankform_toolbar (2131362132) follows bank_name_item (2131362131) because '_' sorts before
   * 'f'.
   */
  public static final int bankform_toolbar = 2131362132;

  /**
   * The banner_ fields skip values: banner_body is 2131362134, banner_content_root 2131362141,
   * banner_image 2131362144, banner_root 2131362148 and banner_title 2131362150.
   */
  public static final int banner_body = 2131362134;

  public static final int banner_content_root = 2131362141;

  public static final int banner_image = 2131362144;

  public static final int banner_root = 2131362148;

  public static final int banner_title = 2131362150;

  public static final int barrier = 2131362151;

  /**
   * The ten base_fragment_ fields fill 2131362152 to 2131362161 in name order, and
   * base_toolbar_title follows at 2131362162.
   */
  public static final int base_fragment_blink_loading = 2131362152;

  public static final int base_fragment_content_frame = 2131362153;

  public static final int base_fragment_content_swipe_refresh = 2131362154;

  public static final int base_fragment_loading_feedback = 2131362155;

  public static final int base_fragment_loading_image = 2131362156;

  public static final int base_fragment_loading_retry = 2131362157;

  public static final int base_fragment_loading_text = 2131362158;

  public static final int base_fragment_loading_title = 2131362159;

  public static final int base_fragment_simple_loading = 2131362160;

  public static final int base_fragment_simple_loading_progress = 2131362161;

  public static final int base_toolbar_title = 2131362162;

  public static final int baseline = 2131362163;

  public static final int bestChoice = 2131362166;

  public static final int billet_penalization_container = 2131362175;

  /**
   * birth_date and its _content, _edit and _label fields take 2131362177 to 2131362180; with no
   * _form entry, birth_date_label is the stem plus three.
   */
  public static final int birth_date = 2131362177;

  public static final int birth_date_content = 2131362178;

  public static final int birth_date_edit = 2131362179;

  public static final int birth_date_label = 2131362180;

  public static final int blocking = 2131362181;

  /**
   * The bnal_ and bnlp_ names (2131362182 to 2131362187) sort before the bnpl_ names because 'a'
   * and 'l' come before 'p'.
   */
  public static final int bnal_analysis_btn = 2131362182;

  public static final int bnal_analysis_close_icon = 2131362183;

  public static final int bnal_analysis_subtitle = 2131362184;

  public static final int bnal_analysis_title = 2131362185;

  public static final int bnal_deny_subtitle = 2131362186;

  public static final int bnlp_credit_info_title = 2131362187;

  /**
   * From bnpl_back at 2131362188 to bnpl_validation_steps at 2131362380, 193 bnpl_ fields take
   * every value in between, one per field in name order. The first bnpl_ value plus a field's
   * position in this run gives its number; for example, bnpl_banner_btn, the third, is 2131362190.
   */
  public static final int bnpl_back = 2131362188;

  public static final int bnpl_back_account_btn = 2131362189;

  public static final int bnpl_banner_btn = 2131362190;

  public static final int bnpl_banner_credit_btn = 2131362191;

  public static final int bnpl_banner_credit_value = 2131362192;

  public static final int bnpl_banner_credit_value_container = 2131362193;

  public static final int bnpl_banner_pending_container = 2131362194;

  public static final int bnpl_banner_pending_container_progress = 2131362195;

  /**
   * bnpl_banner_tag, bnpl_banner_tag_img, bnpl_banner_tag_img_right and bnpl_banner_tag_text
   * (2131362196 to 2131362199) are separate from bnpl_tag, bnpl_tag_img and bnpl_tag_text at
   * 2131362368 to 2131362370.
   */
  public static final int bnpl_banner_tag = 2131362196;

  public static final int bnpl_banner_tag_img = 2131362197;

  public static final int bnpl_banner_tag_img_right = 2131362198;

  public static final int bnpl_banner_tag_text = 2131362199;

  public static final int bnpl_banner_text = 2131362200;

  /**
   * bnpl_billet_ and bnpl_biltet_ are separate prefixes. The two billet fields take 2131362201 and
   * 2131362202, and the six biltet fields take 2131362203 to 2131362208.
   */
  public static final int bnpl_billet_btn = 2131362201;

  public static final int bnpl_billet_title = 2131362202;

  public static final int bnpl_biltet_discount = 2131362203;

  public static final int bnpl_biltet_discount_container = 2131362204;

  public static final int bnpl_biltet_installment_total = 2131362205;

  public static final int bnpl_biltet_penalization = 2131362206;

  public static final int bnpl_biltet_total = 2131362207;

  public static final int bnpl_biltet_total_before_taxes = 2131362208;

  public static final int bnpl_change_phone = 2131362209;

  public static final int bnpl_close = 2131362210;

  public static final int bnpl_contact_btn = 2131362211;

  public static final int bnpl_continue = 2131362212;

  /**
   * The 22 bnpl_contract_ fields run from bnpl_contract_close at 2131362213 to bnpl_contract_value
   * at 2131362234. The four bnpl_contracts_ fields follow because 's' sorts after '_'.
   */
  public static final int bnpl_contract_close = 2131362213;

  public static final int bnpl_contract_desc = 2131362214;

  public static final int bnpl_contract_details_share = 2131362215;

  public static final int bnpl_contract_help = 2131362216;

  /**
   * bnpl_contract_installment (2131362217) and bnpl_contract_installments (2131362220) are
   * distinct; the checkbox and price variants of the singular name sit between them.
   */
  public static final int bnpl_contract_installment = 2131362217;

  public static final int bnpl_contract_installment_checkbox = 2131362218;

  public static final int bnpl_contract_installment_price = 2131362219;

  public static final int bnpl_contract_installments = 2131362220;

  public static final int bnpl_contract_installments_date = 2131362221;

  public static final int bnpl_contract_installments_number = 2131362222;

  public static final int bnpl_contract_installments_underline = 2131362223;

  public static final int bnpl_contract_installments_value = 2131362224;

  public static final int bnpl_contract_number = 2131362225;

  public static final int bnpl_contract_price = 2131362226;

  public static final int bnpl_contract_progress = 2131362227;

  public static final int bnpl_contract_progress_arrow = 2131362228;

  public static final int bnpl_contract_progress_bar = 2131362229;

  public static final int bnpl_contract_progress_bar_text = 2131362230;

  public static final int bnpl_contract_progress_content = 2131362231;

  public static final int bnpl_contract_share = 2131362232;

  public static final int bnpl_contract_success_details_container = 2131362233;

  public static final int bnpl_contract_value = 2131362234;

  public static final int bnpl_contracts_container = 2131362235;

  public static final int bnpl_contracts_error_container = 2131362236;

  public static final int bnpl_contracts_error_image = 2131362237;

  public static final int bnpl_contracts_error_retry = 2131362238;

  /**
   * The five bnpl_cpf_ fields take 2131362239 to 2131362243, from bnpl_cpf_continue to
   * bnpl_cpf_title.
   */
  public static final int bnpl_cpf_continue = 2131362239;

  public static final int bnpl_cpf_desc = 2131362240;

  public static final int bnpl_cpf_not_now = 2131362241;

  public static final int bnpl_cpf_security = 2131362242;

  public static final int bnpl_cpf_title = 2131362243;

  /**
   * The seven bnpl_credit_available_ fields fill 2131362244 to 2131362250; the three pan_ entries
   * sit at the end.
   */
  public static final int bnpl_credit_available_desc = 2131362244;

  public static final int bnpl_credit_available_know_more = 2131362245;

  public static final int bnpl_credit_available_loan = 2131362246;

  public static final int bnpl_credit_available_modal_button = 2131362247;

  public static final int bnpl_credit_available_pan_cancel_button = 2131362248;

  public static final int bnpl_credit_available_pan_cancel_img = 2131362249;

  public static final int bnpl_credit_available_pan_continue_button = 2131362250;

  /**
   * bnpl_credit_contract_success and its seven suffixed fields take 2131362251 to 2131362258;
   * bnpl_credit_contract_success_close and its _top variant are two ids.
   */
  public static final int bnpl_credit_contract_success = 2131362251;

  public static final int bnpl_credit_contract_success_close = 2131362252;

  public static final int bnpl_credit_contract_success_close_top = 2131362253;

  public static final int bnpl_credit_contract_success_hero = 2131362254;

  public static final int bnpl_credit_contract_success_invoice = 2131362255;

  public static final int bnpl_credit_contract_success_progress = 2131362256;

  public static final int bnpl_credit_contract_success_subtitle = 2131362257;

  public static final int bnpl_credit_contract_success_title = 2131362258;

  public static final int bnpl_credit_finalizing_close_btn = 2131362259;

  public static final int bnpl_credit_finalizing_close_icon = 2131362260;

  public static final int bnpl_credit_finalizing_desc = 2131362261;

  public static final int bnpl_credit_finalizing_title = 2131362262;

  public static final int bnpl_credit_info_loan = 2131362263;

  /**
   * The six bnpl_credit_pre_approved_ fields fill 2131362264 to 2131362269.
   */
  public static final int bnpl_credit_pre_approved_desc = 2131362264;

  public static final int bnpl_credit_pre_approved_know_more = 2131362265;

  public static final int bnpl_credit_pre_approved_line_2 = 2131362266;

  public static final int bnpl_credit_pre_approved_loan = 2131362267;

  public static final int bnpl_credit_pre_approved_value = 2131362268;

  public static final int bnpl_credit_pre_approved_value_content = 2131362269;

  /**
   * The eight bnpl_credit_simulation_activity_ fields take 2131362270 to 2131362277. The remaining
   * bnpl_credit_simulation_ fields follow up to bnpl_credit_simulation_selected_item at
   * 2131362294.
   */
  public static final int bnpl_credit_simulation_activity_credit_amount_container = 2131362270;

  public static final int bnpl_credit_simulation_activity_credit_installment_expiration_container = 2131362271;

  public static final int bnpl_credit_simulation_activity_credit_installment_info_container = 2131362272;

  public static final int bnpl_credit_simulation_activity_divider_1 = 2131362273;

  public static final int bnpl_credit_simulation_activity_divider_2 = 2131362274;

  public static final int bnpl_credit_simulation_activity_error_container = 2131362275;

  public static final int bnpl_credit_simulation_activity_error_container_img = 2131362276;

  public static final int bnpl_credit_simulation_activity_error_container_title = 2131362277;

  public static final int bnpl_credit_simulation_contract = 2131362278;

  public static final int bnpl_credit_simulation_contract_open_offer = 2131362279;

  public static final int bnpl_credit_simulation_contract_open_share = 2131362280;

  public static final int bnpl_credit_simulation_contract_progress = 2131362281;

  public static final int bnpl_credit_simulation_contract_sign = 2131362282;

  public static final int bnpl_credit_simulation_dialog_continue = 2131362283;

  public static final int bnpl_credit_simulation_dialog_item_group = 2131362284;

  public static final int bnpl_credit_simulation_dialog_subtitle = 2131362285;

  public static final int bnpl_credit_simulation_effective_cost_text = 2131362286;

  public static final int bnpl_credit_simulation_error_retry = 2131362287;

  public static final int bnpl_credit_simulation_execute = 2131362288;

  public static final int bnpl_credit_simulation_first_installment_day_text = 2131362289;

  public static final int bnpl_credit_simulation_first_installments_text = 2131362290;

  public static final int bnpl_credit_simulation_installment_info_summary_container = 2131362291;

  public static final int bnpl_credit_simulation_interest_rate_text = 2131362292;

  public static final int bnpl_credit_simulation_interest_summary_container = 2131362293;

  public static final int bnpl_credit_simulation_selected_item = 2131362294;

  /**
   * bnpl_credit_success_details_activity_error_container and its _retry variant take 2131362295
   * and 2131362296.
   */
  public static final int bnpl_credit_success_details_activity_error_container = 2131362295;

  public static final int bnpl_credit_success_details_activity_error_container_retry = 2131362296;

  /**
   * The twelve bnpl_credit_summary_ fields fill 2131362297 to 2131362308, from the bank info
   * container to the user name.
   */
  public static final int bnpl_credit_summary_bank_info_container = 2131362297;

  public static final int bnpl_credit_summary_installment_info_container = 2131362298;

  public static final int bnpl_credit_summary_installment_text = 2131362299;

  public static final int bnpl_credit_summary_interest_info_container = 2131362300;

  public static final int bnpl_credit_summary_pan_logo = 2131362301;

  public static final int bnpl_credit_summary_pan_name = 2131362302;

  public static final int bnpl_credit_summary_prove_contract_date = 2131362303;

  public static final int bnpl_credit_summary_prove_info_container = 2131362304;

  public static final int bnpl_credit_summary_title = 2131362305;

  public static final int bnpl_credit_summary_total_text = 2131362306;

  public static final int bnpl_credit_summary_user_cpf = 2131362307;

  public static final int bnpl_credit_summary_user_name = 2131362308;

  public static final int bnpl_credit_value = 2131362309;

  public static final int bnpl_deny_ilustration = 2131362310;

  public static final int bnpl_desc = 2131362311;

  public static final int bnpl_dialog_button = 2131362312;

  public static final int bnpl_dialog_close_button = 2131362313;

  public static final int bnpl_dialog_update_button = 2131362314;

  public static final int bnpl_dont_recognize_email = 2131362315;

  public static final int bnpl_email = 2131362316;

  public static final int bnpl_email_success_continue_btn = 2131362317;

  public static final int bnpl_email_success_email = 2131362318;

  public static final int bnpl_finish_btn = 2131362319;

  public static final int bnpl_form_header = 2131362320;

  public static final int bnpl_fragment = 2131362321;

  public static final int bnpl_help_cta = 2131362322;

  public static final int bnpl_img = 2131362323;

  /**
   * The four bnpl_installment_dialog_ fields take 2131362324 to 2131362327.
   */
  public static final int bnpl_installment_dialog_button = 2131362324;

  public static final int bnpl_installment_dialog_container = 2131362325;

  public static final int bnpl_installment_dialog_selected_date = 2131362326;

  public static final int bnpl_installment_dialog_selected_value = 2131362327;

  /**
   * The seven bnpl_location_ fields run from bnpl_location_activity at 2131362328 to
   * bnpl_location_toolbar at 2131362334.
   */
  public static final int bnpl_location_activity = 2131362328;

  public static final int bnpl_location_animation = 2131362329;

  public static final int bnpl_location_continue = 2131362330;

  public static final int bnpl_location_image = 2131362331;

  public static final int bnpl_location_subtitle = 2131362332;

  public static final int bnpl_location_title = 2131362333;

  public static final int bnpl_location_toolbar = 2131362334;

  public static final int bnpl_login_btn = 2131362335;

  public static final int bnpl_nationality_validation = 2131362336;

  public static final int bnpl_overview_form_continue_btn = 2131362337;

  /**
   * bnpl_pan_contact and its three suffixed fields take 2131362338 to 2131362341.
   */
  public static final int bnpl_pan_contact = 2131362338;

  public static final int bnpl_pan_contact_days = 2131362339;

  public static final int bnpl_pan_contact_phone = 2131362340;

  public static final int bnpl_pan_contact_phone_number = 2131362341;

  public static final int bnpl_payend_intallment_faq_container = 2131362342;

  public static final int bnpl_pending_continue_btn = 2131362343;

  public static final int bnpl_pending_ilustration = 2131362344;

  public static final int bnpl_pending_privacy_link = 2131362345;

  public static final int bnpl_pending_summary_faq_container = 2131362346;

  public static final int bnpl_pending_text = 2131362347;

  public static final int bnpl_phone = 2131362348;

  public static final int bnpl_phone_form_continue_btn = 2131362349;

  public static final int bnpl_phone_success_continue_btn = 2131362350;

  public static final int bnpl_progress = 2131362351;

  /**
   * bnpl_send_new_code (2131362352) and bnpl_send_sms_new_code (2131362353) are separate ids.
   */
  public static final int bnpl_send_new_code = 2131362352;

  public static final int bnpl_send_sms_new_code = 2131362353;

  public static final int bnpl_sms_validation_error = 2131362354;

  /**
   * The five bnpl_summary_contracts_ fields take 2131362355 to 2131362359.
   */
  public static final int bnpl_summary_contracts_billet_number = 2131362355;

  public static final int bnpl_summary_contracts_content = 2131362356;

  public static final int bnpl_summary_contracts_content_title = 2131362357;

  public static final int bnpl_summary_contracts_toolbar = 2131362358;

  public static final int bnpl_summary_contracts_toolbar_subline = 2131362359;

  public static final int bnpl_summary_faq_container = 2131362360;

  public static final int bnpl_summary_help = 2131362361;

  public static final int bnpl_summary_installments = 2131362362;

  public static final int bnpl_summary_installments_status_container = 2131362363;

  public static final int bnpl_summary_payed_installments = 2131362364;

  public static final int bnpl_summary_pending_validate_slip = 2131362365;

  public static final int bnpl_summary_select_title = 2131362366;

  public static final int bnpl_summary_validate_slip = 2131362367;

  public static final int bnpl_tag = 2131362368;

  public static final int bnpl_tag_img = 2131362369;

  public static final int bnpl_tag_text = 2131362370;

  public static final int bnpl_title = 2131362371;

  public static final int bnpl_toolbar = 2131362372;

  public static final int bnpl_toolbar_container = 2131362373;

  public static final int bnpl_user_address_form_continue_btn = 2131362374;

  public static final int bnpl_user_data_form_continue_btn = 2131362375;

  public static final int bnpl_user_doc_form_scroll = 2131362376;

  public static final int bnpl_user_document_form_continue_btn = 2131362377;

  public static final int bnpl_validation_email_subtitle = 2131362378;

  public static final int bnpl_validation_error = 2131362379;

  /**
   * bnpl_validation_steps, at 2131362380, closes the unbroken bnpl_ run that began at 2131362188.
   */
  public static final int bnpl_validation_steps = 2131362380;

  /**
   * body_scroll takes 2131362381, the value right after the last bnpl_ field.
   */
  public static final int body_scroll = 2131362381;

  public static final int bottom = 2131362382;

  /**
   * bottom_to_top (2131362385) and top_to_bottom (2131364948) are unrelated ids.
   */
  public static final int bottom_to_top = 2131362385;

  public static final int bounce = 2131362386;

  public static final int box_count = 2131362390;

  public static final int bpan_mail = 2131362391;

  public static final int bpan_mail_title = 2131362392;

  public static final int browser_actions_header_text = 2131362393;

  public static final int browser_actions_menu_item_icon = 2131362394;

  public static final int browser_actions_menu_item_text = 2131362395;

  public static final int browser_actions_menu_items = 2131362396;

  public static final int browser_actions_menu_view = 2131362397;

  /**
   * The btn_ fields do not keep value order: btn_activate_cashback is 2131362400 and the next
   * listed field is 2131362406.
   */
  public static final int btn_activate_cashback = 2131362400;

  /**
   * This field breaks name order as well: at 2131362406 it sits between btn_activate_cashback
   * (2131362400) and btn_chip_activate_cashback (2131362402), while its value falls between btn_no
   * (2131362405) and btn_yes (2131362407). It has to be found by name rather than by position.
   */
  public static final int btn_user_cpf_form_continue = 2131362406;

  public static final int btn_chip_activate_cashback = 2131362402;

  public static final int btn_close = 2131362403;

  public static final int btn_no = 2131362405;

  public static final int btn_yes = 2131362407;

  public static final int button = 2131362425;

  public static final int buttonPanel = 2131362426;

  public static final int callMeasure = 2131362430;

  /**
   * cancel_action and cancel_button take 2131362431 and 2131362432;
   * material_timepicker_cancel_button and settings_warning_dialog_button_cancel are separate ids.
   */
  public static final int cancel_action = 2131362431;

  public static final int cancel_button = 2131362432;

  public static final int card_content_root = 2131362437;

  public static final int card_root = 2131362447;

  public static final int carryVelocity = 2131362465;

  /**
   * The ten cashback_banner_ fields fill 2131362471 to 2131362480, starting with the three
   * account_balance entries.
   */
  public static final int cashback_banner_account_balance_container = 2131362471;

  public static final int cashback_banner_account_balance_progress = 2131362472;

  public static final int cashback_banner_account_balance_value = 2131362473;

  public static final int cashback_banner_account_close = 2131362474;

  public static final int cashback_banner_brand_content = 2131362475;

  public static final int cashback_banner_control = 2131362476;

  public static final int cashback_banner_icon = 2131362477;

  public static final int cashback_banner_login = 2131362478;

  public static final int cashback_banner_not_logged = 2131362479;

  public static final int cashback_banner_state = 2131362480;

  /**
   * cashback_item_category_name and cashback_item_category_rate are consecutive at 2131362490 and
   * 2131362491.
   */
  public static final int cashback_item_category_name = 2131362490;

  public static final int cashback_item_category_rate = 2131362491;

  public static final int cashback_modality_lead_btn = 2131362493;

  /**
   * The five cashout_keys_ fields take 2131362517 to 2131362521; cashout_payment_content and
   * cashout_pix_content follow at 2131362540 and 2131362541.
   */
  public static final int cashout_keys_fragment_container = 2131362517;

  public static final int cashout_keys_header = 2131362518;

  public static final int cashout_keys_payment = 2131362519;

  public static final int cashout_keys_pix = 2131362520;

  public static final int cashout_keys_value = 2131362521;

  public static final int cashout_payment_content = 2131362540;

  public static final int cashout_pix_content = 2131362541;

  public static final int categories_content = 2131362567;

  /**
   * center, centerCrop and centerInside are consecutive, from 2131362568 to 2131362570.
   * circle_center is the separate value 2131362871.
   */
  public static final int center = 2131362568;

  public static final int centerCrop = 2131362569;

  public static final int centerInside = 2131362570;

  /**
   * chain and chain2 take 2131362573 and 2131362574; there is no chain1 field.
   */
  public static final int chain = 2131362573;

  public static final int chain2 = 2131362574;

  public static final int chat_cta = 2131362576;

  /**
   * checkbox (2131362581), checked (2131362583) and unchecked (2131364994) are three unrelated
   * ids.
   */
  public static final int checkbox = 2131362581;

  public static final int checked = 2131362583;

  /**
   * checkout_security_freeze_body and checkout_security_freeze_ok carry fixed numbers, 2131362771
   * and 2131362772, while the checkout_offer_, checkout_sku_ and checkout_dialog_ fields at the
   * end are read from R.id.
   */
  public static final int checkout_security_freeze_body = 2131362771;

  public static final int checkout_security_freeze_ok = 2131362772;

  public static final int chronometer = 2131362868;

  public static final int cicle = 2131362869;

  public static final int circle_center = 2131362871;

  public static final int city_form = 2131362872;

  public static final int clear_text = 2131362878;

  /**
   * clockwise (2131362883) is listed before closest; neither relates in value to antiClockwise.
   */
  public static final int clockwise = 2131362883;

  /**
   * closest (2131362889) is listed ahead of close_icon (2131362888), so here the list keeps
   * neither ASCII name order ('_' before 's') nor value order.
   */
  public static final int closest = 2131362889;

  public static final int close_icon = 2131362888;

  public static final int collapse_button = 2131362891;

  public static final int com_facebook_body_frame = 2131362894;

  public static final int com_facebook_button_xout = 2131362895;

  public static final int com_facebook_device_auth_instructions = 2131362896;

  public static final int com_facebook_fragment_container = 2131362897;

  public static final int com_facebook_login_fragment_progress_bar = 2131362898;

  public static final int com_facebook_smart_instructions_0 = 2131362899;

  public static final int com_facebook_smart_instructions_or = 2131362900;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362901;

  public static final int com_facebook_tooltip_bubble_view_text_body = 2131362902;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362903;

  public static final int complement_form = 2131362916;

  public static final int compress = 2131362918;

  /**
   * confirm_button and confirmation_code are consecutive at 2131362936 and 2131362937.
   */
  public static final int confirm_button = 2131362936;

  public static final int confirmation_code = 2131362937;

  /**
   * cons_text_dialog and cons_title_dialog (2131362938 and 2131362939) pair with pros_text_dialog
   * and pros_title_dialog (2131364345 and 2131364346); each pair is adjacent, but the two pairs
   * are not.
   */
  public static final int cons_text_dialog = 2131362938;

  public static final int cons_title_dialog = 2131362939;

  public static final int constraint = 2131362940;

  public static final int container = 2131362944;

  /**
   * content (2131362947), contentPanel (2131362948) and content_frame (2131362953) are distinct;
   * 'P' sorts before '_', so contentPanel comes first.
   */
  public static final int content = 2131362947;

  public static final int contentPanel = 2131362948;

  public static final int content_frame = 2131362953;

  public static final int content_update_sucess = 2131362966;

  public static final int contiguous = 2131362967;

  public static final int continue_btn = 2131362968;

  public static final int continuousVelocity = 2131362969;

  public static final int controls_container = 2131362970;

  public static final int coordinator = 2131362974;

  public static final int copy = 2131362975;

  public static final int cos = 2131362976;

  /**
   * countdown_content, countdown_progress and countdown_text take 2131362977 to 2131362979.
   */
  public static final int countdown_content = 2131362977;

  public static final int countdown_progress = 2131362978;

  public static final int countdown_text = 2131362979;

  public static final int counterclockwise = 2131362980;

  /**
   * cpf, cpf_content, cpf_edit, cpf_form, cpf_form_update and cpf_label take 2131362997 to
   * 2131363002. Because cpf_form_update sits between cpf_form and cpf_label, cpf_label is the stem
   * plus five, whereas address_label is its stem plus four.
   */
  public static final int cpf = 2131362997;

  public static final int cpf_content = 2131362998;

  public static final int cpf_edit = 2131362999;

  public static final int cpf_form = 2131363000;

  public static final int cpf_form_update = 2131363001;

  public static final int cpf_label = 2131363002;

  public static final int cradle = 2131363003;

  public static final int created_tag_content = 2131363005;

  /**
   * The eight credit_dialog_ fields fill 2131363007 to 2131363014, from
   * credit_dialog_body_description to credit_dialog_text.
   */
  public static final int credit_dialog_body_description = 2131363007;

  public static final int credit_dialog_check = 2131363008;

  public static final int credit_dialog_check_content = 2131363009;

  public static final int credit_dialog_check_description = 2131363010;

  public static final int credit_dialog_close = 2131363011;

  public static final int credit_dialog_header_description = 2131363012;

  public static final int credit_dialog_success_description = 2131363013;

  public static final int credit_dialog_text = 2131363014;

  public static final int credit_formalization_close = 2131363015;

  public static final int credit_offers = 2131363016;

  /**
   * The fourteen credit_simulation_ fields fill 2131363017 to 2131363030. The three
   * installment_extras and shimmer containers are separate ids from
   * credit_simulation_installment_container at 2131363020.
   */
  public static final int credit_simulation_currency = 2131363017;

  public static final int credit_simulation_expiry_container = 2131363018;

  public static final int credit_simulation_expiry_text = 2131363019;

  public static final int credit_simulation_installment_container = 2131363020;

  public static final int credit_simulation_installment_extras_effective_cost_container = 2131363021;

  public static final int credit_simulation_installment_extras_installment_container = 2131363022;

  public static final int credit_simulation_installment_icon = 2131363023;

  public static final int credit_simulation_installment_pick_container = 2131363024;

  public static final int credit_simulation_installment_shimmer_container = 2131363025;

  public static final int credit_simulation_installment_text = 2131363026;

  public static final int credit_simulation_price_container = 2131363027;

  public static final int credit_simulation_price_edit_text = 2131363028;

  public static final int credit_simulation_price_shimmer_container = 2131363029;

  public static final int credit_simulation_value_range = 2131363030;

  public static final int currentState = 2131363031;

  public static final int custom = 2131363032;

  public static final int customPanel = 2131363033;

  /**
   * custom_action_left_button and custom_action_right_button take 2131363034 and 2131363035.
   */
  public static final int custom_action_left_button = 2131363034;

  public static final int custom_action_right_button = 2131363035;

  /**
   * The eight custom_edit_ fields fill 2131363036 to 2131363043; the custom_edit_text_ entries
   * begin at 2131363039.
   */
  public static final int custom_edit_btn_container = 2131363036;

  public static final int custom_edit_custom_image = 2131363037;

  public static final int custom_edit_custom_image_container = 2131363038;

  public static final int custom_edit_text_bottom_message = 2131363039;

  public static final int custom_edit_text_clear_image = 2131363040;

  public static final int custom_edit_text_input = 2131363041;

  public static final int custom_edit_text_label = 2131363042;

  public static final int custom_edit_text_underline = 2131363043;

  public static final int custom_popup_tv = 2131363046;

  public static final int cut = 2131363049;

  /**
   * dark (2131363050) and light (2131363613) are unrelated values.
   */
  public static final int dark = 2131363050;

  public static final int date_form = 2131363051;

  public static final int date_picker_actions = 2131363052;

  public static final int ddd_form = 2131363053;

  public static final int decelerate = 2131363054;

  public static final int decelerateAndComplete = 2131363055;

  public static final int decor_content_parent = 2131363056;

  public static final int default_activity_button = 2131363057;

  public static final int deltaRelative = 2131363059;

  public static final int desc = 2131363061;

  /**
   * The design_ fields take 2131363064 to 2131363068, with design_menu_item_action_area and its
   * _stub variant as two ids.
   */
  public static final int design_bottom_sheet = 2131363064;

  public static final int design_menu_item_action_area = 2131363065;

  public static final int design_menu_item_action_area_stub = 2131363066;

  public static final int design_menu_item_text = 2131363067;

  public static final int design_navigation_view = 2131363068;

  public static final int dialog_button = 2131363072;

  public static final int dialog_term_text = 2131363085;

  /**
   * The three dialog_update_user_info_ fields take 2131363086 to 2131363088.
   */
  public static final int dialog_update_user_info_description = 2131363086;

  public static final int dialog_update_user_info_not_now = 2131363087;

  public static final int dialog_update_user_info_update_button = 2131363088;

  /**
   * disabled (2131363095) and enabled (2131363143) are separate, unrelated ids.
   */
  public static final int disabled = 2131363095;

  public static final int discount = 2131363101;

  public static final int disjoint = 2131363102;

  public static final int display_always = 2131363103;

  public static final int download = 2131363107;

  /**
   * The eight drag fields, from dragAnticlockwise to dragUp, fill 2131363108 to 2131363115 in
   * ASCII name order.
   */
  public static final int dragAnticlockwise = 2131363108;

  public static final int dragClockwise = 2131363109;

  public static final int dragDown = 2131363110;

  public static final int dragEnd = 2131363111;

  public static final int dragLeft = 2131363112;

  public static final int dragRight = 2131363113;

  public static final int dragStart = 2131363114;

  public static final int dragUp = 2131363115;

  public static final int drop_shadow_bottom = 2131363116;

  public static final int drop_shadow_top = 2131363117;

  public static final int dropdown_menu = 2131363118;

  public static final int dummy_view = 2131363119;

  /**
   * easeIn, easeInOut and easeOut take 2131363120 to 2131363122.
   */
  public static final int easeIn = 2131363120;

  public static final int easeInOut = 2131363121;

  public static final int easeOut = 2131363122;

  /**
   * east is 2131363123; north, south and west sit far away at 2131363914, 2131364726 and
   * 2131365262.
   */
  public static final int east = 2131363123;

  public static final int edge = 2131363124;

  public static final int edit_content = 2131363126;

  public static final int edit_form = 2131363127;

  public static final int edit_query = 2131363128;

  public static final int edit_title = 2131363129;

  public static final int elastic = 2131363130;

  /**
   * email is 2131363131, email_all 2131363132 and email_title 2131363134; user_email is a separate
   * id at 2131365042.
   */
  public static final int email = 2131363131;

  public static final int email_all = 2131363132;

  public static final int email_title = 2131363134;

  /**
   * email_validation_code_n equals 2131363134 + n for n from 1 to 6; for n = 4 that gives
   * 2131363138. With single-digit suffixes, text and numeric order agree, unlike the 32
   * accessibility actions. email_validation_code_container follows at 2131363141.
   */
  public static final int email_validation_code_1 = 2131363135;

  public static final int email_validation_code_2 = 2131363136;

  public static final int email_validation_code_3 = 2131363137;

  public static final int email_validation_code_4 = 2131363138;

  public static final int email_validation_code_5 = 2131363139;

  public static final int email_validation_code_6 = 2131363140;

  public static final int email_validation_code_container = 2131363141;

  public static final int embed = 2131363142;

  public static final int enabled = 2131363143;

  /**
   * end, endToStart and end_padder take 2131363144 to 2131363146; 'T' sorts before '_'.
   */
  public static final int end = 2131363144;

  public static final int endToStart = 2131363145;

  public static final int end_padder = 2131363146;

  /**
   * The error_ fields skip values: error_img is 2131363152 and error_subtitle is 2131363156.
   */
  public static final int error_back = 2131363150;

  public static final int error_close_button = 2131363151;

  public static final int error_img = 2131363152;

  public static final int error_subtitle = 2131363156;

  public static final int error_text = 2131363157;

  public static final int error_title = 2131363158;

  public static final int error_try_button = 2131363159;

  public static final int expand_activities_button = 2131363161;

  /**
   * The five expandable_view_ fields fill 2131363162 to 2131363166.
   */
  public static final int expandable_view_arrow = 2131363162;

  public static final int expandable_view_container = 2131363163;

  public static final int expandable_view_subtitle = 2131363164;

  public static final int expandable_view_subtitle_container = 2131363165;

  public static final int expandable_view_title = 2131363166;

  public static final int expanded_menu = 2131363168;

  /**
   * expert_indication_container is a fixed literal, while expert_img, expert_subtitle and
   * expert_title are read from R.id at the end of the class.
   */
  public static final int expert_indication_container = 2131363192;

  public static final int extra_views_container = 2131363218;

  public static final int fade = 2131363219;

  public static final int faq_cta = 2131363221;

  public static final int favorite_content = 2131363223;

  public static final int feedback_image = 2131363268;

  public static final int feedback_text = 2131363269;

  public static final int feedback_title = 2131363270;

  public static final int fill = 2131363271;

  public static final int filled = 2131363274;

  /**
   * The four fingerprint_ fields take 2131363319 to 2131363322.
   */
  public static final int fingerprint_description = 2131363319;

  public static final int fingerprint_error = 2131363320;

  public static final int fingerprint_icon = 2131363321;

  public static final int fingerprint_subtitle = 2131363322;

  /**
   * fitCenter, fitEnd and fitStart are consecutive from 2131363323, and fitXY skips one to
   * 2131363327.
   */
  public static final int fitCenter = 2131363323;

  public static final int fitEnd = 2131363324;

  public static final int fitStart = 2131363325;

  public static final int fitXY = 2131363327;

  public static final int fixed = 2131363328;

  public static final int flip = 2131363329;

  public static final int floating = 2131363330;

  public static final int forever = 2131363340;

  public static final int fragment_container_view_tag = 2131363342;

  /**
   * The five freight_ fields take 2131363343 to 2131363347.
   */
  public static final int freight_address = 2131363343;

  public static final int freight_confirm = 2131363344;

  public static final int freight_error = 2131363345;

  public static final int freight_input = 2131363346;

  public static final int freight_progress = 2131363347;

  public static final int frost = 2131363348;

  /**
   * full_name and its _content, _edit and _label fields take 2131363349 to 2131363352; with no
   * _form entry, full_name_label is the stem plus three.
   */
  public static final int full_name = 2131363349;

  public static final int full_name_content = 2131363350;

  public static final int full_name_edit = 2131363351;

  public static final int full_name_label = 2131363352;

  public static final int fullscreen_button = 2131363354;

  public static final int fullscreen_header = 2131363355;

  /**
   * gender and its _content, _edit and _label fields take 2131363357 to 2131363360;
   * user_data_gender_spinner is a separate id.
   */
  public static final int gender = 2131363357;

  public static final int gender_content = 2131363358;

  public static final int gender_edit = 2131363359;

  public static final int gender_label = 2131363360;

  /**
   * The three generic_error_view_ fields take 2131363361 to 2131363363.
   */
  public static final int generic_error_view_button = 2131363361;

  public static final int generic_error_view_image = 2131363362;

  public static final int generic_error_view_title = 2131363363;

  public static final int ghost_view = 2131363366;

  public static final int ghost_view_holder = 2131363367;

  public static final int glide_custom_view_target_tag = 2131363368;

  /**
   * gone (2131363369), invisible (2131363531) and visible (2131365127) are three unrelated ids;
   * none equals another.
   */
  public static final int gone = 2131363369;

  public static final int group_divider = 2131363373;

  /**
   * guidelineN equals 2131363377 + N for N from 2 to 7; guideline5 is 2131363382. There is no
   * guideline1 field.
   */
  public static final int guideline2 = 2131363379;

  public static final int guideline3 = 2131363380;

  public static final int guideline4 = 2131363381;

  public static final int guideline5 = 2131363382;

  public static final int guideline6 = 2131363383;

  public static final int guideline7 = 2131363384;

  public static final int hardware = 2131363387;

  /**
   * header_separator and header_separator_2 are consecutive at 2131363392 and 2131363393, and
   * header_title follows at 2131363394.
   */
  public static final int header_separator = 2131363392;

  public static final int header_separator_2 = 2131363393;

  public static final int header_title = 2131363394;

  public static final int header_update_sucess = 2131363395;

  public static final int helper = 2131363397;

  public static final int home = 2131363417;

  public static final int home_product_carousel_item_content = 2131363436;

  public static final int honorRequest = 2131363450;

  public static final int horizontal_only = 2131363451;

  /**
   * icon (2131363454), icon_group (2131363457) and icon_only (2131363460) skip values between
   * them.
   */
  public static final int icon = 2131363454;

  public static final int icon_group = 2131363457;

  public static final int icon_only = 2131363460;

  public static final int ignore = 2131363462;

  public static final int ignoreRequest = 2131363463;

  public static final int ilustration = 2131363464;

  /**
   * image and the image_ fields from image_banner_bnpl to image_view are separate ids between
   * 2131363465 and 2131363489.
   */
  public static final int image = 2131363465;

  public static final int image_banner_bnpl = 2131363470;

  public static final int image_content_root = 2131363475;

  public static final int image_pan = 2131363479;

  public static final int image_root = 2131363483;

  public static final int image_view = 2131363489;

  public static final int immediateStop = 2131363494;

  public static final int included = 2131363497;

  public static final int indeterminate = 2131363498;

  public static final int info = 2131363499;

  public static final int info_end_logo = 2131363501;

  public static final int info_logo = 2131363502;

  public static final int info_logo_best_deals_content = 2131363503;

  public static final int info_logo_content = 2131363504;

  public static final int inline = 2131363506;

  /**
   * The four input_key_ fields take 2131363509 to 2131363512.
   */
  public static final int input_key_form_cpf = 2131363509;

  public static final int input_key_form_error = 2131363510;

  public static final int input_key_type = 2131363511;

  public static final int input_key_type_content = 2131363512;

  /**
   * The four input_view_ fields take 2131363524 to 2131363527.
   */
  public static final int input_view_edittext = 2131363524;

  public static final int input_view_error = 2131363525;

  public static final int input_view_helper = 2131363526;

  public static final int input_view_title = 2131363527;

  public static final int invisible = 2131363531;

  public static final int inward = 2131363533;

  public static final int italic = 2131363534;

  /**
   * item1 and item2 are consecutive at 2131363535 and 2131363536.
   */
  public static final int item1 = 2131363535;

  public static final int item2 = 2131363536;

  public static final int item_touch_helper_previous_elevation = 2131363566;

  public static final int iv_arrow_chip = 2131363568;

  public static final int iv_cashback = 2131363569;

  public static final int iv_chip_cashback = 2131363572;

  public static final int iv_lock = 2131363579;

  public static final int jumpToEnd = 2131363583;

  public static final int jumpToStart = 2131363584;

  public static final int keys_content = 2131363585;

  public static final int labeled = 2131363588;

  public static final int landing_page_cashback_chip = 2131363591;

  /**
   * large (2131363602) is the lower-case twin of LARGE (2131361807); they are separate fields with
   * separate values.
   */
  public static final int large = 2131363602;

  public static final int layout = 2131363604;

  public static final int left = 2131363609;

  /**
   * leftToRight (2131363610) and left_to_right (2131363611) are separate ids, as are rightToLeft
   * (2131364463) and right_to_left (2131364466).
   */
  public static final int leftToRight = 2131363610;

  public static final int left_to_right = 2131363611;

  public static final int legacy = 2131363612;

  public static final int light = 2131363613;

  public static final int line = 2131363616;

  /**
   * line1 and line3 hold the consecutive values 2131363617 and 2131363618, so the digit in the
   * name is not a position.
   */
  public static final int line1 = 2131363617;

  public static final int line3 = 2131363618;

  public static final int linear = 2131363620;

  public static final int link_content = 2131363623;

  public static final int listMode = 2131363624;

  public static final int list_item = 2131363625;

  public static final int live_video_indicator = 2131363626;

  /**
   * The ll_ fields skip values: ll_alert_created is 2131363628, ll_alert_removed 2131363629,
   * ll_close 2131363633 and ll_feedback 2131363635.
   */
  public static final int ll_alert_created = 2131363628;

  public static final int ll_alert_removed = 2131363629;

  public static final int ll_close = 2131363633;

  public static final int ll_feedback = 2131363635;

  public static final int load_content_progress = 2131363649;

  public static final int loading = 2131363650;

  public static final int location_icon = 2131363655;

  public static final int location_input_container = 2131363656;

  public static final int location_input_underline = 2131363657;

  public static final int login_icon_btn = 2131363684;

  public static final int logout_lottie = 2131363749;

  public static final int lottie_layer_name = 2131363752;

  public static final int m3_side_sheet = 2131363753;

  public static final int marquee = 2131363755;

  public static final int masked = 2131363756;

  public static final int match_constraint = 2131363757;

  public static final int match_parent = 2131363758;

  /**
   * The twenty material_ fields fill 2131363759 to 2131363778 without a gap, from
   * material_clock_display to material_value_index.
   */
  public static final int material_clock_display = 2131363759;

  public static final int material_clock_display_and_toggle = 2131363760;

  public static final int material_clock_face = 2131363761;

  public static final int material_clock_hand = 2131363762;

  public static final int material_clock_level = 2131363763;

  public static final int material_clock_period_am_button = 2131363764;

  public static final int material_clock_period_pm_button = 2131363765;

  public static final int material_clock_period_toggle = 2131363766;

  public static final int material_hour_text_input = 2131363767;

  public static final int material_hour_tv = 2131363768;

  public static final int material_label = 2131363769;

  public static final int material_minute_text_input = 2131363770;

  public static final int material_minute_tv = 2131363771;

  public static final int material_textinput_timepicker = 2131363772;

  public static final int material_timepicker_cancel_button = 2131363773;

  public static final int material_timepicker_container = 2131363774;

  public static final int material_timepicker_mode_button = 2131363775;

  public static final int material_timepicker_ok_button = 2131363776;

  public static final int material_timepicker_view = 2131363777;

  public static final int material_value_index = 2131363778;

  public static final int matrix = 2131363779;

  /**
   * The eleven mcsdk_iam_ fields fill 2131363780 to 2131363790.
   */
  public static final int mcsdk_iam_body = 2131363780;

  public static final int mcsdk_iam_button_barrier = 2131363781;

  public static final int mcsdk_iam_buttons = 2131363782;

  public static final int mcsdk_iam_close = 2131363783;

  public static final int mcsdk_iam_container = 2131363784;

  public static final int mcsdk_iam_content_barrier = 2131363785;

  public static final int mcsdk_iam_media = 2131363786;

  public static final int mcsdk_iam_media_group = 2131363787;

  public static final int mcsdk_iam_parent = 2131363788;

  public static final int mcsdk_iam_space = 2131363789;

  public static final int mcsdk_iam_title = 2131363790;

  public static final int media_actions = 2131363791;

  public static final int menu_button = 2131363793;

  public static final int menu_root = 2131363794;

  /**
   * message and its five suffixed fields take 2131363796 to 2131363801; mgm_banner_title follows
   * at 2131363802.
   */
  public static final int message = 2131363796;

  public static final int message_body = 2131363797;

  public static final int message_content = 2131363798;

  public static final int message_icon = 2131363799;

  public static final int message_text = 2131363800;

  public static final int message_title = 2131363801;

  public static final int mgm_banner_title = 2131363802;

  public static final int mgm_ilustration = 2131363813;

  public static final int mgm_more_about = 2131363834;

  public static final int middle = 2131363849;

  public static final int mini = 2131363850;

  public static final int modal_content_root = 2131363851;

  public static final int modal_image = 2131363852;

  public static final int modal_root = 2131363853;

  /**
   * The six month_ fields take 2131363854 to 2131363859.
   */
  public static final int month_grid = 2131363854;

  public static final int month_navigation_bar = 2131363855;

  public static final int month_navigation_fragment_toggle = 2131363856;

  public static final int month_navigation_next = 2131363857;

  public static final int month_navigation_previous = 2131363858;

  public static final int month_title = 2131363859;

  public static final int motion_base = 2131363860;

  /**
   * The 23 mtrl_ fields fill 2131363861 to 2131363883 without a gap, from mtrl_anchor_parent to
   * mtrl_view_tag_bottom_padding.
   */
  public static final int mtrl_anchor_parent = 2131363861;

  public static final int mtrl_calendar_day_selector_frame = 2131363862;

  public static final int mtrl_calendar_days_of_week = 2131363863;

  public static final int mtrl_calendar_frame = 2131363864;

  public static final int mtrl_calendar_main_pane = 2131363865;

  public static final int mtrl_calendar_months = 2131363866;

  public static final int mtrl_calendar_selection_frame = 2131363867;

  public static final int mtrl_calendar_text_input_frame = 2131363868;

  public static final int mtrl_calendar_year_selector_frame = 2131363869;

  public static final int mtrl_card_checked_layer_id = 2131363870;

  public static final int mtrl_child_content_container = 2131363871;

  public static final int mtrl_internal_children_alpha_tag = 2131363872;

  public static final int mtrl_motion_snapshot_view = 2131363873;

  public static final int mtrl_picker_fullscreen = 2131363874;

  public static final int mtrl_picker_header = 2131363875;

  public static final int mtrl_picker_header_selection_text = 2131363876;

  public static final int mtrl_picker_header_title_and_selection = 2131363877;

  public static final int mtrl_picker_header_toggle = 2131363878;

  public static final int mtrl_picker_text_input_date = 2131363879;

  public static final int mtrl_picker_text_input_range_end = 2131363880;

  public static final int mtrl_picker_text_input_range_start = 2131363881;

  public static final int mtrl_picker_title_text = 2131363882;

  public static final int mtrl_view_tag_bottom_padding = 2131363883;

  public static final int multiply = 2131363884;

  public static final int name_form = 2131363885;

  /**
   * The six navigation_bar_item_ fields take 2131363886 to 2131363891, and
   * navigation_header_container follows at 2131363892.
   */
  public static final int navigation_bar_item_active_indicator_view = 2131363886;

  public static final int navigation_bar_item_icon_container = 2131363887;

  public static final int navigation_bar_item_icon_view = 2131363888;

  public static final int navigation_bar_item_labels_group = 2131363889;

  public static final int navigation_bar_item_large_label_view = 2131363890;

  public static final int navigation_bar_item_small_label_view = 2131363891;

  public static final int navigation_header_container = 2131363892;

  /**
   * neverCompleteToEnd and neverCompleteToStart (2131363895 and 2131363896) precede never_display
   * (2131363897) because 'C' sorts before '_'.
   */
  public static final int neverCompleteToEnd = 2131363895;

  public static final int neverCompleteToStart = 2131363896;

  public static final int never_display = 2131363897;

  public static final int noState = 2131363911;

  public static final int none = 2131363912;

  public static final int normal = 2131363913;

  public static final int north = 2131363914;

  /**
   * The 30 notification_ fields fill 2131363915 to 2131363944 without a gap, from
   * notification_alert to notification_title.
   */
  public static final int notification_alert = 2131363915;

  public static final int notification_background = 2131363916;

  public static final int notification_center_message_content = 2131363917;

  public static final int notification_center_tablayout = 2131363918;

  public static final int notification_center_viewpager = 2131363919;

  public static final int notification_date = 2131363920;

  public static final int notification_date_photo = 2131363921;

  public static final int notification_image_content = 2131363922;

  public static final int notification_item = 2131363923;

  public static final int notification_loading_image = 2131363924;

  public static final int notification_loading_text = 2131363925;

  public static final int notification_main_column = 2131363926;

  public static final int notification_main_column_container = 2131363927;

  public static final int notification_option_description = 2131363928;

  public static final int notification_option_label = 2131363929;

  public static final int notification_option_switch = 2131363930;

  public static final int notification_option_warning_dialog_back = 2131363931;

  public static final int notification_option_warning_dialog_disable_notifications = 2131363932;

  public static final int notification_option_warning_dialog_text = 2131363933;

  public static final int notification_option_warning_text = 2131363934;

  public static final int notification_parent = 2131363935;

  public static final int notification_prod_image = 2131363936;

  public static final int notification_progress = 2131363937;

  public static final int notification_settings_app = 2131363938;

  public static final int notification_settings_credit_offer = 2131363939;

  public static final int notification_settings_email = 2131363940;

  public static final int notification_settings_warning_card = 2131363941;

  public static final int notification_settings_whatsapp = 2131363942;

  public static final int notification_status = 2131363943;

  public static final int notification_title = 2131363944;

  /**
   * notifications_tile (2131363945) follows every notification_ name because 's' sorts after '_'.
   */
  public static final int notifications_tile = 2131363945;

  public static final int number_form = 2131363947;

  /**
   * occupation, occupation_content, occupation_edit, occupation_form and occupation_label take
   * 2131363948 to 2131363952, so the label is the stem plus four, as it is for address.
   */
  public static final int occupation = 2131363948;

  public static final int occupation_content = 2131363949;

  public static final int occupation_edit = 2131363950;

  public static final int occupation_form = 2131363951;

  public static final int occupation_label = 2131363952;

  /**
   * off (2131363953) and on (2131363996) are not neighbours in value.
   */
  public static final int off = 2131363953;

  public static final int on = 2131363996;

  public static final int open_account = 2131364008;

  public static final int open_graph = 2131364010;

  public static final int outline = 2131364037;

  public static final int outward = 2131364038;

  public static final int overshoot = 2131364039;

  public static final int overview_content = 2131364040;

  public static final int packed = 2131364041;

  public static final int page = 2131364042;

  public static final int panel = 2131364059;

  public static final int parallax = 2131364060;

  /**
   * parent, parentPanel, parentRelative and parent_matrix take 2131364063 to 2131364066, with the
   * camel-case names ahead of parent_matrix.
   */
  public static final int parent = 2131364063;

  public static final int parentPanel = 2131364064;

  public static final int parentRelative = 2131364065;

  public static final int parent_matrix = 2131364066;

  public static final int password_toggle = 2131364071;

  public static final int path = 2131364072;

  public static final int pathRelative = 2131364073;

  public static final int pay_installment_btn = 2131364074;

  public static final int pdfView = 2131364096;

  public static final int percent = 2131364099;

  public static final int phone = 2131364100;

  public static final int phone_sms_validation_content = 2131364101;

  public static final int phone_title = 2131364102;

  /**
   * phone_validation_code_n equals 2131364102 + n for n from 1 to 6; phone_validation_code_6 is
   * 2131364108. The base value is the one held by phone_title.
   */
  public static final int phone_validation_code_1 = 2131364103;

  public static final int phone_validation_code_2 = 2131364104;

  public static final int phone_validation_code_3 = 2131364105;

  public static final int phone_validation_code_4 = 2131364106;

  public static final int phone_validation_code_5 = 2131364107;

  public static final int phone_validation_code_6 = 2131364108;

  public static final int pin = 2131364112;

  /**
   * The five pix_type_ fields take 2131364116 to 2131364120.
   */
  public static final int pix_type_cnpj_content = 2131364116;

  public static final int pix_type_cpf_content = 2131364117;

  public static final int pix_type_email_content = 2131364118;

  public static final int pix_type_phone_content = 2131364119;

  public static final int pix_type_random_content = 2131364120;

  public static final int play_pause_button = 2131364121;

  public static final int popup_layout = 2131364122;

  public static final int position = 2131364123;

  public static final int postLayout = 2131364125;

  public static final int pressed = 2131364126;

  public static final int primary_button = 2131364153;

  public static final int product_editorial_tags_chip = 2131364209;

  public static final int product_offer_zoom_cashback_info_type = 2131364254;

  public static final int progress = 2131364329;

  public static final int progressBar1 = 2131364331;

  public static final int progress_bar = 2131364333;

  public static final int progress_circular = 2131364334;

  public static final int progress_horizontal = 2131364336;

  /**
   * The six pros_and_cons_ fields fill 2131364337 to 2131364342.
   */
  public static final int pros_and_cons_close = 2131364337;

  public static final int pros_and_cons_conpare = 2131364338;

  public static final int pros_and_cons_dialog_summary = 2131364339;

  public static final int pros_and_cons_item_icon = 2131364340;

  public static final int pros_and_cons_item_text = 2131364341;

  public static final int pros_and_cons_see_full = 2131364342;

  public static final int pros_cons_youtube_player_view = 2131364344;

  public static final int pros_text_dialog = 2131364345;

  public static final int pros_title_dialog = 2131364346;

  public static final int push_image = 2131364347;

  public static final int quote_content = 2131364360;

  public static final int quote_text = 2131364361;

  public static final int radial = 2131364364;

  public static final int radio = 2131364365;

  /**
   * The fifteen rating_ fields span 2131364383 to 2131364399; the values skip from
   * rating_feedback_title (2131364389) to rating_header (2131364392). rating_cell is a separate id
   * read from R.id.
   */
  public static final int rating_close = 2131364383;

  public static final int rating_content = 2131364384;

  public static final int rating_dislike = 2131364385;

  public static final int rating_dismiss = 2131364386;

  public static final int rating_do_not_disturb = 2131364387;

  public static final int rating_feedback_msg = 2131364388;

  public static final int rating_feedback_title = 2131364389;

  public static final int rating_header = 2131364392;

  public static final int rating_like = 2131364393;

  public static final int rating_message_max_count = 2131364394;

  public static final int rating_not_sure = 2131364395;

  public static final int rating_open_store = 2131364396;

  public static final int rating_review_input = 2131364397;

  public static final int rating_send_review = 2131364398;

  public static final int rating_store_name = 2131364399;

  public static final int recommend_load_animation = 2131364413;

  public static final int recommend_view_icon_content = 2131364418;

  public static final int recommend_view_text = 2131364419;

  public static final int rectangles = 2131364420;

  public static final int recycler_view = 2131364421;

  public static final int redeem_form_continue = 2131364426;

  public static final int redeem_form_cta = 2131364430;

  public static final int restart = 2131364442;

  public static final int return_cpf = 2131364451;

  public static final int return_my_account = 2131364452;

  public static final int reverse = 2131364455;

  public static final int reverseSawtooth = 2131364456;

  /**
   * rg and its _content, _edit, _form and _label fields take 2131364457 to 2131364461, distinct
   * from RG at 2131361816.
   */
  public static final int rg = 2131364457;

  public static final int rg_content = 2131364458;

  public static final int rg_edit = 2131364459;

  public static final int rg_form = 2131364460;

  public static final int rg_label = 2131364461;

  /**
   * right, rightToLeft, right_icon, right_side and right_to_left take 2131364462 to 2131364466.
   */
  public static final int right = 2131364462;

  public static final int rightToLeft = 2131364463;

  public static final int right_icon = 2131364464;

  public static final int right_side = 2131364465;

  public static final int right_to_left = 2131364466;

  public static final int rl_image_pan = 2131364470;

  public static final int rounded = 2131364473;

  public static final int row_index_key = 2131364474;

  /**
   * salary and its _content, _edit, _form and _label fields take 2131364477 to 2131364481.
   */
  public static final int salary = 2131364477;

  public static final int salary_content = 2131364478;

  public static final int salary_edit = 2131364479;

  public static final int salary_form = 2131364480;

  public static final int salary_label = 2131364481;

  public static final int save_non_transition_alpha = 2131364483;

  public static final int save_overlay_view = 2131364484;

  public static final int save_progress = 2131364485;

  public static final int sawtooth = 2131364486;

  public static final int scale = 2131364487;

  public static final int score_bg = 2131364488;

  public static final int score_value = 2131364489;

  public static final int screen = 2131364490;

  public static final int scrollIndicatorDown = 2131364492;

  public static final int scrollIndicatorUp = 2131364493;

  public static final int scrollView = 2131364494;

  public static final int scrollable = 2131364497;

  /**
   * seal, seal_background and seal_bg are three ids at 2131364498 to 2131364500; seal_text jumps
   * to 2131364507.
   */
  public static final int seal = 2131364498;

  public static final int seal_background = 2131364499;

  public static final int seal_bg = 2131364500;

  public static final int seal_cashback_value_text = 2131364502;

  public static final int seal_freight_value_text = 2131364503;

  public static final int seal_text = 2131364507;

  public static final int search_badge = 2131364509;

  /**
   * search_bar (2131364510) is a fixed literal, while search_bar_back near the end is read from
   * R.id.
   */
  public static final int search_bar = 2131364510;

  public static final int search_bar_text_view = 2131364516;

  public static final int search_button = 2131364520;

  public static final int search_close_btn = 2131364521;

  public static final int search_edit_frame = 2131364526;

  public static final int search_go_btn = 2131364561;

  public static final int search_mag_icon = 2131364566;

  public static final int search_plate = 2131364568;

  /**
   * The five search_result_info_ fields take 2131364577 to 2131364581.
   */
  public static final int search_result_info_see_low_or_high = 2131364577;

  public static final int search_result_info_see_low_or_high_content = 2131364578;

  public static final int search_result_info_see_low_or_high_inicial = 2131364579;

  public static final int search_result_info_see_pros = 2131364580;

  public static final int search_result_info_see_pros_content = 2131364581;

  public static final int search_src_text = 2131364609;

  /**
   * The search_view_ fields run from 2131364610 to 2131364623, skipping one value between
   * search_view_header_container (2131364616) and search_view_root (2131364618).
   */
  public static final int search_view_background = 2131364610;

  public static final int search_view_clear_button = 2131364611;

  public static final int search_view_content_container = 2131364612;

  public static final int search_view_divider = 2131364613;

  public static final int search_view_dummy_toolbar = 2131364614;

  public static final int search_view_edit_text = 2131364615;

  public static final int search_view_header_container = 2131364616;

  public static final int search_view_root = 2131364618;

  public static final int search_view_scrim = 2131364619;

  public static final int search_view_search_prefix = 2131364620;

  public static final int search_view_status_bar_spacer = 2131364621;

  public static final int search_view_toolbar = 2131364622;

  public static final int search_view_toolbar_container = 2131364623;

  public static final int search_voice_btn = 2131364624;

  public static final int secondary_button = 2131364625;

  public static final int security_freeze_text = 2131364627;

  public static final int see_favorites = 2131364632;

  public static final int see_more = 2131364633;

  public static final int select_dialog_listview = 2131364635;

  /**
   * selected (2131364636) is the lower-case twin of SELECTED (2131361820); they are separate
   * values.
   */
  public static final int selected = 2131364636;

  public static final int selection_type = 2131364639;

  public static final int separator_2 = 2131364652;

  public static final int settings_logout_dialog_button_cancel = 2131364677;

  public static final int settings_logout_dialog_button_confirm = 2131364678;

  public static final int settings_warning_dialog_button_cancel = 2131364687;

  /**
   * sharedValueSet and sharedValueUnset are consecutive at 2131364689 and 2131364690.
   */
  public static final int sharedValueSet = 2131364689;

  public static final int sharedValueUnset = 2131364690;

  public static final int shortcut = 2131364697;

  public static final int sin = 2131364702;

  public static final int skipped = 2131364705;

  public static final int slide = 2131364716;

  /**
   * small (2131364719) is distinct from SMALL (2131361825).
   */
  public static final int small = 2131364719;

  public static final int snackbar_action = 2131364720;

  public static final int snackbar_text = 2131364721;

  public static final int software = 2131364724;

  public static final int sorter_impl = 2131364725;

  public static final int south = 2131364726;

  public static final int spacer = 2131364727;

  public static final int special_effects_controller_view_tag = 2131364730;

  public static final int spline = 2131364741;

  public static final int split_action_bar = 2131364742;

  public static final int sponsored_offer_name = 2131364744;

  public static final int sponsored_offer_price = 2131364745;

  public static final int sponsored_product_img = 2131364746;

  public static final int sponsored_see_details = 2131364747;

  /**
   * spread and spread_inside take 2131364750 and 2131364751.
   */
  public static final int spread = 2131364750;

  public static final int spread_inside = 2131364751;

  public static final int spring = 2131364752;

  public static final int square = 2131364754;

  /**
   * src_atop, src_in and src_over take 2131364755 to 2131364757.
   */
  public static final int src_atop = 2131364755;

  public static final int src_in = 2131364756;

  public static final int src_over = 2131364757;

  public static final int standard = 2131364760;

  /**
   * start, startHorizontal, startToEnd and startVertical take 2131364761 to 2131364764; endToStart
   * is the unrelated value 2131363145.
   */
  public static final int start = 2131364761;

  public static final int startHorizontal = 2131364762;

  public static final int startToEnd = 2131364763;

  public static final int startVertical = 2131364764;

  public static final int staticLayout = 2131364765;

  public static final int staticPostLayout = 2131364766;

  public static final int status_bar_latest_event_content = 2131364767;

  /**
   * The step fields interleave: stepNLayout equals 2131364766 + 2N and stepNText is one more. For
   * N = 2 that gives 2131364770 and 2131364771.
   */
  public static final int step1Layout = 2131364768;

  public static final int step1Text = 2131364769;

  public static final int step2Layout = 2131364770;

  public static final int step2Text = 2131364771;

  public static final int step3Layout = 2131364772;

  public static final int step3Text = 2131364773;

  public static final int stop = 2131364775;

  public static final int stretch = 2131364792;

  public static final int submenuarrow = 2131364793;

  public static final int submit_area = 2131364794;

  public static final int subtitle_alert_price = 2131364796;

  public static final int subtitle_sucess = 2131364798;

  /**
   * The twenty summary_ fields fill 2131364808 to 2131364827 without a gap, from
   * summary_balance_info to summary_show_contract.
   */
  public static final int summary_balance_info = 2131364808;

  public static final int summary_banner_arrow = 2131364809;

  public static final int summary_banner_check = 2131364810;

  public static final int summary_banner_ilustration = 2131364811;

  public static final int summary_banner_text = 2131364812;

  public static final int summary_btn = 2131364813;

  public static final int summary_btn_subtitle = 2131364814;

  public static final int summary_content = 2131364815;

  public static final int summary_content_container = 2131364816;

  public static final int summary_content_installments_container = 2131364817;

  public static final int summary_content_installments_payment_status = 2131364818;

  public static final int summary_content_progress = 2131364819;

  public static final int summary_contract_details = 2131364820;

  public static final int summary_indicator_available = 2131364821;

  public static final int summary_indicator_enable_content = 2131364822;

  public static final int summary_indicator_limit_content = 2131364823;

  public static final int summary_indicator_progress = 2131364824;

  public static final int summary_indicator_used = 2131364825;

  public static final int summary_loan_value = 2131364826;

  public static final int summary_show_contract = 2131364827;

  public static final int tabMode = 2131364831;

  /**
   * The tag_ fields run from 2131364861 to 2131364876, skipping one value between tag_item_text
   * (2131364866) and tag_on_apply_window_listener (2131364868).
   */
  public static final int tag_accessibility_actions = 2131364861;

  public static final int tag_accessibility_clickable_spans = 2131364862;

  public static final int tag_accessibility_heading = 2131364863;

  public static final int tag_accessibility_pane_title = 2131364864;

  public static final int tag_content = 2131364865;

  public static final int tag_item_text = 2131364866;

  public static final int tag_on_apply_window_listener = 2131364868;

  public static final int tag_on_receive_content_listener = 2131364869;

  public static final int tag_on_receive_content_mime_types = 2131364870;

  public static final int tag_screen_reader_focusable = 2131364871;

  public static final int tag_state_description = 2131364872;

  public static final int tag_transition_group = 2131364873;

  public static final int tag_unhandled_key_event_manager = 2131364874;

  public static final int tag_unhandled_key_listeners = 2131364875;

  public static final int tag_window_insets_animation_callback = 2131364876;

  public static final int tags_view_scroll = 2131364877;

  public static final int tags_view_scroll_container = 2131364878;

  public static final int tags_view_title = 2131364879;

  /**
   * text and text2 are consecutive at 2131364881 and 2131364882; textView1 and
   * textView_digital_account skip to 2131364888 and 2131364890.
   */
  public static final int text = 2131364881;

  public static final int text2 = 2131364882;

  public static final int textSpacerNoButtons = 2131364884;

  public static final int textSpacerNoTitle = 2131364885;

  public static final int textView1 = 2131364888;

  public static final int textView_digital_account = 2131364890;

  /**
   * text_input_ (three fields, 2131364896 to 2131364898) and textinput_ (six fields, 2131364905 to
   * 2131364910) are separate prefixes.
   */
  public static final int text_input_end_icon = 2131364896;

  public static final int text_input_error_icon = 2131364897;

  public static final int text_input_start_icon = 2131364898;

  public static final int textinput_counter = 2131364905;

  public static final int textinput_error = 2131364906;

  public static final int textinput_helper_text = 2131364907;

  public static final int textinput_placeholder = 2131364908;

  public static final int textinput_prefix_text = 2131364909;

  public static final int textinput_suffix_text = 2131364910;

  public static final int time = 2131364914;

  /**
   * title is 2131364915 and titleDividerNoCustom 2131364916; the title_ names skip to 2131364920.
   */
  public static final int title = 2131364915;

  public static final int titleDividerNoCustom = 2131364916;

  public static final int title_sucess = 2131364920;

  public static final int title_template = 2131364921;

  public static final int title_update_account = 2131364922;

  public static final int to_agree_btn = 2131364924;

  /**
   * toolbar and its related names run from 2131364929 to 2131364937; toolbar_open_account and
   * toolbar_update_form skip values.
   */
  public static final int toolbar = 2131364929;

  public static final int toolbar_content = 2131364931;

  public static final int toolbar_open_account = 2131364933;

  public static final int toolbar_separator = 2131364934;

  public static final int toolbar_update_form = 2131364936;

  public static final int toolbar_update_pending = 2131364937;

  /**
   * tooltip_arrow, tooltip_box and tooltip_close take 2131364938 to 2131364940, and tooltip_text
   * skips to 2131364943.
   */
  public static final int tooltip_arrow = 2131364938;

  public static final int tooltip_box = 2131364939;

  public static final int tooltip_close = 2131364940;

  public static final int tooltip_text = 2131364943;

  /**
   * top, topPanel and top_to_bottom take 2131364944, 2131364945 and 2131364948.
   */
  public static final int top = 2131364944;

  public static final int topPanel = 2131364945;

  public static final int top_to_bottom = 2131364948;

  public static final int touch_outside = 2131364949;

  public static final int touch_point_tag_content = 2131364950;

  public static final int transference_keys_name = 2131364951;

  /**
   * The five transition_ fields take 2131364954 to 2131364958.
   */
  public static final int transition_current_scene = 2131364954;

  public static final int transition_layout_save = 2131364955;

  public static final int transition_position = 2131364956;

  public static final int transition_scene_layoutid_cache = 2131364957;

  public static final int transition_transform = 2131364958;

  public static final int triangle = 2131364959;

  public static final int tv_feedback_subtitle_toast = 2131364966;

  public static final int tv_title_cashback = 2131364981;

  public static final int tv_title_cashback_subtitle = 2131364982;

  public static final int tv_title_loading = 2131364984;

  public static final int unavailable = 2131364993;

  public static final int unchecked = 2131364994;

  public static final int uniform = 2131364995;

  public static final int unknown = 2131364996;

  public static final int unlabeled = 2131364997;

  public static final int up = 2131364998;

  /**
   * updateIllustration and updateTitle (2131364999 and 2131365000) precede
   * update_pending_continue_btn (2131365001), since 'I' and 'T' sort before '_'.
   */
  public static final int updateIllustration = 2131364999;

  public static final int updateTitle = 2131365000;

  public static final int update_pending_continue_btn = 2131365001;

  public static final int update_pending_privacy_link = 2131365002;

  public static final int update_register = 2131365003;

  public static final int update_sucess_close_btn = 2131365004;

  public static final int user_actions_click_see = 2131365013;

  public static final int user_address_form = 2131365014;

  public static final int user_data_gender_spinner = 2131365040;

  public static final int user_data_progress = 2131365041;

  public static final int user_email = 2131365042;

  public static final int user_pending_banner_pending = 2131365082;

  public static final int user_state_spinner = 2131365084;

  public static final int validate_code_invisible_input = 2131365085;

  public static final int validation_code_progress = 2131365086;

  public static final int vertical_only = 2131365087;

  public static final int video_title = 2131365114;

  public static final int view = 2131365115;

  public static final int view_offset_helper = 2131365120;

  public static final int view_transition = 2131365121;

  /**
   * The four view_tree_ fields take 2131365122 to 2131365125.
   */
  public static final int view_tree_lifecycle_owner = 2131365122;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365123;

  public static final int view_tree_saved_state_registry_owner = 2131365124;

  public static final int view_tree_view_model_store_owner = 2131365125;

  /**
   * visible and visible_removing_fragment_view_tag are consecutive at 2131365127 and 2131365128.
   */
  public static final int visible = 2131365127;

  public static final int visible_removing_fragment_view_tag = 2131365128;

  public static final int wallet_faq_icon = 2131365161;

  public static final int wallet_toolbar_title = 2131365251;

  public static final int warning_login_enter_again = 2131365254;

  public static final int webView = 2131365257;

  public static final int west = 2131365262;

  public static final int whatsapp_price_alert = 2131365265;

  public static final int wide = 2131365267;

  public static final int with_icon = 2131365269;

  public static final int withinBounds = 2131365270;

  public static final int wrap = 2131365272;

  public static final int wrap_content = 2131365273;

  public static final int wrap_content_constrained = 2131365274;

  /**
   * x_left and x_right take 2131365275 and 2131365276.
   */
  public static final int x_left = 2131365275;

  public static final int x_right = 2131365276;

  public static final int youtube_button = 2131365290;

  public static final int youtube_player_seekbar = 2131365291;

  public static final int zip_form = 2131365294;

  /**
   * The error and feedback fields that close the literal block run from 2131365301 to 2131365314,
   * skipping from 2131365303 to 2131365305 and from 2131365305 to 2131365309.
   */
  public static final int zoom_error_centered = 2131365301;

  public static final int zoom_error_centered_text = 2131365302;

  public static final int zoom_error_centered_title = 2131365303;

  public static final int zoom_error_dunno_face = 2131365305;

  public static final int zoom_error_right = 2131365309;

  public static final int zoom_error_right_text = 2131365310;

  public static final int zoom_feedback_centered = 2131365311;

  public static final int zoom_feedback_centered_text = 2131365312;

  public static final int zoom_feedback_right = 2131365313;

  /**
   * At 2131365314, this is the last literal field and holds the highest literal value in the
   * class.
   */
  public static final int zoom_feedback_right_text = 2131365314;

  // Views the code reads through this class that have no fixed number: taken from R.
  public static final int action_share_offer = R.id.action_share_offer;
  /**
   * From here every field copies an R.id field. If that R.id field is itself a constant
   * expression, the copy is a constant too and gets inlined like the literals; otherwise its value
   * is set when ViewIds is initialized and it cannot serve as a switch case label. Either way the
   * value follows the generated R class. Each name occurs once in the class, as Java rejects a
   * repeated field name, so none of these duplicates a literal above.
   */
  public static final int bestdeal_seal = R.id.bestdeal_seal;
  /**
   * The four card_conditions_dialog_ fields sit together in name order, as the whole R.id block is
   * kept in ASCII order.
   */
  public static final int card_conditions_dialog_back = R.id.card_conditions_dialog_back;
  public static final int card_conditions_dialog_close = R.id.card_conditions_dialog_close;
  public static final int card_conditions_dialog_content = R.id.card_conditions_dialog_content;
  public static final int card_conditions_dialog_values = R.id.card_conditions_dialog_values;
  /**
   * cashback_name is read from R.id, while the cashback_banner_ and cashback_item_ fields above
   * are fixed numbers.
   */
  public static final int cashback_name = R.id.cashback_name;
  /**
   * checkout_dialog_sku_2_detail_txt and checkout_dialog_sku_2_txt are separate from
   * checkout_sku_2_txt further down; the names differ and so do the R.id fields they read.
   */
  public static final int checkout_dialog_sku_2_detail_txt = R.id.checkout_dialog_sku_2_detail_txt;
  public static final int checkout_dialog_sku_2_txt = R.id.checkout_dialog_sku_2_txt;
  /**
   * Fifty-eight checkout_offer_ fields run from checkout_offer_amount_container to
   * checkout_offer_zg_notice_content, all read from R.id in name order.
   */
  public static final int checkout_offer_amount_container = R.id.checkout_offer_amount_container;
  public static final int checkout_offer_back_top = R.id.checkout_offer_back_top;
  public static final int checkout_offer_billet_conditions = R.id.checkout_offer_billet_conditions;
  public static final int checkout_offer_boleto_img = R.id.checkout_offer_boleto_img;
  public static final int checkout_offer_card_conditions = R.id.checkout_offer_card_conditions;
  public static final int checkout_offer_card_img = R.id.checkout_offer_card_img;
  public static final int checkout_offer_conditions_container = R.id.checkout_offer_conditions_container;
  public static final int checkout_offer_container_relative = R.id.checkout_offer_container_relative;
  public static final int checkout_offer_decrement_order = R.id.checkout_offer_decrement_order;
  public static final int checkout_offer_details_txt = R.id.checkout_offer_details_txt;
  public static final int checkout_offer_details_webview = R.id.checkout_offer_details_webview;
  public static final int checkout_offer_discount_conteiner = R.id.checkout_offer_discount_conteiner;
  public static final int checkout_offer_discount_see_other_payments = R.id.checkout_offer_discount_see_other_payments;
  public static final int checkout_offer_increment_order = R.id.checkout_offer_increment_order;
  /**
   * The twenty checkout_offer_info_ fields run from checkout_offer_info_balloon to
   * checkout_offer_info_under_price_description.
   */
  public static final int checkout_offer_info_balloon = R.id.checkout_offer_info_balloon;
  public static final int checkout_offer_info_btn = R.id.checkout_offer_info_btn;
  public static final int checkout_offer_info_cashback_container = R.id.checkout_offer_info_cashback_container;
  public static final int checkout_offer_info_cashback_line_one = R.id.checkout_offer_info_cashback_line_one;
  public static final int checkout_offer_info_cashback_line_two = R.id.checkout_offer_info_cashback_line_two;
  public static final int checkout_offer_info_freight_container = R.id.checkout_offer_info_freight_container;
  public static final int checkout_offer_info_freight_img = R.id.checkout_offer_info_freight_img;
  public static final int checkout_offer_info_freight_line_one = R.id.checkout_offer_info_freight_line_one;
  public static final int checkout_offer_info_freight_line_two = R.id.checkout_offer_info_freight_line_two;
  public static final int checkout_offer_info_freight_margin_top = R.id.checkout_offer_info_freight_margin_top;
  public static final int checkout_offer_info_image = R.id.checkout_offer_info_image;
  public static final int checkout_offer_info_over_price_container = R.id.checkout_offer_info_over_price_container;
  public static final int checkout_offer_info_over_price_left_description = R.id.checkout_offer_info_over_price_left_description;
  public static final int checkout_offer_info_over_price_right_description = R.id.checkout_offer_info_over_price_right_description;
  /**
   * checkout_offer_info_price_guinnes and checkout_offer_info_price_guinnes_balloon are two fields
   * reading two R.id entries.
   */
  public static final int checkout_offer_info_price_close = R.id.checkout_offer_info_price_close;
  public static final int checkout_offer_info_price_guinnes = R.id.checkout_offer_info_price_guinnes;
  public static final int checkout_offer_info_price_guinnes_balloon = R.id.checkout_offer_info_price_guinnes_balloon;
  public static final int checkout_offer_info_rating = R.id.checkout_offer_info_rating;
  public static final int checkout_offer_info_rating_amont = R.id.checkout_offer_info_rating_amont;
  public static final int checkout_offer_info_under_price_description = R.id.checkout_offer_info_under_price_description;
  public static final int checkout_offer_make_purchase = R.id.checkout_offer_make_purchase;
  public static final int checkout_offer_make_purchase_loading = R.id.checkout_offer_make_purchase_loading;
  public static final int checkout_offer_merchant = R.id.checkout_offer_merchant;
  public static final int checkout_offer_name = R.id.checkout_offer_name;
  public static final int checkout_offer_order_amount = R.id.checkout_offer_order_amount;
  public static final int checkout_offer_payment_conditions_container = R.id.checkout_offer_payment_conditions_container;
  public static final int checkout_offer_payment_conteiner = R.id.checkout_offer_payment_conteiner;
  /**
   * checkout_offer_payment_info_under_price_description is a different field from
   * checkout_offer_info_under_price_description.
   */
  public static final int checkout_offer_payment_info_under_price_description = R.id.checkout_offer_payment_info_under_price_description;
  public static final int checkout_offer_payment_price = R.id.checkout_offer_payment_price;
  public static final int checkout_offer_payment_see_other_payments = R.id.checkout_offer_payment_see_other_payments;
  public static final int checkout_offer_price = R.id.checkout_offer_price;
  public static final int checkout_offer_price_cents = R.id.checkout_offer_price_cents;
  public static final int checkout_offer_ra_notice = R.id.checkout_offer_ra_notice;
  public static final int checkout_offer_scroll = R.id.checkout_offer_scroll;
  public static final int checkout_offer_see_offers_from_store = R.id.checkout_offer_see_offers_from_store;
  public static final int checkout_offer_stock_over_back = R.id.checkout_offer_stock_over_back;
  public static final int checkout_offer_stock_over_container = R.id.checkout_offer_stock_over_container;
  public static final int checkout_offer_stock_over_title = R.id.checkout_offer_stock_over_title;
  public static final int checkout_offer_total_price_container = R.id.checkout_offer_total_price_container;
  public static final int checkout_offer_zg_advice = R.id.checkout_offer_zg_advice;
  public static final int checkout_offer_zg_content = R.id.checkout_offer_zg_content;
  public static final int checkout_offer_zg_divider = R.id.checkout_offer_zg_divider;
  public static final int checkout_offer_zg_notice = R.id.checkout_offer_zg_notice;
  public static final int checkout_offer_zg_notice_content = R.id.checkout_offer_zg_notice_content;
  /**
   * checkout_pla_content sorts between checkout_offer_ and checkout_sku_ because 'p' falls between
   * 'o' and 's'.
   */
  public static final int checkout_pla_content = R.id.checkout_pla_content;
  /**
   * The eleven checkout_sku_ fields put the _1 and _2 names first, since digits sort before the
   * letters that begin balloon, dialog and image.
   */
  public static final int checkout_sku_1_content = R.id.checkout_sku_1_content;
  public static final int checkout_sku_1_select_txt = R.id.checkout_sku_1_select_txt;
  public static final int checkout_sku_1_txt = R.id.checkout_sku_1_txt;
  public static final int checkout_sku_2_dialog_recyclerview = R.id.checkout_sku_2_dialog_recyclerview;
  public static final int checkout_sku_2_recyclerview = R.id.checkout_sku_2_recyclerview;
  public static final int checkout_sku_2_txt = R.id.checkout_sku_2_txt;
  public static final int checkout_sku_balloon_alert = R.id.checkout_sku_balloon_alert;
  public static final int checkout_sku_dialog_close = R.id.checkout_sku_dialog_close;
  public static final int checkout_sku_image = R.id.checkout_sku_image;
  public static final int checkout_sku_image_dialog_content = R.id.checkout_sku_image_dialog_content;
  public static final int checkout_sku_image_dialog_view = R.id.checkout_sku_image_dialog_view;
  /**
   * coupon_ (six fields) and coupons_ (two fields) are separate prefixes; offer_page_cupom_
   * further down is a third one.
   */
  public static final int coupon_expire = R.id.coupon_expire;
  public static final int coupon_rate_value = R.id.coupon_rate_value;
  public static final int coupon_seller_logo = R.id.coupon_seller_logo;
  public static final int coupon_title = R.id.coupon_title;
  public static final int coupon_type = R.id.coupon_type;
  public static final int coupon_type_icon = R.id.coupon_type_icon;
  public static final int coupons_content = R.id.coupons_content;
  public static final int coupons_toolbar = R.id.coupons_toolbar;
  /**
   * dialog_stores_close and offer_dialog_stores_understood are separate R.id reads.
   */
  public static final int dialog_stores_close = R.id.dialog_stores_close;
  public static final int expert_img = R.id.expert_img;
  public static final int expert_subtitle = R.id.expert_subtitle;
  public static final int expert_title = R.id.expert_title;
  /**
   * feed_card_loading, feed_card_recyclerview and feed_loading_content are grouped by name only.
   */
  public static final int feed_card_loading = R.id.feed_card_loading;
  public static final int feed_card_recyclerview = R.id.feed_card_recyclerview;
  public static final int feed_loading_content = R.id.feed_loading_content;
  public static final int gallery_pager = R.id.gallery_pager;
  public static final int iv_cashback_btn = R.id.iv_cashback_btn;
  public static final int lead_btn = R.id.lead_btn;
  /**
   * llDots sorts after lead_btn because 'l' follows 'e'.
   */
  public static final int llDots = R.id.llDots;
  /**
   * The eleven offer_ fields run from offer_dialog_description to offer_personalization_container;
   * offer_page_ precedes offer_personalization_ because 'a' comes before 'e'.
   */
  public static final int offer_dialog_description = R.id.offer_dialog_description;
  public static final int offer_dialog_stores_understood = R.id.offer_dialog_stores_understood;
  public static final int offer_dialog_title = R.id.offer_dialog_title;
  public static final int offer_info_origin_offer_page = R.id.offer_info_origin_offer_page;
  public static final int offer_info_origin_prod_page = R.id.offer_info_origin_prod_page;
  public static final int offer_page_cupom_header_image = R.id.offer_page_cupom_header_image;
  public static final int offer_page_cupom_header_stars = R.id.offer_page_cupom_header_stars;
  public static final int offer_page_cupom_message = R.id.offer_page_cupom_message;
  public static final int offer_page_cupom_title = R.id.offer_page_cupom_title;
  public static final int offer_page_cupom_view = R.id.offer_page_cupom_view;
  public static final int offer_personalization_container = R.id.offer_personalization_container;
  /**
   * The seven payment_ fields run from payment_card_conditions_dialog_separator to
   * payment_dialog_content.
   */
  public static final int payment_card_conditions_dialog_separator = R.id.payment_card_conditions_dialog_separator;
  public static final int payment_card_types_content = R.id.payment_card_types_content;
  public static final int payment_description_dialog_line_one = R.id.payment_description_dialog_line_one;
  public static final int payment_description_dialog_line_two = R.id.payment_description_dialog_line_two;
  public static final int payment_dialog_card_conditions = R.id.payment_dialog_card_conditions;
  public static final int payment_dialog_close = R.id.payment_dialog_close;
  public static final int payment_dialog_content = R.id.payment_dialog_content;
  public static final int price_history_cell = R.id.price_history_cell;
  /**
   * The three product_page_ fields read R.id, while product_editorial_tags_chip and
   * product_offer_zoom_cashback_info_type above are literals.
   */
  public static final int product_page_expert_cell = R.id.product_page_expert_cell;
  public static final int product_page_expert_review_cell = R.id.product_page_expert_review_cell;
  public static final int product_page_product_details = R.id.product_page_product_details;
  /**
   * ra1000_select_view and ra1000_title sort before rating_cell because '1' precedes 't'.
   */
  public static final int ra1000_select_view = R.id.ra1000_select_view;
  public static final int ra1000_title = R.id.ra1000_title;
  public static final int rating_cell = R.id.rating_cell;
  public static final int return_policy = R.id.return_policy;
  /**
   * The eight search_ fields here read R.id; the literal search_ fields above are separate ids.
   */
  public static final int search_bar_back = R.id.search_bar_back;
  public static final int search_filter_chip = R.id.search_filter_chip;
  public static final int search_filter_see_all = R.id.search_filter_see_all;
  /**
   * search_filter_see_all and search_filter_see_all_filters are two fields, and
   * search_filter_title precedes search_filters_options because '_' sorts before 's'.
   */
  public static final int search_filter_see_all_filters = R.id.search_filter_see_all_filters;
  public static final int search_filter_title = R.id.search_filter_title;
  public static final int search_filters_options = R.id.search_filters_options;
  /**
   * search_large_filters_list precedes search_larger_filter_apply because '_' sorts before 'r'.
   */
  public static final int search_large_filters_list = R.id.search_large_filters_list;
  public static final int search_larger_filter_apply = R.id.search_larger_filter_apply;
  /**
   * The eight seller_ fields run from seller_coupon_content to seller_title; coupon_seller_logo is
   * a separate field.
   */
  public static final int seller_coupon_content = R.id.seller_coupon_content;
  public static final int seller_disclaimer_content = R.id.seller_disclaimer_content;
  public static final int seller_disclaimer_text = R.id.seller_disclaimer_text;
  public static final int seller_logo = R.id.seller_logo;
  public static final int seller_logo_content = R.id.seller_logo_content;
  public static final int seller_name = R.id.seller_name;
  public static final int seller_products_content = R.id.seller_products_content;
  public static final int seller_title = R.id.seller_title;
  /**
   * sku_content, sku_dialog and sku_voltage are separate from the checkout_sku_ fields.
   */
  public static final int sku_content = R.id.sku_content;
  public static final int sku_dialog = R.id.sku_dialog;
  public static final int sku_voltage = R.id.sku_voltage;
  /**
   * tab_ra1000 and tab_zg parallel ra1000_select_view and zg_select_view, each reading its own
   * R.id entry.
   */
  public static final int tab_ra1000 = R.id.tab_ra1000;
  public static final int tab_zg = R.id.tab_zg;
  public static final int yellow_warning_balloon_title = R.id.yellow_warning_balloon_title;
  public static final int zg_select_view = R.id.zg_select_view;
  /**
   * zoom_garante_action_txt and zoom_garante_close sort ahead of zoom_reclame_ names, and
   * zoomgarante_title comes last because '_' sorts before 'g'.
   */
  public static final int zoom_garante_action_txt = R.id.zoom_garante_action_txt;
  public static final int zoom_garante_close = R.id.zoom_garante_close;
  public static final int zoom_reclame_aqui_dialog_description_txt = R.id.zoom_reclame_aqui_dialog_description_txt;
  public static final int zoom_reclame_aqui_img = R.id.zoom_reclame_aqui_img;
  /**
   * zoomgarante_title and the zoom_garante_ fields differ by one underscore and read different
   * R.id entries.
   */
  public static final int zoomgarante_title = R.id.zoomgarante_title;
}
