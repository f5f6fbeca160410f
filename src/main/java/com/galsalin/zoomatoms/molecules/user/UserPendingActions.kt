package com.galsalin.zoomatoms.molecules.user

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.resources9.CreditLayoutResources
import res.ViewIds
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.showView
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.UserUtil

class UserPendingActions(context: Context, attrs: AttributeSet?) : CustomView(context, attrs) {

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        addView(inflate(context, CreditLayoutResources.user_pendding_actions, null))
        setupActions()
    }

    fun setupActions() {
        // Visible only when the user is EP Plus eligible and the ENABLE_EP_PLUS flag is off. This runs at
        // inflation and again only if setupActions is called.
        if (UserUtil.isEpPlusEligible() && !RemoteConfig.getInstance().getBoolean("ENABLE_EP_PLUS")) {
            this.showView()
        } else {
            this.makeGone()
        }

        // The listener is set even while hidden, so showing the view later needs no rewiring.
        findViewById<ButtonDS>(ViewIds.user_actions_click_see).setOnClickListener(this::onSeeClicked)
    }

    private fun onSeeClicked(view: View) {
        IntentNavigator.openAccount(context, null)
    }
}
