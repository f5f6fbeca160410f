/*
 * Builds and adjusts Android views: custom toasts, currency text split across two views, digit
 * masks, ViewPager page dots, keyboard control, visibility percentages, clickable spans and
 * toolbar or progress bar tinting. It is a stateless singleton whose methods each act on the views
 * or context handed in. The dot helpers work as a pair: setupDotsWithOptions tags each dot with
 * its page index, and DotsPageChangeListener later finds dots by that tag to flip their selected
 * state and size. tintToolbarChildren picks one icon color from the toolbar color and pushes it to
 * each direct child.
 */
package app.format

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HeaderViewListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.Toolbar

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.textview.MaterialTextView

import app.resources3.ColorIds
import app.resources3.DrawableRes

import java.util.concurrent.atomic.AtomicInteger

object ViewHelper {
    // Callers reach the object through instance as well
    @JvmField
    val instance: ViewHelper = this


    private val idCounter = AtomicInteger(1)

    /**
     * Delegates to View.generateViewId, which hands out IDs that do not clash with
     * resource-generated IDs.
     */
    fun generateId(): Int {
        return View.generateViewId()
    }

    /**
     * Inflates layout_id, sets the background of content_view and writes the text into tv_id, so
     * all three IDs must exist in that layout or the non-null assertion and cast fail.
     */
    fun showToast(activity: Context, layout_id: Int, content_view: Int, bg_drawable: Int, tv_id: Int, textStr: String, iconRes: Int?, duration: Int) {
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(layout_id, null)
        view.findViewById<View>(content_view)!!.setBackgroundResource(bg_drawable)
        val tv = view.findViewById<View>(tv_id) as TextView
        // set img icon
        if (iconRes != null) {
            // The leading dash is only a placeholder that the ImageSpan below draws over with the
            // icon, and the four spaces keep the text clear of it.
            val builder = SpannableString("-    $textStr")
            val myDrawableDown = ImageSpan(activity, iconRes, ImageSpan.ALIGN_BASELINE)
            // Span range 0..1 covers exactly the placeholder character.
            builder.setSpan(myDrawableDown, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.text = builder
        } else {
            tv.text = textStr
        }
        val toast = Toast(activity.applicationContext)
        // Shows the toast at the bottom with a 100 px vertical offset.
        toast.setGravity(Gravity.BOTTOM, 0, 100)
        toast.duration = duration
        toast.view = view
        toast.show()
    }

    /**
     * Cuts at the first decimal separator, so the first view gets the whole-number part with any
     * symbol and the second gets the separator and fraction; e.g. if the formatted value were
     * "$1,234.56" with '.', tv1 shows "$1,234" and tv2 ".56", and with no separator tv2 is
     * cleared.
     */
    fun splitIntoViews(value: Double?, tv1: TextView?, tv2: TextView?) {
        var formatted = FormatUtils.formatCurrencyDefault(value, null)
        val currencySymbol = FormatUtils.currencySymbol()
        var idx = formatted.indexOf(currencySymbol)
        if (idx >= 0) {
            val before = formatted.substring(0, idx + currencySymbol.length)
            val after = formatted.substring(idx + currencySymbol.length)
            formatted = before + after
        }
        val decimalIndex = FormatUtils.decimalSeparator().let { sep ->
            formatted.indexOf(sep)
        }
        if (decimalIndex >= 0) {
            tv1?.text = formatted.substring(0, decimalIndex)
            tv2?.text = formatted.substring(decimalIndex)
        } else {
            tv1?.text = formatted
            tv2?.text = ""
        }
    }

    /**
     * Moves focus only on the IME Next action; every other action returns false so the editor
     * keeps its default handling.
     */
    fun setNextFocusOnDone(editText: EditText, nextView: View) {
        editText.setOnEditorActionListener { v, actionId, event -> focusNextOnDone(nextView, v, actionId, event) }
    }

    /**
     * Truncates toward zero, e.g. 3 dp at density 1.5 gives 4.5 and returns 4; a null context
     * yields 0.
     */
    fun dpToPx(context: Context?, dp: Int): Int {
        if (context == null || context.resources == null) return 0
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Fixes both layout dimensions to the same pixel size converted from dp.
     */
    fun createSquareLayout(context: Context, sizeDp: Int): LinearLayout {
        val sizePx = dpToPx(context, sizeDp)
        val layout = LinearLayout(context)
        layout.layoutParams = LinearLayout.LayoutParams(sizePx, sizePx)
        return layout
    }

    /**
     * Also paints the window background with the same color so it shows behind translucent areas.
     */
    fun setStatusBarColor(activity: Activity, statusBarColor: Int) {
        activity.window.statusBarColor = statusBarColor
        val drawable = ColorDrawable(statusBarColor)
        activity.window.setBackgroundDrawable(drawable)
    }

    fun setViewBackground(view: View, drawable: Drawable?) {
        applyBackground(view, drawable)
    }

    private fun applyBackground(view: View, drawable: Drawable?) {
        view.background = drawable
    }

    /**
     * Mask a string like "###,###.##" against unformatted digits/text
     * Returns the resulting formatted string
     */
    fun applyMask(mask: String, unformattedString: String?): String? {
        // Null or blank input is handed back unchanged; only after that is a blank mask turned
        // into "".
        if (unformattedString == null || unformattedString.isBlank()) return unformattedString
        if (FormatUtils.isBlank(mask)) return ""
        // Only the characters FormatUtils.digitsOnly keeps are placed into the mask.
        val cleaned = FormatUtils.digitsOnly(unformattedString)
        var result = ""
        var maskIndex = 0
        val maskChars = mask.toCharArray()
        val cleanedChars = cleaned.toCharArray()
        // Each '#' consumes the next digit and other mask characters are copied as they are, but
        // only while digits remain; e.g. mask "(##) ##" with "123" gives "(12) 3", mask "##-" with
        // "12" gives "12", and digits beyond the mask are dropped.
        for (c in maskChars) {
            if (maskIndex < cleanedChars.size) {
                if (c == '#') {
                    result += cleanedChars[maskIndex]
                    maskIndex++
                } else {
                    result += c
                }
            }
        }
        return result
    }

    /**
     * Preset for dots pager. Calls setupDotsWithOptions with default values
     */
    fun setupDots(context: Context?, dotsLayout: LinearLayout, intro_view_pager: ViewPager?, view_pager_adapter: PagerAdapter?, pageSelected: PageSelectedListener?) {
        // Each -1 selects the default 6 dp dot sizes and a 10 px margin.
        setupDotsWithOptions(context, dotsLayout, intro_view_pager, view_pager_adapter, pageSelected, null, -1, -1, -1)
    }

    /**
     * setupDotsWithOptions: build dots under a ViewPager
     * - selector_dot_size: dp of selected dot (-1 for 6dp)
     * - unselected_dot_size: dp of unselected dot (-1 for 6dp)
     * - page_margin_left: px right margin for each dot (-1 for 10)
     */
    fun setupDotsWithOptions(context: Context?, dotsLayout: LinearLayout, intro_view_pager: ViewPager?, view_pager_adapter: PagerAdapter?, pageSelected: PageSelectedListener?, unselected_dot_drawable: Int?, selector_dot_size: Int, unselected_dot_size: Int, page_margin_left: Int) {

        // Dots are built only while the layout holds fewer children than the adapter has pages, so
        // repeating the call with the same adapter adds nothing. The page listener is attached
        // only inside this branch, when the layout starts empty.
        if (view_pager_adapter != null && dotsLayout.childCount < view_pager_adapter.count) {
            // Starts from the current child count so only the missing dots are appended.
            val count = view_pager_adapter.count
            val firstNew = dotsLayout.childCount
            for (i in firstNew until count) {
                val dots = LinearLayout(context)
                // The tag is the page index that DotsPageChangeListener looks up with
                // findViewWithTag.
                dots.tag = i
                if (unselected_dot_drawable != null) {
                    // context must be non-null here, because the assertion throws otherwise.
                    setViewBackground(dots, ContextCompat.getDrawable(context!!, unselected_dot_drawable))
                } else {
                    setViewBackground(dots, ContextCompat.getDrawable(context!!, DrawableRes.dot_selector))
                }
                // New dots all start at the unselected size, including dot 0, until the first page
                // change resizes the selected one.
                var dotSize = dpToPx(context, 6)
                if (unselected_dot_size != -1) dotSize = dpToPx(context, unselected_dot_size)
                val layoutParams = LinearLayout.LayoutParams(dotSize, dotSize)
                dots.minimumHeight = dotSize
                dots.minimumWidth = dotSize
                // The margin is raw pixels on the right side only, not converted from dp.
                if (-1 != page_margin_left) layoutParams.setMargins(0, 0, page_margin_left, 0)
                else layoutParams.setMargins(0, 0, 10, 0)
                dots.layoutParams = layoutParams
                // Page 0 starts selected so the selector drawable shows its selected state before
                // any swipe.
                if (i == 0) {
                    dots.isSelected = true
                }
                dotsLayout.addView(dots)
            }

            // set page changed listener
            if (firstNew == 0) intro_view_pager?.addOnPageChangeListener(DotsPageChangeListener(view_pager_adapter, dotsLayout, context, unselected_dot_size, selector_dot_size, pageSelected))
        }
    }

    /**
     * Runs action once owner is destroyed. The dialogs that keep their host activity in a companion
     * let go of it here.
     */
    fun onDestroy(owner: LifecycleOwner, action: () -> Unit) {
        // The observer stays registered and the action runs on each ON_DESTROY event it receives.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) action()
        })
    }

    /**
     * Whether list shows adapter, directly or under the headers and footers it added. A fragment
     * lets go of a static adapter with its list only while that list is the one showing it.
     */
    fun listShows(list: ListView?, adapter: ListAdapter?): Boolean {
        // Unwraps a HeaderViewListAdapter to compare the adapter the list was given; the check is
        // by identity, and a null list with a null adapter gives true.
        val shown = list?.adapter
        return (if (shown is HeaderViewListAdapter) shown.wrappedAdapter else shown) === adapter
    }

    fun dimensionToPx(context: Context, dp: Float): Int {
        val metrics = context.resources.displayMetrics
        // The pixel unit leaves the value unscaled, so this only truncates, e.g. 12.7 becomes 12.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, dp, metrics).toInt()
    }

    /**
     * Reads densityDpi from the default display and groups the standard buckets: up to 160 (ldpi,
     * mdpi) gives 1, up to 320 (hdpi, xhdpi) gives 2, up to 640 (xxhdpi, xxxhdpi) gives 3, and
     * anything denser falls back to 2.
     */
    fun getDensityBucket(context: Context): Int {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val density = metrics.densityDpi

        return when {
            density <= 120 -> 1
            density <= 160 -> 1
            density <= 240 -> 2
            density <= 320 -> 2
            density <= 480 -> 3
            density <= 640 -> 3
            else -> 2
        }
    }

    /**
     * Visible area over full area as a whole percent, truncated; e.g. a 100x200 view with a 100x50
     * visible rectangle gives 25, and a hidden, null or fully clipped view gives 0.
     */
    fun getVisiblePercent(view: View?): Int {
        var percent = 0
        if (null != view && view.isShown()) {
            val r = Rect()
            if (!view.getGlobalVisibleRect(r)) {
                return 0
            }
            percent = (100.0 * (r.width() * r.height()) / (view.getWidth() * view.getHeight())).toInt()
            return percent
        }
        return 0
    }

    /**
     * Computes the same visible-area percentage as getVisiblePercent.
     */
    fun getVisibleCoverage(view: View?): Int {
        var percent = 0
        if (null != view && view.isShown()) {
            val r = Rect()
            if (!view.getGlobalVisibleRect(r)) {
                return 0
            }
            percent = (100.0 * (r.width() * r.height()) / (view.getWidth() * view.getHeight())).toInt()
            return percent
        }
        return 0
    }

    fun hideKeyboard(activity: Activity?) {
        if (activity == null) {
            return
        }
        // Uses the window token of the content root, so the keyboard hides for that window
        // whatever view has focus.
        val view = activity.findViewById<View>(android.R.id.content)
        if (view != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun hideKeyboardFromView(view: View?) {
        if (view == null) {
            return
        }
        val context = view.context
        if (context != null) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Shows the keyboard if hidden and hides it if shown, using the forced-show flag.
     */
    fun toggleKeyboard(context: Context) {
        val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun showKeyboard(context: Context, view: View) {
        val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Dismisses only a dialog that is showing, and any exception from dismiss is caught so the
     * caller continues.
     */
    fun dismissDialogSafely(dialog: ProgressDialog?) {
        try {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            val message = "could not close dialog ${dialog!!}"
        }
    }

    /**
     * Rounds to the nearest half, with a quarter going down: 1.2 gives 1.0, 1.25 gives 1.0, 1.3
     * gives 1.5, 1.76 gives 2.0.
     */
    fun roundToHalf(d: Float): Float {
        return (Math.ceil(((d - 0.25f) * 2).toDouble()) / 2).toFloat()
    }

    fun applyClickSpan(context: Context?, ss: SpannableString, color: Int, underline: Boolean, startIndex: Int, endIndex: Int, spanClickListener: SpanClickListener?): SpannableString {
        // color is a resource ID resolved through the context, which must be non-null.
        val clickableSpan: ClickableSpan = ClickableLinkSpan(spanClickListener, ContextCompat.getColor(context!!, color), underline)
        ss.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Scale 1 leaves text size unchanged over the text before and inside the link; the link
        // range is end-exclusive.
        ss.setSpan(RelativeSizeSpan(1f), 0, startIndex, 0)
        ss.setSpan(RelativeSizeSpan(1f), startIndex, endIndex, 0)
        return ss
    }

    //******************* listeners *********************************
    interface SpanClickListener {
        fun onClick(v: View?)
    }

    /**
     * Draws its range in the given color with or without underline and forwards clicks to the
     * optional listener.
     */
    class ClickableLinkSpan(private val spanClickListener: SpanClickListener?, private val linkColor: Int, private val linkUnderline: Boolean) : ClickableSpan() {
        override fun onClick(textView: View) {
            spanClickListener?.onClick(textView)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The base call applies the default link style first, and the next two lines override
            // its color and underline.
            super.updateDrawState(ds)
            ds.color = linkColor
            ds.isUnderlineText = linkUnderline
        }
    }

    interface PageSelectedListener {
        fun onPageSelected(position: Int)
    }

    /**
     * Registered once by setupDotsWithOptions; on each page change it resets every other dot to
     * the unselected size and state, then enlarges and selects the dot for the new page.
     */
    class DotsPageChangeListener(private val view_pager_adapter: PagerAdapter, private val dotsLayout: LinearLayout, private val context: Context?, private val unselected_dot_size: Int, private val selector_dot_size: Int, private val pageSelected: PageSelectedListener?) : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            // set dots selected state
            for (i in 0 until view_pager_adapter.count) {
                // The current page is handled after the loop, so it is not reset here.
                if (i == position) continue
                // Pages whose dot was never added are skipped rather than failing on a null view.
                if (dotsLayout.findViewWithTag<View>(i) == null) {
                    continue
                }
                dotsLayout.findViewWithTag<View>(i).isSelected = false
                var dotSize = dpToPx(context, 6)
                if (unselected_dot_size != -1) dotSize = dpToPx(context, unselected_dot_size)
                resizeDot(dotsLayout.findViewWithTag<View>(i), dotSize)
            }
            if (dotsLayout.findViewWithTag<View>(position) != null) {
                dotsLayout.findViewWithTag<View>(position).isSelected = true
                var dotSize = dpToPx(context, 6)
                if (selector_dot_size != -1) dotSize = dpToPx(context, selector_dot_size)
                resizeDot(dotsLayout.findViewWithTag<View>(position), dotSize)
            }

            // The caller's listener is told only after all dots are updated.
            pageSelected?.onPageSelected(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Sets both the minimum size and the layout params, because layout params would otherwise keep
     * the old size; requestLayout applies the change.
     */
    private fun resizeDot(dot: View, size: Int) {
        dot.minimumHeight = size
        dot.minimumWidth = size
        dot.layoutParams?.let {
            it.width = size
            it.height = size
        }
        dot.requestLayout()
    }

    private fun focusNextOnDone(nextView: View, textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            nextView.requestFocus()
            return true
        }
        return false
    }



    /**
     * Any exception from setImageAlpha is swallowed, so callers get no signal of failure.
     */
    fun setImageAlphaSafe(imageView: ImageView, imageAlpha: Int) {
        try {
            imageView.setImageAlpha(imageAlpha)
        } catch (e: Exception) {
        }
    }

    /** tint whole toolbar panel */
    fun tintToolbarChildren(target: ViewGroup?, idOrColorString: String?) {
        // A null or empty string keeps the app toolbar color; otherwise Color.parseColor reads it
        // and throws on an unreadable color.
        if (target == null) return
        var defaultColor = ContextCompat.getColor(target.context, ColorIds.app_toolbar_color)
        if (idOrColorString != null && idOrColorString != "") defaultColor = Color.parseColor(idOrColorString)
        var iconColor= ContextCompat.getColor(target.context, ColorIds.app_toolbar_icon_color)
        // A light toolbar switches the icons to the dark icon color so they stay readable.
        if(AppUtils.isLightColor(defaultColor) ) iconColor= ContextCompat.getColor(target.context, ColorIds.app_toolbar_icon_color_dark)
        val numChildren = target.childCount
        // Only direct children are tinted; views nested deeper keep their colors.
        for (i in 0 until numChildren) {
            val child = target.getChildAt(i)
            if (child is AppCompatTextView) {
                child.setTextColor(iconColor)
            } else if (child is AppCompatImageButton) {
                child.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            } else if (child is MaterialTextView) {
                child.setTextColor(iconColor)
            } else if (child is TextView) {
                child.setTextColor(iconColor)
            } else if (child is MenuItem) { // Tint the menu item icon
                tintMenuItemIcon(child, iconColor)
                child.setBackgroundColor(iconColor)
            } else if (child is ImageView) { // Tint the image view of the toolbar icons
                val imageView = child
                // Bitmap images use MULTIPLY, which keeps their shading, while other drawables use
                // SRC_IN, which fills their shape with the flat color.
                if (imageView.getDrawable() is BitmapDrawable) {
                    // Tint the drawable of the image button
                    imageView.setColorFilter(iconColor, PorterDuff.Mode.MULTIPLY)
                } else {
                    imageView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                }
            } else if (child is Toolbar) { // Tint the navigation icon of the toolbar
                val navigationIcon = child.navigationIcon
                if (navigationIcon != null) {
                    // Wrapping makes the icon tintable on all API levels, and it is set back so
                    // the toolbar shows the wrapped copy.
                    val wrappedDrawable = DrawableCompat.wrap(navigationIcon)
                    DrawableCompat.setTint(wrappedDrawable, iconColor)
                    child.navigationIcon = wrappedDrawable
                }
                // Tint the title text view of the toolbar
                child.setTitleTextColor(iconColor)
            }
        }
    }

    fun tintMenuItemIcon(item: MenuItem, color: Int) {
        val drawable = item.icon
        if (drawable != null) {
            // The wrapped drawable is assigned back to the item because tinting applies to the
            // wrapper; an item without an icon is left alone.
            val wrappedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(wrappedDrawable, color)
            item.icon = wrappedDrawable
        }
    }

    fun getDrawableOrNull(context: Context?, resId: Int): Drawable? {
        // A null context gives null instead of failing.
        return context?.getDrawable(resId)
    }

    fun setProgressColor(progressBar: ProgressBar?, colorResId: Int) {
        if (progressBar == null) return  // nothing to tint
        // Any failure, such as a missing color resource, is swallowed and the bar keeps its
        // drawable unchanged.
        try {
            progressBar.indeterminateDrawable.setColorFilter(
                progressBar.resources.getColor(colorResId),
                PorterDuff.Mode.SRC_IN
            )
        } catch (e: Exception) {
        }
    }

    /**
     * v must be a ProgressBar or a ViewGroup, since other views fail the cast; only direct
     * children are searched, and the first bar found is used.
     */
    fun tintProgressBar(v: View?) {
        if (v == null) return
        var progressBar: ProgressBar? = null
        if (v is ProgressBar) {
            progressBar = v
        } else {
            val vg = v as ViewGroup
            for (i in 0 until vg.childCount) {
                val child = vg.getChildAt(i)
                if (child is ProgressBar) {
                    progressBar = child
                    break
                }
            }
        }
        // Both the bar and v are made visible, so a hidden container around the bar also appears.
        if (progressBar != null) { // tint and show the first progress bar found
            progressBar.indeterminateDrawable.setColorFilter(v.resources.getColor(ColorIds.primary), PorterDuff.Mode.SRC_ATOP)
            progressBar.visibility = View.VISIBLE
            v.visibility = View.VISIBLE
        }
    }
}
