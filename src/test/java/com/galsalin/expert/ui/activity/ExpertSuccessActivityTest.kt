package com.galsalin.expert.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.galsalin.zoomandroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job "expert help, success": after a question is sent the screen says so, and its button closes it
 * with RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class ExpertSuccessActivityTest {

    @Test
    fun questionSentShowsItsTextsAndDoneCloses() {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExpertSuccessActivity::class.java)
            .putExtra("expert_send_question", true)
        val activity = Robolectric.buildActivity(ExpertSuccessActivity::class.java, intent).setup().get()

        assertEquals(activity.getString(R.string.specialist_question_success_title),
            activity.findViewById<TextView>(R.id.expert_success_title).text.toString())
        activity.findViewById<android.view.View>(R.id.expert_success_btn).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
