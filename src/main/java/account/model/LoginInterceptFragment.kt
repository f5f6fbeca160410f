/*
 * Shows a login prompt whose title, subtitle and, for BNPL, image are chosen by an AccountSection
 * read from the hosting activity's intent. onViewCreated reads and applies that section before
 * onResume passes it to the presenter, which may call back one of the three navigate methods. Each
 * of those opens the matching screen and finishes the host activity.
 */
package account.model

import android.os.Bundle
import android.view.View
import app.access.PaymentBrand
import app.ids7.DrawableResources
import app.ids7.LayoutRes
import app.ids7.StringRes
import app.routing.IntentNavigator
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.settings.login.SettingsLoginIntercept
import kotlinx.android.synthetic.main.settings_login_intercept.*

class LoginInterceptFragment : BaseLoadingFragment(), LoginInterceptView {

    // Holds USER_DATA until onViewCreated replaces it with the intent's value, and onResume
    // dispatches whatever it holds at that point.
    private var style: AccountSection = AccountSection.USER_DATA
    private var presenter: LoginInterceptNavigator = LoginInterceptPresenter(this)

    override fun setContentView(): Int {
        return LayoutRes.settings_login_intercept
    }

    override fun setLoadingContentView(): Int? {
        return null
    }

    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    override fun onSwipeRefresh() {
    }

    override fun onErrorClickRetryLoading() {
    }

    private fun init() {
    }

    private fun applyStyle(style: AccountSection) {
        // The login control gets the brand style for every section.
        settings_login_intercept_login.setStyle(PaymentBrand.BRAND)
        when (style) {
            AccountSection.USER_DATA -> {
                settings_login_intercept_title.text = getString(StringRes.settings_intercept_login_u_data_title)
                settings_login_intercept_subtitle.text = getString(StringRes.settings_intercept_login_u_data_subtitle)
            }
            AccountSection.USER_ORDERS -> {
                settings_login_intercept_title.text = getString(StringRes.settings_intercept_login_u_orders_title)
                settings_login_intercept_subtitle.text = getString(StringRes.settings_intercept_login_u_orders_subtitle)
            }
            AccountSection.BNPL -> {
                settings_login_intercept_title.text = getString(StringRes.user_account_credit_title)
                // Only BNPL replaces the image, so the other sections keep the one set by the
                // layout.
                settings_login_intercept_img.setImageResource(DrawableResources.bnpl_empty_state_img)
                settings_login_intercept_subtitle.text = getString(StringRes.settings_intercept_login_u_bnpl_subtitle)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun navigateToOrders() {
        IntentNavigator.openUserOrders(requireContext())
        // Finishing the host activity after starting the target screen removes the prompt from the
        // back stack.
        activity?.finish()
    }

    override fun navigateToUserData() {
        IntentNavigator.openAccount(requireContext(), null)
        activity?.finish()
    }

    override fun navigateToBnpl() {
        IntentNavigator.openBnpl(requireContext())
        activity?.finish()
    }

    override fun onViewCreated(view: View, state: Bundle?, savedInstanced: Boolean) {
        // The extra must be an AccountSection. If it is absent or of another type, the non-null
        // cast throws.
        style = activity?.intent?.getSerializableExtra(SettingsLoginIntercept.Launcher.extraKey) as AccountSection
        applyStyle(style)
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a user who logs in elsewhere and returns is sent straight to
        // the chosen section.
        presenter.dispatchStyle(style)
    }

    init {
        init()
    }
}
