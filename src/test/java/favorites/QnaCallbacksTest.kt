package favorites

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The heart flips before the repository answers: a save that fails flips it back and shows the
 * error; an id with no saved product binds as unsaved.
 */
class QnaCallbacksTest {

    private class RecordingIcon : FavoriteIconContract {
        val calls = ArrayList<String>()
        override fun showReviewPromptIfNeeded() { calls.add("consent") }
        override fun showSaved() { calls.add("saved") }
        override fun showUnsaved() { calls.add("unsaved") }
        override fun showError() { calls.add("error") }
    }

    @Test
    fun failedSaveRollsBackAndUnknownIdBindsUnsaved() {
        val icon = RecordingIcon()
        val presenter = QnaCallbacks(icon)
        presenter.bindProductId(987654)
        presenter.addFavorite(null, 10.0)
        presenter.removeFavorite(null)
        assertEquals(listOf("unsaved", "unsaved", "error", "saved", "error"), icon.calls)
    }
}
