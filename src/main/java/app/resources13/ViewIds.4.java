package app.resources13;

// View identifier constants for the app's layouts.
public abstract class ViewIds {
  /**
   * Values only increase going down the file, mostly by exactly one per declaration. They run from
   * 2131362918 here to 2131363341 at forward, and no two initialized fields share a value. Readers
   * comparing an int against two of these names could not tell them apart if a duplicate were
   * added.
   */
  public static final int compress = 2131362918;

  /**
   * Each of these fields is a static final int set from a literal, which makes it a constant
   * expression. The compiler copies the number into every class that reads it. Changing a value
   * here therefore leaves already compiled readers on the old number until they are rebuilt.
   */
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

  public static final int constraint_content = 2131362941;

  public static final int constraint_expire = 2131362942;

  public static final int contact_number = 2131362943;

  /**
   * Short generic names such as container, content, custom, copy, cut, delete and end are each a
   * separate value. A reader matching an id against container will not match content_container at
   * 2131362950, even though both names contain the same word.
   */
  public static final int container = 2131362944;

  public static final int container_checkout_product_detail = 2131362945;

  public static final int container_tabs = 2131362946;

  public static final int content = 2131362947;

  /**
   * Names sort in plain character order, which places uppercase letters before underscores. That
   * is why contentPanel comes after content and before content_brand. Mixed camelCase and
   * snake_case names are kept exactly as written. Java resolves a field by its name at compile
   * time, so renaming one changes every reference to it.
   */
  public static final int contentPanel = 2131362948;

  public static final int content_brand = 2131362949;

  public static final int content_container = 2131362950;

  public static final int content_deals = 2131362951;

  public static final int content_default = 2131362952;

  public static final int content_frame = 2131362953;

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

  public static final int content_update_sucess = 2131362966;

  public static final int contiguous = 2131362967;

  public static final int continue_btn = 2131362968;

  public static final int continuousVelocity = 2131362969;

  public static final int controls_container = 2131362970;

  public static final int conv_search_expert_content = 2131362971;

  public static final int conv_search_title = 2131362972;

  public static final int conversational_view = 2131362973;

  public static final int coordinator = 2131362974;

  /**
   * copy at 2131362975 and cut at 2131363049 are far apart although both are short names. The gap
   * comes from every name that sorts between them, so nearness in meaning never implies nearness
   * in value.
   */
  public static final int copy = 2131362975;

  public static final int cos = 2131362976;

  public static final int countdown_content = 2131362977;

  public static final int countdown_progress = 2131362978;

  public static final int countdown_text = 2131362979;

  public static final int counterclockwise = 2131362980;

  public static final int coupon_btn = 2131362981;

  public static final int coupon_count = 2131362982;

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

  public static final int coupons_fragment_container = 2131362995;

  public static final int coupons_toolbar;

  /**
   * The cpf_* fields form a contiguous block from 2131362997 to 2131363002 in name order. cpf_form
   * and cpf_form_update are separate values one apart, so they must never be treated as the same
   * field.
   */
  public static final int cpf = 2131362997;

  public static final int cpf_content = 2131362998;

  public static final int cpf_edit = 2131362999;

  public static final int cpf_form = 2131363000;

  public static final int cpf_form_update = 2131363001;

  public static final int cpf_label = 2131363002;

  public static final int cradle = 2131363003;

  public static final int created_alerts_recycler_view;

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

  public static final int credit_formalization_close = 2131363015;

  public static final int credit_offers = 2131363016;

  public static final int credit_simulation_currency = 2131363017;

  public static final int credit_simulation_expiry_container = 2131363018;

  public static final int credit_simulation_expiry_text = 2131363019;

  public static final int credit_simulation_installment_container = 2131363020;

  /**
   * This is the longest name in the file; it stays as written because references use the exact
   * field name. Its value is 2131363021, which sits between the price range container and the
   * installment container in name order.
   */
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

  /**
   * currentState at 2131363031 sorts after every credit_* name, because lowercase u comes after
   * lowercase r. This puts it at the end of that run rather than inside it.
   */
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

  public static final int custom_webview_details_fragment_container = 2131363048;

  public static final int cut = 2131363049;

  public static final int dark = 2131363050;

  public static final int date_form = 2131363051;

  public static final int date_picker_actions = 2131363052;

  public static final int ddd_form = 2131363053;

  public static final int decelerate = 2131363054;

  public static final int decelerateAndComplete = 2131363055;

  public static final int decor_content_parent = 2131363056;

  public static final int default_activity_button = 2131363057;

  public static final int delete = 2131363058;

  public static final int deltaRelative = 2131363059;

  public static final int dependency_ordering = 2131363060;

  public static final int desc = 2131363061;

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

  public static final int dialog_edit_user_data_button = 2131363073;

  public static final int dialog_edit_user_data_input_text = 2131363074;

  public static final int dialog_edit_user_data_title = 2131363075;

  public static final int dialog_header = 2131363076;

  public static final int dialog_shipping_tracking_code = 2131363077;

  public static final int dialog_shipping_tracking_go_to_transporter = 2131363078;

  public static final int dialog_shipping_tracking_name = 2131363079;

  public static final int dialog_stores_close = 2131363080;

  public static final int dialog_super_merchant_button = 2131363081;

  public static final int dialog_super_merchant_description_1 = 2131363082;

  public static final int dialog_super_merchant_image = 2131363083;

  public static final int dialog_super_merchant_title = 2131363084;

  public static final int dialog_term_text = 2131363085;

  public static final int dialog_update_user_info_description = 2131363086;

  public static final int dialog_update_user_info_not_now = 2131363087;

  public static final int dialog_update_user_info_update_button = 2131363088;

  public static final int dimensions = 2131363089;

  public static final int direct = 2131363090;

  public static final int disableHome = 2131363091;

  public static final int disableIntraAutoTransition = 2131363092;

  public static final int disablePostScroll = 2131363093;

  public static final int disableScroll = 2131363094;

  public static final int disabled = 2131363095;

  public static final int disabled_notification_banner_content = 2131363096;

  public static final int disclaimer = 2131363097;

  public static final int disclaimer_content = 2131363098;

  public static final int disclaimer_label = 2131363099;

  public static final int disclaimer_text = 2131363100;

  public static final int discount = 2131363101;

  public static final int disjoint = 2131363102;

  public static final int display_always = 2131363103;

  public static final int divider_content_mark_subtitle = 2131363104;

  public static final int divider_title = 2131363105;

  public static final int dot = 2131363106;

  public static final int download = 2131363107;

  /**
   * The eight drag* values are 2131363108 to 2131363115 in ASCII name order, not in any rotational
   * or compass order. dragAnticlockwise is first and dragUp is last, so position in this block
   * says nothing about direction.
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
   * easeIn, easeInOut and easeOut are three consecutive values, 2131363120 to 2131363122. The
   * mixed-case name sorts between the other two because uppercase O comes before lowercase u.
   */
  public static final int easeIn = 2131363120;

  public static final int easeInOut = 2131363121;

  public static final int easeOut = 2131363122;

  public static final int east = 2131363123;

  public static final int edge = 2131363124;

  public static final int edit_button = 2131363125;

  public static final int edit_content = 2131363126;

  public static final int edit_form = 2131363127;

  public static final int edit_query = 2131363128;

  public static final int edit_title = 2131363129;

  public static final int elastic = 2131363130;

  public static final int email = 2131363131;

  public static final int email_all = 2131363132;

  public static final int email_input_title = 2131363133;

  public static final int email_title = 2131363134;

  /**
   * The six email_validation_code_N values are 2131363135 through 2131363140 with no gap. So
   * email_validation_code_1 + (N - 1) equals the value for N from 1 to 6; for N = 4 that gives
   * 2131363135 + 3 = 2131363138. This holds only while the six stay contiguous.
   */
  public static final int email_validation_code_1 = 2131363135;

  public static final int email_validation_code_2 = 2131363136;

  public static final int email_validation_code_3 = 2131363137;

  public static final int email_validation_code_4 = 2131363138;

  public static final int email_validation_code_5 = 2131363139;

  public static final int email_validation_code_6 = 2131363140;

  /**
   * This value is 2131363141, exactly email_validation_code_1 + 6. An offset counted one past the
   * sixth code therefore lands on the container rather than on a code field.
   */
  public static final int email_validation_code_container = 2131363141;

  public static final int embed = 2131363142;

  public static final int enabled = 2131363143;

  public static final int end = 2131363144;

  public static final int endToStart = 2131363145;

  public static final int end_padder = 2131363146;

  public static final int endless_animation_image = 2131363147;

  public static final int enterAlways = 2131363148;

  public static final int enterAlwaysCollapsed = 2131363149;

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

  public static final int exitUntilCollapsed = 2131363160;

  public static final int expand_activities_button = 2131363161;

  public static final int expandable_view_arrow = 2131363162;

  public static final int expandable_view_container = 2131363163;

  public static final int expandable_view_subtitle = 2131363164;

  public static final int expandable_view_subtitle_container = 2131363165;

  public static final int expandable_view_title = 2131363166;

  public static final int expanded_container = 2131363167;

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

  public static final int favorite_list = 2131363224;

  public static final int favorite_list_container = 2131363225;

  public static final int favorite_price_unavailable = 2131363226;

  /**
   * The five star values run 2131363227 to 2131363231, so favorite_prod_star_1 + 4 equals
   * favorite_prod_star_5. Adding 5 reaches favorite_prod_x_stores at 2131363232.
   */
  public static final int favorite_prod_star_1 = 2131363227;

  public static final int favorite_prod_star_2 = 2131363228;

  public static final int favorite_prod_star_3 = 2131363229;

  public static final int favorite_prod_star_4 = 2131363230;

  public static final int favorite_prod_star_5 = 2131363231;

  public static final int favorite_prod_x_stores = 2131363232;

  public static final int favorite_product_cont = 2131363233;

  public static final int favorite_product_img = 2131363234;

  public static final int favorite_product_name = 2131363235;

  public static final int favorite_product_price = 2131363236;

  /**
   * favorite_product_price_cents is 2131363237, one above favorite_product_price at 2131363236.
   * favorite_product_price_from follows at 2131363238. These three are distinct fields even though
   * their names share a prefix.
   */
  public static final int favorite_product_price_cents = 2131363237;

  public static final int favorite_product_price_from = 2131363238;

  public static final int favorite_product_ref = 2131363239;

  public static final int favorite_progressBar = 2131363240;

  public static final int favorite_remove_button = 2131363241;

  public static final int favorites_alert_button = 2131363242;

  public static final int favorites_count = 2131363243;

  public static final int favorites_error = 2131363244;

  public static final int favorites_label = 2131363245;

  public static final int favorites_message_content = 2131363246;

  public static final int favorites_message_image = 2131363247;

  public static final int favorites_message_text = 2131363248;

  public static final int favorites_toolbar = 2131363249;

  public static final int feed = 2131363250;

  public static final int feed_card_content = 2131363251;

  public static final int feed_card_item = 2131363252;

  public static final int feed_card_loading;

  public static final int feed_card_recyclerview;

  public static final int feed_filter_articles = 2131363255;

  public static final int feed_filter_articles_label = 2131363256;

  public static final int feed_filter_cashback = 2131363257;

  public static final int feed_filter_cashback_label = 2131363258;

  public static final int feed_filter_seal = 2131363259;

  public static final int feed_filter_toggle = 2131363260;

  public static final int feed_filter_videos = 2131363261;

  public static final int feed_filter_videos_label = 2131363262;

  public static final int feed_loading_content;

  public static final int feed_option = 2131363264;

  public static final int feed_prod_group_content = 2131363265;

  public static final int feed_tab = 2131363266;

  public static final int feedback = 2131363267;

  public static final int feedback_image = 2131363268;

  public static final int feedback_text = 2131363269;

  public static final int feedback_title = 2131363270;

  public static final int fill = 2131363271;

  public static final int fill_horizontal = 2131363272;

  public static final int fill_vertical = 2131363273;

  public static final int filled = 2131363274;

  public static final int filter_brand_list = 2131363275;

  public static final int filter_content = 2131363276;

  /**
   * The editorPick trio and the highLowering trio use the same offsets. The base name comes first,
   * description is one above it and img is two above it. For example, 2131363277, 2131363278 and
   * 2131363279, then 2131363280, 2131363281 and 2131363282.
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

  /**
   * Each filter_order_* group is a consecutive triple: content, then img at content + 1, then text
   * at content + 2. For example, best_rating is 2131363294, 2131363295 and 2131363296, and
   * relevante is 2131363303, 2131363304 and 2131363305. The four groups follow one another with no
   * gap, so the triples line up only while the sequence stays unbroken.
   */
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

  public static final int fingerprint_description = 2131363319;

  public static final int fingerprint_error = 2131363320;

  public static final int fingerprint_icon = 2131363321;

  public static final int fingerprint_subtitle = 2131363322;

  public static final int fitCenter = 2131363323;

  public static final int fitEnd = 2131363324;

  public static final int fitStart = 2131363325;

  public static final int fitToContents = 2131363326;

  public static final int fitXY = 2131363327;

  public static final int fixed = 2131363328;

  public static final int flip = 2131363329;

  public static final int floating = 2131363330;

  public static final int floating_widget_detail_label = 2131363331;

  public static final int floating_widget_image_view = 2131363332;

  public static final int floating_widget_title_label = 2131363333;

  public static final int footer = 2131363334;

  public static final int footer_btns = 2131363335;

  public static final int footer_cashback_container = 2131363336;

  public static final int footer_cashback_text = 2131363337;

  public static final int footer_secure_site_zg = 2131363338;

  public static final int footer_zg_container = 2131363339;

  public static final int forever = 2131363340;

  /**
   * This is the largest value shown, at 2131363341. It sits 16120306 below Integer.MAX_VALUE of
   * 2147483647, so every value is a positive int. Small offsets added to any of them stay in
   * range.
   */
  public static final int forward = 2131363341;
}
