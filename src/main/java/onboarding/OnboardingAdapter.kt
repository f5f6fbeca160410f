package onboarding

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.y_2

class OnboardingAdapter(private val fragmentManager: FragmentManager) : y_2(fragmentManager) {

    var currentFragment: OnboardingStepFragment? = null
        private set

    private fun createStepFragment(step: Int): OnboardingStepFragment {
        val fragment = OnboardingStepFragment()
        val args = Bundle()
        args.putInt(OnboardingStepFragment.ARGUMENT_STEP, step)
        fragment.arguments = args
        return fragment
    }

    override fun o(container: ViewGroup, position: Int, item: Any) {
        // An item that is not an OnboardingStepFragment sets currentFragment to null.
        if (currentFragment != item) {
            currentFragment = item as? OnboardingStepFragment
        }
        super.o(container, position, item)
    }

    override fun d(): Int = 4

    /**
     * The position becomes the step code, so positions must stay within the BenefitType codes 0 to
     * 3.
     */
    override fun t(position: Int): Fragment = createStepFragment(position)
}
