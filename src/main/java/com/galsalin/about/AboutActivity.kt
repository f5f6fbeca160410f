/*
 * Shows an about screen with a toolbar, terms and privacy texts, and a block of diagnostic values.
 * Each onStart re-reads the scroll-to-privacy extra, fills the diagnostic text, hides the scroll
 * view and schedules bindTermsAndPrivacy, and onStop cancels that pending run. The binder attaches
 * watchers that reveal the scroll view once text is set and may scroll to the privacy section. It
 * then loads both texts from remote config, or from raw resources when a value is blank. Tapping
 * the version text five or more times refetches config and, if either URL changed, shows a dialog
 * whose OK calls finishAffinity.
 */
package com.galsalin.about

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import analytics2.FirebaseEventLogger
import app.format.AppUtils
import app.format.ViewHelper
import app.resources14.AnimationIds
import app.resources14.LayoutRes
import app.resources14.ResourceIds
import app.resources14.TitleRes
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.StyleUtil
import kotlinx.android.synthetic.main.activity_about_app.*

class AboutActivity : BaseActivity(), View.OnClickListener {

    // Reset and re-read on every onStart, then read later by the privacy watcher to decide whether
    // to scroll.
    private var scrollToPrivacy = false

    // Kept so the next bind can remove the old watcher first; otherwise each onStart would stack
    // one more watcher on the same TextView.
    private var termsWatcher: TextWatcher? = null
    private var privacyWatcher: TextWatcher? = null

    // One shared runnable instance, so removeCallbacks in onStop cancels exactly the bind that
    // populateDebugInfo posted.
    private val bindHandler = Handler()
    private val bindRunnable = Runnable { bindTermsAndPrivacy(this) }

    override fun onStop() {
        // If the activity stops within the 500 ms delay, the bind is dropped and runs again after
        // the next onStart.
        bindHandler.removeCallbacks(bindRunnable)
        super.onStop()
    }

    override fun getScreenName(): String {
        return "AboutApp"
    }

    override fun finish() {
        super.finish()
        // Every finish, including the one from onClick, plays this slide transition.
        overridePendingTransition(
            AnimationIds.slide_in_left_200,
            AnimationIds.slide_out_right
        )
    }

    override fun onClick(v: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_about_app)
    }

    override fun onStart() {
        super.onStart()
        initActionBar(about_toolbar, TitleRes.about)
        StyleUtil.applyThemeColor(this, about_toolbar)
        ViewHelper.tintToolbarChildren(about_toolbar, AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)
        // Must run before populateDebugInfo schedules the bind, because the privacy watcher reads
        // scrollToPrivacy.
        readScrollToPrivacyExtra()
        populateDebugInfo()
    }

    private fun readScrollToPrivacyExtra() {
        // Resetting first means an intent without the key gives false instead of keeping a value
        // from an earlier start.
        scrollToPrivacy = false
        if (intent?.extras != null && intent?.extras!!.containsKey(
                "about.activity.scroll.to.privacy"
            )
        )
            scrollToPrivacy = intent?.extras!!.getBoolean("about.activity.scroll.to.privacy", false)
    }

    private fun populateDebugInfo() {
        // Stays hidden until a watcher sees text set, so the texts never show while empty.
        scrollView1.visibility = View.GONE
        // Binding is deferred by 500 ms on the looper of the thread that created the activity.
        bindHandler.postDelayed(bindRunnable, 500)

        val userId = AuthPreferences(this).userId
        val hostUserId = AuthPreferences(this).hostUserId
        val androidId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        // One value per line: base URL, config version, cashback URL, Android ID, user id and
        // referrer id.
        app_version.text = RemoteConfig.getInstance().baseCoreURL + "- " + RemoteConfig.getInstance().getString("REMOTE_CONFIG_VERSION") + "\n "+RemoteConfig.getInstance().getString("CASHBACK_URL")+"\n " + androidId + "\n id: " + userId + "\n referrer id: "+hostUserId
        val qaDevices = RemoteConfig.getInstance().getJsonObject("QA_DEVICES", ArrayList::class.java)
        // A missing list or an Android ID not in it skips the user property, the toast and the
        // token line.
        if (qaDevices != null && qaDevices.contains(androidId)) {
            FirebaseEventLogger.setUserProperty(this, "QA_DEVICES", "QA_DEVICES")
            Toast.makeText(this, "Dispositivo adicionado a lista de testers: $androidId", Toast.LENGTH_LONG).show()

            val token = AuthPreferences(this).token
            if(token != null) {
                app_version.text = app_version.text.toString() + "\n token : " + token
            }
        }
        // Captured once per onStart, and the tap handler compares the refetched values against
        // these.
        val currentBaseCoreUrl = RemoteConfig.getInstance().getString("REMOTE_CONFIG_BASE_CORE_URL")
        val currentCashbackUrl = RemoteConfig.getInstance().getString("CASHBACK_URL")

        // Local to this call, so each onStart installs a new listener starting from zero. Taps 1
        // to 4 do nothing, and tap 5 and every later tap each start a fetch.
        var tapCount = 0

        // From the fifth tap on, refetch the remote config and report changed URLs
        app_version.setOnClickListener{
            if(++tapCount >= 5) {
                RemoteConfig.getInstance().fetchConfiguration(0) {
                    showUrlChangedDialog(currentBaseCoreUrl, currentCashbackUrl, this@AboutActivity)
                }
            }
        }
    }

    private companion object {

        private fun showUrlChangedDialog(
            currentBaseCoreUrl: String?,
            currentCashbackUrl: String?,
            activity: AboutActivity
        ) {
            val newBaseCoreUrl = RemoteConfig.getInstance().getString("REMOTE_CONFIG_BASE_CORE_URL")
            val newCashbackUrl = RemoteConfig.getInstance().getString("CASHBACK_URL")
            // Uses structural String comparison, so null equals null and only a real change in
            // either URL opens the dialog.
            if (currentBaseCoreUrl != newBaseCoreUrl || currentCashbackUrl != newCashbackUrl) {
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                // The dialog is not cancelable, so it only closes through OK, which calls
                // restartApp.
                builder.setMessage("Sua URL mudou para: "+ newBaseCoreUrl+" \n "+ newCashbackUrl+" \n você precisa reiniciar o APP")
                    .setCancelable(false)
                    .setPositiveButton("OK", DialogInterface.OnClickListener { dialog, id -> restartApp(activity, dialog, id) })

                val alert: AlertDialog = builder.create()
                alert.show()
            }
        }

        private fun restartApp(activity: AboutActivity, dialog: DialogInterface, id: Int) {
            // Finishes this activity and the ones below it in the task that share its affinity.
            activity.finishAffinity()
        }

        private fun bindTermsAndPrivacy(activity: AboutActivity) {

            // Drops the watchers from a previous bind so only one of each stays attached.
            activity.textView1.removeTextChangedListener(activity.termsWatcher)
            activity.textView2.removeTextChangedListener(activity.privacyWatcher)
            // Watchers are attached before the texts are assigned below, so those assignments
            // trigger afterTextChanged.
            activity.textView1.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    activity.scrollView1.visibility = View.VISIBLE
                }

            }.also { activity.termsWatcher = it })

            activity.textView2.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (activity.scrollToPrivacy) {
                        // Posted so the scroll runs after layout has given about_privacy_policy
                        // its position. With a top of 1200 px, it scrolls to y = 1170.
                        activity.scrollView1?.post( Runnable {
                            activity.scrollView1?.scrollTo(0, activity.about_privacy_policy.top - 30)
                        })
                    }
                    activity.scrollView1.visibility = View.VISIBLE
                }

            }.also { activity.privacyWatcher = it })

            val terms = RemoteConfig.getInstance().getString("TERMS_AND_CONDITIONS")
            val privacy = RemoteConfig.getInstance().getString("PRIVACY_POLICY")

            // A null or blank remote value falls back to the bundled raw resource, and the same
            // rule applies to privacy below.
            if (terms == null || terms.isBlank()) {
                activity.textView1.text = AppUtils.readRawResource(activity, ResourceIds.terms_mkp)
            } else {
                activity.textView1.text = terms
            }

            if (privacy == null || privacy.isBlank()) {
                activity.textView2.text = AppUtils.readRawResource(activity, ResourceIds.privacy)
            } else {
                activity.textView2.text = privacy
            }
        }
    }
}
