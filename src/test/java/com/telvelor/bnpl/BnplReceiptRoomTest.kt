/*
 * Drives the credit screens under Robolectric and checks both what they show and whether key views
 * fit on screen. Each test moves between activities with the shared jobs instance, opening the
 * activity from one step's intent and taking the next intent it starts. assertWhole is the common
 * layout check: it settles the main looper, scrolls the view into sight and compares its screen
 * bounds with the pixel screen. rows turns a list container into a label-to-value map, so the
 * receipt's text can be compared as a whole.
 */
package com.telvelor.bnpl

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import backend.StandInBackend
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplSendContractResponseDTO
import com.google.gson.Gson
import com.telvelor.bnpl.credit.formalizer.CreditFormalizerActivity
import com.telvelor.bnpl.status.CreditContractDetails
import com.telvelor.bnpl.summary.BNPLContractPayedInstallmentsActivity
import com.telvelor.bnpl.summary.BNPLPayInstallmentsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.ViewIds

/**
 * The credit screens at phone size (1080 x 1920): the receipt and the contract details show the simulation's rates,
 * and my loans, the paid installments and the formalization page give their content room. Set-up and steps are
 * BnplLoanJobsTest's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class BnplReceiptRoomTest {

    /**
     * A plain instance of the other test class; its helpers run here without its own runner or
     * lifecycle, so logIn and resetBaseUrls are wired up by hand below.
     */
    private val jobs = BnplLoanJobsTest()

    @Before
    fun logIn() = jobs.logIn()

    @After
    fun resetBaseUrls() = jobs.resetBaseUrls()

    /** The view is shown with a size, wholly within the 1080 x 1920 screen once scrolled to, as a user would. */
    private fun assertWhole(view: View) {
        // Runs pending main-looper work first, so layout has given the view its size before the
        // rectangle is requested.
        shadowOf(Looper.getMainLooper()).idle()
        // With immediate set to true, the scrolling ancestors jump to bring the view's full
        // rectangle into sight instead of animating there.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        // Fills the array with the view's left and top in screen pixels after the scroll.
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        // Labels the failure with the view's resource entry name, or its parent's when the view
        // has no id, plus its position and size.
        val where = "${view.resources.getResourceEntryName(view.id.takeIf { it != View.NO_ID } ?: (view.parent as View).id)} at ${at.toList()} ${view.width}x${view.height}"
        assertTrue(where, view.isShown && view.width > 0 && view.height > 0)
        // The qualifiers give 360 x 640 dp at xxhdpi, three pixels per dp, so the screen is 1080 x
        // 1920 px; a view at top 1800 with height 200 ends at 2000 and fails.
        assertTrue(where, at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= 1080 && at[1] + view.height <= 1920)
    }

    /**
     * Each child row's item1 text becomes the key and its item2 text the value; with a repeated
     * label the later row wins, and an empty container gives an empty map.
     */
    private fun rows(activity: Activity, list: Int) = activity.findViewById<ViewGroup>(list).children
        .associate { it.findViewById<TextView>(ViewIds.item1).text.toString() to it.findViewById<TextView>(ViewIds.item2).text.toString() }

    @Test
    fun theReceiptShowsTheSimulationsRatesAndNoRetry() {
        // R$ 1.000,00 in 12 at 3.5% a month, IOF 0.38%: the simulation's plan gives these rates and dates.
        jobs.signContract()
        val finalizing = jobs.deeplink("https://www.acme.example/credito?redirect=ep_plus_formalize&status=processing")
        val success = jobs.open(jobs.next(finalizing))
        success.findViewById<View>(ViewIds.bnpl_credit_contract_success_invoice).performClick()
        val receipt = jobs.open(jobs.next(success))
        assertEquals(CreditContractDetails::class.java, receipt.javaClass)
        jobs.until("receipt") { receipt.findViewById<View>(ViewIds.bnpl_contract_success_details_container).visibility == View.VISIBLE }
        val interest = rows(receipt, ViewIds.bnpl_credit_summary_interest_info_container)
        // 51,11% is 3,50% compounded over twelve months: 1.035^12 ≈ 1.5111.
        assertEquals(mapOf("IOF" to "0,38%", "Juros ao mês" to "3,50%", "Juros ao ano" to "51,11%", "CET mensal" to "3,56%", "CET anual" to "52,25%"), interest)
        val dates = rows(receipt, ViewIds.bnpl_credit_summary_installment_info_container)
        assertEquals(dates["Primeiro pagamento"], dates["Vencimento"])
        // Catches a missing value that was formatted into the text as the word null.
        assertFalse(dates.toString(), dates.values.any { "null" in it })
        assertFalse(receipt.findViewById<View>(ViewIds.bnpl_credit_success_details_activity_error_container_retry).isShown)
        // The container's last row is the lowest, so if it fits after scrolling, the whole
        // interest block can be reached.
        assertWhole(receipt.findViewById<ViewGroup>(ViewIds.bnpl_credit_summary_interest_info_container).children.last())
    }

    @Test
    fun contractDetailsNameTheMonthlyInterestAndLeadToTheSlip() {
        val details = jobs.contractDetails()
        val summary = details.findViewById<TextView>(ViewIds.summary_contract_details)
        assertTrue(summary.text.toString(), summary.text.endsWith("com juros de 3,50% ao mês"))
        assertWhole(summary)
        val pay = details.findViewById<View>(ViewIds.pay_installment_btn)
        assertWhole(pay)
        // the toolbar heads the screen, above the scrolled content
        val toolbar = details.findViewById<View>(ViewIds.bnpl_toolbar)
        assertWhole(toolbar)
        // A smaller screen y is higher, so the toolbar's top must lie above the button's top.
        assertTrue(IntArray(2).also { toolbar.getLocationOnScreen(it) }[1] < IntArray(2).also { pay.getLocationOnScreen(it) }[1])
        pay.performClick()
        // Only the started intent is checked; the pay screen itself is not opened.
        assertEquals(BNPLPayInstallmentsActivity::class.java.name, jobs.next(details).component?.className)
    }

    @Test
    fun myLoansAndThePaidInstallmentsGiveTheirContentRoom() {
        val loans = jobs.myLoans()
        // Takes the first contract card, so at least one contract has to be listed.
        val card = loans.findViewById<ViewGroup>(ViewIds.bnpl_summary_contracts_content).getChildAt(0)
        assertWhole(card.findViewById(ViewIds.bnpl_contract_installments))
        assertFalse(loans.findViewById<View>(ViewIds.bnpl_contracts_error_retry).isShown)
        assertWhole(loans.findViewById(ViewIds.bnpl_pending_summary_faq_container))
        val details = jobs.contractDetails()
        val status = details.findViewById<View>(ViewIds.bnpl_summary_installments_status_container)
        assertWhole(status)
        status.performClick()
        val paid = jobs.open(jobs.next(details))
        assertEquals(BNPLContractPayedInstallmentsActivity::class.java, paid.javaClass)
        val row = paid.findViewById<ViewGroup>(ViewIds.bnpl_summary_payed_installments).getChildAt(0)
        assertWhole(row.findViewById(ViewIds.bnpl_contract_installments_number))
        assertWhole(row.findViewById(ViewIds.bnpl_contract_installments_value))
        assertWhole(paid.findViewById(ViewIds.bnpl_payend_intallment_faq_container))
    }

    @Test
    fun theFormalizationPageHasTheScreen() {
        // Gson fills only linkOpenFormalization, pointing it at a StandInBackend address.
        val response = Gson().fromJson("""{"linkOpenFormalization":"${StandInBackend.url("formalizacao/op-1")}"}""", BnplSendContractResponseDTO::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), CreditFormalizerActivity::class.java).putExtra("BNPL_CONTRACT_RESPONSE", response)
        // setup takes the activity through create, start and resume, so its views are laid out
        // before they are measured.
        val formalizer = Robolectric.buildActivity(CreditFormalizerActivity::class.java, intent).setup().get()
        val close = formalizer.findViewById<View>(ViewIds.credit_formalization_close)
        assertWhole(close)
        // Robolectric's WebView takes no size of its own: the page has the room its siblings leave, the screen less the close icon and bar.
        val page = formalizer.findViewById<WebView>(ViewIds.webView)
        val screen = page.parent as ViewGroup
        // The sibling just before the WebView in its parent; its bottom edge is where the page's
        // room begins.
        val above = screen.getChildAt(screen.indexOfChild(page) - 1)
        // Of the 1920 px screen, more than 1500 must remain below that sibling.
        assertTrue("${above.bottom} of ${screen.height}", screen.height - above.bottom > 1500)
        close.performClick()
        assertTrue(formalizer.isFinishing)
    }
}
