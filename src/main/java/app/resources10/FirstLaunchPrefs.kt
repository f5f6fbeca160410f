package app.resources10

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.galsalin.zoomnetwork.ZoomNetworkApplication

/**
 * Whether the recommendation chat has yet to run its first-launch branch on this install; true
 * until the chat clears it.
 */
object FirstLaunchPrefs {
    private const val PREF_RECOMMEND_FIRST_LAUNCH = "recommend.chat.first.launch"

    private val sharedPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(ZoomNetworkApplication.getContext())

    fun isFirstLaunch(): Boolean = sharedPreferences.getBoolean(PREF_RECOMMEND_FIRST_LAUNCH, true)

    fun setFirstLaunch(firstLaunch: Boolean) {
        sharedPreferences.edit().putBoolean(PREF_RECOMMEND_FIRST_LAUNCH, firstLaunch).apply()
    }
}
