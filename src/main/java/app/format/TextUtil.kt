package app.format

/**
 * Text checks used by the app's helpers.
 */
object TextUtil {
    // Null, empty and whitespace-only text are blank
    fun isBlank(text: String?): Boolean = text == null || text.isBlank()
}
