/*
 * Opens MgmActivity through IntentNavigator.mgmIntent, with ONE_LINK_PARAMS set as a remote config
 * default. In one pass it checks the toolbar title built from the reward value, the two pager
 * tabs, the invite link's prefix, that tapping the link copies it and that the rules entry starts
 * MgmRulesActivity. config sets the JSON before the activity reads it, and reset sets the key back
 * to null afterwards.
 */
package com.telvelor.mgm

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.routing.IntentNavigator
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Invite a friend: the screen shows the user's invite link (the OneLink template of the config), copies it, opens the rules. */
@RunWith(RobolectricTestRunner::class)
class MgmActivityTest {

    @Before
    fun config() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any?>(
            "ONE_LINK_PARAMS" to """{"oneLinkId":"inv1","campaign":"mgm","channel":"app","reward_value":"R$ 20"}"""))
    }

    @After
    fun reset() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any?>("ONE_LINK_PARAMS" to null))
    }

    @Test
    fun showsCopiesTheInviteLinkAndOpensTheRules() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MgmActivity::class.java, IntentNavigator.mgmIntent(app)).setup().get()
        // Runs work posted during setup, so the title, tabs and link are filled in before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        // reward_value "R$ 20" from the JSON fills the mgm_toolbar format.
        assertEquals(activity.getString(R.string.mgm_toolbar, "R$ 20"),
            activity.findViewById<TextView>(R.id.mgm_toolbar_title).text.toString())
        val pager = activity.findViewById<ViewPager>(R.id.mgm_viewpager)
        assertEquals(listOf("Convidar", "Indicações"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })

        val link = activity.findViewById<TextView>(R.id.mgm_url).text.toString()
        // The link maps oneLinkId "inv1" into the path, channel "app" to af_channel and campaign
        // "mgm" to c. Only the prefix is checked because the referrer id follows it; passing link
        // as the message shows the actual link on failure.
        assertTrue(link, link.startsWith("https://app.onelink.me/inv1?pid=af_app_invites&af_channel=app&c=mgm&af_referrer_customer_id="))

        activity.findViewById<android.view.View>(R.id.mgm_url_content).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Compared with the displayed text, so the copied link must match the shown one exactly.
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())

        activity.findViewById<android.view.View>(R.id.mgm_see_rules).performClick()
        // nextStartedActivity removes the intent from the queue as it reads it.
        assertEquals(MgmRulesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
