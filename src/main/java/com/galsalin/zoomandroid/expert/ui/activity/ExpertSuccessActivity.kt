/*
 * Shows the closing screen of the expert flow with the expert's avatar. When the intent says a
 * question was sent, the question-sent title, description and button text replace the layout's
 * defaults. Both the main button and the close button set RESULT_OK before finishing, which lets a
 * caller waiting on the result close as well.
 */
package com.galsalin.zoomandroid.expert.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galsalin.zoomandroid.util.AnalyticsTracker
import app.image.ImageLoader
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.ViewIds
import com.galsalin.zoomandroid.base.activity.BaseActivity

class ExpertSuccessActivity : BaseActivity() {

    /**
     * Slides out to the right, which is the reverse of the forward slides used elsewhere in the
     * flow.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_expert_success)
        setupCloseButton()
        setupContent()
    }

    private fun setupContent() {
        val extras = intent.extras
        var expertAvatar = ""
        var success = false
        // An intent that has extras must carry "expert_avatar", because !! throws when it is
        // missing, and "expert_send_question" defaults to false.
        extras?.let {
            expertAvatar = it.getString("expert_avatar")!!
            success = it.getBoolean("expert_send_question")
        }

        // When the flag is false, the title, description and button text keep the values from the
        // layout.
        if (success) {
            findViewById<TextView>(ViewIds.expert_success_title).text = getString(R.string.specialist_question_success_title)
            findViewById<TextView>(ViewIds.expert_success_desc).text = getString(R.string.specialist_question_success_desc)
            findViewById<TextView>(ViewIds.expert_success_btn_text).text = getString(R.string.specialist_question_success_button)
        }

        ImageLoader.load(this, expertAvatar, findViewById<ImageView>(ViewIds.expert_image))
        findViewById<LinearLayout>(ViewIds.expert_success_btn).setOnClickListener {
            // The analytics label comes from a string resource, so it follows the app's language.
            AnalyticsTracker.trackEvent(this, "Interact-Especialistas", "click-close", getString(R.string.specialist_success_button), null)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun setupCloseButton() {
        findViewById<ImageView>(ViewIds.back_btn).visibility = View.GONE
        findViewById<ImageView>(ViewIds.close_btn).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.close_btn).setOnClickListener {
            AnalyticsTracker.trackEvent(this, "Interact-Especialistas", "click-close", "close-Sucesso", null)
            // Closing also reports RESULT_OK, just like the main button, so the caller reacts the
            // same way to either exit.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun getScreenTitle(): String = "Especialistas-Sucesso"

}
