/*
 * Defines integer identifiers for views as public static final int fields of an abstract class, so
 * callers read them through the class name and the class cannot be created with new. The values
 * share the upper half 0x7f0a and climb in runs of one from name to name in ASCII name order, from
 * 0x7f0a0000 (2131361792) at ALT to 2131365332 at zoomgarante_title. The early run is written in
 * hex and the rest in decimal on the same scale. Most fields are compile-time constants set where
 * declared; a set of blank finals get their values in the static block at the end. No field reads
 * another, so textual order does not change a value.
 */
package app.resources13;

/*
 * View resource identifier constants, from ALT through bnpl_biltet_installment_total.
 */
public abstract class ViewIds {

    /**
     * ALT opens the hex run at 0x7f0a0000, which is 2131361792 in decimal, and any value in this
     * class can be read as that base plus an offset: ZIP at 0x7f0a0029 is base + 41, and
     * 2131365332 at the end is base + 3540. All-caps names come first because ASCII puts uppercase
     * letters before lowercase ones ('Z' is 0x5A, 'a' is 0x61), which is why ZIP at offset 41 sits
     * just before about_privacy_policy at offset 42.
     */
    public static final int ALT=0x7f0a0000;
    /**
     * ALWAYS (offset 1) and always (0x7f0a00ff, offset 255) are separate fields because Java names
     * are case-sensitive, so picking the wrong spelling still compiles and yields a different id.
     * The same split holds for NEVER/never, LARGE/large, SMALL/small, RG/rg, CPF/cpf and
     * SELECTED/selected further down.
     */
    public static final int ALWAYS=0x7f0a0001;
    /**
     * BOTTOM_END (0x02) precedes BOTTOM_START (0x03) because 'E' is below 'S'; TOP_END and
     * TOP_START further down are ordered the same way.
     */
    public static final int BOTTOM_END=0x7f0a0002;
    public static final int BOTTOM_START=0x7f0a0003;
    public static final int CASHOUT=0x7f0a0004;
    public static final int CNPJ=0x7f0a0005;
    public static final int COLLAPSED=0x7f0a0006;
    /**
     * CPF is offset 7 here, while the lowercase cpf declared much later is 2131362997, offset 1205
     * or 0x7f0a04b5, so the two never coincide.
     */
    public static final int CPF=0x7f0a0007;
    public static final int CTRL=0x7f0a0008;
    /**
     * CellRecyclerView follows CTRL because the second letters compare as 'T' (0x54) before 'e'
     * (0x65), giving CTRL 0x7f0a0008 and CellRecyclerView 0x7f0a0009. Mixed-case names are placed
     * by raw character codes, not by case-folded spelling.
     */
    public static final int CellRecyclerView=0x7f0a0009;
    public static final int ColumnHeaderRecyclerView=0x7f0a000a;
    public static final int DATE=0x7f0a000b;
    public static final int DEFAULT=0x7f0a000c;
    public static final int EXTENDED=0x7f0a000d;
    public static final int FUNCTION=0x7f0a000e;
    /**
     * LARGE is offset 15 (0x0f); the lowercase large is 2131363602, which is base + 1810 or
     * 0x7f0a0712.
     */
    public static final int LARGE=0x7f0a000f;
    public static final int META=0x7f0a0010;
    public static final int MKP=0x7f0a0011;
    /**
     * NEVER is offset 18 (0x12); the lowercase never is 2131363894, base + 2102 or 0x7f0a0836, so
     * code comparing against one will not match the other.
     */
    public static final int NEVER=0x7f0a0012;
    public static final int NO_DEBUG=0x7f0a0013;
    public static final int OVER=0x7f0a0014;
    public static final int PRIMARY=0x7f0a0015;
    /**
     * ProdHistory lands after PRIMARY (0x15) at 0x16 because 'R' is 0x52 and 'r' is 0x72;
     * ProdOverview follows at 0x17 because 'H' sorts before 'O'.
     */
    public static final int ProdHistory=0x7f0a0016;
    public static final int ProdOverview=0x7f0a0017;
    /**
     * RG at 0x18 precedes RowHeaderRecyclerView at 0x19 because 'G' (0x47) is below 'o' (0x6F).
     * The lowercase rg is a different field at 2131364457, offset 2665 or 0x7f0a0a69.
     */
    public static final int RG=0x7f0a0018;
    public static final int RowHeaderRecyclerView=0x7f0a0019;
    public static final int SCREEN_NAME=0x7f0a001a;
    public static final int SECONDARY=0x7f0a001b;
    /**
     * SELECTED is offset 28 (0x1c); the lowercase selected is 2131364636, offset 2844 or
     * 0x7f0a0b1c. The low byte matches, but the two ids differ by 0xb00.
     */
    public static final int SELECTED=0x7f0a001c;
    public static final int SHIFT=0x7f0a001d;
    /**
     * SHOW_ALL (0x1e), SHOW_PATH (0x1f) and SHOW_PROGRESS (0x20) order on the letter after the
     * underscore; PATH beats PROGRESS because 'A' is below 'R'.
     */
    public static final int SHOW_ALL=0x7f0a001e;
    public static final int SHOW_PATH=0x7f0a001f;
    public static final int SHOW_PROGRESS=0x7f0a0020;
    /**
     * SMALL is offset 33 (0x21); the lowercase small is 2131364719, offset 2927 or 0x7f0a0b6f.
     */
    public static final int SMALL=0x7f0a0021;
    public static final int SUPPORT=0x7f0a0022;
    public static final int SYM=0x7f0a0023;
    public static final int TERTIARY=0x7f0a0024;
    /**
     * TOP_END (0x25) precedes TOP_START (0x26) on 'E' versus 'S', mirroring BOTTOM_END and
     * BOTTOM_START at 0x02 and 0x03.
     */
    public static final int TOP_END=0x7f0a0025;
    public static final int TOP_START=0x7f0a0026;
    public static final int UNDER=0x7f0a0027;
    public static final int WALLET=0x7f0a0028;
    public static final int ZIP=0x7f0a0029;
    /**
     * Lowercase names begin at offset 42 (0x2a), right after ZIP. The sort key is still the raw
     * character code, so digits and underscores interleave with letters in ways that differ from
     * dictionary order.
     */
    public static final int about_privacy_policy=0x7f0a002a;
    public static final int about_toolbar=0x7f0a002b;
    public static final int accelerate=0x7f0a002c;
    public static final int accessibility_action_clickable_span=0x7f0a002d;
    /**
     * The accessibility_custom_action_ names with suffixes 0 to 31 take the 32 slots 0x7f0a002e to
     * 0x7f0a004d, since 0x4d - 0x2e + 1 = 32. Their suffixes are compared as text, so the id for
     * suffix n equals 0x2e + n only for suffixes 0 and 1.
     */
    public static final int accessibility_custom_action_0=0x7f0a002e;
    public static final int accessibility_custom_action_1=0x7f0a002f;
    /**
     * Suffix 10 follows suffix 1 at 0x30 because "10" and "1" share the first character and the
     * shorter name sorts first; suffixes 11 to 19 continue through 0x39.
     */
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
     * Suffix 2 lands at 0x3a, after suffix 19 at 0x39, because the character '2' decides the
     * comparison; a loop mapping n to an id has to use these fields rather than arithmetic on a
     * base.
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
    /**
     * Suffix 3 is 0x45, after suffix 29 at 0x44, by the same text comparison; suffixes 30 and 31
     * then take 0x46 and 0x47.
     */
    public static final int accessibility_custom_action_3=0x7f0a0045;
    public static final int accessibility_custom_action_30=0x7f0a0046;
    public static final int accessibility_custom_action_31=0x7f0a0047;
    /**
     * From suffix 4 (0x48) to suffix 9 (0x4d) the single digits run consecutively, since no
     * two-digit suffix here starts with 4 to 9.
     */
    public static final int accessibility_custom_action_4=0x7f0a0048;
    public static final int accessibility_custom_action_5=0x7f0a0049;
    public static final int accessibility_custom_action_6=0x7f0a004a;
    public static final int accessibility_custom_action_7=0x7f0a004b;
    public static final int accessibility_custom_action_8=0x7f0a004c;
    public static final int accessibility_custom_action_9=0x7f0a004d;
    /**
     * account_exclusion_assistance (0x4e) follows every accessibility_ name because the fourth
     * letters compare 'e' (0x65) below 'o' (0x6F).
     */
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
     * action0 at 0x57 heads a group ordered by the character after "action": '0' (0x30), 'D'
     * (0x44), 'U' (0x55) and then '_' (0x5F), so action0, actionDown, actionDownUp and actionUp
     * all precede action_bar at 0x5b.
     */
    public static final int action0=0x7f0a0057;
    public static final int actionDown=0x7f0a0058;
    /**
     * actionDownUp at 0x59 sits between actionDown (0x58) and actionUp (0x5a) because a name that
     * is a prefix of another sorts first.
     */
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
    /**
     * action_cancel (0x6a) follows action_bar_title (0x69) because "action_b" is below "action_c";
     * every action_bar name therefore sits in the block 0x5b to 0x69.
     */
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
    /**
     * action_save (0x78) precedes action_search (0x79) on 'a' versus 'e', and action_search_prod
     * takes 0x7a by the prefix rule.
     */
    public static final int action_save=0x7f0a0078;
    public static final int action_search=0x7f0a0079;
    public static final int action_search_prod=0x7f0a007a;
    public static final int action_settings=0x7f0a007b;
    public static final int action_share=0x7f0a007c;
    public static final int action_share_offer=0x7f0a007d;
    public static final int action_text=0x7f0a007e;
    /**
     * actions closes the contiguous hex run at 0x7f0a007f; it follows action_text (0x7e) because
     * '_' (0x5F) is lower than 's' (0x73). The next three ids, 0x80 to 0x82, belong to the blank
     * finals below.
     */
    public static final int actions=0x7f0a007f;
    /**
     * Declared without a value, so this is a blank final that the static block sets to 2131361920,
     * which is 0x7f0a0080 and fills the slot after actions. Unlike the literal fields it is not a
     * compile-time constant: it cannot appear as a switch case label or annotation value, and
     * other classes read it at run time, which triggers this class's static initialization. The
     * compiler rejects the class unless the static block assigns it exactly once.
     */
    public static final int activity_algolia_categories_progressBar;
    /**
     * Another blank final, assigned 2131361921 (0x7f0a0081) in the static block, one past the
     * field above.
     */
    public static final int activity_algolia_categories_recycler_view;
    /**
     * The third blank final in this gap takes 2131361922 (0x7f0a0082) in the static block; the
     * next field resumes the hex literals at 0x83.
     */
    public static final int activity_algolia_categories_toolbar;
    /**
     * Fields with a literal initializer, like this one at 0x7f0a0083, are compile-time constants;
     * javac copies the number into every class that uses them, so changing a value here reaches
     * those classes only when they are recompiled as well.
     */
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
    /**
     * hero_divider2 (0x9d) follows hero_divider (0x9c) by the prefix rule, so the numbered variant
     * is one slot after the plain one.
     */
    public static final int activity_wallet_activity_details_hero_divider2=0x7f0a009d;
    public static final int activity_wallet_faq=0x7f0a009e;
    public static final int activity_wallet_research=0x7f0a009f;
    /**
     * add at 0xa0 = 160 precedes add_cpf_body at 0xa1 because a name that prefixes others comes
     * first. address then lands at 0xaa, after every add_cpf_ name, since '_' (0x5F) is below 'r'
     * (0x72).
     */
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
    /**
     * adjust (0xb0), adjust_height (0xb1) and adjust_width (0xb2) precede adult_content_blur
     * (0xb3) because the third letters compare 'j' below 'u'.
     */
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
    /**
     * alertButtonDefault (0xba), alertButtonIcon (0xbb) and alertTitle (0xbc) come before
     * alert_button_content (0xbd) because uppercase 'B' and 'T' are lower than '_', so a
     * camel-case name and a snake-case name built from the same words end up apart.
     */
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
    /**
     * alert_price is 0xcc and alert_price_cents 0xcd, i.e. 2131362002 and 2131362003 in decimal.
     */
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
    /**
     * alert_success_button_gone (0xe4) directly follows alert_success_button (0xe3) by the prefix
     * rule, before alert_success_price_desc at 0xe5.
     */
    public static final int alert_success_button_gone=0x7f0a00e4;
    public static final int alert_success_price_desc=0x7f0a00e5;
    public static final int alert_success_title=0x7f0a00e6;
    public static final int alert_switch=0x7f0a00e7;
    public static final int alert_switch_tag=0x7f0a00e8;
    public static final int alert_tag=0x7f0a00e9;
    public static final int alert_touch_point=0x7f0a00ea;
    public static final int alert_value=0x7f0a00eb;
    public static final int alert_value_tag=0x7f0a00ec;
    /**
     * alerts_recycler_view takes 0xed after all alert_ names because '_' (0x5F) sorts below 's'
     * (0x73).
     */
    public static final int alerts_recycler_view=0x7f0a00ed;
    /**
     * Blank final assigned 2131362030 in the static block; 2131362030 - 2131361792 = 238 = 0xee,
     * the slot right after alerts_recycler_view at 0xed. Being non-constant, it is read from this
     * class at run time rather than compiled into callers.
     */
    public static final int algolia_categories_error_view;
    /**
     * Blank final set to 2131362031 (0xef) in the static block; the next field continues the
     * literals at 0xf0.
     */
    public static final int algolia_category_name;
    public static final int algolia_empty_result=0x7f0a00f0;
    public static final int algolia_error_result=0x7f0a00f1;
    public static final int algolia_result_content=0x7f0a00f2;
    public static final int algolia_result_progress=0x7f0a00f3;
    public static final int align=0x7f0a00f4;
    public static final int aligned=0x7f0a00f5;
    public static final int all=0x7f0a00f6;
    /**
     * allStates (0xf7) sits between all (0xf6) and all_offers_bottom_progress_bar (0xf8) because
     * 'S' (0x53) is lower than '_' (0x5F).
     */
    public static final int allStates=0x7f0a00f7;
    public static final int all_offers_bottom_progress_bar=0x7f0a00f8;
    public static final int all_offers_error_view=0x7f0a00f9;
    public static final int all_offers_progress_bar=0x7f0a00fa;
    public static final int all_offers_recycler_view=0x7f0a00fb;
    public static final int all_offers_sorter=0x7f0a00fc;
    public static final int all_questions_recycler_view=0x7f0a00fd;
    public static final int all_questions_toolbar=0x7f0a00fe;
    /**
     * This always is 0x7f0a00ff, offset 255, the last value whose offset fits in one byte; it is
     * unrelated to the uppercase ALWAYS at offset 1.
     */
    public static final int always=0x7f0a00ff;
    /**
     * alwaysHide takes 0x7f0a0100, offset 256, so the offset moves into a second byte; in decimal
     * this is 2131362048, one past always at 2131362047.
     */
    public static final int alwaysHide=0x7f0a0100;
    public static final int alwaysShow=0x7f0a0101;
    public static final int alwaysShowAfterTouch=0x7f0a0102;
    public static final int amount_dialog_content=0x7f0a0103;
    /**
     * animateToEnd (0x104) precedes animateToStart (0x105) on 'E' versus 'S'.
     */
    public static final int animateToEnd=0x7f0a0104;
    public static final int animateToStart=0x7f0a0105;
    public static final int answers_toolbar=0x7f0a0106;
    /**
     * antiClockwise (0x107) precedes anticipate (0x108) because the capital 'C' (0x43) is below
     * lowercase 'c' (0x63) at the fifth character.
     */
    public static final int antiClockwise=0x7f0a0107;
    public static final int anticipate=0x7f0a0108;
    /**
     * appCompatTextView (0x109) precedes app_cashback (0x10a) because 'C' (0x43) sorts below '_'
     * (0x5F).
     */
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
    /**
     * asConfigured (0x12a) precedes async (0x12b) because 'C' is below 'y'.
     */
    public static final int asConfigured=0x7f0a012a;
    public static final int async=0x7f0a012b;
    /**
     * auto (0x12c), autoComplete (0x12d), autoCompleteToEnd (0x12e) and autoCompleteToStart
     * (0x12f) come before automatic (0x130) because uppercase 'C' is below lowercase 'm'.
     */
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
     * backToTopButton (0x136) and backToTopButtonContainer (0x137) precede back_btn (0x138) since
     * 'T' is below '_'.
     */
    public static final int backToTopButton=0x7f0a0136;
    public static final int backToTopButtonContainer=0x7f0a0137;
    /**
     * back_btn (0x138) precedes back_button (0x139) because "bt" compares below "bu" at 't' versus
     * 'u'.
     */
    public static final int back_btn=0x7f0a0138;
    public static final int back_button=0x7f0a0139;
    public static final int back_lead=0x7f0a013a;
    public static final int back_my_account=0x7f0a013b;
    public static final int back_text=0x7f0a013c;
    /**
     * ball1 to ball3 take 0x13d to 0x13f, and ballon follows at 0x140 because every digit is lower
     * than 'o'.
     */
    public static final int ball1=0x7f0a013d;
    public static final int ball2=0x7f0a013e;
    public static final int ball3=0x7f0a013f;
    public static final int ballon=0x7f0a0140;
    public static final int ballon_text_day=0x7f0a0141;
    public static final int ballon_text_value=0x7f0a0142;
    /**
     * banck_form_account_type is 0x143 and lands before bank_dropdown_item_text at 0x144 because
     * its fourth letter 'c' is lower than 'k'.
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
    /**
     * baseline (0x173) comes after base_toolbar_title (0x172) because '_' (0x5F) is below 'l'
     * (0x6C).
     */
    public static final int baseline=0x7f0a0173;
    public static final int beginOnFirstDraw=0x7f0a0174;
    public static final int beginning=0x7f0a0175;
    /**
     * bestChoice (0x176) precedes best_deals_content (0x177) since 'C' is below '_', while
     * bestdeal_seal (0x179) follows best_deals_title (0x178) since '_' is below 'd'.
     */
    public static final int bestChoice=0x7f0a0176;
    public static final int best_deals_content=0x7f0a0177;
    public static final int best_deals_title=0x7f0a0178;
    public static final int bestdeal_seal=0x7f0a0179;
    /**
     * bestdeals_header_bg (0x17a) follows bestdeal_seal (0x179) because, after the shared
     * "bestdeal", '_' is below 's'.
     */
    public static final int bestdeals_header_bg=0x7f0a017a;
    public static final int bestdeals_header_logo=0x7f0a017b;
    public static final int bestdeals_search_result=0x7f0a017c;
    /**
     * billetImage at 0x17d precedes billet_fragment at 0x17e, again because 'I' is below '_'.
     */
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
     * The bnal_ names (0x186 to 0x18a) come before bnlp_credit_info_title (0x18b), which comes
     * before the bnpl_ names from 0x18c, because the second letters compare 'a' < 'l' < 'p'.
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
    /**
     * bnpl_billet_btn (0x199) and bnpl_billet_title (0x19a) precede the bnpl_biltet_ names from
     * 0x19b since the fourth letter of the second word compares 'l' below 't'.
     */
    public static final int bnpl_billet_btn=0x7f0a0199;
    public static final int bnpl_billet_title=0x7f0a019a;
    public static final int bnpl_biltet_discount=0x7f0a019b;
    public static final int bnpl_biltet_discount_container=0x7f0a019c;
    /**
     * This is the last hex literal: 0x19d is 413, so the value is 2131361792 + 413 = 2131362205.
     * The decimal declarations that follow start at 2131362206, so the change of notation leaves
     * the sequence unbroken.
     */
    public static final int bnpl_biltet_installment_total=0x7f0a019d;

    // View resource identifier constants.
    public static final int bnpl_biltet_penalization = 2131362206; public static final int bnpl_biltet_total = 2131362207; public static final int bnpl_biltet_total_before_taxes = 2131362208; public static final int bnpl_change_phone = 2131362209; public static final int bnpl_close = 2131362210;
    /**
     * Each of these rows declares five fields; this row starts at 2131362211, five past the
     * 2131362206 that begins the row above, and every packed row down to the one before
     * cashout_toolbar starts five past the previous one.
     */
    public static final int bnpl_contact_btn = 2131362211; public static final int bnpl_continue = 2131362212; public static final int bnpl_contract_close = 2131362213; public static final int bnpl_contract_desc = 2131362214; public static final int bnpl_contract_details_share = 2131362215;
    /**
     * 2131362216 - 2131361792 = 424, so bnpl_contract_help, first on this row, is 0x7f0a01a8 in
     * the hex form used at the top.
     */
    public static final int bnpl_contract_help = 2131362216; public static final int bnpl_contract_installment = 2131362217; public static final int bnpl_contract_installment_checkbox = 2131362218; public static final int bnpl_contract_installment_price = 2131362219; public static final int bnpl_contract_installments = 2131362220;
    public static final int bnpl_contract_installments_date = 2131362221; public static final int bnpl_contract_installments_number = 2131362222; public static final int bnpl_contract_installments_underline = 2131362223; public static final int bnpl_contract_installments_value = 2131362224; public static final int bnpl_contract_number = 2131362225;
    public static final int bnpl_contract_price = 2131362226; public static final int bnpl_contract_progress = 2131362227; public static final int bnpl_contract_progress_arrow = 2131362228; public static final int bnpl_contract_progress_bar = 2131362229; public static final int bnpl_contract_progress_bar_text = 2131362230;
    public static final int bnpl_contract_progress_content = 2131362231; public static final int bnpl_contract_share = 2131362232; public static final int bnpl_contract_success_details_container = 2131362233; public static final int bnpl_contract_value = 2131362234; public static final int bnpl_contracts_container = 2131362235;
    public static final int bnpl_contracts_error_container = 2131362236; public static final int bnpl_contracts_error_image = 2131362237; public static final int bnpl_contracts_error_retry = 2131362238; public static final int bnpl_cpf_continue = 2131362239; public static final int bnpl_cpf_desc = 2131362240;
    public static final int bnpl_cpf_not_now = 2131362241; public static final int bnpl_cpf_security = 2131362242; public static final int bnpl_cpf_title = 2131362243; public static final int bnpl_credit_available_desc = 2131362244; public static final int bnpl_credit_available_know_more = 2131362245;
    public static final int bnpl_credit_available_loan = 2131362246; public static final int bnpl_credit_available_modal_button = 2131362247; public static final int bnpl_credit_available_pan_cancel_button = 2131362248; public static final int bnpl_credit_available_pan_cancel_img = 2131362249; public static final int bnpl_credit_available_pan_continue_button = 2131362250;
    public static final int bnpl_credit_contract_success = 2131362251; public static final int bnpl_credit_contract_success_close = 2131362252; public static final int bnpl_credit_contract_success_close_top = 2131362253; public static final int bnpl_credit_contract_success_hero = 2131362254; public static final int bnpl_credit_contract_success_invoice = 2131362255;
    public static final int bnpl_credit_contract_success_progress = 2131362256; public static final int bnpl_credit_contract_success_subtitle = 2131362257; public static final int bnpl_credit_contract_success_title = 2131362258; public static final int bnpl_credit_finalizing_close_btn = 2131362259; public static final int bnpl_credit_finalizing_close_icon = 2131362260;
    public static final int bnpl_credit_finalizing_desc = 2131362261; public static final int bnpl_credit_finalizing_title = 2131362262; public static final int bnpl_credit_info_loan = 2131362263; public static final int bnpl_credit_pre_approved_desc = 2131362264; public static final int bnpl_credit_pre_approved_know_more = 2131362265;
    public static final int bnpl_credit_pre_approved_line_2 = 2131362266; public static final int bnpl_credit_pre_approved_loan = 2131362267; public static final int bnpl_credit_pre_approved_value = 2131362268; public static final int bnpl_credit_pre_approved_value_content = 2131362269; public static final int bnpl_credit_simulation_activity_credit_amount_container = 2131362270;
    public static final int bnpl_credit_simulation_activity_credit_installment_expiration_container = 2131362271; public static final int bnpl_credit_simulation_activity_credit_installment_info_container = 2131362272; public static final int bnpl_credit_simulation_activity_divider_1 = 2131362273; public static final int bnpl_credit_simulation_activity_divider_2 = 2131362274; public static final int bnpl_credit_simulation_activity_error_container = 2131362275;
    public static final int bnpl_credit_simulation_activity_error_container_img = 2131362276; public static final int bnpl_credit_simulation_activity_error_container_title = 2131362277; public static final int bnpl_credit_simulation_contract = 2131362278; public static final int bnpl_credit_simulation_contract_open_offer = 2131362279; public static final int bnpl_credit_simulation_contract_open_share = 2131362280;
    public static final int bnpl_credit_simulation_contract_progress = 2131362281; public static final int bnpl_credit_simulation_contract_sign = 2131362282; public static final int bnpl_credit_simulation_dialog_continue = 2131362283; public static final int bnpl_credit_simulation_dialog_item_group = 2131362284; public static final int bnpl_credit_simulation_dialog_subtitle = 2131362285;
    public static final int bnpl_credit_simulation_effective_cost_text = 2131362286; public static final int bnpl_credit_simulation_error_retry = 2131362287; public static final int bnpl_credit_simulation_execute = 2131362288; public static final int bnpl_credit_simulation_first_installment_day_text = 2131362289; public static final int bnpl_credit_simulation_first_installments_text = 2131362290;
    public static final int bnpl_credit_simulation_installment_info_summary_container = 2131362291; public static final int bnpl_credit_simulation_interest_rate_text = 2131362292; public static final int bnpl_credit_simulation_interest_summary_container = 2131362293; public static final int bnpl_credit_simulation_selected_item = 2131362294; public static final int bnpl_credit_success_details_activity_error_container = 2131362295;
    public static final int bnpl_credit_success_details_activity_error_container_retry = 2131362296; public static final int bnpl_credit_summary_bank_info_container = 2131362297; public static final int bnpl_credit_summary_installment_info_container = 2131362298; public static final int bnpl_credit_summary_installment_text = 2131362299; public static final int bnpl_credit_summary_interest_info_container = 2131362300;
    public static final int bnpl_credit_summary_pan_logo = 2131362301; public static final int bnpl_credit_summary_pan_name = 2131362302; public static final int bnpl_credit_summary_prove_contract_date = 2131362303; public static final int bnpl_credit_summary_prove_info_container = 2131362304; public static final int bnpl_credit_summary_title = 2131362305;
    /**
     * bnpl_credit_value on this row is 2131362309, base + 517 or 0x7f0a0205; it follows
     * bnpl_credit_summary_user_name because 's' is below 'v'.
     */
    public static final int bnpl_credit_summary_total_text = 2131362306; public static final int bnpl_credit_summary_user_cpf = 2131362307; public static final int bnpl_credit_summary_user_name = 2131362308; public static final int bnpl_credit_value = 2131362309; public static final int bnpl_deny_ilustration = 2131362310;
    /**
     * bnpl_desc at 2131362311 is offset 519, or 0x7f0a0207.
     */
    public static final int bnpl_desc = 2131362311; public static final int bnpl_dialog_button = 2131362312; public static final int bnpl_dialog_close_button = 2131362313; public static final int bnpl_dialog_update_button = 2131362314; public static final int bnpl_dont_recognize_email = 2131362315;
    public static final int bnpl_email = 2131362316; public static final int bnpl_email_success_continue_btn = 2131362317; public static final int bnpl_email_success_email = 2131362318; public static final int bnpl_finish_btn = 2131362319; public static final int bnpl_form_header = 2131362320;
    public static final int bnpl_fragment = 2131362321; public static final int bnpl_help_cta = 2131362322; public static final int bnpl_img = 2131362323; public static final int bnpl_installment_dialog_button = 2131362324; public static final int bnpl_installment_dialog_container = 2131362325;
    public static final int bnpl_installment_dialog_selected_date = 2131362326; public static final int bnpl_installment_dialog_selected_value = 2131362327; public static final int bnpl_location_activity = 2131362328; public static final int bnpl_location_animation = 2131362329; public static final int bnpl_location_continue = 2131362330;
    public static final int bnpl_location_image = 2131362331; public static final int bnpl_location_subtitle = 2131362332; public static final int bnpl_location_title = 2131362333; public static final int bnpl_location_toolbar = 2131362334; public static final int bnpl_login_btn = 2131362335;
    public static final int bnpl_nationality_validation = 2131362336; public static final int bnpl_overview_form_continue_btn = 2131362337; public static final int bnpl_pan_contact = 2131362338; public static final int bnpl_pan_contact_days = 2131362339; public static final int bnpl_pan_contact_phone = 2131362340;
    public static final int bnpl_pan_contact_phone_number = 2131362341; public static final int bnpl_payend_intallment_faq_container = 2131362342; public static final int bnpl_pending_continue_btn = 2131362343; public static final int bnpl_pending_ilustration = 2131362344; public static final int bnpl_pending_privacy_link = 2131362345;
    public static final int bnpl_pending_summary_faq_container = 2131362346; public static final int bnpl_pending_text = 2131362347; public static final int bnpl_phone = 2131362348; public static final int bnpl_phone_form_continue_btn = 2131362349; public static final int bnpl_phone_success_continue_btn = 2131362350;
    public static final int bnpl_progress = 2131362351; public static final int bnpl_send_new_code = 2131362352; public static final int bnpl_send_sms_new_code = 2131362353; public static final int bnpl_sms_validation_error = 2131362354; public static final int bnpl_summary_contracts_billet_number = 2131362355;
    public static final int bnpl_summary_contracts_content = 2131362356; public static final int bnpl_summary_contracts_content_title = 2131362357; public static final int bnpl_summary_contracts_toolbar = 2131362358; public static final int bnpl_summary_contracts_toolbar_subline = 2131362359; public static final int bnpl_summary_faq_container = 2131362360;
    public static final int bnpl_summary_help = 2131362361; public static final int bnpl_summary_installments = 2131362362; public static final int bnpl_summary_installments_status_container = 2131362363; public static final int bnpl_summary_payed_installments = 2131362364; public static final int bnpl_summary_pending_validate_slip = 2131362365;
    public static final int bnpl_summary_select_title = 2131362366; public static final int bnpl_summary_validate_slip = 2131362367; public static final int bnpl_tag = 2131362368; public static final int bnpl_tag_img = 2131362369; public static final int bnpl_tag_text = 2131362370;
    public static final int bnpl_title = 2131362371; public static final int bnpl_toolbar = 2131362372; public static final int bnpl_toolbar_container = 2131362373; public static final int bnpl_user_address_form_continue_btn = 2131362374; public static final int bnpl_user_data_form_continue_btn = 2131362375;
    public static final int bnpl_user_doc_form_scroll = 2131362376; public static final int bnpl_user_document_form_continue_btn = 2131362377; public static final int bnpl_validation_email_subtitle = 2131362378; public static final int bnpl_validation_error = 2131362379; public static final int bnpl_validation_steps = 2131362380;
    /**
     * body_scroll at 2131362381 (offset 589, 0x7f0a024d) is the first name after the bnpl_ group,
     * which ends at bnpl_validation_steps on 2131362380.
     */
    public static final int body_scroll = 2131362381; public static final int bottom = 2131362382; public static final int bottom_left = 2131362383; public static final int bottom_right = 2131362384; public static final int bottom_to_top = 2131362385;
    /**
     * bounce (2131362386), bounceBoth, bounceEnd and bounceStart (2131362389) precede box_count
     * (2131362390) because "bou" compares below "box" on 'u' versus 'x'.
     */
    public static final int bounce = 2131362386; public static final int bounceBoth = 2131362387; public static final int bounceEnd = 2131362388; public static final int bounceStart = 2131362389; public static final int box_count = 2131362390;
    public static final int bpan_mail = 2131362391; public static final int bpan_mail_title = 2131362392; public static final int browser_actions_header_text = 2131362393; public static final int browser_actions_menu_item_icon = 2131362394; public static final int browser_actions_menu_item_text = 2131362395;
    /**
     * bt_undestand (2131362398) and bt_undestand_characteristics (2131362399) precede
     * btn_activate_cashback (2131362400) because '_' (0x5F) is below 'n' (0x6E).
     */
    public static final int browser_actions_menu_items = 2131362396; public static final int browser_actions_menu_view = 2131362397; public static final int bt_undestand = 2131362398; public static final int bt_undestand_characteristics = 2131362399; public static final int btn_activate_cashback = 2131362400;
    public static final int btn_activate_cashback_2 = 2131362401; public static final int btn_chip_activate_cashback = 2131362402; public static final int btn_close = 2131362403; public static final int btn_go_to_store_hero = 2131362404; public static final int btn_no = 2131362405;
    public static final int btn_user_cpf_form_continue = 2131362406; public static final int btn_yes = 2131362407; public static final int bucket_qtd_text = 2131362408; public static final int bucket_qtd_text_numeric = 2131362409; public static final int bucket_qtd_text_numeric_inside = 2131362410;
    public static final int bucket_qtd_text_price = 2131362411; public static final int bucket_radio_group_price = 2131362412; public static final int bucket_radio_numeric = 2131362413; public static final int bucket_radio_numeric_inside = 2131362414; public static final int bucket_radio_price = 2131362415;
    public static final int bucket_radtio = 2131362416; public static final int bucket_text = 2131362417; public static final int bucket_text_numeric1 = 2131362418; public static final int bucket_text_numeric1_inside = 2131362419; public static final int bucket_text_numeric2 = 2131362420;
    public static final int bucket_text_numeric2_inside = 2131362421; public static final int bucket_text_numeric3 = 2131362422; public static final int bucket_text_numeric3_inside = 2131362423; public static final int bucket_text_price = 2131362424; public static final int button = 2131362425;
    /**
     * buttonPanel (2131362426) comes between button (2131362425) and button_content (2131362427),
     * since 'P' is below '_'.
     */
    public static final int buttonPanel = 2131362426; public static final int button_content = 2131362427; public static final int button_rules = 2131362428; public static final int cache_measures = 2131362429; public static final int callMeasure = 2131362430;
    /**
     * cancel_action (2131362431) follows callMeasure (2131362430) because the third letters
     * compare 'l' below 'n'.
     */
    public static final int cancel_action = 2131362431; public static final int cancel_button = 2131362432; public static final int card_conditions_dialog_back = 2131362433; public static final int card_conditions_dialog_close = 2131362434; public static final int card_conditions_dialog_content = 2131362435;
    public static final int card_conditions_dialog_values = 2131362436; public static final int card_content_root = 2131362437; public static final int card_question_item_answer = 2131362438; public static final int card_question_item_answer_author = 2131362439; public static final int card_question_item_answer_container = 2131362440;
    public static final int card_question_item_answer_date = 2131362441; public static final int card_question_item_content = 2131362442; public static final int card_question_item_date_and_author = 2131362443; public static final int card_question_item_question = 2131362444; public static final int card_question_item_specialist = 2131362445;
    public static final int card_question_item_verified_icon = 2131362446; public static final int card_root = 2131362447; public static final int card_top_line = 2131362448; public static final int carousel_article_category = 2131362449; public static final int carousel_article_image_image = 2131362450;
    public static final int carousel_article_title = 2131362451; public static final int carousel_header_image = 2131362452; public static final int carousel_media_logo_container = 2131362453; public static final int carousel_order_delivery_date = 2131362454; public static final int carousel_order_delivery_status = 2131362455;
    public static final int carousel_order_delivery_status_text = 2131362456; public static final int carousel_order_image = 2131362457; public static final int carousel_order_product = 2131362458; public static final int carousel_order_status_divider = 2131362459; public static final int carousel_order_status_divider_progress = 2131362460;
    public static final int carousel_order_status_image = 2131362461; public static final int carousel_order_status_image_background = 2131362462; public static final int carousel_recycler = 2131362463; public static final int carousel_title = 2131362464; public static final int carryVelocity = 2131362465;
    /**
     * cashback at 2131362466 is offset 674, or 0x7f0a02a2; every name starting with "cashback"
     * follows it because the bare word is their prefix.
     */
    public static final int cashback = 2131362466; public static final int cashback_agreement_page_desc = 2131362467; public static final int cashback_agreement_page_img = 2131362468; public static final int cashback_agreement_page_title = 2131362469; public static final int cashback_ballon = 2131362470;
    public static final int cashback_banner_account_balance_container = 2131362471; public static final int cashback_banner_account_balance_progress = 2131362472; public static final int cashback_banner_account_balance_value = 2131362473; public static final int cashback_banner_account_close = 2131362474; public static final int cashback_banner_brand_content = 2131362475;
    public static final int cashback_banner_control = 2131362476; public static final int cashback_banner_icon = 2131362477; public static final int cashback_banner_login = 2131362478; public static final int cashback_banner_not_logged = 2131362479; public static final int cashback_banner_state = 2131362480;
    public static final int cashback_bg = 2131362481; public static final int cashback_category_content = 2131362482; public static final int cashback_content = 2131362483; public static final int cashback_disable_content = 2131362484; public static final int cashback_enable_content = 2131362485;
    /**
     * cashback_filters_scroll (2131362487) and cashback_filters_sroll (2131362488) are two
     * distinct fields one apart, ordered by 'c' below 'r' at their second letter after "s".
     */
    public static final int cashback_filters = 2131362486; public static final int cashback_filters_scroll = 2131362487; public static final int cashback_filters_sroll = 2131362488; public static final int cashback_header = 2131362489; public static final int cashback_item_category_name = 2131362490;
    public static final int cashback_item_category_rate = 2131362491; public static final int cashback_loading = 2131362492; public static final int cashback_modality_lead_btn = 2131362493; public static final int cashback_name = 2131362494; public static final int cashback_offer_info_desc = 2131362495;
    public static final int cashback_offer_info_link = 2131362496; public static final int cashback_offer_info_title = 2131362497; public static final int cashback_redeem_agree_fragment = 2131362498; public static final int cashback_redeem_form_fragment = 2131362499; public static final int cashback_seal_content = 2131362500;
    public static final int cashback_store_img = 2131362501; public static final int cashback_title = 2131362502; public static final int cashback_to = 2131362503; public static final int cashback_toolbar = 2131362504; public static final int cashback_value = 2131362505;
    /**
     * cashbak_tag at 2131362508 comes after every cashback name because, at the seventh letter,
     * 'c' is below 'k'.
     */
    public static final int cashback_view = 2131362506; public static final int cashback_warning = 2131362507; public static final int cashbak_tag = 2131362508; public static final int cashout_cpf_content = 2131362509; public static final int cashout_error_fragment_container = 2131362510;
    public static final int cashout_error_go_home = 2131362511; public static final int cashout_error_help = 2131362512; public static final int cashout_error_helper = 2131362513; public static final int cashout_error_subtitle = 2131362514; public static final int cashout_error_title = 2131362515;
    public static final int cashout_keys_description = 2131362516; public static final int cashout_keys_fragment_container = 2131362517; public static final int cashout_keys_header = 2131362518; public static final int cashout_keys_payment = 2131362519; public static final int cashout_keys_pix = 2131362520;
    public static final int cashout_keys_value = 2131362521; public static final int cashout_msg = 2131362522; public static final int cashout_name_content = 2131362523; public static final int cashout_overview_account_content = 2131362524; public static final int cashout_overview_account_name = 2131362525;
    public static final int cashout_overview_account_num = 2131362526; public static final int cashout_overview_agency = 2131362527; public static final int cashout_overview_agency_content = 2131362528; public static final int cashout_overview_bank = 2131362529; public static final int cashout_overview_bank_inst = 2131362530;
    public static final int cashout_overview_box_message_container = 2131362531; public static final int cashout_overview_continue = 2131362532; public static final int cashout_overview_cpf = 2131362533; public static final int cashout_overview_fragment_container = 2131362534; public static final int cashout_overview_inst = 2131362535;
    public static final int cashout_overview_message = 2131362536; public static final int cashout_overview_name = 2131362537; public static final int cashout_overview_transfer_type = 2131362538; public static final int cashout_overview_value = 2131362539; public static final int cashout_payment_content = 2131362540;
    public static final int cashout_pix_content = 2131362541; public static final int cashout_receipt_date = 2131362542; public static final int cashout_receipt_destination_cpf = 2131362543; public static final int cashout_receipt_destination_name = 2131362544; public static final int cashout_receipt_fragment_container = 2131362545;
    public static final int cashout_receipt_html_progress = 2131362546; public static final int cashout_receipt_html_webview = 2131362547; public static final int cashout_receipt_origin_cpf = 2131362548; public static final int cashout_receipt_origin_name = 2131362549; public static final int cashout_receipt_transaction_description = 2131362550;
    public static final int cashout_receipt_transaction_description_label = 2131362551; public static final int cashout_receipt_transaction_id = 2131362552; public static final int cashout_receipt_transaction_value = 2131362553; public static final int cashout_success_bonus = 2131362554; public static final int cashout_success_extract = 2131362555;
    public static final int cashout_success_fragment_container = 2131362556; public static final int cashout_success_go_home = 2131362557; public static final int cashout_success_research = 2131362558; public static final int cashout_success_timestamp = 2131362559; public static final int cashout_success_title = 2131362560;
    /**
     * cashout_toolbar closes the five-per-row block at 2131362561, offset 769 or 0x7f0a0301;
     * cashout_validation_fragment_container below continues with 2131362562.
     */
    public static final int cashout_toolbar = 2131362561;

    // View id constants for the checkout, cashout, comparator and Facebook login views.
    public static final int cashout_validation_fragment_container = 2131362562;

    /**
     * From here fields stand one per declaration with blank lines between; the layout has no
     * effect on the values, and this one, 2131362563, is one past
     * cashout_validation_fragment_container.
     */
    public static final int cashout_validation_send_again = 2131362563;

    public static final int cashout_validation_subtitle = 2131362564;

    public static final int cat_prod_product_img = 2131362565;

    public static final int cat_prod_product_name = 2131362566;

    public static final int categories_content = 2131362567;

    /**
     * center (2131362568) is followed by centerCrop and centerInside before center_horizontal
     * (2131362571), since 'C' and 'I' are below '_'.
     */
    public static final int center = 2131362568;

    public static final int centerCrop = 2131362569;

    public static final int centerInside = 2131362570;

    public static final int center_horizontal = 2131362571;

    public static final int center_vertical = 2131362572;

    /**
     * chain (2131362573), chain2 (2131362574) and chains (2131362575) follow prefix-first and then
     * digit-before-letter order, '2' being 0x32 and 's' 0x73.
     */
    public static final int chain = 2131362573;

    public static final int chain2 = 2131362574;

    public static final int chains = 2131362575;

    public static final int chat_cta = 2131362576;

    public static final int chat_item_answer_img = 2131362577;

    public static final int chat_item_message_img = 2131362578;

    public static final int chat_item_text_answer = 2131362579;

    public static final int chat_item_text_message = 2131362580;

    /**
     * checkbox (2131362581) precedes checked (2131362583) because at the sixth letter 'b' is below
     * 'e'; checkbox_subscribe takes 2131362582 between them by the prefix rule.
     */
    public static final int checkbox = 2131362581;

    public static final int checkbox_subscribe = 2131362582;

    public static final int checked = 2131362583;

    /**
     * checkout_add_payment_card at 2131362584 is offset 792, or 0x7f0a0318.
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

    /**
     * checkout_address_list is 2131362597. The next name has a double underscore, and since '_'
     * (0x5F) is lower than any lowercase letter, checkout_address_list__subtitle (2131362598)
     * comes before checkout_address_list_action_container (2131362599).
     */
    public static final int checkout_address_list = 2131362597;

    /**
     * The doubled underscore is part of the field name; checkout_address_list_subtitle with a
     * single underscore is not declared in this class.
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

    /**
     * checkout_dialog_sku_2_detail_txt (2131362645) precedes checkout_dialog_sku_2_txt
     * (2131362646) because 'd' is below 't'.
     */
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

    /**
     * checkout_offer_decrement_order is 2131362659 and checkout_offer_increment_order is
     * 2131362668: the paired names are nine apart because eight names beginning with letters from
     * 'd' to 'f' fall between them.
     */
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

    /**
     * checkout_offer_price is 2131362699 and checkout_offer_price_cents 2131362700; 2131362700 -
     * 2131361792 = 908 = 0x38c.
     */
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

    /**
     * checkout_order_discount at 2131362713 is offset 921, or 0x7f0a0399.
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
     * The "sucess" names, starting with 2131362833 here, land after every "success" name (the last
     * being checkout_success_title at 2131362832) because at the fourth letter 'c' is below 'e'.
     */
    public static final int checkout_sucess_parcelex_card_package = 2131362833;

    public static final int checkout_sucess_parcelex_store = 2131362834;

    /**
     * checkout_toolbar at 2131362835 is offset 1043, or 0x7f0a0413.
     */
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
     * Spelled-out digits order alphabetically, not numerically: five 2131362859, four 2131362860,
     * one 2131362861, six 2131362863, three 2131362864, two 2131362865, with
     * checkout_validation_code_progress at 2131362862 between one and six. Code that walks the six
     * code views in digit order has to list the fields by name rather than step through values.
     */
    public static final int checkout_validation_code_five = 2131362859;

    public static final int checkout_validation_code_four = 2131362860;

    public static final int checkout_validation_code_one = 2131362861;

    /**
     * checkout_validation_code_progress lands between one and six because 'p' lies between 'o' and
     * 's'.
     */
    public static final int checkout_validation_code_progress = 2131362862;

    public static final int checkout_validation_code_six = 2131362863;

    public static final int checkout_validation_code_three = 2131362864;

    public static final int checkout_validation_code_two = 2131362865;

    public static final int checkout_validation_progress = 2131362866;

    public static final int checkout_validation_user_text = 2131362867;

    /**
     * chronometer at 2131362868 is offset 1076, or 0x7f0a0434.
     */
    public static final int chronometer = 2131362868;

    /**
     * cicle (2131362869) precedes circle (2131362870) since the third letter 'c' is below 'r';
     * they are separate fields.
     */
    public static final int cicle = 2131362869;

    public static final int circle = 2131362870;

    public static final int circle_center = 2131362871;

    public static final int city_form = 2131362872;

    public static final int cl_characteristics = 2131362873;

    /**
     * The capital V belongs to this name and to wallet_purchase_detail_hero_cashback_Value
     * declared later; this one is 2131362874 and that one 2131365221, so only the cl_ prefix tells
     * them apart.
     */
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

    /**
     * closest (2131362889) follows close_icon (2131362888) and the other close_ names because '_'
     * (0x5F) is below 's'.
     */
    public static final int closest = 2131362889;

    /**
     * collapseActionView (2131362890) precedes collapse_button (2131362891) since 'A' is below
     * '_'.
     */
    public static final int collapseActionView = 2131362890;

    public static final int collapse_button = 2131362891;

    public static final int collapse_view = 2131362892;

    public static final int collapsed_iv = 2131362893;

    /**
     * The com_facebook_ names run from 2131362894 (offset 1102, 0x7f0a044e) to 2131362903, and
     * comment_item_card follows at 2131362904 because "com_" compares below "comm".
     */
    public static final int com_facebook_body_frame = 2131362894;

    public static final int com_facebook_button_xout = 2131362895;

    public static final int com_facebook_device_auth_instructions = 2131362896;

    public static final int com_facebook_fragment_container = 2131362897;

    public static final int com_facebook_login_fragment_progress_bar = 2131362898;

    public static final int com_facebook_smart_instructions_0 = 2131362899;

    /**
     * com_facebook_smart_instructions_0 (2131362899) precedes com_facebook_smart_instructions_or
     * (2131362900) because '0' is 0x30 and 'o' is 0x6F.
     */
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
     * complet_load_content is 2131362917; compress, declared right after, is 2131362918 since 'l'
     * is below 'r' at the sixth letter.
     */
    public static final int complet_load_content = 2131362917;


    // View identifier constants for the app's layouts.
    public static final int compress = 2131362918;

    /**
     * conditions_desc_zoom_cashback at 2131362919 is offset 1127, or 0x7f0a0467.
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
     * container (2131362944) heads container_checkout_product_detail and container_tabs, and
     * content follows at 2131362947 because "conta" sorts before "conte".
     */
    public static final int container = 2131362944;

    public static final int container_checkout_product_detail = 2131362945;

    public static final int container_tabs = 2131362946;

    /**
     * content is 2131362947 and contentPanel 2131362948, ahead of content_brand at 2131362949
     * since 'P' is below '_'.
     */
    public static final int content = 2131362947;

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

    /**
     * contiguous (2131362967) follows content_update_sucess (2131362966) and every other content
     * name because "conte" compares below "conti".
     */
    public static final int contiguous = 2131362967;

    public static final int continue_btn = 2131362968;

    public static final int continuousVelocity = 2131362969;

    public static final int controls_container = 2131362970;

    public static final int conv_search_expert_content = 2131362971;

    public static final int conv_search_title = 2131362972;

    public static final int conversational_view = 2131362973;

    /**
     * coordinator at 2131362974 is offset 1182, or 0x7f0a049e.
     */
    public static final int coordinator = 2131362974;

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

    /**
     * coupons_fragment_container is the literal 2131362995; the next field gets 2131362996 only
     * through the static block.
     */
    public static final int coupons_fragment_container = 2131362995;

    /**
     * Blank final set to 2131362996 (offset 1204, 0x7f0a04b4) in the static block. Because it is
     * not a compile-time constant, a switch cannot use it as a case label, and classes that use it
     * pick up whatever the static block stores without being recompiled.
     */
    public static final int coupons_toolbar;

    /**
     * This lowercase cpf is 2131362997 (offset 1205, 0x7f0a04b5), not the uppercase CPF at
     * 0x7f0a0007.
     */
    public static final int cpf = 2131362997;

    public static final int cpf_content = 2131362998;

    public static final int cpf_edit = 2131362999;

    public static final int cpf_form = 2131363000;

    public static final int cpf_form_update = 2131363001;

    public static final int cpf_label = 2131363002;

    public static final int cradle = 2131363003;

    /**
     * Blank final assigned 2131363004 (0x7f0a04bc) in the static block, fitting between cradle at
     * 2131363003 and created_tag_content at 2131363005.
     */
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
     * currentState (2131363031) precedes custom (2131363032) because 'r' is below 's' at the third
     * letter.
     */
    public static final int currentState = 2131363031;

    /**
     * custom, customPanel and custom_action_left_button take 2131363032 to 2131363034 in that
     * order, 'P' sorting before '_'.
     */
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

    /**
     * desc (2131363061), description and description_total_calculus (2131363063) follow the prefix
     * rule, and design_bottom_sheet comes next at 2131363064 because "desc" compares below "desi".
     */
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

    /**
     * disableHome (2131363091), disableIntraAutoTransition, disablePostScroll and disableScroll
     * all precede disabled (2131363095) because the capitals H, I, P and S are below lowercase
     * 'd'.
     */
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

    /**
     * display_always at 2131363103 is offset 1311, or 0x7f0a051f.
     */
    public static final int display_always = 2131363103;

    public static final int divider_content_mark_subtitle = 2131363104;

    public static final int divider_title = 2131363105;

    /**
     * dot at 2131363106 is offset 1314, or 0x7f0a0522.
     */
    public static final int dot = 2131363106;

    public static final int download = 2131363107;

    /**
     * The drag names are ordered by the capital after "drag": A, C, D, E, L, R, S, U, so
     * dragAnticlockwise is 2131363108 and dragUp is 2131363115.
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
     * easeIn (2131363120), easeInOut and easeOut (2131363122) come before east (2131363123)
     * because "ease" compares below "east" at 'e' versus 't'.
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
     * email_validation_code_1 to _6 run 2131363135 to 2131363140 in digit order, since single
     * digits sort the same as numbers; email_validation_code_container follows at 2131363141
     * because 'c' (0x63) is above '6' (0x36).
     */
    public static final int email_validation_code_1 = 2131363135;

    public static final int email_validation_code_2 = 2131363136;

    public static final int email_validation_code_3 = 2131363137;

    public static final int email_validation_code_4 = 2131363138;

    public static final int email_validation_code_5 = 2131363139;

    public static final int email_validation_code_6 = 2131363140;

    public static final int email_validation_code_container = 2131363141;

    public static final int embed = 2131363142;

    public static final int enabled = 2131363143;

    /**
     * end (2131363144), endToStart (2131363145), end_padder (2131363146) and
     * endless_animation_image (2131363147) show 'T' below '_' and '_' below 'l'.
     */
    public static final int end = 2131363144;

    public static final int endToStart = 2131363145;

    public static final int end_padder = 2131363146;

    public static final int endless_animation_image = 2131363147;

    /**
     * enterAlways (2131363148) precedes enterAlwaysCollapsed (2131363149) by the prefix rule.
     */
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

    /**
     * expertActionbar (2131363169) precedes expert_article_list (2131363170) because 'A' is below
     * '_'.
     */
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

    /**
     * fade at 2131363219 is offset 1427, or 0x7f0a0593.
     */
    public static final int fade = 2131363219;

    public static final int faq_content = 2131363220;

    public static final int faq_cta = 2131363221;

    public static final int faq_title = 2131363222;

    public static final int favorite_content = 2131363223;

    public static final int favorite_list = 2131363224;

    public static final int favorite_list_container = 2131363225;

    public static final int favorite_price_unavailable = 2131363226;

    /**
     * favorite_prod_star_1 to _5 are 2131363227 to 2131363231, consecutive in digit order;
     * favorite_prod_x_stores follows at 2131363232 since 's' is below 'x'.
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

    /**
     * Blank final set to 2131363253 (offset 1461, 0x7f0a05b5) in the static block, one past
     * feed_card_item at 2131363252.
     */
    public static final int feed_card_loading;

    /**
     * Blank final set to 2131363254 (0x7f0a05b6) in the static block; the next field returns to a
     * literal at 2131363255.
     */
    public static final int feed_card_recyclerview;

    public static final int feed_filter_articles = 2131363255;

    public static final int feed_filter_articles_label = 2131363256;

    public static final int feed_filter_cashback = 2131363257;

    public static final int feed_filter_cashback_label = 2131363258;

    public static final int feed_filter_seal = 2131363259;

    public static final int feed_filter_toggle = 2131363260;

    public static final int feed_filter_videos = 2131363261;

    public static final int feed_filter_videos_label = 2131363262;

    /**
     * Blank final set to 2131363263 (0x7f0a05bf) in the static block, between
     * feed_filter_videos_label at 2131363262 and feed_option at 2131363264.
     */
    public static final int feed_loading_content;

    public static final int feed_option = 2131363264;

    public static final int feed_prod_group_content = 2131363265;

    public static final int feed_tab = 2131363266;

    public static final int feedback = 2131363267;

    public static final int feedback_image = 2131363268;

    public static final int feedback_text = 2131363269;

    public static final int feedback_title = 2131363270;

    /**
     * fill (2131363271), fill_horizontal and fill_vertical precede filled (2131363274) because '_'
     * (0x5F) is below 'e' (0x65).
     */
    public static final int fill = 2131363271;

    public static final int fill_horizontal = 2131363272;

    public static final int fill_vertical = 2131363273;

    public static final int filled = 2131363274;

    public static final int filter_brand_list = 2131363275;

    public static final int filter_content = 2131363276;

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

    /**
     * filter_footer2 is 2131363287, one past filter_footer, by the prefix rule.
     */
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

    /**
     * The four filter_order_ groups sort as best_rating, maior, menor, relevante, so maior
     * (2131363297) precedes menor (2131363300) on 'a' versus 'e'; each group holds content, img
     * and text in that order.
     */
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

    /**
     * fitCenter through fitXY run 2131363323 to 2131363327, ordered by their capitals C, E, S, T,
     * X.
     */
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

    public static final int forward = 2131363341;

    public static final int fragment_container_view_tag = 2131363342;

    public static final int freight_address = 2131363343;

    public static final int freight_confirm = 2131363344;

    public static final int freight_error = 2131363345;

    public static final int freight_input = 2131363346;

    public static final int freight_progress = 2131363347;

    public static final int frost = 2131363348;

    public static final int full_name = 2131363349;

    public static final int full_name_content = 2131363350;

    public static final int full_name_edit = 2131363351;

    public static final int full_name_label = 2131363352;

    public static final int full_screen_img = 2131363353;

    public static final int fullscreen_button = 2131363354;

    public static final int fullscreen_header = 2131363355;

    public static final int gallery_pager = 2131363356;

    public static final int gender = 2131363357;

    public static final int gender_content = 2131363358;

    public static final int gender_edit = 2131363359;

    public static final int gender_label = 2131363360;

    public static final int generic_error_view_button = 2131363361;

    public static final int generic_error_view_image = 2131363362;

    public static final int generic_error_view_title = 2131363363;

    public static final int generic_search_back = 2131363364;

    public static final int generic_search_header = 2131363365;

    public static final int ghost_view = 2131363366;

    public static final int ghost_view_holder = 2131363367;

    public static final int glide_custom_view_target_tag = 2131363368;

    /**
     * gone at 2131363369 is offset 1577, or 0x7f0a0629.
     */
    public static final int gone = 2131363369;

    public static final int good_deal_text = 2131363370;

    public static final int graph = 2131363371;

    public static final int graph_wrap = 2131363372;

    public static final int group_divider = 2131363373;

    public static final int grouping = 2131363374;

    public static final int groups = 2131363375;

    /**
     * guideline10 (2131363376) heads the guideline run because "10" sorts before "2"; the order is
     * 10, 12, 13, 2, 3, 4, 5, 6, 7, 8, 9, and neither guideline1 nor guideline11 is declared, so
     * these ids cannot be computed from the suffix.
     */
    public static final int guideline10 = 2131363376;

    public static final int guideline12 = 2131363377;

    public static final int guideline13 = 2131363378;

    /**
     * guideline2 is 2131363379, three past guideline10, because 12 and 13 come between them as
     * text.
     */
    public static final int guideline2 = 2131363379;

    public static final int guideline3 = 2131363380;

    public static final int guideline4 = 2131363381;

    public static final int guideline5 = 2131363382;

    public static final int guideline6 = 2131363383;

    public static final int guideline7 = 2131363384;

    public static final int guideline8 = 2131363385;

    /**
     * guideline9 ends the run at 2131363386, ten past guideline10 for eleven names.
     */
    public static final int guideline9 = 2131363386;

    /**
     * hardware at 2131363387 is offset 1595, or 0x7f0a063b.
     */
    public static final int hardware = 2131363387;

    public static final int header = 2131363388;

    public static final int header_content = 2131363389;

    public static final int header_filters_content = 2131363390;

    public static final int header_pros_and_cons_dialog = 2131363391;

    public static final int header_separator = 2131363392;

    public static final int header_separator_2 = 2131363393;

    public static final int header_title = 2131363394;

    public static final int header_update_sucess = 2131363395;

    public static final int header_view = 2131363396;

    public static final int helper = 2131363397;

    public static final int hero_banner = 2131363398;

    public static final int hero_banner_image = 2131363399;

    public static final int hero_banner_progress = 2131363400;

    public static final int hideable = 2131363401;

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

    /**
     * home (2131363417), homeAsUp (2131363418) and home_banner (2131363419) again put the capital
     * before the underscore.
     */
    public static final int home = 2131363417;

    public static final int homeAsUp = 2131363418;

    public static final int home_banner = 2131363419;

    public static final int home_banner_image = 2131363420;

    public static final int home_banner_progress = 2131363421;

    public static final int home_base_fragment_content_swipe_refresh = 2131363422;

    public static final int home_cashback_banner = 2131363423;

    public static final int home_cashback_bg_image = 2131363424;

    public static final int home_cashback_card_loading = 2131363425;

    public static final int home_cashback_cards_content = 2131363426;

    public static final int home_cashback_scroll = 2131363427;

    public static final int home_cashback_see_all = 2131363428;

    public static final int home_cashback_title = 2131363429;

    public static final int home_content = 2131363430;

    public static final int home_feed = 2131363431;

    public static final int home_freight_banner = 2131363432;

    public static final int home_hotlink_see_all = 2131363433;

    public static final int home_mgm_banner = 2131363434;

    public static final int home_option = 2131363435;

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

    public static final int icon_arrow_right = 2131363455;

    public static final int icon_characteristics = 2131363456;

    public static final int icon_group = 2131363457;

    public static final int icon_message_check = 2131363458;

    public static final int icon_message_mkp = 2131363459;

    public static final int icon_only = 2131363460;

    /**
     * ifRoom (2131363461) precedes ignore and ignoreRequest (2131363462, 2131363463) because the
     * second letters compare 'f' below 'g'.
     */
    public static final int ifRoom = 2131363461;

    public static final int ignore = 2131363462;

    public static final int ignoreRequest = 2131363463;

    public static final int ilustration = 2131363464;

    public static final int image = 2131363465;

    /**
     * imageView (2131363466) and imageView1 (2131363467) come before image_arrow (2131363468)
     * because 'V' (0x56) is below '_' (0x5F).
     */
    public static final int imageView = 2131363466;

    public static final int imageView1 = 2131363467;

    public static final int image_arrow = 2131363468;

    public static final int image_attention = 2131363469;

    public static final int image_banner_bnpl = 2131363470;

    public static final int image_bg = 2131363471;

    public static final int image_communication = 2131363472;

    public static final int image_content_img = 2131363473;

    public static final int image_content_mark_subtitle = 2131363474;

    public static final int image_content_root = 2131363475;

    public static final int image_content_title = 2131363476;

    public static final int image_divider = 2131363477;

    public static final int image_error_outline = 2131363478;

    public static final int image_pan = 2131363479;

    /**
     * Blank final set to 2131363480 (offset 1688, 0x7f0a0698) in the static block, between
     * image_pan at 2131363479 and image_pan_prod at 2131363481.
     */
    public static final int image_pan_alert;

    public static final int image_pan_prod = 2131363481;

    public static final int image_pan_serp = 2131363482;

    public static final int image_root = 2131363483;

    public static final int image_shopping_cart = 2131363484;

    public static final int image_skull = 2131363485;

    /**
     * image_step_1 to image_step_3 take 2131363486 to 2131363488 in digit order.
     */
    public static final int image_step_1 = 2131363486;

    public static final int image_step_2 = 2131363487;

    public static final int image_step_3 = 2131363488;

    public static final int image_view = 2131363489;

    public static final int image_window_check = 2131363490;

    /**
     * imgLogo (2131363491) precedes img_dislike (2131363492) because 'L' is below '_'.
     */
    public static final int imgLogo = 2131363491;

    public static final int img_dislike = 2131363492;

    public static final int img_like = 2131363493;

    public static final int immediateStop = 2131363494;

    public static final int include_cashback_expire = 2131363495;

    public static final int include_secure_ssl_text = 2131363496;

    public static final int included = 2131363497;

    public static final int indeterminate = 2131363498;

    public static final int info = 2131363499;

    public static final int info_content = 2131363500;

    public static final int info_end_logo = 2131363501;

    public static final int info_logo = 2131363502;

    public static final int info_logo_best_deals_content = 2131363503;

    public static final int info_logo_content = 2131363504;

    public static final int info_redeem = 2131363505;

    public static final int inline = 2131363506;

    public static final int input_key_cpf_content = 2131363507;

    public static final int input_key_form = 2131363508;

    public static final int input_key_form_cpf = 2131363509;

    public static final int input_key_form_error = 2131363510;

    public static final int input_key_type = 2131363511;

    public static final int input_key_type_content = 2131363512;

    public static final int input_pix_cpf_change_content = 2131363513;

    public static final int input_pix_key_change_cpf = 2131363514;

    public static final int input_pix_key_continue_button = 2131363515;

    public static final int input_pix_key_continue_progress = 2131363516;

    public static final int input_pix_key_fragment_container = 2131363517;

    public static final int input_pix_key_helper_message = 2131363518;

    public static final int input_pix_key_title = 2131363519;

    public static final int input_pix_message_continue_button = 2131363520;

    public static final int input_pix_message_fragment_container = 2131363521;

    public static final int input_pix_message_text = 2131363522;

    public static final int input_pix_message_title = 2131363523;

    public static final int input_view_edittext = 2131363524;

    public static final int input_view_error = 2131363525;

    public static final int input_view_helper = 2131363526;

    public static final int input_view_title = 2131363527;

    public static final int international_dialog_no = 2131363528;

    public static final int international_dialog_see_details = 2131363529;

    public static final int international_dialog_yes = 2131363530;

    /**
     * invisible at 2131363531 is offset 1739, or 0x7f0a06cb.
     */
    public static final int invisible = 2131363531;

    public static final int invoice_key = 2131363532;

    public static final int inward = 2131363533;

    public static final int italic = 2131363534;

    /**
     * item1 (2131363535) and item2 (2131363536) precede item_answer_author (2131363537), digits
     * being below '_'.
     */
    public static final int item1 = 2131363535;

    public static final int item2 = 2131363536;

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

    public static final int item_content = 2131363558;

    /**
     * item_prod_0 to item_prod_3 take 2131363559 to 2131363562 in digit order.
     */
    public static final int item_prod_0 = 2131363559;

    public static final int item_prod_1 = 2131363560;

    public static final int item_prod_2 = 2131363561;

    public static final int item_prod_3 = 2131363562;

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

    /**
     * jumpToEnd (2131363583) precedes jumpToStart (2131363584) on 'E' versus 'S'.
     */
    public static final int jumpToEnd = 2131363583;

    public static final int jumpToStart = 2131363584;

    public static final int keys_content = 2131363585;

    public static final int know_more_content = 2131363586;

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

    /**
     * This lowercase large is 2131363602, not the uppercase LARGE at 0x7f0a000f.
     */
    public static final int large = 2131363602;

    public static final int last_seen_container = 2131363603;

    public static final int layout = 2131363604;

    public static final int lead_btn = 2131363605;

    public static final int lead_cashback_container = 2131363606;

    public static final int lead_cashback_value = 2131363607;

    public static final int lead_credit_value = 2131363608;

    /**
     * left (2131363609), leftToRight (2131363610) and left_to_right (2131363611) are three
     * distinct ids; the camel-case and snake-case spellings differ by one.
     */
    public static final int left = 2131363609;

    public static final int leftToRight = 2131363610;

    public static final int left_to_right = 2131363611;

    public static final int legacy = 2131363612;

    public static final int light = 2131363613;

    public static final int like_experience_cashout = 2131363614;

    public static final int like_experience_mkp = 2131363615;

    /**
     * line (2131363616), line1 (2131363617), line3 (2131363618) and line_1 (2131363619) follow
     * prefix-first, then '1' < '3' < '_'; no line2 is declared, and line1 and line_1 are distinct
     * ids.
     */
    public static final int line = 2131363616;

    public static final int line1 = 2131363617;

    public static final int line3 = 2131363618;

    public static final int line_1 = 2131363619;

    public static final int linear = 2131363620;

    /**
     * linearLayout2 and linearLayout3 (2131363621, 2131363622) come after linear (2131363620) by
     * the prefix rule.
     */
    public static final int linearLayout2 = 2131363621;

    public static final int linearLayout3 = 2131363622;

    public static final int link_content = 2131363623;

    public static final int listMode = 2131363624;

    public static final int list_item = 2131363625;

    public static final int live_video_indicator = 2131363626;

    /**
     * llDots (2131363627) precedes ll_alert_created (2131363628) because 'D' is below '_'.
     */
    public static final int llDots = 2131363627;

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

    public static final int load_content_progress = 2131363649;

    public static final int loading = 2131363650;

    public static final int loading_animation = 2131363651;

    public static final int loading_progress = 2131363652;

    public static final int loading_progress_cancel = 2131363653;

    public static final int loading_progress_container = 2131363654;

    public static final int location_icon = 2131363655;

    public static final int location_input_container = 2131363656;

    public static final int location_input_underline = 2131363657;

    public static final int login_body = 2131363658;

    public static final int login_close_button = 2131363659;

    public static final int login_content = 2131363660;

    public static final int login_cpf_continue = 2131363661;

    public static final int login_cpf_not_now = 2131363662;

    public static final int login_cpf_ok_deal = 2131363663;

    public static final int login_cpf_ok_deal_progress = 2131363664;

    public static final int login_cpf_scroll = 2131363665;

    public static final int login_cpf_title = 2131363666;

    public static final int login_credit_dialog_check = 2131363667;

    public static final int login_credit_dialog_explanation = 2131363668;

    public static final int login_credit_returning_user_body = 2131363669;

    public static final int login_dialog_input_email = 2131363670;

    public static final int login_dialog_user_cpf = 2131363671;

    public static final int login_dialog_validation = 2131363672;

    public static final int login_dialog_who_r_you = 2131363673;

    public static final int login_dont_recognize_email = 2131363674;

    public static final int login_email = 2131363675;

    public static final int login_email_back_button = 2131363676;

    public static final int login_email_close_button = 2131363677;

    public static final int login_email_continue = 2131363678;

    public static final int login_email_continue_progress = 2131363679;

    public static final int login_error_container = 2131363680;

    public static final int login_facebook_option = 2131363681;

    public static final int login_google_option = 2131363682;

    public static final int login_header_separator = 2131363683;

    public static final int login_icon_btn = 2131363684;

    public static final int login_name = 2131363685;

    public static final int login_name_continue = 2131363686;

    public static final int login_name_dialog_back = 2131363687;

    public static final int login_name_dialog_close = 2131363688;

    public static final int login_name_input = 2131363689;

    public static final int login_name_input_layout = 2131363690;

    public static final int login_name_ok_deal = 2131363691;

    public static final int login_name_ok_deal_progress = 2131363692;

    public static final int login_name_progress = 2131363693;

    public static final int login_new_user_cpf_description = 2131363694;

    public static final int login_new_user_cpf_input = 2131363695;

    public static final int login_new_user_cpf_input_layout = 2131363696;

    public static final int login_offer_optin = 2131363697;

    public static final int login_option_email_continue_button = 2131363698;

    public static final int login_option_email_continue_progress = 2131363699;

    public static final int login_option_email_input = 2131363700;

    public static final int login_options_activity_facebook_option = 2131363701;

    public static final int login_options_activity_facebook_option_image = 2131363702;

    public static final int login_options_activity_facebook_option_text = 2131363703;

    public static final int login_options_activity_google_option = 2131363704;

    public static final int login_options_activity_google_option_image = 2131363705;

    public static final int login_options_activity_google_option_text = 2131363706;

    public static final int login_options_activity_header = 2131363707;

    public static final int login_options_activity_mail_option = 2131363708;

    public static final int login_options_activity_mail_option_image = 2131363709;

    public static final int login_options_activity_mail_option_text = 2131363710;

    public static final int login_options_activity_subtitle = 2131363711;

    public static final int login_options_activity_title = 2131363712;

    public static final int login_options_cashback_label = 2131363713;

    public static final int login_options_close_button = 2131363714;

    public static final int login_options_dialog_checkbox = 2131363715;

    public static final int login_options_dialog_politics_container = 2131363716;

    public static final int login_options_facebook_option_progress_bar = 2131363717;

    public static final int login_options_google_option_progress_bar = 2131363718;

    public static final int login_options_include = 2131363719;

    public static final int login_options_privacy_politics = 2131363720;

    public static final int login_privacy_politics = 2131363721;

    public static final int login_resend_code_button = 2131363722;

    public static final int login_resend_code_progress = 2131363723;

    public static final int login_scroll = 2131363724;

    public static final int login_scroll_view = 2131363725;

    public static final int login_send_new_code = 2131363726;

    public static final int login_separator = 2131363727;

    public static final int login_separator_view = 2131363728;

    public static final int login_settings_hero = 2131363729;

    public static final int login_user_cpf = 2131363730;

    public static final int login_user_cpf_close = 2131363731;

    public static final int login_user_cpf_input_title = 2131363732;

    public static final int login_validate_code_text = 2131363733;

    public static final int login_validate_code_underline = 2131363734;

    public static final int login_validate_invisible_input = 2131363735;

    /**
     * login_validation_code_container (2131363736) precedes the digit-word names because 'c' is
     * below 'f'.
     */
    public static final int login_validation_code_container = 2131363736;

    /**
     * As with the checkout codes, the words sort five (2131363737), four, one, six, three, two
     * (2131363742), so iterating in digit order needs an explicit list of these fields.
     */
    public static final int login_validation_code_five = 2131363737;

    public static final int login_validation_code_four = 2131363738;

    public static final int login_validation_code_one = 2131363739;

    public static final int login_validation_code_six = 2131363740;

    public static final int login_validation_code_three = 2131363741;

    public static final int login_validation_code_two = 2131363742;

    public static final int login_validation_dialog_back = 2131363743;

    public static final int login_validation_dialog_close = 2131363744;

    public static final int login_validation_email_subtitle = 2131363745;

    public static final int login_validation_error = 2131363746;

    public static final int login_validation_user_progress = 2131363747;

    public static final int login_validation_user_text = 2131363748;

    public static final int logout_lottie = 2131363749;

    public static final int lottie_dot_wallet = 2131363750;

    public static final int lottie_dot_wallet_gray = 2131363751;

    public static final int lottie_layer_name = 2131363752;

    /**
     * m3_side_sheet at 2131363753 precedes main_item_container at 2131363754 because '3' (0x33) is
     * below 'a' (0x61).
     */
    public static final int m3_side_sheet = 2131363753;

    public static final int main_item_container = 2131363754;

    public static final int marquee = 2131363755;

    public static final int masked = 2131363756;

    /**
     * match_constraint (2131363757) and match_parent precede material_clock_display (2131363759)
     * because "matc" compares below "mate".
     */
    public static final int match_constraint = 2131363757;

    public static final int match_parent = 2131363758;

    public static final int material_clock_display = 2131363759;

    public static final int material_clock_display_and_toggle = 2131363760;

    public static final int material_clock_face = 2131363761;

    public static final int material_clock_hand = 2131363762;

    public static final int material_clock_level = 2131363763;

    public static final int material_clock_period_am_button = 2131363764;

    public static final int material_clock_period_pm_button = 2131363765;

    public static final int material_clock_period_toggle = 2131363766;

    /**
     * material_hour_text_input is 2131363767, the last of the entries separated by blank lines.
     */
    public static final int material_hour_text_input = 2131363767;
    /**
     * material_hour_tv continues at 2131363768 (offset 1976, 0x7f0a07b8), with no blank lines
     * between declarations from here on.
     */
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
    /**
     * This never is 2131363894, separate from NEVER at 0x7f0a0012.
     */
    public static final int never = 2131363894;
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
     * noScroll (2131363910) and noState (2131363911) come before none (2131363912) because the
     * capital 'S' is below 'n'.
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
    /**
     * on (2131363996), onInterceptTouchReturnSwipe (2131363997) and onboarding_animation
     * (2131363998) order as they do because 'I' (0x49) is below 'b' (0x62).
     */
    public static final int on = 2131363996;
    public static final int onInterceptTouchReturnSwipe = 2131363997;
    public static final int onboarding_animation = 2131363998;
    public static final int onboarding_footer = 2131363999;
    public static final int onboarding_img = 2131364000;
    public static final int onboarding_pages_dots = 2131364001;
    public static final int onboarding_subtitle = 2131364002;
    public static final int onboarding_title = 2131364003;
    /**
     * onboardingv2_close (2131364004) follows onboarding_title (2131364003) because '_' (0x5F) is
     * below 'v' (0x76).
     */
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
    /**
     * or (2131364015) precedes order_container (2131364016) by the prefix rule.
     */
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
    /**
     * page at 2131364042 is offset 2250, or 0x7f0a08ca.
     */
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
    /**
     * parent (2131364063), parentPanel, parentRelative and parent_matrix (2131364066) again order
     * 'P' and 'R' before '_'.
     */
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
    /**
     * pdfView at 2131364096 is offset 2304, exactly 0x7f0a0900.
     */
    public static final int pdfView = 2131364096;
    public static final int pdp_toolbar_extension = 2131364097;
    public static final int peekHeight = 2131364098;
    public static final int percent = 2131364099;
    public static final int phone = 2131364100;
    public static final int phone_sms_validation_content = 2131364101;
    public static final int phone_title = 2131364102;
    /**
     * phone_validation_code_1 to _6 run 2131364103 to 2131364108, and phone_validation_error
     * follows at 2131364109 since 'c' is below 'e'.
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
    /**
     * primary_button at 2131364153 is offset 2361, or 0x7f0a0939.
     */
    public static final int primary_button = 2131364153;
    /**
     * prod_ProdImage (2131364154) precedes prod_favorite_content (2131364155) because 'P' (0x50)
     * is below 'f' (0x66).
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
     * prod_tab_expert_article_progress is 2131364172 (offset 2380, 0x7f0a094c); the next value in
     * sequence, 2131364173, is declared at prod_tab_expert_article_title further down, after the
     * search group.
     */
    public static final int prod_tab_expert_article_progress = 2131364172;

    /*
     * Resource identifiers for views such as the product page, product card,
     * rating and search filters.
     */
    public static final int searchView = 2131364508;
    /**
     * The search group written here holds 2131364508 to 2131364570 (0x7f0a0a9c to 0x7f0a0ada),
     * values that in name order come after seal_text at 2131364507; searchView above opens it. Its
     * place in the source does not affect the values, because each field has its own constant
     * initializer and none is computed from another.
     */
    public static final int search_badge = 2131364509;
    public static final int search_bar = 2131364510;
    public static final int search_bar_back = 2131364511;
    public static final int search_bar_content = 2131364512;
    public static final int search_bar_icon = 2131364513;
    public static final int search_bar_result = 2131364514;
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
    public static final int search_plate = 2131364568;
    public static final int search_price_buckets_content = 2131364569;
    /**
     * search_price_subtitle ends this group at 2131364570; search_price_subtitle2, declared after
     * seal_text, holds the next value, 2131364571.
     */
    public static final int search_price_subtitle = 2131364570;
    /**
     * prod_tab_expert_article_title picks up at 2131364173, directly after
     * prod_tab_expert_article_progress at 2131364172.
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
    public static final int productpage_toolbar = 2131364328;
    /**
     * progress (2131364329), progressBar, progressBar1, progressContainer and progress_bar
     * (2131364333) show the order used throughout: a prefix first, then capitals before '_'.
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
    public static final int quick_filter_search_numeric_buckets_content = 2131364355;
    public static final int quick_link_icon = 2131364356;
    public static final int quick_link_image = 2131364357;
    public static final int quick_link_image_large = 2131364358;
    public static final int quick_link_title = 2131364359;
    public static final int quote_content = 2131364360;
    public static final int quote_text = 2131364361;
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
    /**
     * ratio at 2131364400 is offset 2608, or 0x7f0a0a30.
     */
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
     * revealLayout (2131364454) precedes reverse (2131364455) because "reve a" compares below
     * "reve r"; reverseSawtooth follows at 2131364456 by the prefix rule.
     */
    public static final int revealLayout = 2131364454;
    public static final int reverse = 2131364455;
    public static final int reverseSawtooth = 2131364456;
    /**
     * This lowercase rg is 2131364457, separate from RG at 0x7f0a0018.
     */
    public static final int rg = 2131364457;
    public static final int rg_content = 2131364458;
    public static final int rg_edit = 2131364459;
    public static final int rg_form = 2131364460;
    public static final int rg_label = 2131364461;
    /**
     * right (2131364462), rightToLeft (2131364463) and then right_icon, right_side and
     * right_to_left (2131364466); rightToLeft and right_to_left are distinct ids three apart.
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
    /**
     * screen (2131364490) precedes scroll (2131364491) because "scre" compares below "scro".
     */
    public static final int screen = 2131364490;
    public static final int scroll = 2131364491;
    /**
     * scrollIndicatorDown (2131364492) through scrollView_cashback_info (2131364496) all precede
     * scrollable (2131364497) because capitals are below lowercase 'a'.
     */
    public static final int scrollIndicatorDown = 2131364492;
    public static final int scrollIndicatorUp = 2131364493;
    public static final int scrollView = 2131364494;
    public static final int scrollView1 = 2131364495;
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
    /**
     * seal_text is 2131364507 (0x7f0a0a9b), the value just before searchView's 2131364508 in the
     * group written earlier.
     */
    public static final int seal_text = 2131364507;

    /**
     * search_price_subtitle2 is 2131364571, one past search_price_subtitle in that earlier group,
     * so the sequence resumes here.
     */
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
    public static final int see_all = 2131364628;
    public static final int see_all_conditions = 2131364629;
    public static final int see_all_offers = 2131364630;
    public static final int see_conditions_button = 2131364631;
    public static final int see_favorites = 2131364632;
    public static final int see_more = 2131364633;
    public static final int see_receipt = 2131364634;
    public static final int select_dialog_listview = 2131364635;
    /**
     * This lowercase selected is 2131364636, not SELECTED at 0x7f0a001c.
     */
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
    /**
     * share (2131364688), sharedValueSet (2131364689) and sharedValueUnset (2131364690) order by
     * prefix and then 'S' below 'U'.
     */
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
    /**
     * This lowercase small is 2131364719, not SMALL at 0x7f0a0021.
     */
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
    /**
     * start (2131364761), startHorizontal, startToEnd and startVertical (2131364764) order by
     * their capitals H, T, V.
     */
    public static final int start = 2131364761;
    public static final int startHorizontal = 2131364762;
    public static final int startToEnd = 2131364763;
    public static final int startVertical = 2131364764;
    public static final int staticLayout = 2131364765;
    public static final int staticPostLayout = 2131364766;
    public static final int status_bar_latest_event_content = 2131364767;
    /**
     * step1Layout (2131364768) and step1Text (2131364769) precede step2Layout since '1' is below
     * '2', and within a step 'L' is below 'T'.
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
    /**
     * subtitle at 2131364795 is offset 3003, or 0x7f0a0bbb.
     */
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
     * tabMode (2131364831) precedes tab_alert (2131364832) because 'M' is below '_'.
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
    /**
     * Blank final set to 2131364854 (offset 3062, 0x7f0a0bf6) in the static block, between
     * tab_user_badge and tab_wallet.
     */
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
     * text (2131364881), text2, textEnd, textSpacerNoButtons, textSpacerNoTitle, textStart,
     * textTop, textView1 and textView2 precede textView_digital_account and then
     * text_cashback_expire (2131364891).
     */
    public static final int text = 2131364881;
    public static final int text2 = 2131364882;
    public static final int textEnd = 2131364883;
    public static final int textSpacerNoButtons = 2131364884;
    public static final int textSpacerNoTitle = 2131364885;
    public static final int textStart = 2131364886;
    public static final int textTop = 2131364887;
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
    /**
     * title (2131364915), titleDividerNoCustom (2131364916) and title_help (2131364917) again put
     * the capital before the underscore.
     */
    public static final int title = 2131364915;
    public static final int titleDividerNoCustom = 2131364916;
    public static final int title_help = 2131364917;
    public static final int title_history_graph = 2131364918;
    public static final int title_pros_and_cons = 2131364919;
    public static final int title_sucess = 2131364920;
    public static final int title_template = 2131364921;
    public static final int title_update_account = 2131364922;
    public static final int title_yes_no = 2131364923;
    /**
     * to_agree_btn (2131364924) precedes toggle (2131364925) because '_' (0x5F) is below 'g'
     * (0x67).
     */
    public static final int to_agree_btn = 2131364924;
    public static final int toggle = 2131364925;
    public static final int toggleNotificationOn = 2131364926;
    public static final int toggle_save_payment_method = 2131364927;
    public static final int toggle_save_payment_method_container = 2131364928;
    /**
     * Blank final set to 2131364929 (offset 3137, 0x7f0a0c41) in the static block; toolbar_c and
     * the other toolbar_ names follow from 2131364930 as literals.
     */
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
     * top (2131364944), topPanel (2131364945) and top_left (2131364946) follow prefix first, then
     * 'P' before '_'.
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
     * tv_cashBack (2131364960) and tv_cashBack_title precede tv_cashback_percentage_hero
     * (2131364962) because 'B' (0x42) is below 'b' (0x62).
     */
    public static final int tv_cashBack = 2131364960;
    public static final int tv_cashBack_title = 2131364961;
    public static final int tv_cashback_percentage_hero = 2131364962;
    public static final int tv_cashback_type = 2131364963;
    public static final int tv_coupon = 2131364964;
    public static final int tv_feedback_subtitle = 2131364965;
    public static final int tv_feedback_subtitle_toast = 2131364966;
    public static final int tv_hide_parcelable_or_incash = 2131364967;
    /**
     * tv_inCash_calculus (2131364968) precedes tv_incash_or_parcelable (2131364969) because 'C' is
     * below 'c'; they are separate fields despite the similar spelling.
     */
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
     * up is 2131364998; updateIllustration, declared just below, is 2131364999.
     */
    public static final int up = 2131364998;

    // Static view identifier constants, some given fixed values and some assigned in the static initializer.
    public static final int updateIllustration = 2131364999;
    /**
     * updateTitle is 2131365000, offset 3208 or 0x7f0a0c88.
     */
    public static final int updateTitle = 2131365000;
    public static final int update_pending_continue_btn = 2131365001;
    public static final int update_pending_privacy_link = 2131365002;
    public static final int update_register = 2131365003;
    public static final int update_sucess_close_btn = 2131365004;
    /**
     * useLogo (2131365005) precedes user_account_cpf (2131365006) because 'L' is below 'r'.
     */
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
     * The user_alert_ block from here through user_alerts_fragment_reached_alerts_title consists
     * of blank finals taking 2131365015 to 2131365038 (0x7f0a0c97 to 0x7f0a0cae) from the static
     * block, except user_alert_item_price_content, which keeps a literal; Java lets the two forms
     * mix field by field.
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
     * The only literal inside the user_alert_ blank run: 2131365026 (0x7f0a0ca2) lies between
     * user_alert_item_price at 2131365025 and user_alert_item_product_info_content at 2131365027,
     * and unlike its neighbors it can be a switch case label.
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
     * user_alerts_progressBar returns to a literal at 2131365039, one past the last blank final of
     * the run.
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
     * Blank final set to 2131365088 (offset 3296, 0x7f0a0ce0) in the static block, before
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
     * Three blank finals, expand, progress and retry, take 2131365098 to 2131365100 (0x7f0a0cea to
     * 0x7f0a0cec) in the static block; video_content_description_table returns to a literal at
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
     * Blank finals set to 2131365105 and 2131365106 (0x7f0a0cf1, 0x7f0a0cf2) in the static block,
     * between video_media_logo and video_placeholder_image.
     */
    public static final int video_media_release_date;
    public static final int video_media_release_title;
    public static final int video_placeholder_image = 2131365107;
    public static final int video_player_close = 2131365108;
    public static final int video_player_fullscreen = 2131365109;
    public static final int video_player_product_content = 2131365110;
    public static final int video_player_product_icon = 2131365111;
    /**
     * video_product_content, video_product_list and video_title are blank finals set to 2131365112
     * through 2131365114 (0x7f0a0cf8 to 0x7f0a0cfa); view resumes literals at 2131365115.
     */
    public static final int video_product_content;
    public static final int video_product_list;
    public static final int video_title;
    /**
     * view (2131365115), view2 (2131365116) and view_algolia (2131365117) follow prefix first,
     * then digit before '_'.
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
    /**
     * visible at 2131365127 is offset 3335, or 0x7f0a0d07.
     */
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
     * Blank final set to 2131365257 (0x7f0a0d89) in the static block. Its name differs from
     * webview below only in the case of the V, so webView, webView_back_button (2131365258) and
     * webview (2131365259) are three distinct ids, ordered because 'V' (0x56) is below 'v' (0x76).
     */
    public static final int webView;
    public static final int webView_back_button = 2131365258;
    /**
     * This webview is the literal 2131365259, unlike webView above, which is read from the class
     * at run time.
     */
    public static final int webview = 2131365259;
    public static final int webviewContainer = 2131365260;
    public static final int webview_full_progressbar = 2131365261;
    public static final int west = 2131365262;
    public static final int whatsapp_description = 2131365263;
    public static final int whatsapp_icon = 2131365264;
    public static final int whatsapp_price_alert = 2131365265;
    public static final int whatsapp_title = 2131365266;
    public static final int wide = 2131365267;
    /**
     * withText (2131365268), with_icon (2131365269) and withinBounds (2131365270) show 'T' below
     * '_' and '_' below 'i'.
     */
    public static final int withText = 2131365268;
    public static final int with_icon = 2131365269;
    public static final int withinBounds = 2131365270;
    public static final int worm_dot = 2131365271;
    /**
     * wrap (2131365272), wrap_content and wrap_content_constrained (2131365274) each extend the
     * previous name, so they sort in that order.
     */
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
     * Blank final set to 2131365292 (offset 3500, 0x7f0a0dac) in the static block, between
     * youtube_player_seekbar and zg_select_view.
     */
    public static final int youtube_player_view;
    public static final int zg_select_view = 2131365293;
    public static final int zip_form = 2131365294;
    /**
     * zoom_description at 2131365295 is offset 3503, or 0x7f0a0daf.
     */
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
     * zoom_warranty_enter_zoom and zoom_warranty_title are blank finals set to 2131365330 and
     * 2131365331 (0x7f0a0dd2, 0x7f0a0dd3) in the static block.
     */
    public static final int zoom_warranty_enter_zoom;
    public static final int zoom_warranty_title;
    /**
     * zoomgarante_title, at 2131365332, is the highest value: offset 3540, or 0x7f0a0dd4. The
     * zoom_ names precede it because '_' (0x5F) is below 'g' (0x67). It stays 16118315 below
     * Integer.MAX_VALUE (2147483647), so the literal is a positive int.
     */
    public static final int zoomgarante_title = 2131365332;

    static {
        // The static block runs once, when the class is initialized, and assigns each blank final
        // above exactly once, as Java requires; its 49 assignments match the 49 fields declared
        // without a value. Each value is a plain literal that reads no other field, so the
        // statements could be reordered without changing any result. Adding a blank final without
        // a matching line here, or assigning one twice, fails to compile.
        activity_algolia_categories_progressBar = 2131361920;
        activity_algolia_categories_recycler_view = 2131361921;
        // The first three values, 2131361920 to 2131361922, are 0x7f0a0080 to 0x7f0a0082, filling
        // the slots between actions (0x7f) and activity_all_questions_button (0x83).
        activity_algolia_categories_toolbar = 2131361922;
        // 2131362030 and 2131362031 are 0x7f0a00ee and 0x7f0a00ef, the two slots between
        // alerts_recycler_view (0xed) and algolia_empty_result (0xf0).
        algolia_categories_error_view = 2131362030;
        algolia_category_name = 2131362031;
        // coupons_toolbar gets 2131362996 here, one below the literal cpf at 2131362997.
        coupons_toolbar = 2131362996;
        created_alerts_recycler_view = 2131363004;
        feed_card_loading = 2131363253;
        feed_card_recyclerview = 2131363254;
        feed_loading_content = 2131363263;
        image_pan_alert = 2131363480;
        tab_user_balloon = 2131364854;
        // toolbar receives 2131364929; a read of ViewIds.toolbar from another class makes this
        // block run first if the class has not yet been initialized, which is not the case for the
        // literal fields.
        toolbar = 2131364929;
        // The user_alert_ assignments run 2131365015 to 2131365025 and then jump to 2131365027,
        // skipping 2131365026, which user_alert_item_price_content already holds as a literal.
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
        // Resumes at 2131365027, the value after the one held by the literal
        // user_alert_item_price_content.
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
        // The video_ assignments come in runs: 2131365088, 2131365098 to 2131365100, 2131365105 to
        // 2131365106 and 2131365112 to 2131365114; the values between them belong to literal
        // fields.
        video_back = 2131365088;
        video_content_description_expand = 2131365098;
        video_content_description_progress = 2131365099;
        video_content_description_retry = 2131365100;
        video_media_release_date = 2131365105;
        video_media_release_title = 2131365106;
        video_product_content = 2131365112;
        video_product_list = 2131365113;
        video_title = 2131365114;
        // webView gets 2131365257, two below the literal webview at 2131365259.
        webView = 2131365257;
        youtube_player_view = 2131365292;
        zoom_warranty_enter_zoom = 2131365330;
        // The last assignment, 2131365331 (0x7f0a0dd3), is one below zoomgarante_title, the
        // highest literal at 2131365332.
        zoom_warranty_title = 2131365331;
    }
}
