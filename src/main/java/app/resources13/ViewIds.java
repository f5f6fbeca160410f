package app.resources13;

/*
 * View resource identifier constants, from ALT through bnpl_biltet_installment_total.
 */
public abstract class ViewIds {

    /**
     * Each value packs three fields: the top byte 0x7f, a second byte 0x0a shared by every
     * constant here, and a 16-bit entry index in the low half. For example, 0x7f0a002a is entry
     * 0x002a = 42. These are compile-time constants, so javac copies the literal into every class
     * that reads them, and any class using a changed value must be recompiled too. Each value is
     * distinct, so comparing two ids with == tells the names apart, and they can serve as switch
     * case labels.
     */
    public static final int ALT=0x7f0a0000;
    /**
     * ALWAYS (0x7f0a0001) and always (0x7f0a00ff) are separate fields with different values
     * because Java names are case-sensitive. Picking the wrong case compiles but refers to a
     * different view.
     */
    public static final int ALWAYS=0x7f0a0001;
    public static final int BOTTOM_END=0x7f0a0002;
    public static final int BOTTOM_START=0x7f0a0003;
    public static final int CASHOUT=0x7f0a0004;
    public static final int CNPJ=0x7f0a0005;
    public static final int COLLAPSED=0x7f0a0006;
    public static final int CPF=0x7f0a0007;
    public static final int CTRL=0x7f0a0008;
    /**
     * Names are ordered by character code, not alphabetically ignoring case. CTRL comes before
     * CellRecyclerView because 'T' (0x54) is less than 'e' (0x65), and every name starting with an
     * uppercase letter comes before any name starting with a lowercase one.
     */
    public static final int CellRecyclerView=0x7f0a0009;
    public static final int ColumnHeaderRecyclerView=0x7f0a000a;
    public static final int DATE=0x7f0a000b;
    public static final int DEFAULT=0x7f0a000c;
    public static final int EXTENDED=0x7f0a000d;
    public static final int FUNCTION=0x7f0a000e;
    public static final int LARGE=0x7f0a000f;
    public static final int META=0x7f0a0010;
    public static final int MKP=0x7f0a0011;
    public static final int NEVER=0x7f0a0012;
    public static final int NO_DEBUG=0x7f0a0013;
    public static final int OVER=0x7f0a0014;
    public static final int PRIMARY=0x7f0a0015;
    public static final int ProdHistory=0x7f0a0016;
    public static final int ProdOverview=0x7f0a0017;
    public static final int RG=0x7f0a0018;
    public static final int RowHeaderRecyclerView=0x7f0a0019;
    public static final int SCREEN_NAME=0x7f0a001a;
    public static final int SECONDARY=0x7f0a001b;
    public static final int SELECTED=0x7f0a001c;
    public static final int SHIFT=0x7f0a001d;
    public static final int SHOW_ALL=0x7f0a001e;
    public static final int SHOW_PATH=0x7f0a001f;
    public static final int SHOW_PROGRESS=0x7f0a0020;
    public static final int SMALL=0x7f0a0021;
    public static final int SUPPORT=0x7f0a0022;
    public static final int SYM=0x7f0a0023;
    public static final int TERTIARY=0x7f0a0024;
    public static final int TOP_END=0x7f0a0025;
    public static final int TOP_START=0x7f0a0026;
    public static final int UNDER=0x7f0a0027;
    public static final int WALLET=0x7f0a0028;
    public static final int ZIP=0x7f0a0029;
    /**
     * This is the first name starting with a lowercase letter. The 42 names above it that start
     * with an uppercase letter take entries 0x0000 through 0x0029, so the lowercase names begin at
     * 0x002a.
     */
    public static final int about_privacy_policy=0x7f0a002a;
    public static final int about_toolbar=0x7f0a002b;
    public static final int accelerate=0x7f0a002c;
    public static final int accessibility_action_clickable_span=0x7f0a002d;
    /**
     * The numbered custom actions are not base + N. Their suffixes sort as text, so _0 is 0x002e,
     * _1 is 0x002f, and _10 through _19 follow at 0x0030 through 0x0039. Only then comes _2, at
     * 0x003a rather than 0x0030. Look each one up by name instead of computing it from the number.
     */
    public static final int accessibility_custom_action_0=0x7f0a002e;
    public static final int accessibility_custom_action_1=0x7f0a002f;
    public static final int accessibility_custom_action_10=0x7f0a0030;
    public static final int accessibility_custom_action_11=0x7f0a0031;
    public static final int accessibility_custom_action_12=0x7f0a0032;
    public static final int accessibility_custom_action_13=0x7f0a0033;
    public static final int accessibility_custom_action_14=0x7f0a0034;
    public static final int accessibility_custom_action_15=0x7f0a0035;
    public static final int accessibility_custom_action_16=0x7f0a0036;
    public static final int accessibility_custom_action_17=0x7f0a0037;
    public static final int accessibility_custom_action_18=0x7f0a0038;
    public static final int accessibility_custom_action_19=0x7f0a0039;
    /**
     * _2 follows _19 and precedes _20 because the character '2' is compared before the length. In
     * the same way _3 sits at 0x0045, after _29, and _9 is last at 0x004d.
     */
    public static final int accessibility_custom_action_2=0x7f0a003a;
    public static final int accessibility_custom_action_20=0x7f0a003b;
    public static final int accessibility_custom_action_21=0x7f0a003c;
    public static final int accessibility_custom_action_22=0x7f0a003d;
    public static final int accessibility_custom_action_23=0x7f0a003e;
    public static final int accessibility_custom_action_24=0x7f0a003f;
    public static final int accessibility_custom_action_25=0x7f0a0040;
    public static final int accessibility_custom_action_26=0x7f0a0041;
    public static final int accessibility_custom_action_27=0x7f0a0042;
    public static final int accessibility_custom_action_28=0x7f0a0043;
    public static final int accessibility_custom_action_29=0x7f0a0044;
    public static final int accessibility_custom_action_3=0x7f0a0045;
    public static final int accessibility_custom_action_30=0x7f0a0046;
    public static final int accessibility_custom_action_31=0x7f0a0047;
    public static final int accessibility_custom_action_4=0x7f0a0048;
    public static final int accessibility_custom_action_5=0x7f0a0049;
    public static final int accessibility_custom_action_6=0x7f0a004a;
    public static final int accessibility_custom_action_7=0x7f0a004b;
    public static final int accessibility_custom_action_8=0x7f0a004c;
    public static final int accessibility_custom_action_9=0x7f0a004d;
    public static final int account_exclusion_assistance=0x7f0a004e;
    public static final int account_exclusion_cancel_btn=0x7f0a004f;
    public static final int account_exclusion_confirmation_cancel_btn=0x7f0a0050;
    public static final int account_exclusion_confirmation_exclude_btn=0x7f0a0051;
    public static final int account_exclusion_disable_com_btn=0x7f0a0052;
    public static final int account_exclusion_exclude_btn=0x7f0a0053;
    public static final int account_exclusion_success_btn=0x7f0a0054;
    public static final int account_exclusion_toolbar=0x7f0a0055;
    public static final int account_settings_item=0x7f0a0056;
    /**
     * The digit '0' (0x30) and the uppercase letters (0x41 to 0x5a) all sort below '_' (0x5f). So
     * action0, actionDown, actionDownUp and actionUp take 0x0057 to 0x005a, ahead of every action_
     * name.
     */
    public static final int action0=0x7f0a0057;
    public static final int actionDown=0x7f0a0058;
    public static final int actionDownUp=0x7f0a0059;
    public static final int actionUp=0x7f0a005a;
    public static final int action_bar=0x7f0a005b;
    public static final int action_bar_activity_content=0x7f0a005c;
    public static final int action_bar_alert_button=0x7f0a005d;
    public static final int action_bar_alert_chart=0x7f0a005e;
    public static final int action_bar_container=0x7f0a005f;
    public static final int action_bar_divider=0x7f0a0060;
    public static final int action_bar_external_link_icon=0x7f0a0061;
    public static final int action_bar_favorite_icon=0x7f0a0062;
    public static final int action_bar_root=0x7f0a0063;
    public static final int action_bar_spinner=0x7f0a0064;
    public static final int action_bar_sponsored_label_container=0x7f0a0065;
    public static final int action_bar_store_container=0x7f0a0066;
    public static final int action_bar_store_name=0x7f0a0067;
    public static final int action_bar_subtitle=0x7f0a0068;
    public static final int action_bar_title=0x7f0a0069;
    public static final int action_cancel=0x7f0a006a;
    public static final int action_checkout_all=0x7f0a006b;
    public static final int action_container=0x7f0a006c;
    public static final int action_context_bar=0x7f0a006d;
    public static final int action_delete=0x7f0a006e;
    public static final int action_divider=0x7f0a006f;
    public static final int action_edit=0x7f0a0070;
    public static final int action_exclude=0x7f0a0071;
    public static final int action_image=0x7f0a0072;
    public static final int action_menu_divider=0x7f0a0073;
    public static final int action_menu_presenter=0x7f0a0074;
    public static final int action_mode_bar=0x7f0a0075;
    public static final int action_mode_bar_stub=0x7f0a0076;
    public static final int action_mode_close_button=0x7f0a0077;
    public static final int action_save=0x7f0a0078;
    public static final int action_search=0x7f0a0079;
    public static final int action_search_prod=0x7f0a007a;
    public static final int action_settings=0x7f0a007b;
    public static final int action_share=0x7f0a007c;
    public static final int action_share_offer=0x7f0a007d;
    public static final int action_text=0x7f0a007e;
    /**
     * actions comes after every action_ name because 's' (0x73) is greater than '_' (0x5f). A name
     * that is another name plus more letters does not always sit next to it.
     */
    public static final int actions=0x7f0a007f;
    public static final int activity_algolia_categories_progressBar;
    public static final int activity_algolia_categories_recycler_view;
    public static final int activity_algolia_categories_toolbar;
    public static final int activity_all_questions_button=0x7f0a0083;
    public static final int activity_all_questions_footer=0x7f0a0084;
    public static final int activity_base_fragment=0x7f0a0085;
    public static final int activity_base_toolbar=0x7f0a0086;
    public static final int activity_buttons_toolbar=0x7f0a0087;
    public static final int activity_chooser_view_content=0x7f0a0088;
    public static final int activity_comparator_progress_bar=0x7f0a0089;
    public static final int activity_comparator_scrollview=0x7f0a008a;
    public static final int activity_comparator_scrollview_content=0x7f0a008b;
    public static final int activity_comparator_table_content=0x7f0a008c;
    public static final int activity_comparator_toolbar=0x7f0a008d;
    public static final int activity_main=0x7f0a008e;
    public static final int activity_mkp_research=0x7f0a008f;
    public static final int activity_question_answer_button=0x7f0a0090;
    public static final int activity_question_answer_date_and_author=0x7f0a0091;
    public static final int activity_question_answer_question=0x7f0a0092;
    public static final int activity_question_answer_recycler_view=0x7f0a0093;
    public static final int activity_question_answers_content=0x7f0a0094;
    public static final int activity_question_answers_progress=0x7f0a0095;
    public static final int activity_splash_progress=0x7f0a0096;
    public static final int activity_suggestion_clear_search_history=0x7f0a0097;
    public static final int activity_wallet_activity_details_cashback_status=0x7f0a0098;
    public static final int activity_wallet_activity_details_cashback_timeline=0x7f0a0099;
    public static final int activity_wallet_activity_details_cashout=0x7f0a009a;
    public static final int activity_wallet_activity_details_hero=0x7f0a009b;
    public static final int activity_wallet_activity_details_hero_divider=0x7f0a009c;
    public static final int activity_wallet_activity_details_hero_divider2=0x7f0a009d;
    public static final int activity_wallet_faq=0x7f0a009e;
    public static final int activity_wallet_research=0x7f0a009f;
    public static final int add=0x7f0a00a0;
    public static final int add_cpf_body=0x7f0a00a1;
    public static final int add_cpf_credit_dialog_explanation=0x7f0a00a2;
    public static final int add_cpf_credit_returning_user_body=0x7f0a00a3;
    public static final int add_cpf_dialog_check=0x7f0a00a4;
    public static final int add_cpf_ok_deal=0x7f0a00a5;
    public static final int add_cpf_ok_deal_progress=0x7f0a00a6;
    public static final int add_cpf_user_cpf_close=0x7f0a00a7;
    public static final int add_cpf_user_cpf_input=0x7f0a00a8;
    public static final int add_cpf_user_cpf_input_layout=0x7f0a00a9;
    public static final int address=0x7f0a00aa;
    public static final int address_content=0x7f0a00ab;
    public static final int address_edit=0x7f0a00ac;
    public static final int address_form=0x7f0a00ad;
    public static final int address_label=0x7f0a00ae;
    public static final int address_progress=0x7f0a00af;
    public static final int adjust=0x7f0a00b0;
    public static final int adjust_height=0x7f0a00b1;
    public static final int adjust_width=0x7f0a00b2;
    public static final int adult_content_blur=0x7f0a00b3;
    public static final int adult_content_blur_lp=0x7f0a00b4;
    public static final int adult_content_button_confirm=0x7f0a00b5;
    public static final int adult_content_button_no=0x7f0a00b6;
    public static final int adult_content_button_yes=0x7f0a00b7;
    public static final int adult_content_feedback_text=0x7f0a00b8;
    public static final int age_disclaimer_view=0x7f0a00b9;
    public static final int alertButtonDefault=0x7f0a00ba;
    public static final int alertButtonIcon=0x7f0a00bb;
    public static final int alertTitle=0x7f0a00bc;
    public static final int alert_button_content=0x7f0a00bd;
    public static final int alert_button_icon=0x7f0a00be;
    public static final int alert_button_text=0x7f0a00bf;
    public static final int alert_content=0x7f0a00c0;
    public static final int alert_content_title=0x7f0a00c1;
    public static final int alert_delete_button=0x7f0a00c2;
    public static final int alert_dialog_confirm_button=0x7f0a00c3;
    public static final int alert_dialog_deny_button=0x7f0a00c4;
    public static final int alert_dialog_message_text=0x7f0a00c5;
    public static final int alert_dialog_title_text=0x7f0a00c6;
    public static final int alert_edit_content=0x7f0a00c7;
    public static final int alert_error_button=0x7f0a00c8;
    public static final int alert_for=0x7f0a00c9;
    public static final int alert_off_button=0x7f0a00ca;
    public static final int alert_on_button=0x7f0a00cb;
    public static final int alert_price=0x7f0a00cc;
    public static final int alert_price_cents=0x7f0a00cd;
    public static final int alert_product_img=0x7f0a00ce;
    public static final int alert_product_name=0x7f0a00cf;
    public static final int alert_product_price=0x7f0a00d0;
    public static final int alert_product_price_drop=0x7f0a00d1;
    public static final int alert_progress=0x7f0a00d2;
    public static final int alert_removed_tag_content=0x7f0a00d3;
    public static final int alert_see_product=0x7f0a00d4;
    public static final int alert_setter_content=0x7f0a00d5;
    public static final int alert_setter_create_button=0x7f0a00d6;
    public static final int alert_setter_currency=0x7f0a00d7;
    public static final int alert_setter_desc=0x7f0a00d8;
    public static final int alert_setter_dialog_content=0x7f0a00d9;
    public static final int alert_setter_edit_button=0x7f0a00da;
    public static final int alert_setter_edit_buttons=0x7f0a00db;
    public static final int alert_setter_less=0x7f0a00dc;
    public static final int alert_setter_more=0x7f0a00dd;
    public static final int alert_setter_msg_alert=0x7f0a00de;
    public static final int alert_setter_new_value=0x7f0a00df;
    public static final int alert_setter_price_edit_text=0x7f0a00e0;
    public static final int alert_setter_remove_button=0x7f0a00e1;
    public static final int alert_setter_title=0x7f0a00e2;
    public static final int alert_success_button=0x7f0a00e3;
    public static final int alert_success_button_gone=0x7f0a00e4;
    public static final int alert_success_price_desc=0x7f0a00e5;
    public static final int alert_success_title=0x7f0a00e6;
    public static final int alert_switch=0x7f0a00e7;
    public static final int alert_switch_tag=0x7f0a00e8;
    public static final int alert_tag=0x7f0a00e9;
    public static final int alert_touch_point=0x7f0a00ea;
    public static final int alert_value=0x7f0a00eb;
    public static final int alert_value_tag=0x7f0a00ec;
    public static final int alerts_recycler_view=0x7f0a00ed;
    public static final int algolia_categories_error_view;
    public static final int algolia_category_name;
    public static final int algolia_empty_result=0x7f0a00f0;
    public static final int algolia_error_result=0x7f0a00f1;
    public static final int algolia_result_content=0x7f0a00f2;
    public static final int algolia_result_progress=0x7f0a00f3;
    public static final int align=0x7f0a00f4;
    public static final int aligned=0x7f0a00f5;
    public static final int all=0x7f0a00f6;
    public static final int allStates=0x7f0a00f7;
    public static final int all_offers_bottom_progress_bar=0x7f0a00f8;
    public static final int all_offers_error_view=0x7f0a00f9;
    public static final int all_offers_progress_bar=0x7f0a00fa;
    public static final int all_offers_recycler_view=0x7f0a00fb;
    public static final int all_offers_sorter=0x7f0a00fc;
    public static final int all_questions_recycler_view=0x7f0a00fd;
    public static final int all_questions_toolbar=0x7f0a00fe;
    /**
     * This lowercase always is unrelated to ALWAYS at the top. alwaysHide, alwaysShow and
     * alwaysShowAfterTouch follow it because a name sorts directly after any name it extends with
     * letters alone.
     */
    public static final int always=0x7f0a00ff;
    public static final int alwaysHide=0x7f0a0100;
    public static final int alwaysShow=0x7f0a0101;
    public static final int alwaysShowAfterTouch=0x7f0a0102;
    public static final int amount_dialog_content=0x7f0a0103;
    public static final int animateToEnd=0x7f0a0104;
    public static final int animateToStart=0x7f0a0105;
    public static final int answers_toolbar=0x7f0a0106;
    public static final int antiClockwise=0x7f0a0107;
    public static final int anticipate=0x7f0a0108;
    public static final int appCompatTextView=0x7f0a0109;
    public static final int app_cashback=0x7f0a010a;
    public static final int app_orders=0x7f0a010b;
    public static final int app_price_alert=0x7f0a010c;
    public static final int app_promo_messages=0x7f0a010d;
    public static final int app_version=0x7f0a010e;
    public static final int apply_btn=0x7f0a010f;
    public static final int apply_numeric_btn=0x7f0a0110;
    public static final int arc=0x7f0a0111;
    public static final int arrow=0x7f0a0112;
    public static final int arrow_right=0x7f0a0113;
    public static final int art_cat_name=0x7f0a0114;
    public static final int art_date=0x7f0a0115;
    public static final int art_desc=0x7f0a0116;
    public static final int art_img=0x7f0a0117;
    public static final int article_cell=0x7f0a0118;
    public static final int article_container=0x7f0a0119;
    public static final int article_dislike_button=0x7f0a011a;
    public static final int article_expert_write_question=0x7f0a011b;
    public static final int article_item_arrow=0x7f0a011c;
    public static final int article_item_img=0x7f0a011d;
    public static final int article_item_title=0x7f0a011e;
    public static final int article_like_button=0x7f0a011f;
    public static final int article_rail_recycler_view=0x7f0a0120;
    public static final int article_text=0x7f0a0121;
    public static final int article_title=0x7f0a0122;
    public static final int article_view=0x7f0a0123;
    public static final int article_view_category=0x7f0a0124;
    public static final int article_view_description=0x7f0a0125;
    public static final int article_view_image=0x7f0a0126;
    public static final int article_view_title=0x7f0a0127;
    public static final int article_webview_title=0x7f0a0128;
    public static final int articles_list=0x7f0a0129;
    public static final int asConfigured=0x7f0a012a;
    public static final int async=0x7f0a012b;
    public static final int auto=0x7f0a012c;
    public static final int autoComplete=0x7f0a012d;
    public static final int autoCompleteToEnd=0x7f0a012e;
    public static final int autoCompleteToStart=0x7f0a012f;
    public static final int automatic=0x7f0a0130;
    public static final int automatic_banner=0x7f0a0131;
    public static final int available_amount_dialog_text=0x7f0a0132;
    public static final int available_stores=0x7f0a0133;
    public static final int available_stores_link_content=0x7f0a0134;
    public static final int back=0x7f0a0135;
    /**
     * backToTopButton sorts before back_btn because 'T' (0x54) is less than '_' (0x5f). The same
     * rule places billetImage (0x017d) before billet_fragment (0x017e).
     */
    public static final int backToTopButton=0x7f0a0136;
    public static final int backToTopButtonContainer=0x7f0a0137;
    public static final int back_btn=0x7f0a0138;
    public static final int back_button=0x7f0a0139;
    public static final int back_lead=0x7f0a013a;
    public static final int back_my_account=0x7f0a013b;
    public static final int back_text=0x7f0a013c;
    public static final int ball1=0x7f0a013d;
    public static final int ball2=0x7f0a013e;
    public static final int ball3=0x7f0a013f;
    public static final int ballon=0x7f0a0140;
    public static final int ballon_text_day=0x7f0a0141;
    public static final int ballon_text_value=0x7f0a0142;
    /**
     * This name is spelled banck, not bank. It sorts by that spelling, so it lands before
     * bank_dropdown_item_text at 0x0144, and code must use it exactly as written.
     */
    public static final int banck_form_account_type=0x7f0a0143;
    public static final int bank_dropdown_item_text=0x7f0a0144;
    public static final int bank_error=0x7f0a0145;
    public static final int bank_form_account=0x7f0a0146;
    public static final int bank_form_account_container=0x7f0a0147;
    public static final int bank_form_account_container_digit=0x7f0a0148;
    public static final int bank_form_account_counter=0x7f0a0149;
    public static final int bank_form_account_digit=0x7f0a014a;
    public static final int bank_form_agency=0x7f0a014b;
    public static final int bank_form_agency_counter=0x7f0a014c;
    public static final int bank_form_bank_name=0x7f0a014d;
    public static final int bank_form_fragment_container=0x7f0a014e;
    public static final int bank_form_title=0x7f0a014f;
    public static final int bank_list_et=0x7f0a0150;
    public static final int bank_list_fragment_container=0x7f0a0151;
    public static final int bank_list_rv=0x7f0a0152;
    public static final int bank_name_item=0x7f0a0153;
    public static final int bankform_toolbar=0x7f0a0154;
    public static final int banner_arrow=0x7f0a0155;
    public static final int banner_body=0x7f0a0156;
    public static final int banner_card=0x7f0a0157;
    public static final int banner_cashback_disabled=0x7f0a0158;
    public static final int banner_cashback_value=0x7f0a0159;
    public static final int banner_content=0x7f0a015a;
    public static final int banner_content_horizontal=0x7f0a015b;
    public static final int banner_content_horizontal_items=0x7f0a015c;
    public static final int banner_content_root=0x7f0a015d;
    public static final int banner_credit_available=0x7f0a015e;
    public static final int banner_icon=0x7f0a015f;
    public static final int banner_image=0x7f0a0160;
    public static final int banner_image_content=0x7f0a0161;
    public static final int banner_msg=0x7f0a0162;
    public static final int banner_progress=0x7f0a0163;
    public static final int banner_root=0x7f0a0164;
    public static final int banner_switcher=0x7f0a0165;
    public static final int banner_title=0x7f0a0166;
    public static final int barrier=0x7f0a0167;
    public static final int base_fragment_blink_loading=0x7f0a0168;
    public static final int base_fragment_content_frame=0x7f0a0169;
    public static final int base_fragment_content_swipe_refresh=0x7f0a016a;
    public static final int base_fragment_loading_feedback=0x7f0a016b;
    public static final int base_fragment_loading_image=0x7f0a016c;
    public static final int base_fragment_loading_retry=0x7f0a016d;
    public static final int base_fragment_loading_text=0x7f0a016e;
    public static final int base_fragment_loading_title=0x7f0a016f;
    public static final int base_fragment_simple_loading=0x7f0a0170;
    public static final int base_fragment_simple_loading_progress=0x7f0a0171;
    public static final int base_toolbar_title=0x7f0a0172;
    public static final int baseline=0x7f0a0173;
    public static final int beginOnFirstDraw=0x7f0a0174;
    public static final int beginning=0x7f0a0175;
    public static final int bestChoice=0x7f0a0176;
    public static final int best_deals_content=0x7f0a0177;
    public static final int best_deals_title=0x7f0a0178;
    public static final int bestdeal_seal=0x7f0a0179;
    public static final int bestdeals_header_bg=0x7f0a017a;
    public static final int bestdeals_header_logo=0x7f0a017b;
    public static final int bestdeals_search_result=0x7f0a017c;
    public static final int billetImage=0x7f0a017d;
    public static final int billet_fragment=0x7f0a017e;
    public static final int billet_penalization_container=0x7f0a017f;
    public static final int billet_toolbar=0x7f0a0180;
    public static final int birth_date=0x7f0a0181;
    public static final int birth_date_content=0x7f0a0182;
    public static final int birth_date_edit=0x7f0a0183;
    public static final int birth_date_label=0x7f0a0184;
    public static final int blocking=0x7f0a0185;
    /**
     * The bnal, bnlp and bnpl prefixes are kept exactly as spelled. Their order (bnal at 0x0186,
     * bnlp at 0x018b, bnpl from 0x018c) follows the spelling character by character, with 'a'
     * before 'l' before 'p' in the third position.
     */
    public static final int bnal_analysis_btn=0x7f0a0186;
    public static final int bnal_analysis_close_icon=0x7f0a0187;
    public static final int bnal_analysis_subtitle=0x7f0a0188;
    public static final int bnal_analysis_title=0x7f0a0189;
    public static final int bnal_deny_subtitle=0x7f0a018a;
    public static final int bnlp_credit_info_title=0x7f0a018b;
    public static final int bnpl_back=0x7f0a018c;
    public static final int bnpl_back_account_btn=0x7f0a018d;
    public static final int bnpl_banner_btn=0x7f0a018e;
    public static final int bnpl_banner_credit_btn=0x7f0a018f;
    public static final int bnpl_banner_credit_value=0x7f0a0190;
    public static final int bnpl_banner_credit_value_container=0x7f0a0191;
    public static final int bnpl_banner_pending_container=0x7f0a0192;
    public static final int bnpl_banner_pending_container_progress=0x7f0a0193;
    public static final int bnpl_banner_tag=0x7f0a0194;
    public static final int bnpl_banner_tag_img=0x7f0a0195;
    public static final int bnpl_banner_tag_img_right=0x7f0a0196;
    public static final int bnpl_banner_tag_text=0x7f0a0197;
    public static final int bnpl_banner_text=0x7f0a0198;
    public static final int bnpl_billet_btn=0x7f0a0199;
    public static final int bnpl_billet_title=0x7f0a019a;
    /**
     * The biltet spelling differs from the billet names above, so these three sort here after
     * bnpl_billet_title rather than near bnpl_billet_btn.
     */
    public static final int bnpl_biltet_discount=0x7f0a019b;
    public static final int bnpl_biltet_discount_container=0x7f0a019c;
    /**
     * This is the highest entry index in the class, 0x019d = 413.
     */
    public static final int bnpl_biltet_installment_total=0x7f0a019d;

}
