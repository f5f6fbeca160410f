package app.resources13;

/**
 * Holds view ids as compile-time int constants. Being abstract, the class itself cannot be
 * instantiated, and it only carries static fields. Because every field is a static final int with
 * a literal value, javac copies the number into each class that reads it. Changing a value here
 * therefore reaches other classes only when they are recompiled. Until then they keep the old
 * number and look up a different view or none at all.
 */
public abstract class ViewIds {
	/**
	 * Values rise by exactly one per line, starting at 2131363767 here, and names sort by plain
	 * character code. Adding or removing a name shifts the value of every later field by one.
	 * Example: a new name sorting just after this one would take 2131363768, and material_hour_tv
	 * would move to 2131363769. Any id saved outside this class, or compared as a raw number,
	 * would then no longer match.
	 */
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
	/**
	 * Short generic names such as matrix, middle, mini, multiply, never, none, normal, off, on, or
	 * and other are ordinary int fields like the rest. Each has its own value and none repeats
	 * another. Code that compares ids must use the field, since two names with similar wording
	 * never share a number here.
	 */
	public static final int matrix = 2131363779;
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
	/**
	 * message, message_body and the other message_ fields are separate ids with separate values. A
	 * lookup with message finds only the view tagged with exactly that id, not views whose ids
	 * share the prefix.
	 */
	public static final int message = 2131363796;
	public static final int message_body = 2131363797;
	public static final int message_content = 2131363798;
	public static final int message_icon = 2131363799;
	public static final int message_text = 2131363800;
	public static final int message_title = 2131363801;
	public static final int mgm_banner_title = 2131363802;
	public static final int mgm_copy_btn = 2131363803;
	public static final int mgm_copy_img = 2131363804;
	public static final int mgm_dialog_close_view = 2131363805;
	public static final int mgm_dialog_description_label = 2131363806;
	public static final int mgm_dialog_primary_button = 2131363807;
	public static final int mgm_dialog_primary_button_icon = 2131363808;
	public static final int mgm_dialog_primary_button_label = 2131363809;
	public static final int mgm_dialog_secondary_button = 2131363810;
	public static final int mgm_dialog_title_label = 2131363811;
	public static final int mgm_fragment = 2131363812;
	public static final int mgm_ilustration = 2131363813;
	public static final int mgm_indication_item_details_button = 2131363814;
	public static final int mgm_indication_item_name = 2131363815;
	public static final int mgm_indication_item_status = 2131363816;
	public static final int mgm_indication_item_status_description = 2131363817;
	public static final int mgm_indications_container = 2131363818;
	public static final int mgm_indications_description_label = 2131363819;
	public static final int mgm_indications_empty_view = 2131363820;
	public static final int mgm_indications_empty_view_copy = 2131363821;
	public static final int mgm_indications_empty_view_copy_link_container = 2131363822;
	public static final int mgm_indications_empty_view_description_label = 2131363823;
	public static final int mgm_indications_empty_view_include = 2131363824;
	public static final int mgm_indications_empty_view_share_button = 2131363825;
	public static final int mgm_indications_empty_view_title_label = 2131363826;
	public static final int mgm_indications_empty_view_url = 2131363827;
	public static final int mgm_indications_expand_collapse_button = 2131363828;
	public static final int mgm_indications_footer_image = 2131363829;
	public static final int mgm_indications_footer_rules = 2131363830;
	public static final int mgm_indications_footer_rules_description = 2131363831;
	public static final int mgm_indications_recycler_view = 2131363832;
	public static final int mgm_indications_sorter_view = 2131363833;
	public static final int mgm_more_about = 2131363834;
	public static final int mgm_rules_txt = 2131363835;
	public static final int mgm_see_rules = 2131363836;
	public static final int mgm_settings_subtitle = 2131363837;
	public static final int mgm_settings_title = 2131363838;
	public static final int mgm_share_btn = 2131363839;
	public static final int mgm_share_whatsapp_btn = 2131363840;
	public static final int mgm_subtitle = 2131363841;
	public static final int mgm_tablayout = 2131363842;
	public static final int mgm_title = 2131363843;
	public static final int mgm_toolbar = 2131363844;
	public static final int mgm_toolbar_title = 2131363845;
	public static final int mgm_url = 2131363846;
	public static final int mgm_url_content = 2131363847;
	public static final int mgm_viewpager = 2131363848;
	public static final int middle = 2131363849;
	public static final int mini = 2131363850;
	public static final int modal_content_root = 2131363851;
	public static final int modal_image = 2131363852;
	public static final int modal_root = 2131363853;
	public static final int month_grid = 2131363854;
	public static final int month_navigation_bar = 2131363855;
	public static final int month_navigation_fragment_toggle = 2131363856;
	public static final int month_navigation_next = 2131363857;
	public static final int month_navigation_previous = 2131363858;
	public static final int month_title = 2131363859;
	public static final int motion_base = 2131363860;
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
	public static final int navigation_bar_item_active_indicator_view = 2131363886;
	public static final int navigation_bar_item_icon_container = 2131363887;
	public static final int navigation_bar_item_icon_view = 2131363888;
	public static final int navigation_bar_item_labels_group = 2131363889;
	public static final int navigation_bar_item_large_label_view = 2131363890;
	public static final int navigation_bar_item_small_label_view = 2131363891;
	public static final int navigation_header_container = 2131363892;
	public static final int negative_answer_snackbar = 2131363893;
	public static final int never = 2131363894;
	/**
	 * Sorting is by character code, so an uppercase letter comes before an underscore or a
	 * lowercase letter. That is why neverCompleteToEnd (2131363895) and neverCompleteToStart
	 * (2131363896) come before never_display (2131363897), even though never_display is shorter.
	 */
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
	public static final int new_tab = 2131363909;
	/**
	 * Character-code order also puts noScroll (2131363910) and noState (2131363911) before none
	 * (2131363912). Uppercase S sorts ahead of lowercase n, so reading by alphabet alone puts
	 * these three in the wrong places.
	 */
	public static final int noScroll = 2131363910;
	public static final int noState = 2131363911;
	public static final int none = 2131363912;
	public static final int normal = 2131363913;
	public static final int north = 2131363914;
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
	public static final int notifications_tile = 2131363945;
	/**
	 * number (2131363946) and number_form (2131363947) are unrelated as values beyond being
	 * adjacent. The same goes for other short names placed next to longer ones, such as phone and
	 * phone_title.
	 */
	public static final int number = 2131363946;
	public static final int number_form = 2131363947;
	public static final int occupation = 2131363948;
	public static final int occupation_content = 2131363949;
	public static final int occupation_edit = 2131363950;
	public static final int occupation_form = 2131363951;
	public static final int occupation_label = 2131363952;
	public static final int off = 2131363953;
	public static final int offer = 2131363954;
	public static final int offer_alert_container = 2131363955;
	public static final int offer_dialog_description = 2131363956;
	public static final int offer_dialog_stores_understood = 2131363957;
	public static final int offer_dialog_title = 2131363958;
	public static final int offer_image = 2131363959;
	public static final int offer_img = 2131363960;
	public static final int offer_in_x_stores = 2131363961;
	public static final int offer_info_origin_offer_page = 2131363962;
	public static final int offer_info_origin_prod_page = 2131363963;
	public static final int offer_installment = 2131363964;
	public static final int offer_item_editor_pick = 2131363965;
	public static final int offer_item_image = 2131363966;
	public static final int offer_item_name = 2131363967;
	public static final int offer_item_price = 2131363968;
	public static final int offer_item_price_conditions = 2131363969;
	public static final int offer_item_stamp = 2131363970;
	public static final int offer_item_store_name = 2131363971;
	public static final int offer_lead_btn = 2131363972;
	public static final int offer_list = 2131363973;
	public static final int offer_name = 2131363974;
	public static final int offer_page_cupom_header_image = 2131363975;
	public static final int offer_page_cupom_header_stars = 2131363976;
	public static final int offer_page_cupom_message = 2131363977;
	public static final int offer_page_cupom_title = 2131363978;
	public static final int offer_page_cupom_view = 2131363979;
	public static final int offer_personalization_container = 2131363980;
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
	public static final int onInterceptTouchReturnSwipe = 2131363997;
	public static final int onboarding_animation = 2131363998;
	public static final int onboarding_footer = 2131363999;
	public static final int onboarding_img = 2131364000;
	public static final int onboarding_pages_dots = 2131364001;
	public static final int onboarding_subtitle = 2131364002;
	public static final int onboarding_title = 2131364003;
	public static final int onboardingv2_close = 2131364004;
	public static final int onboardingv2_login_btn = 2131364005;
	public static final int onboardingv2_new_here_btn = 2131364006;
	public static final int onboardingv2_view_page = 2131364007;
	public static final int open_account = 2131364008;
	public static final int open_activity_button = 2131364009;
	public static final int open_graph = 2131364010;
	public static final int open_in = 2131364011;
	public static final int option_circle = 2131364012;
	public static final int option_text = 2131364013;
	public static final int options_content = 2131364014;
	public static final int or = 2131364015;
	public static final int order_container = 2131364016;
	public static final int order_filter_selected_text = 2131364017;
	public static final int order_filter_selected_text_best_deals = 2131364018;
	public static final int order_search_filter_arrow = 2131364019;
	public static final int order_search_filter_arrow_best_deals = 2131364020;
	public static final int order_status_canceled_subtitle = 2131364021;
	public static final int order_status_frame = 2131364022;
	public static final int order_status_icon = 2131364023;
	public static final int order_status_icon_container = 2131364024;
	public static final int order_status_subtitle = 2131364025;
	public static final int order_status_title = 2131364026;
	public static final int order_status_title_active = 2131364027;
	public static final int order_status_title_inactive = 2131364028;
	public static final int orders_cashback_warning = 2131364029;
	public static final int orders_empty_view_open_wallet = 2131364030;
	public static final int orders_empty_view_text = 2131364031;
	public static final int orders_purpose = 2131364032;
	public static final int orders_purpose_btn = 2131364033;
	public static final int orders_purpose_image = 2131364034;
	public static final int orders_purpose_text = 2131364035;
	public static final int other = 2131364036;
	public static final int outline = 2131364037;
	public static final int outward = 2131364038;
	public static final int overshoot = 2131364039;
	public static final int overview_content = 2131364040;
	public static final int packed = 2131364041;
	public static final int page = 2131364042;
	public static final int pan_account = 2131364043;
	public static final int pan_account_content = 2131364044;
	public static final int pan_account_content_info = 2131364045;
	public static final int pan_banner_account_cta = 2131364046;
	public static final int pan_banner_rules_cta = 2131364047;
	public static final int pan_banner_subtitle = 2131364048;
	public static final int pan_banner_title = 2131364049;
	public static final int pan_card = 2131364050;
	public static final int pan_credit_header_title = 2131364051;
	public static final int pan_credit_offer_banner_text = 2131364052;
	public static final int pan_credit_offer_btn = 2131364053;
	public static final int pan_credit_offer_card = 2131364054;
	public static final int pan_credit_offer_card_header = 2131364055;
	public static final int pan_credit_offer_long_banner = 2131364056;
	public static final int pan_icon = 2131364057;
	public static final int pan_ilustration = 2131364058;
	public static final int panel = 2131364059;
	public static final int parallax = 2131364060;
	public static final int parcelex_content = 2131364061;
	public static final int parcelex_link = 2131364062;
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
	public static final int pay_installment_btn = 2131364074;
	public static final int payment_card_conditions_dialog_separator = 2131364075;
	public static final int payment_card_types_content = 2131364076;
	public static final int payment_condition = 2131364077;
	/**
	 * The line_one, line_three and line_two groups follow spelling, not the count in their names.
	 * The three line_three ids (2131364081 to 2131364083) are lower than the three line_two ids
	 * (2131364084 to 2131364086). Code that picks the nth line by comparing or offsetting these
	 * values would get the second and third lines swapped.
	 */
	public static final int payment_condition_line_one = 2131364078;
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
	public static final int payment_description_dialog_line_one = 2131364089;
	public static final int payment_description_dialog_line_two = 2131364090;
	public static final int payment_dialog_card_conditions = 2131364091;
	public static final int payment_dialog_close = 2131364092;
	public static final int payment_dialog_content = 2131364093;
	public static final int payment_img = 2131364094;
	public static final int payment_list_view = 2131364095;
	public static final int pdfView = 2131364096;
	public static final int pdp_toolbar_extension = 2131364097;
	public static final int peekHeight = 2131364098;
	public static final int percent = 2131364099;
	public static final int phone = 2131364100;
	public static final int phone_sms_validation_content = 2131364101;
	public static final int phone_title = 2131364102;
	/**
	 * The six code fields hold six consecutive values, 2131364103 to 2131364108, so code_1 plus 5
	 * equals code_6. Code that steps through them by adding one, or finds a digit position by
	 * subtracting code_1, works only while no other name sorts between them. A name such as
	 * phone_validation_code_10 would sort right after code_1 and break that run.
	 */
	public static final int phone_validation_code_1 = 2131364103;
	public static final int phone_validation_code_2 = 2131364104;
	public static final int phone_validation_code_3 = 2131364105;
	public static final int phone_validation_code_4 = 2131364106;
	public static final int phone_validation_code_5 = 2131364107;
	public static final int phone_validation_code_6 = 2131364108;
	public static final int phone_validation_error = 2131364109;
	public static final int pill_img = 2131364110;
	public static final int pill_label = 2131364111;
	public static final int pin = 2131364112;
	public static final int pip_video_controller = 2131364113;
	public static final int pip_video_player = 2131364114;
	public static final int pix_key_cpf = 2131364115;
	/**
	 * The five pix_type content ids follow spelling (cnpj, cpf, email, phone, random), with values
	 * 2131364116 to 2131364120. Their order among the values says nothing about any order the
	 * screens use.
	 */
	public static final int pix_type_cnpj_content = 2131364116;
	public static final int pix_type_cpf_content = 2131364117;
	public static final int pix_type_email_content = 2131364118;
	public static final int pix_type_phone_content = 2131364119;
	public static final int pix_type_random_content = 2131364120;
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
	public static final int price_reached = 2131364146;
	public static final int price_reached_container = 2131364147;
	public static final int price_reached_img = 2131364148;
	public static final int price_suggestion = 2131364149;
	public static final int price_suggestion_constraint = 2131364150;
	public static final int price_unavailable = 2131364151;
	public static final int price_until_label = 2131364152;
	public static final int primary_button = 2131364153;
	/**
	 * prod_ProdImage sorts first among the prod_ names because uppercase P comes before every
	 * lowercase letter. That gives it 2131364154, below prod_favorite_content at 2131364155.
	 */
	public static final int prod_ProdImage = 2131364154;
	public static final int prod_favorite_content = 2131364155;
	public static final int prod_favorite_icon = 2131364156;
	public static final int prod_freight_banner = 2131364157;
	public static final int prod_group_action = 2131364158;
	public static final int prod_group_subtitle = 2131364159;
	public static final int prod_group_title = 2131364160;
	public static final int prod_img = 2131364161;
	public static final int prod_menu_content = 2131364162;
	public static final int prod_menu_label = 2131364163;
	public static final int prod_menu_selected = 2131364164;
	public static final int prod_microcontent_banner = 2131364165;
	public static final int prod_overview_banner_desc = 2131364166;
	public static final int prod_overview_banner_title = 2131364167;
	public static final int prod_overview_banner_title_img = 2131364168;
	public static final int prod_percent = 2131364169;
	public static final int prod_star_container_ref = 2131364170;
	public static final int prod_tab_expert_article_container = 2131364171;
	/**
	 * Last value in this run. From 2131363767 to 2131364172 there are 406 consecutive values, one
	 * per field, with no gaps and no repeats. Every value stays well inside the positive int
	 * range, so none of them can be confused with a negative sentinel.
	 */
	public static final int prod_tab_expert_article_progress = 2131364172;
}
