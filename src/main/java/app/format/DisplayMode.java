/*
 * Two constants, DEFAULT and DISPLAY_NO_ACTIONS, with no attached behavior.
 */
package app.format;

public enum DisplayMode {
    DEFAULT,
    DISPLAY_NO_ACTIONS
}
