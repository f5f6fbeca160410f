/*
 * Holds a flat table of named int constants for view ids, read statically as ViewIds.NAME; there
 * are no methods, no shared state and no call order to respect. The first thirty fields, whose
 * names all begin with an upper-case letter, are set from int literals, and every later field
 * copies the R.id field of the same name. All names run in ascending character-code order, so
 * upper-case initials come before lower-case ones and the two blocks form one sorted list from
 * ALWAYS to zoom_feedback_right_text. Nothing here computes a value; each field is fixed by its
 * initializer.
 */
package app.deeplink;

/**
 * Declared abstract, so ViewIds itself cannot be created with new. No constructor is written, so
 * Java supplies a public no-argument one, which means a subclass could still be declared and would
 * inherit every constant. Each field is public, static and final, so callers read it without an
 * instance and no code can reassign it.
 */
public abstract class ViewIds {

	/**
	 * Fields initialized with int literals are constant variables in the Java sense, so compilers
	 * copy their values into each class that reads them; editing one of these literals reaches
	 * only callers that are recompiled. The literals rise strictly with the names through this
	 * block, from 2131361793 here to 2131361833 at ZIP, and all stay below the int maximum of
	 * 2147483647.
	 */
	public static final int ALWAYS = 2131361793;
	/**
	 * BOTTOM_END precedes BOTTOM_START because after the shared BOTTOM_ prefix 'E' (0x45) sorts
	 * before 'S' (0x53); TOP_END and TOP_START further down follow the same rule.
	 */
	public static final int BOTTOM_END = 2131361794;
	public static final int BOTTOM_START = 2131361795;
	/**
	 * Neighbouring literals are not evenly spaced: BOTTOM_START holds 2131361795 and CNPJ holds
	 * 2131361797, a step of 2. One id therefore cannot be reached by adding a fixed offset to
	 * another. Across this block the step between neighbours ranges from 1 to 4.
	 */
	public static final int CNPJ = 2131361797;
	public static final int COLLAPSED = 2131361798;
	/**
	 * CNPJ, COLLAPSED and CPF sort by their second letters N, O and P, and their values
	 * 2131361797, 2131361798 and 2131361799 rise in the same order.
	 */
	public static final int CPF = 2131361799;
	/**
	 * The largest step in the literal block sits here: CPF is 2131361799 and DATE is 2131361803, a
	 * difference of 4.
	 */
	public static final int DATE = 2131361803;
	public static final int DEFAULT = 2131361804;
	public static final int EXTENDED = 2131361805;
	/**
	 * LARGE is a separate field from the lower-case large further down, which copies R.id.large.
	 * Java names are case-sensitive and nothing in this class ties the two values together, so
	 * swapping one name for the other in a caller changes which id is compared or looked up.
	 */
	public static final int LARGE = 2131361807;
	/**
	 * NEVER sorts before NO_DEBUG because 'E' comes before 'O'. It has no tie in code to the
	 * lower-case never_display or neverCompleteToEnd fields, which copy R.id values.
	 */
	public static final int NEVER = 2131361810;
	public static final int NO_DEBUG = 2131361811;
	public static final int OVER = 2131361812;
	/**
	 * PRIMARY precedes ProdHistory because their second characters are 'R' (0x52) and 'r' (0x72),
	 * and upper-case letters have the lower codes. ProdOverview then sorts before RG since 'P'
	 * precedes 'R'. These two mixed-case names are the only entries in the literal block that
	 * contain lower-case letters.
	 */
	public static final int PRIMARY = 2131361813;
	/**
	 * ProdHistory and ProdOverview share the Prod prefix and split at 'H' versus 'O'; their
	 * literals 2131361814 and 2131361815 are consecutive.
	 */
	public static final int ProdHistory = 2131361814;
	public static final int ProdOverview = 2131361815;
	public static final int RG = 2131361816;
	/**
	 * SCREEN_NAME sorts ahead of SECONDARY because 'C' precedes 'E' at the second character, and
	 * SECONDARY sorts ahead of SELECTED because 'C' precedes 'L' at the third.
	 */
	public static final int SCREEN_NAME = 2131361818;
	public static final int SECONDARY = 2131361819;
	/**
	 * SELECTED holds its own literal, 2131361820, while the lower-case selected field later copies
	 * R.id.selected; nothing in this class gives a reason to expect the two to match.
	 */
	public static final int SELECTED = 2131361820;
	/**
	 * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold 2131361822, 2131361823 and 2131361824. SHOW_PATH
	 * precedes SHOW_PROGRESS because after SHOW_P the letter 'A' sorts before 'R'.
	 */
	public static final int SHOW_ALL = 2131361822;
	public static final int SHOW_PATH = 2131361823;
	public static final int SHOW_PROGRESS = 2131361824;
	/**
	 * SMALL, like LARGE and SELECTED, has a lower-case twin further down that copies R.id. Both
	 * names compile side by side because Java treats them as different identifiers.
	 */
	public static final int SMALL = 2131361825;
	public static final int SUPPORT = 2131361826;
	public static final int TERTIARY = 2131361828;
	/**
	 * TOP_END and TOP_START hold the consecutive literals 2131361829 and 2131361830, the same
	 * pairing seen with BOTTOM_END and BOTTOM_START.
	 */
	public static final int TOP_END = 2131361829;
	public static final int TOP_START = 2131361830;
	public static final int UNDER = 2131361831;
	/**
	 * ZIP closes the literal block at 2131361833. The span from ALWAYS at 2131361793 covers 41
	 * integer values, and thirty of them are used. Because 'Z' (0x5A) sorts below every lower-case
	 * letter, accelerate on the next line continues the same ordering.
	 */
	public static final int ZIP = 2131361833;
	/**
	 * From here on, each field takes its value from the R.id field of the same name, so
	 * ViewIds.accelerate and R.id.accelerate compare equal and either can be passed wherever the
	 * other is used. The file has no imports, so R must resolve to a type in package app.deeplink.
	 * Renaming a field here without renaming its R.id source breaks the name-for-name pairing that
	 * every later line keeps.
	 */
	public static final int accelerate = R.id.accelerate;
	/**
	 * accessibility_action_clickable_span sorts before the custom action fields because after
	 * accessibility_ the letter 'a' precedes 'c'.
	 */
	public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
	/**
	 * accessibility_custom_action_0 through _31 form a run of 32 fields. Their numeric suffixes
	 * sort as text, not as numbers, so _1 is followed by _10 to _19 before _2 appears. A new _32
	 * would go after _31 and before _4.
	 */
	public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
	public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
	/**
	 * _10 comes directly after _1 because _1 is a prefix of _10, and the shorter of two names
	 * sharing a prefix sorts first.
	 */
	public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
	public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
	public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
	public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
	public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
	public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
	public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
	public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
	public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
	public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
	/**
	 * _2 appears only after _19 because the character '2' (0x32) sorts above '1' (0x31), whatever
	 * digits follow.
	 */
	public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
	public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
	public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
	public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
	public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
	public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
	public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
	public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
	public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
	public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
	public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
	/**
	 * _3 lands between _29 and _30. It beats _29 on its first digit and, being a prefix of _30,
	 * sorts before it.
	 */
	public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
	public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
	public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
	/**
	 * _4 follows _31 on its first digit. From _4 to _9 each suffix is a single digit, so numeric
	 * and text order agree for the rest of the run.
	 */
	public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
	public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
	public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
	public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
	public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
	public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
	/**
	 * action0 precedes actionDown because the digit '0' (0x30) sorts below 'D' (0x44); actionDown
	 * then precedes actionDownUp as its prefix.
	 */
	public static final int action0 = R.id.action0;
	public static final int actionDown = R.id.actionDown;
	public static final int actionDownUp = R.id.actionDownUp;
	public static final int actionUp = R.id.actionUp;
	/**
	 * action_bar follows actionUp because '_' (0x5F) sorts above every upper-case letter but below
	 * every lower-case one, so camel-case names sharing a stem come before snake-case ones.
	 */
	public static final int action_bar = R.id.action_bar;
	/**
	 * The thirteen action_bar_ fields stay together because each starts with action_bar followed
	 * by '_', and action_bar itself, as their common prefix, comes first.
	 */
	public static final int action_bar_activity_content = R.id.action_bar_activity_content;
	public static final int action_bar_alert_button = R.id.action_bar_alert_button;
	public static final int action_bar_alert_chart = R.id.action_bar_alert_chart;
	public static final int action_bar_container = R.id.action_bar_container;
	public static final int action_bar_external_link_icon = R.id.action_bar_external_link_icon;
	public static final int action_bar_favorite_icon = R.id.action_bar_favorite_icon;
	public static final int action_bar_root = R.id.action_bar_root;
	public static final int action_bar_spinner = R.id.action_bar_spinner;
	public static final int action_bar_sponsored_label_container = R.id.action_bar_sponsored_label_container;
	public static final int action_bar_store_container = R.id.action_bar_store_container;
	public static final int action_bar_store_name = R.id.action_bar_store_name;
	public static final int action_bar_subtitle = R.id.action_bar_subtitle;
	public static final int action_bar_title = R.id.action_bar_title;
	/**
	 * action_container follows the action_bar_ run because after action_ the letter 'c' follows
	 * 'b'. It precedes action_context_bar because containe and context differ at 'a' versus 'e'.
	 */
	public static final int action_container = R.id.action_container;
	public static final int action_context_bar = R.id.action_context_bar;
	public static final int action_divider = R.id.action_divider;
	public static final int action_image = R.id.action_image;
	public static final int action_menu_divider = R.id.action_menu_divider;
	public static final int action_menu_presenter = R.id.action_menu_presenter;
	public static final int action_mode_bar = R.id.action_mode_bar;
	public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
	public static final int action_mode_close_button = R.id.action_mode_close_button;
	public static final int action_settings = R.id.action_settings;
	public static final int action_text = R.id.action_text;
	/**
	 * actions follows action_text: both share action, then '_' (0x5F) sorts below 's' (0x73), so
	 * every action_ name comes first.
	 */
	public static final int actions = R.id.actions;
	/**
	 * The activity_ names follow actions because actio and activ split at 'o' versus 'v'.
	 */
	public static final int activity_base_fragment = R.id.activity_base_fragment;
	public static final int activity_base_toolbar = R.id.activity_base_toolbar;
	public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
	/**
	 * add precedes the nine add_cpf_ fields as their shared prefix; within that run,
	 * add_cpf_ok_deal precedes add_cpf_ok_deal_progress for the same reason.
	 */
	public static final int add = R.id.add;
	public static final int add_cpf_body = R.id.add_cpf_body;
	public static final int add_cpf_credit_dialog_explanation = R.id.add_cpf_credit_dialog_explanation;
	public static final int add_cpf_credit_returning_user_body = R.id.add_cpf_credit_returning_user_body;
	public static final int add_cpf_dialog_check = R.id.add_cpf_dialog_check;
	public static final int add_cpf_ok_deal = R.id.add_cpf_ok_deal;
	public static final int add_cpf_ok_deal_progress = R.id.add_cpf_ok_deal_progress;
	public static final int add_cpf_user_cpf_close = R.id.add_cpf_user_cpf_close;
	public static final int add_cpf_user_cpf_input = R.id.add_cpf_user_cpf_input;
	public static final int add_cpf_user_cpf_input_layout = R.id.add_cpf_user_cpf_input_layout;
	public static final int adjust_height = R.id.adjust_height;
	public static final int adjust_width = R.id.adjust_width;
	/**
	 * alertButtonDefault, alertButtonIcon and alertTitle come before alert_button_content because
	 * upper-case 'B' and 'T' sort below '_'. The camel-case and snake-case names here are distinct
	 * fields with their own R.id sources even where the words match.
	 */
	public static final int alertButtonDefault = R.id.alertButtonDefault;
	public static final int alertButtonIcon = R.id.alertButtonIcon;
	public static final int alertTitle = R.id.alertTitle;
	public static final int alert_button_content = R.id.alert_button_content;
	public static final int alert_button_icon = R.id.alert_button_icon;
	public static final int alert_button_text = R.id.alert_button_text;
	public static final int alert_content = R.id.alert_content;
	public static final int alert_content_title = R.id.alert_content_title;
	public static final int alert_delete_button = R.id.alert_delete_button;
	public static final int alert_dialog_message_text = R.id.alert_dialog_message_text;
	public static final int alert_edit_content = R.id.alert_edit_content;
	public static final int alert_error_button = R.id.alert_error_button;
	public static final int alert_removed_tag_content = R.id.alert_removed_tag_content;
	/**
	 * The thirteen alert_setter_ fields run from create_button to title in letter order;
	 * alert_setter_edit_button precedes alert_setter_edit_buttons since it is that name's prefix.
	 */
	public static final int alert_setter_create_button = R.id.alert_setter_create_button;
	public static final int alert_setter_currency = R.id.alert_setter_currency;
	public static final int alert_setter_desc = R.id.alert_setter_desc;
	public static final int alert_setter_dialog_content = R.id.alert_setter_dialog_content;
	public static final int alert_setter_edit_button = R.id.alert_setter_edit_button;
	public static final int alert_setter_edit_buttons = R.id.alert_setter_edit_buttons;
	public static final int alert_setter_less = R.id.alert_setter_less;
	public static final int alert_setter_more = R.id.alert_setter_more;
	public static final int alert_setter_msg_alert = R.id.alert_setter_msg_alert;
	public static final int alert_setter_new_value = R.id.alert_setter_new_value;
	public static final int alert_setter_price_edit_text = R.id.alert_setter_price_edit_text;
	public static final int alert_setter_remove_button = R.id.alert_setter_remove_button;
	public static final int alert_setter_title = R.id.alert_setter_title;
	/**
	 * The alert_success_ names follow alert_setter_ because se and su differ at 'e' versus 'u';
	 * alert_success_button_gone sits directly after alert_success_button as its extension.
	 */
	public static final int alert_success_button = R.id.alert_success_button;
	public static final int alert_success_button_gone = R.id.alert_success_button_gone;
	public static final int alert_success_price_desc = R.id.alert_success_price_desc;
	public static final int alert_success_title = R.id.alert_success_title;
	public static final int alert_switch = R.id.alert_switch;
	public static final int alert_switch_tag = R.id.alert_switch_tag;
	public static final int alert_tag = R.id.alert_tag;
	public static final int alert_touch_point = R.id.alert_touch_point;
	public static final int alert_value = R.id.alert_value;
	public static final int alert_value_tag = R.id.alert_value_tag;
	/**
	 * alerts_recycler_view comes after every alert_ field, including alert_value_tag, because at
	 * the sixth character '_' sorts below 's'.
	 */
	public static final int alerts_recycler_view = R.id.alerts_recycler_view;
	public static final int align = R.id.align;
	public static final int aligned = R.id.aligned;
	/**
	 * allStates follows aligned because the third letters are 'i' and 'l'.
	 */
	public static final int allStates = R.id.allStates;
	public static final int animateToEnd = R.id.animateToEnd;
	public static final int animateToStart = R.id.animateToStart;
	public static final int antiClockwise = R.id.antiClockwise;
	public static final int anticipate = R.id.anticipate;
	public static final int app_cashback = R.id.app_cashback;
	public static final int app_orders = R.id.app_orders;
	public static final int app_price_alert = R.id.app_price_alert;
	public static final int app_promo_messages = R.id.app_promo_messages;
	public static final int arc = R.id.arc;
	public static final int arrow = R.id.arrow;
	public static final int article_rail_recycler_view = R.id.article_rail_recycler_view;
	public static final int article_view = R.id.article_view;
	public static final int article_view_category = R.id.article_view_category;
	public static final int article_view_description = R.id.article_view_description;
	public static final int article_view_image = R.id.article_view_image;
	public static final int article_view_title = R.id.article_view_title;
	/**
	 * asConfigured precedes async because at the third character upper-case 'C' (0x43) sorts below
	 * 'y' (0x79).
	 */
	public static final int asConfigured = R.id.asConfigured;
	public static final int async = R.id.async;
	public static final int auto = R.id.auto;
	/**
	 * autoComplete and its two extensions sit between auto and automatic, since 'C' sorts below
	 * 'm'.
	 */
	public static final int autoComplete = R.id.autoComplete;
	public static final int autoCompleteToEnd = R.id.autoCompleteToEnd;
	public static final int autoCompleteToStart = R.id.autoCompleteToStart;
	public static final int automatic = R.id.automatic;
	public static final int back_lead = R.id.back_lead;
	public static final int ballon = R.id.ballon;
	public static final int banner_body = R.id.banner_body;
	public static final int banner_content_root = R.id.banner_content_root;
	public static final int banner_image = R.id.banner_image;
	public static final int banner_root = R.id.banner_root;
	public static final int banner_title = R.id.banner_title;
	public static final int barrier = R.id.barrier;
	/**
	 * The base_fragment_ and base_toolbar_ fields precede baseline because base_ and basel differ
	 * at '_' (0x5F) versus 'l' (0x6C).
	 */
	public static final int base_fragment_blink_loading = R.id.base_fragment_blink_loading;
	public static final int base_fragment_content_frame = R.id.base_fragment_content_frame;
	public static final int base_fragment_content_swipe_refresh = R.id.base_fragment_content_swipe_refresh;
	public static final int base_fragment_loading_feedback = R.id.base_fragment_loading_feedback;
	public static final int base_fragment_loading_image = R.id.base_fragment_loading_image;
	public static final int base_fragment_loading_retry = R.id.base_fragment_loading_retry;
	public static final int base_fragment_loading_text = R.id.base_fragment_loading_text;
	public static final int base_fragment_loading_title = R.id.base_fragment_loading_title;
	public static final int base_fragment_simple_loading = R.id.base_fragment_simple_loading;
	public static final int base_fragment_simple_loading_progress = R.id.base_fragment_simple_loading_progress;
	public static final int base_toolbar_title = R.id.base_toolbar_title;
	public static final int baseline = R.id.baseline;
	public static final int bestChoice = R.id.bestChoice;
	public static final int blocking = R.id.blocking;
	public static final int body_scroll = R.id.body_scroll;
	public static final int bottom = R.id.bottom;
	public static final int bounce = R.id.bounce;
	public static final int box_count = R.id.box_count;
	public static final int browser_actions_header_text = R.id.browser_actions_header_text;
	public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;
	public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;
	public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;
	public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;
	public static final int btn_activate_cashback = R.id.btn_activate_cashback;
	public static final int btn_chip_activate_cashback = R.id.btn_chip_activate_cashback;
	public static final int btn_close = R.id.btn_close;
	public static final int btn_no = R.id.btn_no;
	public static final int btn_yes = R.id.btn_yes;
	/**
	 * button precedes buttonPanel as its prefix; the two are separate fields with separate R.id
	 * sources.
	 */
	public static final int button = R.id.button;
	public static final int buttonPanel = R.id.buttonPanel;
	public static final int callMeasure = R.id.callMeasure;
	public static final int cancel_action = R.id.cancel_action;
	public static final int cancel_button = R.id.cancel_button;
	public static final int card_content_root = R.id.card_content_root;
	public static final int card_root = R.id.card_root;
	public static final int carryVelocity = R.id.carryVelocity;
	/**
	 * The ten cashback_banner_ fields group by their next word in letter order: account, brand,
	 * control, icon, login, not_logged, state. The four account_ entries split at balance versus
	 * close.
	 */
	public static final int cashback_banner_account_balance_container = R.id.cashback_banner_account_balance_container;
	public static final int cashback_banner_account_balance_progress = R.id.cashback_banner_account_balance_progress;
	public static final int cashback_banner_account_balance_value = R.id.cashback_banner_account_balance_value;
	public static final int cashback_banner_account_close = R.id.cashback_banner_account_close;
	public static final int cashback_banner_brand_content = R.id.cashback_banner_brand_content;
	public static final int cashback_banner_control = R.id.cashback_banner_control;
	public static final int cashback_banner_icon = R.id.cashback_banner_icon;
	public static final int cashback_banner_login = R.id.cashback_banner_login;
	public static final int cashback_banner_not_logged = R.id.cashback_banner_not_logged;
	public static final int cashback_banner_state = R.id.cashback_banner_state;
	public static final int cashback_item_category_name = R.id.cashback_item_category_name;
	public static final int cashback_item_category_rate = R.id.cashback_item_category_rate;
	public static final int cashback_modality_lead_btn = R.id.cashback_modality_lead_btn;
	public static final int categories_content = R.id.categories_content;
	/**
	 * center comes first as the prefix of centerCrop and centerInside, which then split at 'C'
	 * versus 'I'.
	 */
	public static final int center = R.id.center;
	public static final int centerCrop = R.id.centerCrop;
	public static final int centerInside = R.id.centerInside;
	/**
	 * chain2 follows chain as its extension and precedes chat_cta because chai and chat split at
	 * 'i' versus 't'.
	 */
	public static final int chain = R.id.chain;
	public static final int chain2 = R.id.chain2;
	public static final int chat_cta = R.id.chat_cta;
	public static final int checkbox = R.id.checkbox;
	public static final int checked = R.id.checked;
	public static final int checkout_security_freeze_body = R.id.checkout_security_freeze_body;
	public static final int checkout_security_freeze_ok = R.id.checkout_security_freeze_ok;
	public static final int chronometer = R.id.chronometer;
	public static final int cicle = R.id.cicle;
	public static final int circle_center = R.id.circle_center;
	public static final int clear_text = R.id.clear_text;
	public static final int clockwise = R.id.clockwise;
	public static final int closest = R.id.closest;
	public static final int collapse_button = R.id.collapse_button;
	public static final int com_facebook_body_frame = R.id.com_facebook_body_frame;
	public static final int com_facebook_button_xout = R.id.com_facebook_button_xout;
	public static final int com_facebook_device_auth_instructions = R.id.com_facebook_device_auth_instructions;
	public static final int com_facebook_fragment_container = R.id.com_facebook_fragment_container;
	public static final int com_facebook_login_fragment_progress_bar = R.id.com_facebook_login_fragment_progress_bar;
	public static final int com_facebook_smart_instructions_0 = R.id.com_facebook_smart_instructions_0;
	public static final int com_facebook_smart_instructions_or = R.id.com_facebook_smart_instructions_or;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = R.id.com_facebook_tooltip_bubble_view_bottom_pointer;
	public static final int com_facebook_tooltip_bubble_view_text_body = R.id.com_facebook_tooltip_bubble_view_text_body;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = R.id.com_facebook_tooltip_bubble_view_top_pointer;
	/**
	 * compress follows the run of ten fields whose names begin com_, because '_' (0x5F) sorts
	 * below 'p' (0x70).
	 */
	public static final int compress = R.id.compress;
	public static final int confirm_button = R.id.confirm_button;
	public static final int confirmation_code = R.id.confirmation_code;
	public static final int cons_text_dialog = R.id.cons_text_dialog;
	public static final int cons_title_dialog = R.id.cons_title_dialog;
	public static final int constraint = R.id.constraint;
	/**
	 * Looking up any of these ids with Android's findViewById returns null when no view in the
	 * searched hierarchy carries that id, so a caller using one of these constants has to handle a
	 * missing view.
	 */
	public static final int container = R.id.container;
	/**
	 * content, contentPanel, contiguous, continue_btn and continuousVelocity show the ordering at
	 * work: conte precedes conti on 'e' versus 'i', contig precedes contin on 'g' versus 'n', and
	 * continue_btn precedes continuousVelocity because after continu the letters are 'e' and 'o'.
	 */
	public static final int content = R.id.content;
	public static final int contentPanel = R.id.contentPanel;
	public static final int contiguous = R.id.contiguous;
	public static final int continue_btn = R.id.continue_btn;
	public static final int continuousVelocity = R.id.continuousVelocity;
	public static final int controls_container = R.id.controls_container;
	public static final int coordinator = R.id.coordinator;
	public static final int cos = R.id.cos;
	public static final int counterclockwise = R.id.counterclockwise;
	public static final int cradle = R.id.cradle;
	public static final int created_tag_content = R.id.created_tag_content;
	/**
	 * The eight credit_dialog_ fields precede credit_offers because credit_d sorts below credit_o;
	 * credit_dialog_check and its two extensions stay adjacent by prefix.
	 */
	public static final int credit_dialog_body_description = R.id.credit_dialog_body_description;
	public static final int credit_dialog_check = R.id.credit_dialog_check;
	public static final int credit_dialog_check_content = R.id.credit_dialog_check_content;
	public static final int credit_dialog_check_description = R.id.credit_dialog_check_description;
	public static final int credit_dialog_close = R.id.credit_dialog_close;
	public static final int credit_dialog_header_description = R.id.credit_dialog_header_description;
	public static final int credit_dialog_success_description = R.id.credit_dialog_success_description;
	public static final int credit_dialog_text = R.id.credit_dialog_text;
	public static final int credit_offers = R.id.credit_offers;
	/**
	 * currentState precedes custom because cur and cus split at 'r' versus 's'.
	 */
	public static final int currentState = R.id.currentState;
	public static final int custom = R.id.custom;
	public static final int customPanel = R.id.customPanel;
	/**
	 * The custom_action_ and custom_edit_ names follow customPanel because 'P' sorts below '_'.
	 * Among the eight custom_edit_ fields, the words btn, custom and text set the order.
	 */
	public static final int custom_action_left_button = R.id.custom_action_left_button;
	public static final int custom_action_right_button = R.id.custom_action_right_button;
	public static final int custom_edit_btn_container = R.id.custom_edit_btn_container;
	public static final int custom_edit_custom_image = R.id.custom_edit_custom_image;
	public static final int custom_edit_custom_image_container = R.id.custom_edit_custom_image_container;
	public static final int custom_edit_text_bottom_message = R.id.custom_edit_text_bottom_message;
	public static final int custom_edit_text_clear_image = R.id.custom_edit_text_clear_image;
	public static final int custom_edit_text_input = R.id.custom_edit_text_input;
	public static final int custom_edit_text_label = R.id.custom_edit_text_label;
	public static final int custom_edit_text_underline = R.id.custom_edit_text_underline;
	public static final int custom_popup_tv = R.id.custom_popup_tv;
	public static final int cut = R.id.cut;
	public static final int dark = R.id.dark;
	public static final int date_picker_actions = R.id.date_picker_actions;
	public static final int decelerate = R.id.decelerate;
	public static final int decelerateAndComplete = R.id.decelerateAndComplete;
	public static final int decor_content_parent = R.id.decor_content_parent;
	public static final int default_activity_button = R.id.default_activity_button;
	public static final int deltaRelative = R.id.deltaRelative;
	/**
	 * design_menu_item_action_area_stub directly follows design_menu_item_action_area because the
	 * shorter name is its prefix.
	 */
	public static final int design_bottom_sheet = R.id.design_bottom_sheet;
	public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
	public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
	public static final int design_menu_item_text = R.id.design_menu_item_text;
	public static final int design_navigation_view = R.id.design_navigation_view;
	public static final int dialog_button = R.id.dialog_button;
	public static final int dialog_term_text = R.id.dialog_term_text;
	public static final int dialog_update_user_info_description = R.id.dialog_update_user_info_description;
	public static final int dialog_update_user_info_not_now = R.id.dialog_update_user_info_not_now;
	public static final int dialog_update_user_info_update_button = R.id.dialog_update_user_info_update_button;
	/**
	 * disabled, discount, disjoint and display_always share dis and sort on the fourth letter: a,
	 * c, j, p.
	 */
	public static final int disabled = R.id.disabled;
	public static final int discount = R.id.discount;
	public static final int disjoint = R.id.disjoint;
	public static final int display_always = R.id.display_always;
	/**
	 * The eight drag fields run Anticlockwise, Clockwise, Down, End, Left, Right, Start, Up,
	 * ordered by the upper-case letter after drag.
	 */
	public static final int dragAnticlockwise = R.id.dragAnticlockwise;
	public static final int dragClockwise = R.id.dragClockwise;
	public static final int dragDown = R.id.dragDown;
	public static final int dragEnd = R.id.dragEnd;
	public static final int dragLeft = R.id.dragLeft;
	public static final int dragRight = R.id.dragRight;
	public static final int dragStart = R.id.dragStart;
	public static final int dragUp = R.id.dragUp;
	public static final int drop_shadow_bottom = R.id.drop_shadow_bottom;
	public static final int drop_shadow_top = R.id.drop_shadow_top;
	public static final int dropdown_menu = R.id.dropdown_menu;
	/**
	 * easeIn precedes easeInOut as its prefix, easeInOut precedes easeOut on 'I' versus 'O', and
	 * all three precede east because at the fourth character 'e' sorts below 't'.
	 */
	public static final int easeIn = R.id.easeIn;
	public static final int easeInOut = R.id.easeInOut;
	public static final int easeOut = R.id.easeOut;
	public static final int east = R.id.east;
	public static final int edge = R.id.edge;
	public static final int edit_query = R.id.edit_query;
	public static final int elastic = R.id.elastic;
	public static final int email_all = R.id.email_all;
	public static final int embed = R.id.embed;
	public static final int enabled = R.id.enabled;
	/**
	 * end, endToStart and end_padder show that an upper-case continuation ('T', 0x54) sorts ahead
	 * of an underscore continuation ('_', 0x5F).
	 */
	public static final int end = R.id.end;
	public static final int endToStart = R.id.endToStart;
	public static final int end_padder = R.id.end_padder;
	/**
	 * The seven error_ fields order by the word after error_: back, close_button, img, subtitle,
	 * text, title, try_button. Of these, text, title and try split at their second letters e, i
	 * and r.
	 */
	public static final int error_back = R.id.error_back;
	public static final int error_close_button = R.id.error_close_button;
	public static final int error_img = R.id.error_img;
	public static final int error_subtitle = R.id.error_subtitle;
	public static final int error_text = R.id.error_text;
	public static final int error_title = R.id.error_title;
	public static final int error_try_button = R.id.error_try_button;
	/**
	 * expand_activities_button precedes the expandable_view_ fields because '_' (0x5F) sorts below
	 * 'a' (0x61). The expandable_view_ fields precede expanded_menu because expanda and expande
	 * split at 'a' versus 'e'.
	 */
	public static final int expand_activities_button = R.id.expand_activities_button;
	public static final int expandable_view_arrow = R.id.expandable_view_arrow;
	public static final int expandable_view_container = R.id.expandable_view_container;
	public static final int expandable_view_subtitle = R.id.expandable_view_subtitle;
	public static final int expandable_view_subtitle_container = R.id.expandable_view_subtitle_container;
	public static final int expandable_view_title = R.id.expandable_view_title;
	public static final int expanded_menu = R.id.expanded_menu;
	public static final int expert_indication_container = R.id.expert_indication_container;
	public static final int extra_views_container = R.id.extra_views_container;
	public static final int fade = R.id.fade;
	public static final int faq_cta = R.id.faq_cta;
	public static final int favorite_content = R.id.favorite_content;
	public static final int feedback_image = R.id.feedback_image;
	public static final int feedback_text = R.id.feedback_text;
	public static final int feedback_title = R.id.feedback_title;
	/**
	 * fill precedes filled as its prefix; fitCenter, fitEnd, fitStart and fitXY then follow on the
	 * upper-case letter after fit.
	 */
	public static final int fill = R.id.fill;
	public static final int filled = R.id.filled;
	public static final int fitCenter = R.id.fitCenter;
	public static final int fitEnd = R.id.fitEnd;
	public static final int fitStart = R.id.fitStart;
	public static final int fitXY = R.id.fitXY;
	public static final int fixed = R.id.fixed;
	public static final int flip = R.id.flip;
	public static final int floating = R.id.floating;
	public static final int forever = R.id.forever;
	public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;
	/**
	 * The five freight_ fields order as address, confirm, error, input, progress; a new freight_
	 * entry goes where its suffix falls in that sequence.
	 */
	public static final int freight_address = R.id.freight_address;
	public static final int freight_confirm = R.id.freight_confirm;
	public static final int freight_error = R.id.freight_error;
	public static final int freight_input = R.id.freight_input;
	public static final int freight_progress = R.id.freight_progress;
	public static final int frost = R.id.frost;
	public static final int fullscreen_button = R.id.fullscreen_button;
	public static final int fullscreen_header = R.id.fullscreen_header;
	public static final int generic_error_view_button = R.id.generic_error_view_button;
	public static final int generic_error_view_image = R.id.generic_error_view_image;
	public static final int generic_error_view_title = R.id.generic_error_view_title;
	/**
	 * ghost_view precedes ghost_view_holder as its prefix; each copies its own R.id name.
	 */
	public static final int ghost_view = R.id.ghost_view;
	public static final int ghost_view_holder = R.id.ghost_view_holder;
	public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
	public static final int gone = R.id.gone;
	public static final int group_divider = R.id.group_divider;
	/**
	 * guideline2 to guideline7 are six fields whose single-digit suffixes sort the same way as
	 * text and as numbers.
	 */
	public static final int guideline2 = R.id.guideline2;
	public static final int guideline3 = R.id.guideline3;
	public static final int guideline4 = R.id.guideline4;
	public static final int guideline5 = R.id.guideline5;
	public static final int guideline6 = R.id.guideline6;
	public static final int guideline7 = R.id.guideline7;
	public static final int hardware = R.id.hardware;
	public static final int header_title = R.id.header_title;
	/**
	 * home precedes home_product_carousel_item_content as its prefix, and both precede
	 * honorRequest because hom and hon split at 'm' versus 'n'.
	 */
	public static final int home = R.id.home;
	public static final int home_product_carousel_item_content = R.id.home_product_carousel_item_content;
	public static final int honorRequest = R.id.honorRequest;
	public static final int horizontal_only = R.id.horizontal_only;
	/**
	 * icon_group and icon_only follow icon as extensions and split at 'g' versus 'o'; ignore and
	 * ignoreRequest follow because 'c' sorts below 'g' at the second character.
	 */
	public static final int icon = R.id.icon;
	public static final int icon_group = R.id.icon_group;
	public static final int icon_only = R.id.icon_only;
	public static final int ignore = R.id.ignore;
	public static final int ignoreRequest = R.id.ignoreRequest;
	/**
	 * image and its four image_ extensions sort on the word after image_: content_root, pan, root,
	 * view. immediateStop follows because ima and imm split at 'a' versus 'm'.
	 */
	public static final int image = R.id.image;
	public static final int image_content_root = R.id.image_content_root;
	public static final int image_pan = R.id.image_pan;
	public static final int image_root = R.id.image_root;
	public static final int image_view = R.id.image_view;
	public static final int immediateStop = R.id.immediateStop;
	public static final int included = R.id.included;
	public static final int indeterminate = R.id.indeterminate;
	/**
	 * info_logo_best_deals_content and info_logo_content both extend info_logo and follow it,
	 * splitting at 'b' versus 'c'.
	 */
	public static final int info = R.id.info;
	public static final int info_end_logo = R.id.info_end_logo;
	public static final int info_logo = R.id.info_logo;
	public static final int info_logo_best_deals_content = R.id.info_logo_best_deals_content;
	public static final int info_logo_content = R.id.info_logo_content;
	public static final int inline = R.id.inline;
	/**
	 * The four input_view_ fields order edittext, error, helper, title; edittext precedes error
	 * because edi and err split at 'd' versus 'r'.
	 */
	public static final int input_view_edittext = R.id.input_view_edittext;
	public static final int input_view_error = R.id.input_view_error;
	public static final int input_view_helper = R.id.input_view_helper;
	public static final int input_view_title = R.id.input_view_title;
	public static final int invisible = R.id.invisible;
	public static final int inward = R.id.inward;
	public static final int italic = R.id.italic;
	public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
	/**
	 * iv_arrow_chip, iv_cashback, iv_chip_cashback and iv_lock order on the word after iv_;
	 * cashback precedes chip since 'a' sorts below 'h'.
	 */
	public static final int iv_arrow_chip = R.id.iv_arrow_chip;
	public static final int iv_cashback = R.id.iv_cashback;
	public static final int iv_chip_cashback = R.id.iv_chip_cashback;
	public static final int iv_lock = R.id.iv_lock;
	public static final int jumpToEnd = R.id.jumpToEnd;
	public static final int jumpToStart = R.id.jumpToStart;
	public static final int labeled = R.id.labeled;
	public static final int landing_page_cashback_chip = R.id.landing_page_cashback_chip;
	/**
	 * large copies R.id.large and is independent of the upper-case LARGE literal near the top. A
	 * caller that uses the wrong case still compiles, so the case has to be checked by reading.
	 */
	public static final int large = R.id.large;
	public static final int layout = R.id.layout;
	public static final int left = R.id.left;
	public static final int leftToRight = R.id.leftToRight;
	public static final int legacy = R.id.legacy;
	public static final int light = R.id.light;
	/**
	 * line, line1, line3 and linear order as prefix first, then '1' (0x31), '3' (0x33) and 'a'
	 * (0x61); digits sort below all letters.
	 */
	public static final int line = R.id.line;
	public static final int line1 = R.id.line1;
	public static final int line3 = R.id.line3;
	public static final int linear = R.id.linear;
	public static final int link_content = R.id.link_content;
	public static final int listMode = R.id.listMode;
	public static final int list_item = R.id.list_item;
	public static final int live_video_indicator = R.id.live_video_indicator;
	/**
	 * The four ll_ fields follow live_video_indicator because at the second character 'i' sorts
	 * below 'l'.
	 */
	public static final int ll_alert_created = R.id.ll_alert_created;
	public static final int ll_alert_removed = R.id.ll_alert_removed;
	public static final int ll_close = R.id.ll_close;
	public static final int ll_feedback = R.id.ll_feedback;
	public static final int load_content_progress = R.id.load_content_progress;
	/**
	 * load_content_progress precedes loading because load_ and loadi split at '_' versus 'i'.
	 */
	public static final int loading = R.id.loading;
	public static final int location_icon = R.id.location_icon;
	public static final int location_input_container = R.id.location_input_container;
	public static final int location_input_underline = R.id.location_input_underline;
	public static final int login_icon_btn = R.id.login_icon_btn;
	public static final int logout_lottie = R.id.logout_lottie;
	public static final int lottie_layer_name = R.id.lottie_layer_name;
	/**
	 * m3_side_sheet opens the m names because the digit '3' sorts below every letter, including
	 * the 'a' of marquee.
	 */
	public static final int m3_side_sheet = R.id.m3_side_sheet;
	public static final int marquee = R.id.marquee;
	public static final int masked = R.id.masked;
	/**
	 * match_constraint and match_parent precede the material_ fields because matc and mate split
	 * at 'c' versus 'e'; matrix follows them all since mate precedes matr.
	 */
	public static final int match_constraint = R.id.match_constraint;
	public static final int match_parent = R.id.match_parent;
	/**
	 * Within the material_ run, material_clock_display precedes material_clock_display_and_toggle
	 * as its prefix, and the three period_ entries order am, pm, toggle.
	 */
	public static final int material_clock_display = R.id.material_clock_display;
	public static final int material_clock_display_and_toggle = R.id.material_clock_display_and_toggle;
	public static final int material_clock_face = R.id.material_clock_face;
	public static final int material_clock_hand = R.id.material_clock_hand;
	public static final int material_clock_level = R.id.material_clock_level;
	public static final int material_clock_period_am_button = R.id.material_clock_period_am_button;
	public static final int material_clock_period_pm_button = R.id.material_clock_period_pm_button;
	public static final int material_clock_period_toggle = R.id.material_clock_period_toggle;
	/**
	 * material_hour_text_input precedes material_hour_tv because text and tv split at 'e' versus
	 * 'v'; the minute pair below repeats that pattern.
	 */
	public static final int material_hour_text_input = R.id.material_hour_text_input;
	public static final int material_hour_tv = R.id.material_hour_tv;
	public static final int material_label = R.id.material_label;
	public static final int material_minute_text_input = R.id.material_minute_text_input;
	public static final int material_minute_tv = R.id.material_minute_tv;
	/**
	 * material_textinput_timepicker precedes the material_timepicker_ fields because te sorts
	 * below ti.
	 */
	public static final int material_textinput_timepicker = R.id.material_textinput_timepicker;
	public static final int material_timepicker_cancel_button = R.id.material_timepicker_cancel_button;
	public static final int material_timepicker_container = R.id.material_timepicker_container;
	public static final int material_timepicker_mode_button = R.id.material_timepicker_mode_button;
	public static final int material_timepicker_ok_button = R.id.material_timepicker_ok_button;
	public static final int material_timepicker_view = R.id.material_timepicker_view;
	public static final int material_value_index = R.id.material_value_index;
	public static final int matrix = R.id.matrix;
	/**
	 * The eleven mcsdk_iam_ fields order on the suffix after the shared prefix. button_barrier
	 * precedes buttons because '_' sorts below 's', and container precedes content_barrier on 'a'
	 * versus 'e'.
	 */
	public static final int mcsdk_iam_body = R.id.mcsdk_iam_body;
	public static final int mcsdk_iam_button_barrier = R.id.mcsdk_iam_button_barrier;
	public static final int mcsdk_iam_buttons = R.id.mcsdk_iam_buttons;
	public static final int mcsdk_iam_close = R.id.mcsdk_iam_close;
	public static final int mcsdk_iam_container = R.id.mcsdk_iam_container;
	public static final int mcsdk_iam_content_barrier = R.id.mcsdk_iam_content_barrier;
	public static final int mcsdk_iam_media = R.id.mcsdk_iam_media;
	public static final int mcsdk_iam_media_group = R.id.mcsdk_iam_media_group;
	public static final int mcsdk_iam_parent = R.id.mcsdk_iam_parent;
	public static final int mcsdk_iam_space = R.id.mcsdk_iam_space;
	public static final int mcsdk_iam_title = R.id.mcsdk_iam_title;
	/**
	 * media_actions follows the mcsdk_iam_ run because mc and me split at 'c' versus 'e'.
	 */
	public static final int media_actions = R.id.media_actions;
	public static final int menu_button = R.id.menu_button;
	public static final int menu_root = R.id.menu_root;
	/**
	 * message and its five message_ extensions come together because message is their prefix; the
	 * extensions order body, content, icon, text, title.
	 */
	public static final int message = R.id.message;
	public static final int message_body = R.id.message_body;
	public static final int message_content = R.id.message_content;
	public static final int message_icon = R.id.message_icon;
	public static final int message_text = R.id.message_text;
	public static final int message_title = R.id.message_title;
	public static final int mgm_banner_title = R.id.mgm_banner_title;
	public static final int mgm_ilustration = R.id.mgm_ilustration;
	public static final int mgm_more_about = R.id.mgm_more_about;
	public static final int middle = R.id.middle;
	public static final int mini = R.id.mini;
	public static final int modal_content_root = R.id.modal_content_root;
	public static final int modal_root = R.id.modal_root;
	/**
	 * The six month_ fields order grid, navigation_bar, navigation_fragment_toggle,
	 * navigation_next, navigation_previous, title.
	 */
	public static final int month_grid = R.id.month_grid;
	public static final int month_navigation_bar = R.id.month_navigation_bar;
	public static final int month_navigation_fragment_toggle = R.id.month_navigation_fragment_toggle;
	public static final int month_navigation_next = R.id.month_navigation_next;
	public static final int month_navigation_previous = R.id.month_navigation_previous;
	public static final int month_title = R.id.month_title;
	public static final int motion_base = R.id.motion_base;
	/**
	 * In the mtrl_ run, mtrl_calendar_day_selector_frame precedes mtrl_calendar_days_of_week
	 * because '_' sorts below 's', and mtrl_calendar_ precedes mtrl_card_ because cal precedes
	 * car.
	 */
	public static final int mtrl_anchor_parent = R.id.mtrl_anchor_parent;
	public static final int mtrl_calendar_day_selector_frame = R.id.mtrl_calendar_day_selector_frame;
	public static final int mtrl_calendar_days_of_week = R.id.mtrl_calendar_days_of_week;
	public static final int mtrl_calendar_frame = R.id.mtrl_calendar_frame;
	public static final int mtrl_calendar_main_pane = R.id.mtrl_calendar_main_pane;
	public static final int mtrl_calendar_months = R.id.mtrl_calendar_months;
	public static final int mtrl_calendar_selection_frame = R.id.mtrl_calendar_selection_frame;
	public static final int mtrl_calendar_text_input_frame = R.id.mtrl_calendar_text_input_frame;
	public static final int mtrl_calendar_year_selector_frame = R.id.mtrl_calendar_year_selector_frame;
	public static final int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;
	public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
	public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
	public static final int mtrl_motion_snapshot_view = R.id.mtrl_motion_snapshot_view;
	public static final int mtrl_picker_fullscreen = R.id.mtrl_picker_fullscreen;
	/**
	 * mtrl_picker_header precedes its three extensions, which order selection_text,
	 * title_and_selection, toggle.
	 */
	public static final int mtrl_picker_header = R.id.mtrl_picker_header;
	public static final int mtrl_picker_header_selection_text = R.id.mtrl_picker_header_selection_text;
	public static final int mtrl_picker_header_title_and_selection = R.id.mtrl_picker_header_title_and_selection;
	public static final int mtrl_picker_header_toggle = R.id.mtrl_picker_header_toggle;
	public static final int mtrl_picker_text_input_date = R.id.mtrl_picker_text_input_date;
	public static final int mtrl_picker_text_input_range_end = R.id.mtrl_picker_text_input_range_end;
	public static final int mtrl_picker_text_input_range_start = R.id.mtrl_picker_text_input_range_start;
	public static final int mtrl_picker_title_text = R.id.mtrl_picker_title_text;
	public static final int mtrl_view_tag_bottom_padding = R.id.mtrl_view_tag_bottom_padding;
	public static final int multiply = R.id.multiply;
	/**
	 * The six navigation_bar_item_ fields precede navigation_header_container because bar and
	 * header split at 'b' versus 'h'.
	 */
	public static final int navigation_bar_item_active_indicator_view = R.id.navigation_bar_item_active_indicator_view;
	public static final int navigation_bar_item_icon_container = R.id.navigation_bar_item_icon_container;
	public static final int navigation_bar_item_icon_view = R.id.navigation_bar_item_icon_view;
	public static final int navigation_bar_item_labels_group = R.id.navigation_bar_item_labels_group;
	public static final int navigation_bar_item_large_label_view = R.id.navigation_bar_item_large_label_view;
	public static final int navigation_bar_item_small_label_view = R.id.navigation_bar_item_small_label_view;
	public static final int navigation_header_container = R.id.navigation_header_container;
	/**
	 * neverCompleteToEnd and neverCompleteToStart precede never_display because 'C' sorts below
	 * '_'. All three copy R.id and have no tie in code to the literal NEVER.
	 */
	public static final int neverCompleteToEnd = R.id.neverCompleteToEnd;
	public static final int neverCompleteToStart = R.id.neverCompleteToStart;
	public static final int never_display = R.id.never_display;
	/**
	 * noState precedes none because at the third character 'S' (0x53) sorts below 'n' (0x6E).
	 */
	public static final int noState = R.id.noState;
	public static final int none = R.id.none;
	public static final int normal = R.id.normal;
	public static final int north = R.id.north;
	/**
	 * The thirty notification_ fields stay contiguous and end before notifications_tile because
	 * '_' sorts below 's'. Inside the run, prod_image precedes progress on 'd' versus 'g'.
	 */
	public static final int notification_alert = R.id.notification_alert;
	public static final int notification_background = R.id.notification_background;
	public static final int notification_center_message_content = R.id.notification_center_message_content;
	public static final int notification_center_tablayout = R.id.notification_center_tablayout;
	public static final int notification_center_viewpager = R.id.notification_center_viewpager;
	public static final int notification_date = R.id.notification_date;
	public static final int notification_date_photo = R.id.notification_date_photo;
	public static final int notification_image_content = R.id.notification_image_content;
	public static final int notification_item = R.id.notification_item;
	public static final int notification_loading_image = R.id.notification_loading_image;
	public static final int notification_loading_text = R.id.notification_loading_text;
	public static final int notification_main_column = R.id.notification_main_column;
	public static final int notification_main_column_container = R.id.notification_main_column_container;
	public static final int notification_option_description = R.id.notification_option_description;
	public static final int notification_option_label = R.id.notification_option_label;
	public static final int notification_option_switch = R.id.notification_option_switch;
	/**
	 * The four option_warning_ entries order dialog_back, dialog_disable_notifications,
	 * dialog_text and then text, since dialog sorts below text.
	 */
	public static final int notification_option_warning_dialog_back = R.id.notification_option_warning_dialog_back;
	public static final int notification_option_warning_dialog_disable_notifications = R.id.notification_option_warning_dialog_disable_notifications;
	public static final int notification_option_warning_dialog_text = R.id.notification_option_warning_dialog_text;
	public static final int notification_option_warning_text = R.id.notification_option_warning_text;
	public static final int notification_parent = R.id.notification_parent;
	public static final int notification_prod_image = R.id.notification_prod_image;
	public static final int notification_progress = R.id.notification_progress;
	/**
	 * The five notification_settings_ fields order on their suffixes; warning_card and the entry
	 * after it both start with w and split at 'a' versus 'h'.
	 */
	public static final int notification_settings_app = R.id.notification_settings_app;
	public static final int notification_settings_credit_offer = R.id.notification_settings_credit_offer;
	public static final int notification_settings_email = R.id.notification_settings_email;
	public static final int notification_settings_warning_card = R.id.notification_settings_warning_card;
	public static final int notification_settings_whatsapp = R.id.notification_settings_whatsapp;
	public static final int notification_status = R.id.notification_status;
	public static final int notification_title = R.id.notification_title;
	public static final int notifications_tile = R.id.notifications_tile;
	public static final int off = R.id.off;
	public static final int on = R.id.on;
	public static final int open_graph = R.id.open_graph;
	public static final int outline = R.id.outline;
	public static final int outward = R.id.outward;
	public static final int overshoot = R.id.overshoot;
	public static final int packed = R.id.packed;
	public static final int page = R.id.page;
	public static final int panel = R.id.panel;
	public static final int parallax = R.id.parallax;
	/**
	 * parent, parentPanel, parentRelative and parent_matrix order as prefix, then 'P', 'R' and '_'
	 * by code; parent_matrix comes last because '_' (0x5F) exceeds both capitals.
	 */
	public static final int parent = R.id.parent;
	public static final int parentPanel = R.id.parentPanel;
	public static final int parentRelative = R.id.parentRelative;
	public static final int parent_matrix = R.id.parent_matrix;
	/**
	 * password_toggle precedes path because pas and pat split at 's' versus 't'; pathRelative then
	 * follows path as its extension.
	 */
	public static final int password_toggle = R.id.password_toggle;
	public static final int path = R.id.path;
	public static final int pathRelative = R.id.pathRelative;
	public static final int percent = R.id.percent;
	public static final int pin = R.id.pin;
	public static final int play_pause_button = R.id.play_pause_button;
	public static final int popup_layout = R.id.popup_layout;
	/**
	 * position precedes postLayout because posi and post split at 'i' versus 't'.
	 */
	public static final int position = R.id.position;
	public static final int postLayout = R.id.postLayout;
	public static final int pressed = R.id.pressed;
	public static final int primary_button = R.id.primary_button;
	public static final int product_editorial_tags_chip = R.id.product_editorial_tags_chip;
	public static final int product_offer_zoom_cashback_info_type = R.id.product_offer_zoom_cashback_info_type;
	/**
	 * progress, progressBar1, progress_bar, progress_circular and progress_horizontal order as
	 * prefix, then 'B', then '_'. progressBar1 and progress_bar are different fields despite the
	 * similar names.
	 */
	public static final int progress = R.id.progress;
	public static final int progressBar1 = R.id.progressBar1;
	public static final int progress_bar = R.id.progress_bar;
	public static final int progress_circular = R.id.progress_circular;
	public static final int progress_horizontal = R.id.progress_horizontal;
	/**
	 * The pros_and_cons_ entries precede pros_cons_ and pros_text_ because after pros_ the letters
	 * a, c and t rise in that order.
	 */
	public static final int pros_and_cons_close = R.id.pros_and_cons_close;
	public static final int pros_and_cons_conpare = R.id.pros_and_cons_conpare;
	public static final int pros_and_cons_dialog_summary = R.id.pros_and_cons_dialog_summary;
	public static final int pros_and_cons_item_icon = R.id.pros_and_cons_item_icon;
	public static final int pros_and_cons_item_text = R.id.pros_and_cons_item_text;
	public static final int pros_and_cons_see_full = R.id.pros_and_cons_see_full;
	public static final int pros_cons_youtube_player_view = R.id.pros_cons_youtube_player_view;
	public static final int pros_text_dialog = R.id.pros_text_dialog;
	public static final int pros_title_dialog = R.id.pros_title_dialog;
	public static final int push_image = R.id.push_image;
	public static final int quote_content = R.id.quote_content;
	public static final int quote_text = R.id.quote_text;
	public static final int radio = R.id.radio;
	/**
	 * The fifteen rating_ fields order on their suffixes; dislike precedes dismiss on 'l' versus
	 * 'm', and both precede do_not_disturb because 'i' sorts below 'o'.
	 */
	public static final int rating_close = R.id.rating_close;
	public static final int rating_content = R.id.rating_content;
	public static final int rating_dislike = R.id.rating_dislike;
	public static final int rating_dismiss = R.id.rating_dismiss;
	public static final int rating_do_not_disturb = R.id.rating_do_not_disturb;
	public static final int rating_feedback_msg = R.id.rating_feedback_msg;
	public static final int rating_feedback_title = R.id.rating_feedback_title;
	public static final int rating_header = R.id.rating_header;
	public static final int rating_like = R.id.rating_like;
	public static final int rating_message_max_count = R.id.rating_message_max_count;
	public static final int rating_not_sure = R.id.rating_not_sure;
	public static final int rating_open_store = R.id.rating_open_store;
	public static final int rating_review_input = R.id.rating_review_input;
	public static final int rating_send_review = R.id.rating_send_review;
	public static final int rating_store_name = R.id.rating_store_name;
	/**
	 * recommend_ precedes rectangles because reco and rect split at 'o' versus 't', and rectangles
	 * precedes recycler_view on 't' versus 'y'.
	 */
	public static final int recommend_load_animation = R.id.recommend_load_animation;
	public static final int recommend_view_icon_content = R.id.recommend_view_icon_content;
	public static final int recommend_view_text = R.id.recommend_view_text;
	public static final int rectangles = R.id.rectangles;
	public static final int recycler_view = R.id.recycler_view;
	public static final int restart = R.id.restart;
	public static final int reverse = R.id.reverse;
	public static final int reverseSawtooth = R.id.reverseSawtooth;
	/**
	 * right, rightToLeft, right_icon and right_side again place the camel-case extension ahead of
	 * the underscore ones, with icon before side.
	 */
	public static final int right = R.id.right;
	public static final int rightToLeft = R.id.rightToLeft;
	public static final int right_icon = R.id.right_icon;
	public static final int right_side = R.id.right_side;
	public static final int rl_image_pan = R.id.rl_image_pan;
	public static final int rounded = R.id.rounded;
	public static final int row_index_key = R.id.row_index_key;
	/**
	 * save_non_transition_alpha precedes save_overlay_view on 'n' versus 'o', and both precede
	 * sawtooth because sav sorts below saw.
	 */
	public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
	public static final int save_overlay_view = R.id.save_overlay_view;
	public static final int sawtooth = R.id.sawtooth;
	public static final int scale = R.id.scale;
	public static final int score_bg = R.id.score_bg;
	public static final int score_value = R.id.score_value;
	public static final int screen = R.id.screen;
	/**
	 * scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable order by the character
	 * after scroll: 'I', 'V' and then lower-case 'a', which sorts above every capital.
	 */
	public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
	public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
	public static final int scrollView = R.id.scrollView;
	public static final int scrollable = R.id.scrollable;
	/**
	 * seal precedes its five extensions; seal_background precedes seal_bg because after seal_b the
	 * letter 'a' sorts below 'g'.
	 */
	public static final int seal = R.id.seal;
	public static final int seal_background = R.id.seal_background;
	public static final int seal_bg = R.id.seal_bg;
	public static final int seal_cashback_value_text = R.id.seal_cashback_value_text;
	public static final int seal_freight_value_text = R.id.seal_freight_value_text;
	public static final int seal_text = R.id.seal_text;
	/**
	 * The search_ run holds 29 fields; search_bar precedes search_bar_text_view as its prefix, and
	 * both precede search_button because ba sorts below bu.
	 */
	public static final int search_badge = R.id.search_badge;
	public static final int search_bar = R.id.search_bar;
	public static final int search_bar_text_view = R.id.search_bar_text_view;
	public static final int search_button = R.id.search_button;
	public static final int search_close_btn = R.id.search_close_btn;
	public static final int search_edit_frame = R.id.search_edit_frame;
	public static final int search_go_btn = R.id.search_go_btn;
	public static final int search_mag_icon = R.id.search_mag_icon;
	public static final int search_plate = R.id.search_plate;
	/**
	 * search_result_info_see_low_or_high precedes its two extensions, which order _content then
	 * _inicial; the see_pros pair follows because low sorts below pros.
	 */
	public static final int search_result_info_see_low_or_high = R.id.search_result_info_see_low_or_high;
	public static final int search_result_info_see_low_or_high_content = R.id.search_result_info_see_low_or_high_content;
	public static final int search_result_info_see_low_or_high_inicial = R.id.search_result_info_see_low_or_high_inicial;
	public static final int search_result_info_see_pros = R.id.search_result_info_see_pros;
	public static final int search_result_info_see_pros_content = R.id.search_result_info_see_pros_content;
	public static final int search_src_text = R.id.search_src_text;
	/**
	 * The thirteen search_view_ fields sit between search_src_text and search_voice_btn because vi
	 * sorts above sr and below vo.
	 */
	public static final int search_view_background = R.id.search_view_background;
	public static final int search_view_clear_button = R.id.search_view_clear_button;
	public static final int search_view_content_container = R.id.search_view_content_container;
	public static final int search_view_divider = R.id.search_view_divider;
	public static final int search_view_dummy_toolbar = R.id.search_view_dummy_toolbar;
	public static final int search_view_edit_text = R.id.search_view_edit_text;
	public static final int search_view_header_container = R.id.search_view_header_container;
	public static final int search_view_root = R.id.search_view_root;
	public static final int search_view_scrim = R.id.search_view_scrim;
	public static final int search_view_search_prefix = R.id.search_view_search_prefix;
	public static final int search_view_status_bar_spacer = R.id.search_view_status_bar_spacer;
	public static final int search_view_toolbar = R.id.search_view_toolbar;
	public static final int search_view_toolbar_container = R.id.search_view_toolbar_container;
	public static final int search_voice_btn = R.id.search_voice_btn;
	public static final int secondary_button = R.id.secondary_button;
	/**
	 * security_freeze_text follows secondary_button because seco and secu split at 'o' versus 'u'.
	 */
	public static final int security_freeze_text = R.id.security_freeze_text;
	public static final int see_favorites = R.id.see_favorites;
	/**
	 * select_dialog_listview precedes selected because select_ and selecte split at '_' (0x5F)
	 * versus 'e' (0x65), and selected precedes selection_type on 'e' versus 'i'. This lower-case
	 * selected copies R.id.selected and is not the SELECTED literal.
	 */
	public static final int select_dialog_listview = R.id.select_dialog_listview;
	public static final int selected = R.id.selected;
	public static final int selection_type = R.id.selection_type;
	/**
	 * The two settings_logout_dialog_ buttons precede settings_warning_dialog_button_cancel
	 * because logout sorts below warning.
	 */
	public static final int settings_logout_dialog_button_cancel = R.id.settings_logout_dialog_button_cancel;
	public static final int settings_logout_dialog_button_confirm = R.id.settings_logout_dialog_button_confirm;
	public static final int settings_warning_dialog_button_cancel = R.id.settings_warning_dialog_button_cancel;
	/**
	 * sharedValueSet precedes sharedValueUnset on 'S' versus 'U'.
	 */
	public static final int sharedValueSet = R.id.sharedValueSet;
	public static final int sharedValueUnset = R.id.sharedValueUnset;
	public static final int shortcut = R.id.shortcut;
	public static final int sin = R.id.sin;
	public static final int skipped = R.id.skipped;
	public static final int slide = R.id.slide;
	/**
	 * small copies R.id.small and stands apart from the SMALL literal; only letter case separates
	 * the two names, which Java treats as different identifiers.
	 */
	public static final int small = R.id.small;
	public static final int snackbar_action = R.id.snackbar_action;
	public static final int snackbar_text = R.id.snackbar_text;
	public static final int software = R.id.software;
	public static final int sorter_impl = R.id.sorter_impl;
	public static final int south = R.id.south;
	public static final int spacer = R.id.spacer;
	public static final int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;
	public static final int spline = R.id.spline;
	/**
	 * spline precedes split_action_bar because splin and split differ at 'n' versus 't'.
	 */
	public static final int split_action_bar = R.id.split_action_bar;
	public static final int sponsored_offer_name = R.id.sponsored_offer_name;
	public static final int sponsored_offer_price = R.id.sponsored_offer_price;
	public static final int sponsored_product_img = R.id.sponsored_product_img;
	public static final int sponsored_see_details = R.id.sponsored_see_details;
	/**
	 * spread precedes spread_inside as its prefix, and both precede spring because spre sorts
	 * below spri.
	 */
	public static final int spread = R.id.spread;
	public static final int spread_inside = R.id.spread_inside;
	public static final int spring = R.id.spring;
	public static final int square = R.id.square;
	/**
	 * src_atop, src_in and src_over order on the letter after src_: a, i, o.
	 */
	public static final int src_atop = R.id.src_atop;
	public static final int src_in = R.id.src_in;
	public static final int src_over = R.id.src_over;
	public static final int standard = R.id.standard;
	/**
	 * start and its three camel-case extensions order Horizontal, ToEnd, Vertical by their
	 * capitals; staticLayout follows because star and stat split at 'r' versus 't'.
	 */
	public static final int start = R.id.start;
	public static final int startHorizontal = R.id.startHorizontal;
	public static final int startToEnd = R.id.startToEnd;
	public static final int startVertical = R.id.startVertical;
	public static final int staticLayout = R.id.staticLayout;
	public static final int staticPostLayout = R.id.staticPostLayout;
	public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
	public static final int stop = R.id.stop;
	public static final int stretch = R.id.stretch;
	/**
	 * submenuarrow precedes submit_area because submen and submit split at 'e' versus 'i'.
	 */
	public static final int submenuarrow = R.id.submenuarrow;
	public static final int submit_area = R.id.submit_area;
	public static final int subtitle_alert_price = R.id.subtitle_alert_price;
	/**
	 * tabMode precedes the tag_ fields because tab and tag split at 'b' versus 'g'.
	 */
	public static final int tabMode = R.id.tabMode;
	/**
	 * The fifteen tag_ fields order on their suffixes. tag_on_apply_window_listener precedes the
	 * two tag_on_receive_ entries on 'a' versus 'r', and tag_unhandled_key_event_manager precedes
	 * tag_unhandled_key_listeners on 'e' versus 'l'.
	 */
	public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
	public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
	public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
	public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
	public static final int tag_content = R.id.tag_content;
	public static final int tag_item_text = R.id.tag_item_text;
	public static final int tag_on_apply_window_listener = R.id.tag_on_apply_window_listener;
	public static final int tag_on_receive_content_listener = R.id.tag_on_receive_content_listener;
	public static final int tag_on_receive_content_mime_types = R.id.tag_on_receive_content_mime_types;
	public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
	public static final int tag_state_description = R.id.tag_state_description;
	public static final int tag_transition_group = R.id.tag_transition_group;
	public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
	public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
	public static final int tag_window_insets_animation_callback = R.id.tag_window_insets_animation_callback;
	/**
	 * The tags_view_ fields follow every tag_ field because after tag the '_' sorts below 's'.
	 */
	public static final int tags_view_scroll = R.id.tags_view_scroll;
	public static final int tags_view_scroll_container = R.id.tags_view_scroll_container;
	public static final int tags_view_title = R.id.tags_view_title;
	/**
	 * text, text2, textSpacerNoButtons, textView1, text_input_end_icon and textinput_counter show
	 * the full character order after a shared stem: end of name, the digit '2', capital 'S',
	 * capital 'V', '_' and finally lower-case 'i'.
	 */
	public static final int text = R.id.text;
	public static final int text2 = R.id.text2;
	public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
	public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
	public static final int textView1 = R.id.textView1;
	/**
	 * text_input_ and textinput_ name separate fields; the underscore form sorts first because '_'
	 * (0x5F) is below 'i' (0x69).
	 */
	public static final int text_input_end_icon = R.id.text_input_end_icon;
	public static final int text_input_error_icon = R.id.text_input_error_icon;
	public static final int text_input_start_icon = R.id.text_input_start_icon;
	public static final int textinput_counter = R.id.textinput_counter;
	public static final int textinput_error = R.id.textinput_error;
	public static final int textinput_helper_text = R.id.textinput_helper_text;
	public static final int textinput_placeholder = R.id.textinput_placeholder;
	public static final int textinput_prefix_text = R.id.textinput_prefix_text;
	public static final int textinput_suffix_text = R.id.textinput_suffix_text;
	public static final int time = R.id.time;
	/**
	 * title, titleDividerNoCustom and title_template place the capital continuation before the
	 * underscore one, as elsewhere in the file.
	 */
	public static final int title = R.id.title;
	public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
	public static final int title_template = R.id.title_template;
	/**
	 * to_agree_btn precedes toolbar because to_ and too split at '_' versus 'o'; the tooltip_
	 * fields follow toolbar on 'b' versus 't'.
	 */
	public static final int to_agree_btn = R.id.to_agree_btn;
	public static final int toolbar = R.id.toolbar;
	public static final int tooltip_arrow = R.id.tooltip_arrow;
	public static final int tooltip_box = R.id.tooltip_box;
	public static final int tooltip_close = R.id.tooltip_close;
	public static final int tooltip_text = R.id.tooltip_text;
	/**
	 * top and topPanel follow the tooltip_ run because tool and top split at 'o' versus 'p'.
	 */
	public static final int top = R.id.top;
	public static final int topPanel = R.id.topPanel;
	public static final int touch_outside = R.id.touch_outside;
	public static final int touch_point_tag_content = R.id.touch_point_tag_content;
	/**
	 * The five transition_ fields order current_scene, layout_save, position,
	 * scene_layoutid_cache, transform.
	 */
	public static final int transition_current_scene = R.id.transition_current_scene;
	public static final int transition_layout_save = R.id.transition_layout_save;
	public static final int transition_position = R.id.transition_position;
	public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
	public static final int transition_transform = R.id.transition_transform;
	public static final int triangle = R.id.triangle;
	/**
	 * The four tv_ fields follow triangle because tr and tv split at 'r' versus 'v';
	 * tv_title_cashback precedes tv_title_cashback_subtitle as its prefix.
	 */
	public static final int tv_feedback_subtitle_toast = R.id.tv_feedback_subtitle_toast;
	public static final int tv_title_cashback = R.id.tv_title_cashback;
	public static final int tv_title_cashback_subtitle = R.id.tv_title_cashback_subtitle;
	public static final int tv_title_loading = R.id.tv_title_loading;
	/**
	 * unavailable, unchecked, uniform, unknown and unlabeled order on the third letter: a, c, i,
	 * k, l.
	 */
	public static final int unavailable = R.id.unavailable;
	public static final int unchecked = R.id.unchecked;
	public static final int uniform = R.id.uniform;
	public static final int unknown = R.id.unknown;
	public static final int unlabeled = R.id.unlabeled;
	public static final int up = R.id.up;
	public static final int user_actions_click_see = R.id.user_actions_click_see;
	public static final int user_email = R.id.user_email;
	public static final int user_pending_banner_pending = R.id.user_pending_banner_pending;
	public static final int vertical_only = R.id.vertical_only;
	public static final int video_title = R.id.video_title;
	/**
	 * view and its six view_ extensions stay together; view_transition precedes the view_tree_
	 * fields because tra and tre split at 'a' versus 'e'.
	 */
	public static final int view = R.id.view;
	public static final int view_offset_helper = R.id.view_offset_helper;
	public static final int view_transition = R.id.view_transition;
	public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
	public static final int view_tree_on_back_pressed_dispatcher_owner = R.id.view_tree_on_back_pressed_dispatcher_owner;
	public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;
	public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
	/**
	 * visible precedes visible_removing_fragment_view_tag as its prefix.
	 */
	public static final int visible = R.id.visible;
	public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;
	public static final int warning_login_enter_again = R.id.warning_login_enter_again;
	/**
	 * webView precedes west because web and wes split at 'b' versus 's'.
	 */
	public static final int webView = R.id.webView;
	public static final int west = R.id.west;
	public static final int whatsapp_price_alert = R.id.whatsapp_price_alert;
	public static final int wide = R.id.wide;
	/**
	 * with_icon precedes withinBounds because with_ and withi split at '_' versus 'i'.
	 */
	public static final int with_icon = R.id.with_icon;
	public static final int withinBounds = R.id.withinBounds;
	/**
	 * wrap, wrap_content and wrap_content_constrained each extend the one before, so each shorter
	 * name sorts first.
	 */
	public static final int wrap = R.id.wrap;
	public static final int wrap_content = R.id.wrap_content;
	public static final int wrap_content_constrained = R.id.wrap_content_constrained;
	/**
	 * x_left and x_right split after x_ at 'l' versus 'r'.
	 */
	public static final int x_left = R.id.x_left;
	public static final int x_right = R.id.x_right;
	public static final int youtube_button = R.id.youtube_button;
	public static final int youtube_player_seekbar = R.id.youtube_player_seekbar;
	/**
	 * The six zoom_error_ fields precede the four zoom_feedback_ fields because error and feedback
	 * split at 'e' versus 'f'; within each group, the centered entries come before the right
	 * entries.
	 */
	public static final int zoom_error_centered = R.id.zoom_error_centered;
	public static final int zoom_error_centered_text = R.id.zoom_error_centered_text;
	public static final int zoom_error_centered_title = R.id.zoom_error_centered_title;
	public static final int zoom_error_dunno_face = R.id.zoom_error_dunno_face;
	public static final int zoom_error_right = R.id.zoom_error_right;
	public static final int zoom_error_right_text = R.id.zoom_error_right_text;
	public static final int zoom_feedback_centered = R.id.zoom_feedback_centered;
	public static final int zoom_feedback_centered_text = R.id.zoom_feedback_centered_text;
	public static final int zoom_feedback_right = R.id.zoom_feedback_right;
	/**
	 * zoom_feedback_right_text is the last field and the highest name in the ordering, so a new
	 * field whose name sorts above it belongs after this line.
	 */
	public static final int zoom_feedback_right_text = R.id.zoom_feedback_right_text;
}
