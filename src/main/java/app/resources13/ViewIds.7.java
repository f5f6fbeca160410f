package app.resources13;

/*
 * Resource identifiers for views such as the product page, product card,
 * rating and search filters.
 */
public abstract class ViewIds {
   /**
    * Each field is a constant of primitive type set from a literal, so the compiler copies the
    * number into every class that reads it. Changing a value here does not reach callers that were
    * compiled earlier; they keep the old number until they are rebuilt too. The class is abstract,
    * so it can't be instantiated with new, and every member is static, so it only serves as a
    * holder of names for numbers. This first run, searchView through search_price_subtitle, covers
    * 63 consecutive values, 2131364508 to 2131364570. Its numbers are the highest in the class
    * even though it comes first in the file, so numeric order does not follow file order.
    */
   public static final int searchView = 2131364508;
   public static final int search_badge = 2131364509;
   public static final int search_bar = 2131364510;
   public static final int search_bar_back = 2131364511;
   public static final int search_bar_content = 2131364512;
   public static final int search_bar_icon = 2131364513;
   public static final int search_bar_result = 2131364514;
   /**
    * The name is used exactly as spelled. A lookup under any other spelling refers to a different
    * field and fails to compile.
    */
   public static final int search_bar_speach_button = 2131364515;
   public static final int search_bar_text_view = 2131364516;
   public static final int search_bar_title = 2131364517;
   public static final int search_box = 2131364518;
   public static final int search_box_content = 2131364519;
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
   /**
    * This chip id and rating_filter_chip (2131364390) are separate numbers. A view tagged with one
    * is not found by searching for the other.
    */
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
   /**
    * The three see-all names, at 2131364554, 2131364555 and 2131364556, are separate ids even
    * though they share a prefix. Code that branches on one of them does not match the other two.
    */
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
   public static final int search_plate = 2131364568;
   public static final int search_price_buckets_content = 2131364569;
   public static final int search_price_subtitle = 2131364570;
   /**
    * This second run starts at the lowest number in the class, 2131364173, and goes on without a
    * gap through seal_text at 2131364507. That makes 335 values, from the prod_ names through the
    * progress, rating, redeem and seal names, all in name order. Together with the search run
    * above it forms one unbroken range of 398 numbers, from 2131364173 to 2131364570.
    */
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
    * The three loading views are consecutive, 2131364188, 2131364189 and 2131364190, only because
    * no other name sorts between them. Any arithmetic from the first to the third depends on that.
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
   /**
    * The fullscreen dots (2131364211) and the gallery dots (2131364212) are neighbours in number
    * only. They remain separate ids.
    */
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
   /**
    * The names ending in final_calculus and their shorter forms are separate numbers, for example
    * 2131364254 against 2131364255. Binding one in place of the other reaches a different view.
    */
   public static final int product_offer_zoom_cashback_info_type_final_calculus = 2131364255;
   public static final int product_offer_zoom_cashback_info_type_img = 2131364256;
   public static final int product_offer_zoom_cashback_info_type_img_final_calculus = 2131364257;
   public static final int product_offer_zoom_ll_final_calculation = 2131364258;
   /**
    * The field name differs in spelling from its neighbours on either side. References must use it
    * exactly, or they refer to a field that does not exist.
    */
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
   public static final int product_price_from = 2131364306;
   public static final int product_ref = 2131364307;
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
   /**
    * productpage_toolbar sorts after every product_ name because p comes after the underscore. It
    * therefore takes the number just past product_video_thumb, 2131364327 + 1 = 2131364328.
    */
   public static final int productpage_toolbar = 2131364328;
   /**
    * Five names here differ only in case style or suffix: progress, progressBar, progressBar1,
    * progressContainer and progress_bar. Each has its own value, 2131364329 to 2131364333, and
    * none is an alias for another, so a lookup must use the exact field the view was given.
    */
   public static final int progress = 2131364329;
   public static final int progressBar = 2131364330;
   public static final int progressBar1 = 2131364331;
   public static final int progressContainer = 2131364332;
   public static final int progress_bar = 2131364333;
   public static final int progress_circular = 2131364334;
   public static final int progress_content = 2131364335;
   public static final int progress_horizontal = 2131364336;
   public static final int pros_and_cons_close = 2131364337;
   public static final int pros_and_cons_conpare = 2131364338;
   /**
    * The misspelled neighbour above, pros_and_cons_conpare, is still the name to use. Its value,
    * 2131364338, belongs to that spelling alone.
    */
   public static final int pros_and_cons_dialog_summary = 2131364339;
   public static final int pros_and_cons_item_icon = 2131364340;
   public static final int pros_and_cons_item_text = 2131364341;
   public static final int pros_and_cons_see_full = 2131364342;
   public static final int pros_cons_youtube_player_container = 2131364343;
   public static final int pros_cons_youtube_player_view = 2131364344;
   public static final int pros_text_dialog = 2131364345;
   public static final int pros_title_dialog = 2131364346;
   public static final int push_image = 2131364347;
   public static final int question_content = 2131364348;
   public static final int questions_and_answers_cell_empty_state = 2131364349;
   public static final int questions_and_answers_cell_recycler_view = 2131364350;
   public static final int questions_and_answers_dialog_button = 2131364351;
   public static final int questions_and_answers_empty_state_button = 2131364352;
   public static final int questions_and_answers_items_container = 2131364353;
   public static final int questions_and_answers_see_all = 2131364354;
   /**
    * quick_filter_search_numeric_buckets_content (2131364355) is separate from
    * search_numeric_buckets_content (2131364567). The shared suffix does not make them
    * interchangeable.
    */
   public static final int quick_filter_search_numeric_buckets_content = 2131364355;
   public static final int quick_link_icon = 2131364356;
   public static final int quick_link_image = 2131364357;
   public static final int quick_link_image_large = 2131364358;
   public static final int quick_link_title = 2131364359;
   public static final int quote_content = 2131364360;
   public static final int quote_text = 2131364361;
   /**
    * A field name may contain digits after its first letter, as here. It sorts after quote_text
    * because a comes after q.
    */
   public static final int ra1000_select_view = 2131364362;
   public static final int ra1000_title = 2131364363;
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
   public static final int ratio = 2131364400;
   public static final int receipt_cpf_content = 2131364401;
   public static final int receipt_cpf_origin_content = 2131364402;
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
   public static final int redeem_cpf_content = 2131364423;
   public static final int redeem_cpf_text = 2131364424;
   public static final int redeem_email_text = 2131364425;
   public static final int redeem_form_continue = 2131364426;
   public static final int redeem_form_cpf = 2131364427;
   public static final int redeem_form_cpf_content = 2131364428;
   public static final int redeem_form_cpf_error = 2131364429;
   public static final int redeem_form_cta = 2131364430;
   public static final int redeem_form_phone = 2131364431;
   public static final int redeem_form_phone_error = 2131364432;
   public static final int redeem_form_scroll = 2131364433;
   public static final int redeem_form_terms_accepted = 2131364434;
   public static final int redeem_form_terms_accepted_error = 2131364435;
   public static final int redeem_form_terms_check_accepted = 2131364436;
   public static final int redeem_name_text = 2131364437;
   /**
    * The one-word names in this part (reload, restart, reverse, right, rounded, scale, screen,
    * scroll) follow the same ordering rule as the longer ones. They have no special range of their
    * own.
    */
   public static final int reload = 2131364438;
   public static final int remove_button = 2131364439;
   public static final int remove_img = 2131364440;
   public static final int remove_relativelayout = 2131364441;
   public static final int restart = 2131364442;
   public static final int result_adult_content = 2131364443;
   public static final int result_comparator_button = 2131364444;
   public static final int result_count = 2131364445;
   public static final int result_filter_btn = 2131364446;
   public static final int result_filter_title = 2131364447;
   public static final int result_order_filter_btn = 2131364448;
   public static final int result_order_filter_btn_best_deals = 2131364449;
   public static final int result_title = 2131364450;
   public static final int return_cpf = 2131364451;
   public static final int return_my_account = 2131364452;
   public static final int return_policy = 2131364453;
   /**
    * Capitals sort before lower-case letters. This is why revealLayout (2131364454) comes before
    * reverse (2131364455), and rightToLeft before right_icon.
    */
   public static final int revealLayout = 2131364454;
   public static final int reverse = 2131364455;
   public static final int reverseSawtooth = 2131364456;
   public static final int rg = 2131364457;
   public static final int rg_content = 2131364458;
   public static final int rg_edit = 2131364459;
   public static final int rg_form = 2131364460;
   public static final int rg_label = 2131364461;
   /**
    * right (2131364462), rightToLeft (2131364463) and right_to_left (2131364466) are three
    * distinct ids. Code written against one form does not match views carrying another.
    */
   public static final int right = 2131364462;
   public static final int rightToLeft = 2131364463;
   public static final int right_icon = 2131364464;
   public static final int right_side = 2131364465;
   public static final int right_to_left = 2131364466;
   public static final int rl_cashback = 2131364467;
   public static final int rl_coupon = 2131364468;
   public static final int rl_feedback = 2131364469;
   public static final int rl_image_pan = 2131364470;
   public static final int rl_shipping = 2131364471;
   public static final int root_container = 2131364472;
   public static final int rounded = 2131364473;
   public static final int row_index_key = 2131364474;
   public static final int rv_hero = 2131364475;
   public static final int safe_purchase = 2131364476;
   public static final int salary = 2131364477;
   public static final int salary_content = 2131364478;
   public static final int salary_edit = 2131364479;
   public static final int salary_form = 2131364480;
   public static final int salary_label = 2131364481;
   public static final int save_billet = 2131364482;
   public static final int save_non_transition_alpha = 2131364483;
   public static final int save_overlay_view = 2131364484;
   public static final int save_progress = 2131364485;
   public static final int sawtooth = 2131364486;
   public static final int scale = 2131364487;
   public static final int score_bg = 2131364488;
   public static final int score_value = 2131364489;
   public static final int screen = 2131364490;
   public static final int scroll = 2131364491;
   public static final int scrollIndicatorDown = 2131364492;
   public static final int scrollIndicatorUp = 2131364493;
   /**
    * scrollView (2131364494) and scrollView1 (2131364495) differ by one and are separate ids. The
    * digit suffix does not group them.
    */
   public static final int scrollView = 2131364494;
   public static final int scrollView1 = 2131364495;
   public static final int scrollView_cashback_info = 2131364496;
   public static final int scrollable = 2131364497;
   public static final int seal = 2131364498;
   /**
    * seal_background (2131364499) and seal_bg (2131364500) are separate values. A view given one
    * is not found under the other.
    */
   public static final int seal_background = 2131364499;
   public static final int seal_bg = 2131364500;
   public static final int seal_cashback = 2131364501;
   public static final int seal_cashback_value_text = 2131364502;
   public static final int seal_freight_value_text = 2131364503;
   public static final int seal_line_1 = 2131364504;
   public static final int seal_line_2 = 2131364505;
   public static final int seal_shipping = 2131364506;
   /**
    * This is the last entry of the lower run and the highest number below the search run:
    * 2131364507 + 1 = 2131364508, the value of searchView. Adding a name that sorts after
    * seal_text would collide with searchView unless the search run moves up as well.
    */
   public static final int seal_text = 2131364507;
}
