/*
 * Builds the credit-available screen. It fills a description with the user's name and shows the
 * amount from the first available bank product. On each start it pops CreditAvailableDialog and
 * binds two buttons. Loan opens BnplPanDialog, and know-more opens a link from remote config.
 * Swipe refresh is turned off, so the refresh and retry hooks do nothing.
 */
package app.bnpl

import analytics2.AnalyticsHelper
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.format.FormatUtils
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.ViewIds
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.UserUtil

class CreditFragment : BaseLoadingFragment() {

    /**
     * This is left empty because enableSwipeRefresh returns false.
     */
    override fun onSwipeRefresh() {
    }

    override fun onErrorClickRetryLoading() {
    }

    override fun setContentView(): Int {
        return LayoutIds.bnpl_credit_available
    }

    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    override fun setLoadingContentView(): Nothing? {
        return null
    }

    override fun onStart() {
        super.onStart()

        // A new dialog is created on every start, so returning to this screen shows it again. That
        // dialog dismisses itself on pause.
        CreditAvailableDialog().showIfNotShowing(activity)

        requireView().findViewById<ButtonDS>(ViewIds.bnpl_credit_available_loan).setOnClickListener { onLoanClicked(it) }
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_credit_available_know_more).setOnClickListener { onKnowMoreClicked(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, viewCreated: Boolean) {
        // The string resource is formatted with UserUtil.getName() as its argument.
        val formattedPan = getString(StringIds.bnpl_credit_available_desc, UserUtil.getName())
        requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_credit_available_desc).text = formattedPan
        // When no amount is found, the credit value view keeps whatever the layout holds.
        getAvailableCredit()?.let { amount ->
            val formattedAmount = FormatUtils.instance.formatCurrencyDefault(amount.toDouble(), null)
            requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_credit_value).text = formattedAmount
        }
    }

    private fun getAvailableCredit(): Double? {
        // The result is null if bank info, the product list or the first product's amount is
        // missing, or if the list is empty. For example, products with amounts 500.0 and 200.0
        // yield 500.0.
        return UserUtil.getBankInfo()?.productsAvailable?.takeIf { it.isNotEmpty() }?.firstOrNull()?.availableAmount
    }

    private fun onKnowMoreClicked(view: View?) {
        DeeplinkUtils.openDeeplink(context, RemoteConfig.getInstance().getString("BNPL_KNOW_MORE_URL"))
        // This uses the base class's getScreenName(), not a local constant like the dialogs use.
        AnalyticsHelper.Instance.trackEventWithLabel(context, getScreenName(), "click_bnpl_credit_available_know_more", "")
    }

    private fun onLoanClicked(view: View?) {
        // Loan does not navigate directly. The PAN dialog's continue button opens the link.
        BnplPanDialog().showIfNotShowing(activity)
        AnalyticsHelper.Instance.trackEventWithLabel(context, getScreenName(), "click_bnpl_credit_available_loan", "")
    }
}
