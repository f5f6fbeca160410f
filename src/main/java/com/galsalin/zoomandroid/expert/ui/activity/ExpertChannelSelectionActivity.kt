/*
 * Lets the user choose between asking an in-app expert and chatting with the expert on WhatsApp,
 * about either a product or a category product. `launch` packs the WhatsApp flag and the item into
 * the intent. `onCreate` reads them back, takes the expert from whichever item arrived, and
 * decides whether the WhatsApp option is active. A WhatsApp tap goes through `openWhatsApp`, which
 * may first send the user to login with request code 4321. `onActivityResult` resumes the chat
 * after a successful login, and for request code 123 finishes this screen with OK.
 */
package com.galsalin.zoomandroid.expert.ui.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.galsalin.zoomandroid.util.AnalyticsTracker
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.ViewIds
import com.galsalin.zoomandroid.base.activity.BaseActivity
import com.galsalin.zoomandroid.login.ui.activity.LoginActivity
import com.galsalin.zoomandroid.util.StringUtils
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import java.io.Serializable

class ExpertChannelSelectionActivity : BaseActivity() {
    private var product: ProductApiBasicDTO? = null
    private var catProduct: CatProdResultApiDTO? = null

    /**
     * Set from the `WPP_KEY` extra. It is unwrapped in `onCreate` only after a non-empty expert
     * phone has been found.
     */
    private var wppEnabled: Boolean? = null
    /**
     * Taken from the product's or the category product's expert; its phone drives the WhatsApp
     * option.
     */
    private var expert: ExpertDTO? = null

    override fun getScreenTitle(): String = gaOrigin

    /**
     * Serves as the screen title, as the suffix of the analytics category and as the origin extra
     * passed to login.
     */
    private val gaOrigin = "ExpertChannelSelection"

    companion object {

        val WPP_KEY = "expert.channel.select.wpp.enabled"

        fun launch(activity: Activity,
                   wppEnabled: Boolean,
                   product: ProductApiBasicDTO?,
                   catProduct: CatProdResultApiDTO?) {
            val i = Intent(activity, ExpertChannelSelectionActivity::class.java)
            // Stored as a boolean; `onCreate` reads it back with `getSerializableExtra` as a
            // nullable Boolean.
            i.putExtra(WPP_KEY, wppEnabled)
            if (product != null) {
                // The cast requires the runtime object to be Serializable, otherwise it throws
                // ClassCastException.
                i.putExtra("product", product as Serializable)
            }

            if (catProduct != null) {
                i.putExtra("cat_product", catProduct as Serializable)
            }

            // The caller's own result is set to OK before this screen opens, so if the caller
            // later finishes, it reports OK.
            activity.setResult(Activity.RESULT_OK)
            // Request code 123 matches the code this class itself handles in `onActivityResult`,
            // so screens of this kind close in a chain when each returns OK.
            activity.startActivityForResult(i, 123)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    private fun setupCloseButtons() {
        val backButton = findViewById<ImageView>(ViewIds.back_btn)
        backButton.visibility = View.VISIBLE

        val closeButton = findViewById<ImageView>(ViewIds.close_btn)
        closeButton.visibility = View.VISIBLE

        // Back reports CANCELED while close reports OK, so a caller can tell a single step back
        // from closing the whole flow.
        findViewById<ImageView>(ViewIds.back_btn).setOnClickListener {
            AnalyticsTracker.event(this, "Interact-Especialistas", "click-back",
                                   "back-channel-selection", null)
            setResult(Activity.RESULT_CANCELED)
            finish() // Exit current screen
        }

        findViewById<ImageView>(ViewIds.close_btn).setOnClickListener {
            AnalyticsTracker.event(this, "Interact-Especialistas", "click-close",
                                   "close-channel-selection", null)
            setResult(Activity.RESULT_OK)
            finish() // Exit current screen
        }
    }

    fun openWhatsApp(activity: Activity, phone: String) {
        // A remote flag decides whether WhatsApp needs a logged-in user.
        val isLoginRequired = RemoteConfig.getInstance()
                .getBoolean("WHATSAPP_LOGIN_REQUIRED")
        // Se o fluxo exigir login (ABTest) e o usuário não estiver logado
        // Solicitar login
        // When user is not logged
        if (isLoginRequired && !AuthPreferences(activity).isLoggedIn) {
            val i = Intent(activity, LoginActivity::class.java)
            i.putExtra("login.ga.origin", gaOrigin)
            i.putExtra("expert_question", false)
            // `onActivityResult` reads a "phone" extra from the login result data and, if it is
            // present and not empty, calls this method again with it.
            i.putExtra("phone", phone)
            activity.startActivityForResult(i, 4321)
            return
        }
        try {
            // Openning user's chat
            val sendIntent = Intent(Intent.ACTION_MAIN)
            // The explicit WhatsApp component plus `setPackage` aim the intent only at WhatsApp.
            // If no activity matches, `startActivity` throws and the catch below runs.
            sendIntent.component = ComponentName("com.whatsapp",
                                                 "com.whatsapp.Conversation")
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            // If prefilled
            if (product != null) {
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                                    "Olá Especialista, estava olhando um produto no Zoom e fiquei com algumas dúvidas, pode me ajudar?\nO link é esse aqui, ó: " +
                                    product?.shareInfo?.url + "\nValeu! ")
            }
            sendIntent.putExtra("jid", phone + "@s.whatsapp.net")
            sendIntent.setPackage("com.whatsapp")
            activity.startActivity(sendIntent)
        } catch (e: Exception) {
            // On any failure, the available label is swapped for the unavailable one.
            val whatsappUnavailable = findViewById<TextView>(
                ViewIds.specialist_channel_wpp_unavailable)
            whatsappUnavailable.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.specialist_channel_wpp_available).visibility = View.GONE
        }
    }

    override fun finish() {
        super.finish()
        // Plays the reverse of the slide used in `launch`, so every way out of the screen animates
        // the same.
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
    }

    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int,
                                  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123) {
            // A result other than OK keeps this screen open.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } else if (requestCode == 4321) {
            if (resultCode == Activity.RESULT_OK) {
                val phone = data?.getStringExtra("phone")
                // A missing or empty phone leaves the user on this screen with nothing opened.
                if (phone != null && phone.isNotEmpty()) {
                    openWhatsApp(this, phone)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expert_channel_selection)

        // When both extras are present, only "product" is read, because the branches are
        // exclusive.
        if (intent.extras != null) {
            wppEnabled = intent.getSerializableExtra(WPP_KEY) as Boolean?
            if (intent.hasExtra("product")) {
                product = intent.getSerializableExtra(
                    "product") as ProductApiBasicDTO?
                product?.expert?.let {
                    expert = it
                }
            } else if (intent.hasExtra("cat_product")) {
                catProduct = intent.getSerializableExtra("cat_product") as CatProdResultApiDTO
                catProduct?.expert?.let {
                    expert = it
                }
            }
        }
        setupCloseButtons()

        findViewById<RelativeLayout>(ViewIds.expert_selection_zoom_view).setOnClickListener {
            AnalyticsTracker.event(this,
                                   "Interact-" + gaOrigin,
                                   "click-zoom-expert",
                                   "click-zoom-expert",
                                   null)
            // With neither item present, the tap only logs the analytics event.
            if (product != null) {
                ExpertQuestionActivity.launcher.startForResultFromProduct(this,
                                                                          product)
            } else if (catProduct != null) {
                ExpertQuestionActivity.launcher.startForResultFromCatProduct(this,
                                                                             catProduct!!)
            }
        }

        val expertPhone = expert?.phone
        // `wppEnabled` is unwrapped only when the phone is non-empty, because `&&` short-circuits.
        // Otherwise the unavailable label shows and no click listener is attached to the WhatsApp
        // view.
        if (!StringUtils.isNullOrEmpty(expertPhone) && wppEnabled!!) {
            findViewById<TextView>(ViewIds.specialist_channel_wpp_unavailable).visibility =
                View.GONE
            findViewById<TextView>(ViewIds.specialist_channel_wpp_available).visibility = View.VISIBLE

            // `expertPhone` is non-null here because the check above passed, and the lambda
            // captures this local copy.
            val phone = expertPhone
            findViewById<RelativeLayout>(ViewIds.expert_selection_whatsapp_view).setOnClickListener { v: View? ->
                AnalyticsTracker.event(
                    this,
                    "Interact-" + gaOrigin,
                    "click-whatsapp",
                    "click-whatsapp",
                    null
                )
                openWhatsApp(this, phone!!)
            }
        } else {
            findViewById<TextView>(ViewIds.specialist_channel_wpp_unavailable).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.specialist_channel_wpp_available).visibility = View.GONE
        }
    }
}
