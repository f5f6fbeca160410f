/*
 * Checks, three hours after scheduling, whether the user's BNPL contract list has an operation
 * dated today, and sends the contract-abandonment comm-center e-mail when it does not. schedule
 * enqueues a one-off worker that needs a network connection. doWork requests the contract list
 * with a ContractListCallback, whose onSuccess runs the date check. The loading and failure
 * callbacks do nothing, so a failed request sends no e-mail.
 */
package com.telvelor.bnpl.pending

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplLoanApiContractListDTO
import com.galsalin.zoomnetwork.api.user.requestmodel.CommCenterEmailType
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class BNPLContractCommWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    class ContractListCallback : ResponseCallback<BnplLoanApiContractListDTO> {
        override fun onLoading() {
        }

        override fun onSuccess(response: BnplLoanApiContractListDTO?) {
            handleContractList(response)
        }

        override fun onFailure(exception: HttpException) {
        }

        /**
         * A null DTO, an empty operation list or a missing base date all leave baseDate null, and
         * that sends the e-mail.
         */
        private fun handleContractList(dto: BnplLoanApiContractListDTO?) {
            val dateFormat = SimpleDateFormat("dd/MM/yyyy")
            // Only the first operation's base date is used; a user without contracts has none.
            val baseDateString = dto?.operations?.firstOrNull()?.operationData?.baseDate

            // The dd/MM/yyyy pattern gives a Date at local midnight of that day, so it equals
            // todayMidnight only when the base date is today. A base date one day earlier differs
            // by 24 hours, so the e-mail goes out.
            val baseDate = baseDateString?.let { dateFormat.parse(it) }
            val today = Date().apply {
                hours = 0
                minutes = 0
                seconds = 0
            }
            // Calendar also clears the milliseconds, which the Date setters above leave as they
            // were, so the comparison uses this value and not today.
            val todayMidnight = Calendar.getInstance().apply {
                time = today
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            // Send the abandonment e-mail unless the latest operation is from today
            if (baseDate == null || baseDate.compareTo(todayMidnight.time) != 0) {
                UserAPI.sendCommCenterMessage(CommCenterEmailType.EPPLUS_ABANDONO_CONTRATACAO)
            }
        }
    }

    override fun doWork(): Result {
        // Success is returned as soon as the request is issued, so the callback's outcome does not
        // change the work result.
        BnplAPI.getContractList(true, ContractListCallback())
        return Result.success()
    }

    companion object {
        fun schedule(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // One-off check, delayed by three hours
            val workRequest = OneTimeWorkRequest.Builder(BNPLContractCommWorker::class.java)
                .setConstraints(constraints)
                .setInitialDelay(3, TimeUnit.HOURS)
                .build()

            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }

}
