/*
 * Relays a link, an int notification flag and a RouteDTO from the intent extras to
 * OpenDeeplinkTask.openDeeplink, with false and the DEFAULT referral source. It then finishes
 * straight away, so the activity shows no screen of its own.
 */
package com.galsalin.zoomandroid.splash.ui.activity

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import com.galsalin.zoomnetwork.util.OpenDeeplinkTask
import com.galsalin.zoomtracker.appsession.AppSessionUtil

class OpenDeeplinkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val deepLink = intent?.extras?.getString("URL")
        val uri = Uri.parse(deepLink)
        // When extras exist but lack "NOTIFICATION", Bundle.getInt returns 0.
        val notification =
            intent?.extras?.getInt("NOTIFICATION")
        val result = intent?.extras?.getSerializable("RESULT")
        OpenDeeplinkTask.openDeeplink(
            this, uri, result as RouteDTO,
            notification, false, AppSessionUtil.ReferralSource.DEFAULT
        )

        finish()
    }
}
