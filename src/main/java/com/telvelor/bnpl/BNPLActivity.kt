/*
 * Decides which BNPL screen to show and hosts it in one fragment container. onCreate first filters
 * users: EP Plus loan users lacking eligibility go to contracts, eligible users get the pending
 * screen, and anyone else needs the ENABLE_EP_PLUS flag or the activity closes. Otherwise
 * getFragment checks login, the remote flag, eligibility, bank approval status and credit
 * interception in a fixed order, and sets titleResId and screenName as side effects. While
 * resumed, the activity listens to UserEventManager and rebuilds the fragment when an event
 * reports true.
 */
package com.telvelor.bnpl

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import resources.LayoutIds
import app.resources2.LoginActivity
import app.resources2.StringIds
import resources.ViewIds

import app.bnpl.CreditFragment
import app.bnpl.PreApprovedLoanFragment
import app.bnpl.cpf.AddCpfFragment
import bnpl.BnplPendingFragment
import bnpl.cpf.CpfFragment
import app.bnpl2.BnplAnalyticsFragment
import app.bnpl2.BnplUnavailableFragment
import app.bnpl2.BnplNotApprovedFragment

import com.telvelor.bnpl.summary.BNPLContractsActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
import com.galsalin.zoomnetwork.util.UserEventManager
import com.galsalin.zoomnetwork.util.UserUtil

class BNPLActivity : BaseActivity(), UserEventManager.EventListener {

    /**
     * Product code matched against each entry of the bank info's productsAvailable list.
     */
    private val preApprovedProduct = "PRE_APPROVED_LOAN"

    private var titleResId = StringIds.bnpl_credit_available

    /**
     * Returned by getScreenName and overwritten by getFragment, so it names the last screen
     * chosen.
     */
    private var screenName = "BNPL"

    override fun onStateChanged(state: Boolean) {
        // A false state is ignored, and a finishing activity does not get its fragment replaced by
        // a late event.
        if (!isFinishing && state) {
            showFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_credit_activity)

        // EP Plus loan users who are not EP Plus eligible go to the contracts screen. This activity closes
        // before any fragment is shown.
        if (UserUtil.isEpPlusLoan(this) && !UserUtil.isEpPlusEligible()) {
            BNPLContractsActivity.launch(this)
            finish()
            return
        }

        // EP Plus eligibility always shows the pending screen, whatever ENABLE_EP_PLUS says. getFragment
        // is skipped, so the toolbar keeps the default title.
        if (UserUtil.isEpPlusEligible()) {
            supportFragmentManager.beginTransaction().replace(
                ViewIds.bnpl_fragment, BnplPendingFragment()).commit()
            val toolbar = findViewById<Toolbar>(ViewIds.bnpl_toolbar)
            initActionBar(toolbar, titleResId)
            return
        } else if (!RemoteConfig.getInstance().getBoolean("ENABLE_EP_PLUS")) {
            finish()
            return
        }

        // showFragment runs before initActionBar because getFragment sets titleResId while the
        // transaction is built, so the toolbar gets the chosen title.
        showFragment()
        val toolbar = findViewById<Toolbar>(ViewIds.bnpl_toolbar)
        initActionBar(toolbar, titleResId)
    }

    // Picks the screen from the user's login, CPF and credit status
    private fun getFragment(): Fragment {
        // Logged-out users get the login screen before any flag or bank data is read.
        if (!UserUtil.isLoggedIn()) {
            titleResId = StringIds.bnpl_offer_credit
            screenName = "BNPL_login"
            return LoginActivity()
        }

        val remoteConfig = RemoteConfig.getInstance()
        val epPlusEnabled = remoteConfig.getBoolean("ENABLE_EP_PLUS")

        // The flag is read again on every call, so a rebuild from onStateChanged follows its
        // current value; the branches below run only when it reads false.
        if (epPlusEnabled) return createEpPlusFragment()
        if (UserUtil.isEpPlusEligible()) {
            titleResId = StringIds.bnpl_offer_credit
            screenName = "BNPL_cpf"
            return CpfFragment()
        }
        if (hasPreApprovedProduct()) {
            screenName = "BNPL_credit_avaliable"
            return CreditFragment()
        }
        if (!CreditConfigStorage.isCreditIntercepted()) {
            screenName = "BNPL_consent"
            return AddCpfFragment()
        }

        // Statuses are compared as enum name strings, e.g. a stored "EXPIRED" matches
        // ApprovalStatus.EXPIRED.name. A null bank info or any other status reaches the last
        // branch, which shows the analysis screen but leaves screenName unchanged.
        return if (UserUtil.getBankInfo()?.status == ApprovalStatus.DISAPPROVED.name ||
            UserUtil.getBankInfo()?.status == ApprovalStatus.EXPIRED.name) {
            screenName = "BNPL_not_Approved"
            BnplNotApprovedFragment()
        } else if (UserUtil.getBankInfo()?.status == ApprovalStatus.NOT_EVALUATED.name) {
            screenName = "BNPL_analysis"
            BnplAnalyticsFragment()
        } else {
            BnplAnalyticsFragment()
        }
    }

    private fun createEpPlusFragment(): Fragment {
        // Same order as getFragment (eligibility, pre-approved product, credit interception) but
        // with the EP Plus screens; anything left shows the unavailable screen.
        if (UserUtil.isEpPlusEligible()) {
            titleResId = StringIds.bnpl_offer_credit
            screenName = "BNPL_cpf"
            return BnplPendingFragment()
        }
        if (hasPreApprovedProduct()) {
            screenName = "BNPL_credit_avaliable"
            return PreApprovedLoanFragment()
        }
        if (!CreditConfigStorage.isCreditIntercepted()) {
            screenName = "BNPL_consent"
            return AddCpfFragment()
        }
        return BnplUnavailableFragment()
    }

    // Only an approved user can hold the pre-approved loan product
    private fun hasPreApprovedProduct(): Boolean {
        val storedBankInfo = UserUtil.getBankInfo()
        val bankInfo = storedBankInfo?.takeIf { it.status == ApprovalStatus.APPROVED.name }
        // The trailing == true turns a null chain into false, e.g. bank info with status "EXPIRED"
        // gives false even if it lists PRE_APPROVED_LOAN.
        return bankInfo?.productsAvailable?.any {
            it.product == preApprovedProduct } == true
    }

    private fun showFragment() {
        supportFragmentManager.beginTransaction()
            .replace(
                ViewIds.bnpl_fragment,
                getFragment())
            .commit()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so state events reach this activity only while it is resumed.
        UserEventManager.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        UserEventManager.addListener(this)
    }

    override fun getScreenName(): String {
        return screenName
    }

    enum class ApprovalStatus {
        APPROVED, DISAPPROVED, EXPIRED, NOT_EVALUATED
    }
}
