package core.lib.common.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galsalin.zoomandroid.R

/**
 * View helpers of the landing, gallery, login and onboarding screens: the soft keyboard, pager
 * dots, drawables and backgrounds.
 */
object KeyboardUtils {

    /**
     * Told the new position each time the user swipes to another page.
     */
    interface PageSwipeListener {
        fun onPageSwiped(position: Int)
    }

    object dialogs {
        /**
         * Dismisses a showing dialog; a dialog whose window is gone is left alone.
         */
        @JvmStatic
        fun dismissSafely(dialog: Dialog?) {
            try {
                if (dialog != null && dialog.isShowing) dialog.dismiss()
            } catch (e: IllegalArgumentException) {
            }
        }
    }

    /* Keyboard */

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val focused = activity.currentFocus ?: View(activity)
        hideKeyboardFrom(focused)
    }

    @JvmStatic
    fun hideKeyboard(view: View) = hideKeyboardFrom(view)

    @JvmStatic
    fun hideKeyboardFrom(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hide(activity: Activity) = hideKeyboard(activity)

    @JvmStatic
    fun showKeyboard(context: Context, view: View) {
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun show(activity: Activity, view: View) = showKeyboard(activity, view)

    /**
     * Opens the keyboard with the screen, before any field has focus.
     */
    @JvmStatic
    fun forceShowKeyboard(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /* Screen and resources */

    @JvmStatic
    fun screenDensity(context: Context): Float = context.resources.displayMetrics.density

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun setBackground(view: View, drawable: Drawable?) {
        view.background = drawable
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /* Pager dots */

    /**
     * Fills dotsLayout with one dot per page and keeps the current page's dot selected. Sizes are
     * in dp: each dot is dotSize wide, the selected one selectedDotWidth, with dotMargin between
     * them. Each swipe to another page goes to listener.
     */
    @JvmStatic
    @JvmOverloads
    fun setupPageIndicator(
        activity: Activity,
        dotsLayout: LinearLayout,
        viewPager: ViewPager,
        adapter: PagerAdapter,
        listener: PageSwipeListener?,
        @DrawableRes dotDrawable: Int = R.drawable.dot_selector,
        dotMargin: Int = 4,
        dotSize: Int = 8,
        selectedDotWidth: Int = 8
    ) {
        val density = screenDensity(activity)
        val count = adapter.count
        dotsLayout.removeAllViews()
        val dots = ArrayList<ImageView>(count)
        for (i in 0 until count) {
            val dot = ImageView(activity)
            dot.setImageResource(dotDrawable)
            val params = LinearLayout.LayoutParams((dotSize * density).toInt(), (dotSize * density).toInt())
            params.setMargins((dotMargin * density / 2).toInt(), 0, (dotMargin * density / 2).toInt(), 0)
            dotsLayout.addView(dot, params)
            dots.add(dot)
        }

        fun select(position: Int) {
            dots.forEachIndexed { index, dot ->
                dot.isSelected = index == position
                dot.layoutParams.width = ((if (index == position) selectedDotWidth else dotSize) * density).toInt()
                dot.requestLayout()
            }
        }
        select(viewPager.currentItem)

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                select(position)
                listener?.onPageSwiped(position)
            }
        })
    }

    @JvmStatic
    fun setupPagerDots(
        activity: Activity,
        dotsLayout: LinearLayout,
        viewPager: ViewPager,
        adapter: PagerAdapter,
        listener: PageSwipeListener?
    ) = setupPageIndicator(activity, dotsLayout, viewPager, adapter, listener)
}
