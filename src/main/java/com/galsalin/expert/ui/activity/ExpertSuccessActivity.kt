/*
 * Confirmation screen shown after the user contacts an expert. It loads the expert's avatar, and
 * when the expert_send_question extra is true it swaps the title, description and button text for
 * the question-sent strings. Both the done button and the close button log an analytics event, set
 * RESULT_OK and finish, so the caller gets the same result either way.
 */
package com.galsalin.expert.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import app.format.ViewHelper
import app.image.ImageLoader
import expert.R

import analytics2.AnalyticsHelper

import com.galsalin.base.presentation.activity.BaseActivity

class ExpertSuccessActivity : BaseActivity() {

    override fun getScreenName() = "expert-success"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expert_success)

        setupCloseButton()
        setupContent()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
    }

    private fun setupContent() {
        // These defaults apply only when the intent carries no extras at all. If there are extras
        // but a key is missing, Bundle returns a null avatar and a false flag.
        var avatar: String? = ""
        var isSendQuestion = false

        val extras = intent.extras
        if (extras != null) {
            avatar = extras.getString("expert_avatar")
            isSendQuestion = extras.getBoolean("expert_send_question")
        }

        // When the flag is false, the texts defined in the layout stay unchanged.
        if (isSendQuestion) {
            findViewById<TextView>(R.id.expert_success_title).text =
                getString(R.string.specialist_question_success_title)
            findViewById<TextView>(R.id.expert_success_desc).text =
                getString(R.string.specialist_question_success_desc)
            findViewById<TextView>(R.id.expert_success_btn_text).text =
                getString(R.string.specialist_question_success_button)
        }

        ImageLoader.loadImage(this, avatar, findViewById<ImageView>(R.id.expert_image))
        findViewById<LinearLayout>(R.id.expert_success_btn).setOnClickListener { onDoneClicked(it) }
    }

    private fun onDoneClicked(view: View) {
        AnalyticsHelper.trackEventWithValue(
            this,
            "Interact-Especialistas",
            "click-close",
            getString(R.string.specialist_success_button),
            null
        )

        // RESULT_OK tells a caller that started this screen for a result that the flow succeeded.
        setResult(RESULT_OK)
        finish()
    }

    private fun setupCloseButton() {
        // Only the close button is shown, the same close-only pattern the sections screen uses.
        findViewById<AppCompatImageView>(R.id.back_btn).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.close_btn).visibility = View.VISIBLE

        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.neutral_high))

        findViewById<AppCompatImageView>(R.id.close_btn).setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        AnalyticsHelper.trackEventWithValue(
            this,
            "Interact-Especialistas",
            "click-close",
            "close-Sucesso", null
        )

        // Closing reports success just as the done button does; only the analytics label differs.
        setResult(RESULT_OK)
        finish()
    }
}
