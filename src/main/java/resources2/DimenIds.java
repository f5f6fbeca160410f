/*
 * Holds integer ids for dimension resources: compat button insets and padding, a control corner,
 * notification icon sizes, margins and paddings, and a drawer elevation. Every field except
 * def_drawer_elevation is a constant expression that the compiler copies into the classes using
 * it. def_drawer_elevation gets its value in the static initializer.
 */
package resources2;

public abstract class DimenIds {
    public static final int compat_button_inset_horizontal_material = 2131165411;
    public static final int compat_button_inset_vertical_material = 2131165412;
    public static final int compat_button_padding_horizontal_material = 2131165413;
    public static final int compat_button_padding_vertical_material = 2131165414;
    public static final int compat_control_corner_material = 2131165415;
    public static final int compat_notification_large_icon_max_height = 2131165416;
    public static final int compat_notification_large_icon_max_width = 2131165417;
    /**
     * With no initializer here, the static block must assign it exactly once. Reading it needs
     * DimenIds to be initialized, and it cannot serve as a switch case label or annotation value.
     */
    public static final int def_drawer_elevation;
    public static final int notification_action_icon_size = 2131166223;
    public static final int notification_action_text_size = 2131166224;
    public static final int notification_big_circle_margin = 2131166225;
    public static final int notification_content_margin_start = 2131166226;
    public static final int notification_large_icon_height = 2131166227;
    public static final int notification_large_icon_width = 2131166228;
    public static final int notification_main_column_padding_top = 2131166229;
    public static final int notification_media_narrow_margin = 2131166230;
    public static final int notification_right_icon_size = 2131166231;
    public static final int notification_right_side_padding_top = 2131166232;
    public static final int notification_small_icon_background_padding = 2131166233;
    public static final int notification_small_icon_size_as_large = 2131166234;
    public static final int notification_subtext_size = 2131166235;
    public static final int notification_top_pad = 2131166236;
    public static final int notification_top_pad_large_text = 2131166237;

    static {
        def_drawer_elevation = 2131165433;
    }
}
