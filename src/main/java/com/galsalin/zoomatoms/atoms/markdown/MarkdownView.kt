package com.galsalin.zoomatoms.atoms.markdown

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

/**
 * A text view that shows markdown (bold, italics, links, lists) as styled text; links open on tap.
 */
class MarkdownView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * textSize is in sp; without it the view keeps its own size.
     */
    fun setMarkDownText(markdown: String?, textSize: Int? = null) {
        textSize?.let { setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        val html = renderer.render(parser.parse(markdown ?: ""))
        // The rendered paragraphs end in line breaks, which would leave a blank line under the text.
        text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trimEnd()
        movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        private val parser: Parser = Parser.builder().build()
        private val renderer: HtmlRenderer = HtmlRenderer.builder().build()
    }
}
