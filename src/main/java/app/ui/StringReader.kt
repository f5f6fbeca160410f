/*
 * A reader that returns the string at index 0 of a TypedArray, or null.
 */
package app.ui

import android.content.res.TypedArray

internal class StringReader : (TypedArray?) -> String? {
    override fun invoke(typedValue: TypedArray?): String? {
        return typedValue?.getString(0)
    }
}
