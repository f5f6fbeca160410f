/*
 * Fills the rules text view from remote configuration when the view is created. The text is first
 * set from a string resource formatted with the reward value. It is then overwritten by the
 * configured rules template, if there is one, with every "%@" replaced by the reward value.
 */
package app.ids3

import android.os.Bundle
import android.view.View
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomabtest.mgm.OneLinkParams
import kotlinx.android.synthetic.main.mgm_rules_fragment.*

/**
 * Fragment that shows the MGM rules text from remote config.
 */
class MgmRulesFragment : BaseLoadingFragment() {

    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    override fun onErrorClickRetryLoading() {}

    override fun onSwipeRefresh() {}

    override fun setContentView(): Int {
        return R.layout.mgm_rules_fragment
    }

    override fun setLoadingContentView(): Int? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, isRestored: Boolean) {
        // Any failure reading the config is caught, and the text view is left as it was.
        try {
            val rc = RemoteConfig.getInstance().getJsonObject("ONE_LINK_PARAMS", OneLinkParams::class.java)
            val rewardValue = rc.reward_value

            // Without a reward value, neither text is set. Example: rules "Earn %@" with reward
            // "10" shows "Earn 10".
            if (rewardValue != null) {
                mgm_rules_txt.text = context?.getString(R.string.mgm_rules, rewardValue)

                rc.settings?.run {
                    rules?.run {
                        mgm_rules_txt.text = this.replace("%@", rewardValue)
                    }
                }

            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
