/*
 * Feeds a RecyclerView whose first two rows are fixed headers, followed by one row per search hit.
 * Position 0 is a best-deals banner styled from the app config and from serpResult's featured
 * offers. Position 1 is a search header, and every later position p shows list[p - 2].
 * getItemViewType, onCreateViewHolder and onBindViewHolder branch on the same two constants, so
 * layout choice and binding agree on which rows are headers. updateItems replaces the data and
 * redraws every row, while updateOrder only stores the sort order.
 */
package search.result.adapter

import analytics2.AnalyticsHelper
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.bestdeal.BestDealHeroAdapter
import app.ids5.LayoutIds
import app.ids5.StringIds
import app.ids5.ViewIds
import app.image.ImageLoader
import app.search.result.ResultListener
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView
import com.galsalin.search.presentation.result.atomic.header.HeaderResultView
import com.galsalin.search.presentation.result.atomic.searchresult.SearchResultView
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSortDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchItemTypeDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SerpResultDTO
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import product.holders.ItemViewHolder
import search3.SearchPanel

class ResultsAdapter(
    val activity: AppCompatActivity,
    private val screen: String,
    var filterOrder: SearchSortDTO,
    private var list: ArrayList<SearchHitDTO>,
    private var serpResult: SerpResultDTO?,
    val listener: ResultListener
) : RecyclerView.Adapter<ItemViewHolder>() {

    private var header: SearchPanel? = null
    /**
     * onBindViewHolder compares positions, not view types, against these values, so they must stay
     * equal to the header positions 0 and 1.
     */
    private val searchHeaderType = 1
    private var bestDealsType: Int = 0

    // Positions 0 and 1 hold the best deals and search headers
    private fun bindSearchResult(view: View, position: Int) {
        // Position 2 reads list[0] and position 5 reads list[3].
        val item = list[position - 2]
        // A PRODUCT hit gets the offer event even when it is also marketplace; only non-product
        // hits are split into marketplace and lead.
        val event = when {
            item.type == SearchItemTypeDTO.PRODUCT -> "product_view_offer"
            item.marketplace -> "product_view_mkp"
            else -> "product_view_lead"
        }

        // Logged on every bind, so a row scrolled away and back is logged again.
        AnalyticsHelper.instance.trackEventWithLabel(
            context = activity,
            cat = screen,
            action = event,
            label = item.name
        )

        view.findViewById<SearchResultView>(ViewIds.search_result_view)
            .setSourceScreen(screen)
        // On click the analytics label carries the adapter position, for example "4", while the
        // listener gets the list index 2.
        view.findViewById<SearchResultView>(ViewIds.search_result_view)
            .bind(
                activity = activity,
                item = item,
                query = "best-deal",
                evaluateOptionResult = {
                    AnalyticsHelper.instance.trackEventWithLabel(
                        context = activity,
                        cat = "search-result",
                        action = "click-index",
                        label = position.toString()
                    )
                    listener.onHitClick(item, position - 2)
                },
                evaluateSuggestion = {
                    if (it) {
                        // Redraws every row, headers included.
                        notifyDataSetChanged()
                    }
                }
            )
    }

    private fun bindBestDeals(view: View) {
        // The config image wins; the colour is tried only when no image URL is set, and a failed
        // image load leaves the background unchanged.
        AppConfigStorage.appConfig?.style?.dealsImg?.let {
            ImageLoader.loadBitmap(view.context,
                it,
                object : ImageLoader.LoadCallback {
                    override fun onLoaded(bitmap: Bitmap?) {
                        view.findViewById<LinearLayoutCompat>(ViewIds.bestdeals_header_bg)
                            .background = BitmapDrawable(bitmap)
                    }

                    override fun onFailure(e: Exception?) {
                    }
                })
        } ?: run {
            AppConfigStorage.appConfig?.style?.dealsBgColor?.let {
                try {
                    // parseColor throws on a string it cannot read; that is swallowed and the
                    // background stays as it was.
                    val dealsBgColor = Color.parseColor(it)
                    view.findViewById<LinearLayoutCompat>(ViewIds.bestdeals_header_bg)
                        .setBackgroundColor(dealsBgColor)
                } catch (_: Exception) {
                }
            }
        }

        // The logo is loaded whenever a URL exists, even if the branch below then hides it.
        AppConfigStorage.appConfig?.style?.heroLogoImageUrl?.let {
            ImageLoader.loadImage(view.context,
                it,
                view.findViewById<ImageView>(ViewIds.bestdeals_header_logo))
        }

        // With null or empty cards the logo shows and the carousel and title are hidden; otherwise
        // the carousel shows, the logo is hidden and the title comes from featuredOffers.
        if (serpResult?.featuredOffers?.cards.isNullOrEmpty()) {
            val imageView = view.findViewById<ImageView>(ViewIds.bestdeals_header_logo)
            imageView.showView()

            val rv = view.findViewById<RecyclerView>(ViewIds.rv_hero)
            rv.makeGone()

            val title = view.findViewById<TextView>(ViewIds.title)
            title.makeGone()
        } else {
            val rv = view.findViewById<RecyclerView>(ViewIds.rv_hero)
            rv.showView()
            // A new carousel adapter is made on each bind; clicks pass the offer and its position
            // inside the carousel.
            rv.adapter = BestDealHeroAdapter(
                activity,
                serpResult?.featuredOffers?.cards?.toMutableList()
            ) { offer, position ->
                listener.onOfferClick(offer, position)
            }

            val imageView = view.findViewById<ImageView>(ViewIds.bestdeals_header_logo)
            imageView.makeGone()

            val title = view.findViewById<TextView>(ViewIds.title)
            title.text = serpResult?.featuredOffers?.title
        }
    }

    private fun bindSearchHeader(view: View) {
        view.findViewById<HeaderResultView>(ViewIds.header_view)
            .setSourceScreen(screen)
        val translatedCategoryName = activity.getString(StringIds.ga_category_best_deals)

        view.findViewById<HeaderResultView>(ViewIds.header_view)
            .bind(
                activity,
                header?.source,
                true,
                translatedCategoryName,
                null,
                serpResult
            ).apply {
                // show is called on the value bind returns.
                show(false, header?.source, true)
            }
        // Run after bind, so the title stays hidden whatever bind set.
        view.findViewById<HeaderResultView>(ViewIds.header_view)
            .hideResultTitle()
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Result rows return their own position, so each has its own view type and
            // RecyclerView reuses a result view only for that same position.
            0 -> bestDealsType
            1 -> searchHeaderType
            else -> position
        }
    }

    fun updateOrder(filterOrder: SearchSortDTO) {
        // Stored only; nothing is redrawn here.
        this.filterOrder = filterOrder
    }

    fun updateItems(list: ArrayList<SearchHitDTO>, serpResultDTO: SerpResultDTO?) {
        // The list is always replaced, but a null serpResultDTO keeps the previous serpResult.
        this.list = list
        serpResultDTO?.let {
            this.serpResult = it
        }
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (position) {
            bestDealsType -> bindBestDeals(holder.mView)
            searchHeaderType -> bindSearchHeader(holder.mView)
            else -> bindSearchResult(holder.mView, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutResource = when (viewType) {
            bestDealsType -> LayoutIds.best_deals_header
            searchHeaderType -> LayoutIds.search_header_layout
            else -> LayoutIds.algolia_result_item
        }
        val view: View =
            LayoutInflater.from(parent.context).inflate(layoutResource, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Ten hits give twelve rows, and an empty list still shows the two header rows.
     */
    override fun getItemCount(): Int = headerOffset + list.size

    companion object {
        /**
         * Lives in the companion, so it is shared by every adapter instance.
         */
        var headerOffset = 2
    }
}
