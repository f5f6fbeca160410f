/*
 * Shows an expert-contact card in search results and hands taps to a presenter that receives this
 * view as its ExpertViewContract. setup stores the activity and query. Only when a remote flag is
 * on and the category id is in a remote-configured list does it pass the expert to the presenter
 * and make the card clickable. The contract overrides fill the card, toggle its visibility and set
 * its margins. For the option and action cases they either track a chat search or start an expert
 * screen carrying a category DTO. The activity stored by setup is used by those launches, by
 * analytics and by isFinishing.
 */
package com.galsalin.search.presentation.result.atomic.expert

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.expert.ExpertCallback
import app.expert.ExpertPresenterImpl
import expert.ExpertViewContract
import app.format.ViewHelper
import app.image.ImageLoader
import resources.LayoutIds
import app.ids5.StringIds
import resources.ViewIds
import app.routing.IntentNavigator
import app.ui.getSourceScreen
import analytics2.AnalyticsHelper
import analytics.chat.ChatTracker
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.util.SearchFiltersHelper

class ExpertView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), ExpertViewContract {

    /**
     * Category ids read from a remote JSON array. Only a catId contained here lets setup wire up
     * the card, so a null catId never matches.
     */
    private var devices = RemoteConfig.getInstance().getJsonObject("ENABLE_SERP_EXPERT_CAT_ID", Array<Int>::class.java)

    /**
     * Lazy, so the presenter is built on first use with this view as its contract.
     */
    private val presenter: ExpertCallback by lazy {
        ExpertPresenterImpl(this)
    }

    private var expert: ExpertDTO? = null
    private var inflatedView: View? = null

    private var query: String? = null
    /**
     * Null until setup runs. Until then no screen is launched and isFinishing reports true.
     */
    private var activity: AppCompatActivity? = null

    init {
        initView()
    }

    private fun initView() {
        inflatedView = View.inflate(context, LayoutIds.algolia_expert_card, null)
        // Only the inflated card is hidden, not this frame; clearExperts makes it visible again.
        hide()
        addView(inflatedView)
    }

    /**
     * Sends three analytics events: a category click, a serp contact event, and a talk-with-expert
     * event under a per-screen category. It then passes the expert, catId and category to the
     * presenter's onExpertAction.
     */
    private fun onContactClick(
        activity: AppCompatActivity,
        owner: ExpertView,
        category: String?,
        expert: ExpertDTO?,
        catId: Int?,
        view: View
    ) {
        AnalyticsHelper.trackEventWithValue(
            activity,
            getSourceScreen(owner),
            activity.getString(StringIds.ga_expert_click),
            category,
            null
        )

        AnalyticsHelper.sendEvent(AnalyticsHelper.serp.expertContactClick(category), activity)

        AnalyticsHelper.trackEventWithValue(
            activity,
            owner.context.getString(StringIds.ga_zoom_base_category, getSourceScreen(owner)),
            owner.context.getString(StringIds.talk_with_expert),
            owner.context.getString(StringIds.click_talk_with_expert),
            null
        )

        owner.presenter.onExpertAction(expert, catId, category)
    }

    /**
     * catID and catName are assigned only when given, so null arguments leave the DTO's own
     * defaults in place.
     */
    private fun buildCatProdDto(expert: ExpertDTO, catId: Int?, category: String?): CatProdResultApiDTO {
        return CatProdResultApiDTO().apply {
            this.expert = expert
            catId?.let { this.catID = it }
            category?.let { this.catName = it }
        }
    }

    private fun buildMargins(
        start: Int,
        top: Int,
        end: Int,
        bottom: Int
    ): LayoutParams {
        // Full width, with height wrapping the card. The four margins arrive in dp and are
        // converted to pixels for this context.
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(
            ViewHelper.dpToPx(context, start),
            ViewHelper.dpToPx(context, top),
            ViewHelper.dpToPx(context, end),
            ViewHelper.dpToPx(context, bottom)
        )
        return layoutParams
    }

    /**
     * With the TakeBlip flag on, only a chat search is tracked, and a null catId is sent as the
     * text "null". Otherwise the expert section screen opens carrying the DTO and the query, but
     * only if an activity is set.
     */
    override fun showExpertOption(expert: ExpertDTO, catId: Int?, category: String?) {

        val dto = buildCatProdDto(expert, catId, category)

        val takeBlipEnabled: Boolean = RemoteConfig.getInstance().getBoolean("ENABLE_TAKEBLIP")
        if (takeBlipEnabled) {
            ChatTracker.trackSearch(context, catId.toString(), category, query, SearchFiltersHelper.getFiltersQuery())
        } else {
            activity?.startActivity(
                IntentNavigator.expertSectionIntent(context)
                    .putExtra("cat_product", dto)
                    .putExtra("query_start", query)
            )
        }
    }

    /**
     * Same branching as showExpertOption, except the non-chat path opens the expert question
     * screen.
     */
    override fun showExpertAction(expert: ExpertDTO, catId: Int?, category: String?) {

        val dto = buildCatProdDto(expert, catId, category)

        val takeBlipEnabled: Boolean = RemoteConfig.getInstance().getBoolean("ENABLE_TAKEBLIP")
        if (takeBlipEnabled) {
            ChatTracker.trackSearch(context, catId.toString(), category, query, SearchFiltersHelper.getFiltersQuery())
        } else {
            activity?.startActivity(
                IntentNavigator.expertQuestionIntent(context)
                    .putExtra("cat_product", dto)
                    .putExtra("query_start", query)
            )
        }
    }

    override fun showMessage(message: String?) {
        // The message becomes the analytics label. With no activity the action label is null.
        AnalyticsHelper.trackEventWithLabel(activity, getSourceScreen(this), this.activity?.getString(StringIds.ga_search_expert), message)
    }

    fun setup(
        activity: AppCompatActivity,
        expert: ExpertDTO?,
        catId: Int?,
        query: String?,
        category: String?
    ) {
        // Activity and query are stored before the flag check, so later callbacks can use them
        // even when the card is not wired.
        this.activity = activity
        this.query = query
        val isExpertEnabled: Boolean = RemoteConfig.getInstance().getBoolean("ENABLE_EXPERT_CONTACT")
        if (isExpertEnabled) {
            if (devices.contains(catId)) {
                presenter.onExpertSelected(expert, category)
                // The listener captures this call's activity, category, expert and catId. A later
                // setup replaces it only if that call passes the same checks.
                inflatedView?.setOnClickListener { onContactClick(activity, this, category, expert, catId, it) }
            }
        }
    }

    override fun setExpert(expert: ExpertDTO?) {
        this.expert = expert
        // inflatedView is assigned during construction, so it is non-null here.
        inflatedView!!.findViewById<TextView>(ViewIds.expert_title).text = expert?.title
        inflatedView!!.findViewById<TextView>(ViewIds.expert_subtitle).text = expert?.subtitle
        // Cleared to transparent before the load, so an earlier avatar does not show while the new
        // one loads.
        inflatedView!!.findViewById<ImageView>(ViewIds.expert_img)
            .setImageResource(android.R.color.transparent)
        ImageLoader.loadImage(context, expert?.avatar, inflatedView!!.findViewById(ViewIds.expert_img))
    }

    override fun clearExperts() {
        inflatedView?.visibility = View.VISIBLE
    }

    fun hide() {
        inflatedView?.visibility = View.GONE
    }

    override fun isFinishing(): Boolean {
        // With no activity set, it reports finishing.
        return activity?.isFinishing ?: true
    }

    override fun setMargins(start: Int, top: Int, end: Int, bottom: Int) {
        // Replaces the card's layout params on each call, so width and height are reset along with
        // the margins.
        inflatedView?.layoutParams = buildMargins(start, top, end, bottom)
    }
}
