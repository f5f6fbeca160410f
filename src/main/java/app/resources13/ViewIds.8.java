package app.resources13;

/**
 * Holds only static int constants, and the class is abstract, so nothing here needs an instance.
 * Each constant with a literal initializer is a compile-time constant. Java copies its value into
 * every class that reads it. After a value changes here, those classes must be recompiled or they
 * keep the old number. Being constants, these values can also serve as case labels in a switch.
 */
public abstract class ViewIds {
    /**
     * Values rise by exactly one per entry, in the order the names appear, starting from this one.
     * No two entries share a value. A lookup by value therefore resolves to a single name. All
     * values are positive and fit in an int. The largest, 2131364998, sits 16118649 below
     * Integer.MAX_VALUE (2147483647), so the sequence cannot overflow.
     */
    public static final int search_price_subtitle2 = 2131364571;
    public static final int search_progress = 2131364572;
    public static final int search_quick_filter_price_higher_bound = 2131364573;
    public static final int search_quick_filter_price_lower_bound = 2131364574;
    public static final int search_result_comparator_checkbox = 2131364575;
    public static final int search_result_compare_stores = 2131364576;
    public static final int search_result_info_see_low_or_high = 2131364577;
    public static final int search_result_info_see_low_or_high_content = 2131364578;
    /**
     * Names are used exactly as written. A new name must be spelled as its users spell it, since
     * matching is by exact text.
     */
    public static final int search_result_info_see_low_or_high_inicial = 2131364579;
    public static final int search_result_info_see_pros = 2131364580;
    public static final int search_result_info_see_pros_content = 2131364581;
    public static final int search_result_infos_content = 2131364582;
    public static final int search_result_infos_content_best_deals = 2131364583;
    public static final int search_result_infos_spacer = 2131364584;
    public static final int search_result_item_action_bar = 2131364585;
    public static final int search_result_item_additional_info_container = 2131364586;
    public static final int search_result_item_cashback_seal_content = 2131364587;
    public static final int search_result_item_container = 2131364588;
    public static final int search_result_item_content = 2131364589;
    public static final int search_result_item_image = 2131364590;
    public static final int search_result_item_image_container = 2131364591;
    public static final int search_result_item_marketplace_store = 2131364592;
    public static final int search_result_item_name = 2131364593;
    public static final int search_result_item_price = 2131364594;
    public static final int search_result_item_price_conditions = 2131364595;
    public static final int search_result_item_price_container = 2131364596;
    public static final int search_result_item_price_prefix = 2131364597;
    public static final int search_result_item_product_unavailable = 2131364598;
    public static final int search_result_item_rating = 2131364599;
    public static final int search_result_item_rating_container = 2131364600;
    public static final int search_result_item_rating_count = 2131364601;
    public static final int search_result_item_rating_stars = 2131364602;
    public static final int search_result_item_seal_row_container = 2131364603;
    public static final int search_result_item_seals_container = 2131364604;
    public static final int search_result_item_seals_container_bottom = 2131364605;
    public static final int search_result_item_video_icon = 2131364606;
    /**
     * Shows how position fixes the value. search_progress is 2131364572, and 34 names sort between
     * it and this one. That makes this entry 2131364572 + 35 = 2131364607.
     */
    public static final int search_result_list = 2131364607;
    public static final int search_result_view = 2131364608;
    public static final int search_src_text = 2131364609;
    public static final int search_view_background = 2131364610;
    public static final int search_view_clear_button = 2131364611;
    public static final int search_view_content_container = 2131364612;
    public static final int search_view_divider = 2131364613;
    public static final int search_view_dummy_toolbar = 2131364614;
    public static final int search_view_edit_text = 2131364615;
    public static final int search_view_header_container = 2131364616;
    public static final int search_view_list = 2131364617;
    public static final int search_view_root = 2131364618;
    public static final int search_view_scrim = 2131364619;
    public static final int search_view_search_prefix = 2131364620;
    public static final int search_view_status_bar_spacer = 2131364621;
    public static final int search_view_toolbar = 2131364622;
    public static final int search_view_toolbar_container = 2131364623;
    public static final int search_voice_btn = 2131364624;
    /**
     * The order is plain character-code order of the names, not dictionary order. Here
     * "search_voice_btn" precedes "secondary_button" because 'a' (97) comes before 'c' (99) at the
     * fourth character.
     */
    public static final int secondary_button = 2131364625;
    public static final int secure_site_header = 2131364626;
    public static final int security_freeze_text = 2131364627;
    public static final int see_all = 2131364628;
    public static final int see_all_conditions = 2131364629;
    public static final int see_all_offers = 2131364630;
    public static final int see_conditions_button = 2131364631;
    public static final int see_favorites = 2131364632;
    public static final int see_more = 2131364633;
    public static final int see_receipt = 2131364634;
    public static final int select_dialog_listview = 2131364635;
    public static final int selected = 2131364636;
    public static final int selected_animation = 2131364637;
    public static final int selected_count = 2131364638;
    public static final int selection_type = 2131364639;
    public static final int seller_coupon_content = 2131364640;
    public static final int seller_disclaimer_content = 2131364641;
    public static final int seller_disclaimer_text = 2131364642;
    public static final int seller_img = 2131364643;
    public static final int seller_lead_content = 2131364644;
    public static final int seller_logo = 2131364645;
    public static final int seller_logo_content = 2131364646;
    public static final int seller_name = 2131364647;
    public static final int seller_products_content = 2131364648;
    public static final int seller_title = 2131364649;
    public static final int seller_view = 2131364650;
    /**
     * Digits order by character code, so separator_1 (2131364651) precedes separator_2
     * (2131364652). A separator_10 would land between them, not after separator_2.
     */
    public static final int separator_1 = 2131364651;
    public static final int separator_2 = 2131364652;
    public static final int separator_pros_and_cons = 2131364653;
    public static final int serp_favorite_icon = 2131364654;
    public static final int session_text = 2131364655;
    public static final int settings_activities_header = 2131364656;
    public static final int settings_body_badge = 2131364657;
    public static final int settings_body_item_icon = 2131364658;
    public static final int settings_body_item_text = 2131364659;
    public static final int settings_body_notification_badge = 2131364660;
    public static final int settings_body_notification_badge_extra = 2131364661;
    public static final int settings_container = 2131364662;
    public static final int settings_content_header = 2131364663;
    public static final int settings_content_header_serv_fin = 2131364664;
    public static final int settings_ethic_channel = 2131364665;
    public static final int settings_fragment_scroll = 2131364666;
    public static final int settings_hero_cashback_active = 2131364667;
    public static final int settings_hero_logged = 2131364668;
    public static final int settings_hero_need_login = 2131364669;
    public static final int settings_hero_subtitle = 2131364670;
    public static final int settings_hero_title = 2131364671;
    public static final int settings_login_btn = 2131364672;
    public static final int settings_login_intercept_img = 2131364673;
    public static final int settings_login_intercept_login = 2131364674;
    public static final int settings_login_intercept_subtitle = 2131364675;
    public static final int settings_login_intercept_title = 2131364676;
    public static final int settings_logout_dialog_button_cancel = 2131364677;
    public static final int settings_logout_dialog_button_confirm = 2131364678;
    public static final int settings_message_view_pager = 2131364679;
    public static final int settings_message_view_pager_dots = 2131364680;
    public static final int settings_user_doubts = 2131364681;
    public static final int settings_user_logout = 2131364682;
    public static final int settings_user_privacy_policy = 2131364683;
    public static final int settings_user_terms = 2131364684;
    public static final int settings_user_warranty = 2131364685;
    public static final int settings_wallet_header = 2131364686;
    public static final int settings_warning_dialog_button_cancel = 2131364687;
    public static final int share = 2131364688;
    /**
     * A name that extends another one sorts after it. sharedValueSet follows share and takes the
     * next value, 2131364688 + 1 = 2131364689.
     */
    public static final int sharedValueSet = 2131364689;
    public static final int sharedValueUnset = 2131364690;
    public static final int shipping_cents = 2131364691;
    public static final int shipping_free = 2131364692;
    public static final int shipping_list_view = 2131364693;
    public static final int shipping_name = 2131364694;
    public static final int shipping_price = 2131364695;
    public static final int shipping_time = 2131364696;
    public static final int shortcut = 2131364697;
    /**
     * Upper-case letters have lower codes than lower-case ones. showCustom and the other
     * camel-case names are placed by those codes, ahead of names that differ only by a lower-case
     * letter at that spot.
     */
    public static final int showCustom = 2131364698;
    public static final int showHome = 2131364699;
    public static final int showTitle = 2131364700;
    public static final int showWhenTouch = 2131364701;
    public static final int sin = 2131364702;
    public static final int single = 2131364703;
    public static final int skipCollapsed = 2131364704;
    public static final int skipped = 2131364705;
    public static final int sku_arrow = 2131364706;
    public static final int sku_content = 2131364707;
    public static final int sku_description = 2131364708;
    public static final int sku_dialog = 2131364709;
    public static final int sku_hero_view = 2131364710;
    public static final int sku_image_item_layout = 2131364711;
    public static final int sku_size = 2131364712;
    public static final int sku_size_image = 2131364713;
    public static final int sku_size_item_layout = 2131364714;
    public static final int sku_voltage = 2131364715;
    public static final int slide = 2131364716;
    public static final int slider_banner_cashback_value = 2131364717;
    public static final int slider_banner_credit_available = 2131364718;
    public static final int small = 2131364719;
    public static final int snackbar_action = 2131364720;
    public static final int snackbar_text = 2131364721;
    public static final int snap = 2131364722;
    public static final int snapMargins = 2131364723;
    public static final int software = 2131364724;
    public static final int sorter_impl = 2131364725;
    public static final int south = 2131364726;
    public static final int spacer = 2131364727;
    public static final int speach_button = 2131364728;
    public static final int speak_with = 2131364729;
    public static final int special_effects_controller_view_tag = 2131364730;
    public static final int specialist = 2131364731;
    public static final int specialist_author_content = 2131364732;
    public static final int specialist_channel_wpp_available = 2131364733;
    public static final int specialist_channel_wpp_unavailable = 2131364734;
    public static final int specialist_message = 2131364735;
    public static final int specialist_message_max_count = 2131364736;
    public static final int specialist_picture = 2131364737;
    public static final int specialist_send_question = 2131364738;
    public static final int specialist_send_question_progress = 2131364739;
    public static final int specialist_title = 2131364740;
    public static final int spline = 2131364741;
    public static final int split_action_bar = 2131364742;
    public static final int sponsored_list = 2131364743;
    public static final int sponsored_offer_name = 2131364744;
    public static final int sponsored_offer_price = 2131364745;
    public static final int sponsored_product_img = 2131364746;
    public static final int sponsored_see_details = 2131364747;
    public static final int sponsored_view = 2131364748;
    public static final int sponsored_view_pager = 2131364749;
    public static final int spread = 2131364750;
    public static final int spread_inside = 2131364751;
    public static final int spring = 2131364752;
    public static final int spring_dot = 2131364753;
    public static final int square = 2131364754;
    public static final int src_atop = 2131364755;
    public static final int src_in = 2131364756;
    public static final int src_over = 2131364757;
    public static final int stamp_filter_content = 2131364758;
    public static final int stamp_switch_filter = 2131364759;
    public static final int standard = 2131364760;
    public static final int start = 2131364761;
    /**
     * startHorizontal, startToEnd and startVertical follow start (2131364761) because they extend
     * it. Among them, 'H' < 'T' < 'V' gives 2131364762, 2131364763 and 2131364764.
     */
    public static final int startHorizontal = 2131364762;
    public static final int startToEnd = 2131364763;
    public static final int startVertical = 2131364764;
    public static final int staticLayout = 2131364765;
    public static final int staticPostLayout = 2131364766;
    public static final int status_bar_latest_event_content = 2131364767;
    /**
     * step1Layout sorts after status_bar_latest_event_content because 'e' follows 'a' at the third
     * character. The digit then groups each stepN pair together: step1Layout, step1Text,
     * step2Layout and so on.
     */
    public static final int step1Layout = 2131364768;
    public static final int step1Text = 2131364769;
    public static final int step2Layout = 2131364770;
    public static final int step2Text = 2131364771;
    public static final int step3Layout = 2131364772;
    public static final int step3Text = 2131364773;
    public static final int stick_favorites_header = 2131364774;
    public static final int stop = 2131364775;
    public static final int store_img = 2131364776;
    public static final int store_name = 2131364777;
    public static final int stories_card = 2131364778;
    public static final int stories_card_desc = 2131364779;
    public static final int stories_card_img = 2131364780;
    public static final int stories_card_title = 2131364781;
    public static final int stories_content = 2131364782;
    public static final int stories_loading_content = 2131364783;
    public static final int stories_subtitle = 2131364784;
    public static final int stories_title = 2131364785;
    public static final int story_button = 2131364786;
    public static final int story_close = 2131364787;
    public static final int story_content = 2131364788;
    public static final int story_content_next = 2131364789;
    public static final int story_content_prev = 2131364790;
    public static final int story_img = 2131364791;
    public static final int stretch = 2131364792;
    public static final int submenuarrow = 2131364793;
    public static final int submit_area = 2131364794;
    public static final int subtitle = 2131364795;
    public static final int subtitle_alert_price = 2131364796;
    public static final int subtitle_content = 2131364797;
    public static final int subtitle_sucess = 2131364798;
    public static final int suggestion_close = 2131364799;
    public static final int suggestion_item_arrow = 2131364800;
    public static final int suggestion_item_category = 2131364801;
    public static final int suggestion_item_name = 2131364802;
    public static final int suggestion_list = 2131364803;
    public static final int suggestion_name = 2131364804;
    public static final int suggestion_title = 2131364805;
    public static final int suggestions = 2131364806;
    public static final int suggestions_content = 2131364807;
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
    public static final int superview = 2131364828;
    public static final int supportScrollUp = 2131364829;
    public static final int swipe_refresh = 2131364830;
    /**
     * tabMode sorts ahead of every tab_ name because 'M' (77) is below '_' (95). That gives it
     * 2131364831, one below tab_alert at 2131364832.
     */
    public static final int tabMode = 2131364831;
    public static final int tab_alert = 2131364832;
    public static final int tab_alert_icon = 2131364833;
    public static final int tab_alert_label = 2131364834;
    public static final int tab_alert_selector = 2131364835;
    public static final int tab_bg = 2131364836;
    public static final int tab_cashback = 2131364837;
    public static final int tab_cashback_icon = 2131364838;
    public static final int tab_cashback_label = 2131364839;
    public static final int tab_cashback_selector = 2131364840;
    public static final int tab_explore = 2131364841;
    public static final int tab_explore_indicator = 2131364842;
    public static final int tab_explore_label = 2131364843;
    public static final int tab_home = 2131364844;
    public static final int tab_home_icon = 2131364845;
    public static final int tab_home_label = 2131364846;
    public static final int tab_home_selector = 2131364847;
    public static final int tab_main = 2131364848;
    public static final int tab_main_indicator = 2131364849;
    public static final int tab_main_label = 2131364850;
    public static final int tab_ra1000 = 2131364851;
    public static final int tab_user = 2131364852;
    public static final int tab_user_badge = 2131364853;
    public static final int tab_user_balloon;
    public static final int tab_wallet = 2131364855;
    public static final int tab_wallet_icon = 2131364856;
    public static final int tab_wallet_label = 2131364857;
    public static final int tab_wallet_selector = 2131364858;
    public static final int tab_zg = 2131364859;
    public static final int tabs_container = 2131364860;
    public static final int tag_accessibility_actions = 2131364861;
    public static final int tag_accessibility_clickable_spans = 2131364862;
    public static final int tag_accessibility_heading = 2131364863;
    public static final int tag_accessibility_pane_title = 2131364864;
    public static final int tag_content = 2131364865;
    public static final int tag_item_text = 2131364866;
    public static final int tag_label = 2131364867;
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
    public static final int testes = 2131364880;
    /**
     * The text family is ordered by the character after "text". First comes text itself, then
     * text2 ('2' is 50). Next come the upper-case suffixes textEnd through
     * textView_digital_account ('E' is 69, 'V' is 86). Then the text_ names ('_' is 95), and
     * textinput_ last ('i' is 105).
     */
    public static final int text = 2131364881;
    public static final int text2 = 2131364882;
    public static final int textEnd = 2131364883;
    public static final int textSpacerNoButtons = 2131364884;
    public static final int textSpacerNoTitle = 2131364885;
    public static final int textStart = 2131364886;
    public static final int textTop = 2131364887;
    /**
     * textView1 and textView2 take consecutive values 2131364888 and 2131364889.
     * textView_digital_account follows them, because '1' and '2' sort below '_'.
     */
    public static final int textView1 = 2131364888;
    public static final int textView2 = 2131364889;
    public static final int textView_digital_account = 2131364890;
    public static final int text_cashback_expire = 2131364891;
    public static final int text_description_step_1 = 2131364892;
    public static final int text_description_step_2 = 2131364893;
    public static final int text_description_step_3 = 2131364894;
    public static final int text_expire = 2131364895;
    public static final int text_input_end_icon = 2131364896;
    public static final int text_input_error_icon = 2131364897;
    public static final int text_input_start_icon = 2131364898;
    public static final int text_research = 2131364899;
    public static final int text_step_1 = 2131364900;
    public static final int text_step_2 = 2131364901;
    public static final int text_step_3 = 2131364902;
    public static final int text_title_cashback = 2131364903;
    public static final int text_title_rules = 2131364904;
    /**
     * textinput_ names follow every text_ name, since 'i' (105) is above '_' (95). They run from
     * 2131364905 to 2131364910 in suffix order.
     */
    public static final int textinput_counter = 2131364905;
    public static final int textinput_error = 2131364906;
    public static final int textinput_helper_text = 2131364907;
    public static final int textinput_placeholder = 2131364908;
    public static final int textinput_prefix_text = 2131364909;
    public static final int textinput_suffix_text = 2131364910;
    public static final int thumb = 2131364911;
    public static final int thumb_card_content = 2131364912;
    public static final int thumb_content = 2131364913;
    public static final int time = 2131364914;
    public static final int title = 2131364915;
    public static final int titleDividerNoCustom = 2131364916;
    public static final int title_help = 2131364917;
    public static final int title_history_graph = 2131364918;
    public static final int title_pros_and_cons = 2131364919;
    public static final int title_sucess = 2131364920;
    public static final int title_template = 2131364921;
    public static final int title_update_account = 2131364922;
    public static final int title_yes_no = 2131364923;
    public static final int to_agree_btn = 2131364924;
    public static final int toggle = 2131364925;
    public static final int toggleNotificationOn = 2131364926;
    public static final int toggle_save_payment_method = 2131364927;
    public static final int toggle_save_payment_method_container = 2131364928;
    public static final int toolbar;
    public static final int toolbar_c = 2131364930;
    public static final int toolbar_content = 2131364931;
    public static final int toolbar_image = 2131364932;
    public static final int toolbar_open_account = 2131364933;
    public static final int toolbar_separator = 2131364934;
    public static final int toolbar_title = 2131364935;
    public static final int toolbar_update_form = 2131364936;
    public static final int toolbar_update_pending = 2131364937;
    public static final int tooltip_arrow = 2131364938;
    public static final int tooltip_box = 2131364939;
    public static final int tooltip_close = 2131364940;
    public static final int tooltip_filter = 2131364941;
    public static final int tooltip_offer = 2131364942;
    public static final int tooltip_text = 2131364943;
    /**
     * top takes 2131364944. topPanel (2131364945) precedes top_left (2131364946) because 'P' (80)
     * sorts below '_' (95).
     */
    public static final int top = 2131364944;
    public static final int topPanel = 2131364945;
    public static final int top_left = 2131364946;
    public static final int top_right = 2131364947;
    public static final int top_to_bottom = 2131364948;
    public static final int touch_outside = 2131364949;
    public static final int touch_point_tag_content = 2131364950;
    public static final int transference_keys_name = 2131364951;
    public static final int transitionToEnd = 2131364952;
    public static final int transitionToStart = 2131364953;
    public static final int transition_current_scene = 2131364954;
    public static final int transition_layout_save = 2131364955;
    public static final int transition_position = 2131364956;
    public static final int transition_scene_layoutid_cache = 2131364957;
    public static final int transition_transform = 2131364958;
    public static final int triangle = 2131364959;
    /**
     * The tv_ group also keeps character-code order. tv_cashBack sorts ahead of
     * tv_cashback_percentage_hero because 'B' (66) is below 'b' (98). Values run from 2131364960
     * to 2131364992.
     */
    public static final int tv_cashBack = 2131364960;
    public static final int tv_cashBack_title = 2131364961;
    public static final int tv_cashback_percentage_hero = 2131364962;
    public static final int tv_cashback_type = 2131364963;
    public static final int tv_coupon = 2131364964;
    public static final int tv_feedback_subtitle = 2131364965;
    public static final int tv_feedback_subtitle_toast = 2131364966;
    public static final int tv_hide_parcelable_or_incash = 2131364967;
    public static final int tv_inCash_calculus = 2131364968;
    public static final int tv_incash_or_parcelable = 2131364969;
    public static final int tv_information_clear = 2131364970;
    public static final int tv_parcelable = 2131364971;
    public static final int tv_percentage_hero = 2131364972;
    public static final int tv_product_offer_final_calculus = 2131364973;
    public static final int tv_product_offer_final_calculus_title = 2131364974;
    public static final int tv_shipping = 2131364975;
    public static final int tv_shipping_title = 2131364976;
    public static final int tv_sku_name = 2131364977;
    public static final int tv_sku_selected = 2131364978;
    public static final int tv_text1 = 2131364979;
    public static final int tv_text2 = 2131364980;
    public static final int tv_title_cashback = 2131364981;
    public static final int tv_title_cashback_subtitle = 2131364982;
    public static final int tv_title_hero = 2131364983;
    public static final int tv_title_loading = 2131364984;
    public static final int tv_title_sku = 2131364985;
    public static final int tv_type = 2131364986;
    public static final int tv_type_of_characteristics_identified = 2131364987;
    public static final int tv_type_of_characteristics_not_identified = 2131364988;
    public static final int tv_value = 2131364989;
    public static final int tv_value_inCash_or_Parcelable = 2131364990;
    public static final int tv_value_of_characteristics_identified = 2131364991;
    public static final int tv_value_of_characteristics_not_identified = 2131364992;
    public static final int unavailable = 2131364993;
    public static final int unchecked = 2131364994;
    public static final int uniform = 2131364995;
    public static final int unknown = 2131364996;
    public static final int unlabeled = 2131364997;
    /**
     * This is the last value, 2131364998. It is 427 above the first value, 2131364571, which
     * matches its place as the 428th name. Any name added in order shifts the value of every name
     * after it by one. Each of those later values is then a different number than before.
     */
    public static final int up = 2131364998;
}
