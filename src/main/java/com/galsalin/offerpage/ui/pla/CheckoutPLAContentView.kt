/*
 * Shows a product listing block of cheaper offers on the checkout screen, and hides itself
 * whenever there is nothing to show. A caller passes the activity, lead launcher and product data
 * to setup, which fills the product name and savings line and requests the product's offers. The
 * network callback decides visibility: the block is hidden while loading, on failure, or on an
 * empty reply. Only a non-empty reply is converted to search hits and handed to the embedded
 * product list cell.
 */
package com.galsalin.offerpage.ui.pla

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import app.lead.CustomTabsLeadLauncher
import offerpageres.LayoutIds
import offerpageres.ViewIds
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView
import com.telvelor.productcell.ProductListCellView
import com.galsalin.zoomnetwork.api.bff.product.ProductPageAPI
import com.galsalin.zoomnetwork.api.bff.product.requestmodel.ProductOfferRequest
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.AllOffersDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchItemTypeDTO
import com.galsalin.zoomnetwork.api.offer.responsemodel.OfferProductInfoDTO
import com.galsalin.zoomnetwork.api.price.responsemodel.InstallmentDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.LeadChannel
import com.galsalin.zoomnetwork.util.ResponseCallback

class CheckoutPLAContentView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
	/**
	 * Inflated without a parent, so it is only shown once attachView adds it to this layout.
	 */
	private val rootView: View = inflate(context, LayoutIds.checkout_offer_pla_content, null)
	private val nameView = rootView.findViewById<View>(ViewIds.checkout_pla_name) as AppCompatTextView
	private val percentView = rootView.findViewById<View>(ViewIds.checkout_pla_percent) as AppCompatTextView
	private val offerListView = rootView.findViewById<View>(ViewIds.checkout_pla_offer_list_cell) as ProductListCellView

	/**
	 * Property initializers and init blocks run in declaration order, so this block must stay
	 * below rootView or addView would receive null.
	 */
	init {
		attachView()
	}

	private var offerSource: CustomTabsLeadLauncher? = null
	private var activity: AppCompatActivity? = null

	/**
	 * A null list gives an empty result; a missing price becomes 0.0, and marketplace defaults to
	 * false when there is no seller.
	 */
	private fun toSearchHits(list: List<ProductPageOffersDTO.ProductPageHitsDTO>?): ArrayList<SearchHitDTO> {
		val result = ArrayList<SearchHitDTO>()
		list?.forEach {
			result.add(SearchHitDTO().apply {
				categoryId = it.getCategoryId()
				name = it.name
				sourceId = it.offerId
				image = it.getThumbUrl()
				type = SearchItemTypeDTO.OFFER
				price = it.salesCondition?.price?.toDouble() ?: 0.0
				cashback = it.cashback
				marketplace = (it.seller?.isMarketplace() ?: false)
				merchantId = it.seller?.id
				merchantName = it.seller?.name

				// Only the first installment option is carried over
				val installment = InstallmentDTO()
				if (it.salesCondition?.installments?.isNotEmpty() == true) {
					it.salesCondition?.installments?.firstOrNull()?.let { priceInstallment ->
						installment.amountMonths = priceInstallment.getAmountMonths()
						installment.price = priceInstallment.price?.toFloat() ?: 0f
						installment.totalValue = priceInstallment.getTotalValue()?.toFloat() ?: 0f
					}
				}
				// An InstallmentDTO is always attached, with default fields when the offer has no
				// installments.
				this.installments = installment
			})
		}
		return result
	}

	private fun showOffers(list: List<ProductPageOffersDTO.ProductPageHitsDTO>?) {
		if (list.isNullOrEmpty()) {
			makeGone()
		} else {
			offerListView.setSourceScreen(getSourceScreen())
			activity?.let {
				// Nothing is bound when no activity was given, since the list cell needs one to
				// set up.
				offerListView.setup(it, "offerPage", "PLA", offerSource, LeadChannel.OFFER_PAGE.value, null, null, toSearchHits(list))
			}
		}
	}

	// Shows how much cheaper the lowest price is than the current one, in percent
	private fun showSavings(currentPrice: Double, minPrice: Double?) {
		// Nothing is written when there is no minimum or it is not below the current price, so the
		// percent view keeps its layout text.
		if (minPrice == null || currentPrice <= minPrice) {
			return
		}

		// Integer truncation rounds down: current 200.0 and minimum 150.0 give 50 * 100 / 200 =
		// 25, and 199.0 against 150.0 gives 24.
		val percent = ((currentPrice - minPrice) * 100 / currentPrice).toInt()
		percentView.text = "At\u00e9 " + percent + "% mais barato!"
	}


	fun setup(activity: AppCompatActivity?, offerSource: CustomTabsLeadLauncher?, isOfferActive: Boolean, bestPrice: Double, productInfo: OfferProductInfoDTO?, pageSource: String?) {
		this.setSourceScreen(pageSource.orEmpty())
		this.activity = activity
		this.offerSource = offerSource
		// An inactive offer or a product without an id hides the block, and no request is sent.
		if (isOfferActive && productInfo?.getProdId() != null) {
			nameView.text = productInfo.getProdName()
			showSavings(bestPrice, productInfo.getMinPrice())
			ProductOfferRequest().apply {
				// Sorted by ascending price, only the first 20 offers are requested.
				order = "PRICE_ASC"
				page = 0
				pageSize = 20
				productId = productInfo.getProdId()
			}.let { loadOffers(it) }
		} else {
			makeGone()
		}
	}

	private fun loadOffers(request: ProductOfferRequest) {
		ProductPageAPI.getProductOffers(request, null,
			object : ResponseCallback<AllOffersDTO> {
				override fun onSuccess(response: AllOffersDTO?) {
					// A null activity also fails this check, so the block is hidden rather than
					// shown without a bound list.
					if (activity?.isFinishing == false && response?.getOffers()?.hits != null && response.getOffers()?.hits?.isEmpty() == false) {
						showOffers(response.getOffers()?.hits)
						showView()
					} else {
						makeGone()
					}
				}

				override fun onLoading() {
					makeGone()
				}

				override fun onFailure(exception: HttpException) {
					makeGone()
				}
			}
		)
	}

	private fun attachView() {
		this.addView(rootView)
	}
}
