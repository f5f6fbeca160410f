package app.resources13;

/**
 * Holds only static int constants and is abstract, so it is never instantiated. Each constant is a
 * compile-time constant, so the value is copied into every class that reads it. Changing a number
 * here has no effect on those classes until they are recompiled. Because they are constants, they
 * can also serve as switch case labels.
 */
public abstract class ViewIds {

  /**
   * This is the lowest value in the class. Later values rise in declaration order: this is
   * 2131363342 and the next one, freight_address, is 2131363343. Keep that order when adding a
   * name, or the sequence no longer lines up with the names.
   */
  public static final int fragment_container_view_tag = 2131363342;

  public static final int freight_address = 2131363343;

  public static final int freight_confirm = 2131363344;

  public static final int freight_error = 2131363345;

  public static final int freight_input = 2131363346;

  public static final int freight_progress = 2131363347;

  public static final int frost = 2131363348;

  public static final int full_name = 2131363349;

  public static final int full_name_content = 2131363350;

  public static final int full_name_edit = 2131363351;

  public static final int full_name_label = 2131363352;

  public static final int full_screen_img = 2131363353;

  public static final int fullscreen_button = 2131363354;

  public static final int fullscreen_header = 2131363355;

  public static final int gallery_pager = 2131363356;

  public static final int gender = 2131363357;

  public static final int gender_content = 2131363358;

  public static final int gender_edit = 2131363359;

  public static final int gender_label = 2131363360;

  public static final int generic_error_view_button = 2131363361;

  public static final int generic_error_view_image = 2131363362;

  public static final int generic_error_view_title = 2131363363;

  public static final int generic_search_back = 2131363364;

  public static final int generic_search_header = 2131363365;

  public static final int ghost_view = 2131363366;

  public static final int ghost_view_holder = 2131363367;

  public static final int glide_custom_view_target_tag = 2131363368;

  public static final int gone = 2131363369;

  public static final int good_deal_text = 2131363370;

  public static final int graph = 2131363371;

  public static final int graph_wrap = 2131363372;

  public static final int group_divider = 2131363373;

  public static final int grouping = 2131363374;

  public static final int groups = 2131363375;

  /**
   * The guideline constants are ordered as text, not by their numeric suffix. So guideline10
   * (2131363376), guideline12 and guideline13 come before guideline2 (2131363379). Do not take the
   * suffix as an offset from guideline2.
   */
  public static final int guideline10 = 2131363376;

  public static final int guideline12 = 2131363377;

  public static final int guideline13 = 2131363378;

  /**
   * guideline2 through guideline9 run from 2131363379 to 2131363386, one apart. That holds only
   * while no name sorting between them is added.
   */
  public static final int guideline2 = 2131363379;

  public static final int guideline3 = 2131363380;

  public static final int guideline4 = 2131363381;

  public static final int guideline5 = 2131363382;

  public static final int guideline6 = 2131363383;

  public static final int guideline7 = 2131363384;

  public static final int guideline8 = 2131363385;

  public static final int guideline9 = 2131363386;

  public static final int hardware = 2131363387;

  public static final int header = 2131363388;

  public static final int header_content = 2131363389;

  public static final int header_filters_content = 2131363390;

  public static final int header_pros_and_cons_dialog = 2131363391;

  public static final int header_separator = 2131363392;

  public static final int header_separator_2 = 2131363393;

  public static final int header_title = 2131363394;

  public static final int header_update_sucess = 2131363395;

  public static final int header_view = 2131363396;

  public static final int helper = 2131363397;

  public static final int hero_banner = 2131363398;

  public static final int hero_banner_image = 2131363399;

  public static final int hero_banner_progress = 2131363400;

  public static final int hideable = 2131363401;

  public static final int highlight_item_available_stores = 2131363402;

  public static final int highlight_item_cashback_stamp = 2131363403;

  public static final int highlight_item_editor_pick = 2131363404;

  public static final int highlight_item_image = 2131363405;

  public static final int highlight_item_name = 2131363406;

  public static final int highlight_item_price = 2131363407;

  public static final int highlight_item_price_conditions = 2131363408;

  public static final int highlight_item_price_prefix = 2131363409;

  public static final int highlight_item_rating = 2131363410;

  public static final int highlight_item_rating_container = 2131363411;

  public static final int highlight_item_stamp = 2131363412;

  public static final int history_item_search_icon = 2131363413;

  public static final int history_item_text = 2131363414;

  public static final int history_list = 2131363415;

  public static final int history_title = 2131363416;

  public static final int home = 2131363417;

  /**
   * homeAsUp sits between home (2131363417) and home_banner (2131363419) because 'A' sorts before
   * '_'. Adding a name with an underscore or capital can therefore shift values in places that
   * look unrelated.
   */
  public static final int homeAsUp = 2131363418;

  public static final int home_banner = 2131363419;

  public static final int home_banner_image = 2131363420;

  public static final int home_banner_progress = 2131363421;

  public static final int home_base_fragment_content_swipe_refresh = 2131363422;

  public static final int home_cashback_banner = 2131363423;

  public static final int home_cashback_bg_image = 2131363424;

  public static final int home_cashback_card_loading = 2131363425;

  public static final int home_cashback_cards_content = 2131363426;

  public static final int home_cashback_scroll = 2131363427;

  public static final int home_cashback_see_all = 2131363428;

  public static final int home_cashback_title = 2131363429;

  public static final int home_content = 2131363430;

  public static final int home_feed = 2131363431;

  public static final int home_freight_banner = 2131363432;

  public static final int home_hotlink_see_all = 2131363433;

  public static final int home_mgm_banner = 2131363434;

  public static final int home_option = 2131363435;

  public static final int home_product_carousel_item_content = 2131363436;

  public static final int home_search_item_available_stores = 2131363437;

  public static final int home_search_item_cashback_stamp = 2131363438;

  public static final int home_search_item_editor_pick = 2131363439;

  public static final int home_search_item_external_link_icon = 2131363440;

  public static final int home_search_item_image = 2131363441;

  public static final int home_search_item_name = 2131363442;

  public static final int home_search_item_price = 2131363443;

  public static final int home_search_item_price_conditions = 2131363444;

  public static final int home_search_item_price_prefix = 2131363445;

  public static final int home_search_item_rating = 2131363446;

  public static final int home_search_item_rating_container = 2131363447;

  public static final int home_search_item_stamp = 2131363448;

  public static final int home_search_item_video_play_icon = 2131363449;

  public static final int honorRequest = 2131363450;

  public static final int horizontal_only = 2131363451;

  public static final int hotlink_progress = 2131363452;

  public static final int hsv_search_seller_view = 2131363453;

  public static final int icon = 2131363454;

  public static final int icon_arrow_right = 2131363455;

  public static final int icon_characteristics = 2131363456;

  public static final int icon_group = 2131363457;

  public static final int icon_message_check = 2131363458;

  public static final int icon_message_mkp = 2131363459;

  public static final int icon_only = 2131363460;

  public static final int ifRoom = 2131363461;

  public static final int ignore = 2131363462;

  public static final int ignoreRequest = 2131363463;

  public static final int ilustration = 2131363464;

  public static final int image = 2131363465;

  public static final int imageView = 2131363466;

  /**
   * imageView (2131363466), imageView1 (2131363467) and image_view (2131363489) are three separate
   * constants with different values. Using one in place of another compiles without complaint.
   */
  public static final int imageView1 = 2131363467;

  public static final int image_arrow = 2131363468;

  public static final int image_attention = 2131363469;

  public static final int image_banner_bnpl = 2131363470;

  public static final int image_bg = 2131363471;

  public static final int image_communication = 2131363472;

  public static final int image_content_img = 2131363473;

  public static final int image_content_mark_subtitle = 2131363474;

  public static final int image_content_root = 2131363475;

  public static final int image_content_title = 2131363476;

  public static final int image_divider = 2131363477;

  public static final int image_error_outline = 2131363478;

  public static final int image_pan = 2131363479;

  public static final int image_pan_alert;

  public static final int image_pan_prod = 2131363481;

  public static final int image_pan_serp = 2131363482;

  public static final int image_root = 2131363483;

  public static final int image_shopping_cart = 2131363484;

  public static final int image_skull = 2131363485;

  /**
   * image_step_1 to image_step_3 are 2131363486, 2131363487 and 2131363488. So image_step_1 + (n -
   * 1) gives step n for n from 1 to 3, but only while these three stay adjacent.
   */
  public static final int image_step_1 = 2131363486;

  public static final int image_step_2 = 2131363487;

  public static final int image_step_3 = 2131363488;

  public static final int image_view = 2131363489;

  public static final int image_window_check = 2131363490;

  public static final int imgLogo = 2131363491;

  public static final int img_dislike = 2131363492;

  public static final int img_like = 2131363493;

  public static final int immediateStop = 2131363494;

  public static final int include_cashback_expire = 2131363495;

  public static final int include_secure_ssl_text = 2131363496;

  public static final int included = 2131363497;

  public static final int indeterminate = 2131363498;

  public static final int info = 2131363499;

  public static final int info_content = 2131363500;

  public static final int info_end_logo = 2131363501;

  public static final int info_logo = 2131363502;

  public static final int info_logo_best_deals_content = 2131363503;

  public static final int info_logo_content = 2131363504;

  public static final int info_redeem = 2131363505;

  public static final int inline = 2131363506;

  public static final int input_key_cpf_content = 2131363507;

  public static final int input_key_form = 2131363508;

  public static final int input_key_form_cpf = 2131363509;

  public static final int input_key_form_error = 2131363510;

  public static final int input_key_type = 2131363511;

  public static final int input_key_type_content = 2131363512;

  public static final int input_pix_cpf_change_content = 2131363513;

  public static final int input_pix_key_change_cpf = 2131363514;

  public static final int input_pix_key_continue_button = 2131363515;

  public static final int input_pix_key_continue_progress = 2131363516;

  public static final int input_pix_key_fragment_container = 2131363517;

  public static final int input_pix_key_helper_message = 2131363518;

  public static final int input_pix_key_title = 2131363519;

  public static final int input_pix_message_continue_button = 2131363520;

  public static final int input_pix_message_fragment_container = 2131363521;

  public static final int input_pix_message_text = 2131363522;

  public static final int input_pix_message_title = 2131363523;

  public static final int input_view_edittext = 2131363524;

  public static final int input_view_error = 2131363525;

  public static final int input_view_helper = 2131363526;

  public static final int input_view_title = 2131363527;

  public static final int international_dialog_no = 2131363528;

  public static final int international_dialog_see_details = 2131363529;

  public static final int international_dialog_yes = 2131363530;

  public static final int invisible = 2131363531;

  public static final int invoice_key = 2131363532;

  public static final int inward = 2131363533;

  public static final int italic = 2131363534;

  /**
   * item1 (2131363535) and item2 (2131363536) differ by one. That is not true of item_prod_0,
   * which is 2131363559.
   */
  public static final int item1 = 2131363535;

  public static final int item2 = 2131363536;

  public static final int item_answer_author = 2131363537;

  public static final int item_answer_date = 2131363538;

  public static final int item_answer_message = 2131363539;

  public static final int item_answer_specialist = 2131363540;

  public static final int item_answer_verified_icon = 2131363541;

  public static final int item_comparator_header_line_logo_fixed = 2131363542;

  public static final int item_comparator_table_background = 2131363543;

  public static final int item_comparator_table_header = 2131363544;

  public static final int item_comparator_table_header_image = 2131363545;

  public static final int item_comparator_table_header_item_container = 2131363546;

  public static final int item_comparator_table_header_more = 2131363547;

  public static final int item_comparator_table_header_price = 2131363548;

  public static final int item_comparator_table_header_text = 2131363549;

  public static final int item_comparator_table_line_horizontal_scroll = 2131363550;

  public static final int item_comparator_table_line_title = 2131363551;

  public static final int item_comparator_table_line_unit_background = 2131363552;

  public static final int item_comparator_table_line_unit_container = 2131363553;

  public static final int item_comparator_table_line_unit_text = 2131363554;

  public static final int item_comparator_table_session_content = 2131363555;

  public static final int item_comparator_table_session_fixed = 2131363556;

  public static final int item_comparator_table_session_title = 2131363557;

  public static final int item_content = 2131363558;

  /**
   * item_prod_0 to item_prod_3 are 2131363559 to 2131363562. So item_prod_0 + i matches
   * item_prod_i for i from 0 to 3, and i = 4 would give item_product_review_rating_stars
   * (2131363563) instead.
   */
  public static final int item_prod_0 = 2131363559;

  public static final int item_prod_1 = 2131363560;

  public static final int item_prod_2 = 2131363561;

  public static final int item_prod_3 = 2131363562;

  public static final int item_product_review_rating_stars = 2131363563;

  public static final int item_question_content_empty_state = 2131363564;

  public static final int item_question_content_first_answer_button = 2131363565;

  public static final int item_touch_helper_previous_elevation = 2131363566;

  public static final int iv_arrow_characteristics = 2131363567;

  public static final int iv_arrow_chip = 2131363568;

  public static final int iv_cashback = 2131363569;

  public static final int iv_cashback_btn = 2131363570;

  public static final int iv_cashback_btn_2 = 2131363571;

  public static final int iv_chip_cashback = 2131363572;

  public static final int iv_dislike = 2131363573;

  public static final int iv_dot = 2131363574;

  public static final int iv_frame = 2131363575;

  public static final int iv_hero_btn = 2131363576;

  public static final int iv_icon = 2131363577;

  public static final int iv_like = 2131363578;

  public static final int iv_lock = 2131363579;

  public static final int iv_minus = 2131363580;

  public static final int iv_product_characteristics = 2131363581;

  public static final int iv_share = 2131363582;

  public static final int jumpToEnd = 2131363583;

  public static final int jumpToStart = 2131363584;

  public static final int keys_content = 2131363585;

  public static final int know_more_content = 2131363586;

  public static final int label = 2131363587;

  public static final int labeled = 2131363588;

  public static final int landing_page_cashback_btn = 2131363589;

  public static final int landing_page_cashback_btn_2 = 2131363590;

  public static final int landing_page_cashback_chip = 2131363591;

  public static final int landing_page_cashback_content = 2131363592;

  public static final int landing_page_cashback_store_img = 2131363593;

  public static final int landing_page_cashback_title = 2131363594;

  public static final int landing_page_container = 2131363595;

  public static final int landing_page_error = 2131363596;

  public static final int landing_page_fragment = 2131363597;

  public static final int landing_page_fragment_content_swipe_refresh = 2131363598;

  public static final int landing_page_progress = 2131363599;

  public static final int landing_page_scroll = 2131363600;

  public static final int landing_page_toolbar = 2131363601;

  public static final int large = 2131363602;

  public static final int last_seen_container = 2131363603;

  public static final int layout = 2131363604;

  public static final int lead_btn = 2131363605;

  public static final int lead_cashback_container = 2131363606;

  public static final int lead_cashback_value = 2131363607;

  public static final int lead_credit_value = 2131363608;

  public static final int left = 2131363609;

  /**
   * leftToRight (2131363610) and left_to_right (2131363611) are distinct constants. A check
   * against one does not match the other, and the same holds for left (2131363609).
   */
  public static final int leftToRight = 2131363610;

  public static final int left_to_right = 2131363611;

  public static final int legacy = 2131363612;

  public static final int light = 2131363613;

  public static final int like_experience_cashout = 2131363614;

  public static final int like_experience_mkp = 2131363615;

  public static final int line = 2131363616;

  /**
   * line1 (2131363617), line3 (2131363618) and line_1 (2131363619) are distinct. line3 is only one
   * above line1, so the numeric suffix says nothing about the value.
   */
  public static final int line1 = 2131363617;

  public static final int line3 = 2131363618;

  public static final int line_1 = 2131363619;

  public static final int linear = 2131363620;

  public static final int linearLayout2 = 2131363621;

  public static final int linearLayout3 = 2131363622;

  public static final int link_content = 2131363623;

  public static final int listMode = 2131363624;

  public static final int list_item = 2131363625;

  public static final int live_video_indicator = 2131363626;

  public static final int llDots = 2131363627;

  public static final int ll_alert_created = 2131363628;

  public static final int ll_alert_removed = 2131363629;

  public static final int ll_cashback_hero = 2131363630;

  public static final int ll_characteristics = 2131363631;

  public static final int ll_characteristics_without_problems = 2131363632;

  public static final int ll_close = 2131363633;

  public static final int ll_color = 2131363634;

  public static final int ll_feedback = 2131363635;

  public static final int ll_hero_btn = 2131363636;

  public static final int ll_image = 2131363637;

  public static final int ll_image_pan = 2131363638;

  public static final int ll_incash_or_parcelable = 2131363639;

  public static final int ll_information = 2131363640;

  public static final int ll_like_or_dislike = 2131363641;

  public static final int ll_marketplace = 2131363642;

  public static final int ll_product_card_view = 2131363643;

  public static final int ll_search_seller_view = 2131363644;

  public static final int ll_sku_item_title_content = 2131363645;

  public static final int ll_sku_options = 2131363646;

  public static final int ll_speak_with = 2131363647;

  public static final int ll_tag_hero = 2131363648;

  public static final int load_content_progress = 2131363649;

  public static final int loading = 2131363650;

  public static final int loading_animation = 2131363651;

  public static final int loading_progress = 2131363652;

  public static final int loading_progress_cancel = 2131363653;

  public static final int loading_progress_container = 2131363654;

  public static final int location_icon = 2131363655;

  public static final int location_input_container = 2131363656;

  public static final int location_input_underline = 2131363657;

  public static final int login_body = 2131363658;

  public static final int login_close_button = 2131363659;

  public static final int login_content = 2131363660;

  public static final int login_cpf_continue = 2131363661;

  public static final int login_cpf_not_now = 2131363662;

  public static final int login_cpf_ok_deal = 2131363663;

  public static final int login_cpf_ok_deal_progress = 2131363664;

  public static final int login_cpf_scroll = 2131363665;

  public static final int login_cpf_title = 2131363666;

  public static final int login_credit_dialog_check = 2131363667;

  public static final int login_credit_dialog_explanation = 2131363668;

  public static final int login_credit_returning_user_body = 2131363669;

  public static final int login_dialog_input_email = 2131363670;

  public static final int login_dialog_user_cpf = 2131363671;

  public static final int login_dialog_validation = 2131363672;

  public static final int login_dialog_who_r_you = 2131363673;

  public static final int login_dont_recognize_email = 2131363674;

  public static final int login_email = 2131363675;

  public static final int login_email_back_button = 2131363676;

  public static final int login_email_close_button = 2131363677;

  public static final int login_email_continue = 2131363678;

  public static final int login_email_continue_progress = 2131363679;

  public static final int login_error_container = 2131363680;

  public static final int login_facebook_option = 2131363681;

  public static final int login_google_option = 2131363682;

  public static final int login_header_separator = 2131363683;

  public static final int login_icon_btn = 2131363684;

  public static final int login_name = 2131363685;

  public static final int login_name_continue = 2131363686;

  public static final int login_name_dialog_back = 2131363687;

  public static final int login_name_dialog_close = 2131363688;

  public static final int login_name_input = 2131363689;

  public static final int login_name_input_layout = 2131363690;

  public static final int login_name_ok_deal = 2131363691;

  public static final int login_name_ok_deal_progress = 2131363692;

  public static final int login_name_progress = 2131363693;

  public static final int login_new_user_cpf_description = 2131363694;

  public static final int login_new_user_cpf_input = 2131363695;

  public static final int login_new_user_cpf_input_layout = 2131363696;

  public static final int login_offer_optin = 2131363697;

  public static final int login_option_email_continue_button = 2131363698;

  public static final int login_option_email_continue_progress = 2131363699;

  public static final int login_option_email_input = 2131363700;

  public static final int login_options_activity_facebook_option = 2131363701;

  public static final int login_options_activity_facebook_option_image = 2131363702;

  public static final int login_options_activity_facebook_option_text = 2131363703;

  public static final int login_options_activity_google_option = 2131363704;

  public static final int login_options_activity_google_option_image = 2131363705;

  public static final int login_options_activity_google_option_text = 2131363706;

  public static final int login_options_activity_header = 2131363707;

  public static final int login_options_activity_mail_option = 2131363708;

  public static final int login_options_activity_mail_option_image = 2131363709;

  public static final int login_options_activity_mail_option_text = 2131363710;

  public static final int login_options_activity_subtitle = 2131363711;

  public static final int login_options_activity_title = 2131363712;

  public static final int login_options_cashback_label = 2131363713;

  public static final int login_options_close_button = 2131363714;

  public static final int login_options_dialog_checkbox = 2131363715;

  public static final int login_options_dialog_politics_container = 2131363716;

  public static final int login_options_facebook_option_progress_bar = 2131363717;

  public static final int login_options_google_option_progress_bar = 2131363718;

  public static final int login_options_include = 2131363719;

  public static final int login_options_privacy_politics = 2131363720;

  public static final int login_privacy_politics = 2131363721;

  public static final int login_resend_code_button = 2131363722;

  public static final int login_resend_code_progress = 2131363723;

  public static final int login_scroll = 2131363724;

  public static final int login_scroll_view = 2131363725;

  public static final int login_send_new_code = 2131363726;

  public static final int login_separator = 2131363727;

  public static final int login_separator_view = 2131363728;

  public static final int login_settings_hero = 2131363729;

  public static final int login_user_cpf = 2131363730;

  public static final int login_user_cpf_close = 2131363731;

  public static final int login_user_cpf_input_title = 2131363732;

  public static final int login_validate_code_text = 2131363733;

  public static final int login_validate_code_underline = 2131363734;

  public static final int login_validate_invisible_input = 2131363735;

  public static final int login_validation_code_container = 2131363736;

  /**
   * The six code-digit constants are ordered by their spelled-out names, not by digit. That gives
   * five = 2131363737, four = 2131363738, one = 2131363739, six = 2131363740, three = 2131363741
   * and two = 2131363742. Walking them by value visits the digits as 5, 4, 1, 6, 3, 2, so any
   * per-digit mapping has to list them by name.
   */
  public static final int login_validation_code_five = 2131363737;

  public static final int login_validation_code_four = 2131363738;

  public static final int login_validation_code_one = 2131363739;

  public static final int login_validation_code_six = 2131363740;

  public static final int login_validation_code_three = 2131363741;

  public static final int login_validation_code_two = 2131363742;

  public static final int login_validation_dialog_back = 2131363743;

  public static final int login_validation_dialog_close = 2131363744;

  public static final int login_validation_email_subtitle = 2131363745;

  public static final int login_validation_error = 2131363746;

  public static final int login_validation_user_progress = 2131363747;

  public static final int login_validation_user_text = 2131363748;

  public static final int logout_lottie = 2131363749;

  public static final int lottie_dot_wallet = 2131363750;

  public static final int lottie_dot_wallet_gray = 2131363751;

  public static final int lottie_layer_name = 2131363752;

  /**
   * m3_side_sheet sorts after the lottie_ names and before main_item_container because '3' comes
   * before 'a'. Its value, 2131363753, follows that text order like the rest.
   */
  public static final int m3_side_sheet = 2131363753;

  public static final int main_item_container = 2131363754;

  public static final int marquee = 2131363755;

  public static final int masked = 2131363756;

  public static final int match_constraint = 2131363757;

  public static final int match_parent = 2131363758;

  public static final int material_clock_display = 2131363759;

  public static final int material_clock_display_and_toggle = 2131363760;

  public static final int material_clock_face = 2131363761;

  public static final int material_clock_hand = 2131363762;

  public static final int material_clock_level = 2131363763;

  public static final int material_clock_period_am_button = 2131363764;

  public static final int material_clock_period_pm_button = 2131363765;

  /**
   * This is the highest value in the class at 2131363766, which is 424 above
   * fragment_container_view_tag (2131363342). All values stay well below the int maximum of
   * 2147483647, so they never overflow or turn negative.
   */
  public static final int material_clock_period_toggle = 2131363766;
}
