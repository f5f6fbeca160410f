/*
 * NestedScrollView whose touch and drag handling can be switched off. When autoScrolling is false,
 * onTouchEvent and onDragEvent return false without calling the parent's handling, so finger input
 * does not scroll it.
 */
package com.galsalin.base.presentation.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.DragEvent
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class InterceptNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : NestedScrollView(context, attrs) {

    /**
     * Defaults to true, so the view scrolls normally until setAutoScrolling(false) is called.
     */
    private var autoScrolling = true

    fun setAutoScrolling(value: Boolean) {
        autoScrolling = value
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) =
            if (autoScrolling) super.onTouchEvent(event)
            else false

    override fun onDragEvent(event: DragEvent?) =
            if (autoScrolling) super.onDragEvent(event)
            else false

}
