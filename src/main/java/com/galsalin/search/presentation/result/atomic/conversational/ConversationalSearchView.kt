/*
 * Renders a conversational refinement block on the search results: either a question with tappable
 * filter pills, or an expert-help prompt. setup hides the view first and then checks a
 * remote-config flag. When the response has filters, it records the query in a process-wide list,
 * sends view analytics and builds one pill per filter. Without filters, it shows the expert prompt
 * only for a query recorded earlier. A pill tap replaces the global search refinements and passes
 * the next step back to the caller. The expert prompt opens a chat tracker or an expert-question
 * screen, depending on a second flag.
 */
package com.galsalin.search.presentation.result.atomic.conversational

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import analytics2.AnalyticsHelper
import analytics.chat.ChatTracker
import app.format.FormatUtils
import app.format.ViewHelper
import app.image.ImageLoader
import app.routing.IntentNavigator
import com.galsalin.search.R
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.showView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.ConvSearchDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.OutRefinementDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper

class ConversationalSearchView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Inflated with no parent and added in init; children are later looked up both through it and
     * through this view, which reach the same children.
     */
    private val rootView = View.inflate(context, R.layout.conversational_search_view, null)

    companion object {
        // Queries for which the conversational filters were already shown
        private val recentSearches = mutableListOf<String>()
    }

    init {
        addView(rootView)
    }

    fun setup(query: String?, conv: ConvSearchDTO?, screenName:String?,source: String?, onClickItem: (nextStep: Int?) -> Unit) {
        // Hidden first so every early return, and every response that matches no branch, leaves
        // the view gone.
        makeGone(this@ConversationalSearchView)

        if (!RemoteConfig.getInstance().getBoolean("ENABLE_ALL_ASSISTANT_FEATURES")) {
            return
        }

        if (conv != null && !conv.data?.filters.isNullOrEmpty()) {
            // Only non-null, non-blank queries not already present are added, so the list holds no
            // duplicates.
            if (query != null && !recentSearches.contains(query) && !FormatUtils.isBlank(query)) {
                recentSearches.add(query)
            }

            // The structured view event is sent only when a question exists. The labelled event
            // below is sent in both cases, with a null label when there is no question.
            conv.data?.question?.let { question ->
                val event = AnalyticsHelper.serp.conversationalSearchView(
                    searchTerm = query ?: "",
                    step = question,
                    index = conv.nextStep.toString(),
                    category = source
                )

                AnalyticsHelper.sendEvent(event, context)
            }
            AnalyticsHelper
                .trackEventWithLabel(context, getSourceScreen(this@ConversationalSearchView),"busca_conv_view",conv.data?.question)

            showView(this@ConversationalSearchView)

            // Hides an expert section that an earlier call on this same view may have shown.
            makeGone(findViewById<LinearLayoutCompat>(R.id.conv_search_expert_content))

            showView(rootView.findViewById<LinearLayoutCompat>(R.id.filters))

            rootView.findViewById<AppCompatTextView>(R.id.conv_search_title).text = conv.data?.question

            // Clears pills from earlier calls before new ones are added.
            rootView.findViewById<LinearLayoutCompat>(R.id.filters).removeAllViews()

            // Every pill gets the same nextStep and fieldSize from the response.
            for (filter in conv.data?.filters ?: mutableListOf()) {
                addFilterPill(filter.title, filter.icon?.url, conv.nextStep, conv.data?.fieldSize, filter.searchParametersZsearch?.refinements, query, source) {
                    onClickItem(it)
                }
            }
        } else if (query != null && recentSearches.contains(query)) {
            // Reached when this response has no filters but an earlier one for the same query did.
            // For example, "tv" first came with filters and now comes without, or with a null
            // conv.
            showView(this@ConversationalSearchView)

            showExpertPrompt(query, source = source, screenName =screenName, nextStep = conv?.nextStep)
        }
    }

    private fun addFilterPill(title: String?, imgUrl: String?, nextstep: Int?, fieldSize: String?, refinements: List<OutRefinementDTO>?, query: String?, source: String?, onClickItem: (nextStep: Int?) -> Unit) {
        // Only "small", matched case-insensitively, picks the compact pill; null, empty or any
        // other value uses the standard pill.
        val view = if (!fieldSize.isNullOrEmpty() && fieldSize.lowercase() == "small") {
            View.inflate(context, R.layout.filter_pill_small, null)
        } else {
            View.inflate(context, R.layout.filter_pill, null)
        }

        // 8 dp converted to pixels for the screen density, used as the right margin between pills.
        val margin = ViewHelper.dpToPx(context, 8)

        val params = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT).apply {
            setMargins(0, 0, margin, 0)
        }

        view.layoutParams = params

        view.findViewById<AppCompatTextView>(R.id.pill_label).text = title

        ImageLoader.loadImage(context, imgUrl, view.findViewById<AppCompatImageView>(R.id.pill_img))

        view.setOnClickListener {
            // With null refinements the global filters stay as they are. Otherwise they are
            // cleared and replaced, so refinements from earlier pill taps do not pile up.
            if (refinements != null) {
                SearchFiltersHelper.clearFilters()

                SearchFiltersHelper.addRequestRefinements(ArrayList(refinements))
            }

            // The step is read from the title view at tap time, so it matches whatever title is
            // showing then.
            val event = AnalyticsHelper.serp.conversationalSearchClick(
                searchTerm = query ?: "",
                option = title ?: "",
                step = rootView.findViewById<AppCompatTextView>(R.id.conv_search_title).text.toString(),
                index = nextstep.toString(),
                category = source
            )

            AnalyticsHelper.sendEvent(event, context)

            // The label joins the current title and the pill title with an underscore.
            AnalyticsHelper.trackEventWithLabel(context, getSourceScreen(this),"busca_conv_answer_click_button","${rootView.findViewById<AppCompatTextView>(R.id.conv_search_title).text}_$title")

            // Called after the filters are updated, so the caller sees the new refinements.
            onClickItem(nextstep)
        }

        rootView.findViewById<LinearLayoutCompat>(R.id.filters).addView(view)
    }

    /**
     * Public, so callers can switch to the prompt directly. It hides the pills, replaces the
     * title, sends view events and binds the expert click to the values given.
     */
    fun showExpertPrompt(query: String?, screenName: String?, source: String?, nextStep: Int?) {

        makeGone(rootView.findViewById<LinearLayoutCompat>(R.id.filters))

        findViewById<AppCompatTextView>(R.id.conv_search_title).text = "Veja se esses produtos te atendem!"

        showView(findViewById<LinearLayoutCompat>(R.id.conv_search_expert_content))

        val event = AnalyticsHelper.serp.conversationalSearchViewOut(
            searchTerm = query ?: "",
            index = nextStep.toString(),
            category = source
        )

        AnalyticsHelper.sendEvent(event, context)

        AnalyticsHelper
            .trackEventWithLabel(context, getSourceScreen(this),"busca_conv_view","Veja se esses produtos te atendem!")

        // Setting the click listener again on each call replaces the old one, so only the latest
        // values are used.
        findViewById<LinearLayoutCompat>(R.id.conv_search_expert_content).setOnClickListener {
            onExpertClick(query, nextStep,source,screenName, it)
        }
    }

    private fun onExpertClick(query: String?, nextStep: Int?, source: String?, screenName: String?, view: View) {
        val event = AnalyticsHelper.serp.conversationalSearchExpert(
            searchTerm = query ?: "",
            index = nextStep.toString(),
            category = source
        )

        AnalyticsHelper.sendEvent(event, context)

        AnalyticsHelper
            .trackEventWithLabel(context, getSourceScreen(this),"busca_conv_expert_click_button","Fale com o nosso time de Especialistas")

        // With the flag on, the current filter query and screenName go to the chat tracker; a null
        // screenName becomes the text "null" through toString. With it off, the expert-question
        // screen opens.
        if (RemoteConfig.getInstance().getBoolean("ENABLE_TAKEBLIP")) {
            val filters = SearchFiltersHelper.getFiltersQuery()

            ChatTracker.trackSearch(context, categoryId = screenName.toString(), categoryName = source, query = query, filters = filters)
        } else {
            context.startActivity(IntentNavigator.expertQuestionIntent(context))
        }
    }
}
