package com.telvelor.bnpl

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.galletix.CreditSimulationDialog
import bnpl2.BnplInstallmentsDialog
import app.galletix.CreditDatePickerDialog
import app.resources2.CashoutKeys
import backend.StandInBackend
import bnpl.summary.CreditSimulationSummaryDialog
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telvelor.bnpl.bankform.BankAccountFormActivity
import com.telvelor.bnpl.banklist.activity.BankListActivity
import com.telvelor.bnpl.credit.simulation.CreditSimulationActivity
import com.telvelor.bnpl.credit.summary.CreditSimulationSummaryActivity
import com.telvelor.bnpl.transferenceform.activity.TransferenceOptionsActivity
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import app.settings.SettingsFragment
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.api.user.responsemodel.BankInfoDTO
import com.google.gson.Gson
import com.telvelor.bnpl.banner.CreditAvailableBanner
import com.telvelor.bnpl.banner.UserCPFPendingActions
import app.routing.IntentNavigator
import backend.MoneyRoutes
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.UserUtil
import com.telvelor.bnpl.pending.BNPLContractCommWorker
import com.telvelor.bnpl.pending.BNPLUserInfoCommWorker
import com.telvelor.bnpl.status.CreditAnalysisActivity
import com.telvelor.bnpl.status.CreditContractDetails
import com.telvelor.bnpl.status.CreditContractSuccess
import com.telvelor.bnpl.status.CreditDenyActivity
import java.util.UUID
import java.util.concurrent.Executor
import androidx.work.WorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import resources.ViewIds

/** The loan jobs of the credit flow, screen by screen, against the stand-in: simulation, where the money goes, contract. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class BnplLoanJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        // EP Plus off, as the app's defaults have it: the loan screens then ask the stand-in for the contracts.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() + mapOf("ENABLE_EP_PLUS" to "false", "ENABLE_LOGIN_CPF_REQUEST" to "false"))
        listOf(AuthPreferences(app), ZoomNetworkApplication.getAuthPreferences()).forEach {
            // The stand-in's second user: the contracts signed here lower only his credit limit.
            it.setUserId(1002); it.setUserEmail("joao@exemplo.test"); it.setUserCpf("98765432100"); it.setName("João Lima")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
        // BnplAPI keeps the last contract list for the whole run.
        BnplAPI.clearContractList()
        // The contract reminder is scheduled on the way; library manifests are not merged, so WorkManager starts here.
        try { WorkManager.initialize(app, Configuration.Builder().build()) } catch (already: IllegalStateException) {}
    }

    @After
    fun resetBaseUrls() {
        clearFileProviderFolders()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" } + mapOf("ENABLE_EP_PLUS" to "false"))
    }

    /** FileProvider keeps each authority's folders for the whole sandbox, but every test has a cache folder of its own. */
    private fun clearFileProviderFolders() =
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }

    internal fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(10)
        }
    }

    internal fun next(activity: Activity): Intent {
        var started: Intent? = null
        until("screen after ${activity.javaClass.simpleName}") { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /** Opens the screen an intent names, as Android would. */
    @Suppress("UNCHECKED_CAST")
    internal fun open(intent: Intent): AppCompatActivity {
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        return Robolectric.buildActivity(Class.forName(name) as Class<AppCompatActivity>, intent).setup().get()
    }

    /** Follows a link as the app does (DeeplinkUtils) and opens the screen it leads to. */
    internal fun deeplink(url: String): AppCompatActivity {
        DeeplinkUtils.openDeeplink(app, url)
        var started: Intent? = null
        until("screen of $url") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        return open(started!!)
    }

    internal fun text(activity: Activity, id: Int) = text(activity.window.decorView, id)

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString().replace('\u00a0', ' ')

    internal fun texts(activity: Activity, list: Int, item: Int) =
        activity.findViewById<ViewGroup>(list).children.mapNotNull { it.findViewById<TextView>(item)?.text?.toString() }.toList()

    private inline fun <reified T : DialogFragment> sheet(activity: AppCompatActivity): T {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun pick(sheet: DialogFragment, index: Int) {
        val group = sheet.requireView().findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
        group.check(group.getChildAt(index).id)
        sheet.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the simulation screen and waits for its offer. */
    private fun simulationScreen(): ActivityController<CreditSimulationActivity> {
        val controller = Robolectric.buildActivity(CreditSimulationActivity::class.java, Intent(app, CreditSimulationActivity::class.java)
            .putExtra("INTENT_LATITUDE", "-23.55").putExtra("INTENT_LONGITUDE", "-46.63")).setup()
        val range = controller.get().findViewById<TextView>(ViewIds.credit_simulation_value_range)
        until("offer") { range.text.isNotEmpty() }
        return controller
    }

    /** Picks the first due date and R$ 1.000,00, then opens the installment plans sheet. */
    private fun showPlans(screen: CreditSimulationActivity) {
        screen.findViewById<View>(ViewIds.credit_simulation_expiry_container).performClick()
        pick(sheet<CreditDatePickerDialog>(screen), 0)
        screen.findViewById<EditText>(ViewIds.credit_simulation_price_edit_text).setText("100000")
        val plans = screen.findViewById<View>(ViewIds.credit_simulation_installment_pick_container)
        until("installment plans") { plans.hasOnClickListeners() }
        plans.performClick()
    }

    /** Simulates R$ 1.000,00 in 12 installments on the first due date; gives the request the next screen gets. */
    private fun simulate(): Intent {
        val screen = simulationScreen().get()
        showPlans(screen)
        pick(sheet<CreditSimulationDialog>(screen), 3)
        screen.findViewById<View>(ViewIds.bnpl_credit_simulation_execute).apply { assertTrue(isEnabled) }.performClick()
        return next(screen)
    }

    private fun request(intent: Intent) = intent.getSerializableExtra(CashoutKeys.cashoutDataKey) as CashoutRequest

    @Test
    fun simulationChoosesDueDateAmountAndInstallments() {
        val intent = simulate()
        assertEquals(TransferenceOptionsActivity::class.java.name, intent.component?.className)
        val request = request(intent)
        assertEquals(1000.0, request.amount!!.toDouble(), 0.001)
        assertEquals(12, request.creditInstallment!!.numInstallments)
        assertEquals(103.88, request.creditInstallment!!.installmentAmount!!, 0.001)
    }

    /** Leaving the app with a choice sheet open and coming back: the sheet lists each due date or plan once. */
    @Test
    fun aSheetShownAgainListsEachChoiceOnce() {
        val controller = simulationScreen()
        val screen = controller.get()
        fun choices(sheet: DialogFragment) = sheet.requireView().findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group).childCount
        fun leaveAndComeBack() { controller.pause().stop().restart().start().resume(); shadowOf(Looper.getMainLooper()).idle() }

        screen.findViewById<View>(ViewIds.credit_simulation_expiry_container).performClick()
        val dates = sheet<CreditDatePickerDialog>(screen)
        val dueDates = choices(dates)
        leaveAndComeBack()
        assertEquals(dueDates, choices(dates))
        pick(dates, dueDates - 1)

        screen.findViewById<EditText>(ViewIds.credit_simulation_price_edit_text).setText("100000")
        val plans = screen.findViewById<View>(ViewIds.credit_simulation_installment_pick_container)
        until("installment plans") { plans.hasOnClickListeners() }
        plans.performClick()
        val installments = sheet<CreditSimulationDialog>(screen)
        val count = choices(installments)
        leaveAndComeBack()
        assertEquals(count, choices(installments))
        pick(installments, count - 1)
        assertTrue(screen.findViewById<View>(ViewIds.bnpl_credit_simulation_execute).isEnabled)
    }

    /** A rotation with the due dates sheet open: the sheet comes back with its dates and the one picked. */
    @Test
    fun theDueDatesSheetComesBackWhenTheScreenIsRecreated() {
        val controller = simulationScreen()
        val screen = controller.get()
        screen.findViewById<View>(ViewIds.credit_simulation_expiry_container).performClick()
        val sheet = sheet<CreditDatePickerDialog>(screen).requireView()
        val group = sheet.findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
        group.check(group.getChildAt(group.childCount - 1).id)
        val picked = text(sheet, ViewIds.bnpl_credit_simulation_selected_item)

        // a rotation: the fragment manager makes the sheet again from its class
        val again = sheet<CreditDatePickerDialog>(controller.recreate().get()).requireView()
        assertEquals(group.childCount, again.findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group).childCount)
        assertEquals(picked, text(again, ViewIds.bnpl_credit_simulation_selected_item))
    }

    /** A rotation with the plans sheet open: the sheet comes back with its plans and the one picked. */
    @Test
    fun thePlansSheetComesBackWhenTheScreenIsRecreated() {
        val controller = simulationScreen()
        val screen = controller.get()
        showPlans(screen)
        val group = sheet<CreditSimulationDialog>(screen).requireView().findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group)
        group.check(group.getChildAt(3).id)

        // a rotation: the fragment manager makes the sheet again from its class
        val again = sheet<CreditSimulationDialog>(controller.recreate().get()).requireView()
        assertEquals(group.childCount, again.findViewById<RadioGroup>(ViewIds.bnpl_credit_simulation_dialog_item_group).childCount)
        assertEquals("12x R$ 103,88", text(again, ViewIds.bnpl_credit_simulation_selected_item))
    }

    /** Where the money goes: the bank account, from the stand-in's bank list and the account form. */
    private fun receiveInABankAccount(simulated: Intent): Intent {
        val options = Robolectric.buildActivity(TransferenceOptionsActivity::class.java, simulated).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The Pix option stays hidden for the loan (its choice does nothing): the money goes to a bank account.
        assertEquals(View.GONE, options.findViewById<View>(ViewIds.cashout_pix_content).visibility)
        options.findViewById<View>(ViewIds.cashout_payment_content).performClick()
        val listIntent = next(options)
        assertEquals(BankListActivity::class.java.name, listIntent.component?.className)
        val list = Robolectric.buildActivity(BankListActivity::class.java, listIntent).setup().get()
        val banks = list.findViewById<RecyclerView>(ViewIds.bank_list_rv)
        until("banks") { (banks.adapter?.itemCount ?: 0) > 0 }
        banks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        banks.layout(0, 0, 1080, 4000)
        banks.getChildAt(1).findViewById<View>(ViewIds.bank_name_item).performClick()
        val formIntent = next(list)
        assertEquals(BankAccountFormActivity::class.java.name, formIntent.component?.className)
        val form = Robolectric.buildActivity(BankAccountFormActivity::class.java, formIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        form.findViewById<EditText>(ViewIds.bank_form_agency).setText("1234")
        form.findViewById<EditText>(ViewIds.bank_form_account).setText("12345")
        form.findViewById<EditText>(ViewIds.bank_form_account_digit).setText("6")
        form.findViewById<ButtonDS>(ViewIds.redeem_form_continue).apply { assertTrue(isEnabled) }.performClick()
        return next(form)
    }

    @Test
    fun theMoneyGoesToTheChosenBankAccount() {
        val intent = receiveInABankAccount(simulate())
        assertEquals(CreditSimulationSummaryActivity::class.java.name, intent.component?.className)
        val party = request(intent).pixData!!.creditParty!!
        assertEquals(listOf("237", "12345", "6"), listOf(party.bank, party.account, party.accountDigit))
    }

    /** Signs the contract from its summary; gives what the summary opens next. */
    internal fun signContract(): Intent {
        val summary = Robolectric.buildActivity(CreditSimulationSummaryActivity::class.java, receiveInABankAccount(simulate())).setup().get()
        assertTrue(summary.findViewById<TextView>(ViewIds.bnpl_credit_summary_title).text.toString().replace('\u00a0', ' ').contains("R$ 1.000,00"))
        summary.findViewById<ButtonDS>(ViewIds.bnpl_credit_simulation_contract).performClick()
        sheet<CreditSimulationSummaryDialog>(summary).requireView().findViewById<ButtonDS>(ViewIds.bnpl_credit_simulation_contract_sign).performClick()
        return next(summary)
    }

    @Test
    fun summarySignsTheContractOnTheWeb() {
        // The stand-in signs the contract and answers the formalization page, which opens in the browser.
        val web = signContract()
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertTrue(web.dataString!!.contains("formalizacao/"))
    }

    /** Runs a reminder as WorkManager would once its delay is over: made by the default factory, started, awaited. */
    private fun runReminder(type: Class<out ListenableWorker>): ListenableWorker.Result {
        val direct = Executor { it.run() }
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, listOf(type.name), WorkerParameters.RuntimeExtras(), 0,
            direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
        return WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, type.name, params)!!.startWork().get()
    }

    @Test
    fun unfinishedDataReminderAsksForTheEmail() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_EP_PLUS" to "true", "ENABLE_COMM_CENTER_MSG" to "true"))
        try {
            MoneyRoutes.commCenter.clear()
            assertEquals(ListenableWorker.Result.success(), runReminder(BNPLUserInfoCommWorker::class.java))
            until("comm-center e-mail") { MoneyRoutes.commCenter.isNotEmpty() }
            assertTrue(MoneyRoutes.commCenter.single().contains("EPPLUS_ABANDONO_PREENCHIMENTO_PARCIAL"))
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_EP_PLUS" to "false", "ENABLE_COMM_CENTER_MSG" to "false"))
        }
    }

    @Test
    fun afterSigningTheAppWaitsForTheContractThenShowsItsReceipt() {
        signContract()
        // The formalization page sends the user back by the app's link while the contract is processed.
        val finalizing = deeplink("https://www.acme.example/credito?redirect=ep_plus_formalize&status=processing")
        val success = open(next(finalizing))
        assertEquals(CreditContractSuccess::class.java, success.javaClass)
        assertTrue(UserUtil.isEpPlusLoan(app))
        success.findViewById<View>(ViewIds.bnpl_credit_contract_success_invoice).performClick()
        val receipt = open(next(success))
        assertEquals(CreditContractDetails::class.java, receipt.javaClass)
        until("receipt") { receipt.findViewById<View>(ViewIds.bnpl_contract_success_details_container).visibility == View.VISIBLE }
        assertEquals("R$ 1.003,80", texts(receipt, ViewIds.bnpl_credit_summary_prove_info_container, ViewIds.item2)[1])
        // Sharing the receipt hands its PDF to the chooser through the app's FileProvider (once the PDF has arrived).
        val pdfProgress = receipt.findViewById<View>(ViewIds.bnpl_credit_simulation_contract_progress)
        until("contract PDF") { pdfProgress.visibility != View.VISIBLE }
        clearFileProviderFolders()
        receipt.findViewById<View>(ViewIds.bnpl_contract_details_share).performClick()
        val chooser = shadowOf(receipt).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "application/pdf"), listOf(share.action, share.type))
        assertTrue(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://com.galsalin.zoomandroid.fileprovider/"))
    }

    @Test
    fun withoutAnAnswerInThirtySecondsTheContractGoesToAnalysis() {
        // Maria (1001) has no contract of today: the finalizing screen polls, then gives up waiting.
        listOf(AuthPreferences(app), ZoomNetworkApplication.getAuthPreferences()).forEach { it.setUserId(1001); it.setUserEmail("maria@exemplo.test") }
        ZoomAuthorizationManager.clearAllCachedTokens()
        val finalizing = deeplink("https://www.acme.example/credito?redirect=ep_plus_formalize&status=processing")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30))
        val analysis = open(next(finalizing))
        assertEquals(CreditAnalysisActivity::class.java, analysis.javaClass)
        // The screen shows a worded button and a close icon that closes it.
        assertEquals("Entendi", text(analysis, ViewIds.bnal_analysis_btn))
        val close = analysis.findViewById<android.widget.ImageView>(ViewIds.bnal_analysis_close_icon)
        assertTrue(close.drawable != null && close.width > 0)
        close.performClick()
        assertTrue(analysis.isFinishing)
    }

    @Test
    fun aDeniedContractShowsTheAmountAsked() {
        signContract()
        val denied = deeplink("https://www.acme.example/credito?redirect=ep_plus_result&status=disapproved")
        assertEquals(CreditDenyActivity::class.java, denied.javaClass)
        assertTrue(text(denied, ViewIds.bnal_deny_subtitle).replace('\u00a0', ' ').contains("R$ 1.000,00"))
    }

    @Test
    fun contractReminderAsksBackAUserWhoSignedNothing() {
        // Maria (1001) simulated three hours ago and holds no contract.
        listOf(AuthPreferences(app), ZoomNetworkApplication.getAuthPreferences()).forEach { it.setUserId(1001); it.setUserEmail("maria@exemplo.test") }
        ZoomAuthorizationManager.clearAllCachedTokens()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_COMM_CENTER_MSG" to "true"))
        try {
            MoneyRoutes.commCenter.clear()
            assertEquals(ListenableWorker.Result.success(), runReminder(BNPLContractCommWorker::class.java))
            until("comm-center e-mail") { MoneyRoutes.commCenter.isNotEmpty() }
            assertTrue(MoneyRoutes.commCenter.single().contains("EPPLUS_ABANDONO_CONTRATACAO"))
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_COMM_CENTER_MSG" to "false"))
        }
    }

    /** My loans, as the credit entry opens them for a user who has contracted; João's list holds last month's 3 x R$ 214,97. */
    internal fun myLoans(): AppCompatActivity {
        UserUtil.setEpPlusLoan(app, true)
        val loans = open(next(Robolectric.buildActivity(BNPLActivity::class.java).setup().get()))
        until("contracts") { "Parcela 1 de 3" in texts(loans, ViewIds.bnpl_summary_contracts_content, ViewIds.bnpl_contract_installments) }
        return loans
    }

    /** The details of last month's contract, opened from its card. */
    internal fun contractDetails(): AppCompatActivity {
        val loans = myLoans()
        loans.findViewById<ViewGroup>(ViewIds.bnpl_summary_contracts_content).children
            .first { it.findViewById<TextView>(ViewIds.bnpl_contract_installments)?.text == "Parcela 1 de 3" }.performClick()
        return open(next(loans))
    }

    @Test
    fun myLoansShowEachContractAndHowMuchIsPaid() {
        val loans = myLoans()
        val card = loans.findViewById<ViewGroup>(ViewIds.bnpl_summary_contracts_content).children
            .first { it.findViewById<TextView>(ViewIds.bnpl_contract_installments)?.text == "Parcela 1 de 3" }
        assertEquals("R$ 602,28", card.findViewById<TextView>(ViewIds.bnpl_contract_price).text.toString())
        assertEquals("33%", card.findViewById<TextView>(ViewIds.bnpl_contract_progress_bar_text).text.toString())
    }

    @Test
    fun contractDetailsListTheInstallmentsStillOpen() {
        val details = contractDetails()
        assertEquals("Você já pagou\n1 parcela de 3", text(details, ViewIds.bnpl_contract_installments))
        assertEquals(listOf("2º Parcela", "3º Parcela"), texts(details, ViewIds.bnpl_summary_installments, ViewIds.bnpl_contract_installment))
    }

    @Test
    fun paidInstallmentsAreListedApart() {
        val details = contractDetails()
        details.findViewById<View>(ViewIds.bnpl_summary_installments_status_container).performClick()
        val paid = open(next(details))
        assertEquals(listOf("1º Parcela"), texts(paid, ViewIds.bnpl_summary_payed_installments, ViewIds.bnpl_contract_installments_number))
    }

    @Test
    fun theNextInstallmentIsPaidWithASlip() {
        val details = contractDetails()
        details.findViewById<View>(ViewIds.pay_installment_btn).apply { assertTrue(isEnabled) }.performClick()
        val pay = open(next(details))
        assertEquals("R$ 214,97", text(pay, ViewIds.bnpl_biltet_installment_total))
        // "See the chosen installment" lists it in a sheet.
        pay.findViewById<View>(ViewIds.bnpl_summary_select_title).performClick()
        val chosen = sheet<BnplInstallmentsDialog>(pay)
        assertEquals("R$ 214,97", text(chosen.requireView(), ViewIds.bnpl_installment_dialog_selected_value))
        chosen.requireView().findViewById<View>(ViewIds.bnpl_installment_dialog_button).performClick()
        pay.findViewById<View>(ViewIds.bnpl_billet_btn).performClick()
        val slip = open(next(pay))
        until("digitable line") { text(slip, ViewIds.bnpl_summary_contracts_billet_number).isNotEmpty() }
        assertTrue(text(slip, ViewIds.bnpl_summary_contracts_billet_number).startsWith("23790.00002 "))
    }

    /** The slip screen's title calls the borrower by name. */
    @Test
    fun theSlipScreenCallsTheBorrowerByName() {
        val details = contractDetails()
        details.findViewById<View>(ViewIds.pay_installment_btn).performClick()
        val pay = open(next(details))
        assertTrue(text(pay, ViewIds.bnpl_billet_title), text(pay, ViewIds.bnpl_billet_title).startsWith("João Lima, pague "))
    }

    @Test
    fun theContractDocumentOpensFromTheDetails() {
        val details = contractDetails()
        details.findViewById<View>(ViewIds.summary_show_contract).performClick()
        val document = open(next(details))
        val pdf = document.findViewById<ViewGroup>(ViewIds.pdfView)
        until("contract document") { pdf.childCount > 0 }
        assertEquals(View.GONE, document.findViewById<View>(ViewIds.bnpl_contracts_error_container).visibility)
    }

    /** The settings tab as home shows it; gives the views of its message pages, the credit banners among them. */
    private fun settingsPages(): List<View> {
        val settings = SettingsFragment()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = settings.requireView().findViewById<ViewPager>(R.id.settings_message_view_pager)
        // Each resume and each user event rebuilds the adapter's list; the pages shown are the fragments the pager added.
        (0 until pager.adapter!!.count).forEach { pager.currentItem = it; shadowOf(Looper.getMainLooper()).idle() }
        return settings.childFragmentManager.fragments.mapNotNull { it.view }
    }

    @Test
    fun settingsOfferTheApprovedCredit() {
        // Maria (1001) is approved: her profile, as the stand-in gives it, holds the credit she may contract.
        listOf(AuthPreferences(app), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001); it.setUserEmail("maria@exemplo.test")
            it.setBankInfo(Gson().fromJson("""{"status":"APPROVED","productsAvailable":[{"product":"PRE_APPROVED_LOAN","availableAmount":5000.0}]}""", BankInfoDTO::class.java))
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_EP_PLUS" to "true"))
        val banner = settingsPages().filterIsInstance<CreditAvailableBanner>().single()
        assertEquals("R$ 5.000,00", text(banner, ViewIds.bnpl_banner_credit_value))
        banner.performClick()
        assertEquals("mosaico.action.bnpl.open", shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun settingsShowTheLoanUpToDateAndLeadToTheData() {
        // João pays last month's contract on time.
        UserUtil.setEpPlusLoan(app, true)
        val actions = settingsPages().filterIsInstance<UserCPFPendingActions>().single()
        until("loan state") { text(actions, ViewIds.bnpl_banner_tag_text) == app.getString(R.string.bnpl_in_day) }
        assertEquals(app.getString(R.string.anticipate), text(actions, ViewIds.bnpl_banner_btn))
        actions.performClick()
        assertEquals("mosaico.action.update.open", shadowOf(app).nextStartedActivity.action)
    }

    /** Ana (1003), a client of the partner bank: one contract of hers is under the bank's analysis, the other was cancelled. */
    private fun anasContract(number: String): Pair<AppCompatActivity, View> {
        listOf(AuthPreferences(app), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1003); it.setUserEmail("ana@exemplo.test"); it.setUserCpf("11144477735"); it.setName("Ana Costa")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
        // My loans, as the credit entry opens them for a user who has contracted.
        UserUtil.setEpPlusLoan(app, true)
        val loans = open(next(Robolectric.buildActivity(BNPLActivity::class.java).setup().get()))
        val card = { loans.findViewById<ViewGroup>(ViewIds.bnpl_summary_contracts_content).children
            .firstOrNull { it.findViewById<TextView>(ViewIds.bnpl_contract_number)?.text == "Nº do Contrato: $number" } }
        until("contract $number") { card() != null }
        shadowOf(Looper.getMainLooper()).idle()
        return loans to card()!!
    }

    /** A shown view has room on the phone's 1080 px wide screen. */
    private fun assertRoom(v: View) {
        val at = IntArray(2).also { v.getLocationOnScreen(it) }
        assertTrue("${v.resources.getResourceEntryName(v.id)} ${v.width}x${v.height} at ${at.toList()}",
            v.isShown && v.width > 0 && v.height > 0 && at[0] >= 0 && at[0] + v.width <= 1080)
    }

    /** A contract under the bank's analysis has its card, whose button opens the bank's chat. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aContractUnderAnalysisHasItsCardWhoseButtonOpensTheBanksChat() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("PAN_TEL_NUMBER" to "1140040000"))
        val (loans, card) = anasContract("op-1003-2")
        assertEquals("Valor: R$ 803,04", text(card, ViewIds.bnpl_contract_value))
        assertTrue(text(card, ViewIds.bnpl_pan_contact_days), text(card, ViewIds.bnpl_pan_contact_days).contains("2 dias úteis"))
        val contact = card.findViewById<View>(ViewIds.bnpl_pan_contact_phone)
        listOf(ViewIds.bnpl_contract_number, ViewIds.bnpl_contract_value, ViewIds.bnpl_pan_contact_days).forEach { assertRoom(card.findViewById(it)) }
        assertRoom(contact)
        contact.performClick()
        val chat = shadowOf(loans).nextStartedActivity
        assertEquals(listOf("com.whatsapp", "+551140040000@s.whatsapp.net"), listOf(chat.`package`, chat.getStringExtra("jid")))
    }

    /** A cancelled contract has its card, and the settings' loan banner names it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun aCancelledContractHasItsCardAndTheSettingsBannerNamesIt() {
        val (_, card) = anasContract("op-1003-1")
        assertEquals("Valor: R$ 1.204,56", text(card, ViewIds.bnpl_contract_value))
        listOf(ViewIds.bnpl_contract_number, ViewIds.bnpl_contract_value, ViewIds.bnpl_pan_contact_phone_number).forEach { assertRoom(card.findViewById(it)) }

        // Her other contract is still under analysis, with no instalment due: the banner tells of the cancelled one.
        val actions = settingsPages().filterIsInstance<UserCPFPendingActions>().single()
        until("cancelled contract") { text(actions, ViewIds.bnpl_banner_text) == "Contrato op-1003-1 cancelado" }
        assertEquals(app.getString(R.string.bnpl_canceled), text(actions, ViewIds.bnpl_banner_tag_text))
        listOf(ViewIds.bnpl_banner_tag_text, ViewIds.bnpl_banner_text).forEach { assertRoom(actions.findViewById(it)) }
    }
}
