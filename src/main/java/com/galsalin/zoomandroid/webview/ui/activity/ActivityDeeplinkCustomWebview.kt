/*
 * Shows a DeeplinkWebviewFragment inside a bottom sheet that covers most of the screen, and closes
 * the activity when that sheet is dismissed. onCreate inflates the layout and sets up the sheet
 * behavior on the fragment container before adding the fragment. onStart then expands the sheet
 * after a short delay. Swiping the sheet down reaches the hidden state, and the callback ends the
 * activity.
 */
package com.galsalin.zoomandroid.webview.ui.activity

import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Menu
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomandroid.R
import webview.deeplink.DeeplinkWebviewFragment

class ActivityDeeplinkCustomWebview : BaseActivity() {
    override fun getScreenName(): String = "ActivityDeeplinkCustomWebview"
    private var detailsFragment: DeeplinkWebviewFragment? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * The enter animation slide_in_up is applied when the activity closes; the hidden-state
     * callback calls overridePendingTransition(0, 0) again after finish, so that path ends with no
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_up, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deeplink_custom_webview)

        setupBottomSheet()

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier fragment and a second replace would not be needed.
        if (savedInstanceState == null) {
            detailsFragment = DeeplinkWebviewFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.custom_webview_details_fragment_container, detailsFragment!!)
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        return true
    }

    private fun setupBottomSheet() {
        val fragmentContainer: View =
            findViewById(R.id.custom_webview_details_fragment_container) as View
        bottomSheetBehavior = BottomSheetBehavior.from(fragmentContainer)

        // 95% of the screen height
        val displayMetrics = DisplayMetrics()
        val defaultDisplay = windowManager.defaultDisplay
        defaultDisplay.getMetrics(displayMetrics)
        // For example, a heightPixels of 2000 gives a peek height of 1900.
        val peekHeight = (0.95 * displayMetrics.heightPixels).toInt()

        // SAVE_NONE keeps the sheet from restoring its earlier state, so each start relies on the
        // expand posted in onStart.
        bottomSheetBehavior.setSaveFlags(BottomSheetBehavior.SAVE_NONE)
        bottomSheetBehavior.setPeekHeight(peekHeight)
        // With skipCollapsed set, dragging down from expanded goes straight to hidden instead of
        // stopping at the peek height.
        bottomSheetBehavior.setSkipCollapsed(true)
        bottomSheetBehavior.setHideable(true)
        bottomSheetBehavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        finish()
                        overridePendingTransition(0, 0)
                    }
                }
            },
        )
    }

    override fun onStart() {
        super.onStart()
        // The Handler is bound to the main thread's looper, so the sheet is set to expanded 100 ms
        // after every onStart, including when the activity returns from the background.
        Handler().postDelayed({ bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED) }, 100)
    }

    companion object
}
