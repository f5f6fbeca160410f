/*
 * Waits for a BNPL loan to be finalized, using two sources at once: a local broadcast with a
 * status flag, and repeated contract-list requests. Whichever source settles first opens the
 * success, deny or analysis screen and finishes this one. A countdown of up to 30 seconds fills a
 * progress bar and shows mm:ss. Near its end it gives up and opens the analysis screen. The
 * countdown is cancelled on pause and resumed from the last tick. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.telvelor.bnpl.credit.finalizing

import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import app.config2.ErrorReporter
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources2.AnimationResources
import app.resources2.CashoutKeys
import app.resources2.ColorIds
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds

import com.telvelor.bnpl.status.CreditAnalysisActivity
import com.telvelor.bnpl.status.CreditContractSuccess
import com.telvelor.bnpl.status.CreditDenyActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplLoanApiContractListDTO
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CreditFinalizingTransferActivity : BaseActivity() {
    /**
     * A new timer is created on every resume. It is cancelled on pause, when the broadcast arrives
     * and when a contract dated today is found.
     */
    private var countDownTimer: CountDownTimer? = null
    private var cashoutRequest: CashoutRequest? = null
    private var resultReceived = false
    /**
     * Stays null until the first start. Each tick then stores the time left, so a resume continues
     * where the countdown stopped rather than restarting at 30 seconds.
     */
    private var remainingMillis: Long? = null

    private val tickIntervalMs = 1000L
    private val totalDurationMs = 30 * 1000L

    private val statusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                resultReceived = true
                countDownTimer?.cancel()
                var status: Any? = null
                val bundle = intent.extras
                if (bundle != null) {
                    // The extra key is the same string as the broadcast action. The status stays
                    // null when the intent has no extras or lacks this extra.
                    status = bundle.get("com.ep_plus.broadcast.received")
                }
                if (status == null) {
                    CreditAnalysisActivity.start(this@CreditFinalizingTransferActivity)
                } else if (status == true) {
                    UserUtil.setEpPlusLoan(this@CreditFinalizingTransferActivity, true)
                    CreditContractSuccess.start(this@CreditFinalizingTransferActivity, cashoutRequest)
                } else {
                    CreditDenyActivity.start(this@CreditFinalizingTransferActivity)
                }
                finish()
            } catch (ignore: Exception) {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.bnpl_credit_finalizing_activity)
        ViewHelper.setStatusBarColor(
            this,
            ContextCompat.getColor(this, ColorIds.neutral_high)
        )

        sendViewPageEvent()
        // The amount shown comes from the cached request. A null request or amount passes null to
        // the currency formatter.
        cashoutRequest = UserUtil.getCachedCashoutRequest(this)
        findViewById<AppCompatTextView>(ViewIds.bnpl_credit_finalizing_desc).text =
            getString(
                StringIds.bnpl_credit_finalizing_desc,
                FormatUtils.formatCurrencyDefault(cashoutRequest?.pixData?.amount, null)
            )
        val closeIcon = findViewById<AppCompatImageView>(ViewIds.bnpl_credit_finalizing_close_icon)
        closeIcon.setOnClickListener {
            onCloseIconClick(it)
        }

        val closeBtn = findViewById<ButtonDS>(ViewIds.bnpl_credit_finalizing_close_btn)
        closeBtn.setOnClickListener {
            onCloseButtonClick(it)
        }
        // Polling starts here, once, and keeps chaining its own requests. It runs independently of
        // the countdown started in onResume.
        fetchContracts()
        try {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app. A
            // registration failure is only reported, so the screen then relies on polling and the
            // countdown.
            registerReceiver(
                statusReceiver,
                IntentFilter("com.ep_plus.broadcast.received"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } catch (ignore: Exception) {
            ErrorReporter.d(ignore)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // If registration failed in onCreate, unregistering throws. The exception is caught
            // and reported.
            unregisterReceiver(statusReceiver)
        } catch (ignore: java.lang.Exception) {
            ErrorReporter.d(ignore)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling keeps remainingMillis at its last tick value for the next onResume.
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        startCountdown()
    }

    private fun onCloseIconClick(view: View) {
        sendClickButtonEvent(view, "close")
        finish()
    }

    private fun onCloseButtonClick(view: View?) {
        sendClickButtonEvent(view)
        finish()
    }

    private fun animateProgress(progressBar: ProgressBar, progress: Int) {
        // Progress values are scaled by 100 to match setProgressMax. setAutoCancel stops a
        // still-running animation of the same property, so animations started by successive ticks
        // do not overlap.
        val animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.progress, progress * 100)
        animator.duration = 500
        animator.setAutoCancel(true)
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }

    // Keeps polling the contract list until a contract dated today shows up.
    fun fetchContracts() {
        // Once the screen is finishing or destroyed, no further request is made.
        if (isFinishing || isDestroyed) return
        BnplAPI.getContractList(true, object : ResponseCallback<BnplLoanApiContractListDTO> {
            override fun onSuccess(contracts: BnplLoanApiContractListDTO?) {
                if (isFinishing) return
                // A null response or a null operations list counts as zero contracts. The request
                // is then repeated at the end of onSuccess.
                val count = contracts?.operations?.size ?: 0
                if (count > 0) {
                    val lastContractBaseDate = contracts?.operations?.firstOrNull()?.operationData?.baseDate
                    if (!lastContractBaseDate.isNullOrEmpty()) {
                        // Only the first operation is checked. Parsing "dd/MM/yyyy" yields local
                        // midnight of that day.
                        val date = SimpleDateFormat("dd/MM/yyyy").parse(contracts?.operations?.get(0)?.operationData?.baseDate)
                        val today = Date()
                        today.hours = 0
                        today.minutes = 0
                        today.seconds = 0
                        val c = Calendar.getInstance()
                        c.time = today
                        // The Calendar clears milliseconds, which the Date setters above leave
                        // untouched. This lets compareTo match a parsed midnight exactly.
                        c[Calendar.HOUR_OF_DAY] = 0
                        c[Calendar.MINUTE] = 0
                        c[Calendar.SECOND] = 0
                        c[Calendar.MILLISECOND] = 0
                        // A contract dated any other day means the new loan is not listed yet, so
                        // another request is made.
                        if (date == null || date.compareTo(c.time) != 0) fetchContracts()
                        else {
                            // A contract dated today counts as success. It is handled the same way
                            // as a true status from the broadcast.
                            resultReceived = true
                            UserUtil.setEpPlusLoan(this@CreditFinalizingTransferActivity, true)
                            CreditContractSuccess.start(this@CreditFinalizingTransferActivity, cashoutRequest)
                            countDownTimer?.cancel()
                            finish()
                        }
                        return
                    }
                }
                // Reached when there are no operations or the first base date is null or empty.
                fetchContracts()
            }

            override fun onFailure(e: HttpException) {
                // A failure retries straight away, with no delay between requests.
                fetchContracts()
            }

            override fun onLoading() {}
        })
    }

    override fun getAction(): String = "loan-waiting-to-finish"
    override fun getCategory(): String = "loan"
    override fun getScreenName(): String = "credit_finalizing_transfer"

    private fun setProgressMax(progressBar: ProgressBar, max: Int) {
        // With totalDurationMs = 30000 the maximum is 3,000,000. A tick at 15000 ms sets progress
        // to 1,500,000, so the bar is half full and empties as time runs down.
        progressBar.max = max * 100
    }

    private fun startCountdown() {
        // Set only once, on the first resume.
        if (remainingMillis == null) {
            remainingMillis = totalDurationMs
        }

        val progressBar = findViewById<ProgressBar>(ViewIds.countdown_progress)
        setProgressMax(progressBar, totalDurationMs.toInt())

        // Ticks arrive about every 1000 ms, starting from the saved time left.
        countDownTimer = object : CountDownTimer(remainingMillis!!, tickIntervalMs) {
            override fun onFinish() {
                if (isFinishing) return
                countDownTimer?.cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
                if (isFinishing) return
                remainingMillis = millisUntilFinished
                val progressBar = findViewById<ProgressBar>(ViewIds.countdown_progress)
                animateProgress(progressBar, millisUntilFinished.toInt())
                val time = findViewById<AppCompatTextView>(ViewIds.countdown_text)
                // For at most 30000 ms, minutes is always 0. For example, 12400 ms gives 12
                // seconds and displays "00:12".
                val seconds = millisUntilFinished / 1000 % 60
                val minutes = millisUntilFinished / (60 * 1000) % 60
                time.text = "${
                    String.format("%02d", minutes)
                }:${
                    String.format("%02d", seconds)
                }"
                // Gives up waiting and shows the analysis screen when time runs out
                if (seconds <= 1) {
                    // A tick at about 1999 ms gives seconds = 1, so the screen finishes before the
                    // countdown reaches 0.
                    finish()
                    CreditAnalysisActivity.start(this@CreditFinalizingTransferActivity)
                }
            }
        }
        countDownTimer?.start()
    }

    companion object {
        /**
         * A null activity makes the start and transition calls no-ops. The request is attached as
         * an extra only when it is non-null.
         */
        fun start(activity: FragmentActivity?, cashoutRequest: CashoutRequest?) {
            val intent = Intent(
                activity,
                CreditFinalizingTransferActivity::class.java
            )
            cashoutRequest?.let {
                intent.putExtra(
                    CashoutKeys.getCashoutDataKey(), it
                )
            }
            activity?.startActivity(intent)
            // Slides this screen in from the right while the calling screen slides out to the
            // left.
            activity?.overridePendingTransition(
                AnimationResources.slide_in_right,
                AnimationResources.slide_out_left
            )
        }
    }
}
