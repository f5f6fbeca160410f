package app.ui

/**
 * A view's position on the screen in pixels, as View.getLocationOnScreen gives it.
 */
data class ScreenPosition(val x: Int, val y: Int)
