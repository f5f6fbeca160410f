/*
 * Pages through four onboarding steps, creating a fresh step fragment per position with that
 * position as its step argument. It also keeps the page currently in front, so callers can reach
 * that step fragment.
 */
package onboarding

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class OnboardingAdapter(private val fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    var currentFragment: OnboardingStepFragment? = null
        private set

    private fun createStepFragment(step: Int): OnboardingStepFragment {
        val fragment = OnboardingStepFragment()
        val args = Bundle()
        args.putInt(OnboardingStepFragment.ARGUMENT_STEP, step)
        fragment.arguments = args
        return fragment
    }

    /**
     * The pager reports the front page here; a non-step item leaves currentFragment null.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        if (currentFragment != item) {
            currentFragment = item as? OnboardingStepFragment
        }
        super.setPrimaryItem(container, position, item)
    }

    /**
     * Positions 0 to 3 match the BenefitType codes that the step fragment decodes.
     */
    override fun getCount(): Int = 4

    override fun getItem(position: Int): Fragment = createStepFragment(position)
}
