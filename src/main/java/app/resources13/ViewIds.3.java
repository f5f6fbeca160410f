package app.resources13;

// View id constants for the checkout, cashout, comparator and Facebook login views.
public abstract class ViewIds {

    /**
     * Values run from 2131362562 here to 2131362917 on complet_load_content, rising by exactly one
     * per constant in declaration order. That makes 356 distinct ids with no gaps. Each is a
     * compile-time constant, so a class that reads one holds the literal number in its own
     * compiled form. A changed value here is seen only after every reader is recompiled. Because
     * they are constants they can serve as switch case labels, and two equal values in one switch
     * would not compile. The class is abstract and has only static members, so the ids are read
     * through the class name and no instance is needed.
     */
    public static final int cashout_validation_fragment_container = 2131362562;

    public static final int cashout_validation_send_again = 2131362563;

    public static final int cashout_validation_subtitle = 2131362564;

    public static final int cat_prod_product_img = 2131362565;

    public static final int cat_prod_product_name = 2131362566;

    public static final int categories_content = 2131362567;

    public static final int center = 2131362568;

    /**
     * Names are ordered by character code with no case folding. Uppercase letters come before the
     * underscore, so centerCrop (2131362569) and centerInside (2131362570) come ahead of
     * center_horizontal (2131362571). A new name has to go at its place in this order, or the
     * one-per-step rise of the values stops matching the order of the names.
     */
    public static final int centerCrop = 2131362569;

    public static final int centerInside = 2131362570;

    public static final int center_horizontal = 2131362571;

    public static final int center_vertical = 2131362572;

    public static final int chain = 2131362573;

    /**
     * A digit sorts before a lowercase letter, which puts chain2 between chain and chains. Their
     * values 2131362573, 2131362574 and 2131362575 follow that order.
     */
    public static final int chain2 = 2131362574;

    public static final int chains = 2131362575;

    public static final int chat_cta = 2131362576;

    public static final int chat_item_answer_img = 2131362577;

    public static final int chat_item_message_img = 2131362578;

    public static final int chat_item_text_answer = 2131362579;

    public static final int chat_item_text_message = 2131362580;

    public static final int checkbox = 2131362581;

    public static final int checkbox_subscribe = 2131362582;

    public static final int checked = 2131362583;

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

    /**
     * A second underscore sorts before any letter. This name therefore comes before
     * checkout_address_list_action_container and takes 2131362598, one below it.
     */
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

    public static final int checkout_dialog_sku_2_detail_txt = 2131362645;

    public static final int checkout_dialog_sku_2_txt = 2131362646;

    public static final int checkout_error_container = 2131362647;

    public static final int checkout_offer_amount_container = 2131362648;

    public static final int checkout_offer_back_top = 2131362649;

    public static final int checkout_offer_billet_conditions = 2131362650;

    public static final int checkout_offer_boleto_img = 2131362651;

    public static final int checkout_offer_calc_freight_action = 2131362652;

    public static final int checkout_offer_calc_freight_container = 2131362653;

    public static final int checkout_offer_calc_freight_search_zipcode_action = 2131362654;

    public static final int checkout_offer_card_conditions = 2131362655;

    public static final int checkout_offer_card_img = 2131362656;

    public static final int checkout_offer_conditions_container = 2131362657;

    public static final int checkout_offer_container_relative = 2131362658;

    public static final int checkout_offer_decrement_order = 2131362659;

    public static final int checkout_offer_details_txt = 2131362660;

    public static final int checkout_offer_details_webview = 2131362661;

    public static final int checkout_offer_discount_conteiner = 2131362662;

    public static final int checkout_offer_discount_see_other_payments = 2131362663;

    public static final int checkout_offer_freight_close = 2131362664;

    public static final int checkout_offer_freight_zipcode_input = 2131362665;

    public static final int checkout_offer_freight_zipcode_input_loading = 2131362666;

    public static final int checkout_offer_freight_zipcode_input_loading_container = 2131362667;

    public static final int checkout_offer_increment_order = 2131362668;

    public static final int checkout_offer_info_balloon = 2131362669;

    public static final int checkout_offer_info_btn = 2131362670;

    public static final int checkout_offer_info_cashback_container = 2131362671;

    public static final int checkout_offer_info_cashback_line_one = 2131362672;

    public static final int checkout_offer_info_cashback_line_two = 2131362673;

    public static final int checkout_offer_info_freight_container = 2131362674;

    public static final int checkout_offer_info_freight_img = 2131362675;

    public static final int checkout_offer_info_freight_line_one = 2131362676;

    public static final int checkout_offer_info_freight_line_two = 2131362677;

    public static final int checkout_offer_info_freight_margin_top = 2131362678;

    public static final int checkout_offer_info_image = 2131362679;

    public static final int checkout_offer_info_over_price_container = 2131362680;

    public static final int checkout_offer_info_over_price_left_description = 2131362681;

    public static final int checkout_offer_info_over_price_right_description = 2131362682;

    public static final int checkout_offer_info_price_close = 2131362683;

    public static final int checkout_offer_info_price_guinnes = 2131362684;

    public static final int checkout_offer_info_price_guinnes_balloon = 2131362685;

    public static final int checkout_offer_info_rating = 2131362686;

    public static final int checkout_offer_info_rating_amont = 2131362687;

    public static final int checkout_offer_info_under_price_description = 2131362688;

    public static final int checkout_offer_make_purchase = 2131362689;

    public static final int checkout_offer_make_purchase_loading = 2131362690;

    public static final int checkout_offer_merchant = 2131362691;

    public static final int checkout_offer_name = 2131362692;

    public static final int checkout_offer_order_amount = 2131362693;

    public static final int checkout_offer_payment_conditions_container = 2131362694;

    public static final int checkout_offer_payment_conteiner = 2131362695;

    public static final int checkout_offer_payment_info_under_price_description = 2131362696;

    public static final int checkout_offer_payment_price = 2131362697;

    public static final int checkout_offer_payment_see_other_payments = 2131362698;

    public static final int checkout_offer_price = 2131362699;

    public static final int checkout_offer_price_cents = 2131362700;

    public static final int checkout_offer_ra_notice = 2131362701;

    public static final int checkout_offer_scroll = 2131362702;

    public static final int checkout_offer_see_offers_from_store = 2131362703;

    public static final int checkout_offer_stock_over_back = 2131362704;

    public static final int checkout_offer_stock_over_container = 2131362705;

    public static final int checkout_offer_stock_over_title = 2131362706;

    public static final int checkout_offer_total_price_container = 2131362707;

    public static final int checkout_offer_zg_advice = 2131362708;

    public static final int checkout_offer_zg_content = 2131362709;

    public static final int checkout_offer_zg_divider = 2131362710;

    public static final int checkout_offer_zg_notice = 2131362711;

    public static final int checkout_offer_zg_notice_content = 2131362712;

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

    public static final int checkout_pla_content = 2131362759;

    public static final int checkout_pla_name = 2131362760;

    public static final int checkout_pla_offer_list_cell = 2131362761;

    public static final int checkout_pla_percent = 2131362762;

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
     * Digits sort before lowercase letters, so the checkout_sku_1_ names take 2131362779 through
     * 2131362784 and the checkout_sku_2_ names take 2131362785 through 2131362787, ahead of
     * checkout_sku_balloon_alert. checkout_dialog_sku_2_detail_txt sorts under checkout_d and sits
     * at 2131362645, far from this run.
     */
    public static final int checkout_sku_1_content = 2131362779;

    public static final int checkout_sku_1_image_content = 2131362780;

    public static final int checkout_sku_1_item_bg = 2131362781;

    public static final int checkout_sku_1_item_image = 2131362782;

    public static final int checkout_sku_1_select_txt = 2131362783;

    public static final int checkout_sku_1_txt = 2131362784;

    public static final int checkout_sku_2_dialog_recyclerview = 2131362785;

    public static final int checkout_sku_2_recyclerview = 2131362786;

    public static final int checkout_sku_2_txt = 2131362787;

    public static final int checkout_sku_balloon_alert = 2131362788;

    public static final int checkout_sku_dialog_close = 2131362789;

    public static final int checkout_sku_image = 2131362790;

    public static final int checkout_sku_image_dialog_content = 2131362791;

    public static final int checkout_sku_image_dialog_view = 2131362792;

    public static final int checkout_success_action_center = 2131362793;

    public static final int checkout_success_billet_also_sent = 2131362794;

    public static final int checkout_success_billet_bank_apps = 2131362795;

    public static final int checkout_success_billet_bank_apps_recycler = 2131362796;

    public static final int checkout_success_billet_cancellation_date = 2131362797;

    public static final int checkout_success_billet_disclaimer = 2131362798;

    public static final int checkout_success_billet_expiry = 2131362799;

    public static final int checkout_success_billet_number = 2131362800;

    public static final int checkout_success_billet_pay_ate_bank = 2131362801;

    public static final int checkout_success_billet_pay_on_app = 2131362802;

    public static final int checkout_success_billet_price = 2131362803;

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

    /**
     * In character order this name comes after every checkout_success_ name, so it takes
     * 2131362833. checkout_success_parcelex_card_package_shadow holds 2131362815, 18 lower, so
     * neither id can be worked out from the other.
     */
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
     * These six ids follow the spelled-out names in character order, not the order of the words'
     * meaning. five is 2131362859, four 2131362860, one 2131362861, six 2131362863, three
     * 2131362864 and two 2131362865, with progress at 2131362862 between one and six. So one + 1
     * gives checkout_validation_code_progress, not two. Each slot has to be mapped to its own
     * constant.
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

    public static final int chronometer = 2131362868;

    public static final int cicle = 2131362869;

    public static final int circle = 2131362870;

    public static final int circle_center = 2131362871;

    public static final int city_form = 2131362872;

    /**
     * The underscore sorts before a lowercase letter, so the cl_ names at 2131362873 and
     * 2131362874 come before clear_btn at 2131362875.
     */
    public static final int cl_characteristics = 2131362873;

    public static final int cl_wallet_purchase_detail_hero_cashback_Value = 2131362874;

    public static final int clear_btn = 2131362875;

    public static final int clear_btn_rating = 2131362876;

    public static final int clear_numeric_btn = 2131362877;

    public static final int clear_text = 2131362878;

    public static final int clear_text_button = 2131362879;

    public static final int clicasdsad = 2131362880;

    public static final int clip_horizontal = 2131362881;

    public static final int clip_vertical = 2131362882;

    public static final int clockwise = 2131362883;

    public static final int close = 2131362884;

    public static final int close_btn = 2131362885;

    public static final int close_expanded_view = 2131362886;

    public static final int close_floating_view = 2131362887;

    public static final int close_icon = 2131362888;

    public static final int closest = 2131362889;

    public static final int collapseActionView = 2131362890;

    public static final int collapse_button = 2131362891;

    public static final int collapse_view = 2131362892;

    public static final int collapsed_iv = 2131362893;

    /**
     * The com_facebook_ names fall after collapsed_iv and before comment_item_, because "col"
     * precedes "com" and the underscore precedes "m". They fill the ten values 2131362894 through
     * 2131362903.
     */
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

    public static final int complement_form = 2131362916;

    /**
     * This is the last constant and holds the highest value, 2131362917, which is 2131362562 +
     * 355. Every value is positive and stays below Integer.MAX_VALUE (2147483647) by more than
     * sixteen million, so int is wide enough.
     */
    public static final int complet_load_content = 2131362917;

}
