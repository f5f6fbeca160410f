/*
 * Shows one onboarding step: onStart reads the step number from the arguments, maps it to a
 * BenefitType and fills in the title, subtitle and either a Lottie animation or a static image.
 * Pause and resume follow the fragment lifecycle, and stopAnimation lets callers cancel playback.
 * The view must exist before any binding, which holds because binding happens in onStart, after
 * onCreateView.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.onboarding.DrawableIds
import resources.LayoutIds
import resources.RawIds
import app.onboarding.ResourceIds
import resources.StringIds
import app.ui.makeGone
import app.ui.showView
import com.airbnb.lottie.LottieAnimationView
import com.galsalin.zoomnetwork.util.Defs

class OnboardingStepFragment : Fragment() {

    /**
     * Set in onStart from the step argument; a missing step key reads as 0, which is ALERT.
     */
    private var type: BenefitType? = null

    /**
     * When both ids are given, the animation block runs last and its visibility wins; when neither
     * is given, image and animation keep whatever visibility they already had.
     */
    private fun bindContent(
        titleResId: Int,
        subtitleResId: Int,
        animationResId: Int?,
        imageResId: Int?
    ) {
        requireView().apply {
            findViewById<AppCompatTextView>(ResourceIds.onboarding_title).text =
                getString(titleResId)
            findViewById<AppCompatTextView>(ResourceIds.onboarding_subtitle).text =
                getString(subtitleResId)

            if (imageResId != null) {
                findViewById<AppCompatImageView>(ResourceIds.onboarding_img).setImageResource(
                    imageResId
                )
                findViewById<AppCompatImageView>(ResourceIds.onboarding_img).showView()
                findViewById<LottieAnimationView>(ResourceIds.onboarding_animation).makeGone()
            }
            if (animationResId != null) {
                findViewById<AppCompatImageView>(ResourceIds.onboarding_img).makeGone()
                findViewById<LottieAnimationView>(ResourceIds.onboarding_animation).showView()
                findViewById<LottieAnimationView>(ResourceIds.onboarding_animation).setAnimation(
                    animationResId
                )
            }
        }
    }

    // With animations enabled a Lottie file is shown, otherwise a static illustration.
    private fun bindType(type: BenefitType) {
        when (type) {
            BenefitType.ALERT -> bindContent(
                StringIds.onboarding_alert_title,
                StringIds.onboarding_alert_subtitle,
                if (Defs.isAnimationEnabled()) RawIds.onboarding_alert else null,
                if (!Defs.isAnimationEnabled()) DrawableIds.onboarding_alert_ilustration else null,
            )
            BenefitType.CASHBACK -> bindContent(
                StringIds.onboarding_cashback_title,
                StringIds.onboarding_cashback_subtitle,
                if (Defs.isAnimationEnabled()) RawIds.cashback_onboarding else null,
                if (!Defs.isAnimationEnabled()) DrawableIds.onboarding_cashback_ilustration else null,
            )
            BenefitType.COUPON -> bindContent(
                StringIds.onboarding_coupon_title, StringIds.onboarding_coupon_subtitle,
                if (Defs.isAnimationEnabled()) RawIds.onboarding_cupon else null,
                if (!Defs.isAnimationEnabled()) DrawableIds.onboarding_cupom_ilustration else null,
            )
            // Login always uses the static illustration, whatever the animation setting.
            BenefitType.LOGIN -> bindContent(
                StringIds.onboarding_login_title,
                StringIds.onboarding_login_subtitle,
                null,
                DrawableIds.onboading_login_ilustration,
            )
        }
    }

    /**
     * Does nothing when there is no view or the animation is hidden; otherwise it cancels playback
     * rather than pausing, so onResume has nothing paused to continue.
     */
    fun stopAnimation() {
        if (view?.findViewById<LottieAnimationView>(ResourceIds.onboarding_animation) != null) if (view?.findViewById<LottieAnimationView>(
                ResourceIds.onboarding_animation
            )?.visibility == View.VISIBLE
        ) view?.findViewById<LottieAnimationView>(ResourceIds.onboarding_animation)?.cancelAnimation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.onboarding_step_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Pauses even a hidden animation; resumeAnimation in onResume continues from the same
        // frame.
        requireView().findViewById<LottieAnimationView>(ResourceIds.onboarding_animation).pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<LottieAnimationView>(ResourceIds.onboarding_animation).resumeAnimation()
    }

    override fun onStart() {
        super.onStart()
        // With no arguments nothing is bound, and the layout's default content stays.
        arguments?.let {
            val step = it.getInt(ARGUMENT_STEP)
            // fromCode throws for steps outside 0 to 3, so every step from the adapter must be in
            // that range.
            type = BenefitType.fromCode(step)
            type?.let {
                bindType(
                    type = type as BenefitType,
                )
            }
        }
    }

    companion object {
        const val ARGUMENT_STEP = "onboarding.step"
    }
}
