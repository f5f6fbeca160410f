/*
 * A reader that takes the drawable at index 0 of a TypedArray, returning null for a null array.
 */
package app.ui

import android.content.res.TypedArray
import android.graphics.drawable.Drawable

internal class DrawableReader : (TypedArray?) -> Drawable? {
    override fun invoke(typedValue: TypedArray?): Drawable? {
        return typedValue?.getDrawable(0)
    }
}
