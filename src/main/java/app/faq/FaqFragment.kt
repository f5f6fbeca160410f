package app.faq

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import carousel4.CarouselFragment
import app.resources12.LayoutIds
import app.resources12.ResourceIds
import app.ui.makeGone
import com.galsalin.zoomatoms.molecules.view.ExpandableView
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody

class FaqFragment : CarouselFragment<PublicationBody>() {

    private var publication: PublicationBody? = null
    private var cacheKey: String? = null

    override fun bindContent(binder: PublicationBody) {
        // The root view is hidden first and shown again once bindItems has filled the content.
        view?.run { makeGone() }
        bindItems(binder)
        view?.visibility = View.VISIBLE
    }

    override fun bindItems(model: PublicationBody?) {
        // For example, id 12 and title "Help" give "12-Help". A null model gives "null-null".
        cacheKey = "${model?.id}-${model?.title}"
        publication = model

        requireView().findViewById<TextView>(ResourceIds.faq_title).text =
            model?.heading

        // Each answered question adds a new ExpandableView to faq_content. Earlier views are
        // removed first, so binding again replaces the previous set.
        requireView().findViewById<LinearLayoutCompat>(ResourceIds.faq_content).removeAllViews()
        model?.questions?.forEach { question ->
            val expandableView =
                ExpandableView(
                    requireContext(),
                    null
                )

            // Questions without an answer are skipped
            if (question.answer.orEmpty().isNotEmpty()) {
                expandableView.setUp(
                    question.title,
                    question.answer
                )
                requireView().findViewById<LinearLayoutCompat>(ResourceIds.faq_content)
                    .addView(expandableView)
            }

        }
    }

    /**
     * Null until bindPublication has run once.
     */
    override fun getSectionTitle(): String? = cacheKey


    override fun getLayoutResId(): Int {
        return LayoutIds.landing_page_faq
    }
}
