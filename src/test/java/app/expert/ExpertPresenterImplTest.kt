/*
 * Drives ExpertPresenterImpl against a view that writes each call it receives as a short string
 * into calls, so each test checks which view methods ran and in what order by comparing that one
 * list. Experts are parsed from JSON with Gson, so any field left out of the JSON stays null.
 */
package app.expert

import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** Expert help: a card needs a title and subtitle; a Zendesk category leads to the options, else to the contact action. */
class ExpertPresenterImplTest {

    private val calls = ArrayList<String>()
    /**
     * Each string holds the method name plus the values that tell the branches apart, such as the
     * icon and header handed to the option or the action.
     */
    private val view = object : ExpertPresenterView {
        override fun setExpert(expertDTO: ExpertDTO?) { calls += "expert ${expertDTO?.title}" }
        override fun showMessage(message: String?) { calls += "message $message" }
        override fun setMargins(top: Int, left: Int, right: Int, bottom: Int) { calls += "margins" }
        override fun clearExperts() { calls += "clear" }
        override fun showExpertOption(experts: ExpertDTO?, imgIcon: Int?, header: String?) { calls += "option $imgIcon $header" }
        override fun showExpertAction(experts: ExpertDTO?, phoneIcon: Int?, chatIcon: String?) { calls += "action $phoneIcon $chatIcon" }
        override fun isFinishing() = false
    }

    private fun expert(json: String) = Gson().fromJson(json, ExpertDTO::class.java)

    @Test
    fun showsOnlyExpertsWithTitleAndSubtitle() {
        val presenter = ExpertPresenterImpl(view)
        // An empty subtitle is enough to drop the card: nothing at all reaches the view, not even
        // the message.
        presenter.onExpertSelected(expert("""{"title":"Especialista","subtitle":""}"""), "serp")
        assertEquals(emptyList<String>(), calls)
        presenter.onExpertSelected(expert("""{"title":"Especialista","subtitle":"Tire suas dúvidas"}"""), "serp")
        // A full card sets the expert, then the margins, clears, and shows the second argument of
        // onExpertSelected as the message.
        assertEquals(listOf("expert Especialista", "margins", "clear", "message serp"), calls)
    }

    @Test
    fun categoryLeadsToOptionsElseToAction() {
        val presenter = ExpertPresenterImpl(view)
        // 42 is a category id, so this goes to showExpertOption with icon 2 and header tarde; the
        // next expert has none and goes to showExpertAction with 3 and manhã.
        presenter.onExpertAction(expert("""{"title":"A","zendeskCategoryId":42}"""), 2, "tarde")
        presenter.onExpertAction(expert("""{"title":"B"}"""), 3, "manhã")
        // A null expert adds no entry to calls.
        presenter.onExpertAction(null, 1, "noite")
        assertEquals(listOf("option 2 tarde", "action 3 manhã"), calls)
    }
}
