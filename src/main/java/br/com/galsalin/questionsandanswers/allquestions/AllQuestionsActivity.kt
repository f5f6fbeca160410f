/*
 * Shows a product's questions in a paged list and opens the screens for asking, answering or
 * reading answers. The launcher packs the product id, product object and image string into the
 * intent, and initViews reads them back. onCreate then calls the presenter's refresh, and each
 * page it returns is appended to the adapter through showQuestions. Scrolling near the end asks
 * the presenter for the next page. An empty result closes the screen.
 */
package br.com.galsalin.questionsandanswers.allquestions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import questionanswers.AllQuestionsPresenter
import questionanswers.AllQuestionsView
import app.format.EndlessScrollListener
import app.format.ViewHelper
import app.qna.QnAPresenter
import com.galsalin.zoomnetwork.sharedmodels.Question
import app.questions.QuestionAdapter
import resources.LayoutIds
import app.resource.ids.ResourceIds
import resources.StringIds
import br.com.galsalin.questionsandanswers.answers.AnswersActivity
import br.com.galsalin.questionsandanswers.newquestion.NewQuestionOrAnswerActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

class AllQuestionsActivity : BaseActivity(), AllQuestionsView {

    /**
     * Read from the "product_id" extra in initViews. It stays 0 when that extra is missing or the
     * intent is null.
     */
    private var productId: Int = 0

    private var product: ProductPageProductDTO.ProductPageProdDTO? = null
    private var productPageImages: String? = null

    private val recyclerViewLazy by lazy { findViewById<RecyclerView>(ResourceIds.all_questions_recycler_view) }

    private val adapterLazy by lazy {
        // The click lambdas read productId when a card is tapped, not when the adapter is built.
        // This matters because the adapter is created in setupRecyclerView, before initViews has
        // read the intent.
        QuestionAdapter(false, this, cardClickListener = { questionId, msg -> openAnswers(questionId, productId, msg) },
                answersClickListener = { questionId ->
                    questionId?.let { openNewQuestion(false, it) }
                }
        )
    }

    /**
     * The presenter gets the productId value at its first access, which is refresh() in onCreate
     * after initViews has read the intent. Touching it any earlier would lock it to 0.
     */
    private val presenterLazy: AllQuestionsPresenter by lazy { QnAPresenter(this, productId, this) }

    companion object Launcher {
        /**
         * The extra keys used here must match those read in initViews, or the screen falls back to
         * 0 and null values.
         */
        fun start(context: Context, productId: Int, product: ProductPageProductDTO.ProductPageProdDTO?, productImages: String?) {
            val intent = Intent(context, AllQuestionsActivity::class.java)
            intent.putExtra("product_id", productId)
            intent.putExtra("product", product)
            intent.putExtra("product_page_images", productImages)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_all_questions)
        initViews()
        // Called only after initViews, so the lazily built presenter sees the real product id.
        presenterLazy.refresh()
    }

    private fun initViews() {
        initActionBar(findViewById(ResourceIds.all_questions_toolbar), StringIds.all_questions_toolbar_text)

        StyleUtil.applyThemeColor(this, findViewById(ResourceIds.all_questions_toolbar))
        ViewHelper.instance.tintToolbarChildren(findViewById(ResourceIds.all_questions_toolbar), AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)

        setupRecyclerView()

        intent?.let {
            productId = it.getIntExtra("product_id", 0)
            product = it.getSerializableExtra("product") as? ProductPageProductDTO.ProductPageProdDTO
            productPageImages = it.getStringExtra("product_page_images")
        }

        val button = findViewById<ButtonDS>(ResourceIds.activity_all_questions_button)
        button.setOnClickListener { openNewQuestion(true, null) }
    }

    private fun openNewQuestion(isQuestion: Boolean, questionId: String?) {
        NewQuestionOrAnswerActivity.launch(this, isQuestion, questionId, productId, product, productPageImages)
    }

    private fun addPaginationListener() {
        // The cast relies on setupRecyclerView having already set a LinearLayoutManager before
        // calling this.
        val paginationScrollListener = PaginationScrollListener(layoutManager = recyclerViewLazy.layoutManager as LinearLayoutManager)
        paginationScrollListener.setVisibleThreshold(5)
        recyclerViewLazy.addOnScrollListener(paginationScrollListener)
    }

    private fun setupRecyclerView() {
        recyclerViewLazy.apply {
            layoutManager = LinearLayoutManager(this@AllQuestionsActivity, LinearLayoutManager.VERTICAL, false)
            adapter = adapterLazy
        }

        addPaginationListener()
    }

    private fun openAnswers(questionId: String?, productId: Int, questionText: String) {
        AnswersActivity.start(this, questionId, productId, questionText, product, productPageImages)
    }

    /**
     * The list is appended to rather than replaced, so each loaded page extends what is already
     * shown.
     */
    override fun showQuestions(questions: MutableList<Question>?) {
        adapterLazy.addQuestions(questions)
    }

    override fun getScreenName(): String {
        return "qna_question_list"
    }

    override fun showContent() {
        setVisible(true)
    }

    /**
     * When there are no questions the activity finishes instead of showing a placeholder.
     */
    override fun setEmptyState() {
        finish()
    }

    inner class PaginationScrollListener(layoutManager: LinearLayoutManager) : EndlessScrollListener(layoutManager) {

        override fun onLoadMore(page: Int) {
            // The page argument is not used; the presenter is asked for its next page.
            presenterLazy.loadNextPage()
        }

        override fun onScrolledUpdate(recyclerView: RecyclerView, dx: Int, dy: Int) {}
    }
}
