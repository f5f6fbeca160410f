/*
 * Lets a logged-in user type a question for an expert and send it with ExpertAPI. onCreate reads
 * the product or category extra into one shared SendAskToExpertDTO, then sets up the navigation
 * buttons, a character counter on the message field and the send button, which adds the question
 * and posts it. A successful send opens ExpertSuccessActivity with request code 123. When that
 * screen returns RESULT_OK, this one also finishes with RESULT_OK, so the whole flow closes. The
 * companion launchers send users who are not logged in to LoginActivity with the same extras;
 * otherwise they start this screen, and the animation depends on whether an expert id is present.
 */
package com.galsalin.zoomandroid.expert.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.base.activity.BaseActivity
import com.galsalin.zoomandroid.login.ui.activity.LoginActivity
import com.galsalin.zoomandroid.util.CollectionUtils
import com.galsalin.zoomandroid.util.StringUtils
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO
import com.galsalin.zoomnetwork.api.expert.ExpertAPI
import com.galsalin.zoomnetwork.api.expert.requestmodel.SendAskToExpertDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import core.lib.common.util.KeyboardUtils
import com.galsalin.zoomandroid.util.AnalyticsTracker
import okhttp3.ResponseBody

class ExpertQuestionActivity : BaseActivity() {

    /**
     * Used only in the counter text, where it is passed with the current length to the
     * specialist_max_message string.
     */
    private val maxMessageLength = 530
    private val screenName = "Especialistas-Escreva-Duvida"
    /**
     * Holds the send request in flight. The send button checks it to ignore repeated taps, and
     * onPause passes it to NetworkUtils.cancelRequest.
     */
    private var networkRequest: NetworkRequestInstance? = null
    /**
     * Filled from whichever extra arrived. A null id hides the back button and selects the
     * slide-down exit animation in finish.
     */
    private var expert: ExpertDTO? = null
    /**
     * A single instance, filled by loadIntentData with product, category and user. The send button
     * overwrites its question on each tap, so a retry after an error resends the same ids.
     */
    private val askDto = SendAskToExpertDTO()
    private val expertTypeId = 7 // Expert by Phone

    /**
     * Passes the expert avatar, which may be null, and a sent flag. Request code 123 is the one
     * onActivityResult waits for.
     */
    private fun openSuccessActivity() {
        Intent(this@ExpertQuestionActivity, ExpertSuccessActivity::class.java).also {
            it.putExtra("expert_avatar", expert?.avatar)
            it.putExtra("expert_send_question", true)
            startActivityForResult(it, 123)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * "product" is checked first, so if both extras are present only the product one is read. A
     * categoryId of 0 counts as absent and leaves the DTO's own value unchanged.
     */
    private fun loadIntentData() {
        when {
            intent.hasExtra("product") -> {
                (intent.getSerializableExtra("product") as ProductApiBasicDTO).also {
                    if (it.expert != null) {
                        expert = it.expert!!
                    }

                    if (it.product != null)
                        // The product id is copied only when both the product and its id are
                        // non-null.
                        it.product!!.id?.also { id -> askDto.productId = id }

                    if (it.categoryId != 0)
                        askDto.categoryId = it.categoryId
                }
            }
            intent.hasExtra("cat_product") -> {
                (intent.getSerializableExtra("cat_product") as CatProdResultApiDTO).also {
                    if (it.expert != null) {
                        expert = it.expert!!
                    }

                    if (it.categoryId != 0)
                        askDto.categoryId = it.categoryId
                }
            }
        }

        // Customize texts to Expert By Phone
        if (askDto.categoryId != 0) {
            // The title switches to the phone text only for category 7. Any other non-zero
            // category keeps the layout's default title.
            if (askDto.categoryId == expertTypeId) {
                findViewById<TextView>(R.id.specialist_title).text =
                    CollectionUtils.formatText(getString(R.string.specialist_title_phones))
            }
        }

        // The user id is read once when the screen is created. The launchers open this screen only
        // for logged-in users, so it is expected to be set.
        askDto.userId = AuthPreferences(this).userId
    }

    private fun setupSendButton() {
        findViewById<RelativeLayout>(R.id.specialist_send_question).setOnClickListener {
            // A tap while a send is pending returns before analytics, validation or a new request,
            // so at most one send runs at a time.
            if (NetworkUtils.isRequestInProgress(networkRequest)) {
                return@setOnClickListener
            }

            AnalyticsTracker.trackEvent(
                this@ExpertQuestionActivity,
                "Interact-Especialistas",
                "click-enviar-pergunta",
                "click-enviar",
                null
            )

            val message = findViewById<EditText>(R.id.specialist_message).text.toString()

            // If StringUtils.isBlank reports the text as blank, a toast asks for a question and
            // nothing is sent. The DTO's question is assigned only after this check.
            if (StringUtils.isBlank(message)) {
                Toast.makeText(
                    this@ExpertQuestionActivity,
                    "Digite sua pergunta no campo de texto acima",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            askDto.question = message

            networkRequest = ExpertAPI.sendAsk(askDto,
                object : ResponseCallback<ResponseBody> {
                    // The progress spinner appears when the request starts. Both outcome callbacks
                    // hide it again.
                    override fun onStart() {
                        findViewById<ProgressBar>(R.id.specialist_send_question_progress).visibility =
                            View.VISIBLE
                    }

                    override fun onError(exception: HttpException) {
                        // Skips UI work if the activity is already finishing, for example after
                        // the user closed it mid-request.
                        if (isFinishing) {
                            return
                        }

                        // On error the typed text stays in the field, so the user can tap send
                        // again.
                        Toast.makeText(
                            this@ExpertQuestionActivity,
                            getString(R.string.server_issue),
                            Toast.LENGTH_LONG
                        ).show()
                        findViewById<ProgressBar>(R.id.specialist_send_question_progress).visibility =
                            View.GONE
                    }

                    override fun onSuccess(response: ResponseBody) {
                        if (isFinishing) {
                            return
                        }

                        findViewById<ProgressBar>(R.id.specialist_send_question_progress).visibility =
                            View.GONE
                        // This screen stays open under the success screen until onActivityResult
                        // receives its result.
                        openSuccessActivity()
                    }
                })
        }
    }

    private fun setupMessageInput() {
        // Starts the counter at 0 before any typing, because the watcher only fires on changes.
        findViewById<TextView>(R.id.specialist_message_max_count).text =
            getString(R.string.specialist_max_message, 0, maxMessageLength)

        findViewById<EditText>(R.id.specialist_message).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // do nothing
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, changed: Int) {
                if (charSequence == null) {
                    return
                }

                // Uses the whole current length, not the changed range. For example, pasting 40
                // characters into an 'abc' field shows 43.
                val count = charSequence.length
                findViewById<TextView>(R.id.specialist_message_max_count).text =
                    getString(R.string.specialist_max_message, count, maxMessageLength)
            }
        })

        // Together with the raw text input class, this makes the keyboard offer a Done action
        // instead of a newline.
        findViewById<EditText>(R.id.specialist_message).imeOptions = EditorInfo.IME_ACTION_DONE
        findViewById<EditText>(R.id.specialist_message).setRawInputType(InputType.TYPE_CLASS_TEXT)
        findViewById<EditText>(R.id.specialist_message).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideKeyboard(this@ExpertQuestionActivity)
                true
            } else {
                false
            }
        }
    }

    private fun setupNavigationButtons() {
        // The back button appears only when an expert id is known. Without one, only the close
        // button is offered.
        if (expert?.id == null) {
            findViewById<ImageView>(R.id.back_btn).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.back_btn).visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.close_btn).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            AnalyticsTracker.trackEvent(
                this@ExpertQuestionActivity,
                "Interact-Especialistas",
                "click-close",
                "close-Escreva-Duvida",
                null
            )
            // Back reports RESULT_CANCELED, so a caller started for result stays on its own
            // screen.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            AnalyticsTracker.trackEvent(
                this@ExpertQuestionActivity,
                "Interact-Especialistas",
                "click-close",
                "close-Escreva-Duvida",
                null
            )
            // Close reports RESULT_OK, which a caller using request code 123 can treat like a
            // completed send. Both buttons log the same analytics event.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun getScreenTitle(): String {
        return screenName
    }

    /**
     * Picks the exit animation to match the entry: a slide down when no expert id is known,
     * otherwise a slide to the right.
     */
    override fun finish() {
        super.finish()
        if (expert?.id == null) {
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
        } else {
            overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 123 with RESULT_OK passes the result on and closes this screen. A success
        // screen closed any other way leaves this screen open for another question.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expert_question)

        loadIntentData()
        setupNavigationButtons()
        setupMessageInput()
        setupSendButton()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, including when the success screen or another app covers this one.
        NetworkUtils.cancelRequest(networkRequest)
    }

    companion object Launcher {
        /**
         * Sent to LoginActivity as the analytics origin of the login.
         */
        private const val gaOriginName = "Especialistas-Escreva-Duvida"

        fun startFromCatProduct(activity: Activity, catProdResultApiDTO: CatProdResultApiDTO) {
            launchQuestion(activity, null, catProdResultApiDTO)
        }

        fun startFromProduct(activity: Activity, dto: ProductApiBasicDTO?) {
            launchQuestion(activity, dto, null)
        }

        /**
         * Starts the screen without expecting a result. Each extra is added only when it is
         * non-null, so loadIntentData sees at most the extras actually given.
         */
        private fun launchQuestion(
            activity: Activity,
            product: ProductApiBasicDTO?,
            catProd: CatProdResultApiDTO?
        ) {
            val isLoggedIn = AuthPreferences(activity).isLoggedIn

            if (!isLoggedIn) {
                // Launch Login
                Intent(activity, LoginActivity::class.java).also { intentLogin ->
                    intentLogin.putExtra("login.ga.origin", gaOriginName)
                    // Marks the login as coming from this flow; the product or category extras are
                    // forwarded along with it.
                    intentLogin.putExtra("expert_question", true)

                    if (product != null) {
                        intentLogin.putExtra("product", product)
                    }

                    if (catProd != null) {
                        intentLogin.putExtra("cat_product", catProd)
                    }

                    activity.startActivity(intentLogin)
                }

                return
            }

            Intent(activity, ExpertQuestionActivity::class.java).also {
                if (product != null) {
                    it.putExtra("product", product)
                }

                if (catProd != null) {
                    it.putExtra("cat_product", catProd)
                }

                activity.startActivity(it)

                // Holds just the product's expert id, or null. A launch from startFromCatProduct
                // always gets null and slides up. A product with expert id 5 slides in from the
                // right instead, matching the back-button case.
                val expertHTML = if (product?.expert?.id != null) {
                    product.expert!!.id
                } else {
                    null
                }

                // Customize animation
                if (expertHTML == null) {
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
                } else {
                    activity.overridePendingTransition(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                }
            }
        }

        /**
         * Unlike launchQuestion, this always uses request code 123 and a right slide. On the login
         * path the extra is put even when dto is null.
         */
        fun startForResultFromCatProduct(activity: Activity, dto: CatProdResultApiDTO?) {
            val isLoggedIn = AuthPreferences(activity).isLoggedIn

            if (!isLoggedIn) {
                // Launch Login
                Intent(activity, LoginActivity::class.java).also { intentLogin ->
                    intentLogin.putExtra("login.ga.origin", gaOriginName)
                    intentLogin.putExtra("expert_question", true)
                    intentLogin.putExtra("cat_product", dto)

                    activity.startActivity(intentLogin)
                }

                return
            }

            Intent(activity, ExpertQuestionActivity::class.java).also {
                if (dto != null) it.putExtra("cat_product", dto)
                // Uses the same request code as the success screen, so the caller's
                // onActivityResult can treat it the same way.
                activity.startActivityForResult(it, 123)

                // Customize animation
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }

        /**
         * Mirrors startForResultFromCatProduct but sends the product extra, which loadIntentData
         * reads before any category extra.
         */
        fun startForResultFromProduct(activity: Activity, dto: ProductApiBasicDTO?) {
            val isLoggedIn = AuthPreferences(activity).isLoggedIn

            if (!isLoggedIn) {
                // Launch Login
                Intent(activity, LoginActivity::class.java).also { intentLogin ->
                    intentLogin.putExtra("login.ga.origin", gaOriginName)
                    intentLogin.putExtra("expert_question", true)
                    intentLogin.putExtra("product", dto)

                    activity.startActivity(intentLogin)
                }

                return
            }

            Intent(activity, ExpertQuestionActivity::class.java).also {
                if (dto != null) it.putExtra("product", dto)
                activity.startActivityForResult(it, 123)

                // Customize animation
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }
}
