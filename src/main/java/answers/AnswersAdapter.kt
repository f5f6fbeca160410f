/*
 * Keeps one growing list that addAnswers appends to, and the row count follows its size. Each row
 * is bound by position from that list, and both text views are looked up on every bind.
 */
package answers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.format.FormatUtils
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.sharedmodels.Answer
import product.holders.ItemViewHolder

/**
 * The answers of one question, one row each: the text (tags stripped), then author and date.
 */
class AnswersAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    private val answers = mutableListOf<Answer>()

    /**
     * The list is appended to, never replaced, so passing the same answers twice shows each one
     * twice; notifyDataSetChanged then rebinds every row.
     */
    fun addAnswers(answers: List<Answer>) {
        this.answers.addAll(answers)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = answers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_answer, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val answer = answers[position]
        // The regex removes everything from a '<' to the next '>', so "<b>Sim</b>, serve" becomes
        // "Sim, serve"; a null message leaves the text null.
        holder.itemView.findViewById<AppCompatTextView>(R.id.item_answer_message).text =
            answer.message?.replace("\\<[^>]*>".toRegex(), "")
        // A null author or author name shows an empty name, so the byline reads "por  em "
        // followed by the date.
        holder.itemView.findViewById<AppCompatTextView>(R.id.item_answer_author).text =
            "por ${answer.author?.name.orEmpty()} em ${FormatUtils.formatWithPattern(answer.createdAt, "dd/MM/yyyy")}"
    }
}
