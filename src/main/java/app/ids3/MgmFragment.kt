/*
 * Shows a referral screen. On view creation it asks for an invite link asynchronously; when the
 * link arrives it moves to the UI thread, stores the link and writes it into the URL text view. It
 * also reads reward parameters from remote configuration, and any exception there is swallowed so
 * the layout and listeners are still set up. Two click listeners handle the rest: the rules view
 * logs an analytics event and opens the rules activity, and the URL area logs an event, copies the
 * stored link and shows a toast.
 */
package app.ids3

import analytics2.AnalyticsHelper
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.format.AppUtils
import app.format.FormatUtils
import app.format.ViewHelper
import app.tracking.AppsFlyerTracker
import com.telvelor.mgm.MgmRulesActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomabtest.mgm.MgmTextSettings
import com.galsalin.zoomabtest.mgm.OneLinkParams
import com.galsalin.zoomnetwork.util.UserUtil
import kotlinx.android.synthetic.main.mgm_fragment.*

class MgmFragment : BaseLoadingFragment() {
    // Written only by showUrlOnUi on the UI thread and read by copyUrl; it stays null until the
    // callback delivers a non-null URL.
    private var referralUrl: String? = null

    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    override fun onErrorClickRetryLoading() {}

    override fun onSwipeRefresh() {}

    override fun setContentView(): Int {
        return R.layout.mgm_fragment
    }

    override fun setLoadingContentView(): Int? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, isRestored: Boolean) {

        // Starts before the listeners are bound; the link arrives later through a callback, so the
        // URL text stays unset until then.
        fetchReferralUrl()

        // A failure reading or parsing the config is caught here, so prepareLayout and
        // bindClickListeners still run.
        try {

            val rc = RemoteConfig.getInstance().getJsonObject("ONE_LINK_PARAMS", OneLinkParams::class.java)

            // Reward settings are handled only when the config carries a reward value.
            rc.reward_value?.let { showRewardSettings(it, rc.settings) }

        } catch (e: Exception) {
        }

        prepareLayout()
        bindClickListeners()
    }

    private fun prepareLayout() {}

    private fun showRewardSettings(rewardValue: String, settings: MgmTextSettings?) {
        settings?.run {
            val title = title
        }
    }

    private fun fetchReferralUrl() {
        // The url lambda may run off the main thread, which is why onReferralUrlReceived posts to
        // the UI thread before touching views.
        AppsFlyerTracker.generateInviteLink(context, UserUtil.getName(), UserUtil.getUserId(), null, { url ->
            onReferralUrlReceived(url)
        }, null)
    }

    private fun onReferralUrlReceived(url: String?) {
        // If the fragment is no longer attached, activity is null and the URL is dropped.
        activity?.runOnUiThread({ showUrlOnUi(url, this) })
    }

    private fun showUrlOnUi(url: String?, mgmFragment: MgmFragment) {
        // A null URL leaves both the stored link and the text view unchanged.
        if (url != null) {
            mgmFragment.referralUrl = url.toString()
            mgm_url.text = url
        }
    }

    private fun bindClickListeners() {

        mgm_see_rules.setOnClickListener { onSeeRulesClick(this, it) }

        mgm_url_content.setOnClickListener { view -> onUrlClick(this, view) }

    }

    private fun onSeeRulesClick(mgmFragment: MgmFragment, it: View?) {
        openRules()
    }

    private fun onUrlClick(mgmFragment: MgmFragment, view: View?) {
        copyUrl()
    }

    private fun openRules() {
        // The event is logged only when getScreenName returns non-null, but the rules activity
        // opens either way.
        getScreenName()?.let {
            AnalyticsHelper.trackEventWithValue(activity, it, getString(R.string.mgm_ga_see), "", null)
        }
        activity?.startActivity(Intent(activity, MgmRulesActivity::class.java))
    }

    private fun copyUrl() {
        getScreenName()?.let {
            AnalyticsHelper.trackEventWithValue(activity, it, getString(R.string.mgm_ga_copy), "", null)
        }

        // The copy and the toast happen only after a non-blank link has been stored.
        if (!FormatUtils.isBlank(referralUrl)) {
            AppUtils.copyToClipboard(activity, referralUrl)

            activity?.run { ViewHelper.showToast(this, R.layout.toast_textview, R.id.popup_layout, R.drawable.shape_toast, R.id.custom_popup_tv, getString(R.string.mgm_url_copyed), null, 1) }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
