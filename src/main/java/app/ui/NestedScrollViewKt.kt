/*
 * Smooth-scrolls a NestedScrollView to the given view's left and top offsets.
 */
package app.ui

import android.view.View
import androidx.core.widget.NestedScrollView

fun NestedScrollView.scrollToView(view: View) {
    this.smoothScrollTo(view.left, view.top)
}
