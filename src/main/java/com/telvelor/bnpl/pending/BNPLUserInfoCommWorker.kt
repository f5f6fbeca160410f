package com.telvelor.bnpl.pending

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.galsalin.zoomnetwork.api.user.requestmodel.CommCenterEmailType
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.util.UserUtil
import java.util.concurrent.TimeUnit

class BNPLUserInfoCommWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    /**
     * The partial-fill abandonment e-mail goes out only while the user is EP Plus eligible. Success is returned
     * either way, so the work never retries.
     */
    override fun doWork(): Result {
        if (UserUtil.isEpPlusEligible()) {
            UserAPI.sendCommCenterMessage(CommCenterEmailType.EPPLUS_ABANDONO_PREENCHIMENTO_PARCIAL)
        }
        return Result.success()
    }

    companion object {
        fun schedule(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // One-off check, delayed by fifteen minutes
            val workRequest = OneTimeWorkRequest.Builder(BNPLUserInfoCommWorker::class.java)
                .setConstraints(constraints)
                .setInitialDelay(15, TimeUnit.MINUTES)
                .build()

            // Plain enqueue with no unique name, so each call schedules another separate check.
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }
}
