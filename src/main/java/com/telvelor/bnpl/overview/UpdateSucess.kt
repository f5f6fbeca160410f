/*
 * Shows an update confirmation screen, and both the close icon and the close button just finish
 * the activity.
 */
package com.telvelor.bnpl.overview

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import core.LayoutIds
import core.ViewIds
import com.galsalin.base.presentation.activity.BaseActivity

class UpdateSucess : BaseActivity() {

    override fun getScreenName() = "update_sucess"

    private fun onCloseIconClicked(view: android.view.View) {
        finish()
    }

    private fun onCloseButtonClicked(view: android.view.View) {
        finish()
    }

    /**
     * The layout must be set before the close views are looked up; otherwise findViewById finds
     * nothing and setting the listeners fails.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.alert_update_sucess)

        val closeIcon = findViewById<ImageView>(ViewIds.close_icon)
        val closeBtn = findViewById<Button>(ViewIds.update_sucess_close_btn)

        closeIcon.setOnClickListener { onCloseIconClicked(it) }
        closeBtn.setOnClickListener { onCloseButtonClicked(it) }
    }
}
