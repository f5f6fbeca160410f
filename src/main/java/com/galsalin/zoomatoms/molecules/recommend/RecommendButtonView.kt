/*
 * A button view that offers a chat with an expert and shows itself only when a remote config flag
 * is on and the expert's id appears in a list loaded from RecommendRepository. setup fills the
 * title, starts that lookup and stores the result in available. startChatAction then slides the
 * view in, logs an analytics event and plays the Lottie animation. When the Lottie animation ends,
 * the icon content widens to 230dp and the text fades in. showLoading and hideText move the icon
 * width between 76dp and 230dp, and the cooling and animating flags keep them from starting while
 * another sequence runs.
 */
package com.galsalin.zoomatoms.molecules.recommend

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import analytics2.AnalyticsHelper
import app.format.ViewHelper
import resources.R
import app.ui.WidthAnimation
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.showView
import com.airbnb.lottie.LottieAnimationView
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.recommend.RecommendRepository
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.util.ResponseCallback

class RecommendButtonView : CustomView {
    // Set after the slide-in starts; cleared a few seconds after the chat animation ends.
    private var cooling = false
    // Set while a width animation of the icon content is running.
    private var animating = false
    // Whether the expert is in the recommended list.
    private var available = false

    /**
     * The only constructor takes an AttributeSet, so the view is built from an XML layout.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    /**
     * The alpha starts at 0, so the text does not show before the fade draws it.
     */
    private fun fadeInText() {
        val fadeInText = AlphaAnimation(0f, 1f).apply {
            interpolator = DecelerateInterpolator()
            duration = 500

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationStart(animation: Animation) {
                    // Also shown before the fade starts; the fade begins at alpha 0, so the text
                    // does not appear at full opacity.
                    findViewById<View>(R.id.recommend_view_text).showView()
                }
            })
        }

        findViewById<View>(R.id.recommend_view_text).startAnimation(fadeInText)
        // A gone view is not drawn, so the text is shown here for the fade to run.
        findViewById<View>(R.id.recommend_view_text).showView()
    }

    private fun inflateLayout() {
        // The view stays gone until slideInThen shows it, so it never appears for an expert that
        // fails the checks in setup.
        addView(inflate(context, R.layout.recommend_view, null))
        makeGone()
    }

    private fun slideInThen(onEnd: () -> Unit) {
        // When available is false, onEnd is never called. No analytics event is sent and the
        // Lottie animation does not play.
        if (available) {
            val slideIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom_500ms)

            slideIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    onEnd()
                }

                override fun onAnimationStart(animation: Animation) {
                    // cooling is set when the slide starts, so showLoading and hideText do nothing
                    // until ChatExpandListener clears it.
                    cooling = true
                    showView()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })

            startAnimation(slideIn)
            showView()
        }
    }

    private fun collapseIconContent() {
        // animating is set before the animation starts, so calls that arrive during its 500ms are
        // ignored.
        animating = true

        val iconContent = findViewById<View>(R.id.recommend_view_icon_content) as LinearLayout
        val widthAnimation = WidthAnimation(iconContent).apply {
            duration = 500

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    // The text fades in only after the width reaches its end value, so it never
                    // shows in a narrow container.
                    fadeInText()
                    findViewById<LottieAnimationView>(R.id.recommend_load_animation).makeGone()
                    animating = false
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            // The animation runs from whatever width the content has now. For example, after
            // hideText it goes from 76dp to 230dp, with both values converted to pixels by dpToPx.
            val startWidth = iconContent.getWidth()
            val endWidth = ViewHelper.dpToPx(context, 230)
            setRange(startWidth, endWidth)
        }

        iconContent.startAnimation(widthAnimation)
    }

    fun setup(expertId: Int?, expertDTO: ExpertDTO?, onClick: () -> Unit) {
        val isChatIntroEnabled = RemoteConfig.getInstance().getBoolean("ENABLE_CHAT")

        // When the flag is off or either argument is null, the view is hidden and marked
        // unavailable, so a later startChatAction does nothing.
        if (isChatIntroEnabled && (expertId != null) && (expertDTO != null)) {
            val textView = findViewById<View>(R.id.recommend_view_text) as AppCompatTextView
            textView.text = expertDTO.title

            // The lookup is asynchronous. Until its callback runs, available keeps its earlier
            // value, which starts as false.
            loadRecommendations(expertId)
            setOnClickListener { onClick() }
        } else {
            available = false
            makeGone()
        }
    }

    fun showLoading() {
        // The check on text visibility keeps this from widening again when the text is already
        // visible.
        if (!cooling && !animating && findViewById<View>(R.id.recommend_view_text).visibility != View.VISIBLE) {
            findViewById<LottieAnimationView>(R.id.recommend_load_animation).makeGone()

            collapseIconContent()
        }
    }

    fun hideText() {
        // This mirrors showLoading: it narrows only when the text is visible and no other
        // animation or cooldown is active.
        if (!cooling && !animating && findViewById<View>(R.id.recommend_view_text).visibility == View.VISIBLE) {
            findViewById<LottieAnimationView>(R.id.recommend_load_animation).makeGone()

            animating = true

            val iconContent = findViewById<View>(R.id.recommend_view_icon_content) as LinearLayout
            val startWidth = iconContent.getWidth()
            // 76dp is the narrow width that showLoading and collapseIconContent widen from.
            val endWidth = ViewHelper.dpToPx(context, 76)
            val widthAnimation = WidthAnimation(iconContent).apply {
                duration = 400

                setAnimationListener(object : Animation.AnimationListener {
                    // The text is hidden as soon as narrowing begins, so it is never clipped by
                    // the shrinking container.
                    override fun onAnimationStart(animation: Animation) {
                        animating = true
                        findViewById<View>(R.id.recommend_view_text).makeGone()
                        findViewById<View>(R.id.recommend_load_animation).makeGone()
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        animating = false
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                setRange(startWidth, endWidth)
            }

            iconContent.startAnimation(widthAnimation)
        }
    }

    private fun loadRecommendations(expertId: Int?) {
        RecommendRepository.loadCategoryIdList(object : ResponseCallback<List<String>> {
            override fun onLoading() {}
            override fun onSuccess(any: List<String>) {
                val expertIdIntList = any
                // The list holds strings, so the id is compared in string form. For example, 42
                // matches "42".
                if (expertIdIntList.contains(expertId.toString())) {
                    findViewById<LottieAnimationView>(R.id.recommend_load_animation).showView()
                    available = true
                } else {
                    available = false
                    this@RecommendButtonView.makeGone()
                }
            }

            // A failed request is handled the same way as an id missing from the list.
            override fun onFailure(exception: HttpException) {
                available = false
                this@RecommendButtonView.makeGone()
            }
        })
    }

    /**
     * This listener is attached to the Lottie animation in startChatAction. It hides the text
     * while the animation plays and widens the icon content when it ends.
     */
    inner class ChatExpandListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            findViewById<View>(R.id.recommend_view_text).makeGone()
        }

        override fun onAnimationEnd(animation: Animator) {
            collapseIconContent()

            // cooling is cleared 3000ms after the widening starts. Until then, showLoading and
            // hideText stay blocked.
            Handler().postDelayed({ cooling = false }, 3000)
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    fun startChatAction() {
        slideInThen {
            // The event label is the current text, which is the expert title set in setup.
            AnalyticsHelper.trackEventWithLabel(
                context,
                getSourceScreen(),
                "view_expert_chat_btn",
                findViewById<AppCompatTextView>(R.id.recommend_view_text).text.toString()
            )

            // A repeatCount of 1 plays the Lottie animation one extra time before the end callback
            // fires.
            findViewById<LottieAnimationView>(R.id.recommend_load_animation).repeatCount = 1
            findViewById<LottieAnimationView>(R.id.recommend_load_animation).showView()

            findViewById<LottieAnimationView>(R.id.recommend_load_animation).addAnimatorListener(ChatExpandListener())
            findViewById<LottieAnimationView>(R.id.recommend_load_animation).playAnimation()
        }
    }
}
