package app.resources13;

// Static view identifier constants, some given fixed values and some assigned in the static initializer.
public abstract class ViewIds
{
    /**
     * This field and the others declared without a value are blank finals that the static
     * initializer assigns exactly once. That makes them not compile-time constants. Callers read
     * them at run time instead of having them inlined, and none of them can be used as a switch
     * case label. Leaving one unassigned, or assigning it twice, is a compile error.
     */
    public static final int activity_algolia_categories_progressBar;
    public static final int activity_algolia_categories_recycler_view;
    public static final int activity_algolia_categories_toolbar;
    public static final int algolia_categories_error_view;
    public static final int algolia_category_name;
    public static final int coupons_toolbar;
    public static final int created_alerts_recycler_view;
    public static final int feed_card_loading;
    public static final int feed_card_recyclerview;
    public static final int feed_loading_content;
    public static final int image_pan_alert;
    public static final int progressBar1;
    public static final int tab_user_balloon;
    public static final int toolbar;
    /**
     * From here to the last field, values rise by exactly one per declaration, from 2131364999 to
     * 2131365332. That is 334 fields for 334 values, with no gaps or repeats. Fields given a
     * literal are compile-time constants and get inlined into classes that use them. Changing a
     * literal without recompiling those classes leaves them holding the old number.
     */
    public static final int updateIllustration = 2131364999;
    public static final int updateTitle = 2131365000;
    public static final int update_pending_continue_btn = 2131365001;
    public static final int update_pending_privacy_link = 2131365002;
    public static final int update_register = 2131365003;
    public static final int update_sucess_close_btn = 2131365004;
    public static final int useLogo = 2131365005;
    public static final int user_account_cpf = 2131365006;
    public static final int user_account_email = 2131365007;
    public static final int user_account_item_edit_icon = 2131365008;
    public static final int user_account_item_subtitle = 2131365009;
    public static final int user_account_item_title = 2131365010;
    public static final int user_account_name = 2131365011;
    public static final int user_account_phone = 2131365012;
    public static final int user_actions_click_see = 2131365013;
    public static final int user_address_form = 2131365014;
    /**
     * Through user_alerts_fragment_reached_alerts_title, these blank finals fill the run's slots.
     * Their values are 2131365015 through 2131365038, with 2131365026 left to the one literal
     * between them. Each value must stay one above the field declared before it for the run to
     * remain contiguous.
     */
    public static final int user_alert_item_adjust_alert;
    public static final int user_alert_item_alert_price;
    public static final int user_alert_item_delete;
    public static final int user_alert_item_disabled_notification_banner;
    public static final int user_alert_item_disabled_notification_banner_text;
    public static final int user_alert_item_image;
    public static final int user_alert_item_notification_switch;
    public static final int user_alert_item_percent_variation;
    public static final int user_alert_item_percent_variation_complement;
    public static final int user_alert_item_percent_variation_container;
    public static final int user_alert_item_price;
    /**
     * This is the only literal among the user_alert_item fields. It takes 2131365026, which falls
     * between user_alert_item_price at 2131365025 and user_alert_item_product_info_content at
     * 2131365027. Both of those are set in the static block.
     */
    public static final int user_alert_item_price_content = 2131365026;
    public static final int user_alert_item_product_info_content;
    public static final int user_alert_item_product_name;
    public static final int user_alert_item_product_unavailable;
    public static final int user_alert_item_reached_alert_banner;
    public static final int user_alert_item_status_banner;
    public static final int user_alert_item_tooltip;
    public static final int user_alert_item_tooltip_icon;
    public static final int user_alerts_fragment_alerts_title;
    public static final int user_alerts_fragment_container;
    public static final int user_alerts_fragment_loader;
    public static final int user_alerts_fragment_reached_alerts_recycler_view;
    public static final int user_alerts_fragment_reached_alerts_title;
    /**
     * The literal run resumes at 2131365039, one past user_alerts_fragment_reached_alerts_title at
     * 2131365038. This confirms that the static-block values close the gap exactly.
     */
    public static final int user_alerts_progressBar = 2131365039;
    public static final int user_data_gender_spinner = 2131365040;
    public static final int user_data_progress = 2131365041;
    public static final int user_email = 2131365042;
    public static final int user_order_back = 2131365043;
    public static final int user_order_container = 2131365044;
    public static final int user_order_datail_product_pic = 2131365045;
    public static final int user_order_detail_canceled = 2131365046;
    public static final int user_order_detail_details_address = 2131365047;
    public static final int user_order_detail_details_generate_invoice = 2131365048;
    public static final int user_order_detail_details_invoice_key = 2131365049;
    public static final int user_order_detail_details_order_date = 2131365050;
    public static final int user_order_detail_details_payment_method = 2131365051;
    public static final int user_order_detail_details_payment_method_detail = 2131365052;
    public static final int user_order_detail_details_product_name = 2131365053;
    public static final int user_order_detail_details_qtd = 2131365054;
    public static final int user_order_detail_details_str_left = 2131365055;
    public static final int user_order_detail_details_str_right = 2131365056;
    public static final int user_order_detail_details_str_underline = 2131365057;
    public static final int user_order_detail_details_user = 2131365058;
    public static final int user_order_detail_status_body = 2131365059;
    public static final int user_order_details_discount = 2131365060;
    public static final int user_order_details_download_billet = 2131365061;
    public static final int user_order_details_footer_details = 2131365062;
    public static final int user_order_details_footer_doubt = 2131365063;
    public static final int user_order_details_freight = 2131365064;
    public static final int user_order_details_parcels = 2131365065;
    public static final int user_order_details_price = 2131365066;
    public static final int user_order_details_total = 2131365067;
    public static final int user_order_progress = 2131365068;
    public static final int user_order_status_line_four = 2131365069;
    public static final int user_order_status_line_one = 2131365070;
    public static final int user_order_status_line_three = 2131365071;
    public static final int user_order_status_line_two = 2131365072;
    public static final int user_order_status_number = 2131365073;
    public static final int user_order_status_painted_progress_one = 2131365074;
    public static final int user_order_status_painted_progress_three = 2131365075;
    public static final int user_order_status_painted_progress_two = 2131365076;
    public static final int user_order_status_title_line_one = 2131365077;
    public static final int user_order_status_title_line_two = 2131365078;
    public static final int user_orders_empty = 2131365079;
    public static final int user_orders_error_view = 2131365080;
    public static final int user_orders_toolbar = 2131365081;
    public static final int user_pending_banner_pending = 2131365082;
    public static final int user_settings_body = 2131365083;
    public static final int user_state_spinner = 2131365084;
    public static final int validate_code_invisible_input = 2131365085;
    public static final int validation_code_progress = 2131365086;
    public static final int vertical_only = 2131365087;
    /**
     * Assigned 2131365088 in the static block. It sits between vertical_only at 2131365087 and
     * video_carousel_recycler at 2131365089.
     */
    public static final int video_back;
    public static final int video_carousel_recycler = 2131365089;
    public static final int video_carousel_subtitle = 2131365090;
    public static final int video_carousel_title = 2131365091;
    public static final int video_clicked = 2131365092;
    public static final int video_content = 2131365093;
    public static final int video_content_description = 2131365094;
    public static final int video_content_description_container = 2131365095;
    public static final int video_content_description_cover_shadow = 2131365096;
    public static final int video_content_description_divider = 2131365097;
    /**
     * These three take 2131365098 through 2131365100 in the static block. They lie between
     * video_content_description_divider at 2131365097 and video_content_description_table at
     * 2131365101.
     */
    public static final int video_content_description_expand;
    public static final int video_content_description_progress;
    public static final int video_content_description_retry;
    public static final int video_content_description_table = 2131365101;
    public static final int video_content_description_table_text_left = 2131365102;
    public static final int video_content_description_table_text_right = 2131365103;
    public static final int video_media_logo = 2131365104;
    /**
     * Assigned 2131365105 and 2131365106 in the static block, between video_media_logo at
     * 2131365104 and video_placeholder_image at 2131365107.
     */
    public static final int video_media_release_date;
    public static final int video_media_release_title;
    public static final int video_placeholder_image = 2131365107;
    public static final int video_player_close = 2131365108;
    public static final int video_player_fullscreen = 2131365109;
    public static final int video_player_product_content = 2131365110;
    public static final int video_player_product_icon = 2131365111;
    /**
     * These three take 2131365112 through 2131365114 in the static block. The next literal, view,
     * continues at 2131365115.
     */
    public static final int video_product_content;
    public static final int video_product_list;
    public static final int video_title;
    /**
     * view and view2 are separate fields with separate values, 2131365115 and 2131365116. A
     * numeric suffix here does not link them to each other.
     */
    public static final int view = 2131365115;
    public static final int view2 = 2131365116;
    public static final int view_algolia = 2131365117;
    public static final int view_final_calculus = 2131365118;
    public static final int view_hotlink = 2131365119;
    public static final int view_offset_helper = 2131365120;
    public static final int view_transition = 2131365121;
    public static final int view_tree_lifecycle_owner = 2131365122;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365123;
    public static final int view_tree_saved_state_registry_owner = 2131365124;
    public static final int view_tree_view_model_store_owner = 2131365125;
    public static final int view_wallet_details_hero = 2131365126;
    public static final int visible = 2131365127;
    public static final int visible_removing_fragment_view_tag = 2131365128;
    public static final int volume_control = 2131365129;
    public static final int wallet_activity_details_cashout_fail_container = 2131365130;
    public static final int wallet_activity_details_cashout_info = 2131365131;
    public static final int wallet_activity_details_cashout_title = 2131365132;
    public static final int wallet_activity_details_hero_date = 2131365133;
    public static final int wallet_agreement_pages = 2131365134;
    public static final int wallet_agreement_pages_dots = 2131365135;
    public static final int wallet_agreement_toolbar = 2131365136;
    public static final int wallet_automatic_check = 2131365137;
    public static final int wallet_automatic_check_content = 2131365138;
    public static final int wallet_automatic_close = 2131365139;
    public static final int wallet_automatic_redeem_continue = 2131365140;
    public static final int wallet_balance_cards = 2131365141;
    public static final int wallet_balance_cards_container = 2131365142;
    public static final int wallet_balance_hero = 2131365143;
    public static final int wallet_balance_scroll = 2131365144;
    public static final int wallet_cashback_history_desc = 2131365145;
    public static final int wallet_cashback_history_empty_img = 2131365146;
    public static final int wallet_cashback_history_empty_title = 2131365147;
    public static final int wallet_chat_cta = 2131365148;
    public static final int wallet_deals_cta = 2131365149;
    public static final int wallet_deals_image = 2131365150;
    public static final int wallet_deals_subtitle = 2131365151;
    public static final int wallet_deals_title = 2131365152;
    public static final int wallet_detail_content = 2131365153;
    public static final int wallet_detail_error = 2131365154;
    public static final int wallet_detail_progress = 2131365155;
    public static final int wallet_detail_scroll = 2131365156;
    public static final int wallet_disabled_dialog_close = 2131365157;
    public static final int wallet_error_close = 2131365158;
    public static final int wallet_faq = 2131365159;
    public static final int wallet_faq_cta = 2131365160;
    public static final int wallet_faq_icon = 2131365161;
    public static final int wallet_fragment = 2131365162;
    public static final int wallet_full_history_fragment_container = 2131365163;
    public static final int wallet_full_history_recycler_view = 2131365164;
    public static final int wallet_hero_available_amount = 2131365165;
    public static final int wallet_hero_available_amount_cents = 2131365166;
    public static final int wallet_hero_available_amount_currency = 2131365167;
    public static final int wallet_hero_available_amount_dialog = 2131365168;
    public static final int wallet_hero_available_amount_price = 2131365169;
    public static final int wallet_hero_balance_content = 2131365170;
    public static final int wallet_hero_container = 2131365171;
    public static final int wallet_hero_error_content = 2131365172;
    public static final int wallet_hero_face_icon = 2131365173;
    public static final int wallet_hero_hide_price = 2131365174;
    public static final int wallet_hero_loading_price_content = 2131365175;
    public static final int wallet_hero_login = 2131365176;
    public static final int wallet_hero_login_content = 2131365177;
    public static final int wallet_hero_pending_amount_dialog = 2131365178;
    public static final int wallet_hero_progress = 2131365179;
    public static final int wallet_hero_progress_full = 2131365180;
    public static final int wallet_hero_progress_loading_content = 2131365181;
    public static final int wallet_hero_retry = 2131365182;
    public static final int wallet_hero_title = 2131365183;
    public static final int wallet_history = 2131365184;
    public static final int wallet_history_active_state = 2131365185;
    public static final int wallet_history_cell_amount = 2131365186;
    public static final int wallet_history_cell_cash_available_estimate = 2131365187;
    public static final int wallet_history_cell_icon = 2131365188;
    public static final int wallet_history_cell_status = 2131365189;
    public static final int wallet_history_cell_status_content = 2131365190;
    public static final int wallet_history_cell_title = 2131365191;
    public static final int wallet_history_empty_explain = 2131365192;
    public static final int wallet_history_empty_state = 2131365193;
    public static final int wallet_history_error_content = 2131365194;
    public static final int wallet_history_item = 2131365195;
    public static final int wallet_history_items = 2131365196;
    public static final int wallet_history_loading = 2131365197;
    public static final int wallet_history_login_content = 2131365198;
    public static final int wallet_history_retry = 2131365199;
    public static final int wallet_history_scrollview = 2131365200;
    public static final int wallet_history_see_more_content = 2131365201;
    public static final int wallet_history_skeleton_1 = 2131365202;
    public static final int wallet_history_skeleton_2 = 2131365203;
    public static final int wallet_know_btn = 2131365204;
    public static final int wallet_know_close = 2131365205;
    public static final int wallet_know_desc_dialog = 2131365206;
    public static final int wallet_login = 2131365207;
    public static final int wallet_next_content = 2131365208;
    public static final int wallet_next_desc = 2131365209;
    public static final int wallet_next_empty_content = 2131365210;
    public static final int wallet_next_empty_text = 2131365211;
    public static final int wallet_next_error_content = 2131365212;
    public static final int wallet_next_history_btn = 2131365213;
    public static final int wallet_next_icon = 2131365214;
    public static final int wallet_next_know_more = 2131365215;
    public static final int wallet_next_progress_loading_content = 2131365216;
    public static final int wallet_next_release_hero = 2131365217;
    public static final int wallet_next_retry = 2131365218;
    public static final int wallet_next_title = 2131365219;
    public static final int wallet_pending_card_content = 2131365220;
    public static final int wallet_purchase_detail_hero_cashback_Value = 2131365221;
    public static final int wallet_purchase_details_cashback_info_icon = 2131365222;
    public static final int wallet_purchase_details_cashback_info_icon2 = 2131365223;
    public static final int wallet_purchase_details_cashback_info_icon2_background = 2131365224;
    public static final int wallet_purchase_details_cashback_info_icon3 = 2131365225;
    public static final int wallet_purchase_details_cashback_info_icon3_background = 2131365226;
    public static final int wallet_purchase_details_cashback_info_result = 2131365227;
    public static final int wallet_purchase_details_cashback_info_subtitle = 2131365228;
    public static final int wallet_purchase_details_cashback_info_title = 2131365229;
    public static final int wallet_purchase_details_fragment_container = 2131365230;
    public static final int wallet_purchase_details_hero_icon = 2131365231;
    public static final int wallet_purchase_details_hero_icon_empty = 2131365232;
    public static final int wallet_purchase_details_hero_title = 2131365233;
    public static final int wallet_purchase_details_hero_value = 2131365234;
    public static final int wallet_purchase_details_middle_cashback_info_result = 2131365235;
    public static final int wallet_purchase_details_order_identified_info_icon2_background = 2131365236;
    public static final int wallet_purchase_details_order_identified_info_result = 2131365237;
    public static final int wallet_purchase_details_timeline_item_text = 2131365238;
    public static final int wallet_purchase_details_timeline_list = 2131365239;
    public static final int wallet_purchase_details_timeline_loading = 2131365240;
    public static final int wallet_redeem_continue = 2131365241;
    public static final int wallet_redeem_cta = 2131365242;
    public static final int wallet_redeem_disabled_cta = 2131365243;
    public static final int wallet_research = 2131365244;
    public static final int wallet_scroll = 2131365245;
    public static final int wallet_success_close = 2131365246;
    public static final int wallet_tablayout = 2131365247;
    public static final int wallet_text_redeemed_or_peding = 2131365248;
    public static final int wallet_timeline_divider = 2131365249;
    public static final int wallet_toolbar = 2131365250;
    public static final int wallet_toolbar_title = 2131365251;
    public static final int wallet_viewpager = 2131365252;
    public static final int warning_login_enter = 2131365253;
    public static final int warning_login_enter_again = 2131365254;
    public static final int warning_shipment_content = 2131365255;
    public static final int warranty_active = 2131365256;
    /**
     * webView and webview differ only in letter case. They hold distinct values: 2131365257, set
     * in the static block, and 2131365259. Swapping one name for the other changes which
     * identifier is used.
     */
    public static final int webView;
    public static final int webView_back_button = 2131365258;
    public static final int webview = 2131365259;
    public static final int webviewContainer = 2131365260;
    public static final int webview_full_progressbar = 2131365261;
    public static final int west = 2131365262;
    public static final int whatsapp_description = 2131365263;
    public static final int whatsapp_icon = 2131365264;
    public static final int whatsapp_price_alert = 2131365265;
    public static final int whatsapp_title = 2131365266;
    public static final int wide = 2131365267;
    public static final int withText = 2131365268;
    public static final int with_icon = 2131365269;
    public static final int withinBounds = 2131365270;
    public static final int worm_dot = 2131365271;
    public static final int wrap = 2131365272;
    public static final int wrap_content = 2131365273;
    public static final int wrap_content_constrained = 2131365274;
    public static final int x_left = 2131365275;
    public static final int x_right = 2131365276;
    public static final int yellow_warning_balloon_title = 2131365277;
    public static final int your_order_status_container = 2131365278;
    public static final int your_orders_container = 2131365279;
    public static final int your_orders_info = 2131365280;
    public static final int your_orders_list_progressBar = 2131365281;
    public static final int your_orders_number = 2131365282;
    public static final int your_orders_product_name = 2131365283;
    public static final int your_orders_product_pic = 2131365284;
    public static final int your_orders_progressBar = 2131365285;
    public static final int your_orders_recyclerview = 2131365286;
    public static final int your_orders_status = 2131365287;
    public static final int your_orders_status_pic = 2131365288;
    public static final int your_orders_track_button = 2131365289;
    public static final int youtube_button = 2131365290;
    public static final int youtube_player_seekbar = 2131365291;
    /**
     * Assigned 2131365292 in the static block, between youtube_player_seekbar at 2131365291 and
     * zg_select_view at 2131365293.
     */
    public static final int youtube_player_view;
    public static final int zg_select_view = 2131365293;
    public static final int zip_form = 2131365294;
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
    public static final int zoom_garante_action_txt = 2131365315;
    public static final int zoom_garante_close = 2131365316;
    public static final int zoom_garante_img = 2131365317;
    public static final int zoom_home_header = 2131365318;
    public static final int zoom_home_hotlinks_container = 2131365319;
    public static final int zoom_home_personalization_container = 2131365320;
    public static final int zoom_home_scroll = 2131365321;
    public static final int zoom_home_search = 2131365322;
    public static final int zoom_home_search_container = 2131365323;
    public static final int zoom_home_search_item_action_bar = 2131365324;
    public static final int zoom_icon = 2131365325;
    public static final int zoom_reclame_aqui_dialog_description_txt = 2131365326;
    public static final int zoom_reclame_aqui_img = 2131365327;
    public static final int zoom_store_img = 2131365328;
    public static final int zoom_title = 2131365329;
    /**
     * These two take 2131365330 and 2131365331 in the static block. They are the last blank finals
     * before zoomgarante_title, which ends the run at 2131365332.
     */
    public static final int zoom_warranty_enter_zoom;
    public static final int zoom_warranty_title;
    public static final int zoomgarante_title = 2131365332;

    static {
        // Every blank final above is assigned here and nowhere else. No assignment reads another
        // field, so the order of these lines does not affect any value. The block runs once, when
        // the class is first initialized. Because the class is abstract, that happens through
        // static field access, never through construction.
        activity_algolia_categories_progressBar = 2131361920;
        activity_algolia_categories_recycler_view = 2131361921;
        activity_algolia_categories_toolbar = 2131361922;
        algolia_categories_error_view = 2131362030;
        algolia_category_name = 2131362031;
        coupons_toolbar = 2131362996;
        created_alerts_recycler_view = 2131363004;
        feed_card_loading = 2131363253;
        feed_card_recyclerview = 2131363254;
        feed_loading_content = 2131363263;
        image_pan_alert = 2131363480;
        progressBar1 = 2131364331;
        tab_user_balloon = 2131364854;
        toolbar = 2131364929;
        // The assignments from here through user_alerts_fragment_reached_alerts_title continue the
        // run at 2131365015, one past user_address_form at 2131365014. They skip 2131365026, which
        // the literal user_alert_item_price_content already holds. Reusing that number would give
        // two fields the same identifier.
        user_alert_item_adjust_alert = 2131365015;
        user_alert_item_alert_price = 2131365016;
        user_alert_item_delete = 2131365017;
        user_alert_item_disabled_notification_banner = 2131365018;
        user_alert_item_disabled_notification_banner_text = 2131365019;
        user_alert_item_image = 2131365020;
        user_alert_item_notification_switch = 2131365021;
        user_alert_item_percent_variation = 2131365022;
        user_alert_item_percent_variation_complement = 2131365023;
        user_alert_item_percent_variation_container = 2131365024;
        user_alert_item_price = 2131365025;
        user_alert_item_product_info_content = 2131365027;
        user_alert_item_product_name = 2131365028;
        user_alert_item_product_unavailable = 2131365029;
        user_alert_item_reached_alert_banner = 2131365030;
        user_alert_item_status_banner = 2131365031;
        user_alert_item_tooltip = 2131365032;
        user_alert_item_tooltip_icon = 2131365033;
        user_alerts_fragment_alerts_title = 2131365034;
        user_alerts_fragment_container = 2131365035;
        user_alerts_fragment_loader = 2131365036;
        user_alerts_fragment_reached_alerts_recycler_view = 2131365037;
        user_alerts_fragment_reached_alerts_title = 2131365038;
        // From here on, each assignment fills a single slot left open in the literal run. Every
        // value must match the position of its field in the declaration order above.
        video_back = 2131365088;
        video_content_description_expand = 2131365098;
        video_content_description_progress = 2131365099;
        video_content_description_retry = 2131365100;
        video_media_release_date = 2131365105;
        video_media_release_title = 2131365106;
        video_product_content = 2131365112;
        video_product_list = 2131365113;
        video_title = 2131365114;
        // This value of 2131365257 is for webView, with a capital V. The lowercase webview holds
        // 2131365259 as a literal, with webView_back_button between them at 2131365258.
        webView = 2131365257;
        youtube_player_view = 2131365292;
        zoom_warranty_enter_zoom = 2131365330;
        // This is the final assignment. 2131365331 is one below zoomgarante_title at 2131365332,
        // which closes the contiguous run.
        zoom_warranty_title = 2131365331;
    }
}
