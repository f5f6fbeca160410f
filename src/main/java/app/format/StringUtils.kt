/*
 * String extensions that capitalize words, keep only digits, look up a view by its id resource
 * name and strip accents.
 */
package app.format

import android.view.View
import java.text.Normalizer
import java.util.regex.Pattern

/**
 * Splits only on single spaces, so runs of spaces survive as empty words.
 */
internal fun String.collapseSpaces() = split(" ").map { m -> m.capitalize() }.joinToString(separator = " ")

internal fun String.stripNonDigits() = if (isEmpty())
    ""
else
    replace("[^\\d]".toRegex(), "").replace(" ", "")


/**
 * A name with no matching id gives 0 from getIdentifier rather than NO_ID; NO_ID is used only when
 * the context is null.
 */
internal fun String.findViewByName(view: View?) = view?.findViewById<View>(
    view.context?.resources?.getIdentifier(this, "id", view.context?.packageName) ?: View.NO_ID
)

internal fun String.removeAccents() : String {
    val nfdNormalizedString: String = Normalizer.normalize(this, Normalizer.Form.NFD)
    val pattern: Pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
    // NFD splits accented letters into a base letter plus combining marks, which are then removed,
    // so "ação" becomes "acao".
    return pattern.matcher(nfdNormalizedString).replaceAll("").trim()
}
