/*
 * Shows a single question with its answers, author and date, and lets the user add an answer. The
 * launcher writes only the extras that have values. initViews sets up the toolbar and list, reads
 * the extras into fields and strips HTML tags from the question text. It then calls init on the
 * presenter, which is built from those fields. The presenter drives the screen through the view
 * callbacks: it can switch between the progress bar and the content, fill in the question, author
 * and answers, or close the screen.
 */
package br.com.galsalin.questionsandanswers.answers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsalin.zoomnetwork.sharedmodels.Answer
import answers.AnswersAdapter
import answers.AnswersPresenter
import answers.AnswersPresenterImpl
import answers.AnswersView
import app.format.FormatUtils
import app.format.ViewHelper
import resources.LayoutIds
import app.resource.ids.ResourceIds
import resources.StringIds
import app.ui.makeGone
import app.ui.showView
import br.com.galsalin.questionsandanswers.newquestion.NewQuestionOrAnswerActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import java.util.Date

class AnswersActivity : BaseActivity(), AnswersView {

    private var questionId: String? = null
    /**
     * Declared nullable, but initViews replaces it with 0 when the "product_id" extra is absent.
     * After that it is null only if the intent is null.
     */
    private var productId: Int? = null
    private var product: ProductPageProductDTO.ProductPageProdDTO? = null
    private var productPageImages: String? = null

    private var questionText: String? = null

    private val adapterLazy by lazy {
        AnswersAdapter()
    }

    /**
     * Built at its first access, which is init() at the end of initViews. By then the product and
     * question ids have been read from the intent.
     */
    private val presenterLazy: AnswersPresenter by lazy { AnswersPresenterImpl(this, productId, questionId) }

    companion object Launcher {
        fun start(
            context: Context,
            questionId: String?,
            productId: Int?,
            questionText: String?,
            product: ProductPageProductDTO.ProductPageProdDTO?,
            productPageImages: String?
        ) {
            val intent = Intent(context, AnswersActivity::class.java)
            // Null or blank values are not written, so the reading side gets null from
            // getStringExtra.
            if (questionId.isNullOrBlank().not()) {
                intent.putExtra("question_id", questionId)
            }
            if (questionText.isNullOrBlank().not()) {
                intent.putExtra("question_text", questionText)
            }
            // With a null id no extra is written, and initViews falls back to 0.
            productId?.let {
                intent.putExtra("product_id", it)
            }
            intent.putExtra("product", product)
            intent.putExtra("product_page_images", productPageImages)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_question_answers)
        initViews()
    }

    private fun initViews() {
        initActionBar(findViewById(ResourceIds.answers_toolbar), StringIds.activity_answers_toolbar_text)

        StyleUtil.applyThemeColor(this, findViewById(ResourceIds.answers_toolbar))
        ViewHelper.instance.tintToolbarChildren(findViewById(ResourceIds.answers_toolbar), AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)

        setupRecyclerView()

        intent?.let {
            questionText = it.getStringExtra("question_text")
            questionId = it.getStringExtra("question_id")
            productId = it.getIntExtra("product_id", 0)
            product = it.getSerializableExtra("product") as? ProductPageProductDTO.ProductPageProdDTO
            productPageImages = it.getStringExtra("product_page_images")
        }
        // Question text may contain HTML tags; they are stripped before display
        findViewById<AppCompatTextView>(ResourceIds.activity_question_answer_question).text = questionText?.replace("\\<[^>]*>".toRegex(), "")

        val button = findViewById<ButtonDS>(ResourceIds.activity_question_answer_button)
        button.setOnClickListener {
            // Opens the new-item screen in answer mode (false) for this question, using the ids
            // and product data read from the intent.
            NewQuestionOrAnswerActivity.launch(this, false, questionId, productId, product, productPageImages)
        }

        // Called last, after the list adapter is attached and every field is filled from the
        // intent.
        presenterLazy.init()
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(ResourceIds.activity_question_answer_recycler_view)

        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AnswersActivity, LinearLayoutManager.VERTICAL, false)
            adapter = adapterLazy
        }
    }

    override fun showAnswers(answers: List<Answer>) {
        // The answers are appended to the adapter's contents rather than replacing them.
        adapterLazy.addAnswers(answers)
    }

    override fun showQuestionText(text: String?) {
        // This is the same tag stripping as in initViews. For example, "<p>Is it
        // <b>bivolt</b>?</p>" is shown as "Is it bivolt?".
        findViewById<AppCompatTextView>(ResourceIds.activity_question_answer_question).text = text?.replace("\\<[^>]*>".toRegex(), "")
    }

    override fun close() {
        finish()
    }

    override fun getScreenName(): String {
        return "qna_answers_list"
    }

    override fun showAuthor(author: String?, date: Date?) {
        findViewById<AppCompatTextView>(ResourceIds.activity_question_answer_date_and_author).apply {
            // The date is formatted with the pattern dd/MM/yyyy, so the fifth of March 2021
            // becomes "05/03/2021". It is then placed, together with the author, into the
            // localized label string.
            text = getString(StringIds.activity_answers_author_label, author, FormatUtils.instance.formatWithPattern(date, "dd/MM/yyyy"))
        }
    }

    override fun showContent() {
        // Shows the content container and hides the progress bar, which is the reverse of
        // showLoading.
        val linearLayoutCompat = findViewById<LinearLayoutCompat>(ResourceIds.activity_question_answers_content)
        showView(linearLayoutCompat)
        val progressBar = findViewById<ProgressBar>(ResourceIds.activity_question_answers_progress)
        makeGone(progressBar)
    }

    override fun showLoading() {
        // Shows the progress bar and hides the content container while the presenter loads.
        val progressBar = findViewById<ProgressBar>(ResourceIds.activity_question_answers_progress)
        showView(progressBar)
        val linearLayoutCompat = findViewById<LinearLayoutCompat>(ResourceIds.activity_question_answers_content)
        makeGone(linearLayoutCompat)
    }
}
