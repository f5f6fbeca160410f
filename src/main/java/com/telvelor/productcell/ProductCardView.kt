/*
 * Renders one product or offer card in a results list from a ProductCellObj and reports clicks and
 * choices back through ProductCellListener, analytics and an adult-content callback. setup is the
 * only entry point: it hides the card when the data or the activity is missing, stores the
 * activity, callback and trail name, runs loadCell to fill the parts shared by both kinds, and
 * then branches on the item type to loadProduct or loadOffer. Those two branches change visibility
 * and install the card's click handler. Restricted items are blurred behind a yes/no/confirm
 * overlay whose answer is saved in AdultPreferences. Every view is looked up again from the one
 * inflated layout, and each setup call re-applies visibility and empties the seal containers, so a
 * repeated call does not keep state from the previous item.
 */
package com.telvelor.productcell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import analytics2.AnalyticsHelper
import app.format.FormatUtils
import app.format.FeatureFlags
import app.image.ImageLoader
import app.routing.IntentNavigator
import app.ui.getSourceScreen
import app.ui.gone
import app.ui.invisible
import app.ui.show
import app.ui.setSourceScreen
import com.telvelor.androidappevents.AppEvents
import com.telvelor.video.pip.icon.VideoPlayerIcon
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.icons.favorite.FavoriteIcon
import com.galsalin.zoomatoms.atoms.icons.graph.GraphIcon
import com.galsalin.zoomatoms.molecules.alert.alertbutton.AlertButton
import com.galsalin.zoomatoms.molecules.tags.TagsView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchItemRestrictionsDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchItemTypeDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO
import com.galsalin.zoomnetwork.api.tags.TagDTO
import com.galsalin.zoomnetwork.api.tags.TagType
import com.galsalin.zoomnetwork.localstorage.user.adultintercept.AdultPreferences
import com.galsalin.zoomnetwork.sharedenumerations.ShippingIconType
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.SealUtil
import listeners.ProductCellListener
import ui.prosandcons.ProsAndConsDialog
import sharedres.R as SharedR

/**
 * A compound view that wraps the product_card_view layout and binds one search hit to it.
 */
class ProductCardView : CustomView {

    /**
     * Stays null until setup gets valid input. It is needed by the favorite, graph and video
     * icons, the pros-and-cons dialog and GA4 events.
     */
    private var activity: AppCompatActivity? = null
    /**
     * Inflated once with no parent and added in the constructor as this card's content. Every
     * findViewById in the class, except the one in showRankingTag, goes through it.
     */
    private val view: View = View.inflate(context, R.layout.product_card_view, null)
    /**
     * Passed to both favorite icons as productCategory.
     */
    private var trailName: String? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        addView(view)
    }

    /**
     * Called by onAdultConfirm with whether Yes was the active choice.
     */
    private var onClickShowAdultContent: ((Boolean) -> Unit)? = null

    /**
     * Binds one cell. A null cellObj or activity hides the whole card and leaves the earlier
     * fields unchanged.
     */
    fun setup(
        activity: AppCompatActivity?,
        cellObj: ProductCellObj?,
        inTrailName: String?,
        listener: ProductCellListener? = null,
        onClickShowAdultContent: ((Boolean) -> Unit)? = null
    ) {
        if (cellObj == null || activity == null) {
            gone(this)
            return
        }
        // These fields must be assigned before loadCell runs: loadCell uses activity!! for the
        // video icon, and trailName feeds the favorite icon setup.
        this.activity = activity
        this.onClickShowAdultContent = onClickShowAdultContent
        this.trailName = inTrailName
        show(this)

        // The shared fill runs first and the type branch then overrides it. For example, an OFFER
        // with rating 4.5 has its rating shown by loadCell and made invisible again by loadOffer.
        // Any other type leaves the card filled but gone.
        loadCell(cellObj)
        when (cellObj.type) {
            SearchItemTypeDTO.PRODUCT -> loadProduct(cellObj, listener)
            SearchItemTypeDTO.OFFER -> loadOffer(cellObj, listener)
            else -> gone(this)
        }
    }

    /**
     * Builds a CASHBACK seal view labelled with the given percentage text.
     */
    private fun getCashbackStamp(
        cashbackText: String,
        mode: ProductPageOffersDTO.CashbackFormula.ModalityCashbackType
    ) =
        SealUtil.createSealView(context, cashbackText, TagType.CASHBACK, modalityCashbackType = mode)

    /**
     * The confirm button is clickable only after onAdultYes has enabled it. onAdultNo disables it
     * again and switches it to the muted color.
     */
    private fun changeButtonColor(enable: Boolean) {
        val btn = view.findViewById<AppCompatTextView>(R.id.adult_content_button_confirm)
        if (enable) {
            btn?.isEnabled = true
            btn?.setTextColor(ContextCompat.getColor(context, R.color.highlight))
        } else {
            btn?.isEnabled = false
            btn?.setTextColor(ContextCompat.getColor(context, R.color.neutral_low_light))
        }
    }

    /**
     * Only a source screen equal to "home" counts as the home page type. Any other value, null
     * included, is reported as a landing page.
     */
    private fun getPageTypeByScreenName(): AppEvents.Favorites.PageTypeEnum {
        val screen = getSourceScreen()
        return if (screen == "home") {
            AnalyticsHelper.favoritesPageType.home
        } else {
            AnalyticsHelper.favoritesPageType.landingPage
        }
    }

    /**
     * Builds the free-delivery seal. setupSeals calls it without a mode, so the mode is null
     * there.
     */
    private fun getShippingSeal(mode: ProductPageOffersDTO.CashbackFormula.ModalityCashbackType? = null): View {
        val strFreeDelivery = context.getString(SharedR.string.free_delivery)
        return SealUtil.createSealView(context, strFreeDelivery, TagType.FREE_SHIPPING, modalityCashbackType = mode)
    }

    /**
     * Fills the parts common to products and offers: name, image, price, stores, stamps, seals,
     * action bar, rating and video icon.
     */
    private fun loadCell(searchHitDTO: ProductCellObj) {
        val name = searchHitDTO.name
        val imgUrl = searchHitDTO.image

        val nameTxt = view.findViewById<AppCompatTextView>(R.id.product_card_name)

        // A blank name clears the text, so the previous item's name never stays on screen.
        if (!FormatUtils.isBlank(name)) {
            nameTxt?.text = name
        } else {
            nameTxt?.text = ""
        }

        (view.findViewById<AppCompatImageView>(R.id.product_card_image))?.setImageResource(
            android.R.color.transparent
        )
        // The image is reset to transparent before loading, so the old picture is not shown while
        // the new one loads. manageRestrictions later reloads it, or replaces it with a blurred
        // copy.
        ImageLoader.loadImage(context, imgUrl, view.findViewById<AppCompatImageView>(R.id.product_card_image))

        // Each helper writes only its own views. The type-specific methods run afterwards and may
        // hide what these show.
        setupPrice(searchHitDTO, view)
        setupStores(searchHitDTO, view)
        setupStamps(searchHitDTO, view)
        setupSeals(searchHitDTO.cashback, searchHitDTO.shippingLabel, view)
        setupCustomViews(view.findViewById<View>(R.id.product_card_action_bar), searchHitDTO, searchHitDTO.actionForGA)

        val productRating = searchHitDTO.rating
        val productCountComments = searchHitDTO.countOfComments

        // A rating of exactly 0 is treated as no rating, and the container becomes INVISIBLE so it
        // keeps its space. A rating of 4.26 with 12 comments shows "4.3" and "(12)"; the decimal
        // separator follows the default locale.
        if (productRating != 0f) {
            view.findViewById<LinearLayout>(R.id.product_card_rating_container)?.setVisibility(android.view.View.VISIBLE)
            view.findViewById<AppCompatTextView>(R.id.product_card_rating)?.text = String.format("%.1f", productRating.toFloat())
            view.findViewById<AppCompatTextView>(R.id.product_card_rating_count)?.text = "(" + productCountComments + ")"
        } else {
            view.findViewById<LinearLayout>(R.id.product_card_rating_container)?.setVisibility(android.view.View.INVISIBLE)
        }

        val videoPlayerIcon = view.findViewById<VideoPlayerIcon>(R.id.product_card_video_play_icon)
        // The !! holds because setup assigns activity before it calls loadCell.
        videoPlayerIcon?.setup(activity!!, searchHitDTO)
    }

    /**
     * Sets up the offer layout: the favorite icon, price prefix, rating, cashback stamp and store
     * count are hidden, and the merchant link shows merchantName.
     */
    private fun loadOffer(searchHitDTO: ProductCellObj, listener: ProductCellListener? = null) {
        view.findViewById<FavoriteIcon>(R.id.prod_favorite_icon)?.setVisibility(android.view.View.GONE)

        view.findViewById<AppCompatTextView>(R.id.product_card_price_prefix)?.let { gone(it) }
        invisible(view.findViewById<LinearLayout>(R.id.product_card_rating_container))
        view.findViewById<View>(R.id.product_card_cashback_stamp)?.let { gone(it) }
        view.findViewById<AppCompatTextView>(R.id.product_card_available_stores)?.let { gone(it) }
        view.findViewById<RelativeLayout>(R.id.available_stores_link_content)?.let { show(it) }
        view.findViewById<TextView>(R.id.available_stores)?.text = searchHitDTO.merchantName

        // Offers hide the action bar, so the icons set up in setupCustomViews are not visible for
        // them.
        view.findViewById<View>(R.id.product_card_action_bar)?.let { gone(it) }
        // A click tracks the event and then tells the listener about the offer. The final true
        // marks it as an offer; loadProduct passes false.
        this.view.setOnClickListener {
            track(searchHitDTO.name, searchHitDTO.actionForGA)
            listener?.onProductClick(searchHitDTO.sourceId.toString(), searchHitDTO.posistionList, true)
        }
        manageRestrictions(searchHitDTO)
    }

    /**
     * Sets up the product layout. It first re-shows the views that loadOffer hides, so the same
     * card can move from an offer back to a product.
     */
    private fun loadProduct(
        searchHitDTO: ProductCellObj,
        listener: ProductCellListener? = null
    ) {
        view.findViewById<View>(R.id.product_card_action_bar)?.let { show(it) }
        view.findViewById<AppCompatTextView>(R.id.product_card_price_conditions)?.let { show(it) }

        view.findViewById<AppCompatTextView>(R.id.product_card_price_prefix)?.let { show(it) }
        view.findViewById<AppCompatTextView>(R.id.product_card_available_stores)?.let { show(it) }
        view.findViewById<RelativeLayout>(R.id.available_stores_link_content)?.let { gone(it) }
        view.findViewById<View>(R.id.product_card_cashback_stamp)?.let { show(it) }

        // The top favorite icon is set up only when an activity exists. listIndex is categoryId,
        // or 0 when that is absent; this icon gets no eventPrefix, unlike the action-bar one.
        activity?.let { activityNonNull ->
            val sourceID = searchHitDTO.sourceId
            view.findViewById<FavoriteIcon>(R.id.prod_favorite_icon)?.setVisibility(android.view.View.VISIBLE)
            view.findViewById<FavoriteIcon>(R.id.prod_favorite_icon)?.setSourceScreen(getSourceScreen())
            view.findViewById<FavoriteIcon>(R.id.prod_favorite_icon)?.setup(
                activity = activityNonNull,
                productId = sourceID?.toInt(),
                pageName = searchHitDTO.name ?: "",
                price = searchHitDTO.price,
                sku = searchHitDTO.categoryName,
                listIndex = searchHitDTO.categoryId?.toInt() ?: 0,
                productCategory = this.trailName,
                displayRank = searchHitDTO.posistionList,
                pageType = getPageTypeByScreenName(),
                area = AppEvents.Favorites.AreaEnum.Companion.productSave,
            )
        }

        // Restrictions run before the enrichment check, and showExpertEnrichment may make the
        // action bar shown above invisible again.
        manageRestrictions(searchHitDTO)
        showExpertEnrichment(searchHitDTO)

        // When searchHit is blank, the click first builds a SearchHitDTO that carries only the
        // stamps and stores its JSON back on the cell object, so later clicks reuse it. sourceId
        // must be non-null here because of the !!.
        this.view.setOnClickListener {
            if (FormatUtils.isBlank(searchHitDTO.searchHit)) {
                val searchHit = SearchHitDTO()
                searchHit.stamps = searchHitDTO.stamps
                searchHitDTO.searchHit = NetworkUtils.toJson(searchHit)
            }
            IntentNavigator.openProductPageFromSearch(context,
                searchHitDTO.sourceId!!.toInt(),
                searchHitDTO.searchHit,
                searchHitDTO.searchHitIndex,
                searchHitDTO.searchHitId,
                searchHitDTO.leadSourceCaller.name,
                searchHitDTO.leadChannel)
            // Tracking and the listener run after navigation starts. The listener only fires when
            // sourceId is non-null.
            track(searchHitDTO.name, searchHitDTO.actionForGA)

            searchHitDTO.sourceId?.apply {
                listener?.onProductClick(this, searchHitDTO.posistionList, false)
            }
        }
    }

    /**
     * The image is blurred only when the ADULT_CONTENT restriction is present and the stored
     * preference is not true, which covers both null and false. With restrictions present but not
     * blocking, the overlay is removed. With no restrictions, only the image is loaded and the
     * overlay is left as it is.
     */
    private fun manageRestrictions(searchHitDTO: SearchHitDTO) {
        val restrictions = searchHitDTO.restrictions
        val imgUrl = searchHitDTO.image

        if (restrictions != null) {
            if (restrictions.contains(SearchItemRestrictionsDTO.ADULT_CONTENT) &&
                AdultPreferences.getUserAdult() != true
            ) {
                setupAdultContent(imgUrl)
            } else {
                setImage(imgUrl)
                hideAdultContent()
            }
        } else {
            setImage(imgUrl)
        }
    }

    /**
     * Repeats loadCell's reset-then-load, so a restricted card that is now allowed gets its normal
     * image back.
     */
    private fun setImage(imgUrl: String?) {
        view.findViewById<AppCompatImageView>(R.id.product_card_image)?.let {
            it.setImageResource(android.R.color.transparent)
        }
        ImageLoader.loadImage(context, imgUrl, view.findViewById<AppCompatImageView>(R.id.product_card_image))
    }

    /**
     * Covers a restricted item: rating, price, name, seals and marketplace name are hidden, the
     * blur overlay is shown, and the image is loaded blurred. It then wires the yes, no and
     * confirm buttons, which drive the choice through isActivated.
     */
    private fun setupAdultContent(imgUrl: String?) {
        hideRating()
        hidePrice()
        hideMarketPlaceStoreName()

        view.findViewById<View>(R.id.adult_content_blur_lp).visibility = View.VISIBLE
        view.findViewById<AppCompatTextView>(R.id.product_card_name)?.visibility = View.INVISIBLE
        invisible(view.findViewById<LinearLayoutCompat>(R.id.cashback_seal_content))
        invisible(view.findViewById<AppCompatTextView>(R.id.product_card_price))
        invisible(view.findViewById<AppCompatTextView>(R.id.product_card_price_conditions))

        view.findViewById<AppCompatImageView>(R.id.product_card_image)?.apply {
            ImageLoader.loadBlurred(this@ProductCardView.context, imgUrl, this)
        }

        val btnYes = view.findViewById<AppCompatImageView>(R.id.adult_content_button_yes)
        val btnNo = view.findViewById<AppCompatImageView>(R.id.adult_content_button_no)

        btnYes.setOnClickListener { onAdultYes() }
        btnNo.setOnClickListener { onAdultNo() }

        view.findViewById<AppCompatTextView>(R.id.adult_content_button_confirm)?.setOnClickListener {
            onAdultConfirm()
        }
    }

    /**
     * The activated states of Yes and No act as the selection that onAdultConfirm reads later.
     * Choosing Yes enables confirm and sets a fixed feedback message.
     */
    private fun onAdultYes() {
        changeButtonColor(true)
        view.findViewById<AppCompatImageView>(R.id.adult_content_button_no)?.isActivated = false
        view.findViewById<AppCompatImageView>(R.id.adult_content_button_yes)?.isActivated = true
        view.findViewById<AppCompatTextView>(R.id.adult_content_feedback_text)?.text =
            "Todos os resultados serão exibidos"
    }

    /**
     * The opposite of onAdultYes: No becomes active, confirm is disabled, and another fixed
     * message is shown.
     */
    private fun onAdultNo() {
        changeButtonColor(false)
        view.findViewById<AppCompatImageView>(R.id.adult_content_button_no)?.isActivated = true
        view.findViewById<AppCompatImageView>(R.id.adult_content_button_yes)?.isActivated = false
        view.findViewById<AppCompatTextView>(R.id.adult_content_feedback_text)?.text =
            "Alguns resultados não serão exibidos"
    }

    /**
     * Saves the Yes state, which is null if the button is missing, and passes it to the callback.
     * Nothing here removes the overlay; only the callback learns of the choice.
     */
    private fun onAdultConfirm() {
        val active = view.findViewById<AppCompatImageView>(R.id.adult_content_button_yes)?.isActivated
        AdultPreferences.setUserAdult(active)
        view.findViewById<AppCompatImageView>(R.id.adult_content_button_yes)?.let {
            onClickShowAdultContent?.invoke(it.isActivated)
        }
    }

    /**
     * Reverses most of setupAdultContent. The rating and the price prefix are not touched here;
     * the shared fill and the type branch decide them.
     */
    private fun hideAdultContent() {
        view.findViewById<View>(R.id.adult_content_blur_lp)?.let { gone(it) }
        view.findViewById<AppCompatTextView>(R.id.product_card_name)?.let { show(it) }
        show(view.findViewById<LinearLayoutCompat>(R.id.cashback_seal_content))
        show(view.findViewById<AppCompatTextView>(R.id.product_card_price))
        show(view.findViewById<AppCompatTextView>(R.id.product_card_price_conditions))
        show(view.findViewById<LinearLayoutCompat>(R.id.ll_marketplace))
    }

    /**
     * Binds the three action-bar controls. The favorite icon gets actionForGA as its eventPrefix.
     * The graph and alert callbacks send a GA4 home-product event only when the source screen is
     * "home".
     */
    private fun setupCustomViews(v: View?, searchHitDTO: ProductCellObj, actionForGA: String?) {
        val alertButton = v?.findViewById<AlertButton>(R.id.action_bar_alert_button)
        val graphIcon = v?.findViewById<GraphIcon>(R.id.action_bar_alert_chart)
        val favoriteIcon = v?.findViewById<FavoriteIcon>(R.id.action_bar_favorite_icon)

        if (favoriteIcon != null) {
            favoriteIcon.setSourceScreen(getSourceScreen())
        }
        if (favoriteIcon != null) {
            favoriteIcon.setup(
                activity = activity,
                productId = searchHitDTO.sourceId?.toInt(),
                pageName = searchHitDTO.name ?: "",
                price = searchHitDTO.price,
                sku = searchHitDTO.categoryName,
                listIndex = searchHitDTO.categoryId?.toInt() ?: 0,
                productCategory = this.trailName,
                displayRank = searchHitDTO.posistionList,
                eventPrefix = actionForGA,
                pageType = getPageTypeByScreenName(),
                area = AppEvents.Favorites.AreaEnum.Companion.productSave,
            )
        }

        // When ENABLE_NEW_ALERT_BUTTON is on, the graph icon is hidden. When it is off, the graph
        // icon is set up only if an activity exists; otherwise it is left as it was.
        if (!RemoteConfig.getInstance().getBoolean("ENABLE_NEW_ALERT_BUTTON")) {
            activity?.let { activityNonNull ->
                if (graphIcon != null) {
                    graphIcon.setSourceScreen(getSourceScreen())
                }
                if (graphIcon != null) {
                    graphIcon.setup(
                        activityNonNull,
                        searchHitDTO.sourceId?.toInt(),
                        searchHitDTO.name,
                        searchHitDTO.price,
                        actionForGA
                    )
                    {
                        val screen = getSourceScreen()
                        if ("home" == screen) {
                            trackGA4(
                                searchHitDTO,
                                searchHitDTO.posistionList,
                                AnalyticsHelper.homeProdAreaCompanion.prodHistory
                            )
                        }
                    }
                }
            }
        } else {
            graphIcon?.let { gone(graphIcon) }
        }


        // The alert button is set up even when activity is null. Its GA4 area is prodAlert, while
        // the graph icon uses prodHistory.
        if (alertButton != null) {
            alertButton.setSourceScreen(getSourceScreen())
        }
        if (alertButton != null) {
            alertButton.setupDialog(activity,
                searchHitDTO.sourceId?.toInt(),
                searchHitDTO.price,
                null,
                actionForGA,
                searchHitDTO.name,
                null,
                null,
                AppEvents.Favorites.PageTypeEnum.Companion.product,
                {
                    val screen = getSourceScreen()
                    if ("home" == screen) {
                        trackGA4(
                            searchHitDTO,
                            searchHitDTO.posistionList,
                            AnalyticsHelper.homeProdAreaCompanion.prodAlert
                        )
                    }
                })

        }
    }

    /**
     * Adds a ranking tag only when the assistant flag is on and the ranking is at most 10 after
     * truncation. For example, 3.7 becomes 3 and shows "3º", while 11 shows nothing.
     */
    private fun setupStamps(searchHitDTO: SearchHitDTO, v: View?) {
        if (RemoteConfig.getInstance().getBoolean("ENABLE_ALL_ASSISTANT_FEATURES")) {
            searchHitDTO.ranking?.ranking?.apply {
                this.toInt().takeIf { it <= 10 }?.let { showRankingTag(it) }
            }
        }

        // An empty stamp list is treated like null. Both stamp views are hidden first, so at most
        // one of them is shown afterwards.
        val stamps = searchHitDTO.stamps?.takeIf { it.isNotEmpty() }
        v?.findViewById<View>(R.id.product_card_stamp)?.let { gone(it) }
        v?.findViewById<View>(R.id.product_card_editor_pick)?.let { gone(it) }
        if (stamps != null) {

            // LOWERING_PERCENTUAL wins over EDITOR_PICK. A list of [EDITOR_PICK,
            // LOWERING_PERCENTUAL] shows only the lowering stamp. A list with neither leaves both
            // views hidden.
            val stampToLoad = if (stamps.contains(SearchStampDTO.LOWERING_PERCENTUAL)) {
                SearchStampDTO.LOWERING_PERCENTUAL
            } else if (stamps.contains(SearchStampDTO.EDITOR_PICK)) {
                SearchStampDTO.EDITOR_PICK
            } else {
                null
            }

            if (stampToLoad == null) return

            if (SearchStampDTO.LOWERING_PERCENTUAL == stampToLoad) {
                v?.findViewById<View>(R.id.product_card_stamp)?.let { show(it) }
                // The lowering stamp also receives the item's loweringPercentage; the editor-pick
                // stamp gets no extra value.
                SealUtil.loadSealIntoImageView(
                    context,
                    v?.findViewById<View>(R.id.product_card_stamp),
                    stampToLoad.value,
                    3,
                    searchHitDTO.loweringPercentage
                )
            } else if (SearchStampDTO.EDITOR_PICK == stampToLoad) {
                v?.findViewById<View>(R.id.product_card_editor_pick)?.let { show(it) }
                SealUtil.loadSealIntoImageView(
                    context,
                    v?.findViewById<View>(R.id.product_card_editor_pick),
                    stampToLoad.value,
                    3
                )
            }
        }
    }

    /**
     * A positive store count fills the in_x_stores text. Zero or less clears it, so the previous
     * item's count never remains.
     */
    private fun setupStores(searchHitDTO: SearchHitDTO, v: View?) {
        val storeCount = searchHitDTO.storeCount
        if (storeCount > 0) {
            v?.findViewById<AppCompatTextView>(R.id.product_card_available_stores)?.text =
                context.getString(R.string.in_x_stores, storeCount)
        } else {
            v?.findViewById<AppCompatTextView>(R.id.product_card_available_stores)?.text = ""
        }
    }

    /**
     * With a positive price, this writes the prefix naming bestOffer's merchant, the formatted
     * price and, when present, the installment line. A price of 0 or less clears only the price
     * text; the prefix and conditions text are left as they were.
     */
    private fun setupPrice(searchHitDTO: SearchHitDTO, v: View?) {
        val priceDouble = searchHitDTO.price
        if (priceDouble > 0) {
            v?.findViewById<AppCompatTextView>(R.id.product_card_price_prefix)?.text = "Menor preço via "
            v?.findViewById<AppCompatTextView>(R.id.product_card_price_prefix)?.text =
                resources.getString(R.string.search_view_lower_price_in_x_stores,
                    searchHitDTO.bestOffer?.merchantName)
            v?.findViewById<AppCompatTextView>(R.id.product_card_price)?.text =
                FormatUtils.formatCurrencyDefault(searchHitDTO.price, null)

            // The conditions text is cleared first, so it stays empty unless the installments have
            // both a month count and a price.
            v?.findViewById<AppCompatTextView>(R.id.product_card_price_conditions)?.text = ""
            searchHitDTO.installments?.takeIf { it.amountMonths != null && it.price != null }?.also {
                val totalParcels = it.amountMonths
                val priceParcels = it.price
                // Installments count as interest-free when the rounded total equals the rounded
                // cash price. A total of 999.6 against a price of 1000.0 rounds to 1000 on both
                // sides and shows no_interest; a total of 1049.9 shows with_interest.
                val text = if (Math.round(it.totalValue) == Math.round(searchHitDTO.price.toFloat())) {
                    context.getString(R.string.no_interest)
                } else {
                    context.getString(R.string.with_interest)
                }
                v?.findViewById<AppCompatTextView>(R.id.product_card_price_conditions)?.text =
                    context.getString(R.string.installments_info,
                        totalParcels.toString(),
                        FormatUtils.formatCurrencyDefault(priceParcels, null),
                        text)

                v?.findViewById<AppCompatTextView>(R.id.product_card_price_conditions)?.let { show(it) }
            }
        } else {
            v?.findViewById<AppCompatTextView>(R.id.product_card_price)?.text = ""
        }
    }

    /**
     * Both seal rows are emptied first, so repeated setups do not stack seals. The free-shipping
     * seal is added when iconType contains the SHIPPING_FREE name.
     */
    private fun setupSeals(cashback: ProductPageOffersDTO.Cashback?, shippingLabelDTO: ShippingLabelDTO?, v: View?) {
        v?.findViewById<LinearLayoutCompat>(R.id.line_1)?.removeAllViews()
        v?.findViewById<LinearLayoutCompat>(R.id.cashback_seal_content)?.removeAllViews()

        if (shippingLabelDTO != null && shippingLabelDTO.iconType.contains(ShippingIconType.SHIPPING_FREE.name)) {
            v?.findViewById<LinearLayoutCompat>(R.id.line_1)?.addView(getShippingSeal())
        }

        // The cashback seal needs all three values: cashbackValue, the rate and the modality. The
        // rate is formatted with formatPercent, and that text becomes the seal label.
        val shouldLoad = cashback?.cashbackValue != null && cashback.formula?.cashbackRate != null &&
            cashback.formula?.modalityCashbackType != null
        if (shouldLoad) {
            cashback?.formula?.cashbackRate?.let { rate ->
                val cashBackPercent = FormatUtils.formatPercent(rate.toFloat())
                val view = v?.findViewById<LinearLayoutCompat>(R.id.cashback_seal_content)
                view?.addView(cashback.formula?.modalityCashbackType?.let {
                    getCashbackStamp(cashBackPercent, it)
                })
            }
        }
    }

    /**
     * Public, so callers can set the tag directly. A position of 3 gives the label "3º". Any
     * existing child is removed first, so the container holds one tag at most. The lookup uses the
     * card itself, which reaches the inflated child layout.
     */
    fun showRankingTag(position : Int) {
        val textView = TagsView(context)

        val tagDTO = TagDTO().apply {
            label = "${position}º"
            family = TagType.RANKING
        }

        textView.addTag(tagDTO, null)

        val container = findViewById<LinearLayout>(R.id.product_card_ranking_container)
        if (container.childCount >= 1)
            container?.removeAllViews()

        container?.addView(textView)
    }

    /**
     * Picks one of the two enrichment fields according to FeatureFlags.isAlternateBrand(). With no
     * review, the action bar becomes invisible and no click handler is set.
     */
    private fun showExpertEnrichment(searchHitDTO: SearchHitDTO) {
        val expertReview =
            if (FeatureFlags.isAlternateBrand())
                searchHitDTO.buscape_enrichment
            else
                searchHitDTO.zoom_enrichment

        if (expertReview == null) {
            view.findViewById<View>(R.id.product_card_action_bar)?.let { invisible(it) }

            return
        }

        view.findViewById<View>(R.id.product_card_action_bar)?.let { show(it) }
        // The click handler is attached before the flag check, so it stays on the action bar even
        // when the check below makes the bar invisible.
        view.findViewById<View>(R.id.product_card_action_bar)?.setOnClickListener {
            this.onSeeProsAndCons(
                "pros_and_cons",
                searchHitDTO,
                expertReview
            )
        }
        // The pros-and-cons entry needs both ENABLE_ALL_ASSISTANT_FEATURES and
        // ENABLE_SERP_PROS_AND_CONS, plus non-null pros and cons lists. If anything is missing,
        // the bar becomes invisible.
        if (!RemoteConfig.getInstance()
                .getBoolean("ENABLE_ALL_ASSISTANT_FEATURES") || !RemoteConfig
                .getInstance()
                .getBoolean("ENABLE_SERP_PROS_AND_CONS") || (expertReview.expertCons == null
                    || expertReview.expertPros == null)
        ) {
            view.findViewById<View>(R.id.product_card_action_bar)?.let { invisible(it) }
            return
        }

        view.findViewById<View>(R.id.product_card_action_bar)?.let { show(it) }
        // Shows the list sizes in the link text; for example, 4 pros and 2 cons are passed as "4"
        // and "2".
        view.findViewById<View>(R.id.product_card_action_bar)
            ?.findViewById<TextView>(R.id.search_result_info_see_pros)?.text = context.getString(
                R.string.prod_view_see_pros_and_cons,
                expertReview.expertPros?.size?.toString(),
                expertReview.expertCons?.size?.toString())
    }

    /**
     * Tracks "click_" plus the given key, labelled with the product name. The dialog opens only
     * when an activity exists, and it gets data only when the review is non-null.
     */
    private fun onSeeProsAndCons(
        gaProsAndCons: String,
        searchHitDTO: SearchHitDTO,
        expertReview: ProductPageProductDTO.ExpertReview?
    ) {
        AnalyticsHelper.trackEventWithLabel(context,
            getSourceScreen(),
            "click_" + gaProsAndCons,
            searchHitDTO.name)

        activity?.let {
            val dialogProsAndCons = ProsAndConsDialog.create(it)
            expertReview?.also {
                dialogProsAndCons.setData(searchHitDTO, expertReview, getSourceScreen())
            }
            dialogProsAndCons.showDialog()
        }
    }

    private fun hideRating() {
        view.findViewById<LinearLayout>(R.id.product_card_rating_container)?.let { invisible(it) }
    }

    /**
     * The prefix is removed from the layout, while the price keeps its space as INVISIBLE.
     */
    private fun hidePrice() {
        view.findViewById<AppCompatTextView>(R.id.product_card_price_prefix)?.visibility = View.GONE
        view.findViewById<AppCompatTextView>(R.id.product_card_price)?.let { invisible(it) }
    }

    /**
     * Public and also used by setupAdultContent. It keeps the marketplace row's space while hiding
     * it.
     */
    fun hideMarketPlaceStoreName() {
        view.findViewById<LinearLayoutCompat>(R.id.ll_marketplace)?.let { invisible(it) }
    }

    /**
     * Sends nothing when the name or the action text is blank. A null source screen falls back to
     * the ga_category_home string. The action is lowercased with spaces turned into hyphens, so
     * "Product Click" becomes "product-click".
     */
    private fun track(name: String?, product: String?) {
        if (FormatUtils.isBlank(name) || FormatUtils.isBlank(product)) return
        val context = context
        var screen: String? = getSourceScreen()
        if (screen == null) {
            screen = context.getString(R.string.ga_category_home)
        }
        AnalyticsHelper.trackEventWithLabel(context,
            screen!!,
            product!!.lowercase().replace(" ", "-"),
            name)
    }

    /**
     * The segment is the first stamp's name, or empty when there are no stamps, and leadType is
     * always empty. The event is sent only when an activity exists.
     */
    private fun trackGA4(
        dto: SearchHitDTO,
        position: Int,
        homeProdAreaCompanion: AppEvents.Home.HomeProdArea,
    ) {
        val name : String = dto.name ?: ""
        val productSegment : String = dto.stamps?.firstOrNull()?.name ?: ""
        val price: Double = dto.price
        val leadType = ""
        activity?.let {
            AnalyticsHelper.sendEvent(AnalyticsHelper.home.product(
                homeProdAreaCompanion,
                productSegment,
                name,
                price,
                position,
                leadType
            ), it)
        }
    }
}
