package questionanswers

import app.format.Callback
import com.galsalin.zoomnetwork.sharedmodels.Question
import com.galsalin.zoomnetwork.sharedmodels.QuestionsAndAnswersDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Q&A: a loaded thread is cached per product and the asked question is picked from it. */
class QuestionCallbackTest {

    private val values = ArrayList<Any?>()
    private val listener = object : Callback {
        override fun onValue(value: Any?) { values.add(value) }
        override fun onMessage(message: String?) {}
        override fun onLoading() {}
    }

    @Test
    fun cachesTheThreadAndHandsOverTheAskedQuestion() {
        val q1 = Question(id = "q1", message = "Tem garantia?")
        val q2 = Question(id = "q2", message = "Serve no modelo antigo?")
        QuestionCallback(listener, 7, "q2").onSuccess(QuestionsAndAnswersDTO(questions = listOf(q1, q2)))
        assertEquals(listOf<Any?>(q2), values)
        assertEquals(q1, QuestionsAndAnswersRepository.findQuestion(7, "q1"))

        // A null response keeps the cache and tells the listener nothing.
        QuestionCallback(listener, 7, "q1").onSuccess(null)
        assertEquals(1, values.size)
        assertEquals(q2, QuestionsAndAnswersRepository.findQuestion(7, "q2"))
        assertNull(QuestionsAndAnswersRepository.findQuestion(8, "q1"))
    }
}
