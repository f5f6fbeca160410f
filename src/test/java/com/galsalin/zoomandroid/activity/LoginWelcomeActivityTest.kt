/*
 * Builds the greeting screen twice with a UserApiDTO in the "result" extra, once with a name and
 * once with an empty one. It then moves the main looper's clock five seconds forward to check that
 * the first screen closes itself.
 */
package com.galsalin.zoomandroid.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.galsalin.api.application.core.dto.UserApiDTO
import com.galsalin.zoomandroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The older login greeting: it greets the signed-in user by name (by e-mail when the name is
 * empty) and closes itself after five seconds.
 */
@RunWith(RobolectricTestRunner::class)
class LoginWelcomeActivityTest {

    /**
     * The name is nullable so a caller can pass none; the test passes a name and an empty string.
     */
    private fun open(name: String?, email: String): LoginWelcomeActivity {
        val user = UserApiDTO().apply { setName(name); setEmail(email) }
        return Robolectric.buildActivity(LoginWelcomeActivity::class.java,
            Intent().putExtra("result", user)).setup().get()
    }

    @Test
    fun greetsByNameThenByEmailAndClosesItself() {
        val named = open("Maria", "maria@example.com")
        val greeting = named.findViewById<TextView>(R.id.greeting_text).text.toString()
        // The expected text is built from the same welcome_user_x string resource, so a change of
        // wording there does not break the test.
        assertEquals(named.getString(R.string.welcome_user_x, "Maria"), greeting)

        val unnamed = open("", "joao@example.com")
        assertTrue(unnamed.findViewById<TextView>(R.id.greeting_text).text.contains("joao@example.com"))

        // idleFor moves the paused looper's clock forward and runs every task due by then, so the
        // five-second close fires with no real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(named.isFinishing)
    }
}
