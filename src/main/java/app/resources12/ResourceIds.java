/*
 * Holds a flat table of int constants so other code can use a name instead of a bare number. Every
 * field is public, static and final, and the class declares no methods. All fields but the last
 * are set from int literals. Those literal values rise strictly in declaration order, with unnamed
 * gaps between some neighbours, so no two of them repeat. The last field, neutral_high_medium, is
 * not a literal: it copies R.color.neutral_high_medium, so its number comes from that class and
 * need not fit the rising order.
 */
package app.resources12;

/**
 * Declared abstract, so it cannot be created with new; code reads the constants through the class
 * name, e.g. ResourceIds.CPF yields 2131361799. No constructor is declared, so the implicit public
 * one lets a subclass extend it and inherit every constant.
 */
public abstract class ResourceIds {
  /**
   * Each literal-valued field is a constant variable under the Java language rules. javac
   * therefore copies the number itself, not a field reference, into every class that reads it.
   * After a value changes here, each such class must be recompiled, or it keeps the old number.
   * The same rule lets these names appear as switch case labels. Values start at 2131361793 here
   * and only increase further down.
   */
  public static final int ALWAYS = 2131361793;

  public static final int BOTTOM_END = 2131361794;

  public static final int BOTTOM_START = 2131361795;

  /**
   * The values skip numbers that no field here carries. BOTTOM_START is 2131361795 and CNPJ is
   * 2131361797, so 2131361796 maps back to no name in this class. Code that turns a number back
   * into a name, for instance by reflection over these fields, has to handle a miss.
   */
  public static final int CNPJ = 2131361797;

  public static final int COLLAPSED = 2131361798;

  /**
   * The upper-case CPF (2131361799) is separate from the lower-case fields that contain cpf, such
   * as add_cpf_body (2131361953) and checkout_user_identification_cpf (2131362838). Case matters
   * in Java names, so each spelling gives its own number.
   */
  public static final int CPF = 2131361799;

  /**
   * The upper-case and capitalised names occupy the first block, ahead of accelerate (2131361836).
   * Mixed-case names such as CellRecyclerView fall inside that block by character order, because
   * capital letters sort before lower-case ones.
   */
  public static final int CellRecyclerView = 2131361801;

  /**
   * CellRecyclerView, ColumnHeaderRecyclerView and RowHeaderRecyclerView hold 2131361801,
   * 2131361802 and 2131361817. The third sits 15 above the second, so code that needs all three
   * must name each one; it cannot add a fixed step.
   */
  public static final int ColumnHeaderRecyclerView = 2131361802;

  public static final int DATE = 2131361803;

  public static final int DEFAULT = 2131361804;

  public static final int EXTENDED = 2131361805;

  /**
   * LARGE (2131361807) is a different field from the lower-case large (2131363602). Java names are
   * case-sensitive, so picking the wrong spelling still compiles but yields the other number, 1795
   * apart.
   */
  public static final int LARGE = 2131361807;

  /**
   * NEVER (2131361810) and never_display (2131363897) are unrelated values. The same holds for
   * ALWAYS (2131361793) against display_always (2131363103). Similar meaning in a name gives no
   * shared number.
   */
  public static final int NEVER = 2131361810;

  public static final int NO_DEBUG = 2131361811;

  public static final int OVER = 2131361812;

  /**
   * PRIMARY, SECONDARY and TERTIARY are 2131361813, 2131361819 and 2131361828, so the steps
   * between them are 6 and 9. No arithmetic moves from one rank to the next. They are also
   * distinct from primary_button (2131364153) and secondary_button (2131364625).
   */
  public static final int PRIMARY = 2131361813;

  public static final int ProdHistory = 2131361814;

  public static final int ProdOverview = 2131361815;

  public static final int RG = 2131361816;

  public static final int RowHeaderRecyclerView = 2131361817;

  public static final int SCREEN_NAME = 2131361818;

  public static final int SECONDARY = 2131361819;

  /**
   * SELECTED (2131361820) and selected (2131364636) differ only in case but are two fields 2816
   * apart. A reference with the wrong case compiles and silently uses the other value.
   */
  public static final int SELECTED = 2131361820;

  public static final int SHOW_ALL = 2131361822;

  public static final int SHOW_PATH = 2131361823;

  public static final int SHOW_PROGRESS = 2131361824;

  /**
   * SMALL is 2131361825 and small is 2131364719. Like LARGE and large, the two spellings are
   * independent constants.
   */
  public static final int SMALL = 2131361825;

  public static final int SUPPORT = 2131361826;

  public static final int TERTIARY = 2131361828;

  /**
   * TOP_END and TOP_START (2131361829, 2131361830) are separate from the snake-case top
   * (2131364944), top_left (2131364946) and top_right (2131364947). Likewise BOTTOM_END and
   * BOTTOM_START sit apart from bottom_left and bottom_right.
   */
  public static final int TOP_END = 2131361829;

  public static final int TOP_START = 2131361830;

  public static final int UNDER = 2131361831;

  public static final int ZIP = 2131361833;

  /**
   * The lower-case block begins here at 2131361836, two numbers past ZIP (2131361833). From here
   * on, names follow character order: underscores sort after capitals and before lower-case
   * letters.
   */
  public static final int accelerate = 2131361836;

  public static final int accessibility_action_clickable_span = 2131361837;

  /**
   * The numeric suffixes are not offsets from this value, because the fields follow name order.
   * That order puts _10 through _19 between _1 and _2. For example, 2131361838 + 2 = 2131361840,
   * which is accessibility_custom_action_10, while _2 is 2131361850. Code that needs action n has
   * to use the field for n by name.
   */
  public static final int accessibility_custom_action_0 = 2131361838;

  public static final int accessibility_custom_action_1 = 2131361839;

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
   * _2 comes after _19 both in position and in value (2131361850 against 2131361849), and _3 comes
   * after _29 the same way. Sorting these fields by number therefore reproduces the text order of
   * their names, not the order of their suffixes.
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

  public static final int accessibility_custom_action_30 = 2131361862;

  public static final int accessibility_custom_action_31 = 2131361863;

  public static final int accessibility_custom_action_4 = 2131361864;

  public static final int accessibility_custom_action_5 = 2131361865;

  public static final int accessibility_custom_action_6 = 2131361866;

  public static final int accessibility_custom_action_7 = 2131361867;

  public static final int accessibility_custom_action_8 = 2131361868;

  /**
   * The 32 fields _0 to _31 fill 2131361838 through 2131361869 with no gaps. An inclusive range
   * test from _0's value to _31's value therefore matches exactly these 32 constants and nothing
   * else in the class.
   */
  public static final int accessibility_custom_action_9 = 2131361869;

  /**
   * After accessibility_custom_action_9 (2131361869) the values jump to 2131361879. The nine
   * numbers 2131361870 to 2131361878 have no name in this class.
   */
  public static final int action0 = 2131361879;

  /**
   * actionDown, actionDownUp and actionUp are 2131361880, 2131361881 and 2131361882. They sort
   * before action_bar because a capital letter precedes the underscore in character order.
   */
  public static final int actionDown = 2131361880;

  public static final int actionDownUp = 2131361881;

  public static final int actionUp = 2131361882;

  /**
   * action_bar through action_context_bar run unbroken from 2131361883 to 2131361901, one value
   * per field. action_divider then skips 2131361902.
   */
  public static final int action_bar = 2131361883;

  public static final int action_bar_activity_content = 2131361884;

  public static final int action_bar_alert_button = 2131361885;

  public static final int action_bar_alert_chart = 2131361886;

  public static final int action_bar_container = 2131361887;

  public static final int action_bar_divider = 2131361888;

  public static final int action_bar_external_link_icon = 2131361889;

  public static final int action_bar_favorite_icon = 2131361890;

  public static final int action_bar_root = 2131361891;

  public static final int action_bar_spinner = 2131361892;

  public static final int action_bar_sponsored_label_container = 2131361893;

  public static final int action_bar_store_container = 2131361894;

  public static final int action_bar_store_name = 2131361895;

  public static final int action_bar_subtitle = 2131361896;

  public static final int action_bar_title = 2131361897;

  public static final int action_cancel = 2131361898;

  public static final int action_checkout_all = 2131361899;

  public static final int action_container = 2131361900;

  public static final int action_context_bar = 2131361901;

  public static final int action_divider = 2131361903;

  public static final int action_edit = 2131361904;

  public static final int action_exclude = 2131361905;

  public static final int action_image = 2131361906;

  public static final int action_menu_divider = 2131361907;

  public static final int action_menu_presenter = 2131361908;

  public static final int action_mode_bar = 2131361909;

  public static final int action_mode_bar_stub = 2131361910;

  public static final int action_mode_close_button = 2131361911;

  public static final int action_save = 2131361912;

  public static final int action_search_prod = 2131361914;

  public static final int action_share = 2131361916;

  public static final int action_text = 2131361918;

  public static final int actions = 2131361919;

  /**
   * From here the activity_ fields take values between 2131361923 and 2131361943 with small gaps.
   * For example, activity_main is 2131361934 and activity_question_answer_button 2131361936.
   */
  public static final int activity_all_questions_button = 2131361923;

  public static final int activity_all_questions_footer = 2131361924;

  public static final int activity_base_fragment = 2131361925;

  public static final int activity_base_toolbar = 2131361926;

  public static final int activity_chooser_view_content = 2131361928;

  public static final int activity_comparator_progress_bar = 2131361929;

  public static final int activity_comparator_scrollview = 2131361930;

  public static final int activity_comparator_scrollview_content = 2131361931;

  public static final int activity_comparator_table_content = 2131361932;

  public static final int activity_comparator_toolbar = 2131361933;

  public static final int activity_main = 2131361934;

  public static final int activity_question_answer_button = 2131361936;

  public static final int activity_question_answer_date_and_author = 2131361937;

  public static final int activity_question_answer_question = 2131361938;

  public static final int activity_question_answer_recycler_view = 2131361939;

  public static final int activity_question_answers_content = 2131361940;

  public static final int activity_question_answers_progress = 2131361941;

  public static final int activity_suggestion_clear_search_history = 2131361943;

  public static final int add = 2131361952;

  /**
   * add (2131361952) is followed directly by the add_cpf_ fields at 2131361953 to 2131361961. So
   * add plus one is add_cpf_body, not a related action. Adjacency in value says nothing about
   * meaning.
   */
  public static final int add_cpf_body = 2131361953;

  public static final int add_cpf_credit_dialog_explanation = 2131361954;

  public static final int add_cpf_credit_returning_user_body = 2131361955;

  public static final int add_cpf_dialog_check = 2131361956;

  public static final int add_cpf_ok_deal = 2131361957;

  public static final int add_cpf_ok_deal_progress = 2131361958;

  public static final int add_cpf_user_cpf_close = 2131361959;

  public static final int add_cpf_user_cpf_input = 2131361960;

  public static final int add_cpf_user_cpf_input_layout = 2131361961;

  public static final int adjust_height = 2131361969;

  public static final int adjust_width = 2131361970;

  /**
   * The adult_content_ fields here (2131361971 to 2131361976) are separate from the
   * dialog_adult_content_button_ fields (2131363069 to 2131363071) and from result_adult_content
   * (2131364443). For example, adult_content_button_yes is 2131361975, while
   * dialog_adult_content_button_yes is 2131363071.
   */
  public static final int adult_content_blur = 2131361971;

  public static final int adult_content_blur_lp = 2131361972;

  public static final int adult_content_button_confirm = 2131361973;

  public static final int adult_content_button_no = 2131361974;

  public static final int adult_content_button_yes = 2131361975;

  public static final int adult_content_feedback_text = 2131361976;

  public static final int age_disclaimer_view = 2131361977;

  /**
   * alertButtonDefault, alertButtonIcon and alertTitle are camel-case fields that stand apart from
   * the snake-case alert_ fields. alertButtonIcon is 2131361979, but alert_button_icon is
   * 2131361982, three higher.
   */
  public static final int alertButtonDefault = 2131361978;

  public static final int alertButtonIcon = 2131361979;

  public static final int alertTitle = 2131361980;

  public static final int alert_button_content = 2131361981;

  public static final int alert_button_icon = 2131361982;

  public static final int alert_button_text = 2131361983;

  public static final int alert_content = 2131361984;

  public static final int alert_content_title = 2131361985;

  public static final int alert_delete_button = 2131361986;

  public static final int alert_dialog_message_text = 2131361989;

  public static final int alert_edit_content = 2131361991;

  public static final int alert_error_button = 2131361992;

  /**
   * alert_error_button is 2131361992 and alert_removed_tag_content is 2131362003. That leaves ten
   * numbers, 2131361993 to 2131362002, with no name here.
   */
  public static final int alert_removed_tag_content = 2131362003;

  public static final int alert_setter_content = 2131362005;

  public static final int alert_setter_create_button = 2131362006;

  public static final int alert_setter_currency = 2131362007;

  public static final int alert_setter_desc = 2131362008;

  public static final int alert_setter_dialog_content = 2131362009;

  public static final int alert_setter_edit_button = 2131362010;

  public static final int alert_setter_edit_buttons = 2131362011;

  public static final int alert_setter_less = 2131362012;

  public static final int alert_setter_more = 2131362013;

  public static final int alert_setter_msg_alert = 2131362014;

  public static final int alert_setter_new_value = 2131362015;

  public static final int alert_setter_price_edit_text = 2131362016;

  public static final int alert_setter_remove_button = 2131362017;

  public static final int alert_setter_title = 2131362018;

  public static final int alert_success_button = 2131362019;

  public static final int alert_success_button_gone = 2131362020;

  public static final int alert_success_price_desc = 2131362021;

  public static final int alert_success_title = 2131362022;

  public static final int alert_switch = 2131362023;

  public static final int alert_switch_tag = 2131362024;

  public static final int alert_tag = 2131362025;

  public static final int alert_touch_point = 2131362026;

  public static final int alert_value = 2131362027;

  public static final int alert_value_tag = 2131362028;

  public static final int algolia_empty_result = 2131362032;

  public static final int algolia_error_result = 2131362033;

  public static final int algolia_result_content = 2131362034;

  public static final int algolia_result_progress = 2131362035;

  public static final int align = 2131362036;

  public static final int aligned = 2131362037;

  public static final int allStates = 2131362039;

  public static final int all_offers_bottom_progress_bar = 2131362040;

  public static final int all_offers_error_view = 2131362041;

  public static final int all_offers_progress_bar = 2131362042;

  public static final int all_offers_recycler_view = 2131362043;

  public static final int all_offers_sorter = 2131362044;

  public static final int all_questions_recycler_view = 2131362045;

  public static final int all_questions_toolbar = 2131362046;

  /**
   * alwaysHide, alwaysShow and alwaysShowAfterTouch are consecutive (2131362048 to 2131362050).
   * They do not connect to the upper-case ALWAYS (2131361793) or to display_always (2131363103).
   */
  public static final int alwaysHide = 2131362048;

  public static final int alwaysShow = 2131362049;

  public static final int alwaysShowAfterTouch = 2131362050;

  public static final int animateToEnd = 2131362052;

  public static final int animateToStart = 2131362053;

  public static final int answers_toolbar = 2131362054;

  /**
   * antiClockwise (2131362055), clockwise (2131362883) and counterclockwise (2131362980) are three
   * unrelated numbers. dragAnticlockwise (2131363108) and dragClockwise (2131363109) are two more.
   */
  public static final int antiClockwise = 2131362055;

  public static final int anticipate = 2131362056;

  public static final int appCompatTextView = 2131362057;

  public static final int apply_btn = 2131362063;

  public static final int apply_numeric_btn = 2131362064;

  public static final int arc = 2131362065;

  public static final int arrow = 2131362066;

  public static final int arrow_right = 2131362067;

  /**
   * The article_ fields spread from 2131362072 to 2131362089 with no gaps, ending at
   * articles_list. Their carousel_article_ counterparts (2131362449 to 2131362451) and
   * expert_article_ fields sit elsewhere.
   */
  public static final int article_cell = 2131362072;

  public static final int article_container = 2131362073;

  public static final int article_dislike_button = 2131362074;

  public static final int article_expert_write_question = 2131362075;

  public static final int article_item_arrow = 2131362076;

  public static final int article_item_img = 2131362077;

  public static final int article_item_title = 2131362078;

  public static final int article_like_button = 2131362079;

  public static final int article_rail_recycler_view = 2131362080;

  public static final int article_text = 2131362081;

  public static final int article_title = 2131362082;

  public static final int article_view = 2131362083;

  public static final int article_view_category = 2131362084;

  public static final int article_view_description = 2131362085;

  public static final int article_view_image = 2131362086;

  public static final int article_view_title = 2131362087;

  public static final int article_webview_title = 2131362088;

  public static final int articles_list = 2131362089;

  public static final int asConfigured = 2131362090;

  public static final int async = 2131362091;

  public static final int auto = 2131362092;

  public static final int autoComplete = 2131362093;

  public static final int autoCompleteToEnd = 2131362094;

  public static final int autoCompleteToStart = 2131362095;

  public static final int automatic = 2131362096;

  public static final int available_stores = 2131362099;

  public static final int available_stores_link_content = 2131362100;

  public static final int back = 2131362101;

  public static final int backToTopButton = 2131362102;

  public static final int backToTopButtonContainer = 2131362103;

  public static final int back_btn = 2131362104;

  public static final int back_lead = 2131362106;

  public static final int back_text = 2131362108;

  /**
   * ball1, ball2 and ball3 are consecutive, 2131362109 to 2131362111, so ball1 + k gives ball(k+1)
   * for k from 0 to 2. The next value, 2131362112, belongs to ballon, so k = 3 lands on a
   * different field.
   */
  public static final int ball1 = 2131362109;

  public static final int ball2 = 2131362110;

  public static final int ball3 = 2131362111;

  public static final int ballon = 2131362112;

  public static final int ballon_text_day = 2131362113;

  public static final int ballon_text_value = 2131362114;

  /**
   * Between ballon_text_value (2131362114) and banner_body (2131362134), the nineteen numbers
   * 2131362115 to 2131362133 carry no name in this class.
   */
  public static final int banner_body = 2131362134;

  public static final int banner_card = 2131362135;

  public static final int banner_cashback_disabled = 2131362136;

  public static final int banner_cashback_value = 2131362137;

  public static final int banner_content = 2131362138;

  public static final int banner_content_horizontal = 2131362139;

  public static final int banner_content_horizontal_items = 2131362140;

  public static final int banner_content_root = 2131362141;

  public static final int banner_credit_available = 2131362142;

  public static final int banner_image = 2131362144;

  public static final int banner_image_content = 2131362145;

  public static final int banner_progress = 2131362147;

  public static final int banner_root = 2131362148;

  public static final int banner_switcher = 2131362149;

  public static final int banner_title = 2131362150;

  public static final int barrier = 2131362151;

  /**
   * The base_fragment_ fields run unbroken from 2131362152 to 2131362161, and base_toolbar_title
   * follows at 2131362162.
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

  public static final int best_deals_content = 2131362167;

  public static final int best_deals_title = 2131362168;

  public static final int bestdeals_header_bg = 2131362170;

  public static final int bestdeals_header_logo = 2131362171;

  public static final int bestdeals_search_result = 2131362172;

  public static final int blocking = 2131362181;

  /**
   * blocking is 2131362181 and body_scroll is 2131362381, which leaves the 199 numbers in between
   * unnamed. This is the widest gap between neighbouring fields in the class. A range check
   * spanning these two names would accept many numbers that match no constant here.
   */
  public static final int body_scroll = 2131362381;

  public static final int bottom = 2131362382;

  public static final int bottom_left = 2131362383;

  public static final int bottom_right = 2131362384;

  public static final int bottom_to_top = 2131362385;

  public static final int bounce = 2131362386;

  public static final int box_count = 2131362390;

  public static final int browser_actions_header_text = 2131362393;

  public static final int browser_actions_menu_item_icon = 2131362394;

  public static final int browser_actions_menu_item_text = 2131362395;

  public static final int browser_actions_menu_items = 2131362396;

  public static final int browser_actions_menu_view = 2131362397;

  public static final int bt_undestand = 2131362398;

  public static final int bt_undestand_characteristics = 2131362399;

  public static final int btn_activate_cashback = 2131362400;

  public static final int btn_activate_cashback_2 = 2131362401;

  public static final int btn_chip_activate_cashback = 2131362402;

  /**
   * btn_close (2131362403) and close_btn (2131362885) are separate fields. Swapping the word order
   * in the name picks a different number. close (2131362884) is a third, distinct value.
   */
  public static final int btn_close = 2131362403;

  public static final int btn_go_to_store_hero = 2131362404;

  public static final int btn_no = 2131362405;

  public static final int btn_yes = 2131362407;

  public static final int bucket_qtd_text = 2131362408;

  public static final int bucket_qtd_text_numeric = 2131362409;

  public static final int bucket_qtd_text_numeric_inside = 2131362410;

  public static final int bucket_qtd_text_price = 2131362411;

  public static final int bucket_radio_group_price = 2131362412;

  public static final int bucket_radio_numeric = 2131362413;

  public static final int bucket_radio_numeric_inside = 2131362414;

  public static final int bucket_radio_price = 2131362415;

  public static final int bucket_radtio = 2131362416;

  public static final int bucket_text = 2131362417;

  /**
   * bucket_text_numeric1, 2 and 3 alternate with their _inside variants. The plain ones are
   * 2131362418, 2131362420 and 2131362422, two apart. Stepping by one from bucket_text_numeric1
   * reaches bucket_text_numeric1_inside, not numeric2.
   */
  public static final int bucket_text_numeric1 = 2131362418;

  public static final int bucket_text_numeric1_inside = 2131362419;

  public static final int bucket_text_numeric2 = 2131362420;

  public static final int bucket_text_numeric2_inside = 2131362421;

  public static final int bucket_text_numeric3 = 2131362422;

  public static final int bucket_text_numeric3_inside = 2131362423;

  public static final int bucket_text_price = 2131362424;

  public static final int button = 2131362425;

  public static final int buttonPanel = 2131362426;

  public static final int button_rules = 2131362428;

  public static final int callMeasure = 2131362430;

  public static final int cancel_action = 2131362431;

  public static final int cancel_button = 2131362432;

  public static final int card_content_root = 2131362437;

  /**
   * The card_question_item_ fields run from 2131362438 to 2131362446 with no gaps; card_root
   * (2131362447) and card_top_line (2131362448) follow directly.
   */
  public static final int card_question_item_answer = 2131362438;

  public static final int card_question_item_answer_author = 2131362439;

  public static final int card_question_item_answer_container = 2131362440;

  public static final int card_question_item_answer_date = 2131362441;

  public static final int card_question_item_content = 2131362442;

  public static final int card_question_item_date_and_author = 2131362443;

  public static final int card_question_item_question = 2131362444;

  public static final int card_question_item_specialist = 2131362445;

  public static final int card_question_item_verified_icon = 2131362446;

  public static final int card_root = 2131362447;

  public static final int card_top_line = 2131362448;

  public static final int carousel_article_category = 2131362449;

  public static final int carousel_article_image_image = 2131362450;

  public static final int carousel_article_title = 2131362451;

  public static final int carousel_header_image = 2131362452;

  public static final int carousel_recycler = 2131362463;

  public static final int carousel_title = 2131362464;

  public static final int carryVelocity = 2131362465;

  public static final int cashback = 2131362466;

  /**
   * The cashback_ fields scatter across 2131362466 to 2131362507 with several gaps, for example
   * from cashback_banner_state (2131362480) to cashback_category_content (2131362482). cashbak_tag
   * then takes 2131362508.
   */
  public static final int cashback_ballon = 2131362470;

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

  public static final int cashback_category_content = 2131362482;

  public static final int cashback_content = 2131362483;

  public static final int cashback_disable_content = 2131362484;

  public static final int cashback_enable_content = 2131362485;

  public static final int cashback_header = 2131362489;

  public static final int cashback_item_category_name = 2131362490;

  public static final int cashback_item_category_rate = 2131362491;

  public static final int cashback_modality_lead_btn = 2131362493;

  public static final int cashback_name = 2131362494;

  public static final int cashback_offer_info_desc = 2131362495;

  public static final int cashback_offer_info_link = 2131362496;

  public static final int cashback_offer_info_title = 2131362497;

  public static final int cashback_seal_content = 2131362500;

  public static final int cashback_store_img = 2131362501;

  public static final int cashback_title = 2131362502;

  public static final int cashback_to = 2131362503;

  public static final int cashback_value = 2131362505;

  public static final int cashback_view = 2131362506;

  public static final int cashback_warning = 2131362507;

  public static final int cashbak_tag = 2131362508;

  /**
   * categories_content is 2131362567, while cashbak_tag is 2131362508. The fifty-eight numbers
   * between them have no name here.
   */
  public static final int categories_content = 2131362567;

  public static final int center = 2131362568;

  public static final int centerCrop = 2131362569;

  public static final int centerInside = 2131362570;

  /**
   * chain is 2131362573 and chain2 is 2131362574. There is no chain1 field, so the suffix cannot
   * be used to count from chain.
   */
  public static final int chain = 2131362573;

  public static final int chain2 = 2131362574;

  public static final int chat_cta = 2131362576;

  public static final int chat_item_answer_img = 2131362577;

  public static final int chat_item_message_img = 2131362578;

  public static final int chat_item_text_answer = 2131362579;

  public static final int chat_item_text_message = 2131362580;

  public static final int checkbox = 2131362581;

  public static final int checked = 2131362583;

  /**
   * The fields from checkout_add_payment_card through checkout_cvv_ok form one unbroken run,
   * 2131362584 to 2131362644, which is 61 consecutive values. checkout_error_container then skips
   * to 2131362647.
   */
  public static final int checkout_add_payment_card = 2131362584;

  public static final int checkout_add_payment_card_cvv = 2131362585;

  public static final int checkout_add_payment_card_expiry = 2131362586;

  public static final int checkout_add_payment_card_holder_name = 2131362587;

  public static final int checkout_add_payment_save = 2131362588;

  public static final int checkout_add_payment_save_progress = 2131362589;

  public static final int checkout_add_payment_scrollview = 2131362590;

  public static final int checkout_address_city = 2131362591;

  public static final int checkout_address_container = 2131362592;

  public static final int checkout_address_detail_footer = 2131362593;

  public static final int checkout_address_detail_save = 2131362594;

  public static final int checkout_address_detail_save_progress = 2131362595;

  public static final int checkout_address_detail_scroll = 2131362596;

  public static final int checkout_address_list = 2131362597;

  public static final int checkout_address_list__subtitle = 2131362598;

  public static final int checkout_address_list_action_container = 2131362599;

  public static final int checkout_address_list_add = 2131362600;

  public static final int checkout_address_list_check = 2131362601;

  public static final int checkout_address_list_edit = 2131362602;

  public static final int checkout_address_list_left_img = 2131362603;

  public static final int checkout_address_list_progress = 2131362604;

  public static final int checkout_address_list_remove = 2131362605;

  public static final int checkout_address_list_title = 2131362606;

  public static final int checkout_address_method_container = 2131362607;

  public static final int checkout_address_state_spinner = 2131362608;

  public static final int checkout_address_state_spinner_fragment_container = 2131362609;

  public static final int checkout_address_street_complement = 2131362610;

  public static final int checkout_address_street_name = 2131362611;

  public static final int checkout_address_street_neighborhood = 2131362612;

  public static final int checkout_address_street_number = 2131362613;

  public static final int checkout_address_street_reference = 2131362614;

  public static final int checkout_address_valid_cep = 2131362615;

  public static final int checkout_address_valid_cep_container = 2131362616;

  public static final int checkout_address_valid_change_cep = 2131362617;

  public static final int checkout_address_valid_street_name = 2131362618;

  public static final int checkout_address_valid_street_name_edit = 2131362619;

  public static final int checkout_address_valid_street_name_subtitle = 2131362620;

  public static final int checkout_address_valid_street_name_title = 2131362621;

  public static final int checkout_address_who_is_order_for = 2131362622;

  public static final int checkout_back_to_home = 2131362623;

  public static final int checkout_balloon_error_container = 2131362624;

  public static final int checkout_balloon_error_icon = 2131362625;

  public static final int checkout_balloon_error_msg = 2131362626;

  public static final int checkout_billet_description = 2131362627;

  public static final int checkout_billet_discount = 2131362628;

  public static final int checkout_billet_product_price = 2131362629;

  public static final int checkout_billet_warranty = 2131362630;

  public static final int checkout_billet_warranty_container = 2131362631;

  public static final int checkout_billet_warranty_container_divider = 2131362632;

  public static final int checkout_cancel_purchase_no = 2131362633;

  public static final int checkout_cancel_purchase_yes = 2131362634;

  public static final int checkout_card_package = 2131362635;

  public static final int checkout_card_package_shadow = 2131362636;

  public static final int checkout_challenge_cancel = 2131362637;

  public static final int checkout_challenge_invisible_input = 2131362638;

  public static final int checkout_challenge_ok = 2131362639;

  public static final int checkout_clouds_recycler = 2131362640;

  public static final int checkout_container = 2131362641;

  public static final int checkout_cvv_cancel = 2131362642;

  public static final int checkout_cvv_input = 2131362643;

  public static final int checkout_cvv_ok = 2131362644;

  public static final int checkout_error_container = 2131362647;

  /**
   * After checkout_error_container (2131362647) the next field is 2131362713. The 65 numbers
   * 2131362648 to 2131362712 therefore have no name here.
   */
  public static final int checkout_order_discount = 2131362713;

  public static final int checkout_order_installments = 2131362714;

  public static final int checkout_order_parcelex = 2131362715;

  public static final int checkout_order_price = 2131362716;

  public static final int checkout_order_row_complement = 2131362717;

  public static final int checkout_order_row_title = 2131362718;

  public static final int checkout_order_shipping = 2131362719;

  public static final int checkout_order_total = 2131362720;

  public static final int checkout_order_total_upper_line = 2131362721;

  public static final int checkout_overview_footer = 2131362722;

  public static final int checkout_overview_footer_container = 2131362723;

  public static final int checkout_overview_freight_arrow = 2131362724;

  public static final int checkout_overview_freight_label = 2131362725;

  public static final int checkout_overview_freight_selector = 2131362726;

  public static final int checkout_overview_freight_value = 2131362727;

  public static final int checkout_overview_installment_arrow = 2131362728;

  public static final int checkout_overview_installment_label = 2131362729;

  public static final int checkout_overview_installment_selector = 2131362730;

  public static final int checkout_overview_installment_value = 2131362731;

  public static final int checkout_overview_progress = 2131362732;

  public static final int checkout_parcelex_down_payment_title = 2131362733;

  public static final int checkout_parcelex_down_payment_value = 2131362734;

  public static final int checkout_parcelex_installments_percent = 2131362735;

  public static final int checkout_parcelex_installments_value = 2131362736;

  public static final int checkout_parcelex_number_installments = 2131362737;

  public static final int checkout_pay_with_pix_or_billet = 2131362738;

  public static final int checkout_pay_with_pix_or_billet_txt = 2131362739;

  public static final int checkout_payment_container = 2131362740;

  public static final int checkout_payment_list = 2131362741;

  /**
   * checkout_payment_list (2131362741) is followed by the list_billet, list_card, list_parcelex
   * and list_pix fields at 2131362742 to 2131362745, in that alphabetical order, and then
   * list_progress at 2131362746.
   */
  public static final int checkout_payment_list_billet = 2131362742;

  public static final int checkout_payment_list_card = 2131362743;

  public static final int checkout_payment_list_parcelex = 2131362744;

  public static final int checkout_payment_list_pix = 2131362745;

  public static final int checkout_payment_list_progress = 2131362746;

  public static final int checkout_payment_method_action_container = 2131362747;

  public static final int checkout_payment_method_banner = 2131362748;

  public static final int checkout_payment_method_check = 2131362749;

  public static final int checkout_payment_method_container = 2131362750;

  public static final int checkout_payment_method_edit = 2131362751;

  public static final int checkout_payment_method_flavor = 2131362752;

  public static final int checkout_payment_method_remove = 2131362753;

  public static final int checkout_payment_method_title = 2131362754;

  public static final int checkout_payment_plus_sign = 2131362755;

  public static final int checkout_pix_warranty = 2131362756;

  public static final int checkout_pix_warranty_container = 2131362757;

  public static final int checkout_pix_warranty_container_divider = 2131362758;

  public static final int checkout_postal_code_input = 2131362763;

  public static final int checkout_postal_code_search = 2131362764;

  public static final int checkout_postal_code_search_progress = 2131362765;

  public static final int checkout_product_details_image = 2131362766;

  public static final int checkout_product_details_name = 2131362767;

  public static final int checkout_product_details_sold_by = 2131362768;

  public static final int checkout_purchase_success_frame = 2131362769;

  public static final int checkout_reclameaqui_warranty = 2131362770;

  public static final int checkout_security_freeze_body = 2131362771;

  public static final int checkout_security_freeze_ok = 2131362772;

  public static final int checkout_signin_authenticate = 2131362773;

  public static final int checkout_signin_authenticate_loading = 2131362774;

  public static final int checkout_signin_balloon_hint_arrow = 2131362775;

  public static final int checkout_signin_balloon_hint_container = 2131362776;

  public static final int checkout_signin_email_hint_container = 2131362777;

  public static final int checkout_signin_email_input = 2131362778;

  /**
   * The checkout_success_billet_ fields here and the checkout_success_pix_ fields further on have
   * matching names but no fixed offset. also_sent differs by 27 (2131362794 against 2131362821).
   * number differs by only 26 (2131362800 against 2131362826), because the billet run skips
   * 2131362799.
   */
  public static final int checkout_success_billet_also_sent = 2131362794;

  public static final int checkout_success_billet_bank_apps = 2131362795;

  public static final int checkout_success_billet_bank_apps_recycler = 2131362796;

  public static final int checkout_success_billet_cancellation_date = 2131362797;

  public static final int checkout_success_billet_disclaimer = 2131362798;

  public static final int checkout_success_billet_number = 2131362800;

  public static final int checkout_success_billet_pay_ate_bank = 2131362801;

  public static final int checkout_success_billet_pay_on_app = 2131362802;

  public static final int checkout_success_box_container = 2131362804;

  public static final int checkout_success_copy_billet_code = 2131362805;

  public static final int checkout_success_copy_pix_code = 2131362806;

  public static final int checkout_success_delivery_estimate = 2131362807;

  public static final int checkout_success_download_billet = 2131362808;

  public static final int checkout_success_information_order_details = 2131362809;

  public static final int checkout_success_information_order_details_progress = 2131362810;

  public static final int checkout_success_information_order_details_text = 2131362811;

  public static final int checkout_success_order_confirmation = 2131362812;

  public static final int checkout_success_order_number = 2131362813;

  public static final int checkout_success_parcelex_back_to_home = 2131362814;

  public static final int checkout_success_parcelex_card_package_shadow = 2131362815;

  public static final int checkout_success_parcelex_clouds_recycler = 2131362816;

  public static final int checkout_success_parcelex_freight = 2131362817;

  public static final int checkout_success_parcelex_register = 2131362818;

  public static final int checkout_success_parcelex_see_order = 2131362819;

  public static final int checkout_success_parcelex_title = 2131362820;

  /**
   * The pix run from checkout_success_pix_also_sent (2131362821) to checkout_success_pix_progress
   * (2131362829) has no gaps. The billet run differs: it has no progress field and skips a number,
   * so the two sets cannot be mapped by arithmetic.
   */
  public static final int checkout_success_pix_also_sent = 2131362821;

  public static final int checkout_success_pix_bank_apps = 2131362822;

  public static final int checkout_success_pix_bank_apps_recycler = 2131362823;

  public static final int checkout_success_pix_cancellation_date = 2131362824;

  public static final int checkout_success_pix_disclaimer = 2131362825;

  public static final int checkout_success_pix_number = 2131362826;

  public static final int checkout_success_pix_pay_ate_bank = 2131362827;

  public static final int checkout_success_pix_pay_on_app = 2131362828;

  public static final int checkout_success_pix_progress = 2131362829;

  public static final int checkout_success_store_x = 2131362830;

  public static final int checkout_success_subtitle = 2131362831;

  public static final int checkout_success_title = 2131362832;

  public static final int checkout_sucess_parcelex_card_package = 2131362833;

  public static final int checkout_sucess_parcelex_store = 2131362834;

  public static final int checkout_toolbar = 2131362835;

  public static final int checkout_user_id_save = 2131362836;

  public static final int checkout_user_identification_change_valid_email = 2131362837;

  public static final int checkout_user_identification_cpf = 2131362838;

  public static final int checkout_user_identification_email_confirmation = 2131362839;

  public static final int checkout_user_identification_email_confirmation_container = 2131362840;

  public static final int checkout_user_identification_email_confirmation_hint = 2131362841;

  public static final int checkout_user_identification_name = 2131362842;

  public static final int checkout_user_identification_phone = 2131362843;

  public static final int checkout_user_identification_scrollview = 2131362844;

  public static final int checkout_user_identification_surname = 2131362845;

  public static final int checkout_user_identification_valid_email = 2131362846;

  public static final int checkout_user_identification_valid_email_container = 2131362847;

  public static final int checkout_user_row_address = 2131362848;

  public static final int checkout_user_row_card = 2131362849;

  public static final int checkout_user_row_image = 2131362850;

  public static final int checkout_user_row_info = 2131362851;

  public static final int checkout_user_row_subtitle = 2131362852;

  public static final int checkout_user_row_title = 2131362853;

  public static final int checkout_user_row_warning_bg = 2131362854;

  public static final int checkout_validate_change_method = 2131362855;

  public static final int checkout_validate_code_text = 2131362856;

  public static final int checkout_validate_code_underline = 2131362857;

  public static final int checkout_validate_invisible_input = 2131362858;

  /**
   * The six code fields follow the alphabetical order of their spelled-out digits: five
   * 2131362859, four 2131362860, one 2131362861, six 2131362863, three 2131362864, two 2131362865.
   * checkout_validation_code_progress takes 2131362862 among them. A loop that walks the values
   * upward visits five, four, one, six, three, two, so digit order has to be listed by name.
   */
  public static final int checkout_validation_code_five = 2131362859;

  public static final int checkout_validation_code_four = 2131362860;

  public static final int checkout_validation_code_one = 2131362861;

  public static final int checkout_validation_code_progress = 2131362862;

  public static final int checkout_validation_code_six = 2131362863;

  public static final int checkout_validation_code_three = 2131362864;

  public static final int checkout_validation_code_two = 2131362865;

  public static final int checkout_validation_progress = 2131362866;

  public static final int checkout_validation_user_text = 2131362867;

  /**
   * chronometer (2131362868), cicle (2131362869), circle (2131362870) and circle_center
   * (2131362871) are consecutive but separate constants. Each spelling resolves to its own number.
   */
  public static final int chronometer = 2131362868;

  public static final int cicle = 2131362869;

  public static final int circle = 2131362870;

  public static final int circle_center = 2131362871;

  public static final int cl_characteristics = 2131362873;

  public static final int clear_btn = 2131362875;

  public static final int clear_btn_rating = 2131362876;

  public static final int clear_numeric_btn = 2131362877;

  public static final int clear_text = 2131362878;

  public static final int clear_text_button = 2131362879;

  public static final int clockwise = 2131362883;

  public static final int close = 2131362884;

  public static final int close_btn = 2131362885;

  public static final int closest = 2131362889;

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

  public static final int comment_item_card = 2131362904;

  public static final int comment_item_comment = 2131362905;

  public static final int comment_item_rating_stars = 2131362906;

  public static final int comment_item_rating_stars_content = 2131362907;

  public static final int comment_item_title = 2131362908;

  public static final int comment_item_username = 2131362909;

  public static final int comparator_entry_point_view_button = 2131362910;

  public static final int comparator_float_view = 2131362911;

  public static final int comparator_item_img = 2131362912;

  public static final int comparator_list_item = 2131362913;

  public static final int comparator_switch = 2131362914;

  public static final int comparator_text = 2131362915;

  public static final int compress = 2131362918;

  public static final int conditions_desc_zoom_cashback = 2131362919;

  public static final int conditions_dialog_cashback_container = 2131362920;

  public static final int conditions_dialog_cashback_info = 2131362921;

  public static final int conditions_dialog_cashback_info_complement = 2131362922;

  public static final int conditions_dialog_cashback_info_container = 2131362923;

  public static final int conditions_dialog_final_price_container = 2131362924;

  public static final int conditions_dialog_freight_container = 2131362925;

  public static final int conditions_dialog_international_container = 2131362926;

  public static final int conditions_dialog_promotion_container = 2131362927;

  public static final int conditions_dialog_zoom_cashback_info_complement = 2131362928;

  public static final int conditions_dialog_zoom_cashback_info_container = 2131362929;

  public static final int conditions_dialog_zoom_cashback_info_rate = 2131362930;

  public static final int conditions_footer_include = 2131362931;

  public static final int conditions_footer_include_scrollview = 2131362932;

  public static final int conditions_promotion_description = 2131362933;

  public static final int conditions_promotion_title = 2131362934;

  public static final int conditions_terms_zoom_cashback = 2131362935;

  public static final int confirm_button = 2131362936;

  public static final int confirmation_code = 2131362937;

  public static final int cons_text_dialog = 2131362938;

  public static final int cons_title_dialog = 2131362939;

  public static final int constraint = 2131362940;

  public static final int container = 2131362944;

  public static final int container_checkout_product_detail = 2131362945;

  public static final int content = 2131362947;

  public static final int contentPanel = 2131362948;

  public static final int content_brand = 2131362949;

  public static final int content_container = 2131362950;

  public static final int content_deals = 2131362951;

  public static final int content_default = 2131362952;

  public static final int content_image = 2131362954;

  public static final int content_img_play = 2131362955;

  public static final int content_info = 2131362956;

  public static final int content_list_subtitle = 2131362957;

  public static final int content_list_title = 2131362958;

  public static final int content_list_view_pager = 2131362959;

  public static final int content_media_time = 2131362960;

  public static final int content_price = 2131362961;

  public static final int content_rating = 2131362962;

  public static final int content_stores = 2131362963;

  public static final int content_subtitle = 2131362964;

  public static final int content_title = 2131362965;

  public static final int contiguous = 2131362967;

  public static final int continue_btn = 2131362968;

  public static final int continuousVelocity = 2131362969;

  public static final int controls_container = 2131362970;

  public static final int conv_search_expert_content = 2131362971;

  public static final int conv_search_title = 2131362972;

  public static final int conversational_view = 2131362973;

  public static final int coordinator = 2131362974;

  /**
   * cos is 2131362976 and sin is 2131364702, so the two are not neighbours. Like the other
   * wave-shaped names such as sawtooth and reverseSawtooth, they are independent values.
   */
  public static final int cos = 2131362976;

  public static final int counterclockwise = 2131362980;

  public static final int coupon_btn = 2131362981;

  public static final int coupon_expire = 2131362983;

  public static final int coupon_lead = 2131362984;

  public static final int coupon_rate_separator = 2131362985;

  public static final int coupon_rate_value = 2131362986;

  public static final int coupon_seller_logo = 2131362987;

  public static final int coupon_title = 2131362988;

  public static final int coupon_type = 2131362989;

  public static final int coupon_type_icon = 2131362990;

  public static final int coupon_type_label = 2131362991;

  public static final int coupon_value = 2131362992;

  public static final int coupon_view = 2131362993;

  public static final int coupons_content = 2131362994;

  public static final int cradle = 2131363003;

  public static final int created_tag_content = 2131363005;

  public static final int credit_banner_cell = 2131363006;

  public static final int credit_dialog_body_description = 2131363007;

  public static final int credit_dialog_check = 2131363008;

  public static final int credit_dialog_check_content = 2131363009;

  public static final int credit_dialog_check_description = 2131363010;

  public static final int credit_dialog_close = 2131363011;

  public static final int credit_dialog_header_description = 2131363012;

  public static final int credit_dialog_success_description = 2131363013;

  public static final int credit_dialog_text = 2131363014;

  public static final int currentState = 2131363031;

  public static final int custom = 2131363032;

  public static final int customPanel = 2131363033;

  public static final int custom_action_left_button = 2131363034;

  public static final int custom_action_right_button = 2131363035;

  public static final int custom_edit_btn_container = 2131363036;

  public static final int custom_edit_custom_image = 2131363037;

  public static final int custom_edit_custom_image_container = 2131363038;

  public static final int custom_edit_text_bottom_message = 2131363039;

  public static final int custom_edit_text_clear_image = 2131363040;

  public static final int custom_edit_text_input = 2131363041;

  public static final int custom_edit_text_label = 2131363042;

  public static final int custom_edit_text_underline = 2131363043;

  public static final int custom_lead_progressBar1 = 2131363044;

  public static final int custom_lead_webView = 2131363045;

  public static final int custom_popup_tv = 2131363046;

  public static final int custom_spinner = 2131363047;

  /**
   * cut (2131363049) and dark (2131363050) are adjacent only because their names sort next to each
   * other. Adjacent values here say nothing about how the names relate.
   */
  public static final int cut = 2131363049;

  public static final int dark = 2131363050;

  public static final int date_picker_actions = 2131363052;

  public static final int decelerate = 2131363054;

  public static final int decelerateAndComplete = 2131363055;

  public static final int decor_content_parent = 2131363056;

  public static final int default_activity_button = 2131363057;

  public static final int deltaRelative = 2131363059;

  public static final int description = 2131363062;

  public static final int description_total_calculus = 2131363063;

  public static final int design_bottom_sheet = 2131363064;

  public static final int design_menu_item_action_area = 2131363065;

  public static final int design_menu_item_action_area_stub = 2131363066;

  public static final int design_menu_item_text = 2131363067;

  public static final int design_navigation_view = 2131363068;

  public static final int dialog_adult_content_button_confirm = 2131363069;

  public static final int dialog_adult_content_button_no = 2131363070;

  public static final int dialog_adult_content_button_yes = 2131363071;

  public static final int dialog_button = 2131363072;

  public static final int dialog_super_merchant_button = 2131363081;

  public static final int dialog_super_merchant_description_1 = 2131363082;

  public static final int dialog_super_merchant_image = 2131363083;

  public static final int dialog_super_merchant_title = 2131363084;

  public static final int dialog_term_text = 2131363085;

  public static final int dialog_update_user_info_description = 2131363086;

  public static final int dialog_update_user_info_not_now = 2131363087;

  public static final int dialog_update_user_info_update_button = 2131363088;

  public static final int disabled = 2131363095;

  public static final int disclaimer = 2131363097;

  public static final int disclaimer_content = 2131363098;

  public static final int disclaimer_label = 2131363099;

  public static final int disclaimer_text = 2131363100;

  public static final int discount = 2131363101;

  public static final int disjoint = 2131363102;

  public static final int display_always = 2131363103;

  public static final int divider_content_mark_subtitle = 2131363104;

  public static final int divider_title = 2131363105;

  /**
   * The eight drag fields take 2131363108 to 2131363115 with no gaps, in name order. So dragDown
   * (2131363110) and dragUp (2131363115) are not paired by any fixed difference.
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

  /**
   * easeIn, easeInOut and easeOut are 2131363120, 2131363121 and 2131363122. The next value,
   * 2131363123, is east.
   */
  public static final int easeIn = 2131363120;

  public static final int easeInOut = 2131363121;

  public static final int easeOut = 2131363122;

  /**
   * east, north, south and west are 2131363123, 2131363914, 2131364726 and 2131365262. The four
   * compass names are far apart, so no offset leads from one direction to another.
   */
  public static final int east = 2131363123;

  public static final int edge = 2131363124;

  public static final int edit_query = 2131363128;

  public static final int elastic = 2131363130;

  public static final int email_input_title = 2131363133;

  public static final int embed = 2131363142;

  public static final int enabled = 2131363143;

  public static final int end = 2131363144;

  public static final int endToStart = 2131363145;

  public static final int end_padder = 2131363146;

  public static final int endless_animation_image = 2131363147;

  public static final int error_back = 2131363150;

  public static final int error_close_button = 2131363151;

  public static final int error_img = 2131363152;

  public static final int error_price_tip_image = 2131363153;

  public static final int error_price_tip_retry_btn = 2131363154;

  public static final int error_price_tip_text = 2131363155;

  public static final int error_subtitle = 2131363156;

  public static final int error_text = 2131363157;

  public static final int error_title = 2131363158;

  public static final int error_try_button = 2131363159;

  public static final int expand_activities_button = 2131363161;

  public static final int expandable_view_arrow = 2131363162;

  public static final int expandable_view_container = 2131363163;

  public static final int expandable_view_subtitle = 2131363164;

  public static final int expandable_view_subtitle_container = 2131363165;

  public static final int expandable_view_title = 2131363166;

  public static final int expanded_menu = 2131363168;

  public static final int expertActionbar = 2131363169;

  public static final int expert_article_list = 2131363170;

  public static final int expert_article_list_button_content = 2131363171;

  public static final int expert_article_list_content = 2131363172;

  public static final int expert_article_webview = 2131363173;

  public static final int expert_avatar = 2131363174;

  public static final int expert_avatar_border = 2131363175;

  public static final int expert_avatar_border_container = 2131363176;

  public static final int expert_ballon_content = 2131363177;

  public static final int expert_ballon_question = 2131363178;

  public static final int expert_ballon_subquestion = 2131363179;

  public static final int expert_category = 2131363180;

  public static final int expert_content = 2131363181;

  public static final int expert_details_action = 2131363182;

  public static final int expert_details_container = 2131363183;

  public static final int expert_did_help_no = 2131363184;

  public static final int expert_did_help_yes = 2131363185;

  public static final int expert_first_description = 2131363186;

  public static final int expert_header = 2131363187;

  public static final int expert_help_action = 2131363188;

  public static final int expert_help_container = 2131363189;

  public static final int expert_image = 2131363190;

  public static final int expert_img = 2131363191;

  public static final int expert_indication_container = 2131363192;

  public static final int expert_linear_layout_wrap = 2131363193;

  public static final int expert_name = 2131363194;

  public static final int expert_product = 2131363195;

  public static final int expert_qa_container = 2131363196;

  public static final int expert_qa_container_title = 2131363197;

  public static final int expert_review_button = 2131363198;

  public static final int expert_review_container = 2131363199;

  public static final int expert_score = 2131363200;

  public static final int expert_scroll_container = 2131363201;

  public static final int expert_selection_whatsapp_view = 2131363202;

  public static final int expert_selection_zoom_view = 2131363203;

  public static final int expert_session_list = 2131363204;

  public static final int expert_subtitle = 2131363205;

  public static final int expert_subtitle_container = 2131363206;

  public static final int expert_subtitle_text = 2131363207;

  public static final int expert_success_btn = 2131363208;

  public static final int expert_success_btn_text = 2131363209;

  public static final int expert_success_desc = 2131363210;

  public static final int expert_success_title = 2131363211;

  public static final int expert_tested_container = 2131363212;

  public static final int expert_tested_container_title = 2131363213;

  public static final int expert_tips_title = 2131363214;

  public static final int expert_title = 2131363215;

  public static final int expert_view = 2131363216;

  public static final int expire_content = 2131363217;

  public static final int extra_views_container = 2131363218;

  public static final int fade = 2131363219;

  public static final int faq_content = 2131363220;

  public static final int faq_cta = 2131363221;

  public static final int faq_title = 2131363222;

  public static final int favorite_content = 2131363223;

  /**
   * feedback (2131363267) is followed by feedback_image, feedback_text and feedback_title at
   * 2131363268 to 2131363270. The 43 numbers between favorite_content (2131363223) and feedback
   * have no name here.
   */
  public static final int feedback = 2131363267;

  public static final int feedback_image = 2131363268;

  public static final int feedback_text = 2131363269;

  public static final int feedback_title = 2131363270;

  public static final int fill = 2131363271;

  public static final int filled = 2131363274;

  public static final int filter_brand_list = 2131363275;

  /**
   * The filter_ fields span 2131363275 to 2131363316 with one gap, at 2131363276. filters
   * (2131363317) and filters_container (2131363318) close the run.
   */
  public static final int filter_deals_editorPick = 2131363277;

  public static final int filter_deals_editorPick_description = 2131363278;

  public static final int filter_deals_editorPick_img = 2131363279;

  public static final int filter_deals_highLowering = 2131363280;

  public static final int filter_deals_highLowering_description = 2131363281;

  public static final int filter_deals_highLowering_img = 2131363282;

  public static final int filter_default_list = 2131363283;

  public static final int filter_editorpick_content = 2131363284;

  public static final int filter_facet_content = 2131363285;

  public static final int filter_footer = 2131363286;

  public static final int filter_footer2 = 2131363287;

  public static final int filter_highLowering_content = 2131363288;

  public static final int filter_label = 2131363289;

  public static final int filter_label_numeric = 2131363290;

  public static final int filter_label_rating = 2131363291;

  public static final int filter_numeric_content = 2131363292;

  public static final int filter_numeric_content_include = 2131363293;

  public static final int filter_order_best_rating_content = 2131363294;

  public static final int filter_order_best_rating_img = 2131363295;

  public static final int filter_order_best_rating_text = 2131363296;

  public static final int filter_order_maior_preco_content = 2131363297;

  public static final int filter_order_maior_preco_img = 2131363298;

  public static final int filter_order_maior_preco_text = 2131363299;

  public static final int filter_order_menor_preco_content = 2131363300;

  public static final int filter_order_menor_preco_img = 2131363301;

  public static final int filter_order_menor_preco_text = 2131363302;

  public static final int filter_order_relevante_content = 2131363303;

  public static final int filter_order_relevante_img = 2131363304;

  public static final int filter_order_relevante_text = 2131363305;

  public static final int filter_price_content = 2131363306;

  public static final int filter_price_content_include = 2131363307;

  public static final int filter_progress = 2131363308;

  public static final int filter_rating_content = 2131363309;

  public static final int filter_selected_qtd_content = 2131363310;

  public static final int filter_selected_qtd_content_include = 2131363311;

  public static final int filter_selected_qtd_text = 2131363312;

  public static final int filter_selected_qtd_text_include = 2131363313;

  public static final int filter_selected_text = 2131363314;

  public static final int filter_stamp = 2131363315;

  public static final int filter_stamps_content = 2131363316;

  public static final int filters = 2131363317;

  public static final int filters_container = 2131363318;

  /**
   * fitCenter, fitEnd and fitStart are 2131363323 to 2131363325. fitXY then jumps to 2131363327,
   * skipping 2131363326.
   */
  public static final int fitCenter = 2131363323;

  public static final int fitEnd = 2131363324;

  public static final int fitStart = 2131363325;

  public static final int fitXY = 2131363327;

  public static final int fixed = 2131363328;

  public static final int flip = 2131363329;

  public static final int floating = 2131363330;

  public static final int footer_btns = 2131363335;

  public static final int footer_cashback_container = 2131363336;

  public static final int footer_cashback_text = 2131363337;

  public static final int footer_secure_site_zg = 2131363338;

  public static final int footer_zg_container = 2131363339;

  public static final int forever = 2131363340;

  public static final int forward = 2131363341;

  public static final int fragment_container_view_tag = 2131363342;

  public static final int freight_address = 2131363343;

  public static final int freight_confirm = 2131363344;

  public static final int freight_error = 2131363345;

  public static final int freight_input = 2131363346;

  public static final int freight_progress = 2131363347;

  public static final int frost = 2131363348;

  public static final int fullscreen_button = 2131363354;

  public static final int fullscreen_header = 2131363355;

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

  public static final int group_divider = 2131363373;

  /**
   * guideline2 through guideline9 run 2131363379 to 2131363386 with no gaps, and there is no
   * guideline1. Within that range, guidelineN = 2131363379 + (N − 2); for example, guideline5 =
   * 2131363379 + 3 = 2131363382.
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

  public static final int header_title = 2131363394;

  public static final int header_view = 2131363396;

  /**
   * hero_banner, hero_banner_image and hero_banner_progress (2131363398 to 2131363400) are
   * separate from home_banner, home_banner_image and home_banner_progress (2131363419 to
   * 2131363421). They differ by 21 each, but only in this trio.
   */
  public static final int hero_banner = 2131363398;

  public static final int hero_banner_image = 2131363399;

  public static final int hero_banner_progress = 2131363400;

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

  public static final int home_banner = 2131363419;

  public static final int home_banner_image = 2131363420;

  public static final int home_banner_progress = 2131363421;

  public static final int home_cashback_banner = 2131363423;

  public static final int home_cashback_bg_image = 2131363424;

  public static final int home_cashback_card_loading = 2131363425;

  public static final int home_cashback_cards_content = 2131363426;

  public static final int home_cashback_scroll = 2131363427;

  public static final int home_cashback_see_all = 2131363428;

  public static final int home_cashback_title = 2131363429;

  public static final int home_hotlink_see_all = 2131363433;

  /**
   * The home_search_item_ fields run from 2131363437 to 2131363449 without gaps. Their
   * highlight_item_ counterparts sit at 2131363402 to 2131363412, and product_card_ names sit much
   * higher, so similar cell parts do not share numbers.
   */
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

  public static final int icon_characteristics = 2131363456;

  public static final int icon_group = 2131363457;

  public static final int icon_only = 2131363460;

  public static final int ignore = 2131363462;

  public static final int ignoreRequest = 2131363463;

  public static final int ilustration = 2131363464;

  public static final int image = 2131363465;

  public static final int image_communication = 2131363472;

  public static final int image_content_img = 2131363473;

  public static final int image_content_mark_subtitle = 2131363474;

  public static final int image_content_root = 2131363475;

  public static final int image_content_title = 2131363476;

  public static final int image_divider = 2131363477;

  public static final int image_error_outline = 2131363478;

  public static final int image_pan = 2131363479;

  public static final int image_pan_prod = 2131363481;

  public static final int image_pan_serp = 2131363482;

  public static final int image_root = 2131363483;

  public static final int image_shopping_cart = 2131363484;

  public static final int image_skull = 2131363485;

  /**
   * image_step_1, 2 and 3 are 2131363486 to 2131363488. text_step_1 to 3 are 2131364900 to
   * 2131364902, and text_description_step_1 to 3 are 2131364892 to 2131364894. Each group is
   * consecutive within itself, so step n is the group's first value plus n − 1.
   */
  public static final int image_step_1 = 2131363486;

  public static final int image_step_2 = 2131363487;

  public static final int image_step_3 = 2131363488;

  public static final int image_view = 2131363489;

  public static final int image_window_check = 2131363490;

  /**
   * img_dislike (2131363492) and img_like (2131363493) are distinct from iv_dislike (2131363573),
   * iv_like (2131363578), rating_dislike (2131364385) and rating_like (2131364393). Each prefix
   * names its own number.
   */
  public static final int img_dislike = 2131363492;

  public static final int img_like = 2131363493;

  public static final int immediateStop = 2131363494;

  public static final int include_secure_ssl_text = 2131363496;

  public static final int included = 2131363497;

  public static final int indeterminate = 2131363498;

  public static final int info = 2131363499;

  public static final int info_end_logo = 2131363501;

  public static final int info_logo = 2131363502;

  public static final int info_logo_best_deals_content = 2131363503;

  public static final int info_logo_content = 2131363504;

  public static final int inline = 2131363506;

  public static final int input_view_edittext = 2131363524;

  public static final int input_view_error = 2131363525;

  public static final int input_view_helper = 2131363526;

  public static final int input_view_title = 2131363527;

  public static final int invisible = 2131363531;

  public static final int inward = 2131363533;

  public static final int italic = 2131363534;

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

  public static final int layout = 2131363604;

  public static final int lead_btn = 2131363605;

  public static final int lead_cashback_container = 2131363606;

  public static final int lead_cashback_value = 2131363607;

  public static final int lead_credit_value = 2131363608;

  /**
   * left (2131363609), leftToRight (2131363610) and left_to_right (2131363611) are three adjacent
   * but separate fields. The camel-case and snake-case spellings of the same words give different
   * numbers.
   */
  public static final int left = 2131363609;

  public static final int leftToRight = 2131363610;

  public static final int left_to_right = 2131363611;

  public static final int legacy = 2131363612;

  public static final int light = 2131363613;

  public static final int line = 2131363616;

  /**
   * line1 (2131363617) and line_1 (2131363619) are different fields, with line3 (2131363618)
   * between them. There is no line2, so counting from line1 reaches line3.
   */
  public static final int line1 = 2131363617;

  public static final int line3 = 2131363618;

  public static final int line_1 = 2131363619;

  public static final int linear = 2131363620;

  public static final int linearLayout2 = 2131363621;

  public static final int link_content = 2131363623;

  public static final int listMode = 2131363624;

  public static final int list_item = 2131363625;

  public static final int live_video_indicator = 2131363626;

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

  public static final int loading = 2131363650;

  public static final int loading_animation = 2131363651;

  public static final int loading_progress = 2131363652;

  public static final int loading_progress_cancel = 2131363653;

  public static final int loading_progress_container = 2131363654;

  public static final int location_icon = 2131363655;

  public static final int location_input_container = 2131363656;

  public static final int location_input_underline = 2131363657;

  public static final int login_error_container = 2131363680;

  public static final int login_icon_btn = 2131363684;

  /**
   * login_icon_btn is 2131363684 and logout_lottie is 2131363749. The 64 numbers in between have
   * no name in this class.
   */
  public static final int logout_lottie = 2131363749;

  public static final int lottie_layer_name = 2131363752;

  public static final int m3_side_sheet = 2131363753;

  public static final int marquee = 2131363755;

  public static final int masked = 2131363756;

  public static final int match_constraint = 2131363757;

  public static final int match_parent = 2131363758;

  /**
   * The twenty material_ fields fill 2131363759 to 2131363778 with no gaps, ending at
   * material_value_index. matrix follows at 2131363779.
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
   * The eleven mcsdk_iam_ fields run 2131363780 to 2131363790 without gaps. media_actions follows
   * directly at 2131363791.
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

  public static final int media_container = 2131363792;

  public static final int menu_button = 2131363793;

  public static final int menu_root = 2131363794;

  public static final int menu_scroll = 2131363795;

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

  public static final int modal_root = 2131363853;

  public static final int month_grid = 2131363854;

  public static final int month_navigation_bar = 2131363855;

  public static final int month_navigation_fragment_toggle = 2131363856;

  public static final int month_navigation_next = 2131363857;

  public static final int month_navigation_previous = 2131363858;

  public static final int month_title = 2131363859;

  public static final int motion_base = 2131363860;

  /**
   * The mtrl_ fields, from mtrl_anchor_parent to mtrl_view_tag_bottom_padding, fill 2131363861 to
   * 2131363883 as 23 consecutive values.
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

  public static final int navigation_bar_item_active_indicator_view = 2131363886;

  public static final int navigation_bar_item_icon_container = 2131363887;

  public static final int navigation_bar_item_icon_view = 2131363888;

  public static final int navigation_bar_item_labels_group = 2131363889;

  public static final int navigation_bar_item_large_label_view = 2131363890;

  public static final int navigation_bar_item_small_label_view = 2131363891;

  public static final int navigation_header_container = 2131363892;

  public static final int negative_answer_snackbar = 2131363893;

  public static final int neverCompleteToEnd = 2131363895;

  public static final int neverCompleteToStart = 2131363896;

  public static final int never_display = 2131363897;

  public static final int new_question_or_answer_author = 2131363898;

  public static final int new_question_or_answer_close_button = 2131363899;

  public static final int new_question_or_answer_counter = 2131363900;

  public static final int new_question_or_answer_edit_text = 2131363901;

  public static final int new_question_or_answer_loading_content = 2131363902;

  public static final int new_question_or_answer_product_image = 2131363903;

  public static final int new_question_or_answer_product_name = 2131363904;

  public static final int new_question_or_answer_progress_bar = 2131363905;

  public static final int new_question_or_answer_send_button = 2131363906;

  public static final int new_question_or_answer_send_container = 2131363907;

  public static final int new_question_or_answer_toolbar_text = 2131363908;

  public static final int noState = 2131363911;

  public static final int none = 2131363912;

  public static final int normal = 2131363913;

  public static final int north = 2131363914;

  public static final int notification_background = 2131363916;

  public static final int notification_main_column = 2131363926;

  public static final int notification_main_column_container = 2131363927;

  public static final int number = 2131363946;

  /**
   * off is 2131363953 and on is 2131363996, so the two are not adjacent and neither can be
   * computed from the other. checked (2131362583) and unchecked (2131364994) are likewise far
   * apart.
   */
  public static final int off = 2131363953;

  public static final int offer = 2131363954;

  public static final int offer_img = 2131363960;

  public static final int offer_installment = 2131363964;

  public static final int offer_lead_btn = 2131363972;

  public static final int offer_list = 2131363973;

  public static final int offer_name = 2131363974;

  public static final int offer_price = 2131363981;

  public static final int offer_see_more = 2131363982;

  public static final int offer_store = 2131363983;

  public static final int offer_subtitle = 2131363984;

  public static final int offer_title = 2131363985;

  public static final int offer_view = 2131363986;

  public static final int offers_cell = 2131363987;

  public static final int offers_cell_progress_bar = 2131363988;

  public static final int offers_content = 2131363989;

  public static final int offers_header_container = 2131363990;

  public static final int offers_header_sellers_count = 2131363991;

  public static final int offers_header_sorter = 2131363992;

  public static final int offers_recycler_view = 2131363993;

  public static final int offers_sorter = 2131363994;

  public static final int offers_sorter_container = 2131363995;

  public static final int on = 2131363996;

  public static final int open_graph = 2131364010;

  public static final int option_circle = 2131364012;

  public static final int option_text = 2131364013;

  public static final int order_filter_selected_text = 2131364017;

  public static final int order_filter_selected_text_best_deals = 2131364018;

  public static final int order_search_filter_arrow = 2131364019;

  public static final int order_search_filter_arrow_best_deals = 2131364020;

  public static final int other = 2131364036;

  public static final int outline = 2131364037;

  public static final int outward = 2131364038;

  public static final int overshoot = 2131364039;

  public static final int packed = 2131364041;

  public static final int page = 2131364042;

  public static final int pan_credit_header_title = 2131364051;

  public static final int pan_credit_offer_banner_text = 2131364052;

  public static final int pan_credit_offer_btn = 2131364053;

  public static final int pan_credit_offer_card = 2131364054;

  public static final int pan_credit_offer_card_header = 2131364055;

  public static final int pan_credit_offer_long_banner = 2131364056;

  public static final int panel = 2131364059;

  public static final int parallax = 2131364060;

  public static final int parent = 2131364063;

  public static final int parentPanel = 2131364064;

  public static final int parentRelative = 2131364065;

  public static final int parent_matrix = 2131364066;

  public static final int partner_app_container = 2131364067;

  public static final int partner_app_image = 2131364068;

  public static final int partner_app_progress = 2131364069;

  public static final int partner_app_title = 2131364070;

  public static final int password_toggle = 2131364071;

  public static final int path = 2131364072;

  public static final int pathRelative = 2131364073;

  public static final int payment_condition = 2131364077;

  public static final int payment_condition_line_one = 2131364078;

  /**
   * The payment condition rows sort by word, so line_one comes first, then line_three
   * (2131364081), then line_two (2131364084). Within each row, the row, _label and _value fields
   * are consecutive; for example, line_one is 2131364078, its label 2131364079 and its value
   * 2131364080.
   */
  public static final int payment_condition_line_one_label = 2131364079;

  public static final int payment_condition_line_one_value = 2131364080;

  public static final int payment_condition_line_three = 2131364081;

  public static final int payment_condition_line_three_label = 2131364082;

  public static final int payment_condition_line_three_value = 2131364083;

  public static final int payment_condition_line_two = 2131364084;

  public static final int payment_condition_line_two_label = 2131364085;

  public static final int payment_condition_line_two_value = 2131364086;

  public static final int payment_condition_prod_amount = 2131364087;

  public static final int payment_condition_total = 2131364088;

  public static final int payment_list_view = 2131364095;

  public static final int pdp_toolbar_extension = 2131364097;

  public static final int percent = 2131364099;

  public static final int pill_img = 2131364110;

  public static final int pill_label = 2131364111;

  public static final int pin = 2131364112;

  public static final int pip_video_controller = 2131364113;

  public static final int pip_video_player = 2131364114;

  public static final int play_pause_button = 2131364121;

  public static final int popup_layout = 2131364122;

  public static final int position = 2131364123;

  public static final int positive_answer_snackbar = 2131364124;

  public static final int postLayout = 2131364125;

  public static final int pressed = 2131364126;

  public static final int price = 2131364127;

  public static final int price_diff_view = 2131364128;

  public static final int price_history_activity_container = 2131364129;

  public static final int price_history_ballon = 2131364130;

  public static final int price_history_cell = 2131364131;

  public static final int price_history_cell_alert_btn = 2131364132;

  public static final int price_history_cell_text = 2131364133;

  public static final int price_history_graph = 2131364134;

  public static final int price_history_graph_cell = 2131364135;

  public static final int price_history_graph_content = 2131364136;

  public static final int price_history_graph_error = 2131364137;

  public static final int price_history_graph_loading = 2131364138;

  public static final int price_history_graph_prod_image = 2131364139;

  public static final int price_history_graph_prod_image_bg = 2131364140;

  public static final int price_history_graph_products = 2131364141;

  public static final int price_history_graph_sorter = 2131364142;

  public static final int price_history_loader_container = 2131364143;

  public static final int price_history_tab = 2131364144;

  public static final int price_history_toolbar = 2131364145;

  public static final int price_suggestion = 2131364149;

  public static final int price_suggestion_constraint = 2131364150;

  public static final int price_until_label = 2131364152;

  public static final int primary_button = 2131364153;

  public static final int prod_favorite_content = 2131364155;

  public static final int prod_favorite_icon = 2131364156;

  public static final int prod_freight_banner = 2131364157;

  public static final int prod_menu_content = 2131364162;

  public static final int prod_menu_label = 2131364163;

  public static final int prod_menu_selected = 2131364164;

  public static final int prod_microcontent_banner = 2131364165;

  public static final int prod_overview_banner_desc = 2131364166;

  public static final int prod_overview_banner_title = 2131364167;

  public static final int prod_overview_banner_title_img = 2131364168;

  public static final int prod_tab_expert_article_container = 2131364171;

  public static final int prod_tab_expert_article_progress = 2131364172;

  public static final int prod_tab_expert_article_title = 2131364173;

  public static final int prod_tab_expert_article_webview = 2131364174;

  public static final int prod_tab_expert_author_info = 2131364175;

  public static final int prod_tab_expert_summary = 2131364176;

  public static final int prod_tab_specialist_section_title = 2131364177;

  public static final int prod_tab_specialist_section_title_container = 2131364178;

  public static final int prod_youtube_player_view = 2131364179;

  public static final int product_all_offers_toolbar = 2131364180;

  public static final int product_card_action_bar = 2131364181;

  public static final int product_card_available_stores = 2131364182;

  public static final int product_card_cashback_stamp = 2131364183;

  public static final int product_card_editor_pick = 2131364184;

  public static final int product_card_image = 2131364185;

  public static final int product_card_image_hero = 2131364186;

  public static final int product_card_loading = 2131364187;

  /**
   * product_card_loading_view_1, 2 and 3 are 2131364188 to 2131364190, one apart.
   * product_card_loading (2131364187) sits just before them, so view n = product_card_loading + n
   * within this trio.
   */
  public static final int product_card_loading_view_1 = 2131364188;

  public static final int product_card_loading_view_2 = 2131364189;

  public static final int product_card_loading_view_3 = 2131364190;

  public static final int product_card_name = 2131364191;

  public static final int product_card_name_store_hero = 2131364192;

  public static final int product_card_price = 2131364193;

  public static final int product_card_price_conditions = 2131364194;

  public static final int product_card_price_hero = 2131364195;

  public static final int product_card_price_old_hero = 2131364196;

  public static final int product_card_price_prefix = 2131364197;

  public static final int product_card_ranking_container = 2131364198;

  public static final int product_card_rating = 2131364199;

  public static final int product_card_rating_container = 2131364200;

  public static final int product_card_rating_count = 2131364201;

  public static final int product_card_stamp = 2131364202;

  public static final int product_card_video_play_icon = 2131364203;

  public static final int product_details_container = 2131364204;

  public static final int product_details_line_name = 2131364205;

  public static final int product_details_line_value = 2131364206;

  public static final int product_details_see_all_details = 2131364207;

  public static final int product_editorial_tags = 2131364208;

  public static final int product_editorial_tags_chip = 2131364209;

  public static final int product_fullscreen_close = 2131364210;

  public static final int product_fullscreen_dots = 2131364211;

  public static final int product_gallery_dots = 2131364212;

  public static final int product_images_view_pager = 2131364213;

  public static final int product_list_cell = 2131364214;

  public static final int product_menu_cell = 2131364215;

  public static final int product_menu_float = 2131364216;

  public static final int product_offer_cashback_container = 2131364217;

  public static final int product_offer_cashback_info = 2131364218;

  public static final int product_offer_cashback_info_subtitle = 2131364219;

  public static final int product_offer_cashback_min_price_seal = 2131364220;

  public static final int product_offer_cell_left_container = 2131364221;

  public static final int product_offer_cell_right_container = 2131364222;

  public static final int product_offer_container = 2131364223;

  public static final int product_offer_coupon_store_container = 2131364224;

  public static final int product_offer_coupon_store_icon = 2131364225;

  public static final int product_offer_coupon_store_subtitle = 2131364226;

  /**
   * The product_offer_ fields run from 2131364217 to 2131364260 with no gaps. Several names here
   * start alike, such as product_offer_final_calculation and
   * product_offer_zoom_ll_final_calculation, and each takes its own value.
   */
  public static final int product_offer_final_calculation = 2131364227;

  public static final int product_offer_final_calculation_button = 2131364228;

  public static final int product_offer_final_calculation_info_subtitle = 2131364229;

  public static final int product_offer_freight_container = 2131364230;

  public static final int product_offer_freight_cost = 2131364231;

  public static final int product_offer_freight_icon = 2131364232;

  public static final int product_offer_freight_time = 2131364233;

  public static final int product_offer_go_store = 2131364234;

  public static final int product_offer_image = 2131364235;

  public static final int product_offer_merchant_name = 2131364236;

  public static final int product_offer_payment_conditions = 2131364237;

  public static final int product_offer_price = 2131364238;

  public static final int product_offer_price_content = 2131364239;

  public static final int product_offer_promotion_container = 2131364240;

  public static final int product_offer_promotion_info = 2131364241;

  public static final int product_offer_promotion_info_icon = 2131364242;

  public static final int product_offer_seal = 2131364243;

  public static final int product_offer_see_conditions = 2131364244;

  public static final int product_offer_seller_image = 2131364245;

  public static final int product_offer_store_cashback_content = 2131364246;

  public static final int product_offer_total_calculus_cashback = 2131364247;

  public static final int product_offer_total_calculus_subtitle = 2131364248;

  public static final int product_offer_zoom_cashback = 2131364249;

  public static final int product_offer_zoom_cashback_amount = 2131364250;

  public static final int product_offer_zoom_cashback_content = 2131364251;

  public static final int product_offer_zoom_cashback_info = 2131364252;

  public static final int product_offer_zoom_cashback_info_subtitle = 2131364253;

  public static final int product_offer_zoom_cashback_info_type = 2131364254;

  public static final int product_offer_zoom_cashback_info_type_final_calculus = 2131364255;

  public static final int product_offer_zoom_cashback_info_type_img = 2131364256;

  public static final int product_offer_zoom_cashback_info_type_img_final_calculus = 2131364257;

  public static final int product_offer_zoom_ll_final_calculation = 2131364258;

  public static final int product_offer_zoom_text_final_calcutation = 2131364259;

  public static final int product_offer_zoom_value_final_calculation = 2131364260;

  public static final int product_offers_header = 2131364261;

  public static final int product_overview_alert_btn = 2131364262;

  public static final int product_overview_alert_card = 2131364263;

  public static final int product_overview_best_offer_lead_button = 2131364264;

  public static final int product_overview_compare_button = 2131364265;

  public static final int product_overview_history_button = 2131364266;

  public static final int product_overview_installment = 2131364267;

  public static final int product_overview_min_price_content = 2131364268;

  public static final int product_overview_modular_cell = 2131364269;

  public static final int product_overview_modular_unavailable = 2131364270;

  public static final int product_overview_name = 2131364271;

  public static final int product_overview_price = 2131364272;

  public static final int product_overview_price_content = 2131364273;

  public static final int product_overview_price_history_content = 2131364274;

  public static final int product_overview_price_suggestion_balloon_text = 2131364275;

  public static final int product_overview_price_suggestion_balloon_text_price_tip = 2131364276;

  public static final int product_overview_price_suggestion_container = 2131364277;

  public static final int product_overview_price_suggestion_description = 2131364278;

  public static final int product_overview_price_suggestion_graph = 2131364279;

  public static final int product_overview_price_suggestion_image = 2131364280;

  public static final int product_overview_price_suggestion_info = 2131364281;

  public static final int product_overview_price_suggestion_title = 2131364282;

  public static final int product_overview_rating = 2131364283;

  public static final int product_overview_rating_container = 2131364284;

  public static final int product_overview_rating_count = 2131364285;

  public static final int product_overview_rating_value = 2131364286;

  public static final int product_overview_store_name = 2131364287;

  public static final int product_overview_view_pager = 2131364288;

  public static final int product_page_article_rail = 2131364289;

  public static final int product_page_discount = 2131364290;

  public static final int product_page_error_view = 2131364291;

  public static final int product_page_expert_cell = 2131364292;

  public static final int product_page_expert_review_cell = 2131364293;

  public static final int product_page_offer_info_cashback_dismiss = 2131364294;

  public static final int product_page_offer_info_cupom_description = 2131364295;

  public static final int product_page_offer_info_cupom_dismiss = 2131364296;

  public static final int product_page_offer_info_promotion_description = 2131364297;

  public static final int product_page_offer_info_promotion_dismiss = 2131364298;

  public static final int product_page_offer_info_promotion_title = 2131364299;

  public static final int product_page_price_info_dismiss = 2131364300;

  public static final int product_page_product_details = 2131364301;

  public static final int product_page_progress = 2131364302;

  public static final int product_page_questions_and_answers = 2131364303;

  public static final int product_page_scrollview = 2131364304;

  public static final int product_price_conditions = 2131364305;

  public static final int product_review_comments_count = 2131364308;

  public static final int product_review_comments_recyclerview = 2131364309;

  public static final int product_review_comments_tab_progressBar = 2131364310;

  public static final int product_review_rating = 2131364311;

  public static final int product_review_tab_comment_title = 2131364312;

  public static final int product_review_toolbar = 2131364313;

  public static final int product_seal_line_1 = 2131364314;

  public static final int product_specifications_item_title = 2131364315;

  public static final int product_specifications_table_container = 2131364316;

  public static final int product_specifications_tag = 2131364317;

  public static final int product_specifications_tags = 2131364318;

  public static final int product_specifications_toolbar = 2131364319;

  public static final int product_tab_comment_count_cons = 2131364320;

  public static final int product_tab_comment_count_pros = 2131364321;

  public static final int product_tab_comment_date = 2131364322;

  public static final int product_tab_comment_recommend_or_not = 2131364323;

  public static final int product_tab_comment_text = 2131364324;

  public static final int product_tab_comment_user_name = 2131364325;

  public static final int product_video_img_content = 2131364326;

  public static final int product_video_thumb = 2131364327;

  public static final int productpage_toolbar = 2131364328;

  public static final int progress = 2131364329;

  /**
   * progress, progressBar, progressBar1, progressContainer, progress_bar, progress_circular,
   * progress_content and progress_horizontal fill 2131364329 to 2131364336 with no gaps.
   * progressBar and progress_bar differ by 3, so the camel-case and snake-case names are not
   * interchangeable.
   */
  public static final int progressBar = 2131364330;

  public static final int progressBar1 = 2131364331;

  public static final int progressContainer = 2131364332;

  public static final int progress_bar = 2131364333;

  public static final int progress_circular = 2131364334;

  public static final int progress_content = 2131364335;

  public static final int progress_horizontal = 2131364336;

  public static final int pros_and_cons_close = 2131364337;

  public static final int pros_and_cons_conpare = 2131364338;

  public static final int pros_and_cons_dialog_summary = 2131364339;

  public static final int pros_and_cons_item_icon = 2131364340;

  public static final int pros_and_cons_item_text = 2131364341;

  public static final int pros_and_cons_see_full = 2131364342;

  public static final int pros_cons_youtube_player_container = 2131364343;

  public static final int pros_cons_youtube_player_view = 2131364344;

  public static final int pros_text_dialog = 2131364345;

  public static final int pros_title_dialog = 2131364346;

  public static final int question_content = 2131364348;

  public static final int questions_and_answers_cell_empty_state = 2131364349;

  public static final int questions_and_answers_cell_recycler_view = 2131364350;

  public static final int questions_and_answers_dialog_button = 2131364351;

  public static final int questions_and_answers_empty_state_button = 2131364352;

  public static final int questions_and_answers_items_container = 2131364353;

  public static final int questions_and_answers_see_all = 2131364354;

  public static final int quick_filter_search_numeric_buckets_content = 2131364355;

  public static final int quick_link_icon = 2131364356;

  public static final int quick_link_image = 2131364357;

  public static final int quick_link_image_large = 2131364358;

  public static final int quick_link_title = 2131364359;

  public static final int quote_content = 2131364360;

  public static final int quote_text = 2131364361;

  public static final int radial = 2131364364;

  public static final int radio = 2131364365;

  public static final int range = 2131364366;

  public static final int ranking_content = 2131364367;

  public static final int ranking_item_content = 2131364368;

  public static final int ranking_item_title = 2131364369;

  public static final int ranking_product_item_img = 2131364370;

  public static final int ranking_product_item_name = 2131364371;

  public static final int ranking_product_item_position = 2131364372;

  public static final int ranking_product_item_ranking = 2131364373;

  public static final int ranking_product_item_ranking_content = 2131364374;

  public static final int ranking_product_item_ranking_desc = 2131364375;

  public static final int ranking_product_item_ranking_placement = 2131364376;

  public static final int ranking_title = 2131364377;

  /**
   * The rating_ fields run from 2131364378 to 2131364399 without gaps. rating_cell_rating
   * (2131364380) and product_review_rating (2131364311) are separate values.
   */
  public static final int rating_cell = 2131364378;

  public static final int rating_cell_comments_counter = 2131364379;

  public static final int rating_cell_rating = 2131364380;

  public static final int rating_cell_recycler_view = 2131364381;

  public static final int rating_cell_see_all_reviews_button = 2131364382;

  public static final int rating_close = 2131364383;

  public static final int rating_content = 2131364384;

  public static final int rating_dislike = 2131364385;

  public static final int rating_dismiss = 2131364386;

  public static final int rating_do_not_disturb = 2131364387;

  public static final int rating_feedback_msg = 2131364388;

  public static final int rating_feedback_title = 2131364389;

  public static final int rating_filter_chip = 2131364390;

  public static final int rating_filters_options = 2131364391;

  public static final int rating_header = 2131364392;

  public static final int rating_like = 2131364393;

  public static final int rating_message_max_count = 2131364394;

  public static final int rating_not_sure = 2131364395;

  public static final int rating_open_store = 2131364396;

  public static final int rating_review_input = 2131364397;

  public static final int rating_send_review = 2131364398;

  public static final int rating_store_name = 2131364399;

  public static final int reclame_aqui_content = 2131364403;

  public static final int recommend_answer_edittext = 2131364404;

  public static final int recommend_answer_left_btn = 2131364405;

  public static final int recommend_answer_right_btn = 2131364406;

  public static final int recommend_answer_send_btn = 2131364407;

  public static final int recommend_buttons_content = 2131364408;

  public static final int recommend_chat_close = 2131364409;

  public static final int recommend_field_content = 2131364410;

  public static final int recommend_float_view = 2131364411;

  public static final int recommend_fragment = 2131364412;

  public static final int recommend_load_animation = 2131364413;

  public static final int recommend_options = 2131364414;

  public static final int recommend_options_content = 2131364415;

  public static final int recommend_radio_content = 2131364416;

  public static final int recommend_rv = 2131364417;

  public static final int recommend_view_icon_content = 2131364418;

  public static final int recommend_view_text = 2131364419;

  public static final int rectangles = 2131364420;

  public static final int recycler_view = 2131364421;

  public static final int recycler_view_banner = 2131364422;

  public static final int reload = 2131364438;

  public static final int remove_button = 2131364439;

  public static final int restart = 2131364442;

  public static final int result_adult_content = 2131364443;

  public static final int result_comparator_button = 2131364444;

  public static final int result_count = 2131364445;

  public static final int result_filter_btn = 2131364446;

  public static final int result_filter_title = 2131364447;

  public static final int result_order_filter_btn = 2131364448;

  public static final int result_order_filter_btn_best_deals = 2131364449;

  public static final int result_title = 2131364450;

  public static final int reverse = 2131364455;

  public static final int reverseSawtooth = 2131364456;

  public static final int right = 2131364462;

  /**
   * rightToLeft (2131364463) and right_to_left (2131364466) differ by 3. right_icon and right_side
   * sit between them, as with leftToRight and left_to_right.
   */
  public static final int rightToLeft = 2131364463;

  public static final int right_icon = 2131364464;

  public static final int right_side = 2131364465;

  public static final int right_to_left = 2131364466;

  public static final int rl_cashback = 2131364467;

  public static final int rl_coupon = 2131364468;

  public static final int rl_feedback = 2131364469;

  public static final int rl_image_pan = 2131364470;

  public static final int rl_shipping = 2131364471;

  public static final int rounded = 2131364473;

  public static final int row_index_key = 2131364474;

  public static final int rv_hero = 2131364475;

  public static final int save_non_transition_alpha = 2131364483;

  public static final int save_overlay_view = 2131364484;

  public static final int sawtooth = 2131364486;

  public static final int scale = 2131364487;

  public static final int score_bg = 2131364488;

  public static final int score_value = 2131364489;

  public static final int screen = 2131364490;

  public static final int scrollIndicatorDown = 2131364492;

  public static final int scrollIndicatorUp = 2131364493;

  public static final int scrollView = 2131364494;

  public static final int scrollView_cashback_info = 2131364496;

  public static final int scrollable = 2131364497;

  public static final int seal = 2131364498;

  public static final int seal_background = 2131364499;

  public static final int seal_bg = 2131364500;

  public static final int seal_cashback = 2131364501;

  public static final int seal_cashback_value_text = 2131364502;

  public static final int seal_freight_value_text = 2131364503;

  public static final int seal_line_1 = 2131364504;

  public static final int seal_line_2 = 2131364505;

  public static final int seal_shipping = 2131364506;

  public static final int seal_text = 2131364507;

  public static final int searchView = 2131364508;

  public static final int search_badge = 2131364509;

  public static final int search_bar = 2131364510;

  public static final int search_bar_back = 2131364511;

  public static final int search_bar_content = 2131364512;

  public static final int search_bar_icon = 2131364513;

  public static final int search_bar_result = 2131364514;

  public static final int search_bar_speach_button = 2131364515;

  public static final int search_bar_text_view = 2131364516;

  public static final int search_bar_title = 2131364517;

  public static final int search_button = 2131364520;

  public static final int search_close_btn = 2131364521;

  public static final int search_content = 2131364522;

  public static final int search_content_search_bar_icon = 2131364523;

  public static final int search_dynamic_checkbox_item = 2131364524;

  public static final int search_dynamic_filter_container = 2131364525;

  public static final int search_edit_frame = 2131364526;

  public static final int search_empty_result_button_back_home = 2131364527;

  public static final int search_empty_result_subtitle = 2131364528;

  public static final int search_empty_result_tip = 2131364529;

  public static final int search_empty_result_tip_1 = 2131364530;

  public static final int search_empty_result_tip_2 = 2131364531;

  public static final int search_error_result_subtitle = 2131364532;

  public static final int search_error_result_try_again = 2131364533;

  public static final int search_filter_apply_filters = 2131364534;

  public static final int search_filter_arrow = 2131364535;

  public static final int search_filter_category_name = 2131364536;

  public static final int search_filter_category_qtd = 2131364537;

  public static final int search_filter_category_see_more = 2131364538;

  public static final int search_filter_chip = 2131364539;

  public static final int search_filter_close = 2131364540;

  public static final int search_filter_default_see_more = 2131364541;

  public static final int search_filter_error = 2131364542;

  public static final int search_filter_facet_applied = 2131364543;

  public static final int search_filter_icon = 2131364544;

  public static final int search_filter_numeric_applied = 2131364545;

  public static final int search_filter_price_applied = 2131364546;

  public static final int search_filter_price_go_button = 2131364547;

  public static final int search_filter_price_higher_bound = 2131364548;

  public static final int search_filter_price_higher_bound_container = 2131364549;

  public static final int search_filter_price_lower_bound = 2131364550;

  public static final int search_filter_price_lower_bound_container = 2131364551;

  public static final int search_filter_rating_applied = 2131364552;

  public static final int search_filter_resume_applied = 2131364553;

  public static final int search_filter_see_all = 2131364554;

  public static final int search_filter_see_all_applied_filters = 2131364555;

  public static final int search_filter_see_all_filters = 2131364556;

  public static final int search_filter_title = 2131364557;

  public static final int search_filters_clear_all = 2131364558;

  public static final int search_filters_options = 2131364559;

  public static final int search_freight_view = 2131364560;

  public static final int search_go_btn = 2131364561;

  public static final int search_header_view = 2131364562;

  public static final int search_icon = 2131364563;

  public static final int search_large_filters_list = 2131364564;

  public static final int search_larger_filter_apply = 2131364565;

  public static final int search_mag_icon = 2131364566;

  public static final int search_numeric_buckets_content = 2131364567;

  /**
   * The search_ fields cover most of 2131364508 to 2131364624, with a gap after search_bar_title
   * (2131364517) up to search_button (2131364520). Names that differ by one word, such as
   * search_filter_price_higher_bound and search_quick_filter_price_higher_bound, are separate
   * numbers.
   */
  public static final int search_plate = 2131364568;

  public static final int search_price_buckets_content = 2131364569;

  public static final int search_price_subtitle = 2131364570;

  public static final int search_price_subtitle2 = 2131364571;

  public static final int search_progress = 2131364572;

  public static final int search_quick_filter_price_higher_bound = 2131364573;

  public static final int search_quick_filter_price_lower_bound = 2131364574;

  public static final int search_result_comparator_checkbox = 2131364575;

  public static final int search_result_compare_stores = 2131364576;

  public static final int search_result_info_see_low_or_high = 2131364577;

  public static final int search_result_info_see_low_or_high_content = 2131364578;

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

  public static final int secondary_button = 2131364625;

  public static final int secure_site_header = 2131364626;

  public static final int security_freeze_text = 2131364627;

  public static final int see_all_conditions = 2131364629;

  public static final int see_all_offers = 2131364630;

  public static final int see_conditions_button = 2131364631;

  public static final int see_favorites = 2131364632;

  public static final int select_dialog_listview = 2131364635;

  /**
   * The lower-case selected (2131364636) is not SELECTED (2131361820). selected_count is
   * 2131364638, so selected_count is not selected plus one.
   */
  public static final int selected = 2131364636;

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

  public static final int separator_1 = 2131364651;

  public static final int separator_2 = 2131364652;

  public static final int separator_pros_and_cons = 2131364653;

  public static final int serp_favorite_icon = 2131364654;

  public static final int session_text = 2131364655;

  /**
   * settings_logout_dialog_button_confirm is 2131364678 and settings_warning_dialog_button_cancel
   * is 2131364687. The eight numbers between them have no name here.
   */
  public static final int settings_logout_dialog_button_cancel = 2131364677;

  public static final int settings_logout_dialog_button_confirm = 2131364678;

  public static final int settings_warning_dialog_button_cancel = 2131364687;

  public static final int share = 2131364688;

  public static final int sharedValueSet = 2131364689;

  public static final int sharedValueUnset = 2131364690;

  public static final int shipping_cents = 2131364691;

  public static final int shipping_free = 2131364692;

  public static final int shipping_list_view = 2131364693;

  public static final int shipping_name = 2131364694;

  public static final int shipping_price = 2131364695;

  public static final int shipping_time = 2131364696;

  public static final int shortcut = 2131364697;

  public static final int showWhenTouch = 2131364701;

  public static final int sin = 2131364702;

  public static final int single = 2131364703;

  public static final int skipped = 2131364705;

  public static final int sku_hero_view = 2131364710;

  public static final int slide = 2131364716;

  public static final int slider_banner_cashback_value = 2131364717;

  public static final int slider_banner_credit_available = 2131364718;

  /**
   * The lower-case small (2131364719) differs from SMALL (2131361825) by 2894. Each spelling must
   * be chosen deliberately.
   */
  public static final int small = 2131364719;

  public static final int snackbar_action = 2131364720;

  public static final int snackbar_text = 2131364721;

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

  public static final int square = 2131364754;

  public static final int src_atop = 2131364755;

  public static final int src_in = 2131364756;

  public static final int src_over = 2131364757;

  public static final int stamp_filter_content = 2131364758;

  public static final int stamp_switch_filter = 2131364759;

  public static final int standard = 2131364760;

  public static final int start = 2131364761;

  public static final int startHorizontal = 2131364762;

  public static final int startToEnd = 2131364763;

  public static final int startVertical = 2131364764;

  public static final int staticLayout = 2131364765;

  public static final int staticPostLayout = 2131364766;

  public static final int status_bar_latest_event_content = 2131364767;

  public static final int stop = 2131364775;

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

  public static final int subtitle_alert_price = 2131364796;

  public static final int suggestion_close = 2131364799;

  public static final int suggestion_item_arrow = 2131364800;

  public static final int suggestion_item_category = 2131364801;

  public static final int suggestion_item_name = 2131364802;

  public static final int suggestion_list = 2131364803;

  public static final int suggestion_name = 2131364804;

  public static final int suggestion_title = 2131364805;

  public static final int suggestions = 2131364806;

  public static final int suggestions_content = 2131364807;

  /**
   * tabMode is 2131364831, while suggestions_content is 2131364807. The 23 numbers between them
   * are unnamed in this class.
   */
  public static final int tabMode = 2131364831;

  /**
   * The tag_ fields, including tag_content, tag_item_text and tag_label, fill 2131364861 to
   * 2131364876 without gaps. tags_view_scroll continues at 2131364877.
   */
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

  public static final int text = 2131364881;

  public static final int text2 = 2131364882;

  public static final int textSpacerNoButtons = 2131364884;

  public static final int textSpacerNoTitle = 2131364885;

  public static final int textView1 = 2131364888;

  public static final int text_description_step_1 = 2131364892;

  public static final int text_description_step_2 = 2131364893;

  public static final int text_description_step_3 = 2131364894;

  public static final int text_input_end_icon = 2131364896;

  public static final int text_input_error_icon = 2131364897;

  public static final int text_input_start_icon = 2131364898;

  public static final int text_step_1 = 2131364900;

  public static final int text_step_2 = 2131364901;

  public static final int text_step_3 = 2131364902;

  public static final int text_title_cashback = 2131364903;

  public static final int text_title_rules = 2131364904;

  public static final int textinput_counter = 2131364905;

  public static final int textinput_error = 2131364906;

  public static final int textinput_helper_text = 2131364907;

  public static final int textinput_placeholder = 2131364908;

  public static final int textinput_prefix_text = 2131364909;

  public static final int textinput_suffix_text = 2131364910;

  public static final int time = 2131364914;

  public static final int title = 2131364915;

  public static final int titleDividerNoCustom = 2131364916;

  public static final int title_help = 2131364917;

  public static final int title_history_graph = 2131364918;

  public static final int title_pros_and_cons = 2131364919;

  public static final int title_template = 2131364921;

  public static final int title_yes_no = 2131364923;

  public static final int to_agree_btn = 2131364924;

  public static final int toggle_save_payment_method = 2131364927;

  public static final int toggle_save_payment_method_container = 2131364928;

  public static final int tooltip_arrow = 2131364938;

  public static final int tooltip_box = 2131364939;

  public static final int tooltip_close = 2131364940;

  public static final int tooltip_filter = 2131364941;

  public static final int tooltip_offer = 2131364942;

  public static final int tooltip_text = 2131364943;

  public static final int top = 2131364944;

  public static final int topPanel = 2131364945;

  public static final int top_left = 2131364946;

  public static final int top_right = 2131364947;

  public static final int top_to_bottom = 2131364948;

  public static final int touch_outside = 2131364949;

  public static final int touch_point_tag_content = 2131364950;

  public static final int transition_current_scene = 2131364954;

  public static final int transition_layout_save = 2131364955;

  public static final int transition_position = 2131364956;

  public static final int transition_scene_layoutid_cache = 2131364957;

  public static final int transition_transform = 2131364958;

  public static final int triangle = 2131364959;

  /**
   * tv_cashBack with a capital B (2131364960) and tv_cashBack_title (2131364961) are distinct from
   * tv_title_cashback (2131364981) and text_title_cashback (2131364903). There is no
   * all-lower-case tv_cashback field.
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

  public static final int up = 2131364998;

  /**
   * user_actions_click_see is 2131365013 and user_pending_banner_pending is 2131365082. The 68
   * numbers between them have no name here.
   */
  public static final int user_actions_click_see = 2131365013;

  public static final int user_pending_banner_pending = 2131365082;

  public static final int vertical_only = 2131365087;

  public static final int video_carousel_recycler = 2131365089;

  public static final int video_carousel_subtitle = 2131365090;

  public static final int video_carousel_title = 2131365091;

  public static final int video_placeholder_image = 2131365107;

  public static final int video_player_close = 2131365108;

  public static final int video_player_fullscreen = 2131365109;

  public static final int video_player_product_content = 2131365110;

  public static final int video_player_product_icon = 2131365111;

  public static final int video_title = 2131365114;

  public static final int view = 2131365115;

  public static final int view2 = 2131365116;

  public static final int view_algolia = 2131365117;

  public static final int view_final_calculus = 2131365118;

  public static final int view_hotlink = 2131365119;

  public static final int view_offset_helper = 2131365120;

  public static final int view_transition = 2131365121;

  /**
   * The four view_tree_ fields are 2131365122 to 2131365125, one apart. visible (2131365127) comes
   * after a one-number gap.
   */
  public static final int view_tree_lifecycle_owner = 2131365122;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365123;

  public static final int view_tree_saved_state_registry_owner = 2131365124;

  public static final int view_tree_view_model_store_owner = 2131365125;

  public static final int visible = 2131365127;

  public static final int visible_removing_fragment_view_tag = 2131365128;

  /**
   * visible_removing_fragment_view_tag is 2131365128 and warning_login_enter_again is 2131365254.
   * The 125 numbers between them carry no name in this class.
   */
  public static final int warning_login_enter_again = 2131365254;

  public static final int warranty_active = 2131365256;

  /**
   * webView (2131365257) and webview (2131365259) differ only in the case of one letter, and
   * webviewContainer follows at 2131365260. The wrong case compiles and resolves to the other
   * number.
   */
  public static final int webView = 2131365257;

  public static final int webview = 2131365259;

  public static final int webviewContainer = 2131365260;

  public static final int west = 2131365262;

  public static final int whatsapp_description = 2131365263;

  public static final int whatsapp_icon = 2131365264;

  public static final int whatsapp_title = 2131365266;

  public static final int wide = 2131365267;

  public static final int with_icon = 2131365269;

  public static final int withinBounds = 2131365270;

  public static final int wrap = 2131365272;

  public static final int wrap_content = 2131365273;

  public static final int wrap_content_constrained = 2131365274;

  /**
   * x_left (2131365275) and x_right (2131365276) are adjacent. The youtube_ fields that follow
   * jump to 2131365290.
   */
  public static final int x_left = 2131365275;

  public static final int x_right = 2131365276;

  public static final int youtube_button = 2131365290;

  public static final int youtube_player_seekbar = 2131365291;

  public static final int youtube_player_view = 2131365292;

  public static final int zoom_description = 2131365295;

  public static final int zoom_error_action_message = 2131365296;

  public static final int zoom_error_action_open_billet = 2131365297;

  public static final int zoom_error_action_open_billet_large = 2131365298;

  public static final int zoom_error_action_open_billet_or_card_container = 2131365299;

  public static final int zoom_error_action_open_card = 2131365300;

  public static final int zoom_error_centered = 2131365301;

  public static final int zoom_error_centered_text = 2131365302;

  public static final int zoom_error_centered_title = 2131365303;

  public static final int zoom_error_close = 2131365304;

  public static final int zoom_error_dunno_face = 2131365305;

  public static final int zoom_error_explain_line_one = 2131365306;

  public static final int zoom_error_explain_line_three = 2131365307;

  public static final int zoom_error_explain_line_two = 2131365308;

  public static final int zoom_error_right = 2131365309;

  public static final int zoom_error_right_text = 2131365310;

  public static final int zoom_feedback_centered = 2131365311;

  public static final int zoom_feedback_centered_text = 2131365312;

  public static final int zoom_feedback_right = 2131365313;

  public static final int zoom_feedback_right_text = 2131365314;

  public static final int zoom_home_hotlinks_container = 2131365319;

  public static final int zoom_home_search_item_action_bar = 2131365324;

  public static final int zoom_icon = 2131365325;

  /**
   * zoom_title holds the highest literal in the class, 2131365329. Together with the lowest,
   * ALWAYS at 2131361793, the literals fall within a span of 3537 numbers (2131365329 − 2131361793
   * + 1), and many of those numbers have no name here.
   */
  public static final int zoom_title = 2131365329;

  // A colour that OffersFragment reads through this class.
  public static final int neutral_high_medium = com.galsalin.zoomandroid.R.color.neutral_high_medium;
}
