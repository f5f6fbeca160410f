package app.ui

import android.util.AttributeSet
import android.view.View

/**
 * Function forms of the view helpers, as the views call them with the view as first argument:
 * makeGone(errorView), getSourceScreen(this).
 */
fun makeGone(view: View) = view.makeGone()

fun showView(view: View) = view.showView()

fun makeInvisible(view: View) = view.makeInvisible()

/**
 * The same three under the extension names, for the views that pass the view as the argument
 * (a view looked up by id may be null: then nothing changes).
 */
fun show(view: View?) = view?.showView()

fun gone(view: View?) = view?.makeGone()

fun invisible(view: View?) = view?.makeInvisible()

/**
 * Throws like sourceScreen when the view carries no screen name.
 */
fun getSourceScreen(view: View): String = view.sourceScreen!!

fun setSourceScreen(view: View, screen: String?) = view.setSourceScreen(screen)

fun getBooleanAttribute(view: View, attrs: AttributeSet, attrId: Int, defaultValue: Boolean = false): Boolean =
    view.getBooleanAttribute(attrs, attrId, defaultValue)
