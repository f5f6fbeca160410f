/*
 * Lets the user reach the expert either through the in-app question form or through WhatsApp.
 * launch packs a WhatsApp flag and a product or cat product into an intent. onCreate unpacks it
 * and offers the WhatsApp option only when the expert has a non-blank WhatsApp phone and the flag
 * is true. A WhatsApp tap first needs a login: a logged-out user is sent to the login screen with
 * request 4321, and the phone read back from that result is used to try again. Like the article
 * list, a RESULT_OK on request 123 closes this screen with RESULT_OK.
 */
package com.galsalin.expert.ui.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import analytics2.AnalyticsHelper
import app.format.FormatUtils
import app.format.ViewHelper
import app.res.AnimRes
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResourceIds
import app.routing.IntentNavigator

import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.util.AuthPreferences

class ExpertChannelSelectionActivity : BaseActivity() {

    /**
     * Also used in the analytics category, as "Interact-ExpertChannelSelection", and passed to the
     * login intent.
     */
    private val screenName = "ExpertChannelSelection"
    override fun getScreenName(): String = screenName

    private var product: ProductApiBasicDTO? = null
    private var catProduct: CatProdResultApiDTO? = null
    private var expert: ExpertDTO? = null
    /**
     * Read from extraKey in onCreate and consulted only when the expert has a non-blank WhatsApp
     * phone.
     */
    private var whatsappEnabled: Boolean? = null

    private fun onZoomExpertClick(view: View) {
        AnalyticsHelper.trackEventWithValue(this, "Interact-$screenName", "click-zoom-expert", "click-zoom-expert", null)

        // Product takes precedence over cat product; with neither set, the click only records the
        // analytics event.
        if (product != null) {
            ExpertQuestionActivity.openWithProduct(this, product)
        } else if (catProduct != null) {
            ExpertQuestionActivity.openWithCatProduct(this, catProduct!!)
        }
    }

    private fun onWhatsappClick(phone: String?, view: View) {
        AnalyticsHelper.trackEventWithValue(this, "Interact-$screenName", "click-whatsapp", "click-whatsapp", null)
        // The phone comes from the listener that onCreate sets only after its isBlank check.
        openWhatsapp(this, phone!!)
    }

    private fun setupToolbar() {
        findViewById<AppCompatImageView>(ResourceIds.back_btn).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(ResourceIds.close_btn).visibility = View.VISIBLE
        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(this, ColorRes.neutral_high))

        findViewById<AppCompatImageView>(ResourceIds.back_btn).setOnClickListener {
            onBackClick(it)
        }
        findViewById<AppCompatImageView>(ResourceIds.close_btn).setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onBackClick(view: View) {
        AnalyticsHelper.trackEventWithValue(this, "Interact-Especialistas", "click-back", "back-channel-selection", null)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onCloseClick(view: View) {
        AnalyticsHelper.trackEventWithValue(this, "Interact-Especialistas", "click-close", "close-channel-selection", null)
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {

        /**
         * launch writes this flag as a Boolean, and onCreate reads it back through
         * getSerializableExtra.
         */
        val extraKey = "expert.channel.select.wpp.enabled"

        fun launch(activity: Activity, whatsappEnabled: Boolean, product: ProductApiBasicDTO?, catProduct: CatProdResultApiDTO?) {
            val intent = Intent(activity, ExpertChannelSelectionActivity::class.java)
            intent.putExtra(extraKey, whatsappEnabled)

            if (product != null) {
                intent.putExtra("product", product)
            }
            if (catProduct != null) {
                intent.putExtra("cat_product", catProduct)
            }

            // The caller's result is set to RESULT_OK before the chooser starts.
            activity.setResult(Activity.RESULT_OK)
            // Request code 123 lets a caller such as ExpertArticleListActivity close when this
            // screen returns RESULT_OK.
            activity.startActivityForResult(intent, 123)
            activity.overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
        }
    }

    fun openWhatsapp(activity: Activity, phone: String) {
        val authPrefs = AuthPreferences(activity)

        // Logged-out users go to login first.
        if (!authPrefs.isLoggedIn) {
            // Login first; the phone comes back in onActivityResult
            val intent = IntentNavigator.loginIntent(activity, screenName, null, null, null)
            // The phone travels with the login intent; request 4321 is handled in
            // onActivityResult, which calls this method again with the phone.
            intent.putExtra("expert_question", false)
            intent.putExtra("phone", phone)
            activity.startActivityForResult(intent, 4321)
            return
        }

        try {
            val intent = Intent(Intent.ACTION_MAIN)
            // The explicit component and package send the intent straight to the WhatsApp
            // conversation screen instead of a chooser.
            intent.component = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"

            if (product != null) {
                // Only product flows get a prefilled message with the share URL; cat product flows
                // send no text.
                val message = "Olá Especialista, estava olhando um produto no Zoom e fiquei com algumas dúvidas, pode me ajudar?\nO link é esse aqui, ó: ${product?.getShareInfo()?.url}\nValeu! "
                intent.putExtra(Intent.EXTRA_TEXT, message)
            }

            intent.putExtra("jid", "$phone@s.whatsapp.net")
            intent.setPackage("com.whatsapp")
            activity.startActivity(intent)
        } catch (error: Exception) {
            findViewById<TextView>(ResourceIds.specialist_channel_wpp_unavailable).visibility = View.VISIBLE
            findViewById<TextView>(ResourceIds.specialist_channel_wpp_available).visibility = View.GONE
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == 4321 && resultCode == RESULT_OK) {
            val phone = data?.getStringExtra("phone")
            if(phone != null && phone.isNotEmpty()) {
                openWhatsapp(this, phone)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_expert_channel_selection)

        if (intent.extras != null) {

            // The same product and cat product parsing as in ExpertArticleListActivity follows,
            // and the product wins when both extras are present.
            whatsappEnabled = intent.getSerializableExtra(extraKey) as Boolean?

            if (intent.hasExtra("product")) {
                product = intent.getSerializableExtra("product") as ProductApiBasicDTO?
                if (product?.getExpert() != null) {
                    expert = product?.getExpert()
                }
            } else if (intent.hasExtra("cat_product")) {
                catProduct = intent.getSerializableExtra("cat_product") as CatProdResultApiDTO
                if (catProduct?.getExpert() != null) {
                    expert = catProduct?.getExpert()
                }
            }
        }

        setupToolbar()

        findViewById<RelativeLayout>(ResourceIds.expert_selection_zoom_view).setOnClickListener {
            onZoomExpertClick(it)
        }

        val expertWppPhone = expert?.getWhatsAppPhone()
        // Both a non-blank phone and a true flag are needed; in any other case the code falls
        // through to the unavailable labels and the WhatsApp view gets no listener.
        if(!FormatUtils.isBlank(expertWppPhone)) {
            if (whatsappEnabled!!) {
                findViewById<TextView>(ResourceIds.specialist_channel_wpp_unavailable).visibility = View.GONE
                findViewById<TextView>(ResourceIds.specialist_channel_wpp_available).visibility = View.VISIBLE
                findViewById<RelativeLayout>(ResourceIds.expert_selection_whatsapp_view).setOnClickListener {
                    onWhatsappClick(expertWppPhone, it)
                }
                // Returning here skips the default unavailable state below.
                return
            }
        }
        findViewById<TextView>(ResourceIds.specialist_channel_wpp_unavailable).visibility = View.VISIBLE
        findViewById<TextView>(ResourceIds.specialist_channel_wpp_available).visibility = View.GONE
    }
}
