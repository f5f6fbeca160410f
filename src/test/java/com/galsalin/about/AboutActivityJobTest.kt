package com.galsalin.about

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.routing.IntentNavigator
import com.galsalin.zoomandroid.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * About: the settings' "privacy" entry opens the screen with the terms and the privacy policy
 * that remote config gives, shown once both texts are in.
 */
@RunWith(RobolectricTestRunner::class)
class AboutActivityJobTest {

    @After
    fun resetTexts() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("TERMS_AND_CONDITIONS" to "", "PRIVACY_POLICY" to ""))
    }

    @Test
    fun showsTermsAndPrivacy() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>(
            "TERMS_AND_CONDITIONS" to "Termos e condições de uso", "PRIVACY_POLICY" to "Política de privacidade"))
        val intent = IntentNavigator.aboutPrivacyIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        // the texts are bound half a second after the screen starts
        assertEquals(View.GONE, activity.findViewById<View>(R.id.scrollView1).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.scrollView1).visibility)
        assertEquals("Termos e condições de uso", activity.findViewById<TextView>(R.id.textView1).text.toString())
        assertEquals("Política de privacidade", activity.findViewById<TextView>(R.id.textView2).text.toString())
    }
}
