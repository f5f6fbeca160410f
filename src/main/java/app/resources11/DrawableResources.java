/*
 * Maps names to fixed int ids through public static final fields on an abstract class with no
 * methods and no instance state, so callers read the numbers directly by field name. Most fields
 * carry an inline constant value, which the Java compiler copies into each caller's bytecode. A
 * smaller group is declared blank and assigned once in the static block at the end, so reading one
 * of them triggers class initialization and the value is fetched at run time. In the runs checked
 * below, values rise with declaration order, and the blank fields slot into that same numeric
 * sequence.
 */
package app.resources11;

/**
 * Because the class is abstract, it cannot be created with new. It declares no constructor, so the
 * compiler supplies a default one that is reachable only through a subclass constructor. Every
 * field is static, so a read through a subclass name reaches this same single field. No object
 * holds a copy that could differ.
 */
public abstract class DrawableResources {

    /**
     * drawable
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230771;//abc_ab_share_pack_mtrl_alpha,
    public static final int abc_action_bar_item_background_material = 2131230772;//abc_action_bar_item_background_material,
    public static final int abc_btn_borderless_material = 2131230773;//abc_btn_borderless_material,
    public static final int abc_btn_check_material = 2131230774;//abc_btn_check_material,
    public static final int abc_btn_check_material_anim = 2131230775;//abc_btn_check_material_anim
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230776;//abc_btn_check_to_on_mtrl_000,
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230777;//abc_btn_check_to_on_mtrl_015
    public static final int abc_btn_colored_material = 2131230778;//abc_btn_colored_material,
    public static final int abc_btn_default_mtrl_shape = 2131230779;//abc_btn_default_mtrl_shape,
    public static final int abc_btn_radio_material = 2131230780;//abc_btn_radio_material,
    public static final int abc_btn_radio_material_anim = 2131230781;//abc_btn_radio_material_anim
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230782;//abc_btn_radio_to_on_mtrl_000,
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230783;//abc_btn_radio_to_on_mtrl_015
    /**
     * The numeric suffixes in names such as 00001 and 00012 have no link to the values. The ids
     * still step by one, 2131230784 then 2131230785, so nothing about a field's number can be read
     * off its name.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230784;//abc_btn_switch_to_on_mtrl_00001,
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230785;//abc_btn_switch_to_on_mtrl_00012,
    public static final int abc_cab_background_internal_bg = 2131230786;//abc_cab_background_internal_bg,
    public static final int abc_cab_background_top_material = 2131230787;//abc_cab_background_top_material
    public static final int abc_cab_background_top_mtrl_alpha = 2131230788;//abc_cab_background_top_mtrl_alpha,
    public static final int abc_control_background_material = 2131230789;//abc_control_background_material,
    public static final int abc_dialog_material_background = 2131230790;//abc_dialog_material_background,
    public static final int abc_edit_text_material = 2131230791;//abc_edit_text_material,
    public static final int abc_ic_ab_back_material = 2131230792;//abc_ic_ab_back_material,
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230793;//abc_ic_arrow_drop_right_black_24dp,
    public static final int abc_ic_clear_material = 2131230794;//abc_ic_clear_material
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230795;//abc_ic_commit_search_api_mtrl_alpha,
    public static final int abc_ic_go_search_api_material = 2131230796;//abc_ic_go_search_api_material,
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230797;//abc_ic_menu_copy_mtrl_am_alpha,
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230798;//abc_ic_menu_cut_mtrl_alpha
    public static final int abc_ic_menu_overflow_material = 2131230799;//abc_ic_menu_overflow_material,
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230800;//abc_ic_menu_paste_mtrl_am_alpha,
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230801;//abc_ic_menu_selectall_mtrl_alpha,
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230802;//abc_ic_menu_share_mtrl_alpha,
    public static final int abc_ic_search_api_material = 2131230803;//abc_ic_search_api_material,
    public static final int abc_ic_voice_search_api_material = 2131230804;//abc_ic_voice_search_api_material
    public static final int abc_item_background_holo_dark = 2131230805;//abc_item_background_holo_dark,
    public static final int abc_item_background_holo_light = 2131230806;//abc_item_background_holo_light
    public static final int abc_list_divider_material = 2131230807;//abc_list_divider_material,
    public static final int abc_list_divider_mtrl_alpha = 2131230808;//abc_list_divider_mtrl_alpha,
    public static final int abc_list_focused_holo = 2131230809;//abc_list_focused_holo
    public static final int abc_list_longpressed_holo = 2131230810;//abc_list_longpressed_holo
    public static final int abc_list_pressed_holo_dark = 2131230811;//abc_list_pressed_holo_dark,
    public static final int abc_list_pressed_holo_light = 2131230812;//abc_list_pressed_holo_light,
    public static final int abc_list_selector_background_transition_holo_dark = 2131230813;//abc_list_selector_background_transition_holo_dark
    public static final int abc_list_selector_background_transition_holo_light = 2131230814;//abc_list_selector_background_transition_holo_light
    public static final int abc_list_selector_disabled_holo_dark = 2131230815;//abc_list_selector_disabled_holo_dark,
    public static final int abc_list_selector_disabled_holo_light = 2131230816;//abc_list_selector_disabled_holo_light,
    public static final int abc_list_selector_holo_dark = 2131230817;//abc_list_selector_holo_dark,
    public static final int abc_list_selector_holo_light = 2131230818;//abc_list_selector_holo_light,
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230819;//abc_menu_hardkey_panel_mtrl_mult,
    public static final int abc_popup_background_mtrl_mult = 2131230820;//abc_popup_background_mtrl_mult,
    public static final int abc_ratingbar_indicator_material = 2131230821;//abc_ratingbar_indicator_material,
    public static final int abc_ratingbar_material = 2131230822;//abc_ratingbar_material
    public static final int abc_ratingbar_small_material = 2131230823;//abc_ratingbar_small_material,
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230824;//abc_scrubber_control_off_mtrl_alpha,
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230825;//abc_scrubber_control_to_pressed_mtrl_000,
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230826;//abc_scrubber_control_to_pressed_mtrl_005
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230827;//abc_scrubber_primary_mtrl_alpha,
    public static final int abc_scrubber_track_mtrl_alpha = 2131230828;//abc_scrubber_track_mtrl_alpha
    public static final int abc_seekbar_thumb_material = 2131230829;//abc_seekbar_thumb_material,
    public static final int abc_seekbar_tick_mark_material = 2131230830;//abc_seekbar_tick_mark_material,
    public static final int abc_seekbar_track_material = 2131230831;//abc_seekbar_track_material,
    public static final int abc_spinner_mtrl_am_alpha = 2131230832;//abc_spinner_mtrl_am_alpha,
    public static final int abc_spinner_textfield_background_material = 2131230833;//abc_spinner_textfield_background_material,
    public static final int abc_star_black_48dp = 2131230834;//abc_star_black_48dp
    public static final int abc_star_half_black_48dp = 2131230835;//abc_star_half_black_48dp
    public static final int abc_switch_thumb_material = 2131230836;//abc_switch_thumb_material,
    public static final int abc_switch_track_mtrl_alpha = 2131230837;//abc_switch_track_mtrl_alpha,
    public static final int abc_tab_indicator_material = 2131230838;//abc_tab_indicator_material
    public static final int abc_tab_indicator_mtrl_alpha = 2131230839;//abc_tab_indicator_mtrl_alpha,
    public static final int abc_text_cursor_material = 2131230840;//abc_text_cursor_material
    public static final int abc_text_select_handle_left_mtrl = 2131230841;//abc_text_select_handle_left_mtrl
    public static final int abc_text_select_handle_middle_mtrl = 2131230842;//abc_text_select_handle_middle_mtrl
    public static final int abc_text_select_handle_right_mtrl = 2131230843;//abc_text_select_handle_right_mtrl
    public static final int abc_textfield_activated_mtrl_alpha = 2131230844;//abc_textfield_activated_mtrl_alpha,
    public static final int abc_textfield_default_mtrl_alpha = 2131230845;//abc_textfield_default_mtrl_alpha,
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230846;//abc_textfield_search_activated_mtrl_alpha,
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230847;//abc_textfield_search_default_mtrl_alpha
    public static final int abc_textfield_search_material = 2131230848;//abc_textfield_search_material,
    public static final int abc_vector_test = 2131230849;//abc_vector_test
    /**
     * Closes the unbroken run that began at abc_ab_share_pack_mtrl_alpha. The next field,
     * alert_button_home_bg, continues it with 2131230851, still exactly one higher.
     */
    public static final int add_cpf_credit_conditions = 2131230850;//add_cpf_credit_conditions,
    public static final int alert_button_home_bg = 2131230851;//alert_button_home_bg
    /**
     * alert_icon takes 2131230853, two above alert_button_home_bg's 2131230851, and no field in
     * this class holds 2131230852. So deriving one id by adding an offset to another is not
     * reliable here: 2131230851 + 1 lands on no field.
     */
    public static final int alert_icon = 2131230853;//alert_icon,
    public static final int alert_tag_bg = 2131230855;//alert_tag_bg
    public static final int alert_touch_point_bg = 2131230856;//alert_touch_point_bg
    /**
     * Declared blank and set to 2131230858 in the static block. That value falls between
     * alert_touch_point_bg at 2131230856 and arrow at 2131230859, so numeric order still follows
     * declaration order. Since the value is not a compile-time constant, amex cannot be a case
     * label in a switch or an annotation element value, while its neighbour arrow can. Each read
     * of amex goes through the field at run time.
     */
    public static final int amex;//amex,
    public static final int arrow = 2131230859;//arrow
    /**
     * Jumps from arrow's 2131230859 to 2131230864. The numbers 2131230860 through 2131230863
     * belong to no field here, blank or initialized.
     */
    public static final int arrow_chevron_left = 2131230864;//arrow_chevron_left
    public static final int arrow_down = 2131230865;//arrow_down
    /**
     * From this field at 2131230874 through ayp_shape_rounded_corners at 2131230886, 13
     * declarations rise by one each: 2131230874 + 12 = 2131230886. The avd_ and ayp_ prefixes
     * share that one run.
     */
    public static final int avaliar_persona = 2131230874;//avaliar_persona
    public static final int avd_hide_password = 2131230875;//avd_hide_password,
    public static final int avd_show_password = 2131230876;//avd_show_password,
    public static final int ayp_background_item_selected = 2131230877;//ayp_background_item_selected,
    public static final int ayp_drop_shadow_bottom = 2131230878;//ayp_drop_shadow_bottom,
    public static final int ayp_drop_shadow_top = 2131230879;//ayp_drop_shadow_top,
    public static final int ayp_ic_fullscreen_24dp = 2131230880;//ayp_ic_fullscreen_24dp
    public static final int ayp_ic_fullscreen_exit_24dp = 2131230881;//ayp_ic_fullscreen_exit_24dp,
    public static final int ayp_ic_menu_24dp = 2131230882;//ayp_ic_menu_24dp
    public static final int ayp_ic_pause_36dp = 2131230883;//ayp_ic_pause_36dp
    public static final int ayp_ic_play_36dp = 2131230884;//ayp_ic_play_36dp
    public static final int ayp_ic_youtube_24dp = 2131230885;//ayp_ic_youtube_24dp
    public static final int ayp_shape_rounded_corners = 2131230886;//ayp_shape_rounded_corners,
    /**
     * bestdeals_hero holds 2131230889, so 2131230887 and 2131230888, just after
     * ayp_shape_rounded_corners, are held by no field.
     */
    public static final int bestdeals_hero = 2131230889;//bestdeals_hero,
    public static final int bg_bnpl_new = 2131230893;//bg_bnpl_new
    /**
     * boleto_ico jumps to 2131230917 from bg_bnpl_new's 2131230893. No field here, including the
     * blank ones set in the static block, uses 2131230894 through 2131230916.
     */
    public static final int boleto_ico = 2131230917;//boleto_ico
    /**
     * These three take 2131230919, 2131230920 and 2131230921 and carry no trailing name comment.
     * Their value still follows the ascending pattern, skipping 2131230918 after boleto_ico.
     */
    public static final int bottom_sheet_dialog_corners = 2131230919;
    public static final int bottom_sheet_dialog_corners2 = 2131230920;
    public static final int bottom_sheet_dialog_corners3 = 2131230921;
    /**
     * From btn_checkbox_checked_mtrl at 2131230924 to button_tertiary at 2131230938, 15
     * declarations rise by one each: 2131230924 + 14 = 2131230938.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230924;//btn_checkbox_checked_mtrl
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230925;//btn_checkbox_checked_to_unchecked_mtrl_animation
    public static final int btn_checkbox_unchecked_mtrl = 2131230926;//btn_checkbox_unchecked_mtrl,
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230927;//btn_checkbox_unchecked_to_checked_mtrl_animation
    public static final int btn_clear = 2131230928;//btn_clear,
    public static final int btn_minus = 2131230929;//btn_minus
    public static final int btn_radio_off_mtrl = 2131230930;//btn_radio_off_mtrl
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230931;//btn_radio_off_to_on_mtrl_animation,
    public static final int btn_radio_on_mtrl = 2131230932;//btn_radio_on_mtrl,
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230933;//btn_radio_on_to_off_mtrl_animation
    public static final int button_primary = 2131230934;//button_primary,
    public static final int button_save = 2131230935;//button_save
    public static final int button_secondary = 2131230936;//button_secondary,
    public static final int button_support = 2131230937;//button_support
    public static final int button_tertiary = 2131230938;//button_tertiary
    public static final int cadeado_icon = 2131230941;//cadeado_icon,
    public static final int cancelado = 2131230944;//cancelado
    /**
     * Assigned 2131230945 in the static block, one above cancelado's 2131230944 and one below
     * card_white's 2131230946. It fills a slot in the run from 2131230944 to 2131230947, which
     * then has no skipped number. Reading card_hint from another class first forces this class to
     * initialize, which runs the static block once. Reading card_white does not, because its value
     * was already copied into the caller at compile time.
     */
    public static final int card_hint;//card_hint,
    public static final int card_white = 2131230946;//card_white,
    public static final int cartao_ico = 2131230947;//cartao_ico
    public static final int cashback_app_logo = 2131230949;//cashback_app_logo
    public static final int cat_prod_sponsored_offer_details_cta = 2131230962;//cat_prod_sponsored_offer_details_cta
    public static final int cat_prod_sponsored_offer_go_to_store_bg = 2131230963;//cat_prod_sponsored_offer_go_to_store_bg,
    public static final int cat_prod_sponsored_offer_label = 2131230964;//cat_prod_sponsored_offer_label,
    /**
     * check takes 2131230979 from the static block. That is above cat_prod_sponsored_offer_label
     * at 2131230964 and below checkout_edit at 2131230984, so it is not adjacent to either
     * neighbour. Java requires the static block to assign it exactly once: removing its assignment
     * there, or adding a second one, is a compile error.
     */
    public static final int check;//check
    public static final int checkout_edit = 2131230984;//checkout_edit
    public static final int checkout_offer_shadow = 2131230986;//checkout_offer_shadow,
    public static final int checkout_package = 2131230987;//checkout_package
    public static final int checkout_package_shadow = 2131230988;//checkout_package_shadow
    /**
     * checkout_payment_active and checkout_personal_active get 2131230989 and 2131230990 in the
     * static block, directly after checkout_package_shadow's 2131230988. The three active fields
     * therefore interleave with constant neighbours rather than forming a separate range. A number
     * chosen for a new field must be checked against the static block as well, not only against
     * declarations that carry values.
     */
    public static final int checkout_payment_active;//checkout_payment_active ,
    public static final int checkout_personal_active;//checkout_personal_active ,
    public static final int checkout_seta = 2131230992;//checkout_seta,
    /**
     * checkout_shipment_active is assigned 2131230993, one above checkout_seta's 2131230992 and
     * two below circle's 2131230995. shipment_unactive is assigned 2131231850, far later. Nothing
     * in this class ties the two values together, so a caller moving between them must name both
     * fields.
     */
    public static final int checkout_shipment_active;//checkout_shipment_active ,
    public static final int circle = 2131230995;//circle
    public static final int circle_background = 2131230996;//circle_background,
    public static final int circle_stroke_bg = 2131230999;//circle_stroke_bg
    public static final int circle_up = 2131231000;//circle_up
    /**
     * clouds_motion_1, clouds_motion_2 and clouds_motion_3 are assigned 2131231003, 2131231004 and
     * 2131231005. These are consecutive with each other and with collapse at 2131231006 below.
     * After circle_up's 2131231000, no field holds 2131231001 or 2131231002. The static block sets
     * all three in order, though the order there has no effect, since no assignment reads another
     * field.
     */
    public static final int clouds_motion_1;//clouds_motion_1,
    public static final int clouds_motion_2;//clouds_motion_2,
    public static final int clouds_motion_3;//clouds_motion_3
    /**
     * From collapse at 2131231006 through common_google_signin_btn_text_light_normal_background at
     * 2131231044, 39 declarations in a row each rise by exactly one: 2131231006 + 38 = 2131231044.
     */
    public static final int collapse = 2131231006;//collapse,
    public static final int com_facebook_auth_dialog_background = 2131231007;//com_facebook_auth_dialog_background,
    public static final int com_facebook_auth_dialog_cancel_background = 2131231008;//com_facebook_auth_dialog_cancel_background,
    public static final int com_facebook_auth_dialog_header_background = 2131231009;//com_facebook_auth_dialog_header_background,
    public static final int com_facebook_button_background = 2131231010;//com_facebook_button_background
    public static final int com_facebook_button_icon = 2131231011;//com_facebook_button_icon,
    public static final int com_facebook_button_like_background = 2131231012;//com_facebook_button_like_background
    public static final int com_facebook_button_like_icon_selected = 2131231013;//com_facebook_button_like_icon_selected,
    public static final int com_facebook_close = 2131231014;//com_facebook_close
    public static final int com_facebook_favicon_blue = 2131231015;//com_facebook_favicon_blue,
    public static final int com_facebook_profile_picture_blank_portrait = 2131231016;//com_facebook_profile_picture_blank_portrait,
    public static final int com_facebook_profile_picture_blank_square = 2131231017;//com_facebook_profile_picture_blank_square
    public static final int com_facebook_tooltip_black_background = 2131231018;//com_facebook_tooltip_black_background
    public static final int com_facebook_tooltip_black_bottomnub = 2131231019;//com_facebook_tooltip_black_bottomnub,
    public static final int com_facebook_tooltip_black_topnub = 2131231020;//com_facebook_tooltip_black_topnub,
    public static final int com_facebook_tooltip_black_xout = 2131231021;//com_facebook_tooltip_black_xout
    public static final int com_facebook_tooltip_blue_background = 2131231022;//com_facebook_tooltip_blue_background,
    public static final int com_facebook_tooltip_blue_bottomnub = 2131231023;//com_facebook_tooltip_blue_bottomnub
    public static final int com_facebook_tooltip_blue_topnub = 2131231024;//com_facebook_tooltip_blue_topnub,
    public static final int com_facebook_tooltip_blue_xout = 2131231025;//com_facebook_tooltip_blue_xout
    /**
     * common_full_open_on_phone sits at 2131231026, one past com_facebook_tooltip_blue_xout's
     * 2131231025. Switching from one name prefix to the next does not open a gap in the numbers.
     */
    public static final int common_full_open_on_phone = 2131231026;//common_full_open_on_phone,
    public static final int common_google_signin_btn_icon_dark = 2131231027;//common_google_signin_btn_icon_dark,
    public static final int common_google_signin_btn_icon_dark_focused = 2131231028;//common_google_signin_btn_icon_dark_focused
    public static final int common_google_signin_btn_icon_dark_normal = 2131231029;//common_google_signin_btn_icon_dark_normal
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231030;//common_google_signin_btn_icon_dark_normal_background
    public static final int common_google_signin_btn_icon_disabled = 2131231031;//common_google_signin_btn_icon_disabled,
    public static final int common_google_signin_btn_icon_light = 2131231032;//common_google_signin_btn_icon_light
    public static final int common_google_signin_btn_icon_light_focused = 2131231033;//common_google_signin_btn_icon_light_focused,
    public static final int common_google_signin_btn_icon_light_normal = 2131231034;//common_google_signin_btn_icon_light_normal
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231035;//common_google_signin_btn_icon_light_normal_background
    public static final int common_google_signin_btn_text_dark = 2131231036;//common_google_signin_btn_text_dark
    public static final int common_google_signin_btn_text_dark_focused = 2131231037;//common_google_signin_btn_text_dark_focused
    public static final int common_google_signin_btn_text_dark_normal = 2131231038;//common_google_signin_btn_text_dark_normal,
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231039;//common_google_signin_btn_text_dark_normal_background
    public static final int common_google_signin_btn_text_disabled = 2131231040;//common_google_signin_btn_text_disabled,
    public static final int common_google_signin_btn_text_light = 2131231041;//common_google_signin_btn_text_light,
    public static final int common_google_signin_btn_text_light_focused = 2131231042;//common_google_signin_btn_text_light_focused,
    public static final int common_google_signin_btn_text_light_normal = 2131231043;//common_google_signin_btn_text_light_normal
    public static final int common_google_signin_btn_text_light_normal_background = 2131231044;//common_google_signin_btn_text_light_normal_background
    public static final int copy_frame = 2131231047;//copy_frame
    /**
     * credit_btn_disabled and credit_btn_enable take 2131231055 and 2131231056. Between copy_frame
     * at 2131231047 and here, no field uses 2131231048 through 2131231054.
     */
    public static final int credit_btn_disabled = 2131231055;//credit_btn_disabled
    public static final int credit_btn_enable = 2131231056;//credit_btn_enable,
    public static final int custom_blue_horizontal_progressbar = 2131231060;//custom_blue_horizontal_progressbar,
    public static final int custom_thumb = 2131231061;//custom_thumb
    public static final int custom_track = 2131231062;//custom_track,
    public static final int deals = 2131231063;//deals
    public static final int default_button = 2131231064;//default_button
    /**
     * degrade_bar resumes at 2131231069 after default_button's 2131231064. The run then rises by
     * one through design_snackbar_background at 2131231074.
     */
    public static final int degrade_bar = 2131231069;//degrade_bar
    public static final int design_fab_background = 2131231070;//design_fab_background
    public static final int design_ic_visibility = 2131231071;//design_ic_visibility,
    public static final int design_ic_visibility_off = 2131231072;//design_ic_visibility_off
    public static final int design_password_eye = 2131231073;//design_password_eye
    public static final int design_snackbar_background = 2131231074;//design_snackbar_background,
    /**
     * diners gets 2131231076 from the static block. That is two above design_snackbar_background's
     * 2131231074 and eight below dot_selector's 2131231084. Because diners is a blank final, a
     * caller's switch on an id cannot use it as a case label. Such code has to compare with ==
     * instead, which reads the field value at run time.
     */
    public static final int diners;//diners
    public static final int dot_selector = 2131231084;//dot_selector,
    public static final int dunnoface = 2131231087;//dunnoface
    public static final int editorial_tag = 2131231088;//editorial_tag
    /**
     * elo's 2131231089 follows editorial_tag's 2131231088 directly. In numeric order it therefore
     * sits exactly where its declaration does, before erro at 2131231093.
     */
    public static final int elo;//elo
    public static final int erro = 2131231093;//erro
    public static final int error_ilustration_default = 2131231095;//error_ilustration_default
    public static final int exclamation_icon = 2131231097;//exclamation_icon,
    public static final int favorites_toast_bg = 2131231103;//favorites_toast_bg,
    public static final int fechar_branco = 2131231104;//fechar_branco
    /**
     * feedback_toast is assigned 2131231107, above fechar_branco's 2131231104 and below
     * freight_shape_button's 2131231110. Like the other blank fields, it is read through the field
     * at run time rather than copied into callers.
     */
    public static final int feedback_toast;//feedback_toast,
    public static final int freight_shape_button = 2131231110;//freight_shape_button,
    public static final int full_degrade_bar = 2131231111;//full_degrade_bar,
    public static final int googleg_disabled_color_18 = 2131231113;//googleg_disabled_color_18,
    public static final int googleg_standard_color_18 = 2131231114;//googleg_standard_color_18,
    public static final int guiness_price_ballon = 2131231117;//guiness_price_ballon
    public static final int heart_fill = 2131231120;//heart_fill,
    public static final int heart_outline = 2131231121;//heart_outline
    /**
     * hipercard gets 2131231122, one above heart_outline's 2131231121. The next declared field,
     * ic_alert_active, jumps to 2131231140, so 2131231123 through 2131231139 belong to no field
     * here.
     */
    public static final int hipercard;//hipercard
    public static final int ic_alert_active = 2131231140;//ic_alert_active ,
    public static final int ic_alert_active_white = 2131231141;//ic_alert_active_white
    /**
     * ic_alert_empty holds 2131231144, so after ic_alert_active_white's 2131231141 the numbers
     * 2131231142 and 2131231143 are held by no field.
     */
    public static final int ic_alert_empty = 2131231144;//ic_alert_empty
    public static final int ic_alert_full = 2131231145;//ic_alert_full
    public static final int ic_alert_full_blue = 2131231146;//ic_alert_full_blue
    public static final int ic_alert_outline = 2131231148;//ic_alert_outline
    public static final int ic_alert_outline_active = 2131231149;//ic_alert_outline_active
    public static final int ic_alert_outline_black = 2131231150;//ic_alert_outline_black,
    public static final int ic_alert_success = 2131231151;//ic_alert_success
    public static final int ic_alerts_settings = 2131231153;//ic_alerts_settings,
    public static final int ic_arrow_back_black_24 = 2131231154;//ic_arrow_back_black_24
    public static final int ic_arrow_down_lp = 2131231156;//ic_arrow_down_lp,
    public static final int ic_arrow_drop_down_black_24dp = 2131231158;//ic_arrow_drop_down_black_24dp,
    public static final int ic_arrow_toolbar = 2131231161;//ic_arrow_toolbar,
    public static final int ic_arrow_tooltip = 2131231162;//ic_arrow_tooltip
    public static final int ic_balao = 2131231165;//ic_balao,
    public static final int ic_banner_wallet = 2131231170;//ic_banner_wallet
    /**
     * ic_billet takes 2131231171 from the static block, one above ic_banner_wallet's 2131231170
     * and eight below ic_brand_icon's 2131231179.
     */
    public static final int ic_billet;//ic_billet
    public static final int ic_brand_icon = 2131231179;//ic_brand_icon,
    public static final int ic_brand_icon_white = 2131231180;//ic_brand_icon_white
    public static final int ic_button_less = 2131231181;//ic_button_less,
    public static final int ic_button_more = 2131231182;//ic_button_more,
    /**
     * ic_card is assigned 2131231186, between ic_button_more at 2131231182 and ic_cashback_active
     * at 2131231190.
     */
    public static final int ic_card;//ic_card
    public static final int ic_cashback_active = 2131231190;//ic_cashback_active
    /**
     * Fields with related names are not numerically adjacent. ic_cashback_active is 2131231190 and
     * ic_cashback_inactive is 2131231198, a difference of 8, so one cannot be computed from the
     * other and each must be named directly.
     */
    public static final int ic_cashback_inactive = 2131231198;//ic_cashback_inactive,
    public static final int ic_cashback_warnning = 2131231203;//ic_cashback_warnning
    public static final int ic_chats = 2131231205;//ic_chats
    public static final int ic_check_all = 2131231207;//ic_check_all,
    public static final int ic_check_success = 2131231210;//ic_check_success,
    public static final int ic_clear_black_24 = 2131231219;//ic_clear_black_24,
    public static final int ic_clock_black_24dp = 2131231221;//ic_clock_black_24dp ,
    public static final int ic_clock_outline_black = 2131231222;//ic_clock_outline_black ,
    public static final int ic_clock_outline_gray = 2131231223;//ic_clock_outline_gray
    public static final int ic_close = 2131231225;//ic_close
    public static final int ic_close_btn = 2131231227;//ic_close_btn ,
    public static final int ic_close_dark_btn = 2131231228;//ic_close_dark_btn
    public static final int ic_close_dialog = 2131231229;//ic_close_dialog ,
    public static final int ic_close_tooltip = 2131231231;//ic_close_tooltip,
    public static final int ic_close_white_btn = 2131231233;//ic_close_white_btn
    public static final int ic_coin = 2131231234;//ic_coin ,
    public static final int ic_cons_circle_outline = 2131231238;//ic_cons_circle_outline
    public static final int ic_credit = 2131231243;//ic_credit
    public static final int ic_cupom_outline = 2131231245;//ic_cupom_outline
    public static final int ic_cupon_tab = 2131231246;//ic_cupon_tab,
    public static final int ic_currency = 2131231247;//ic_currency
    public static final int ic_currency_empty = 2131231248;//ic_currency_empty,
    public static final int ic_down_arrows = 2131231254;//ic_down_arrows
    public static final int ic_epoca_grey = 2131231264;//ic_epoca_grey
    public static final int ic_equal = 2131231265;//ic_equal,
    public static final int ic_error_outline = 2131231266;//ic_error_outline
    public static final int ic_exclamation = 2131231267;//ic_exclamation
    public static final int ic_expandable_view_button = 2131231269;//ic_expandable_view_button ,
    public static final int ic_external_link = 2131231274;//ic_external_link
    public static final int ic_facebook_logo = 2131231277;//ic_facebook_logo
    /**
     * ic_fire at 2131231293 follows ic_facebook_logo at 2131231277, a jump of 16 with no field
     * between.
     */
    public static final int ic_fire = 2131231293;//ic_fire ,
    public static final int ic_google_logo = 2131231297;//ic_google_logo
    public static final int ic_heart_bold = 2131231300;//ic_heart_bold
    public static final int ic_heart_fill = 2131231301;//ic_heart_fill
    public static final int ic_historico = 2131231303;//ic_historico
    public static final int ic_home_mic = 2131231305;//ic_home_mic
    public static final int ic_home_video_play = 2131231306;//ic_home_video_play ,
    public static final int ic_info_circle_outline = 2131231314;//ic_info_circle_outline
    public static final int ic_keyboard_black_24dp = 2131231317;//ic_keyboard_black_24dp
    public static final int ic_launcher_foreground = 2131231318;//ic_launcher_foreground,
    public static final int ic_like_black = 2131231321;//ic_like_black
    public static final int ic_line_chart_down = 2131231322;//ic_line_chart_down
    public static final int ic_location = 2131231323;//ic_location
    public static final int ic_lock = 2131231324;//ic_lock,
    public static final int ic_logout = 2131231328;//ic_logout
    public static final int ic_m3_chip_check = 2131231330;//ic_m3_chip_check,
    public static final int ic_m3_chip_checked_circle = 2131231331;//ic_m3_chip_checked_circle
    public static final int ic_m3_chip_close = 2131231332;//ic_m3_chip_close,
    public static final int ic_mail_login_option = 2131231334;//ic_mail_login_option
    public static final int ic_menu_back = 2131231337;//ic_menu_back ,
    /**
     * ic_menu_cancel_search gets 2131231338 in the static block, exactly filling the slot between
     * ic_menu_back at 2131231337 and ic_menu_save_active at 2131231339.
     */
    public static final int ic_menu_cancel_search;//ic_menu_cancel_search
    public static final int ic_menu_save_active = 2131231339;//ic_menu_save_active,
    public static final int ic_menu_share = 2131231340;//ic_menu_share
    public static final int ic_mgm = 2131231343;//ic_mgm
    public static final int ic_minus = 2131231349;//ic_minus ,
    public static final int ic_mkp_wallet = 2131231350;//ic_mkp_wallet
    public static final int ic_mtrl_checked_circle = 2131231351;//ic_mtrl_checked_circle
    public static final int ic_mtrl_chip_checked_black = 2131231352;//ic_mtrl_chip_checked_black
    public static final int ic_mtrl_chip_checked_circle = 2131231353;//ic_mtrl_chip_checked_circle ,
    public static final int ic_mtrl_chip_close_circle = 2131231354;//ic_mtrl_chip_close_circle
    public static final int ic_no_data = 2131231356;//ic_no_data
    public static final int ic_notification = 2131231359;//ic_notification
    public static final int ic_padlock = 2131231370;//ic_padlock
    public static final int ic_parcelex_logo = 2131231374;//ic_parcelex_logo
    /**
     * ic_pix is assigned 2131231377, three above ic_parcelex_logo's 2131231374 and three below
     * ic_play_arrow's 2131231380.
     */
    public static final int ic_pix;//ic_pix
    public static final int ic_play_arrow = 2131231380;//ic_play_arrow
    public static final int ic_plus = 2131231382;//ic_plus,
    /**
     * Declaration order here is alphabetical, not a quality scale: bad 2131231385, best
     * 2131231386, good 2131231387, great 2131231388. Comparing these ids numerically therefore
     * says nothing about the ranking their names suggest.
     */
    public static final int ic_price_suggestion_bad = 2131231385;//ic_price_suggestion_bad ,
    public static final int ic_price_suggestion_best = 2131231386;//ic_price_suggestion_best ,
    public static final int ic_price_suggestion_good = 2131231387;//ic_price_suggestion_good
    public static final int ic_price_suggestion_great = 2131231388;//ic_price_suggestion_great ,
    public static final int ic_price_suggestion_middle_best = 2131231392;//ic_price_suggestion_middle_best
    public static final int ic_privacy = 2131231393;//ic_privacy,
    public static final int ic_pros_circle_outline = 2131231396;//ic_pros_circle_outline
    public static final int ic_push_logo = 2131231398;//ic_push_logo ,
    public static final int ic_recommend = 2131231403;//ic_recommend,
    public static final int ic_right_arrow_blue = 2131231411;//ic_right_arrow_blue
    public static final int ic_right_arrow_grey = 2131231412;//ic_right_arrow_grey ,
    public static final int ic_saldaopechincha = 2131231413;//ic_saldaopechincha,
    public static final int ic_save_inactive = 2131231414;//ic_save_inactive ,
    public static final int ic_search = 2131231415;//ic_search ,
    public static final int ic_search_black_24 = 2131231416;//ic_search_black_24
    public static final int ic_search_cashback_icon = 2131231417;//ic_search_cashback_icon,
    public static final int ic_search_tab = 2131231423;//ic_search_tab
    public static final int ic_secondary_brand_icon = 2131231424;//ic_secondary_brand_icon
    public static final int ic_settings_order = 2131231427;//ic_settings_order
    public static final int ic_settings_user = 2131231428;//ic_settings_user
    public static final int ic_share_bold = 2131231430;//ic_share_bold
    public static final int ic_star_empty = 2131231432;//ic_star_empty
    /**
     * Here too the order follows the names: ic_star_empty 2131231432, ic_star_full 2131231433,
     * ic_star_half 2131231434. So half sits numerically above full, and the ids cannot stand in
     * for a rating value.
     */
    public static final int ic_star_full = 2131231433;//ic_star_full
    public static final int ic_star_half = 2131231434;//ic_star_half,
    public static final int ic_star_home = 2131231435;//ic_star_home ,
    public static final int ic_switch_off = 2131231436;//ic_switch_off,
    public static final int ic_switch_on = 2131231437;//ic_switch_on,
    public static final int ic_tag_outline = 2131231441;//ic_tag_outline
    public static final int ic_tooltip_balloon = 2131231444;//ic_tooltip_balloon
    public static final int ic_tooltip_box = 2131231445;//ic_tooltip_box
    public static final int ic_trending_up = 2131231450;//ic_trending_up
    public static final int ic_user = 2131231455;//ic_user
    public static final int ic_wallet_banner_bg = 2131231461;//ic_wallet_banner_bg,
    public static final int ic_wallet_helper = 2131231466;//ic_wallet_helper
    public static final int ic_warning_login = 2131231469;//ic_warning_login ,
    public static final int icon_alert = 2131231479;//icon_alert
    public static final int icon_close = 2131231480;//icon_close,
    public static final int icon_logo = 2131231481;//icon_logo
    public static final int icon_pan = 2131231482;//icon_pan
    public static final int icone_check = 2131231483;//icone_check
    public static final int image_placeholder = 2131231486;//image_placeholder ,
    public static final int img_credit_dialog = 2131231487;//img_credit_dialog
    public static final int line_dotted = 2131231494;//line_dotted
    public static final int list_divider = 2131231495;//list_divider,
    public static final int login_cta = 2131231498;//login_cta
    public static final int login_cta_user_account = 2131231499;//login_cta_user_account,
    public static final int login_wallet = 2131231501;//login_wallet,
    public static final int login_wallet_hero = 2131231502;//login_wallet_hero
    public static final int lowest_price_seal_bg = 2131231505;//lowest_price_seal_bg,
    public static final int lowest_price_seal_brand_extra1_bg = 2131231506;//lowest_price_seal_brand_extra1_bg
    /**
     * From m3_appbar_background at 2131231507 to m3_tabs_transparent_background at 2131231517, 11
     * declarations rise by one each: 2131231507 + 10 = 2131231517.
     */
    public static final int m3_appbar_background = 2131231507;//m3_appbar_background,
    public static final int m3_avd_hide_password = 2131231508;//m3_avd_hide_password,
    public static final int m3_avd_show_password = 2131231509;//m3_avd_show_password,
    public static final int m3_password_eye = 2131231510;//m3_password_eye ,
    public static final int m3_popupmenu_background_overlay = 2131231511;//m3_popupmenu_background_overlay ,
    public static final int m3_radiobutton_ripple = 2131231512;//m3_radiobutton_ripple ,
    public static final int m3_selection_control_ripple = 2131231513;//m3_selection_control_ripple ,
    public static final int m3_tabs_background = 2131231514;//m3_tabs_background,
    public static final int m3_tabs_line_indicator = 2131231515;//m3_tabs_line_indicator ,
    public static final int m3_tabs_rounded_line_indicator = 2131231516;//m3_tabs_rounded_line_indicator,
    public static final int m3_tabs_transparent_background = 2131231517;//m3_tabs_transparent_background ,
    /**
     * mastercard is assigned 2131231520 in the static block. That leaves 2131231518 and
     * 2131231519, after m3_tabs_transparent_background, to no field, and sits one below
     * material_cursor_drawable's 2131231521.
     */
    public static final int mastercard;//mastercard,
    /**
     * From here at 2131231521 through mcsdk_iam_ic_close at 2131231532, 12 declarations rise by
     * one each: 2131231521 + 11 = 2131231532.
     */
    public static final int material_cursor_drawable = 2131231521;//material_cursor_drawable,
    public static final int material_ic_calendar_black_24dp = 2131231522;//material_ic_calendar_black_24dp ,
    public static final int material_ic_clear_black_24dp = 2131231523;//material_ic_clear_black_24dp,
    public static final int material_ic_edit_black_24dp = 2131231524;//material_ic_edit_black_24dp,
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231525;//material_ic_keyboard_arrow_left_black_24dp,
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231526;//material_ic_keyboard_arrow_next_black_24dp ,
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231527;//material_ic_keyboard_arrow_previous_black_24dp ,
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231528;//material_ic_keyboard_arrow_right_black_24dp,
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231529;//material_ic_menu_arrow_down_black_24dp ,
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231530;//material_ic_menu_arrow_up_black_24dp
    public static final int mcsdk_iam_close_btn = 2131231531;//mcsdk_iam_close_btn ,
    public static final int mcsdk_iam_ic_close = 2131231532;//mcsdk_iam_ic_close ,
    public static final int mgm_ilustration = 2131231537;//mgm_ilustration ,
    /**
     * From mtrl_bottomsheet_drag_handle at 2131231541 to notify_panel_notification_icon_bg at
     * 2131231590, 50 consecutive declarations each rise by one: 2131231541 + 49 = 2131231590. This
     * run is longer than the one starting at collapse.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231541;//mtrl_bottomsheet_drag_handle ,
    public static final int mtrl_checkbox_button = 2131231542;//mtrl_checkbox_button ,
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231543;//mtrl_checkbox_button_checked_unchecked,
    public static final int mtrl_checkbox_button_icon = 2131231544;//mtrl_checkbox_button_icon ,
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231545;//mtrl_checkbox_button_icon_checked_indeterminate,
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231546;//mtrl_checkbox_button_icon_checked_unchecked ,
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231547;//mtrl_checkbox_button_icon_indeterminate_checked ,
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231548;//mtrl_checkbox_button_icon_indeterminate_unchecked ,
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231549;//mtrl_checkbox_button_icon_unchecked_checked,
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231550;//mtrl_checkbox_button_icon_unchecked_indeterminate ,
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231551;//mtrl_checkbox_button_unchecked_checked ,
    public static final int mtrl_dialog_background = 2131231552;//mtrl_dialog_background ,
    public static final int mtrl_dropdown_arrow = 2131231553;//mtrl_dropdown_arrow
    public static final int mtrl_ic_arrow_drop_down = 2131231554;//mtrl_ic_arrow_drop_down ,
    public static final int mtrl_ic_arrow_drop_up = 2131231555;//mtrl_ic_arrow_drop_up
    public static final int mtrl_ic_cancel = 2131231556;//mtrl_ic_cancel,
    public static final int mtrl_ic_check_mark = 2131231557;//mtrl_ic_check_mark ,
    public static final int mtrl_ic_checkbox_checked = 2131231558;//mtrl_ic_checkbox_checked,
    public static final int mtrl_ic_checkbox_unchecked = 2131231559;//mtrl_ic_checkbox_unchecked ,
    public static final int mtrl_ic_error = 2131231560;//mtrl_ic_error
    public static final int mtrl_ic_indeterminate = 2131231561;//mtrl_ic_indeterminate ,
    public static final int mtrl_navigation_bar_item_background = 2131231562;//mtrl_navigation_bar_item_background ,
    public static final int mtrl_popupmenu_background = 2131231563;//mtrl_popupmenu_background ,
    public static final int mtrl_popupmenu_background_overlay = 2131231564;//mtrl_popupmenu_background_overlay,
    public static final int mtrl_switch_thumb = 2131231565;//mtrl_switch_thumb ,
    public static final int mtrl_switch_thumb_checked = 2131231566;//mtrl_switch_thumb_checked ,
    public static final int mtrl_switch_thumb_checked_pressed = 2131231567;//mtrl_switch_thumb_checked_pressed,
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231568;//mtrl_switch_thumb_checked_unchecked ,
    public static final int mtrl_switch_thumb_pressed = 2131231569;//mtrl_switch_thumb_pressed ,
    public static final int mtrl_switch_thumb_pressed_checked = 2131231570;//mtrl_switch_thumb_pressed_checked,
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231571;//mtrl_switch_thumb_pressed_unchecked ,
    public static final int mtrl_switch_thumb_unchecked = 2131231572;//mtrl_switch_thumb_unchecked,
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231573;//mtrl_switch_thumb_unchecked_checked,
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231574;//mtrl_switch_thumb_unchecked_pressed,
    public static final int mtrl_switch_track = 2131231575;//mtrl_switch_track ,
    public static final int mtrl_switch_track_decoration = 2131231576;//mtrl_switch_track_decoration ,
    public static final int mtrl_tabs_default_indicator = 2131231577;//mtrl_tabs_default_indicator ,
    public static final int navigation_empty_icon = 2131231578;//navigation_empty_icon,
    public static final int notification_action_background = 2131231579;//notification_action_background
    public static final int notification_bg = 2131231580;//notification_bg
    public static final int notification_bg_low = 2131231581;//notification_bg_low
    public static final int notification_bg_low_normal = 2131231582;//notification_bg_low_normal
    public static final int notification_bg_low_pressed = 2131231583;//notification_bg_low_pressed
    public static final int notification_bg_normal = 2131231584;//notification_bg_normal
    public static final int notification_bg_normal_pressed = 2131231585;//notification_bg_normal_pressed
    public static final int notification_icon_background = 2131231586;//notification_icon_background,
    public static final int notification_template_icon_bg = 2131231587;//notification_template_icon_bg
    public static final int notification_template_icon_low_bg = 2131231588;//notification_template_icon_low_bg,
    public static final int notification_tile_bg = 2131231589;//notification_tile_bg
    public static final int notify_panel_notification_icon_bg = 2131231590;//notify_panel_notification_icon_bg
    public static final int oval_image_yellow = 2131231603;//oval_image_yellow,
    /**
     * payment_unactive and personal_unactive take 2131231607 and 2131231608 from the static block,
     * leading straight into pill_bg at 2131231609. oval_image_yellow above holds 2131231603,
     * leaving 2131231604 to 2131231606 unused here.
     */
    public static final int payment_unactive;//payment_unactive
    public static final int personal_unactive;//personal_unactive ,
    public static final int pill_bg = 2131231609;//pill_bg
    /**
     * product_discount_tag holds 2131231627, so no field here uses 2131231610 through 2131231626
     * after pill_bg.
     */
    public static final int product_discount_tag = 2131231627;//product_discount_tag
    public static final int product_review_start_empty = 2131231637;//product_review_start_empty,
    public static final int ranking_tag = 2131231638;//ranking_tag,
    public static final int rating_texteditor_border = 2131231639;//rating_texteditor_border
    public static final int rating_texteditor_error_border = 2131231640;//rating_texteditor_error_border
    public static final int recommend_float_button = 2131231642;//recommend_float_button,
    public static final int reload = 2131231643;//reload
    public static final int ripple_login_user_name = 2131231645;//ripple_login_user_name
    public static final int ripple_oval = 2131231646;//ripple_oval
    public static final int ripple_oval_and_rectcompat = 2131231647;//ripple_oval_and_rectcompat ,
    public static final int ripple_rectangle_checkout_bg = 2131231649;//ripple_rectangle_checkout_bg
    /**
     * ripple_rectangle_checkout_offer gets 2131231650, one above ripple_rectangle_checkout_bg's
     * 2131231649. The next field, ripple_rectangle_gray_tabbed, is at 2131231652, so 2131231651 is
     * held by no field.
     */
    public static final int ripple_rectangle_checkout_offer;//ripple_rectangle_checkout_offer,
    public static final int ripple_rectangle_gray_tabbed = 2131231652;//ripple_rectangle_gray_tabbed,
    public static final int ripple_rectangle_neutral_high_light = 2131231653;//ripple_rectangle_neutral_high_light,
    public static final int ripple_rectangle_purple = 2131231654;//ripple_rectangle_purple,
    /**
     * From ripple_rectangle_neutral_high_light at 2131231653 through ripple_rectangle_white at
     * 2131231665, blank and initialized fields together cover every number. The static block
     * supplies 2131231655, 2131231657 and 2131231662 for the three blank ripple fields in between,
     * and the declared values fill the rest.
     */
    public static final int ripple_rectangle_purple_light_w_corners;//ripple_rectangle_purple_light_w_corners ,
    public static final int ripple_rectangle_purple_w_corners = 2131231656;//ripple_rectangle_purple_w_corners
    public static final int ripple_rectangle_transparent_white;//ripple_rectangle_transparent_white
    public static final int ripple_rectangle_w_corners_3dp_white_stroke = 2131231658;//ripple_rectangle_w_corners_3dp_white_stroke,
    public static final int ripple_rectangle_w_corners_blue = 2131231659;//ripple_rectangle_w_corners_blue ,
    public static final int ripple_rectangle_w_corners_flavor = 2131231660;//ripple_rectangle_w_corners_flavor
    public static final int ripple_rectangle_w_corners_green = 2131231661;//ripple_rectangle_w_corners_green
    /**
     * ripple_rectangle_w_corners_white (2131231662) and the two stroke variants just below it
     * (2131231663 and 2131231664) are adjacent numbers, but only the first is a blank final. A
     * caller that switches over all three can list only the stroke variants as case labels.
     */
    public static final int ripple_rectangle_w_corners_white;//ripple_rectangle_w_corners_white ,
    public static final int ripple_rectangle_w_corners_white__stroke_blue = 2131231663;//ripple_rectangle_w_corners_white__stroke_blue ,
    public static final int ripple_rectangle_w_corners_white__stroke_gray = 2131231664;//ripple_rectangle_w_corners_white__stroke_gray ,
    public static final int ripple_rectangle_white = 2131231665;//ripple_rectangle_white
    public static final int rounded_layout = 2131231669;//rounded_layout
    public static final int score_bg = 2131231671;//score_bg
    public static final int score_high_bg = 2131231672;//score_high_bg
    public static final int score_low_bg = 2131231673;//score_low_bg,
    public static final int seal_bg_cashback = 2131231674;//seal_bg_cashback
    public static final int seal_bg_cashback_prod_value = 2131231675;//seal_bg_cashback_prod_value
    public static final int seal_shipping = 2131231676;//seal_shipping,
    public static final int select_icon = 2131231682;//select_icon
    public static final int seta_browser_direita_ativa = 2131231685;//seta_browser_direita_ativa
    public static final int seta_browser_direita_inativa = 2131231686;//seta_browser_direita_inativa
    public static final int seta_browser_esquerda_ativa = 2131231687;//seta_browser_esquerda_ativa ,
    public static final int seta_browser_esquerda_inativa = 2131231688;//seta_browser_esquerda_inativa
    public static final int shadow_bottom = 2131231692;//shadow_bottom
    public static final int shadow_right_bottom = 2131231693;//shadow_right_bottom
    public static final int shape_button_blue = 2131231698;//shape_button_blue
    public static final int shape_button_disable = 2131231699;//shape_button_disable
    public static final int shape_button_rounded_blue = 2131231700;//shape_button_rounded_blue
    public static final int shape_cashback_account_balance_bg = 2131231702;//shape_cashback_account_balance_bg
    public static final int shape_cashback_account_balance_bg_active = 2131231703;//shape_cashback_account_balance_bg_active,
    public static final int shape_checkout_pix_step_rounded = 2131231704;//shape_checkout_pix_step_rounded,
    public static final int shape_corner_blue = 2131231707;//shape_corner_blue ,
    public static final int shape_corner_bold_stroke_gray = 2131231708;//shape_corner_bold_stroke_gray
    public static final int shape_corner_grey = 2131231711;//shape_corner_grey ,
    public static final int shape_corner_grey_large = 2131231712;//shape_corner_grey_large,
    public static final int shape_corner_red_filled = 2131231713;//shape_corner_red_filled
    public static final int shape_corner_solid_blue = 2131231715;//shape_corner_solid_blue
    public static final int shape_corner_solid_grey = 2131231716;//shape_corner_solid_grey,
    public static final int shape_corner_solid_high_medium = 2131231717;//shape_corner_solid_high_medium,
    public static final int shape_corner_solid_stroke_gray = 2131231718;//shape_corner_solid_stroke_gray ,
    public static final int shape_corner_stroke_blue = 2131231720;//shape_corner_stroke_blue ,
    public static final int shape_corner_stroke_grey = 2131231721;//shape_corner_stroke_grey
    public static final int shape_corner_stroke_high_light = 2131231722;//shape_corner_stroke_high_light
    public static final int shape_corner_stroke_primary = 2131231724;//shape_corner_stroke_primary ,
    public static final int shape_corner_stroke_primary_medium = 2131231725;//shape_corner_stroke_primary_medium,
    public static final int shape_corner_white = 2131231726;//shape_corner_white,
    public static final int shape_dashed_stroke = 2131231728;//shape_dashed_stroke ,
    public static final int shape_expert_credencials_tested_bad_bg = 2131231730;//shape_expert_credencials_tested_bad_bg,
    public static final int shape_expert_credencials_tested_bg = 2131231731;//shape_expert_credencials_tested_bg ,
    public static final int shape_expert_credencials_tested_good_bg = 2131231732;//shape_expert_credencials_tested_good_bg,
    /**
     * shape_oval_black_stroke_cashback at 2131231744, shape_oval_grey_stroke_cashback at
     * 2131231755 and shape_oval_white at 2131231769 are 11 and 14 apart. The numbers between them
     * belong to no field here.
     */
    public static final int shape_oval_black_stroke_cashback = 2131231744;//shape_oval_black_stroke_cashback ,
    public static final int shape_oval_grey_stroke_cashback = 2131231755;//shape_oval_grey_stroke_cashback
    public static final int shape_oval_white = 2131231769;//shape_oval_white ,
    public static final int shape_price_sugestion_ballon = 2131231772;//shape_price_sugestion_ballon ,
    public static final int shape_rect_rounded_transp_grey_border_8dp = 2131231773;//shape_rect_rounded_transp_grey_border_8dp,
    public static final int shape_rectangle_blue_w_corners = 2131231774;//shape_rectangle_blue_w_corners,
    public static final int shape_rectangle_corner_8dp_stroke_brand_extra1 = 2131231782;//shape_rectangle_corner_8dp_stroke_brand_extra1 ,
    public static final int shape_rectangle_corner_8dp_stroke_grey = 2131231783;//shape_rectangle_corner_8dp_stroke_grey,
    public static final int shape_rectangle_corner_8dp_stroke_secondary = 2131231784;//shape_rectangle_corner_8dp_stroke_secondary,
    public static final int shape_rectangle_corner_8dp_stroke_white = 2131231785;//shape_rectangle_corner_8dp_stroke_white,
    public static final int shape_rectangle_corner_top = 2131231786;//shape_rectangle_corner_top ,
    public static final int shape_rectangle_corner_yellow = 2131231787;//shape_rectangle_corner_yellow ,
    public static final int shape_rectangle_rounded_black_with_alpha = 2131231791;//shape_rectangle_rounded_black_with_alpha ,
    public static final int shape_rectangle_rounded_transparent_w_grey_border = 2131231792;//shape_rectangle_rounded_transparent_w_grey_border
    public static final int shape_rectangle_rounded_yellow = 2131231793;//shape_rectangle_rounded_yellow
    public static final int shape_rectangle_secondary_w_6dp_corners = 2131231794;//shape_rectangle_secondary_w_6dp_corners
    public static final int shape_rectangle_w_corners_12dp_white = 2131231796;//shape_rectangle_w_corners_12dp_white,
    public static final int shape_rectangle_w_corners_blue = 2131231799;//shape_rectangle_w_corners_blue,
    public static final int shape_rectangle_w_corners_checkout_bg = 2131231801;//shape_rectangle_w_corners_checkout_bg
    public static final int shape_rectangle_w_corners_flavor_light = 2131231805;//shape_rectangle_w_corners_flavor_light
    public static final int shape_rectangle_w_corners_flavor_primary = 2131231806;//shape_rectangle_w_corners_flavor_primary
    public static final int shape_rectangle_w_corners_flavors_primary = 2131231807;//shape_rectangle_w_corners_flavors_primary
    /**
     * shape_rectangle_w_corners_gray is assigned 2131231809. That is two above
     * shape_rectangle_w_corners_flavors_primary's 2131231807 and seven below
     * shape_rectangle_w_corners_purple's 2131231816.
     */
    public static final int shape_rectangle_w_corners_gray;//shape_rectangle_w_corners_gray ,
    public static final int shape_rectangle_w_corners_purple = 2131231816;//shape_rectangle_w_corners_purple
    public static final int shape_rectangle_w_corners_white = 2131231819;//shape_rectangle_w_corners_white ,
    public static final int shape_rectangle_w_round_corners_red = 2131231820;//shape_rectangle_w_round_corners_red,
    public static final int shape_rectangle_white = 2131231821;//shape_rectangle_white,
    public static final int shape_rectangle_white_corners_4dp_grey_9b = 2131231822;//shape_rectangle_white_corners_4dp_grey_9b
    public static final int shape_rectangle_white_w_black_border = 2131231823;//shape_rectangle_white_w_black_border ,
    public static final int shape_rectangle_white_w_corners_blue_border = 2131231824;//shape_rectangle_white_w_corners_blue_border
    public static final int shape_rectangle_white_w_corners_white_border = 2131231825;//shape_rectangle_white_w_corners_white_border
    /**
     * Gets 2131231826 in the static block, closing the run from shape_rectangle_w_corners_white at
     * 2131231819 to shape_rectangle_yellow_w_black_border at 2131231827. With it, that run has no
     * skipped number.
     */
    public static final int shape_rectangle_white_w_orange_border;//shape_rectangle_white_w_orange_border
    public static final int shape_rectangle_yellow_w_black_border = 2131231827;//shape_rectangle_yellow_w_black_border ,
    public static final int shape_round_corner_gray_rectangle = 2131231829;//shape_round_corner_gray_rectangle ,
    public static final int shape_round_corner_rectangle = 2131231830;//shape_round_corner_rectangle ,
    public static final int shape_rounded_border = 2131231831;//shape_rounded_border ,
    public static final int shape_sponsored_label_frame = 2131231836;//shape_sponsored_label_frame,
    public static final int shape_sponsored_offer_frame = 2131231837;//shape_sponsored_offer_frame ,
    public static final int shape_sponsored_title_frame = 2131231838;//shape_sponsored_title_frame,
    /**
     * shape_toast is assigned 2131231839, one above shape_sponsored_title_frame's 2131231838 and
     * three below shape_triangle_blue_bottom's 2131231842.
     */
    public static final int shape_toast;//shape_toast
    public static final int shape_triangle_blue_bottom = 2131231842;//shape_triangle_blue_bottom
    public static final int shape_triangle_yellow = 2131231843;//shape_triangle_yellow,
    public static final int shape_wallet_card_gray = 2131231844;//shape_wallet_card_gray,
    public static final int shape_wallet_update_info = 2131231845;//shape_wallet_update_info
    public static final int share = 2131231848;//share
    public static final int share_button = 2131231849;//share_button
    /**
     * shipment_unactive takes 2131231850 from the static block, one above share_button's
     * 2131231849 and four below spinner_background's 2131231854.
     */
    public static final int shipment_unactive;//shipment_unactive ,
    public static final int spinner_background = 2131231854;//spinner_background
    public static final int star_empty = 2131231857;//star_empty
    /**
     * star_empty, star_full and star_half hold 2131231857, 2131231858 and 2131231859, ordered by
     * name just like the ic_star fields. They are separate ids from those, not aliases.
     */
    public static final int star_full = 2131231858;//star_full,
    public static final int star_half = 2131231859;//star_half
    public static final int switch_alert = 2131231862;//switch_alert
    public static final int test_level_drawable = 2131231863;//test_level_drawable
    public static final int text_excluir = 2131231864;//text_excluir ,
    public static final int to_agree_btn_bg = 2131231867;//to_agree_btn_bg,
    public static final int toolbar_close_btn = 2131231868;//toolbar_close_btn
    public static final int tooltip_frame_dark = 2131231870;//tooltip_frame_dark
    public static final int tooltip_frame_light = 2131231871;//tooltip_frame_light,
    public static final int truck_white = 2131231875;//truck_white
    public static final int update_complete = 2131231876;//update_complete
    public static final int validation_field_bg = 2131231878;//validation_field_bg
    public static final int validation_field_error_bg = 2131231879;//validation_field_error_bg
    public static final int validation_field_selected_bg = 2131231880;//validation_field_selected_bg,
    /**
     * visa is assigned 2131231881, the largest value the static block writes and one above
     * validation_field_selected_bg's 2131231880. The next declared field, zg_ativado_chrometab,
     * jumps to 2131231900.
     */
    public static final int visa;//visa
    public static final int zg_ativado_chrometab = 2131231900;//zg_ativado_chrometab ,
    public static final int zg_webview = 2131231901;//zg_webview
    /**
     * zoom_garante holds 2131231902, the highest value in the class. The lowest is
     * abc_ab_share_pack_mtrl_alpha's 2131230771, so all ids here differ by at most 1131.
     * 2131231902 is 16,251,745 below Integer.MAX_VALUE (2147483647), so every value is a positive
     * int. Adding 16,251,746 or more to it would overflow to a negative number.
     */
    public static final int zoom_garante = 2131231902;//zoom_garante

    // Assigned at class initialization, so these ids are not compile-time constants
    static {
        // The JVM runs this block once, when the class is first initialized. Any read of a blank
        // field from another class starts that initialization first, so outside code gets the
        // assigned numbers. Reading a constant field such as arrow does not start initialization
        // at all, because its value is already in the caller.
        amex = 2131230858;
        card_hint = 2131230945;
        check = 2131230979;
        checkout_payment_active = 2131230989;
        checkout_personal_active = 2131230990;
        checkout_shipment_active = 2131230993;
        clouds_motion_1 = 2131231003;
        clouds_motion_2 = 2131231004;
        clouds_motion_3 = 2131231005;
        // The assignments follow declaration order, but none reads another field, so reordering
        // them would not change any value. Adding a new blank field above needs a matching
        // assignment here, or the class stops compiling.
        diners = 2131231076;
        elo = 2131231089;
        feedback_toast = 2131231107;
        hipercard = 2131231122;
        ic_billet = 2131231171;
        ic_card = 2131231186;
        ic_menu_cancel_search = 2131231338;
        ic_pix = 2131231377;
        mastercard = 2131231520;
        payment_unactive = 2131231607;
        personal_unactive = 2131231608;
        // These four ripple assignments must stay distinct from the constant ripple values
        // declared above. The compiler does not check for duplicate numbers, so two fields given
        // the same id would be indistinguishable to callers.
        ripple_rectangle_checkout_offer = 2131231650;
        ripple_rectangle_purple_light_w_corners = 2131231655;
        ripple_rectangle_transparent_white = 2131231657;
        ripple_rectangle_w_corners_white = 2131231662;
        shape_rectangle_w_corners_gray = 2131231809;
        shape_rectangle_white_w_orange_border = 2131231826;
        shape_toast = 2131231839;
        shipment_unactive = 2131231850;
        // This is the block's last step, and the block does nothing but assign int values. No step
        // can throw, so initialization cannot stop partway and leave some of these fields at their
        // default of zero.
        visa = 2131231881;
    }
}
