/*
 * Shows a pre-approved credit offer and lets the user act on it. Once the view exists, it reads
 * the user's bank info and writes an available amount as formatted currency into a text view. On
 * start, it sends a page-view event and wires two buttons. One button finishes the hosting
 * activity and starts LocationActivity, and the other opens a commercial webview. Swipe refresh is
 * turned off, no loading layout is given, and the refresh and retry hooks do nothing.
 */
package app.bnpl

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.format.FormatUtils
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.routing.IntentNavigator
import com.telvelor.bnpl.location.LocationActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.UserUtil

class PreApprovedLoanFragment : BaseLoadingFragment() {

    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    override fun getCategory(): String {
        return "credit-offer"
    }

    override fun getAction(): String {
        return "credit-offer-available"
    }

    /**
     * Returns null when there is no bank info or its product list is null or empty. Otherwise it
     * returns the last product's amount, which can itself be null.
     */
    private fun getAvailableAmount():Double? {
        val bankInfo =  UserUtil.getBankInfo()

        if(bankInfo?.productsAvailable.isNullOrEmpty())
            return null

        val product = bankInfo?.productsAvailable?.last()
        return product?.availableAmount
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, isRestored: Boolean) {
        val availableAmount = getAvailableAmount();

        // With no amount, the text view keeps whatever text the layout gives it.
        if(availableAmount != null ) {
            requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_credit_pre_approved_value).run {
                text = FormatUtils.instance.formatCurrencyDefault(availableAmount, null)
            }
        }
    }



    override fun onStart() {
       super.onStart()

        sendViewPageEvent()
        // Listeners are set again on every onStart, replacing the earlier ones rather than adding
        // to them.
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_credit_pre_approved_loan).run {
           setOnClickListener {
                onRequestLoanClicked(this)
            }
        }

        requireView().findViewById<ButtonDS>(ViewIds.bnpl_credit_pre_approved_know_more).run {
            setOnClickListener {
                onKnowMoreClicked(this)
            }
        }
    }



    protected override fun setLoadingContentView(): Int? = null

    protected override fun setContentView(): Int = LayoutIds.bnpl_credit_pre_approved

    private fun onKnowMoreClicked(view: View) {
        sendClickButtonEvent(view)
        IntentNavigator.openCommercialWebview(requireContext(), "https://www.shop.example/landing-page/emprestimo-pessoal")
    }

    override fun onSwipeRefresh() {

    }

    private fun onRequestLoanClicked(view: View){
        sendClickButtonEvent(view)
        // The hosting activity is finished first, and then the same activity reference is passed
        // to LocationActivity.start.
        activity?.finish()
        LocationActivity.start(activity)
    }

    override fun onErrorClickRetryLoading() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
