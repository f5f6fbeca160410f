/*
 * Fills a product card view from one search hit and keeps its favorite state in sync.
 * onItemFavoriteChanged first resets the card to a default state. It then branches on whether the
 * hit is a product and calls the private show* helpers in a fixed order: ranking, store count,
 * image, shipping, cashback, stamps and expert review. Fields carry state between calls. sourceId
 * and productFlag let the wishlist and login callbacks act only on the bound product, and
 * cashbackApplied is reset just before showCashback and read by showStamps. Only product hits
 * register this presenter with FavoritesObserver.
 */
package app.productcard

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchItemRestrictionsDTO.ADULT_CONTENT
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchItemTypeDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO.EDITOR_PICK
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO.LOWERING_PERCENTUAL
import com.galsalin.zoomnetwork.localstorage.user.adultintercept.AdultPreferences
import com.galsalin.zoomnetwork.sharedenumerations.ShippingIconType
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO
import app.format.FeatureFlags
import app.format.FormatUtils
import app.favorites.FavoritesCache
import app.favorites.FavoritesObserver
import app.favorites.FavoritesObserver.FavoritesListener

class ProductCardPresenter(private val view: ProductView) : SearchItemListener, FavoritesListener {
    /**
     * Anything other than true, including null, is treated as "not a product" by showStoreCount
     * and onFavoriteStateChanged.
     */
    private var productFlag: Boolean? = false
    /**
     * Id of the currently bound hit; favorite and wishlist callbacks compare against it so events
     * for other products leave this card alone.
     */
    private var sourceId: String? = null
    /**
     * Used only when the marketplace remote flag is off and the hit's merchant name is null or
     * blank.
     */
    private var marketplaceStoreName = "Acme"
    /**
     * Set only when a cashback rate exists; showStamps reads it, so cashback must be processed
     * before stamps.
     */
    private var cashbackApplied = false
    /**
     * Only ever set to true, so once a full review has been shown it stays true for later hits
     * bound to this presenter.
     */
    private var reviewApplied = false

    /**
     * hideProgress runs for any present ranking, but only rankings of 10 or less reach
     * setProgress; the value is converted with toInt first.
     */
    private fun showRanking(hit: SearchHitDTO) {
        if (!RemoteConfig.getInstance().getBoolean("ENABLE_ALL_ASSISTANT_FEATURES"))
            return
        if (hit.ranking?.ranking == null) return

        val ranking = hit.ranking?.ranking!!.toInt()
        view.hideProgress()
        if (ranking <= 10) {
            view.setProgress(ranking)
        }
    }

    private fun showCashback(cashback: ProductPageOffersDTO.Cashback) {
        // Without a rate, returns before touching the view or the flag.
        val cashbackRate = cashback.formula?.cashbackRate ?: return
        view.hideProgress()
        cashbackApplied = true
        val cashbackValue = FormatUtils.formatPercent(cashbackRate.toFloat())
        // A null modality type returns here after hideProgress and the flag were already applied,
        // so cashbackApplied stays true without showCashback being called.
        view.showCashback(cashbackValue, cashback.formula?.modalityCashbackType ?: return)
    }

    /**
     * The cases are checked in this order: a favorite hit always gets showExpertReview with a null
     * third argument and hidden content; a missing review just hides content; an incomplete review
     * prompts login; only a complete review shows the detail and marks reviewApplied.
     */
    private fun showExpertReview(hit: SearchHitDTO, expertReview: ProductPageProductDTO.ExpertReview?, isFavorite: Boolean) {
        if (isFavorite) {
            view.showExpertReview(hit, expertReview, null)
            view.hideContent()
            return
        }

        if (expertReview == null) {
            view.hideContent()
            return
        }

        // Example: a review with a summary and pros but an empty cons list takes this branch.
        if (expertReview.expertSummary == null
                || expertReview.expertCons.isNullOrEmpty()
                || expertReview.expertPros.isNullOrEmpty()) {

            view.showLoginPrompt()
            view.hideContent()
            return
        }

        view.showExpertReviewDetail(hit, expertReview)
        reviewApplied = true
    }

    /**
     * With the flag on, the merchant name is passed as is, even when blank; with it off, a blank
     * name is replaced by marketplaceStoreName.
     */
    private fun showMarketplace(hit: SearchHitDTO) {
        if (RemoteConfig.getInstance().getBoolean("ENABLE_MARKETPLACE")) {
            view.showUnavailable()
            view.setMarketplaceStoreName(hit.merchantName)

            return
        }

        view.showUnavailable()
        if (!hit.merchantName.isNullOrBlank()) {
            view.setMarketplaceStoreName(hit.merchantName)
        } else {
            view.setMarketplaceStoreName(marketplaceStoreName)
        }
    }

    private fun showEnrichment(hit: SearchHitDTO, isFavorite: Boolean) {
        // Chooses which enrichment field of the hit is fed to showExpertReview.
        if (FeatureFlags.isAlternateBrand()) {
            showExpertReview(hit, hit.buscape_enrichment, isFavorite)
        } else {
            showExpertReview(hit, hit.zoom_enrichment, isFavorite)
        }
    }

    private fun showAdultImage(hit: SearchHitDTO) {
        if (hit.restrictions != null) {
            // Only an exact true from AdultPreferences counts as adult, so a null answer also gets
            // the restricted treatment. Hits with other restrictions get the image plus showError.
            if (hit.restrictions!!.contains(ADULT_CONTENT) && true != AdultPreferences.getIsUserAdult()) {
                view.setupAdultContent(hit.image)
            } else {
                view.setImage(hit.image)
                view.showError()
            }
        } else {
            view.setImage(hit.image)
        }
    }

    private fun showStamps(hitList: List<SearchStampDTO>?, percent: Int?) {
        // Works on a copy so moving the lowering stamp never reorders the hit's own list.
        val stampListCopy = ArrayList<SearchStampDTO>()

        if (hitList != null)
            stampListCopy.addAll(hitList)

        // The lowering-percent stamp is always shown last
        if (stampListCopy.contains(LOWERING_PERCENTUAL)) {
            stampListCopy.remove(LOWERING_PERCENTUAL)
            stampListCopy.add(LOWERING_PERCENTUAL)
        }

        view.showDialog()
        // Equivalent to "unless cashback was applied and there is at most one stamp"; e.g.
        // cashback plus a single stamp leaves progress visible.
        if ((cashbackApplied && stampListCopy.size > 1) || !cashbackApplied) {
            view.hideProgress()
        }

        for (stamp in stampListCopy) {
            when (stamp) {
                EDITOR_PICK -> view.showOffer()
                LOWERING_PERCENTUAL -> view.showStampWithPosition(stamp, percent)
                else -> view.showSearchStamp(stamp)
            }
        }
    }

    private fun showShipping(cashback: ProductPageOffersDTO.Cashback?, label: ShippingLabelDTO?) {
        if (label == null) return
        // Only free-shipping labels pass, matched by prefix on the enum name; a present label is
        // expected to carry a non-null iconType.
        if (!label.iconType!!.startsWith(ShippingIconType.SHIPPING_FREE.name)) return
        if (cashback == null) return

        val type = cashback.formula?.modalityCashbackType ?: return
        view.showCashbackType(type)
    }

    private fun showStoreCount(hit: SearchHitDTO) {
        // showMarketplace is reached only for a product with exactly zero stores; every other case
        // shows the empty state.
        if (true != productFlag || 0 != hit.storeCount)
            view.showEmptyState()
        else
            view.showMarketplace()
    }

    override fun onWishlistRemoved(prodId: String) {
        if (prodId == sourceId) {
            view.setFavorite(false)
        }
    }

    override fun onWishlistAdded(prodId: String) {
        if (prodId == sourceId) {
            view.setFavorite(true)
        }
    }

    override fun onItemClick(hit: SearchHitDTO) {
        if (hit.restrictions != null) {
            if (hit.restrictions!!.contains(ADULT_CONTENT) && true != AdultPreferences.getIsUserAdult()) {
                return
            }
        }

        view.showSearchResult(hit)
    }

    /**
     * A non-product or logged-out state hides the button. Otherwise the cache decides, and a null
     * cache counts as not favorite.
     */
    override fun onFavoriteStateChanged(isLoggedIn: Boolean) {
        if (view.isFinishing) return
        if (true != productFlag || isLoggedIn.not()) {
            view.hideFavoriteButton()
            return
        }
        val favorites = FavoritesCache.getFavorites()
        val contains = favorites != null && favorites.containsKey(sourceId)
        view.setFavorite(contains)
    }

    /**
     * Main binding entry. sourceId is stored before any code that compares against it.
     */
    override fun onItemFavoriteChanged(hit: SearchHitDTO, isFavorite: Boolean) {
        val name = hit.name
        if (!name.isNullOrBlank())
            view.setName(name)

        sourceId = hit.sourceId

        view.showRetry()
        view.showProgress()
        view.hideInstallment()
        view.showFavoriteButton()

        view.showReviews()
        view.showHeader()
        view.showError()
        view.hideCashback()
        view.showPriceLoading()

        // A zero or negative price shows reviews and marketplace instead of price and
        // installments.
        if (hit.price <= 0) {
            view.showReviews()
            view.showMarketplace()
        } else {
            view.showInstallmentOptions()
            view.setPrice(hit.price)
        }

        // Only an exact 0.0 rating hides the search bar.
        if (hit.rating != 0.0) {
            view.setRating(hit.rating, hit.countOfComments)
        } else {
            view.hideSearchBar()
        }

        if (hit.type == SearchItemTypeDTO.PRODUCT) {
            showRanking(hit)
            productFlag = true
            // Exceptions from setProduct are swallowed so the rest of the card still binds.
            try {
                view.setProduct(hit)
            } catch (ignored: Exception) { }

            val hitOffer = hit.bestOffer
            // Compared with false so that a null result from isBlank does not show the badge.
            if (false == FormatUtils.isBlank(hitOffer?.merchantName2)) {
                hitOffer?.merchantName2?.let { view.showBadge(it) }
            }

            // A count of 0 or 1 shows content; 2 or more selects the tab with that count.
            if (hit.storeCount > 1) {
                view.setSelectedTab(hit.storeCount)
            } else {
                view.showContent()
            }

            // If the cache is not loaded yet, the favorite state arrives later through
            // onFavoriteStateChanged after the registration below.
            if (FavoritesCache.isLoaded()) {
                val favorites = FavoritesCache.getFavorites()
                val exists = favorites != null && favorites.containsKey(sourceId)
                view.setFavorite(exists)
            }

            FavoritesObserver.register(this)
        } else {
            // Both non-product branches clear productFlag and hide the favorite button; only the
            // non-marketplace one also hides the search bar.
            if (hit.marketplace) {
                view.hideFavoriteButton()
                productFlag = false
                view.showUnavailable()
                showMarketplace(hit)
            } else {
                view.hideFavoriteButton()
                productFlag = false
                view.showUnavailable()
                view.hideSearchBar()
                showMarketplace(hit)
            }
        }

        if (hit.installments != null) {
            view.setInstallment(hit.installments!!, hit.price)
        }

        showStoreCount(hit)
        showAdultImage(hit)
        showShipping(hit.cashback, hit.shippingLabel)
        // Cleared here so that showStamps sees only this hit's cashback result.
        cashbackApplied = false

        if (hit.cashback != null)
            showCashback(hit.cashback!!)

        if (!hit.stamps.isNullOrEmpty())
            showStamps(hit.stamps, hit.loweringPercentage)

        showEnrichment(hit, isFavorite)
    }

    /**
     * True after any hit with a complete expert review has been shown.
     */
    override fun isSelectable(): Boolean {
        return reviewApplied
    }
}
