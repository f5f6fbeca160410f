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
import app.galletix.GalleTixDatePickerDialog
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
import backend.MoneyRoutes
import com.telvelor.bnpl.pending.BNPLUserInfoCommWorker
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
import org.robolectric.annotation.Config
import resources.ViewIds

/** The loan jobs of the credit flow, screen by screen, against the stand-in: simulation, where the money goes, contract. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class BnplLoanJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        listOf(AuthPreferences(app), ZoomNetworkApplication.getAuthPreferences()).forEach {
            // The stand-in's second user: the contracts signed here lower only his credit limit.
            it.setUserId(1002); it.setUserEmail("joao@exemplo.test"); it.setUserCpf("98765432100"); it.setName("João Lima")
        }
        ZoomAuthorizationManager.clearAllCachedTokens()
        // The contract reminder is scheduled on the way; library manifests are not merged, so WorkManager starts here.
        try { WorkManager.initialize(app, Configuration.Builder().build()) } catch (already: IllegalStateException) {}
    }

    @After
    fun resetBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no $what" }
            Thread.sleep(10)
        }
    }

    private fun next(activity: Activity): Intent {
        var started: Intent? = null
        until("screen after ${activity.javaClass.simpleName}") { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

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

    /** Simulates R$ 1.000,00 in 12 installments on the first due date; gives the request the next screen gets. */
    private fun simulate(): Intent {
        val screen = Robolectric.buildActivity(CreditSimulationActivity::class.java, Intent(app, CreditSimulationActivity::class.java)
            .putExtra("INTENT_LATITUDE", "-23.55").putExtra("INTENT_LONGITUDE", "-46.63")).setup().get()
        val range = screen.findViewById<TextView>(ViewIds.credit_simulation_value_range)
        until("offer") { range.text.isNotEmpty() }
        screen.findViewById<View>(ViewIds.credit_simulation_expiry_container).performClick()
        pick(sheet<GalleTixDatePickerDialog>(screen), 0)
        screen.findViewById<EditText>(ViewIds.credit_simulation_price_edit_text).setText("100000")
        val plans = screen.findViewById<View>(ViewIds.credit_simulation_installment_pick_container)
        until("installment plans") { plans.hasOnClickListeners() }
        plans.performClick()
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

    /** Where the money goes: the bank account, from the stand-in's bank list and the account form. */
    private fun receiveInABankAccount(simulated: Intent): Intent {
        val options = Robolectric.buildActivity(TransferenceOptionsActivity::class.java, simulated).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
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
    private fun signContract(): Intent {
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
}
