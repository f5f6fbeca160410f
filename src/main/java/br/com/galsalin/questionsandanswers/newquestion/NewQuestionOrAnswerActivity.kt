/*
 * Lets the user write either a new question about a product or an answer to an existing question,
 * with the presenter choosing the mode and product header through the QnaView callbacks. The
 * Launcher packs product, images, question id, product id and mode into the intent; onCreate reads
 * them in initViews and only then calls presenterHolder.init(), which builds the lazy presenter
 * from those values. The send button has no listener until showQuestionMode or showAnswerMode
 * wires it to the matching submit. When the presenter needs a logged-in user, requireLogin opens
 * the login screen and hands the next login state change to retryPendingSubmit.
 */
package br.com.galsalin.questionsandanswers.newquestion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.format.FormatUtils
import app.format.ViewHelper
import app.image.ImageLoader
import ids.LayoutIds
import app.resource.ids.ResourceIds
import ids.StringIds
import app.resources3.ColorIds
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.showView
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO.ProductPageProdDTO
import com.galsalin.zoomnetwork.util.UserEventManager
import java.util.Date
import qanda.QnaDialogFragment
import qanda.QnaPresenter
import qanda.QnaPresenterContract
import qanda.QnaView

class NewQuestionOrAnswerActivity : BaseActivity(), QnaView {

    /**
     * Stays false until initViews reads the extra; the presenter and getScreenName both depend on
     * it.
     */
    private var isQuestion: Boolean = false
    private var questionId: String? = null
    private var productImageUrl: String? = null
    private var productName: String? = null
    private var productId = 0
    /**
     * Chooses which limit the character counter shows; set only by showAnswerMode and
     * showQuestionMode.
     */
    private var answerMode = false
    /**
     * Holds the single login listener so it can be removed when replaced, when it fires, or in
     * onDestroy.
     */
    private var loginListener: UserEventManager.EventListener? = null
    /**
     * Built on first access with the mode and ids current at that time, so it must not be touched
     * before initViews has run; onCreate keeps that order.
     */
    private val presenterHolder: QnaPresenterContract by lazy { QnaPresenter(this, isQuestion, questionId, productId) }
    /**
     * Each limit feeds both the input LengthFilter and the counter text, so the two stay in step
     * when a value changes.
     */
    private val maxAnswerLength = 280
    private val maxQuestionLength = 140

    companion object Launcher {

        fun launch(context: Context, isQuestion: Boolean, idQuestion: String?,
                   productId: Int?, product: ProductPageProdDTO?, productImages: String?) {
            Intent(context, NewQuestionOrAnswerActivity::class.java).apply {
                product?.let { putExtra("product", product) }
                // Null or blank images and question id are left out, so on the receiving side
                // getStringExtra returns null for them.
                productImages?.let { if (productImages.isNotBlank()) putExtra("product_page_images", productImages) }
                idQuestion?.let { if (idQuestion.isNotBlank()) putExtra("question_id", idQuestion) }
                putExtra("product_id", productId)
                putExtra("is_question", isQuestion)
            }.also {
                context.startActivity(it)
            }
        }

    }


    /**
     * Also passed to the login screen in requireLogin, by which time isQuestion holds the intent's
     * value.
     */
    override fun getScreenName(): String {
        return if (isQuestion) "qna_send_question" else "qna_send_answer"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_new_question_or_answer)
        initViews()
        presenterHolder.init()
    }


    private fun initViews() {
        intent?.apply {
            productImageUrl = getStringExtra("product_page_images")
            // Only the product name is kept from the serialized DTO; a missing extra or one of
            // another type gives null.
            productName = (getSerializableExtra("product") as? ProductPageProdDTO)?.name
            questionId = getStringExtra("question_id")
            // Defaults to 0 when the extra is absent.
            productId = getIntExtra("product_id", 0)
            isQuestion = getBooleanExtra("is_question", false)
        }

        ContextCompat.getColor(this, ColorIds.app_toolbar_color).let { color ->
            ViewHelper.setStatusBarColor(this, color)
        }

        findViewById<AppCompatImageView>(ResourceIds.new_question_or_answer_close_button).setOnClickListener { onCloseClick(it) }

        findViewById<AppCompatEditText>(ResourceIds.new_question_or_answer_edit_text).addTextChangedListener(object : TextWatcher {
            // Rebuilds the counter on every edit from the field's current length and the limit for
            // the mode; for example, 12 characters in question mode give the arguments "12" and
            // "140".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (answerMode) {
                    findViewById<AppCompatTextView>(ResourceIds.new_question_or_answer_counter).text = getString(StringIds.new_question_or_answer_counter, findViewById<AppCompatEditText>(ResourceIds.new_question_or_answer_edit_text).text?.length.toString(), maxAnswerLength.toString())
                } else {
                    findViewById<AppCompatTextView>(ResourceIds.new_question_or_answer_counter).text = getString(StringIds.new_question_or_answer_counter, findViewById<AppCompatEditText>(ResourceIds.new_question_or_answer_edit_text).text?.length.toString(), maxQuestionLength.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onSendAnswerClick(view: View) {
        // Sends the field's full text, already cut to the answer limit once setAnswerInputLimits
        // has run.
        presenterHolder.submitAnswer(findViewById<AppCompatEditText>(ResourceIds.new_question_or_answer_edit_text).text.toString())
    }

    private fun onSendQuestionClick(view: View) {
        // Question mode sends a new question, one with no parent.
        presenterHolder.submitQuestion(findViewById<AppCompatEditText>(ResourceIds.new_question_or_answer_edit_text).text.toString())
    }

    override fun loadProductImage() {
        ImageLoader.loadImage(this, productImageUrl, findViewById(ResourceIds.new_question_or_answer_product_image))
    }

    override fun hideProductImage() {
        findViewById<AppCompatImageView>(ResourceIds.new_question_or_answer_product_image).visibility = View.GONE
    }

    override fun showAnswerMode() {
        answerMode = true
        findViewById<AppCompatTextView>(ResourceIds.new_question_or_answer_toolbar_text).text = getString(StringIds.new_answer_toolbar_text)
        // Wires the send button to answer submission; showQuestionMode replaces this listener.
        findViewById<AppCompatImageView>(ResourceIds.new_question_or_answer_send_button).setOnClickListener { onSendAnswerClick(it) }
    }

    override fun showLoading() {
        // Hides the send area while work is in progress so it cannot be pressed again; hideLoading
        // reverses both changes.
        findViewById<LinearLayoutCompat>(ResourceIds.new_question_or_answer_send_container).makeGone()
        findViewById<LinearLayoutCompat>(ResourceIds.new_question_or_answer_loading_content).showView()
    }

    override fun confirmExit() {
        // The activity closes whenever the dialog is dismissed, whatever the user chose in it.
        QnaDialogFragment.newInstance(this).setOnDismissListener {
            finish()
        }.showDialog()
    }

    override fun setAnswerInputLimits() {
        findViewById<AppCompatEditText>(ResourceIds.new_question_or_answer_edit_text).apply {
            hint = getString(StringIds.new_answers_hint)
            // Replaces any existing filters with a single length cap, so pasted text longer than
            // 280 characters is cut to 280.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxAnswerLength))
        }
    }

    override fun showQuestionMode() {
        answerMode = false
        findViewById<AppCompatTextView>(ResourceIds.new_question_or_answer_toolbar_text).text = getString(StringIds.new_question_toolbar_text)
        findViewById<AppCompatImageView>(ResourceIds.new_question_or_answer_send_button).setOnClickListener { onSendQuestionClick(it) }
    }

    override fun showProductName() {
        findViewById<AppCompatTextView>(ResourceIds.new_question_or_answer_product_name).text = productName
        // INVISIBLE keeps the author line's space in the layout; showProductInfo makes it visible
        // again.
        findViewById<AppCompatTextView>(ResourceIds.new_question_or_answer_author).visibility = View.INVISIBLE
    }

    override fun hideLoading() {
        findViewById<LinearLayoutCompat>(ResourceIds.new_question_or_answer_loading_content).makeGone()
        findViewById<LinearLayoutCompat>(ResourceIds.new_question_or_answer_send_container).showView()
    }


    override fun showError() {
        Toast.makeText(this, "Ops! Parece que tivemos um problema.\n" +
                "Tente novamente em alguns instantes.", Toast.LENGTH_SHORT).show()
    }

    override fun requireLogin() {
        // Removes a listener left from an earlier call first, so at most one is registered.
        loginListener?.let { UserEventManager.removeListener(it) }
        loginListener = object : UserEventManager.EventListener {
            override fun onStateChanged(isLoggedIn: Boolean) {
                // Fires once: the listener unregisters itself and clears the field before passing
                // the login result to the presenter.
                UserEventManager.removeListener(this)
                loginListener = null
                presenterHolder.retryPendingSubmit(isLoggedIn)
            }
        }
        loginListener?.let { UserEventManager.addListener(it) }

        startActivity(IntentNavigator.loginIntent(this, getScreenName(), null, null, null))
    }

    override fun onDestroy() {
        // Unregistering here stops the manager from calling back into this finished activity if
        // login never reports a change.
        loginListener?.let { UserEventManager.removeListener(it) }
        loginListener = null
        super.onDestroy()
    }

    override fun showProductInfo(product: String?, author: String?, date: Date?) {
        var removedHtmlText: String? = null;
        if(product != null){
            // Strips HTML tags from the text
            val regexHtml = "\\<[^>]*>".toRegex()
            removedHtmlText = regexHtml.replace(product, "")
        };
        // With a null product the name field is set to null text.
        findViewById<AppCompatTextView>(ResourceIds.new_question_or_answer_product_name).text = removedHtmlText
        findViewById<AppCompatTextView>(ResourceIds.new_question_or_answer_author).apply {
            visibility = View.VISIBLE
            // The date is formatted with a two-digit day and month and a four-digit year.
            text = "Por ${author} em ${FormatUtils.formatWithPattern(date, "dd/MM/yyyy")}"
        }
    }

    override fun setQuestionInputLimits() {
        findViewById<AppCompatEditText>(ResourceIds.new_question_or_answer_edit_text).apply {
            hint = getString(StringIds.new_question_hint)
            // Caps questions at 140 characters, half the answer limit.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxQuestionLength))
        }
    }

}
