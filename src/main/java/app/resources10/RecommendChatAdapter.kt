/*
 * Keeps the chat lines in an in-memory list and appends to it through addMessage or addReply. Each
 * append notifies the inserted position and then passes that same index to the onLineAdded
 * callback. The line's sender sets its view type, and from that the layout that is inflated and
 * the text view id that is filled on bind.
 */
package app.resources10

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The recommendation chat's lines: the bot's messages and the user's replies, in the order they
 * came. Each added line is reported with its position, so the list can scroll to it.
 */
class RecommendChatAdapter(private val onLineAdded: (Int) -> Unit) :
    RecyclerView.Adapter<RecommendChatAdapter.LineHolder>() {

    private class Line(val text: String, val fromUser: Boolean)

    private val lines = mutableListOf<Line>()

    class LineHolder(view: View) : RecyclerView.ViewHolder(view)

    fun addMessage(text: String) = add(Line(text, false))

    fun addReply(text: String) = add(Line(text, true))

    private fun add(line: Line) {
        lines.add(line)
        /**
         * The new line's index is the size minus one. With three lines already there, a reply
         * makes four, and 3 is both notified and passed on. The callback runs after the notify, so
         * the adapter already counts the line when the list scrolls to it.
         */
        notifyItemInserted(lines.size - 1)
        onLineAdded(lines.size - 1)
    }

    /**
     * 1 marks a user reply and 0 a bot message. onCreateViewHolder maps the same numbers to
     * layouts.
     */
    override fun getItemViewType(position: Int): Int = if (lines[position].fromUser) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolder {
        val layout = if (viewType == 1) LayoutIds.recommend_chat_answer_item else LayoutIds.recommend_chat_message_item
        return LineHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        val line = lines[position]
        val textId = if (line.fromUser) ResourceIds.chat_item_text_answer else ResourceIds.chat_item_text_message
        holder.itemView.findViewById<AppCompatTextView>(textId).text = line.text
    }

    override fun getItemCount(): Int = lines.size
}
