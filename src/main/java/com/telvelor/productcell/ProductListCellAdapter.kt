/*
 * Backs a RecyclerView of product cards built from search hits. Each holder wraps a new
 * ProductCardView, and each bind gives the card a ProductCellObj copy of the hit plus the shared
 * click handler. That handler reads the hit by row position and reports the click (and any
 * conversion) to search analytics under the adapter's query index and id. On conversion it either
 * starts the lead directly or sends the user to login with a prepared lead URL.
 */
package com.telvelor.productcell

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsHelper
import app.config.LeadHelper
import app.format.AppUtils
import app.format.FormatUtils
import app.lead.CustomTabsLeadLauncher
import app.routing.IntentNavigator
import app.ui.setSourceScreen
import com.telvelor.androidappevents.AppEvents
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.SearchAPI
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchAnalyticsHit
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchAnalyticsRequest
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchAnalyticsType
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.util.AlgoliaDataHelper
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import java.util.Locale
import java.util.UUID
import product.holders.ItemViewHolder

class ProductListCellAdapter(val activity: AppCompatActivity?,
  private val screenName:String?,
  val title: String?,
  private  val actionForGa: String?,
  val list: ArrayList<SearchHitDTO>,
  private val mLeadChromeTabs: CustomTabsLeadLauncher?,
  private val queryIndexName: String?,
  private val queryId: String?,
  private val leadSourceCaller: LeadSourceCaller = LeadSourceCaller.HOME,
  private val leadChannel: Int? = null): RecyclerView.Adapter<ItemViewHolder>() {

  // Reports the click to search analytics; on conversion also reports it and opens the lead
  private var onClickProduct: (id: String, position: Int,isConversion: Boolean) -> Unit =  { id, position, isConversion ->
    val item = list[position]

      val clickAnalytics = SearchAnalyticsRequest(queryIndexName, queryId)
      clickAnalytics.type = SearchAnalyticsType.CLICK.name.lowercase(Locale.ROOT)
      clickAnalytics.hits.add(SearchAnalyticsHit(item.getObjectId(), item.getPosition()))
      SearchAPI.sendAnalytics(clickAnalytics)

      val analyticsHelper = AnalyticsHelper
      val homeEvents = analyticsHelper.home
    if("home" == screenName) {
      // The position passed here is the adapter row, whereas the search analytics hits use the
      // hit's own getPosition().
      trackGA4(item, position, analyticsHelper.homeProdAreaCompanion.prodCard)
    }

    if(isConversion) {
      val conversionAnalytics = SearchAnalyticsRequest(queryIndexName, queryId)
      conversionAnalytics.type = SearchAnalyticsType.CONVERSION.name.lowercase(Locale.ROOT)

      conversionAnalytics.hits.add(SearchAnalyticsHit(item.getObjectId(), item.getPosition()))
      SearchAPI.sendAnalytics(conversionAnalytics)

      // With no activity nothing opens, but both analytics requests have already been sent.
      activity?.let { context ->
        val isMarketplace: Boolean = item.getMarketplace()

        // Marketplace items and logged-in users skip login: the lead starts at once and return@let
        // skips the rest of the block.
        if(isMarketplace || AuthPreferences(context).isLoggedIn) {
          LeadHelper.startLeadWithCategory(context, mLeadChromeTabs, AlgoliaDataHelper.fromSearchHit(context, item), item.getCategoryName(), leadSourceCaller, "", leadChannel)
          return@let
        }

        // A hit that fromSearchHit cannot turn into an offer ends here with no navigation.
        val lead: OfferApiDTO = AlgoliaDataHelper.fromSearchHit(context, item) ?: return@let
        // One UUID links the lead URL to the lead request that is sent below when the partner app
        // is installed.
        val uuid: String = UUID.randomUUID().toString()

        var leadUrl: String? = LeadHelper.getLeadUrl(lead, context, leadSourceCaller, uuid, leadChannel)
        if(LeadHelper.isPartnerAppInstalled(context, lead.getStoreName(), lead.getMerchantId())) {
          LeadHelper.sendLeadRequest(context, lead, "", uuid)
          leadUrl = AppUtils.appendParam(leadUrl, "ext", "true")
        }

        // When the hit has no cashback, formula or modality type, this falls back to the
        // ALL_MERCHANT name.
        val modalityCashbackType = item.getCashback()?.formula?.modalityCashbackType?.name ?: ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.ALL_MERCHANT.name
        IntentNavigator.openLogin(context, leadUrl, screenName, modalityCashbackType, FormatUtils.formatPercent(item.getCashback()?.formula?.cashbackRate))
      }
    }
  }

  /**
   * Missing name, title or stamps become empty strings, so the event always carries every field;
   * nothing is sent when activity is null.
   */
  private fun trackGA4(item: SearchHitDTO, position: Int, event: AppEvents.Home.HomeProdArea) {
    activity?.let { context ->
      val eventFullName: String = item.getName() ?: ""
      val eventTextHeaderMoment: String = title ?: ""
      // Only the first stamp is used as the badge.
      val eventBadge: String = item.getStamps()?.firstOrNull()?.name ?: ""
      val eventPrice = item.getPrice()
      val eventProdPosition = position

      val analyticsHelper = AnalyticsHelper
      analyticsHelper.sendEvent(analyticsHelper.home.product(event, eventBadge, eventFullName, eventPrice, eventProdPosition, eventTextHeaderMoment), context)
    }
  }

  override fun getItemCount(): Int {
    return list.size
  }

  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    val item = list[position]
    (holder.view as? ProductCardView)?.let { productCard ->
      val model = ProductCellObj.clone(item)
      // These fields go on the cloned copy, so binding never changes the hits in list; searchHit
      // is cleared, while queryId and queryIndexName carry the query.
      model.posistionList = position
      model.leadChannel = leadChannel
      model.actionForGA = actionForGa
      model.leadSourceCaller = leadSourceCaller
      model.searchHit = null
      model.searchHitId = queryId
      model.searchHitIndex = queryIndexName

      productCard.setSourceScreen(screenName)
      // The last callback redraws every row through notifyDataSetChanged.
      productCard.setup(activity, model, title, onClickProduct) {
        notifyDataSetChanged()
      }
    }
  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    val context = parent.context
    // Every holder wraps a new ProductCardView whatever the viewType, so the cast in
    // onBindViewHolder succeeds for holders made here.
    val card =  ProductCardView(context)
    return ItemViewHolder(card)
  }

}
