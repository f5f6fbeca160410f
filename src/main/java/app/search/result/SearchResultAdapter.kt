/*
 * Feeds a RecyclerView with a search results page where a fixed set of extra rows sits at set
 * positions among the search hits: seller, header, suggestions, conversational search, age
 * disclaimer, sponsored offers, cashback, banner, coupon, articles and expert. Each position is
 * its own view type. onCreateViewHolder picks a layout per position, and onBindViewHolder sends
 * each position to one bind method per row kind; every other position goes to bindSearchResult.
 * getItemCount and bindSearchResult must agree on the slot numbers. getItemCount adds one row for
 * each slot the list reaches, and bindSearchResult subtracts one for each slot passed to turn a
 * position into a hit index. The header and age disclaimer views are kept from their binds so that
 * hit rows can reset or show them.
 */
package app.search.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsHelper
import app.ids5.LayoutIds
import app.ids5.StringIds
import app.ids5.ViewIds
import app.ui.setSourceScreen
import com.galsalin.search.presentation.result.atomic.AgeDisclaimerView
import com.galsalin.search.presentation.result.atomic.ArticleListView
import com.galsalin.search.presentation.result.atomic.SuggestionListView
import com.galsalin.search.presentation.result.atomic.cashback.SearchCashbackView
import com.galsalin.search.presentation.result.atomic.conversational.ConversationalSearchView
import com.galsalin.search.presentation.result.atomic.coupon.SearchCouponView
import com.galsalin.search.presentation.result.atomic.expert.ExpertView
import com.galsalin.search.presentation.result.atomic.header.HeaderResultView
import com.galsalin.search.presentation.result.atomic.searchresult.SearchResultView
import com.galsalin.search.presentation.result.atomic.seller.SearchSellerView
import com.galsalin.search.presentation.result.atomic.sponsored.SponsoredContainerView
import com.galsalin.zoomatoms.molecules.banners.PanSponsoredView
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchItemRestrictionsDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchItemTypeDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SerpResultDTO
import product.holders.ItemViewHolder
import search.filter.SearchFilterBus

/**
 * query, page and serpResult feed every extra row and are replaced through updateData.
 * onPositionChanged, when given, is told each position the RecyclerView asks a view type for.
 */
class SearchResultAdapter(
    val activity: AppCompatActivity,
    private val screen: String,
    var query: String?,
    private var page: Int?,
    private var keyword: String?,
    private var sortOrder: SearchSortDTO,
    private var items: ArrayList<SearchHitDTO>,
    private var serpResult: SerpResultDTO?,
    val listener: SearchResultListener,
    private val onPositionChanged: ((Int) -> Unit)?
) : RecyclerView.Adapter<ItemViewHolder>() {

    companion object {
        /**
         * The adapter itself never reads this value; outside code gets it through getSpanCount.
         */
        private const val SPAN_COUNT = 2
        // View types double as the fixed adapter positions of the extra rows
        private var HEADER_VIEW_TYPE = 1
        private var SUGGESTION_VIEW_TYPE = 2
        private var CONVERSATIONAL_VIEW_TYPE = 3
        private var AGE_DISCLAIMER_VIEW_TYPE = 4
        /**
         * Rows 0 to 4 come before any hit, so 5 both starts the row count and is the first offset
         * taken from a position. It equals the sponsored slot, the first slot after those rows.
         */
        private var HEADER_COUNT = 5
        private var SPONSORED_VIEW_TYPE = 5
        private var ARTICLE_VIEW_TYPE = 16
        private var BANNER_VIEW_TYPE = 12
        private var COUPON_VIEW_TYPE = 13
        private var CASHBACK_VIEW_TYPE = 8
        /**
         * Position 0, so the seller row is the very first row.
         */
        private var SELLER_VIEW_TYPE = 0
        private var EXPERT_VIEW_TYPE = 17

        /**
         * Lets outside code find the expert slot, which is also the expert row's position.
         */
        fun getExpertViewType(): Int = EXPERT_VIEW_TYPE

        fun getSpanCount(): Int = SPAN_COUNT
    }

    /**
     * Set on each header bind and used by bindSearchResult to reset the header when an
     * adult-content hit is bound. It stays null until row 1 has been bound.
     */
    private var headerView: HeaderResultView? = null
    private var ageDisclaimerView: AgeDisclaimerView? = null
    /**
     * Public flag. The first bind of row 4 only clears it. If it is set true again, the next bind
     * hides the disclaimer and clears it.
     */
    var ageDisclaimerPending = true

    /**
     * Created once per adapter and returned as the row view itself by onCreateViewHolder, so
     * bindSuggestions works on this field rather than on the holder's view. The article list and
     * sponsored container below are handled the same way.
     */
    private val suggestionListView =
        SuggestionListView(activity)
    private val articleListView =
        ArticleListView(activity)
    private val sponsoredContainerView =
        SponsoredContainerView(activity)

    override fun getItemCount(): Int {
        var count = HEADER_COUNT + items.size
        // Each extra row is counted only once the running total reaches its slot, so the slots are
        // checked in rising order. With 0 hits: 5 +
        // 0 = 6 rows. With 20 hits: 25, then 26, 27, 28, 29, 30 and 31.
        if (count >= SPONSORED_VIEW_TYPE) {
            ++count
        }
        // With 3 hits: 8 becomes 9 at the sponsored check, then 10 here because 9 reaches slot 8,
        // so hits sit at 6, 7 and 9. With 1 hit the total stops at 7, and slot 8 and every later
        // slot are left out.
        if (count >= CASHBACK_VIEW_TYPE) {
            ++count
        }
        if (count >= BANNER_VIEW_TYPE) {
            ++count
        }
        if (count >= COUPON_VIEW_TYPE) {
            ++count
        }
        if (count >= ARTICLE_VIEW_TYPE) {
            ++count
        }
        if (count >= EXPERT_VIEW_TYPE) {
            ++count
        }
        return count
    }

    /**
     * Returning the position gives every row its own view type, so no two positions share a holder
     * pool. The callback fires on every call, not once per position.
     */
    override fun getItemViewType(position: Int): Int {
        this.onPositionChanged?.invoke(position)
        return position
    }

    /**
     * Only stores the order; no rebind is triggered.
     */
    fun setSortOrder(searchSortDTO: SearchSortDTO) {
        this.sortOrder = searchSortDTO
    }

    /**
     * A null serpResult keeps the previous one, so the extra rows go on showing earlier data while
     * the hits, query and page are replaced. keyword and sortOrder are not touched.
     * notifyDataSetChanged then rebinds every row, which also logs the view events again.
     */
    fun updateData(
        searchQuery: String?,
        page: Int?,
        data: ArrayList<SearchHitDTO>,
        serpResult: SerpResultDTO?,
    ) {
        this.items = data
        this.query = searchQuery
        if (serpResult != null) {
            this.serpResult = serpResult
        }
        this.page = page

        notifyDataSetChanged()
    }

    /**
     * The view is looked up only on the first bind. Later binds reuse the stored reference and
     * hide it only when ageDisclaimerPending was set true from outside.
     */
    private fun bindAgeDisclaimer(view: View) {
        if (ageDisclaimerView == null) {
            ageDisclaimerView = view.findViewById(ViewIds.age_disclaimer_view)
            ageDisclaimerPending = false
        } else if (ageDisclaimerPending) {
            (ageDisclaimerView as AgeDisclaimerView).hide()
            ageDisclaimerPending = false
        }
    }

    private fun bindArticleList() {
        // Logged on every bind of row 16, not once per result page.
        logEvent(activity.getString(StringIds.ga_search_article), keyword)
        articleListView.setArticles(
            activity = activity,
            itemScreen = keyword,
            screenName = screen,
            articlesDTO = serpResult?.articles
        )
    }

    /**
     * A new banner is built on each bind. removeAllViews first keeps repeated binds from stacking
     * banners in the container.
     */
    private fun bindPanSponsored(view: View) {
        val banner = PanSponsoredView(activity)
        banner.setType(PanSponsoredView.BannerType.SERP)
        view.findViewById<PanSponsoredView>(ViewIds.image_pan_serp).removeAllViews()
        view.findViewById<PanSponsoredView>(ViewIds.image_pan_serp).addView(banner)
    }

    private fun bindCashback(view: View) {
        val cashbackView = view.findViewById<SearchCashbackView>(ViewIds.cashback_view)
        setSourceScreen(cashbackView, screen)
        // Falls back to the keyword when no query is set.
        view.findViewById<SearchCashbackView>(ViewIds.cashback_view)
            .setup(serpResult?.seller, screen, query ?: keyword)
    }

    private fun bindConversational(view: View) {
        val conversationView = view.findViewById<ConversationalSearchView>(ViewIds.conversational_view)
        setSourceScreen(conversationView, screen)
        // page.toString() yields the text "null" for a null page, so screenName is never null.
        view.findViewById<ConversationalSearchView>(ViewIds.conversational_view).setup(
            query = query ?: keyword,
            conv = serpResult?.serp?.convSearch,
            screenName = page.toString(),
            source = keyword,
            onClickItem = { evaluate ->
                listener.onEvaluate(evaluate)
            }
        )
    }

    private fun bindExpert(view: View) {
        val expertView = view.findViewById<ExpertView>(ViewIds.expert_view)
        setSourceScreen(expertView, screen)
        view.findViewById<ExpertView>(ViewIds.expert_view).setup(
            activity = activity,
            expert = serpResult?.expert,
            catId = page,
            query = query,
            category = keyword
        )
    }

    private fun bindHeader(view: View) {
        // Kept so bindSearchResult can reset the header; each bind of row 1 replaces it.
        headerView = view.findViewById(ViewIds.header_view)
        setSourceScreen(view.findViewById<HeaderResultView>(ViewIds.header_view), screen)
        // show is called on the value bind returns, so row 1 is bound and shown in one step.
        view.findViewById<HeaderResultView>(ViewIds.header_view).bind(
            activity = activity,
            categoryId = query,
            isBestDeal = false,
            screenName = screen,
            query = keyword,
            serpResult = serpResult
        ).show(false, query)
    }

    private fun bindSearchResult(view: View, position: Int) {
        // Skip the extra rows placed before this position to get the hit index
        var newPosition = position - HEADER_COUNT
        // Position 9 with 3 hits: 9 − 5 = 4, minus one for the sponsored slot gives 3, minus one
        // for the cashback slot below gives 2, the third hit. Each check compares the position,
        // not the running value, so their order here does not matter.
        if (position >= SPONSORED_VIEW_TYPE) {
            --newPosition
        }
        if (position >= BANNER_VIEW_TYPE) {
            --newPosition
        }
        if (position >= ARTICLE_VIEW_TYPE) {
            --newPosition
        }
        if (position >= EXPERT_VIEW_TYPE) {
            --newPosition
        }
        if (position >= COUPON_VIEW_TYPE) {
            --newPosition
        }
        if (position >= CASHBACK_VIEW_TYPE) {
            --newPosition
        }
        // A position outside the hits leaves the inflated row unbound.
        if (newPosition < 0 || newPosition >= items.size) return
        val item: SearchHitDTO = items[newPosition]
        // Checked on every bind, so scrolling an adult-content hit back into view resets the
        // header and the filter bus again. The disclaimer can only be shown once row 4 has been
        // bound and its view stored.
        item.restrictions?.let { restrictions ->
            if (restrictions.contains(SearchItemRestrictionsDTO.ADULT_CONTENT)) {
                headerView?.onReset()
                SearchFilterBus.notifyReset()
            }
            if (restrictions.contains(SearchItemRestrictionsDTO.AGE_DISCLAIMER)) {
                ageDisclaimerView?.show()
            }
        }
        // Products come first, then marketplace hits, and every other hit is logged as a lead; the
        // hit name is the label.
        logEvent(
            when {
                item.type == SearchItemTypeDTO.PRODUCT -> "product_view_offer"
                item.marketplace -> "product_view_mkp"
                else -> "product_view_lead"
            }, item.name
        )

        val searchResultView = view.findViewById<SearchResultView>(ViewIds.search_result_view)
        setSourceScreen(searchResultView, screen)

        // Binds with page's text as the query. The click label reads the query property at tap
        // time, giving "7-shoes" for a tap on position 7 when query is "shoes".
        if (page.toString().isNotBlank()) {
            searchResultView.bind(
                activity = activity,
                item = item,
                query = page.toString(),
                evaluateOptionResult = {
                    AnalyticsHelper.trackEventWithLabel(
                        activity,
                        "search-result",
                        "click-index",
                        "$position-$query"
                    )
                    listener.onItemClick(item, position)
                },
                evaluateSuggestion = { evaluate ->
                    if (evaluate) {
                        // A true result rebinds every row, so all bind methods and their analytics
                        // run again.
                        notifyDataSetChanged()
                    }
                })
        } else {
            // Copied to a local so the bound query and the click label keep the bind-time value
            // even if updateData changes query later. A null query leaves the row unbound.
            val currentQuery = query
            if (currentQuery != null) {
                searchResultView.bind(
                    activity = activity,
                    item = item,
                    query = currentQuery,
                    evaluateOptionResult = {
                        AnalyticsHelper.trackEventWithLabel(
                            activity,
                            "search-result",
                            "click-index",
                            "$position-$currentQuery"
                        )
                        listener.onItemClick(item, position)
                    },
                    evaluateSuggestion = { evaluate ->
                        if (evaluate) {
                            notifyDataSetChanged()
                        }
                    })
            }
        }
    }

    private fun bindSponsored(view: View) {
        // Works on the adapter-owned container, the same view onCreateViewHolder returned for row
        // 5; the query is passed as the page name.
        setSourceScreen(sponsoredContainerView, screen)
        sponsoredContainerView.setup(
            activity = activity,
            sponsoredOffers = serpResult?.sponsored?.hits as ArrayList<com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SponsoredHitsDTO>?,
            pageName = query
        )
    }

    private fun bindSuggestions() {
        val items = serpResult?.serpSuggestions?.hits
        // With no suggestion hits nothing is shown, updated or logged, so the row keeps whatever
        // it showed before.
        if (items.isNullOrEmpty()) {
            return
        }

        logEvent(activity.getString(StringIds.ga_search_suggestion), "")
        // url gets the screen name, searchTerm the keyword, and the query goes to eventSearch.
        suggestionListView.showSuggestions(
            activity = activity,
            url = screen,
            searchTerm = keyword,
            eventSearch = query,
            suggestions = serpResult?.serpSuggestions?.hits,
            onClickSuggestion = {
                listener.onSuggestionClick(it)
            }
        ).show()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The view type is the position, so dispatch is on the position. Only positions that match
        // no slot reach bindSearchResult.
        when {
            position == SELLER_VIEW_TYPE -> this.bindSeller(holder.view)
            position == SUGGESTION_VIEW_TYPE -> this.bindSuggestions()
            position == HEADER_VIEW_TYPE -> this.bindHeader(holder.view)
            position == CONVERSATIONAL_VIEW_TYPE -> this.bindConversational(holder.view)
            position == AGE_DISCLAIMER_VIEW_TYPE -> this.bindAgeDisclaimer(holder.view)
            position == SPONSORED_VIEW_TYPE -> this.bindSponsored(holder.view)
            position == BANNER_VIEW_TYPE -> this.bindPanSponsored(holder.view)
            position == ARTICLE_VIEW_TYPE -> this.bindArticleList()
            position == EXPERT_VIEW_TYPE -> this.bindExpert(holder.view)
            position == COUPON_VIEW_TYPE -> this.bindCoupon(holder.view)
            position == CASHBACK_VIEW_TYPE -> this.bindCashback(holder.view)
            else -> this.bindSearchResult(holder.view, position)
        }
    }

    /**
     * viewType is a position here. The three adapter-owned views are returned as they are instead
     * of being inflated. Every hit position inflates its own result item layout, since no two
     * positions share a type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view: View
        when {
            viewType == COUPON_VIEW_TYPE -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.search_coupon_layout, parent, false)
            }

            viewType == SELLER_VIEW_TYPE -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.search_seller_layout, parent, false)
            }

            viewType == HEADER_VIEW_TYPE -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.search_header_layout, parent, false)
            }

            viewType == CASHBACK_VIEW_TYPE -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.search_cashback_layout, parent, false)
            }

            viewType == SUGGESTION_VIEW_TYPE -> {
                view = suggestionListView
            }

            viewType == CONVERSATIONAL_VIEW_TYPE -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.search_conversional_layout, parent, false)
            }

            viewType == AGE_DISCLAIMER_VIEW_TYPE -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.search_age_disclaimer_content_impl, parent, false)
            }

            viewType == SPONSORED_VIEW_TYPE -> {
                view = sponsoredContainerView
            }

            viewType == ARTICLE_VIEW_TYPE -> {
                view = articleListView
            }

            viewType == BANNER_VIEW_TYPE -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.serp_banner_pan, parent, false)
            }

            viewType == EXPERT_VIEW_TYPE -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.expert_layout, parent, false)
            }

            else -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.algolia_result_item, parent, false)
            }
        }
        return ItemViewHolder(view)
    }

    /**
     * No source screen is set on the coupon view; its location is the query.
     */
    private fun bindCoupon(view: View) {
        view.findViewById<SearchCouponView>(ViewIds.coupon_view).setup(
            couponDTO = serpResult?.coupons,
            screen = screen,
            location = query
        )
    }


    /**
     * Uses the same seller data that feeds the cashback row, with the query as the source name.
     */
    private fun bindSeller(view: View) {
        view.findViewById<SearchSellerView>(ViewIds.seller_view).setup(
            dto = serpResult?.seller,
            screenName = screen,
            sourceName = query
        )
    }

    /**
     * Passes screen, label and the given text, in that order, to trackEventWithLabel. The keyword
     * parameter hides the property of the same name, so callers also send the hit name or an empty
     * label through it.
     */
    private fun logEvent(label: String, keyword: String?) {
        AnalyticsHelper.trackEventWithLabel(
            activity, screen, label, keyword
        )
    }

}
