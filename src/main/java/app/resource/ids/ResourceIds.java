/*
 * Holds a flat table of 869 named int constants and nothing else: there are no methods, no
 * changing state and no call order to respect. Each constant is a literal between 2131361793 and
 * 2131365314. The names run in character-code order: upper-case letters, then underscore, then
 * lower-case letters. The values rise strictly with that listing, so no two names share a value.
 * Code elsewhere refers to an entry only by its name, and because each field is static final with
 * a literal initializer, Java copies the number itself into the code that reads it.
 */
package app.resource.ids;

/**
 * Declared abstract and holding only static fields, so the type acts as a namespace: an expression
 * such as ResourceIds.title reads a value with no instance involved. No constructor is written, so
 * Java supplies a default one. Being abstract stops new ResourceIds() from compiling, but a
 * subclass could still be declared and would see every constant by its simple name. Nothing here
 * is ever assigned after class setup, so reads from any thread see the same numbers without
 * locking.
 */
public abstract class ResourceIds {
    /**
     * Lowest value in the table, 2131361793; every later constant is larger. Because every value
     * here is positive, an int holding 0 or any negative number never equals one of these names,
     * so such a value can be compared against the table without matching an entry by accident.
     */
    public static final int ALWAYS = 2131361793;
    /**
     * Each field is static final with a literal initializer, which makes it a compile-time
     * constant: javac writes the number into each class that reads it rather than loading this
     * class at run time. A changed value therefore reaches another class only when that class is
     * recompiled too; one compiled earlier keeps comparing against the old number.
     */
    public static final int BOTTOM_END = 2131361794;
    public static final int BOTTOM_START = 2131361795;
    /**
     * The values leave gaps: BOTTOM_START is 2131361795 and CNPJ is 2131361797, so 2131361796
     * belongs to no name in this table. Adding 1 to a constant therefore does not reliably land on
     * the next entry, and the only dependable way to reach an entry is through its name.
     */
    public static final int CNPJ = 2131361797;
    public static final int COLLAPSED = 2131361798;
    public static final int CPF = 2131361799;
    public static final int DATE = 2131361803;
    public static final int DEFAULT = 2131361804;
    public static final int EXTENDED = 2131361805;
    /**
     * Names are case-sensitive: LARGE here is 2131361807, while the lower-case large further down
     * is 2131363602, which is 1795 higher. Using one spelling where the other was meant still
     * compiles and simply yields the other number, so an equality test written with the wrong case
     * never matches.
     */
    public static final int LARGE = 2131361807;
    public static final int NEVER = 2131361810;
    public static final int NO_DEBUG = 2131361811;
    public static final int OVER = 2131361812;
    public static final int PRIMARY = 2131361813;
    /**
     * ProdHistory follows PRIMARY because the ordering goes by character code: the second letters
     * are 'R' (82) and 'r' (114), so the all-capital name comes first. PRIMARY, ProdHistory and
     * ProdOverview hold the adjacent values 2131361813 to 2131361815.
     */
    public static final int ProdHistory = 2131361814;
    public static final int ProdOverview = 2131361815;
    public static final int RG = 2131361816;
    public static final int SCREEN_NAME = 2131361818;
    public static final int SECONDARY = 2131361819;
    /**
     * SELECTED, at 2131361820, has a lower-case counterpart selected at 2131364636; as with LARGE
     * and large, the two are separate entries with different values.
     */
    public static final int SELECTED = 2131361820;
    public static final int SHOW_ALL = 2131361822;
    public static final int SHOW_PATH = 2131361823;
    public static final int SHOW_PROGRESS = 2131361824;
    /**
     * SMALL (2131361825) and small (2131364719) are the third case pair besides LARGE/large and
     * SELECTED/selected. Checked pair by pair, none shares a value, so code that treats both
     * spellings alike has to test each constant on its own.
     */
    public static final int SMALL = 2131361825;
    public static final int SUPPORT = 2131361826;
    public static final int TERTIARY = 2131361828;
    public static final int TOP_END = 2131361829;
    public static final int TOP_START = 2131361830;
    public static final int UNDER = 2131361831;
    /**
     * ZIP, at 2131361833, closes the group of names starting with an upper-case letter; from
     * accelerate on, every name starts lower-case and has a larger value. The 30 upper-case names
     * therefore sit within the 41 integers from 2131361793 through 2131361833, leaving 11 of those
     * integers unnamed.
     */
    public static final int ZIP = 2131361833;
    /**
     * accelerate is 2131361836, three above ZIP, so the two integers between them carry no name
     * here; the lower-case part of the table starts after that gap.
     */
    public static final int accelerate = 2131361836;
    public static final int accessibility_action_clickable_span = 2131361837;
    /**
     * The 32 accessibility_custom_action entries, suffixes 0 to 31, take the consecutive values
     * 2131361838 to 2131361869, but in text order of the suffix, not numeric order. The value of
     * suffix n is therefore not the value of _0 plus n: _0 plus 2 gives 2131361840, which is the
     * value of _10, while _2 is 2131361850. Mapping a number to one of these entries has to go
     * through the names written out one by one.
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
     * Worked check of the text ordering: _1 is 2131361839, the ten names _10 to _19 take
     * 2131361840 to 2131361849, so _2 lands at 2131361850, eleven above _1, and _20 to _29 follow
     * it at 2131361851 to 2131361860.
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
    /**
     * After _3 (2131361861) come _30 and _31 (2131361862 and 2131361863), so _4 sits at
     * 2131361864. From _4 to _9 the suffix and the value climb together one step at a time, ending
     * at 2131361869.
     */
    public static final int accessibility_custom_action_4 = 2131361864;
    public static final int accessibility_custom_action_5 = 2131361865;
    public static final int accessibility_custom_action_6 = 2131361866;
    public static final int accessibility_custom_action_7 = 2131361867;
    public static final int accessibility_custom_action_8 = 2131361868;
    public static final int accessibility_custom_action_9 = 2131361869;
    /**
     * action0 is a single name, not part of the numbered series above; it sits at 2131361879, ten
     * above accessibility_custom_action_9, and the nine integers 2131361870 to 2131361878 between
     * them carry no name here.
     */
    public static final int action0 = 2131361879;
    /**
     * actionDown, actionDownUp and actionUp come before action_bar because '_' (95) sorts after
     * every upper-case letter (65 to 90). The three camel-case names hold the consecutive values
     * 2131361880 to 2131361882, and action_bar follows at 2131361883.
     */
    public static final int actionDown = 2131361880;
    public static final int actionDownUp = 2131361881;
    public static final int actionUp = 2131361882;
    public static final int action_bar = 2131361883;
    public static final int action_bar_activity_content = 2131361884;
    public static final int action_bar_alert_button = 2131361885;
    public static final int action_bar_alert_chart = 2131361886;
    public static final int action_bar_container = 2131361887;
    public static final int action_bar_external_link_icon = 2131361889;
    public static final int action_bar_favorite_icon = 2131361890;
    public static final int action_bar_root = 2131361891;
    public static final int action_bar_spinner = 2131361892;
    public static final int action_bar_sponsored_label_container = 2131361893;
    public static final int action_bar_store_container = 2131361894;
    public static final int action_bar_store_name = 2131361895;
    public static final int action_bar_subtitle = 2131361896;
    public static final int action_bar_title = 2131361897;
    public static final int action_container = 2131361900;
    public static final int action_context_bar = 2131361901;
    public static final int action_divider = 2131361903;
    public static final int action_image = 2131361906;
    public static final int action_menu_divider = 2131361907;
    public static final int action_menu_presenter = 2131361908;
    public static final int action_mode_bar = 2131361909;
    public static final int action_mode_bar_stub = 2131361910;
    public static final int action_mode_close_button = 2131361911;
    /**
     * action_text precedes actions because '_' (95) sorts before 's' (115). The two values are
     * adjacent, 2131361918 and 2131361919, while the six integers 2131361912 to 2131361917 after
     * action_mode_close_button carry no name.
     */
    public static final int action_text = 2131361918;
    public static final int actions = 2131361919;
    public static final int activity_all_questions_button = 2131361923;
    public static final int activity_all_questions_footer = 2131361924;
    public static final int activity_base_fragment = 2131361925;
    public static final int activity_base_toolbar = 2131361926;
    public static final int activity_chooser_view_content = 2131361928;
    public static final int activity_question_answer_button = 2131361936;
    public static final int activity_question_answer_date_and_author = 2131361937;
    public static final int activity_question_answer_question = 2131361938;
    public static final int activity_question_answer_recycler_view = 2131361939;
    public static final int activity_question_answers_content = 2131361940;
    public static final int activity_question_answers_progress = 2131361941;
    /**
     * add is 2131361952, and the nine add_cpf entries follow with no gaps at 2131361953 to
     * 2131361961; a shared prefix does not by itself promise such a run, as the gaps elsewhere in
     * the table show.
     */
    public static final int add = 2131361952;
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
     * Every value here is a constant expression, and no two are equal, so any selection of these
     * names can serve as case labels in a single switch over an int without a duplicate-label
     * compile error. alertButtonDefault, alertButtonIcon and alertTitle (2131361978 to 2131361980)
     * precede alert_button_content because upper-case letters sort before '_'.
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
     * alert_removed_tag_content is 2131362003, eleven above alert_error_button at 2131361992, so
     * ten integers between them are unnamed even though the alphabetical neighbours are close.
     */
    public static final int alert_removed_tag_content = 2131362003;
    /**
     * The thirteen alert_setter entries form one unbroken run, 2131362006 to 2131362018. Within
     * this run only, an entry's value equals alert_setter_create_button plus its position in the
     * listing, counting from 0.
     */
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
    public static final int align = 2131362036;
    public static final int aligned = 2131362037;
    /**
     * allStates (2131362039) comes before all_questions_recycler_view (2131362045) for the same
     * character-code reason as actionDown before action_bar: 'S' (83) sorts before '_' (95).
     */
    public static final int allStates = 2131362039;
    public static final int all_questions_recycler_view = 2131362045;
    public static final int all_questions_toolbar = 2131362046;
    public static final int animateToEnd = 2131362052;
    public static final int animateToStart = 2131362053;
    public static final int answers_toolbar = 2131362054;
    public static final int antiClockwise = 2131362055;
    public static final int anticipate = 2131362056;
    public static final int arc = 2131362065;
    public static final int arrow = 2131362066;
    public static final int article_rail_recycler_view = 2131362080;
    public static final int article_view = 2131362083;
    public static final int article_view_category = 2131362084;
    public static final int article_view_description = 2131362085;
    public static final int article_view_image = 2131362086;
    public static final int article_view_title = 2131362087;
    public static final int asConfigured = 2131362090;
    public static final int async = 2131362091;
    public static final int auto = 2131362092;
    public static final int autoComplete = 2131362093;
    public static final int autoCompleteToEnd = 2131362094;
    public static final int autoCompleteToStart = 2131362095;
    public static final int automatic = 2131362096;
    public static final int back_lead = 2131362106;
    public static final int ballon = 2131362112;
    public static final int banner_body = 2131362134;
    public static final int banner_content_root = 2131362141;
    public static final int banner_image = 2131362144;
    public static final int banner_root = 2131362148;
    public static final int banner_title = 2131362150;
    public static final int barrier = 2131362151;
    /**
     * The ten base_fragment entries hold 2131362152 to 2131362161, followed by base_toolbar_title
     * at 2131362162 and baseline at 2131362163. Every name with the prefix "base_" sorts before
     * baseline because '_' (95) is lower than 'l' (108).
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
    public static final int blocking = 2131362181;
    /**
     * This is the widest step between neighbours anywhere in the table: blocking is 2131362181 and
     * body_scroll is 2131362381, so the 199 integers between them carry no name here.
     */
    public static final int body_scroll = 2131362381;
    public static final int bottom = 2131362382;
    public static final int bounce = 2131362386;
    public static final int box_count = 2131362390;
    public static final int browser_actions_header_text = 2131362393;
    public static final int browser_actions_menu_item_icon = 2131362394;
    public static final int browser_actions_menu_item_text = 2131362395;
    public static final int browser_actions_menu_items = 2131362396;
    public static final int browser_actions_menu_view = 2131362397;
    /**
     * The btn entries step by one or two: 2131362400, 2131362402, 2131362403, 2131362405,
     * 2131362407. An integer that falls between them, such as 2131362401, matches none of these
     * names.
     */
    public static final int btn_activate_cashback = 2131362400;
    public static final int btn_chip_activate_cashback = 2131362402;
    public static final int btn_close = 2131362403;
    public static final int btn_no = 2131362405;
    public static final int btn_yes = 2131362407;
    public static final int button = 2131362425;
    public static final int buttonPanel = 2131362426;
    public static final int callMeasure = 2131362430;
    public static final int cancel_action = 2131362431;
    public static final int cancel_button = 2131362432;
    /**
     * card_content_root (2131362437) and card_root (2131362447) bracket the nine
     * card_question_item entries at 2131362438 to 2131362446, because "card_q" sorts between
     * "card_c" and "card_r".
     */
    public static final int card_content_root = 2131362437;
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
    public static final int carryVelocity = 2131362465;
    /**
     * The ten cashback_banner entries run unbroken from 2131362471 to 2131362480; the next
     * cashback name, cashback_item_category_name, jumps to 2131362490.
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
    public static final int cashback_item_category_name = 2131362490;
    public static final int cashback_item_category_rate = 2131362491;
    public static final int cashback_modality_lead_btn = 2131362493;
    public static final int categories_content = 2131362567;
    public static final int center = 2131362568;
    public static final int centerCrop = 2131362569;
    public static final int centerInside = 2131362570;
    public static final int chain = 2131362573;
    public static final int chain2 = 2131362574;
    public static final int chat_cta = 2131362576;
    public static final int checkbox = 2131362581;
    public static final int checked = 2131362583;
    /**
     * checkout_security_freeze_body, at 2131362771, is 188 above checked (2131362583), leaving 187
     * unnamed integers; its partner checkout_security_freeze_ok follows directly at 2131362772.
     */
    public static final int checkout_security_freeze_body = 2131362771;
    public static final int checkout_security_freeze_ok = 2131362772;
    /**
     * chronometer is 2131362868, 96 above checkout_security_freeze_ok, so 95 integers between them
     * carry no name here.
     */
    public static final int chronometer = 2131362868;
    public static final int cicle = 2131362869;
    public static final int circle_center = 2131362871;
    public static final int clear_text = 2131362878;
    public static final int clockwise = 2131362883;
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
    public static final int compress = 2131362918;
    public static final int confirm_button = 2131362936;
    public static final int confirmation_code = 2131362937;
    public static final int cons_text_dialog = 2131362938;
    public static final int cons_title_dialog = 2131362939;
    public static final int constraint = 2131362940;
    public static final int container = 2131362944;
    public static final int content = 2131362947;
    public static final int contentPanel = 2131362948;
    public static final int contiguous = 2131362967;
    public static final int continue_btn = 2131362968;
    public static final int continuousVelocity = 2131362969;
    public static final int controls_container = 2131362970;
    public static final int coordinator = 2131362974;
    public static final int cos = 2131362976;
    public static final int counterclockwise = 2131362980;
    public static final int cradle = 2131363003;
    public static final int created_tag_content = 2131363005;
    public static final int credit_dialog_body_description = 2131363007;
    public static final int credit_dialog_check = 2131363008;
    public static final int credit_dialog_check_content = 2131363009;
    public static final int credit_dialog_check_description = 2131363010;
    public static final int credit_dialog_close = 2131363011;
    public static final int credit_dialog_header_description = 2131363012;
    public static final int credit_dialog_success_description = 2131363013;
    public static final int credit_dialog_text = 2131363014;
    /**
     * currentState is 2131363031; the step of 17 from credit_dialog_text (2131363014) means that
     * 16 integers between the two neighbours carry no name.
     */
    public static final int currentState = 2131363031;
    public static final int custom = 2131363032;
    public static final int customPanel = 2131363033;
    /**
     * From custom_action_left_button through custom_edit_text_underline the values run without a
     * gap, 2131363034 to 2131363043, ten entries in all.
     */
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
    public static final int custom_popup_tv = 2131363046;
    public static final int cut = 2131363049;
    public static final int dark = 2131363050;
    public static final int date_picker_actions = 2131363052;
    public static final int decelerate = 2131363054;
    public static final int decelerateAndComplete = 2131363055;
    public static final int decor_content_parent = 2131363056;
    public static final int default_activity_button = 2131363057;
    public static final int deltaRelative = 2131363059;
    public static final int design_bottom_sheet = 2131363064;
    public static final int design_menu_item_action_area = 2131363065;
    public static final int design_menu_item_action_area_stub = 2131363066;
    public static final int design_menu_item_text = 2131363067;
    public static final int design_navigation_view = 2131363068;
    public static final int dialog_button = 2131363072;
    public static final int dialog_term_text = 2131363085;
    public static final int dialog_update_user_info_description = 2131363086;
    public static final int dialog_update_user_info_not_now = 2131363087;
    public static final int dialog_update_user_info_update_button = 2131363088;
    public static final int disabled = 2131363095;
    public static final int discount = 2131363101;
    public static final int disjoint = 2131363102;
    public static final int display_always = 2131363103;
    /**
     * The eight drag entries (2131363108 to 2131363115) and the three drop entries (2131363116 to
     * 2131363118) form one gapless run of eleven. drop_shadow_bottom and drop_shadow_top precede
     * dropdown_menu because '_' (95) sorts before 'd' (100).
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
     * easeIn, easeInOut, easeOut, east and edge hold 2131363120 to 2131363124. east follows
     * easeOut because 'e' then 't' comes after 'e' then 'O', the upper-case 'O' having the lower
     * code.
     */
    public static final int easeIn = 2131363120;
    public static final int easeInOut = 2131363121;
    public static final int easeOut = 2131363122;
    public static final int east = 2131363123;
    public static final int edge = 2131363124;
    public static final int edit_query = 2131363128;
    public static final int elastic = 2131363130;
    public static final int embed = 2131363142;
    public static final int enabled = 2131363143;
    public static final int end = 2131363144;
    public static final int endToStart = 2131363145;
    public static final int end_padder = 2131363146;
    public static final int error_back = 2131363150;
    public static final int error_close_button = 2131363151;
    public static final int error_img = 2131363152;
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
    public static final int expert_indication_container = 2131363192;
    public static final int extra_views_container = 2131363218;
    public static final int fade = 2131363219;
    public static final int faq_cta = 2131363221;
    public static final int favorite_content = 2131363223;
    /**
     * feedback_image at 2131363268 sits 45 above favorite_content (2131363223), one of the larger
     * unnamed stretches in the middle of the table.
     */
    public static final int feedback_image = 2131363268;
    public static final int feedback_text = 2131363269;
    public static final int feedback_title = 2131363270;
    public static final int fill = 2131363271;
    public static final int filled = 2131363274;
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
     * The five freight entries occupy 2131363343 to 2131363347 with no gap, and frost follows
     * directly at 2131363348.
     */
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
    public static final int ghost_view = 2131363366;
    public static final int ghost_view_holder = 2131363367;
    public static final int glide_custom_view_target_tag = 2131363368;
    public static final int gone = 2131363369;
    public static final int group_divider = 2131363373;
    /**
     * guideline2 to guideline7 form one run where the suffix and the value do line up: 2131363379
     * to 2131363384. Here guidelineN equals guideline2 plus N minus 2. There is no guideline1 or
     * guideline8 in the table, so the relation holds only inside this run.
     */
    public static final int guideline2 = 2131363379;
    public static final int guideline3 = 2131363380;
    public static final int guideline4 = 2131363381;
    public static final int guideline5 = 2131363382;
    public static final int guideline6 = 2131363383;
    public static final int guideline7 = 2131363384;
    public static final int hardware = 2131363387;
    public static final int header_title = 2131363394;
    public static final int home = 2131363417;
    public static final int home_product_carousel_item_content = 2131363436;
    public static final int honorRequest = 2131363450;
    public static final int horizontal_only = 2131363451;
    public static final int icon = 2131363454;
    public static final int icon_group = 2131363457;
    public static final int icon_only = 2131363460;
    public static final int ignore = 2131363462;
    public static final int ignoreRequest = 2131363463;
    public static final int image = 2131363465;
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
     * The four input_view entries hold 2131363524 to 2131363527 with no gap, so their order in the
     * listing matches their numeric order one for one.
     */
    public static final int input_view_edittext = 2131363524;
    public static final int input_view_error = 2131363525;
    public static final int input_view_helper = 2131363526;
    public static final int input_view_title = 2131363527;
    public static final int invisible = 2131363531;
    public static final int inward = 2131363533;
    public static final int italic = 2131363534;
    /**
     * The five item_answer entries run from 2131363537 to 2131363541, and the item_question
     * entries skip ahead to 2131363564, leaving 22 unnamed integers between the two groups.
     */
    public static final int item_answer_author = 2131363537;
    public static final int item_answer_date = 2131363538;
    public static final int item_answer_message = 2131363539;
    public static final int item_answer_specialist = 2131363540;
    public static final int item_answer_verified_icon = 2131363541;
    public static final int item_question_content_empty_state = 2131363564;
    public static final int item_question_content_first_answer_button = 2131363565;
    public static final int item_touch_helper_previous_elevation = 2131363566;
    public static final int iv_arrow_chip = 2131363568;
    public static final int iv_cashback = 2131363569;
    public static final int iv_chip_cashback = 2131363572;
    public static final int iv_lock = 2131363579;
    public static final int jumpToEnd = 2131363583;
    public static final int jumpToStart = 2131363584;
    public static final int labeled = 2131363588;
    public static final int landing_page_cashback_chip = 2131363591;
    public static final int large = 2131363602;
    public static final int layout = 2131363604;
    public static final int left = 2131363609;
    public static final int leftToRight = 2131363610;
    public static final int legacy = 2131363612;
    public static final int light = 2131363613;
    public static final int line = 2131363616;
    /**
     * line1 and line3 hold the adjacent values 2131363617 and 2131363618. No line2 exists here, so
     * this digit suffix cannot be used as an offset either; linear follows at 2131363620.
     */
    public static final int line1 = 2131363617;
    public static final int line3 = 2131363618;
    public static final int linear = 2131363620;
    public static final int link_content = 2131363623;
    public static final int listMode = 2131363624;
    public static final int list_item = 2131363625;
    public static final int live_video_indicator = 2131363626;
    public static final int ll_alert_created = 2131363628;
    public static final int ll_alert_removed = 2131363629;
    public static final int ll_close = 2131363633;
    public static final int ll_feedback = 2131363635;
    public static final int loading = 2131363650;
    public static final int location_icon = 2131363655;
    public static final int location_input_container = 2131363656;
    public static final int location_input_underline = 2131363657;
    public static final int login_icon_btn = 2131363684;
    public static final int logout_lottie = 2131363749;
    public static final int lottie_layer_name = 2131363752;
    /**
     * m3_side_sheet sorts before marquee because '3' (51) comes before 'a' (97). That places it
     * straight after lottie_layer_name, at 2131363753 against 2131363752.
     */
    public static final int m3_side_sheet = 2131363753;
    public static final int marquee = 2131363755;
    public static final int masked = 2131363756;
    public static final int match_constraint = 2131363757;
    public static final int match_parent = 2131363758;
    /**
     * The twenty material_clock, material_hour, material_minute, material_timepicker and related
     * entries fill 2131363759 to 2131363778 without a gap. matrix then follows at 2131363779,
     * since "materi" sorts before "matrix" ('e' 101 against 'r' 114).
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
     * The eleven mcsdk_iam entries continue the same unbroken stretch at 2131363780 to 2131363790,
     * and media_actions follows at 2131363791.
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
     * The 23 mtrl entries occupy 2131363861 to 2131363883 consecutively, and multiply follows at
     * 2131363884, so this whole block can be checked for order by simple counting.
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
    public static final int neverCompleteToEnd = 2131363895;
    public static final int neverCompleteToStart = 2131363896;
    public static final int never_display = 2131363897;
    /**
     * The eleven new_question_or_answer entries hold 2131363898 to 2131363908 in the same order as
     * their suffixes sort as text.
     */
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
    /**
     * off is 2131363953 and on is 2131363996, a step of 43. The two names are far apart both in
     * value and in listing, with open_graph and others between them only because of how the
     * letters sort.
     */
    public static final int off = 2131363953;
    public static final int on = 2131363996;
    public static final int open_graph = 2131364010;
    public static final int outline = 2131364037;
    public static final int outward = 2131364038;
    public static final int overshoot = 2131364039;
    public static final int packed = 2131364041;
    public static final int page = 2131364042;
    public static final int panel = 2131364059;
    public static final int parallax = 2131364060;
    public static final int parent = 2131364063;
    public static final int parentPanel = 2131364064;
    public static final int parentRelative = 2131364065;
    public static final int parent_matrix = 2131364066;
    public static final int password_toggle = 2131364071;
    public static final int path = 2131364072;
    public static final int pathRelative = 2131364073;
    public static final int percent = 2131364099;
    public static final int pin = 2131364112;
    public static final int play_pause_button = 2131364121;
    public static final int popup_layout = 2131364122;
    public static final int position = 2131364123;
    public static final int postLayout = 2131364125;
    public static final int pressed = 2131364126;
    public static final int primary_button = 2131364153;
    public static final int product_editorial_tags_chip = 2131364209;
    public static final int product_offer_zoom_cashback_info_type = 2131364254;
    public static final int progress = 2131364329;
    /**
     * progressBar1 (2131364331) precedes progress_bar (2131364333) because 'B' (66) sorts before
     * '_' (95). The two are distinct entries with a one-integer gap between them.
     */
    public static final int progressBar1 = 2131364331;
    public static final int progress_bar = 2131364333;
    public static final int progress_circular = 2131364334;
    public static final int progress_horizontal = 2131364336;
    public static final int pros_and_cons_close = 2131364337;
    public static final int pros_and_cons_conpare = 2131364338;
    public static final int pros_and_cons_dialog_summary = 2131364339;
    public static final int pros_and_cons_item_icon = 2131364340;
    public static final int pros_and_cons_item_text = 2131364341;
    public static final int pros_and_cons_see_full = 2131364342;
    public static final int pros_cons_youtube_player_view = 2131364344;
    public static final int pros_text_dialog = 2131364345;
    public static final int pros_title_dialog = 2131364346;
    public static final int questions_and_answers_cell_empty_state = 2131364349;
    public static final int questions_and_answers_cell_recycler_view = 2131364350;
    public static final int questions_and_answers_dialog_button = 2131364351;
    public static final int questions_and_answers_empty_state_button = 2131364352;
    public static final int questions_and_answers_items_container = 2131364353;
    public static final int questions_and_answers_see_all = 2131364354;
    public static final int quote_content = 2131364360;
    public static final int quote_text = 2131364361;
    public static final int radio = 2131364365;
    /**
     * The rating entries are not one unbroken run: rating_feedback_title is 2131364389 and
     * rating_header is 2131364392, so 2131364390 and 2131364391 are unnamed; from rating_header to
     * rating_store_name the run resumes unbroken up to 2131364399.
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
    public static final int restart = 2131364442;
    public static final int reverse = 2131364455;
    public static final int reverseSawtooth = 2131364456;
    public static final int right = 2131364462;
    public static final int rightToLeft = 2131364463;
    public static final int right_icon = 2131364464;
    public static final int right_side = 2131364465;
    public static final int rl_image_pan = 2131364470;
    public static final int rounded = 2131364473;
    public static final int row_index_key = 2131364474;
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
    public static final int scrollable = 2131364497;
    public static final int seal = 2131364498;
    public static final int seal_background = 2131364499;
    public static final int seal_bg = 2131364500;
    public static final int seal_cashback_value_text = 2131364502;
    public static final int seal_freight_value_text = 2131364503;
    public static final int seal_text = 2131364507;
    public static final int search_badge = 2131364509;
    public static final int search_bar = 2131364510;
    public static final int search_bar_text_view = 2131364516;
    public static final int search_button = 2131364520;
    public static final int search_close_btn = 2131364521;
    public static final int search_edit_frame = 2131364526;
    public static final int search_go_btn = 2131364561;
    public static final int search_mag_icon = 2131364566;
    public static final int search_plate = 2131364568;
    public static final int search_result_info_see_low_or_high = 2131364577;
    public static final int search_result_info_see_low_or_high_content = 2131364578;
    public static final int search_result_info_see_low_or_high_inicial = 2131364579;
    public static final int search_result_info_see_pros = 2131364580;
    public static final int search_result_info_see_pros_content = 2131364581;
    /**
     * search_src_text (2131364609) precedes the search_view entries, which run from 2131364610 up
     * to 2131364623, except that 2131364617 is unnamed between search_view_header_container and
     * search_view_root.
     */
    public static final int search_src_text = 2131364609;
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
    public static final int select_dialog_listview = 2131364635;
    public static final int selected = 2131364636;
    public static final int selection_type = 2131364639;
    public static final int settings_logout_dialog_button_cancel = 2131364677;
    public static final int settings_logout_dialog_button_confirm = 2131364678;
    public static final int settings_warning_dialog_button_cancel = 2131364687;
    public static final int sharedValueSet = 2131364689;
    public static final int sharedValueUnset = 2131364690;
    public static final int shortcut = 2131364697;
    public static final int sin = 2131364702;
    public static final int skipped = 2131364705;
    public static final int slide = 2131364716;
    /**
     * Lower-case small, at 2131364719, is the counterpart of SMALL (2131361825); the two differ by
     * 2894, and snackbar_action and snackbar_text follow small directly at 2131364720 and
     * 2131364721.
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
    public static final int spread = 2131364750;
    public static final int spread_inside = 2131364751;
    public static final int spring = 2131364752;
    public static final int square = 2131364754;
    public static final int src_atop = 2131364755;
    public static final int src_in = 2131364756;
    public static final int src_over = 2131364757;
    public static final int standard = 2131364760;
    public static final int start = 2131364761;
    public static final int startHorizontal = 2131364762;
    public static final int startToEnd = 2131364763;
    public static final int startVertical = 2131364764;
    public static final int staticLayout = 2131364765;
    public static final int staticPostLayout = 2131364766;
    public static final int status_bar_latest_event_content = 2131364767;
    public static final int stop = 2131364775;
    public static final int stretch = 2131364792;
    public static final int submenuarrow = 2131364793;
    public static final int submit_area = 2131364794;
    public static final int subtitle_alert_price = 2131364796;
    public static final int tabMode = 2131364831;
    /**
     * The tag entries run 2131364861 to 2131364866 and then 2131364868 to 2131364876, with
     * 2131364867 unnamed between tag_item_text and tag_on_apply_window_listener. The tags_view
     * names follow at 2131364877 to 2131364879, because 's' (115) sorts after '_' (95).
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
     * Among the text names, text (2131364881) and text2 (2131364882) come first, then textSpacer
     * and textView1, then text_input, then textinput: upper-case letters and digits sort before
     * '_', and '_' sorts before 'i'.
     */
    public static final int text = 2131364881;
    public static final int text2 = 2131364882;
    public static final int textSpacerNoButtons = 2131364884;
    public static final int textSpacerNoTitle = 2131364885;
    public static final int textView1 = 2131364888;
    public static final int text_input_end_icon = 2131364896;
    public static final int text_input_error_icon = 2131364897;
    public static final int text_input_start_icon = 2131364898;
    /**
     * The six textinput entries, 2131364905 to 2131364910, follow the three text_input icon
     * entries (2131364896 to 2131364898). The two spellings differ only by an underscore yet name
     * separate values.
     */
    public static final int textinput_counter = 2131364905;
    public static final int textinput_error = 2131364906;
    public static final int textinput_helper_text = 2131364907;
    public static final int textinput_placeholder = 2131364908;
    public static final int textinput_prefix_text = 2131364909;
    public static final int textinput_suffix_text = 2131364910;
    public static final int time = 2131364914;
    public static final int title = 2131364915;
    public static final int titleDividerNoCustom = 2131364916;
    public static final int title_template = 2131364921;
    public static final int to_agree_btn = 2131364924;
    public static final int tooltip_arrow = 2131364938;
    public static final int tooltip_box = 2131364939;
    public static final int tooltip_close = 2131364940;
    public static final int tooltip_text = 2131364943;
    public static final int top = 2131364944;
    public static final int topPanel = 2131364945;
    public static final int touch_outside = 2131364949;
    public static final int touch_point_tag_content = 2131364950;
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
     * user_actions_click_see is 2131365013 and user_pending_banner_pending is 2131365082; the 68
     * integers between them carry no name here.
     */
    public static final int user_actions_click_see = 2131365013;
    public static final int user_pending_banner_pending = 2131365082;
    public static final int vertical_only = 2131365087;
    public static final int video_title = 2131365114;
    public static final int view = 2131365115;
    public static final int view_offset_helper = 2131365120;
    public static final int view_transition = 2131365121;
    /**
     * The four view_tree entries hold 2131365122 to 2131365125 consecutively, directly after
     * view_transition at 2131365121.
     */
    public static final int view_tree_lifecycle_owner = 2131365122;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365123;
    public static final int view_tree_saved_state_registry_owner = 2131365124;
    public static final int view_tree_view_model_store_owner = 2131365125;
    public static final int visible = 2131365127;
    public static final int visible_removing_fragment_view_tag = 2131365128;
    /**
     * warning_login_enter_again is 2131365254, 126 above visible_removing_fragment_view_tag
     * (2131365128). The 125 integers between them make this the second widest unnamed stretch in
     * the table, after the one before body_scroll.
     */
    public static final int warning_login_enter_again = 2131365254;
    public static final int webView = 2131365257;
    public static final int west = 2131365262;
    public static final int wide = 2131365267;
    public static final int with_icon = 2131365269;
    public static final int withinBounds = 2131365270;
    public static final int wrap = 2131365272;
    public static final int wrap_content = 2131365273;
    public static final int wrap_content_constrained = 2131365274;
    /**
     * x_left and x_right (2131365275 and 2131365276) continue the run that wrap, wrap_content and
     * wrap_content_constrained start at 2131365272.
     */
    public static final int x_left = 2131365275;
    public static final int x_right = 2131365276;
    public static final int youtube_button = 2131365290;
    public static final int youtube_player_seekbar = 2131365291;
    /**
     * The zoom_error entries are not contiguous: the centered three are 2131365301 to 2131365303,
     * zoom_error_dunno_face is 2131365305, and zoom_error_right jumps to 2131365309. The four
     * zoom_feedback entries then run straight on from 2131365311.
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
     * Highest value, 2131365314. The span from ALWAYS is 3521, so the 869 names cover 869 of the
     * 3522 integers in the span, and 2653 of them are unnamed. The top value is still 16118333
     * below Integer.MAX_VALUE (2147483647), so comparisons and small offsets from any entry cannot
     * overflow an int.
     */
    public static final int zoom_feedback_right_text = 2131365314;
}
