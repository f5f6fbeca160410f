/*
 * Renders a short markdown string through MarkdownView and inspects the resulting Spanned. The
 * markup characters are gone, one bold StyleSpan covers exactly the emphasized word, and one
 * URLSpan carries the link target.
 */
package com.galsalin.zoomatoms.atoms.markdown

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Markdown texts from remote config (terms, landing pages) show as styled text with live links.
 */
@RunWith(RobolectricTestRunner::class)
class MarkdownViewTest {

    @Test
    fun markdownBecomesStyledTextWithLinks() {
        val view = MarkdownView(RuntimeEnvironment.getApplication())
        view.setMarkDownText("Leia os **termos** em [nosso site](https://example.com/termos)", 12)

        // The cast fails if the view holds plain text, so it also checks that the spans were kept.
        val text = view.text as Spanned
        assertEquals("Leia os termos em nosso site", text.toString())
        // single() fails on zero spans or on several, so this also proves no other bold span
        // exists.
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        assertEquals("termos", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString())
        assertEquals("https://example.com/termos", text.getSpans(0, text.length, URLSpan::class.java).single().url)
    }
}
