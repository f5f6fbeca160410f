/*
 * Shows a static screen from a fixed layout, with swipe refresh, loading layout and retry handling
 * all turned off; its close button finishes the hosting activity.
 */
package app.bnpl2

import android.os.Bundle
import android.view.View
import app.resources2.LayoutIds
import app.resources2.ViewIds
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

class BnplUnavailableFragment : BaseLoadingFragment() {

    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    override fun onSwipeRefresh() {

    }

    override fun onErrorClickRetryLoading() {

    }

    override fun setContentView() = LayoutIds.bnpl_not_available

    override fun setLoadingContentView(): Int? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, trackPageView: Boolean) {
        // requireView is safe here because this runs after the layout is inflated.
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_close).setOnClickListener {
            closeActivity(it)
        }
    }

    private fun closeActivity(view: View) {
        // If the fragment is already detached, activity is null and the click does nothing.
        activity?.finish()
    }
}
