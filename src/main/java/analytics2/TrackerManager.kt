/*
 * Creates Google Analytics trackers on first request and caches them by TrackerId, returning the
 * cached instance on later calls. getTracker is synchronized, so concurrent first calls build a
 * tracker only once. Only APP_TRACKER is supported; any other id throws.
 */
package analytics2

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.config2.XmlResources
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import tracking.TrackerId
import java.util.HashMap

object TrackerManager {
    private val TAG = TrackerManager::class.java.simpleName

    /**
     * Entries are never removed, so a tracker lives as long as the process.
     */
    private var trackers = HashMap<TrackerId, Tracker>()

    @Synchronized
    fun getTracker(trackerId: TrackerId, context: Context): Tracker? {
        if (!trackers.containsKey(trackerId)) {

            val analytics = GoogleAnalytics.getInstance(context)

            when (trackerId) {
                TrackerId.APP_TRACKER -> {
                    /** Main Tracker */
                    val tracker = analytics.newTracker(XmlResources.ga_app_tracker)
                    /** Add default tracking parameters */
                    tracker.set("&tid", "UA-00000000-0")
                    /** Add user id if user is logged */
                    val user_preferences : SharedPreferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE)
                    // The default -1 and the positive check mean no &uid is set for a missing or
                    // non-positive id; the id is read only at creation, so a later login does not
                    // reach an already cached tracker.
                    val userId =  user_preferences.getInt("user_id",-1)
                    if (userId > 0){
                        tracker.set("&uid", userId.toString())
                    }
                    /** Log status */
                    Log.i(TAG, "tracker implemented!" + tracker.get("&tid"))
                    // With dry run off, hits are actually sent.
                    analytics.setDryRun(false)
                    trackers[trackerId] = tracker
                }

                else -> {
                    StringBuilder("tracker not correctly implemented!").append(trackerId)
                    // Nothing is cached for the failing id, so every later call throws again.
                    throw IllegalArgumentException("tracker not correctly implemented!" + trackerId)
                }
            }
        }
        return trackers[trackerId]
    }


}
