/*
 * Inflates a layout with two text buttons and sends each tap to an in-app webview: one button
 * opens the help center's front page, the other opens a new support request form.
 */
package com.galsalin.zoomatoms.molecules.faq

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.galsalin.base.utils.view.CustomView
import app.resources9.CreditLayoutResources
import resources.ViewIds
import app.routing.IntentNavigator

class FaqContentView constructor(context: Context, attrs: AttributeSet?) :
    CustomView(context, attrs) {
    /**
     * Inflated with no parent, so it is not shown until setupListeners adds it to this view.
     */
    private val rootView: View = inflate(context, CreditLayoutResources.faq_content_view, null)
    private val faqButton: AppCompatTextView = rootView.findViewById(ViewIds.faq_cta)
    private val chatButton: AppCompatTextView = rootView.findViewById(ViewIds.chat_cta)

    init {
        setupListeners()
    }

    private fun setupListeners() {
        // The view must be attached here, because inflation was given no parent; without this the
        // buttons would never appear.
        addView(rootView)
        faqButton.setOnClickListener {
            openHelpCenter()
        }
        chatButton.setOnClickListener {
            openTicketForm()
        }
    }

    private fun openHelpCenter() {
        IntentNavigator.openDeeplinkWebview(context,"https://help.example/hc/pt-br/")
    }

    private fun openTicketForm() {
        IntentNavigator.openDeeplinkWebview(context,"https://help.example/hc/pt-br/requests/new?ticket_form_id=171366")
    }
}
