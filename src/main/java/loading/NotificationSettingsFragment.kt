/*
 * Shows the notification settings screen and hands its logic to CreditOfferPresenter, passing
 * itself as the LoadingView. When the view is created, the fragment asks the presenter to refresh,
 * which requests the user. It then shows the credit offer option and fills the email field. Later
 * the presenter calls back into showLoading and dismiss. Each time the fragment pauses, settings
 * are pushed.
 */
package loading

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.deeplink.NotificationLayouts
import app.deeplink.ViewIds
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.notifications.settings.options.NotificationOptionItem

class NotificationSettingsFragment

    : BaseLoadingFragment(), LoadingView {

    // Built at construction with this fragment as its view, so the presenter calls back into this
    // instance.
    private val presenter: ContentView = CreditOfferPresenter(this)

    override fun setContentView(): Int {
        return NotificationLayouts.notification_settings_view
    }

    override fun setLoadingContentView(): Int? = null

    override fun enableSwipeRefresh(): Boolean = false

    // Retry runs the same refresh as the first load.
    override fun onErrorClickRetryLoading() {
        presenter.refresh()
    }

    override fun onSwipeRefresh() {

    }

    override fun onPause() {
        super.onPause()
        presenter.hideContent()
    }

    override fun showLoading() {
        showLoading(BaseLoadingFragment.LoadingStyle.SIMPLE)
    }

    override fun showEmpty() {
        // showEmpty reveals the credit offer option; requireView throws unless the fragment's view
        // exists.
        requireView().findViewById<NotificationOptionItem>(ViewIds.notification_settings_credit_offer).visibility = View.VISIBLE
    }

    override fun dismiss() {
        hideLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, viewLoader: Boolean) {

        // Refresh comes before showContent, so the user request is already sent when the option
        // appears.
        presenter.refresh()
        presenter.showContent()

        // The text placed in the email field comes from getTitle, which returns the stored
        // e-mail (UserUtil.email).
        requireView().findViewById<View>(ViewIds.notification_settings_email).findViewById<AppCompatTextView>(ViewIds.user_email)
            .text = presenter.getTitle()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
