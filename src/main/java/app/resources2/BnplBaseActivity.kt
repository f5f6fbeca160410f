/*
 * Base fragment for BNPL info screens that share one layout. Subclasses supply optional title,
 * description and image resource ids, and onStart binds each non-null one and wires the continue
 * button. Swipe refresh, the loading layout and retry are turned off. Tapping continue finishes
 * the hosting activity and then logs an analytics event labelled with the screen name.
 */
package app.resources2

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.galsalin.zoomandroid.util.AnalyticsTracker
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

abstract class BnplBaseActivity : BaseLoadingFragment() {

    override fun setContentView(): Int = R.layout.bnpl_default
    override fun setLoadingContentView(): Int? = null
    override fun enableSwipeRefresh(): Boolean = false
    override fun onSwipeRefresh() {}
    override fun onErrorClickRetryLoading() {}

    abstract fun getTitleRes(): Int?
    abstract fun getDescriptionRes(): Int?
    abstract fun getImageRes(): Int?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, isVisibleToUser: Boolean) {
    }

    /**
     * Binding runs on every start, not once per view, and a null resource leaves that view as the
     * layout defines it.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<ButtonDS>(R.id.bnpl_continue).setOnClickListener { onContinueClicked(it) }
        getTitleRes()?.let { title ->
            requireView().findViewById<AppCompatTextView>(R.id.bnpl_title).text = getString(title)
        }
        getDescriptionRes()?.let { description ->
            requireView().findViewById<AppCompatTextView>(R.id.bnpl_desc).text = getString(description)
        }
        getImageRes()?.let { image ->
            requireView().findViewById<AppCompatImageView>(R.id.bnpl_img).setImageResource(image)
        }
    }

    private fun onContinueClicked(view: View) {
        // The activity is finished before the click is tracked; when the fragment is detached,
        // activity is null and nothing is finished.
        activity?.finish()
        AnalyticsTracker.trackEventWithLabel(context, getScreenName(), "click_bnpl_continue", "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
