/*
 * Holds named int constants whose values rise strictly in declaration order, from 2131361879 for
 * action0 to 2131365273 for wrap_content, so each value is distinct. All are compile-time
 * constants that javac inlines into every reader, so a changed number takes effect only in classes
 * recompiled afterwards. Because they are distinct, any of them can appear together as case labels
 * in one switch without a duplicate-label compile error.
 */
package app.view;

/**
 * Abstract with no instance members, the class serves only as a holder, and reading these
 * constants does not initialize it.
 */
public abstract class ViewIds {

    /**
     * Entries are not evenly spaced: action0 to action_bar is a step of 4, and the seventeen
     * entries through action_mode_close_button span only 32.
     */
    public static final int action0 = 2131361879;
    public static final int action_bar = 2131361883;
    public static final int action_bar_activity_content = 2131361884;
    public static final int action_bar_container = 2131361887;
    public static final int action_bar_root = 2131361891;
    public static final int action_bar_spinner = 2131361892;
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
    public static final int action_text = 2131361918;
    public static final int actions = 2131361919;
    public static final int activity_chooser_view_content = 2131361928;
    public static final int activity_main = 2131361934;
    public static final int add = 2131361952;
    public static final int alertTitle = 2131361980;
    /**
     * Spacing widens here: alertTitle at 2131361980 to async at 2131362091 is a step of 111.
     */
    public static final int async = 2131362091;
    public static final int blocking = 2131362181;
    public static final int buttonPanel = 2131362426;
    public static final int cancel_action = 2131362431;
    public static final int checkbox = 2131362581;
    public static final int chronometer = 2131362868;
    public static final int contentPanel = 2131362948;
    /**
     * custom and customPanel take consecutive values, 2131363032 and 2131363033, and so does the
     * next pair, decor_content_parent and default_activity_button.
     */
    public static final int custom = 2131363032;
    public static final int customPanel = 2131363033;
    public static final int decor_content_parent = 2131363056;
    public static final int default_activity_button = 2131363057;
    public static final int edit_query = 2131363128;
    public static final int end_padder = 2131363146;
    public static final int expand_activities_button = 2131363161;
    public static final int expanded_menu = 2131363168;
    public static final int forever = 2131363340;
    public static final int home = 2131363417;
    public static final int icon = 2131363454;
    public static final int icon_group = 2131363457;
    public static final int image = 2131363465;
    public static final int info = 2131363499;
    public static final int italic = 2131363534;
    /**
     * line1 and line3 are consecutive, 2131363617 and 2131363618, so a new constant placed between
     * them could not keep the ascending order.
     */
    public static final int line1 = 2131363617;
    public static final int line3 = 2131363618;
    public static final int listMode = 2131363624;
    public static final int list_item = 2131363625;
    public static final int media_actions = 2131363791;
    public static final int message = 2131363796;
    public static final int multiply = 2131363884;
    public static final int none = 2131363912;
    public static final int normal = 2131363913;
    public static final int notification_background = 2131363916;
    public static final int notification_main_column = 2131363926;
    public static final int notification_main_column_container = 2131363927;
    /**
     * parentPanel at 2131364064 is 137 past notification_main_column_container, and progressBar
     * jumps a further 266.
     */
    public static final int parentPanel = 2131364064;
    public static final int progressBar = 2131364330;
    public static final int progressContainer = 2131364332;
    public static final int progress_circular = 2131364334;
    public static final int progress_horizontal = 2131364336;
    public static final int radio = 2131364365;
    public static final int right_icon = 2131364464;
    public static final int right_side = 2131364465;
    public static final int screen = 2131364490;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView form a run of three consecutive
     * values, 2131364492 to 2131364494.
     */
    public static final int scrollIndicatorDown = 2131364492;
    public static final int scrollIndicatorUp = 2131364493;
    public static final int scrollView = 2131364494;
    public static final int search_badge = 2131364509;
    public static final int search_bar = 2131364510;
    public static final int search_button = 2131364520;
    public static final int search_close_btn = 2131364521;
    public static final int search_edit_frame = 2131364526;
    public static final int search_go_btn = 2131364561;
    public static final int search_mag_icon = 2131364566;
    public static final int search_plate = 2131364568;
    public static final int search_src_text = 2131364609;
    public static final int search_voice_btn = 2131364624;
    public static final int select_dialog_listview = 2131364635;
    public static final int shortcut = 2131364697;
    public static final int spacer = 2131364727;
    public static final int split_action_bar = 2131364742;
    /**
     * src_atop, src_in and src_over likewise occupy 2131364755 to 2131364757 with no gaps.
     */
    public static final int src_atop = 2131364755;
    public static final int src_in = 2131364756;
    public static final int src_over = 2131364757;
    public static final int status_bar_latest_event_content = 2131364767;
    public static final int submenuarrow = 2131364793;
    public static final int submit_area = 2131364794;
    public static final int tabMode = 2131364831;
    public static final int text = 2131364881;
    public static final int text2 = 2131364882;
    public static final int textSpacerNoButtons = 2131364884;
    public static final int textSpacerNoTitle = 2131364885;
    /**
     * time, title and titleDividerNoCustom run from 2131364914 to 2131364916 in steps of one.
     */
    public static final int time = 2131364914;
    public static final int title = 2131364915;
    public static final int titleDividerNoCustom = 2131364916;
    public static final int title_template = 2131364921;
    public static final int topPanel = 2131364945;
    public static final int uniform = 2131364995;
    public static final int up = 2131364998;
    /**
     * webview is 261 above up, and the final step from it to wrap_content is 14.
     */
    public static final int webview = 2131365259;
    /**
     * As the largest value, wrap_content leaves 16118374 below Integer.MAX_VALUE, the room any
     * constant appended after it must fit in to remain an int literal.
     */
    public static final int wrap_content = 2131365273;
}
