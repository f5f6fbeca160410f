package reviewprompt

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.rating.dialog.RatingDialog
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomabtest.RemoteConfigDefs
import java.util.concurrent.TimeUnit

/**
 * Decides when the review prompt (RatingDialog) appears. Each app start counts a launch; the
 * prompt shows once remote config ENABLE_USER_ZOOM_RATING is on and at least
 * ZOOM_RATING_LAUNCHES_RULE launches have passed since it last showed, unless the user postponed
 * it (for some days) or asked never to be asked again.
 */
class ReviewPromptManager private constructor(private val context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * The prompt as the home screen shows it.
     */
    inner class Prompt {
        fun show(fragmentManager: FragmentManager?): Boolean = showIfNeeded(fragmentManager)
    }

    class Builder(private val context: Context) {
        fun build(): ReviewPromptManager = ReviewPromptManager(context)
    }

    /**
     * Counts one app launch.
     */
    fun init() {
        preferences.edit().putInt(KEY_LAUNCHES, preferences.getInt(KEY_LAUNCHES, 0) + 1).apply()
    }

    fun postpone(days: Int) {
        val until = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days.toLong())
        preferences.edit().putLong(KEY_POSTPONED_UNTIL, until).apply()
    }

    fun neverAskAgain() {
        preferences.edit().putBoolean(KEY_NEVER_ASK, true).apply()
    }

    fun shouldShow(): Boolean {
        if (preferences.getBoolean(KEY_NEVER_ASK, false)) return false
        if (System.currentTimeMillis() < preferences.getLong(KEY_POSTPONED_UNTIL, 0L)) return false
        val config = RemoteConfig.getInstance()
        if (config.getBoolean(RemoteConfigDefs.ENABLE_USER_ZOOM_RATING) != true) return false
        return preferences.getInt(KEY_LAUNCHES, 0) >= config.getInt(RemoteConfigDefs.ZOOM_RATING_LAUNCHES_RULE)
    }

    /**
     * Shows the prompt when it is due and returns whether it did; showing starts the launch count
     * again.
     */
    fun showIfNeeded(fragmentManager: FragmentManager?): Boolean {
        if (fragmentManager == null || fragmentManager.isStateSaved || !shouldShow()) return false
        preferences.edit().putInt(KEY_LAUNCHES, 0).apply()
        RatingDialog().show(fragmentManager, TAG)
        return true
    }

    fun getPrompt(): Prompt = Prompt()

    fun showPrompt(): Boolean = showIfNeeded((context as? FragmentActivity)?.supportFragmentManager)

    companion object {
        private const val TAG = "ReviewPrompt"
        private const val PREFS = "review_prompt"
        private const val KEY_LAUNCHES = "launches"
        private const val KEY_POSTPONED_UNTIL = "postponed_until"
        private const val KEY_NEVER_ASK = "never_ask"

        @JvmStatic
        fun from(context: Context): ReviewPromptManager = ReviewPromptManager(context)

        @JvmStatic
        fun getInstance(context: Context): ReviewPromptManager = ReviewPromptManager(context)

        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)
    }
}
