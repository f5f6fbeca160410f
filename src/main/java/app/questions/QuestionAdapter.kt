/*
 * Binds questions, each shown with its first answer, into RecyclerView cards in one of two modes.
 * compactMode picks the card layout in onCreateViewHolder, caps the count at maxItemCount, and
 * changes line counts and visibility rules in onBindViewHolder. addQuestions appends data and
 * refreshes the whole list. Tapping a card passes the question id and message to
 * cardClickListener. Tapping the first-answer button on an unanswered card passes the id to
 * answersClickListener.
 */
package app.questions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.format.FormatUtils
import app.format.ViewHelper
import app.resource.ids.LayoutIds
import app.resource.ids.ResourceIds
import app.resource.ids.StringIds
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.sharedmodels.Question
import product.holders.ItemViewHolder

class QuestionAdapter(
    private val compactMode: Boolean, private val context: Context,
    private val cardClickListener: (String?, String) -> Unit,
    private val answersClickListener: (String?) -> Unit
) : RecyclerView.Adapter<ItemViewHolder>() {

    private var questions = mutableListOf<Question>()
    /**
     * Item cap, applied only in compact mode.
     */
    private val maxItemCount: Int = 4

    override fun getItemCount(): Int {
        return if (!compactMode) {
            questions.size
        } else {
            // With 7 questions, compact mode shows 4; with 3, it shows 3. Positions beyond the cap
            // are never bound, though they stay in questions.
            if (questions.size > maxItemCount) maxItemCount else questions.size
        }
    }

    /**
     * Appends to the current list and never replaces it. Null input changes nothing, and the
     * function then returns null rather than Unit.
     */
    fun addQuestions(questions: List<Question>?) =
        questions?.let {
            this.questions.addAll(it)
            notifyItemRangeChanged(0, this@QuestionAdapter.questions.size)
            // notifyDataSetChanged makes the list re-read getItemCount and rebind every row, so
            // appended items appear.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val question = questions[position]

        // The date is formatted with a two-digit day and month and a four-digit year, separated by
        // slashes.
        val author = "por ${question.author?.name} em ${FormatUtils.formatWithPattern(question.createdAt, "dd/MM/yyyy")}"
        // The regex removes each run from '<' to the next '>', stripping tag-like markup:
        // "<b>Hi</b>" becomes "Hi".
        holder.itemView.findViewById<AppCompatTextView>(ResourceIds.card_question_item_question).text = question.message?.replace("\\<[^>]*>".toRegex(), "")
        holder.itemView.findViewById<AppCompatTextView>(ResourceIds.card_question_item_date_and_author).text = author

        // Every minLines and visibility value is set on each bind, in both modes, because a
        // recycled holder keeps the values from the question it showed before.
        if(!compactMode) {
            holder.itemView.findViewById<AppCompatTextView>(ResourceIds.card_question_item_answer).minLines = 0
            holder.itemView.findViewById<AppCompatTextView>(ResourceIds.card_question_item_question).minLines = 0
        } else {
            holder.itemView.findViewById<AppCompatTextView>(ResourceIds.card_question_item_answer).minLines = 4
            holder.itemView.findViewById<AppCompatTextView>(ResourceIds.card_question_item_question).minLines = 2
        }

        // A null answer list and an empty one both lead to the empty state.
        if (question.answers.isNullOrEmpty()) {
            holder.itemView.findViewById<LinearLayoutCompat>(ResourceIds.item_question_content_empty_state).visibility = View.VISIBLE
            // In compact mode the answer container stays INVISIBLE and keeps its space. In full
            // mode the next lines switch it to GONE and give the empty state 24dp margins on all
            // sides.
            holder.itemView.findViewById<LinearLayoutCompat>(ResourceIds.card_question_item_answer_container).visibility = View.INVISIBLE

            if(!compactMode) {
                holder.itemView.findViewById<LinearLayoutCompat>(ResourceIds.card_question_item_answer_container).visibility = View.GONE
                holder.itemView.findViewById<LinearLayoutCompat>(ResourceIds.item_question_content_empty_state).layoutParams = buildAnswerParams()
            }

            holder.itemView.findViewById<ButtonDS>(ResourceIds.item_question_content_first_answer_button)
                .setOnClickListener {
                    answersClickListener.invoke(question.id)
                }

        } else {
            // Only the first answer is shown. The branch guarantees the list is non-empty here.
            val userAnswer = question.answers?.get(0)
            holder.itemView.findViewById<LinearLayoutCompat>(ResourceIds.item_question_content_empty_state).visibility = View.GONE
            holder.itemView.findViewById<LinearLayoutCompat>(ResourceIds.card_question_item_answer_container).visibility = View.VISIBLE

            holder.itemView.findViewById<AppCompatTextView>(ResourceIds.card_question_item_answer).text =
                userAnswer?.message?.replace("\\<[^>]*>".toRegex(), "")

            holder.itemView.findViewById<AppCompatTextView>(ResourceIds.card_question_item_answer_author).text =
                context.getString(StringIds.questions_and_answers_cell_author_label, userAnswer?.author?.name)

            holder.itemView.findViewById<AppCompatTextView>(ResourceIds.card_question_item_answer_date).text =
                context.getString(
                    StringIds.questions_and_answers_cell_date_label,
                    FormatUtils.formatWithPattern(userAnswer?.createdAt, "dd/MM/yyyy")
                )

            // Only an author whose isSpecialist is exactly true gets the label and the verified
            // icon; null counts as false.
            if (userAnswer?.author?.isSpecialist == true) {
                holder.itemView.findViewById<AppCompatTextView>(ResourceIds.card_question_item_specialist).text =
                    context.getString(StringIds.questions_and_answers_cell_specialist_label)
                holder.itemView.findViewById<AppCompatTextView>(ResourceIds.card_question_item_specialist).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<AppCompatImageView>(ResourceIds.card_question_item_verified_icon).visibility =
                    View.VISIBLE
            } else {
                // For a non-specialist, full mode collapses the label, while compact mode keeps
                // its space with INVISIBLE. The icon is GONE in both modes.
                if (!compactMode) {
                    holder.itemView.findViewById<AppCompatTextView>(ResourceIds.card_question_item_specialist).visibility = View.GONE
                    holder.itemView.findViewById<AppCompatImageView>(ResourceIds.card_question_item_verified_icon).visibility = View.GONE
                } else {
                    holder.itemView.findViewById<AppCompatTextView>(ResourceIds.card_question_item_specialist).visibility = View.INVISIBLE
                    holder.itemView.findViewById<AppCompatImageView>(ResourceIds.card_question_item_verified_icon).visibility = View.GONE
                }
            }
        }

        // The listener is always set, but for a question with a null message a tap does nothing.
        holder.itemView.setOnClickListener {
            question.message?.let {
                cardClickListener.invoke(question.id, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var cellView = inflater.inflate(
            LayoutIds.card_all_questions_activity_item,
            parent,
            false
        )

        // Compact mode uses card_question_item; otherwise card_all_questions_activity_item is
        // kept. Both layouts must contain every id that onBindViewHolder looks up.
        if(compactMode) {
            cellView = inflater.inflate(
                LayoutIds.card_question_item,
                parent,
                false
            )
        }

         return ItemViewHolder(cellView)
    }

    /**
     * Returns FrameLayout params with MATCH_PARENT width and WRAP_CONTENT height, so the
     * empty-state view's parent is expected to be a FrameLayout. The margin of 24 is in dp and is
     * converted to pixels by ViewHelper.dpToPx.
     */
    private fun buildAnswerParams(): FrameLayout.LayoutParams {
        val layoutMargin = 24

        val linearLayoutCompatParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        linearLayoutCompatParams.setMargins(
            ViewHelper.dpToPx(context, layoutMargin),
            ViewHelper.dpToPx(context, layoutMargin),
            ViewHelper.dpToPx(context, layoutMargin),
            ViewHelper.dpToPx(context, layoutMargin)
        )

        return linearLayoutCompatParams
    }
}
