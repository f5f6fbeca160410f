/*
 * Shows a product page card with a horizontal row of questions, an empty state that invites the
 * first question, and a see-all button, and acts as the AllQuestionsView its presenter talks to.
 * The host calls setup with the product data, which builds the presenter and asks whether Q&A
 * should be shown. showContent, showQuestions and setEmptyState switch between the list and the
 * empty state. Taps on items, on the empty-state button and on see-all each open another activity
 * with the productId, product and productImages last passed to setup. refresh, from
 * ProductPageCell, selects the Q&A menu entry and sends a one-time view event based on how much of
 * the cell is on screen.
 */
package br.com.galsalin.questionsandanswers.cell.presentation.ui

import questionanswers.AllQuestionsPresenter
import questionanswers.AllQuestionsView
import analytics2.AnalyticsHelper
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.format.ViewHelper
import app.menunav.MenuEventBus
import app.menunav.ProductMenuItem
import com.galsalin.zoomnetwork.sharedmodels.Question
import app.questions.QuestionAdapter
import app.qna.QnAPresenter
import ids.LayoutIds
import app.resource.ids.ResourceIds
import ids.StringIds
import app.theme.ProductPageCellRegistry.ProductPageCell
import app.ui.getScreenLocation
import br.com.galsalin.questionsandanswers.allquestions.AllQuestionsActivity
import br.com.galsalin.questionsandanswers.answers.AnswersActivity
import br.com.galsalin.questionsandanswers.newquestion.NewQuestionOrAnswerActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO.ProductPageProdDTO

class QuestionsAndAnswersCell(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), AllQuestionsView, ProductPageCell {

    private val inflatedView by lazy { View.inflate(context, LayoutIds.questions_and_answers_cell, null) }
    /**
     * Lazy, so the presenter is built on first use and receives productId as a plain Int at that
     * moment; if anything touched presenterHolder before setup stored the id, the presenter would
     * keep 0.
     */
    private val presenterHolder: AllQuestionsPresenter by lazy { QnAPresenter(this, productId, context) }
    private val adapterHolder: QuestionAdapter by lazy {
        // The first callback opens the answers for a tapped question; the second opens the
        // composer in answer mode (isQuestion false) for that question, reading productId when it
        // fires rather than when the adapter is built.
        QuestionAdapter(true, context, { questionId, questionTitle -> openAnswers(questionId, questionTitle) }, { questionId -> openNewQuestion(false, questionId, productId) })
    }

    private var product: ProductPageProdDTO? = null
    private var productId = 0
    private var productImages: String? = null
    /**
     * Set once the view-area event has been sent, so the event goes out at most once per cell
     * instance.
     */
    private var viewTracked: Boolean = false

    /**
     * The content starts hidden and appears only after showContent.
     */
    init {
        addView(inflatedView)
        setupRecyclerView()
        hideContent()
    }

    private fun setupRecyclerView() {
        inflatedView.findViewById<RecyclerView>(ResourceIds.questions_and_answers_cell_recycler_view).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterHolder
        }
    }

    override fun showContent() {
        // Asks the presenter to reload before revealing the content; the see-all listener is set
        // again on each call, replacing the previous one.
        presenterHolder.refresh();
        inflatedView.visibility = View.VISIBLE
        inflatedView.findViewById<ButtonDS>(ResourceIds.questions_and_answers_see_all).setOnClickListener { onSeeAllClick(it) }
    }

    override fun showQuestions(questions: MutableList<Question>?) {
        inflatedView.findViewById<LinearLayoutCompat>(ResourceIds.questions_and_answers_items_container).visibility = View.VISIBLE
        inflatedView.findViewById<View>(ResourceIds.questions_and_answers_cell_empty_state).visibility = View.GONE
        // Switches from the empty state to the list before handing the questions, which may be
        // null, to the adapter unchanged.
        adapterHolder.addQuestions(questions)
    }

    override fun setEmptyState() {
        inflatedView.findViewById<LinearLayoutCompat>(ResourceIds.questions_and_answers_items_container).visibility = View.GONE
        inflatedView.findViewById<View>(ResourceIds.questions_and_answers_cell_empty_state).visibility = View.VISIBLE
        // The empty-state button opens the composer in question mode with no question id.
        inflatedView.findViewById<ButtonDS>(ResourceIds.questions_and_answers_empty_state_button).setOnClickListener { onEmptyStateButtonClick(it)}
    }

    override fun refresh() {
        // Selects the Q&A menu entry once the cell is fully visible in the upper half of the screen
        val yPosition = getScreenLocation().y
        // The threshold is half the whole display height from system resources, not the window's;
        // on a 1920 px tall display the cell's top must be above y 960 and the cell must be 100
        // percent visible.
        if (yPosition != null && yPosition < Resources.getSystem().displayMetrics.heightPixels / 2
                && ViewHelper.getVisiblePercent(this) >= 100) {
            MenuEventBus.notifyMenuSelected(ProductMenuItem.QA)
        }

        // Tracks the area view only once, when at least half of the cell is visible
        val viewVisibilityPercentage = ViewHelper.getVisiblePercent(this)
        // Example: a cell 60 percent on screen sends the event on the first refresh, and every
        // later refresh skips it because viewTracked is now true.
        if (viewVisibilityPercentage >= 50 && !viewTracked) {
            viewTracked = true
            val category = context.getString(StringIds.ga_category_product)
            val event = context.getString(StringIds.ga_event_action_questions_and_answers_view_area)
            // product may be null, in which case a null name is passed as the event label.
            AnalyticsHelper.trackEventImmediate(context, category, event, product?.name)
        }
    }

    /**
     * Must run before any other presenter use. categoryId may be null and is passed through
     * to the presenter as is.
     */
    fun setup(productId: Int, prod: ProductPageProdDTO?, productImages: String?, categoryId: Int?) {
        this.productId = productId
        product = prod
        this.productImages = productImages

        // This is the first access of presenterHolder, so the presenter is built here with the
        // productId stored just above.
        presenterHolder.shouldShowQnA(categoryId)
    }


    fun hideContent() {
        inflatedView.visibility = View.GONE
    }

    private fun onEmptyStateButtonClick(view: View) {
        openNewQuestion(true, null, productId)
    }

    private fun onSeeAllClick(view: View) {
        openAllQuestions(productId, this.product, this.productImages)
    }

    private fun openAnswers(questionId: String?, questionTitle: String?) {
        AnswersActivity.Launcher.start(context, questionId, productId, questionTitle, product, productImages)
    }

    private fun openNewQuestion(isQuestion: Boolean, questionId: String?, productId: Int?) {
        NewQuestionOrAnswerActivity.Launcher.launch(context, isQuestion, questionId, productId, product, productImages)
    }

    private fun openAllQuestions(productId: Int, prod: ProductPageProdDTO?, productImages: String?) {
        AllQuestionsActivity.Launcher.start(context, productId, prod, productImages)
    }
}
