/*
 * Lists four dialog presentation styles, two of them PDP variants.
 */
package app.events2;

public enum DialogStyle {
    DIALOG,
    ACTIVITY,
    PDP_DIALOG_HERO,
    PDP_DIALOG_HISTORY,

}
