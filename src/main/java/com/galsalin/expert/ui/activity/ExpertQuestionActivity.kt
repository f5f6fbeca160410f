/*
 * Lets a logged-in user type a question for a specialist and send it, starting from a product or a
 * category listing. The companion launchers either open this screen or redirect to login with the
 * same extras. onCreate reads those extras into a single request object, then wires the toolbar,
 * the message field and the send button. A send posts the message through ExpertAPI and, on
 * success, opens a confirmation screen whose OK result closes this one with OK as well. The
 * Zendesk category id read from the extras decides the back button's visibility and the open and
 * close animations.
 */
package com.galsalin.expert.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import analytics2.AnalyticsHelper

import app.format.FormatUtils
import app.format.ViewHelper
import app.format.fromHtml
import res.R
import common.R as CommonR
import app.routing.IntentNavigator

import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO
import com.galsalin.zoomnetwork.api.expert.ExpertAPI
import com.galsalin.zoomnetwork.api.expert.requestmodel.SendAskToExpertDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback

import okhttp3.ResponseBody as ExpertAskResponse

class ExpertQuestionActivity : BaseActivity() {

    /**
     * Used only for the counter label under the message field; nothing in this class trims or
     * blocks longer text.
     */
    private val maxMessageLength = 530
    /**
     * Stays null when no extras supply it, and becomes -1 when the "product_id" path lacks the
     * extra; both values mean "no expert category", which hides the back button and picks the
     * slide-down exit in finish.
     */
    private var zendeskCategoryId: Long? = null
    private var expertAvatar: String? = null
    private var requestInstance: NetworkRequestInstance? = null
    private val screenName = "Especialistas-Escreva-Duvida"

    /**
     * Filled in two stages, ids and query in readIntentExtras and the message on each send, and
     * the same instance is reused for every retry.
     */
    private val askDto: SendAskToExpertDTO = SendAskToExpertDTO()
    // Category id that gets the phones-specific title
    private val phoneCountThreshold = 7

    override fun getScreenName(): String = screenName

    private fun setupSendButton() {
        findViewById<RelativeLayout>(
            R.id.specialist_send_question
        ).setOnClickListener { onSendClick(it) }
    }

    /**
     * While a previous request is still reported active, the tap is ignored, so double taps do not
     * send the question twice.
     */
    private fun onSendClick(view: View) {
        if (NetworkUtils.isInstanceActive(requestInstance)) return

        AnalyticsHelper.trackEventWithValue(this, "Interact-Especialistas", "click-enviar-pergunta", "click-enviar", null)

        val ask = findViewById<EditText>(R.id.specialist_message).text.toString()

        // A blank or whitespace-only question shows a toast and sends nothing.
        if (FormatUtils.isBlank(ask)) {
            Toast.makeText(this, "Digite sua pergunta no campo de texto acima", Toast.LENGTH_LONG).show()
            return
        }

        askDto.setMessage(ask)

        requestInstance = ExpertAPI.sendAskToExpert(askDto,
                object : ResponseCallback<ExpertAskResponse> {
                    override fun onLoading() {
                        findViewById<ProgressBar>(R.id.specialist_send_question_progress)
                            .visibility = View.VISIBLE
                    }

                    override fun onSuccess(response: ExpertAskResponse?) {
                        // The activity may be finishing before the response arrives, so the
                        // callback leaves the views alone in that case.
                        if (isFinishing) {
                            return
                        }
                        findViewById<ProgressBar>(R.id.specialist_send_question_progress)
                            .visibility = View.GONE
                        openSuccessScreen()
                    }

                    // On failure the typed text stays in the field and askDto keeps the message,
                    // so the user can simply tap send again.
                    override fun onFailure(exception: HttpException) {
                        if (isFinishing) {
                            return
                        }
                        Toast.makeText(this@ExpertQuestionActivity, getString(R.string.server_issue), Toast.LENGTH_LONG).show()
                        findViewById<ProgressBar>(R.id.specialist_send_question_progress)
                            .visibility = View.GONE
                    }
                })
    }

    /**
     * The counter starts at 0 and then shows the current length after every edit; for example,
     * typing 12 characters renders the label with 12 and 530.
     */
    private fun setupMessageInput() {
        findViewById<AppCompatTextView>(
            R.id.specialist_message_max_count
        ).text = getString(R.string.specialist_max_message, 0, maxMessageLength)

        findViewById<EditText>(R.id.specialist_message)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {

                }

                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s == null) {
                        return
                    }

                    val count = s.length

                    findViewById<AppCompatTextView>(
                        R.id.specialist_message_max_count
                    ).text = getString(R.string
                        .specialist_max_message, count, maxMessageLength)
                }
            })

        // Done hides the keyboard and returns true, consuming the action; any other action returns
        // false, leaving it to the default handling.
        findViewById<EditText>(R.id.specialist_message).imeOptions = EditorInfo.IME_ACTION_DONE
        findViewById<EditText>(R.id.specialist_message).setRawInputType(InputType.TYPE_CLASS_TEXT)
        findViewById<EditText>(R.id.specialist_message).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                ViewHelper.hideKeyboard(this@ExpertQuestionActivity)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun setupToolbar() {
        // Relies on readIntentExtras having run first, since it reads zendeskCategoryId.
        if (zendeskCategoryId == null || zendeskCategoryId == -1L) {
            findViewById<AppCompatImageView>(R.id.back_btn).visibility = View.GONE
        } else {
            findViewById<AppCompatImageView>(R.id.back_btn).visibility = View.VISIBLE
        }

        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(
            this,
            R.color.neutral_high
        ))
        findViewById<AppCompatImageView>(R.id.close_btn).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.back_btn).setOnClickListener { onBackClick(it) }
        findViewById<AppCompatImageView>(R.id.close_btn).setOnClickListener { onCloseClick(it) }
    }

    /**
     * Back and close log the same analytics event and differ only in the result code: back returns
     * CANCELED, close returns OK, so the caller can tell them apart.
     */
    private fun onBackClick(view: View) {

        AnalyticsHelper.trackEventWithValue(this, "Interact-Especialistas",
                "click-close", "close-Escreva-Duvida", null)

        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onCloseClick(view: View) {

        AnalyticsHelper.trackEventWithValue(this, "Interact-Especialistas",
                "click-close", "close-Escreva-Duvida", null)

        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Request code 123 is matched in onActivityResult; the avatar may be null if no extras
     * supplied one.
     */
    private fun openSuccessScreen() {
        val intent = Intent(this, ExpertSuccessActivity::class.java)

        intent.putExtra("expert_avatar", expertAvatar)
        intent.putExtra("expert_send_question", true)

        startActivityForResult(intent, 123)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * The three sources are checked in a fixed order, "product_id", then "product", then
     * "cat_product", and only the first one present is read. For example, extras product_id=42 and
     * category_id=7 give productId 42 and categoryId 7; the Zendesk id defaults to -1 unless
     * "expert_zendesk_category_id" is also present.
     */
    private fun readIntentExtras() {
        if (intent.hasExtra("product_id")) {
            expertAvatar = intent.getStringExtra("expert_avatar")
            zendeskCategoryId = intent.getLongExtra("expert_zendesk_category_id", -1)

            askDto.setProductId(intent.getIntExtra("product_id", -1))
            askDto.categoryId = intent.getIntExtra("category_id", -1)
        } else if (intent.hasExtra("product")) {
            val productApiBasicDTO = intent.getSerializableExtra("product") as ProductApiBasicDTO?

            val expertDTO = productApiBasicDTO?.expert

            if (expertDTO != null) {
                expertAvatar = expertDTO.avatar
                zendeskCategoryId = expertDTO.zendeskCategoryId
            }

            val productId = productApiBasicDTO?.product?.id
            if (productId != null) {
                askDto.setProductId(productId)
            }

            // A categoryId of 0 is treated as unset, so askDto keeps its own value instead.
            if (productApiBasicDTO != null && productApiBasicDTO.categoryId != 0) {
                askDto.categoryId = productApiBasicDTO.categoryId
            }
        } else if (intent.hasExtra("cat_product")) {
            val catProdResultApiDTO = intent.getSerializableExtra("cat_product") as CatProdResultApiDTO?

            val expertDTO = catProdResultApiDTO?.expert

            if (expertDTO != null) {
                expertAvatar = expertDTO.avatar
                zendeskCategoryId = expertDTO.zendeskCategoryId
            }

            if (catProdResultApiDTO != null && catProdResultApiDTO.catID != 0) {
                askDto.categoryId = catProdResultApiDTO.catID
            }
        }

        // The query extras are read whatever the product source, so they also apply to the
        // "product_id" path.
        if (intent.hasExtra("query_filter")) {
            askDto.setFilter(intent.getStringExtra("query_filter"))
        }

        if (intent.hasExtra("query_start")) {
            askDto.setQuery(intent.getStringExtra("query_start"))
        }

        // This changes the title view, which is why onCreate must call setContentView before
        // readIntentExtras.
        if (askDto.categoryId != 0 && askDto.categoryId == phoneCountThreshold) {

            findViewById<AppCompatTextView>(R.id.specialist_title).text =
                    getString(R.string.specialist_title_phones).fromHtml()
        }

        // The user id is read at screen start, on the assumption that the launchers have already
        // routed logged-out users to login.
        askDto.setUserId(AuthPreferences(this).userId)
    }

    /**
     * The exit animation mirrors the entry: without an expert category the screen slides down,
     * matching the slide-up entry used by launchFromProducts; otherwise it slides back to the
     * right.
     */
    override fun finish() {
        super.finish()
        if (zendeskCategoryId == null || zendeskCategoryId == -1L) {
            overridePendingTransition(R.anim.hold, CommonR.anim.slide_out_down)
        } else {
            overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK from the confirmation screen closes this screen too, passing OK up to the
        // caller; any other result keeps the question screen open.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * The order matters: layout first, then extras (which touch the title and set
     * zendeskCategoryId), then the toolbar, which reads that id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expert_question)

        readIntentExtras()
        setupToolbar()
        setupMessageInput()
        setupSendButton()
    }

    /**
     * The pending send is cancelled whenever the screen pauses, so a response that arrives after
     * leaving is not handled.
     */
    override fun onPause() {
        super.onPause()
        NetworkUtils.cancelInstance(requestInstance)
    }

    companion object Launcher {
        private val originScreenName = "Especialistas-Escreva-Duvida"

        /**
         * Both start variants share launchFromProducts, passing null for whichever source they do
         * not have.
         */
        fun startFromProduct(
            activity: Activity, product: ProductApiBasicDTO?, queryStart: String? = null, queryFilter: String? = null) {
            launchFromProducts(activity, product, null, queryStart, queryFilter)
        }

        fun startFromCatProduct(
            activity: Activity, catProdResultApiDTO: CatProdResultApiDTO, queryStart: String?, queryFilter: String?) {
            launchFromProducts(activity, null, catProdResultApiDTO, queryStart, queryFilter)
        }

        /**
         * Starts the screen with startActivity, so no result comes back to the caller, unlike the
         * openWith launchers.
         */
        private fun launchFromProducts(
            activity: Activity, product: ProductApiBasicDTO?, catProduct: CatProdResultApiDTO?, queryStart: String?, queryFilter: String?) {
            val authPreferences = AuthPreferences(activity)

            // Logged-out users are sent to the login flow instead. The product and query extras go
            // with them, and "expert_question" is set to true.
            if (!authPreferences.isLoggedIn) {
                val intent = IntentNavigator.loginIntent(activity, originScreenName, null, null, null)
                intent.putExtra("login.ga.origin", originScreenName)
                intent.putExtra("expert_question", true)
                product?.let { intent.putExtra("product", it) }
                catProduct?.let { intent.putExtra("cat_product", it) }
                queryStart?.also { intent.putExtra("query_start", it) }
                queryFilter?.also { intent.putExtra("query_filter", it) }
                activity.startActivity(intent)
                return
            }

            val intent = Intent(activity, ExpertQuestionActivity::class.java)
            product?.let { intent.putExtra("product", it) }
            catProduct?.let { intent.putExtra("cat_product", it) }
            queryStart?.also { intent.putExtra("query_start", it) }
            queryFilter?.also { intent.putExtra("query_filter", it) }

            activity.startActivity(intent)
            // Only the product's expert id picks the animation, so a category-only launch always
            // slides up from the bottom.
            val categoryId = product?.expert?.zendeskCategoryId
            if (categoryId == null) {
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
            } else {
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }

        /**
         * Unlike launchFromProducts, the login redirect here does not set "login.ga.origin", and
         * the extra is added even when catProduct is null.
         */
        fun openWithCatProduct(activity: Activity, catProduct: CatProdResultApiDTO?) {
            val authPreferences = AuthPreferences(activity)

            if (!authPreferences.isLoggedIn) {
                val intent = IntentNavigator.loginIntent(activity, originScreenName, null, null, null)
                intent.putExtra("expert_question", true)
                intent.putExtra("cat_product", catProduct)
                activity.startActivity(intent)
                return
            }

            val intent = Intent(activity, ExpertQuestionActivity::class.java)
            intent.putExtra("cat_product", catProduct)

            // Started for a result with code 123, so the caller receives OK after a successful
            // send or close, and CANCELED after back.
            activity.startActivityForResult(intent, 123)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        /**
         * The same as openWithCatProduct, but for a product, and this login redirect also sets
         * "login.ga.origin".
         */
        fun openWithProduct(activity: Activity, product: ProductApiBasicDTO?) {
            val authPreferences = AuthPreferences(activity)

            if (!authPreferences.isLoggedIn) {
                val intent = IntentNavigator.loginIntent(activity, originScreenName, null, null, null)
                intent.putExtra("login.ga.origin", originScreenName)
                intent.putExtra("expert_question", true)
                intent.putExtra("product", product)
                activity.startActivity(intent)
                return
            }

            val intent = Intent(activity, ExpertQuestionActivity::class.java)
            intent.putExtra("product", product)

            activity.startActivityForResult(intent, 123)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }
}
