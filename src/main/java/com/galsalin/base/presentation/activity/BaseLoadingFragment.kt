/*
 * Wraps a subclass's content layout in a shared container that also holds a swipe-refresh layout,
 * a blinking loading slot, a simple progress indicator and an error panel. onCreateView inflates
 * that container and looks up its views. It then inflates the subclass's content and optional
 * loading layout into them, and wires the retry and refresh callbacks to abstract hooks.
 * showLoading and showErrorView first clear the previous loading and error state, so only one of
 * them is visible at a time. The analytics helpers build event names from getCategory and
 * getAction, which a subclass must override with non-blank values before calling them.
 */
package com.galsalin.base.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics2.AnalyticsHelper
import app.config2.ErrorReporter
import app.format.ViewHelper
import app.resources3.AnimationRes
import app.resources3.ColorIds
import app.resources3.IdRes
import app.resources3.LayoutIds

abstract class BaseLoadingFragment : Fragment() {

    /**
     * Host activity cached in onCreateView; used as the context for animations and as the target
     * of finish().
     */
    private var mActivity: Activity? = null
    private var mIntent: Intent? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var blinkLoadingIndicator: FrameLayout? = null
    private var simpleLoadingIndicator: LinearLayout? = null
    private var loadingFeedbackView: View? = null
    private var loadingFeedbackImage: ImageView? = null
    private var loadingFeedbackText: TextView? = null
    private var loadingFeedbackTitle: TextView? = null
    private var loadingFeedbackButton: AppCompatTextView? = null
    private var mainContentView: FrameLayout? = null
    private var simpleProgressBar: ProgressBar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because onCreateView returns the root and the fragment
        // manager attaches it.
        val view = inflater.inflate(
            LayoutIds.base_fragment_top_container,
            container, false
        ) as FrameLayout

        // Must run before the addView calls below, since every view field stays null until
        // findViews assigns it.
        findViews(view)
        mActivity = activity
        // The !! throws if the fragment has no host activity at this point.
        mIntent = mActivity!!.intent

        // The subclass layout is inflated with the container only as the source of layout params,
        // then added to the content frame.
        mainContentView!!.addView(
            inflater.inflate(
                setContentView(), view, false
            )
        )

        // A null id leaves the blink slot empty, but BLINKING_VIEW still shows and animates that
        // empty frame.
        val loadingId = setLoadingContentView()
        if (loadingId != null) {
            blinkLoadingIndicator!!.addView(
                inflater.inflate(
                    loadingId,
                    view, false
                )
            )
        }

        // enableSwipeRefresh is read only here, so a later change in its return value has no
        // effect until the views are created again.
        updateSwipeRefreshState()

        loadingFeedbackButton!!.setOnClickListener { v ->
            onErrorClickRetryLoading()
        }
        // The listener is registered even when refresh is disabled; the disabled layout simply
        // never starts the pull gesture.
        swipeRefreshLayout!!.setOnRefreshListener { this.onSwipeRefresh() }

        return view
    }

    private fun updateSwipeRefreshState() {
        if (swipeRefreshLayout == null) {
            return
        }
        swipeRefreshLayout!!.isEnabled = enableSwipeRefresh()
    }

    protected abstract fun setContentView(): Int


    private fun findViews(view: View) {
        swipeRefreshLayout = view.findViewById(IdRes.base_fragment_content_swipe_refresh)
        mainContentView = view.findViewById(IdRes.base_fragment_content_frame)
        blinkLoadingIndicator = view.findViewById(IdRes.base_fragment_blink_loading)
        loadingFeedbackView = view.findViewById(IdRes.base_fragment_loading_feedback)
        loadingFeedbackImage = loadingFeedbackView?.findViewById(IdRes.base_fragment_loading_image)
        loadingFeedbackText = loadingFeedbackView?.findViewById(IdRes.base_fragment_loading_text)
        loadingFeedbackButton = loadingFeedbackView?.findViewById(IdRes.base_fragment_loading_retry)
        simpleLoadingIndicator = view.findViewById(IdRes.base_fragment_simple_loading)
        simpleProgressBar = view.findViewById(IdRes.base_fragment_simple_loading_progress)
        // The progress colour is applied on every view creation, right after the bar is looked up.
        ViewHelper.instance.setProgressColor(simpleProgressBar, ColorIds.neutral_low_light)
        // Looked up from the root rather than from the feedback view, and it is the only feedback
        // view accessed with ?. later, so a layout without it still works.
        loadingFeedbackTitle = view.findViewById(IdRes.base_fragment_loading_title)
    }


    enum class LoadingStyle {
        SIMPLE,  // Simple loading indicator
        SWIPE_REFRESH,  // Swipe refresh layout loader
        BLINKING_VIEW // Loading view as a blink animation
    }

    /**
     * Does nothing when the fragment is not added. For example, showLoading(SIMPLE) while the
     * swipe spinner runs stops the spinner, then fades the simple indicator in over 1200 ms.
     */
    fun showLoading(style: LoadingStyle?) {
        if (!isAdded) {
            return
        }

        hideLoading()
        hideErrorView()

        when (style) {
            LoadingStyle.SWIPE_REFRESH -> {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout!!.setRefreshing(true)
                }
            }
            LoadingStyle.BLINKING_VIEW -> {
                if (blinkLoadingIndicator != null) {
                    blinkLoadingIndicator!!.visibility = View.VISIBLE
                    val animation = AnimationUtils.loadAnimation(
                        mActivity,
                        AnimationRes.fade_in_out_infinite
                    )
                    // Overrides whatever duration the animation resource declares.
                    animation.duration = 1500
                    blinkLoadingIndicator!!.startAnimation(animation)
                }
            }
            LoadingStyle.SIMPLE -> {
                if (simpleLoadingIndicator == null) {
                    return
                }
                if (simpleLoadingIndicator!!.visibility == View.VISIBLE) {
                    return
                }

                simpleLoadingIndicator!!.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(mActivity, AnimationRes.fade_in)
                animation.duration = 1200
                simpleLoadingIndicator!!.startAnimation(animation)
            }
            // A null style only clears the current loading and error views.
            null -> {}
        }
    }

    /**
     * When the feedback view was not found, this reports to ErrorReporter and finishes the host
     * activity.
     */
    fun hideErrorView() {
        if (loadingFeedbackView == null) {
            //this should never happen; close the activity to return to the previous one
            ErrorReporter.instance.logError(Exception("Error hiding error view hideErrorView this should never happen"))
            mActivity!!.finish()
        }

        loadingFeedbackView!!.visibility = View.GONE
    }

    /**
     * Open, so a subclass can extend it. It is also called by showLoading and showErrorView, which
     * rely on it to remove every indicator.
     */
    open fun hideLoading() {
        if (!isAdded) {
            return
        }

        // Any missing view is reported and the host activity is finished.
        if (blinkLoadingIndicator == null || simpleLoadingIndicator == null || loadingFeedbackView == null || swipeRefreshLayout == null) {
            //this should never happen; close the activity to return to the previous one
            ErrorReporter.instance.logError(Exception("Error hiding error view hideErrorView this should never happen"))
            mActivity!!.finish()
        }

        blinkLoadingIndicator!!.clearAnimation()
        blinkLoadingIndicator!!.visibility = View.GONE

        simpleLoadingIndicator!!.visibility = View.GONE
        simpleLoadingIndicator!!.clearAnimation()

        loadingFeedbackView!!.clearAnimation()
        loadingFeedbackView!!.visibility = View.GONE


        // Also stops a spinner the user started with a pull gesture, not only one started by
        // showLoading.
        swipeRefreshLayout!!.setRefreshing(false)
    }

    @JvmOverloads
    fun showErrorView(
        iconRes: Int,
        messageRes: Int,
        titleRes: Int? = null,
        loadingFeedbackButtonRes: Int? = null
    ) {
        if (!isAdded) {
            return
        }

        if (loadingFeedbackImage == null || loadingFeedbackText == null || loadingFeedbackButton == null || loadingFeedbackView == null) {
            //this should never happen; close the activity to return to the previous one
            ErrorReporter.instance.logError(Exception("Error showing error view showErrorView this should never happen"))
            mActivity!!.finish()
        }

        // Hide any loading indicators
        hideLoading()

        // Show the error view with custom drawable and text
        loadingFeedbackImage!!.setImageResource(iconRes)
        // getString resolves through the host context; messageRes must be a string resource id.
        loadingFeedbackText!!.text = getString(messageRes)

        // With no button label the retry button is hidden, so onErrorClickRetryLoading can only
        // fire when a label was passed.
        if (loadingFeedbackButtonRes == null) {
            loadingFeedbackButton!!.visibility = View.GONE
        } else {
            // Show the Retry button
            loadingFeedbackButton!!.visibility = View.VISIBLE
            loadingFeedbackButton!!.text = getString(loadingFeedbackButtonRes)
        }

        // Set after the hideLoading call above, which had hidden this same view.
        loadingFeedbackView!!.visibility = View.VISIBLE

        // The title uses ?., so a missing title view is skipped instead of failing.
        if (titleRes == null) {
            loadingFeedbackTitle?.visibility = View.GONE
        } else {
            loadingFeedbackTitle?.text = getString(titleRes)
            loadingFeedbackTitle?.visibility = View.VISIBLE
        }
    }

    /**
     * Sends a view page analytics event
     */
    fun sendViewPageEvent() {
        // Throws IllegalArgumentException before anything is tracked if category or action is
        // blank.
        checkCategoryAndAction()
        // For example, action "profile" produces event "profile_view_page" with label "view_page".
        AnalyticsHelper.instance.trackEventWithLabel(
            context,
            getCategory(),
            getAction() + "_view_page",
            "view_page"
        )
    }


    /**
     * Sends a button click analytics event
     *
     * @param view    - view that triggers click action
     * @param summary - optional summary string
     */
    fun sendClickButtonEvent(view: View?, summary: String? = null) {
        checkCategoryAndAction()
        var actionSummary: String? = summary
        // For example, a null summary with a Button labelled "Save" (a TextView subclass) gives
        // label "Save"; a view that is not a TextView gives "".
        if (actionSummary.isNullOrBlank()) {
            actionSummary = if (view is TextView) view.text.toString() else ""
        }

        AnalyticsHelper.instance.trackEventWithLabel(
            context,
            getCategory(),
            getAction() + "_click_button",
            actionSummary
        )
    }

    fun getScreenName(): String? {
        // Returns null when the host is not a BaseActivity or is not yet cached.
        return if (mActivity is BaseActivity) (mActivity as BaseActivity?)!!.getScreenName() else null
    }

    open fun getCategory(): String? {
        return null
    }

    open fun getAction(): String? {
        return null
    }

    /**
     * Category is checked first, so when both are missing only "Missing Category" is reported.
     */
    private fun checkCategoryAndAction() {
        val category = getCategory()
        if (category == null || category
                .isBlank()
        ) {
            throw IllegalArgumentException("Missing Category")
        }

        val action = getAction()
        if (action == null || action
                .isBlank()
        ) {
            throw IllegalArgumentException("Missing Action")
        }
    }

    /**
     * Layout id for the blinking loading slot, or null to leave it empty.
     */
    protected abstract fun setLoadingContentView(): Int?

    /**
     * Called when retry on error screen is clicked
     */
    protected abstract fun onErrorClickRetryLoading()

    /**
     * Support for swipe to refresh
     */
    protected abstract fun enableSwipeRefresh(): Boolean

    /**
     * Is called when swipeRefresh is triggered. Is only called when enableSwipeRefresh is true
     */
    protected abstract fun onSwipeRefresh()


    /**
     * The init flag is always true when this is called from the framework override below.
     */
    protected abstract fun onViewCreated(view: View, savedInstanceState: Bundle?, init: Boolean)

    /**
     * Subclasses implement the three-argument version; this forwards to it after the framework
     * call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view, savedInstanceState, true)
    }



    /**
     * Only delegates to super; the cached view fields are reassigned on the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
