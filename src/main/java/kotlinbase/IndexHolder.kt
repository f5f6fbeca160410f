package kotlinbase

import android.view.View

/**
 * Holds the row view an adapter inflated, for the callbacks that act on that row later.
 */
class IndexHolder {
    lateinit var view: View
}
