/*
 * Stores whether onboarding was shown as one boolean in a private preferences file. Reads return
 * false until setOnboardingShown has written a value.
 */
package app.onboarding

import android.content.Context

object OnboardingPrefs {
    fun isOnboardingShown(context: Context): Boolean {
        val preferences = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)
        return preferences.getBoolean("onboarding", false)
    }

    fun setOnboardingShown(context: Context, shown: Boolean) {
        val sharedPreferences = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("onboarding", shown)
        editor.apply()
    }
}
