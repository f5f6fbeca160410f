/*
 * Shows the user's loan contracts. On creation it wires the static buttons and fetches the
 * contract list. The asynchronous result goes to renderContracts, which inflates one of three card
 * layouts per operation, binds installment status on standard cards, and then fills a summary of
 * used versus available credit. The card binder and the summary derive installment state the same
 * way: an installment counts as paid unless its situation is "open", and the next due date is the
 * first open installment, in list order, that has a date. Support and help actions open external
 * intents or webviews, and the analytics events all use the "loan" category.
 */
package com.telvelor.bnpl.summary

import analytics2.AnalyticsHelper
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import app.format.AppUtils
import app.format.FeatureFlags
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources2.AnimationResources
import app.resources2.ColorIds
import app.resources2.DrawableIds
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds
import app.routing.IntentNavigator
import com.telvelor.bnpl.location.LocationActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplInstallment
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplLoanApiContractListDTO
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplOperation
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplOperationData
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Every view is looked up by id on demand, so the layout set in onCreate must hold the progress,
 * error, content, summary and contracts-container views used below.
 */
class BNPLContractsActivity : BaseActivity() {

    companion object {
        /**
         * A null host is ignored. Otherwise the slide transition is applied right after
         * startActivity, which is the order the transition override expects.
         */
        fun launch(activity: FragmentActivity?) {
            if (activity == null) return
            val intent = Intent(activity, BNPLContractsActivity::class.java)
            activity?.startActivity(intent)
            activity?.overridePendingTransition(
                AnimationResources.slide_in_right,
                AnimationResources.slide_out_left
            )
        }
    }

    /**
     * Returned by getScreenName for the base class.
     */
    private var screenName = "bnpl_contracts"
    /**
     * Passed to initActionBar in onCreate as the toolbar title.
     */
    private var toolbarTitleRes = StringIds.bnpl_offer_credit

    /**
     * Single hand-off point from the network callback into rendering.
     */
    private fun handleContractsLoaded(loanApiContractListDTO: BnplLoanApiContractListDTO?) {
        renderContracts(loanApiContractListDTO)
    }

    /**
     * Resets the screen to a blank state (error, content and spinner all hidden) so a retry starts
     * clean. The callback then decides which of the three panels becomes visible.
     */
    private fun loadContracts() {
        findViewById<RelativeLayout>(ViewIds.bnpl_contracts_error_container).visibility = View.GONE
        findViewById<NestedScrollView>(ViewIds.bnpl_contracts_container).visibility = View.GONE

        findViewById<ProgressBar>(ViewIds.bnpl_contract_progress).visibility = View.GONE

        // The spinner appears only when the API reports onLoading. Success reveals the content and
        // renders it; failure reveals the error panel.
        BnplAPI.getContractList(true, object : ResponseCallback<BnplLoanApiContractListDTO> {
            override fun onLoading() {
                findViewById<ProgressBar>(ViewIds.bnpl_contract_progress).visibility = View.VISIBLE
            }

            override fun onSuccess(obj: BnplLoanApiContractListDTO?) {
                findViewById<ProgressBar>(ViewIds.bnpl_contract_progress).visibility = View.GONE
                findViewById<NestedScrollView>(ViewIds.bnpl_contracts_container).visibility = View.VISIBLE
                handleContractsLoaded(obj)
            }

            override fun onFailure(httpException: HttpException) {
                findViewById<ProgressBar>(ViewIds.bnpl_contract_progress).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.bnpl_contracts_error_container).visibility = View.VISIBLE
                // The retry listener is reassigned on each failure and simply runs loadContracts
                // again, which hides the error panel first.
                findViewById<ButtonDS>(ViewIds.bnpl_contracts_error_retry).setOnClickListener {
                    reloadContracts(this@BNPLContractsActivity)
                }
            }
        })
    }

    /**
     * Indirection used by the retry button; it carries no state of its own.
     */
    private fun reloadContracts(activity: BNPLContractsActivity) {
        activity.loadContracts()
    }

    /**
     * Sums the financed values of contracts still being paid and compares that total with the
     * approved credit from cached bank info. It drives two text fields, a progress bar, and
     * whether the new-simulation prompt is shown.
     */
    private fun updateSummaryIndicators(response: BnplLoanApiContractListDTO?) {
        var usedBalance: Double
        var availableBalance: Double
        var maxProgress: Int

        // A null response or null list is treated as no operations, so the used balance stays 0.0.
        val operations = response?.operations ?: emptyList<BnplOperation>()

        usedBalance = 0.0
        for (operation in operations) {
            val installments = operation.installments
            val operationData = operation.operationData
            var paidInstallments = 0
            var nextDueDate: String? = null

            installments?.let {
                for (installment in it) {
                    // A null situation also counts as paid, because a null string's equals("open")
                    // is false.
                    if (!installment.installmentSituation?.lowercase(Locale.ROOT).equals("open")) {
                        paidInstallments++
                    }
                    installment.dueDate?.let {
                        // Only the first open installment with a due date is kept. Later ones are
                        // ignored even if their dates are earlier.
                        if (installment.installmentSituation?.lowercase(Locale.ROOT).equals("open") && nextDueDate == null) {
                            nextDueDate = installment.dueDate
                        }
                    }
                }
            }

            // A contract counts toward the used balance only when reverseOperation is exactly
            // false (null is excluded), it still has an open dated installment, and not every
            // installment is paid.
            if (operationData?.reverseOperation == false && nextDueDate != null && !(operationData?.installmentsQuantity == paidInstallments)) {
                operationData?.financedValue?.let {
                    // Converts the formatted amount to a Double. For example "1.234,56" loses its
                    // thousands dots to become "1234,56", then the comma becomes a decimal point:
                    // 1234.56.
                    usedBalance += it.replace(".", "").replace(",", ".").toDouble()
                }
            }
        }

        val cachedBankInfo = UserUtil.getBankInfo()
        // Without cached bank info, the available credit is 0.0.
        availableBalance = cachedBankInfo?.approvedCreditAmount ?: 0.0

        // The bar's maximum is the truncated total. For example, used 1500.75 and available 3000.0
        // give a max of 4500, and a progress of 1500 on the next lines.
        maxProgress = (usedBalance + availableBalance).toInt()

        val formatUtils = FormatUtils.instance
        findViewById<TextView>(ViewIds.summary_indicator_used).text = formatUtils.formatCurrencyDefault(usedBalance, null)
        findViewById<AppCompatTextView>(ViewIds.summary_indicator_available).text = formatUtils.formatCurrencyDefault(availableBalance.toDouble(), null)

        findViewById<ProgressBar>(ViewIds.summary_indicator_progress).max = maxProgress
        findViewById<ProgressBar>(ViewIds.summary_indicator_progress).progress = usedBalance.toInt()

        // With no credit left to contract, the balance text, the summary button and its subtitle
        // are all hidden. Otherwise only the text is rewritten.
        if (availableBalance == 0.0) {
            findViewById<AppCompatTextView>(ViewIds.summary_balance_info).visibility = View.GONE
            findViewById<ButtonDS>(ViewIds.summary_btn).visibility = View.GONE
            findViewById<AppCompatTextView>(ViewIds.summary_btn_subtitle).visibility = View.GONE
        } else {
            findViewById<AppCompatTextView>(ViewIds.summary_balance_info).text =
                "Você ainda tem ${formatUtils.formatCurrencyDefault(availableBalance, null)} para contratar, faça uma nova simulação"
        }
    }

    /**
     * Fills a standard contract card. The installment counting matches updateSummaryIndicators.
     * The installment state then picks one of four tags: overdue, due tomorrow, due on a given
     * date, or finished.
     */
    private fun bindContractView(contractView: View, operationData: BnplOperationData, installments: List<BnplInstallment>?) {
        var paidInstallments = 0
        var nextDueDate: String? = null

        installments?.let {
            for (installment in it) {
                if (!installment.installmentSituation?.lowercase(Locale.ROOT).equals("open")) {
                    paidInstallments++
                }
                installment.dueDate?.let {
                    if (installment.installmentSituation?.lowercase(Locale.ROOT).equals("open") && nextDueDate == null) {
                        nextDueDate = installment.dueDate
                    }
                }
            }
        }

        contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_desc).text = "Empréstimo pessoal contratado em ${operationData.baseDate}"
        contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_price).text = "R$ ${operationData.financedValue}"
        contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installments).text = "Parcela ${paidInstallments} de ${operationData.installmentsQuantity}"

        // A truncated percentage of paid installments. For example, 1 of 3 gives 33.33, stored as
        // 33.
        val progress = ((paidInstallments.toDouble() / operationData.installmentsQuantity.toDouble()) * 100).toInt()
        // The card's button starts hidden. Only the overdue and due-tomorrow branches show it
        // again.
        contractView.findViewById<ButtonDS>(ViewIds.summary_btn).visibility = View.GONE

        // Any card whose installments are not all paid, and which still has an open dated
        // installment, gets a due-status tag. Every other card falls to the finished styling
        // below.
        if (paidInstallments != operationData.installmentsQuantity && nextDueDate != null) {
            val currentTime = Calendar.getInstance().time

            val timeInLong = currentTime.time

            // Parsed with the default locale and time zone. A string not in dd/MM/yyyy form makes
            // parse throw.
            val dueDate = SimpleDateFormat("dd/MM/yyyy").parse(nextDueDate!!)
            // Moving the due date to 23:59 of its day means an installment counts as overdue only
            // once that whole day has passed.
            dueDate.hours = 23
            dueDate.minutes = 59

            // Tomorrow at 23:59:00.000, the same time of day the due date is set to
            val today = Date()
            val calendar = Calendar.getInstance()
            calendar.time = today
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.add(Calendar.DATE, 1)
            val tomorrow = calendar.time

            // Overdue applies when 23:59 of the due day is at or before now. A date due today,
            // checked earlier in the day, falls through to the plain due-date branch.
            if (dueDate.time <= timeInLong) {
                contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_tag_text).text = "Parcela em atraso"
                contractView.findViewById<LinearLayoutCompat>(ViewIds.bnpl_tag).backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, ColorIds.critical_light))

                contractView.findViewById<ButtonDS>(ViewIds.summary_btn).visibility = View.VISIBLE
                contractView.findViewById<ButtonDS>(ViewIds.summary_btn).setOnClickListener {
                    trackSummaryButtonClick(this, contractView, it)
                }
            } else if (dueDate.time == tomorrow.time) {
                contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_tag_text).text = "Vence amanhã"
                contractView.findViewById<LinearLayoutCompat>(ViewIds.bnpl_tag).backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FFECAD"))
                contractView.findViewById<ButtonDS>(ViewIds.summary_btn).visibility = View.VISIBLE
                // Only this branch overrides the button text. The overdue branch keeps the
                // layout's text, which is what trackSummaryButtonClick then sends as the label.
                contractView.findViewById<ButtonDS>(ViewIds.summary_btn).text = "Pagar parcela"
                contractView.findViewById<ButtonDS>(ViewIds.summary_btn).setOnClickListener {
                    trackSummaryButtonClick(this, contractView, it)
                }
            } else {
                // Reparses the same due date to build a "due on" label from day, short month name
                // and year.
                val formatter: DateFormat = SimpleDateFormat("dd/MM/yyyy")
                val converted_date = formatter.parse(nextDueDate!!)
                val nextDueCalendar = Calendar.getInstance()
                nextDueCalendar.timeInMillis = converted_date.time

                val day = nextDueCalendar.get(Calendar.DATE)
                // Calendar.MONTH is zero-based, so it indexes monthNames() directly. Each name is
                // cut to its first three characters.
                val monthName = FeatureFlags.monthNames()[nextDueCalendar.get(Calendar.MONTH)].substring(0, 3)
                val year = nextDueCalendar.get(Calendar.YEAR)

                contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_tag_text).text = "Vence em ${day} de ${monthName}/ ${year}"
                contractView.findViewById<LinearLayoutCompat>(ViewIds.bnpl_tag).backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, ColorIds.neutral_high_medium))
            }
        } else {
            // Finished styling: green progress bar and tag, muted description and installment
            // text, and a fixed "paid" label instead of the count.
            contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_progress_bar_text).setTextColor(ContextCompat.getColor(this, ColorIds.positive_dark))
            contractView.findViewById<ProgressBar>(ViewIds.bnpl_contract_progress_bar).progressDrawable = ContextCompat.getDrawable(this, DrawableIds.bnpl_progress_green)

            contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_tag_text).text = "Finalizado"
            contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_tag_text).setTextColor(ContextCompat.getColor(this, ColorIds.positive))

            contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installments).text = "Parcelas pagas"
            contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_installments).setTextColor(ContextCompat.getColor(this, ColorIds.neutral_low_medium))

            contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_desc).setTextColor(ContextCompat.getColor(this, ColorIds.neutral_low_light))

            // INVISIBLE rather than GONE, so the price keeps its space in the card layout.
            contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_price).visibility = View.INVISIBLE

            contractView.findViewById<ButtonDS>(ViewIds.summary_btn).visibility = View.GONE

            contractView.findViewById<LinearLayoutCompat>(ViewIds.bnpl_tag).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, ColorIds.positive_light))
        }

        // Runs for every branch, so finished cards also show their computed percentage.
        contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_progress_bar_text).text = progress.toString() + "%"
        contractView.findViewById<ProgressBar>(ViewIds.bnpl_contract_progress_bar).progress = progress
    }

    /**
     * Appends cards to the contracts container without clearing it first. Operations with null
     * data are skipped, and the first matching rule picks the layout: pending analysis, then
     * reversed, then any contract with installments.
     */
    private fun renderContracts(loanApiContractListDTO: BnplLoanApiContractListDTO?) {
        loanApiContractListDTO?.operations?.let {
            for (loan in it) {
                val operationData = loan.operationData;
                operationData?.let {
                    // Pending-analysis contracts get a card with the contract number, value and a
                    // contact button, but no installment binding.
                    if (it.accountingSituation == "PENDING_ANALYSIS") {
                        val contractView = layoutInflater.inflate(LayoutIds.bnpl_contract_analysis_card, null)

                        contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_number).text = "Nº do Contrato: ${loan.operationNumber}"
                        contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_value).text = "Valor: R$ ${loan.operationData?.financedValue}"

                        contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_pan_contact_days).text = AppUtils.fromHtml(getString(StringIds.bnpl_pan_delayed_days))

                        contractView.findViewById<ButtonDS>(ViewIds.bnpl_pan_contact_phone).setOnClickListener {
                            contactSupportForAnalysis(this, it)
                        }

                        // Each card is followed by the layout from createSquareLayout with
                        // argument 16.
                        findViewById<LinearLayoutCompat>(ViewIds.bnpl_summary_contracts_content).addView(contractView)
                        findViewById<LinearLayoutCompat>(ViewIds.bnpl_summary_contracts_content).addView(
                            ViewHelper.instance.createSquareLayout(this, 16)
                        )
                    } else if (it.reverseOperation == true) {
                        val contractView = layoutInflater.inflate(LayoutIds.bnpl_contract_canceled_card, null)

                        contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_number).text = "Nº do Contrato: ${loan.operationNumber}"
                        contractView.findViewById<AppCompatTextView>(ViewIds.bnpl_contract_value).text = "Valor: R$ ${loan.operationData?.financedValue}"

                        contractView.findViewById<ButtonDS>(ViewIds.bnpl_pan_contact_phone_number).setOnClickListener {
                            contactSupportForCanceled(this, it)
                        }

                        findViewById<LinearLayoutCompat>(ViewIds.bnpl_summary_contracts_content).addView(contractView)
                        findViewById<LinearLayoutCompat>(ViewIds.bnpl_summary_contracts_content).addView(
                            ViewHelper.instance.createSquareLayout(this, 16)
                        )
                    } else if (!loan.installments.isNullOrEmpty()) {
                        val contractView = layoutInflater.inflate(LayoutIds.bnpl_contract_card, null)

                        // The card is added to the container before bindContractView fills it. The
                        // binding only touches the card's own child views.
                        findViewById<LinearLayoutCompat>(ViewIds.bnpl_summary_contracts_content).addView(contractView)
                        findViewById<LinearLayoutCompat>(ViewIds.bnpl_summary_contracts_content).addView(
                            ViewHelper.instance.createSquareLayout(this, 16)
                        )

                        bindContractView(contractView, operationData, loan.installments);

                        // Tapping anywhere on a standard card opens its details with the whole
                        // operation.
                        contractView.setOnClickListener {
                            openContractDetails(this, loan, contractView)
                        }
                    }
                }
            }
        }

        // Runs even when the response is null, so the summary falls back to zero used credit.
        updateSummaryIndicators(loanApiContractListDTO)
    }

    /**
     * Builds an explicit intent for the messaging app named by the component and package,
     * addressing the chat by a "jid" extra built from the number.
     */
    fun openWhatsApp(activity: Activity, number: String) {
        try {
            val sendIntent = Intent("android.intent.action.MAIN")
            sendIntent.component = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
            // The action set here replaces the MAIN action given in the constructor, so the intent
            // actually sent is ACTION_SEND with plain text type.
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"

            sendIntent.putExtra("jid", "$number@s.whatsapp.net")
            sendIntent.setPackage("com.whatsapp")
            // Any exception is swallowed, so the tap does nothing visible if the activity cannot
            // be started.
            activity.startActivity(sendIntent)
        } catch (e: Exception) {
        }
    }

    private fun contactSupportForAnalysis(activity: BNPLContractsActivity, view: View) {
        // The number is "+55" followed by the PAN_TEL_NUMBER remote-config string.
        openWhatsApp(activity, "+55${RemoteConfig.getInstance().getString("PAN_TEL_NUMBER")}")
    }

    private fun contactSupportForCanceled(activity: BNPLContractsActivity, view: View) {
        // Opens the same support number as the analysis card.
        openWhatsApp(activity, "+55${RemoteConfig.getInstance().getString("PAN_TEL_NUMBER")}")
    }

    private fun openContractDetails(activity: BNPLContractsActivity, loan: BnplOperation, contractView: View) {
        // Hands the full operation to the details screen.
        BNPLContractDetailsActivity.open(activity, loan)
    }

    /**
     * Logs the click using the card's own button text as the label, which differs between the
     * overdue and due-tomorrow branches.
     */
    private fun trackSummaryButtonClick(activity: BNPLContractsActivity, contractView: View, view: View) {
        AnalyticsHelper.instance.trackEventWithLabel(
            activity,
            "loan",
            "loan-contracts_click_button",
            contractView.findViewById<ButtonDS>(ViewIds.summary_btn).text.toString()
        )
    }

    /**
     * Tracks the activity-level summary button's current text as the label, then starts the
     * location screen.
     */
    private fun openLocationAndTrack(activity: BNPLContractsActivity, view: View) {
        AnalyticsHelper.instance.trackEventWithLabel(
            activity,
            "loan",
            "loan-contracts_click_button",
            activity.findViewById<ButtonDS>(ViewIds.summary_btn).text.toString()
        )

        LocationActivity.start(activity)
    }

    private fun openOnlineServices(activity: BNPLContractsActivity, view: View) {
        // Starts a browser view intent from this activity. The activity parameter is not involved.
        val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bank.example/servicos-online/"))
        startActivity(i)
    }

    private fun openFaqHelp(activity: BNPLContractsActivity, view: View) {
        // Opens the help URL string resource in the in-app webview through the deeplink navigator.
        IntentNavigator.openDeeplinkWebview(activity, activity.getString(StringIds.help_url))
    }

    private fun openHelpFromSummary(activity: BNPLContractsActivity, view: View) {
        // Opens the same help destination as openFaqHelp, reached from the summary's help icon.
        IntentNavigator.openDeeplinkWebview(activity, activity.getString(StringIds.help_url))
    }

    /**
     * Layout and toolbar must be set before any lookup. Listeners and the page-view event come
     * next, and loadContracts runs last so the callbacks find every view in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_contracts_activity)

        val toolbar: Toolbar = findViewById(ViewIds.bnpl_toolbar)
        initActionBar(toolbar, toolbarTitleRes)

        // When the remote flag is on, the summary button is hidden. Its click listener is still
        // attached below.
        if (RemoteConfig.getInstance().getBoolean("ENABLE_EP_PLUS")){
            findViewById<ButtonDS>(ViewIds.summary_btn).visibility = View.GONE
        }

        // The summary button opens the location screen and tracks the click.
        findViewById<ButtonDS>(ViewIds.summary_btn).setOnClickListener {
            openLocationAndTrack(this, it)
        }

        // Records the page view once per creation, before the contracts are loaded.
        AnalyticsHelper.instance.trackEventWithLabel(this, "loan", "loan-contracts_view_page", "view_page")

        findViewById<View>(ViewIds.bnpl_summary_pending_validate_slip).setOnClickListener {
            openOnlineServices(this, it)
        }

        findViewById<View>(ViewIds.bnpl_pending_summary_faq_container).setOnClickListener {
            openFaqHelp(this, it)
        }

        findViewById<AppCompatImageView>(ViewIds.bnpl_summary_help).setOnClickListener {
            openHelpFromSummary(this, it)
        }

        // The initial fetch. Later fetches happen only through the retry button.
        loadContracts()
    }

    /**
     * Returns the fixed screen name used by the base activity.
     */
    override fun getScreenName(): String {
        return screenName
    }
}
