/*
 * Shows a bottom sheet with a product's price suggestion, expert review pros and cons, editorial
 * tags, an optional video and a price history graph. Callers call create with an activity, then
 * setData to store the product, review and analytics source in the fragment arguments, then
 * showDialog, which shows the fragment through the activity kept in the companion. When the view
 * is created, populateViews reads those arguments to fill the sections and starts
 * loadPriceHistory. The callbacks of loadPriceHistory move the graph area between loading, error
 * and chart states. Buttons log analytics events and open the product page through
 * IntentNavigator, and the video player is released when the view is destroyed.
 */
package selreDor

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import java.lang.ref.WeakReference

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.ChipGroup
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.galsalin.pricehistory.graph.PriceHistoryGraph
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.product.ProductPageAPI
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPriceSuggestionDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPriceSuggestionTypeDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.tags.TagType
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryItemDTO
import com.galsalin.zoomnetwork.sharedmodels.createOneYearChart
import com.galsalin.zoomnetwork.sharedmodels.createSixMonthChart
import com.galsalin.zoomnetwork.sharedmodels.createThreeMonthChart
import com.galsalin.zoomnetwork.util.ResponseCallback

import app.ids5.LayoutIds
import app.ids5.ViewIds
import app.resources3.AnalyticsStrings
import app.resources3.ColorIds
import app.resources3.StyleIds
import app.resources9.CreditLayoutResources
import app.resources9.DrawableIds
import app.resources9.StringRes
import app.res2.ResourceIds
import app.ui.inflateView
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView
import app.format.AppUtils
import app.format.FormatUtils
import analytics2.AnalyticsHelper
import app.routing.IntentNavigator

/**
 * A bottom sheet fragment whose product and review data come from its argument bundle; its only
 * field of its own is the video player view, set when the view is inflated and cleared when the
 * view is destroyed.
 */
class PriceTipDialog : BottomSheetDialogFragment() {
    /**
     * Each of these getters reads the argument bundle on every access, under the key that setData
     * writes. It yields null when no arguments were set or when the key holds null.
     */
    private val expertReview: ProductPageProductDTO.ExpertReview? get() = arguments?.getSerializable("expertReview") as ProductPageProductDTO.ExpertReview?
    private val searchHit: SearchHitDTO? get() = arguments?.getSerializable("searchHit") as SearchHitDTO?
    private var youTubePlayerView: YouTubePlayerView? = null
    private val analyticsSource: String? get() = arguments?.getString("analyticsSource")

    companion object {
        // Activity used to show the dialog, held weakly so a finished activity can be released
        private var activity: WeakReference<AppCompatActivity>? = null

        fun create(activity: AppCompatActivity): PriceTipDialog {
            // The activity lives in the companion, so every instance shares it and each call to
            // create replaces it. showDialog reads this shared reference; the compare and see-full
            // buttons and close tracking use the activity the dialog is attached to. If create was
            // never called, showDialog does nothing.
            Companion.activity = WeakReference(activity)

            // The new fragment has no arguments, so setData must be called on it before
            // showDialog.
            return PriceTipDialog()
        }
    }

    /**
     * Fills the inflated view in a fixed order: buttons, expert summary, price balloon, pros,
     * cons, editorial tags, suggestion period text, header color, video, and then the price
     * history request. It calls requireView(), so it must run only while the view exists, which
     * onViewCreated ensures.
     */
    private fun populateViews() {
        val compareBTN =
            view?.findViewById<ButtonDS>(ViewIds.pros_and_cons_conpare)
        // The store count is passed as text into the formatted compare label.
        compareBTN?.text = getString(
            AnalyticsStrings.compare_in_x_stores,
            searchHit?.storeCount.toString()
        )
        // The click handler uses the activity the fragment is attached to, not the companion
        // reference. It does nothing if that activity is not an AppCompatActivity.
        compareBTN?.setOnClickListener {
            (this@PriceTipDialog.activity as? AppCompatActivity)?.let { currentActivity ->
                AnalyticsHelper.trackEventWithLabel(
                    context = currentActivity,
                    cat = analyticsSource,
                    action = "click_compare_SelreDorDialog",
                    label = searchHit?.name
                )

                try {
                    // sourceId is a String and toInt() throws on non-numeric text. The catch
                    // logs this, and the dialog is dismissed only if opening the page did not
                    // throw.
                    IntentNavigator.openProductPage(currentActivity, searchHit?.sourceId?.toInt())
                    this.dismiss()
                } catch (e: Exception) {
                    Log.e("SelreDorDialog", "Could not open product page", e)
                }
            }
        }
        val closeBTN =
            view?.findViewById<View>(ViewIds.pros_and_cons_close)
        // Closing logs an analytics event labelled with the product name and then dismisses, using
        // the attached activity as the context.
        closeBTN?.setOnClickListener {
            AnalyticsHelper.trackEventWithLabel(
                context = this@PriceTipDialog.activity,
                cat = analyticsSource,
                action = "click_close_SelreDorDialog",
                label = searchHit?.name
            )

            this.dismiss()
        }
        val seeFull =
            view?.findViewById<AppCompatTextView>(ViewIds.pros_and_cons_see_full)
        // The see-full link keeps its HTML text only when a review exists with at least one pro or
        // one con. For example, a review with an empty pros list and null cons hides it.
        if (expertReview != null) {
            if (!expertReview!!.expertPros.isNullOrEmpty() || !expertReview!!.expertCons.isNullOrEmpty()) {
                seeFull?.text =
                    AppUtils.fromHtml(getString(StringRes.see_full_analysis))
            } else {
                seeFull?.let { makeGone(it) }
            }
        } else {
            seeFull?.let { makeGone(it) }
        }
        // The listener is attached even when the link is hidden.
        seeFull?.setOnClickListener {
            (this@PriceTipDialog.activity as? AppCompatActivity)?.let { currentActivity ->
                try {
                    // Logging, building the intent and starting the activity share one try block,
                    // so an exception at any step skips the remaining steps and the dismiss.
                    AnalyticsHelper.trackEventWithLabel(
                        context = currentActivity,
                        cat = analyticsSource,
                        action = "click_see_full_analysis_SelreDorDialog",
                        label = searchHit?.name
                    )

                    // This builds the intent itself, unlike the compare button, so that it can add
                    // the analysis extra before starting the activity.
                    val intent =
                        IntentNavigator.productPageIntent(currentActivity, searchHit?.sourceId?.toInt())
                    intent.putExtra("product.analysis", true)
                    currentActivity.startActivity(intent)


                    this.dismiss()
                } catch (e: Exception) {
                    Log.e("SelreDorDialog", "Could not open full analysis", e)
                }
            }
        }
        // The summary view is hidden only when the review has a summary of length zero. With no
        // review or a null summary, it stays visible and its text is set to null.
        val summary = view?.findViewById<AppCompatTextView>(ViewIds.pros_and_cons_dialog_summary)
        if (summary != null) {
            val content = expertReview?.expertSummary
            if (content != null && content!!.length == 0) {
                makeGone(summary)
            } else {
                showView(summary)
                summary.text = expertReview?.expertSummary
            }
        }
        // Both sets of layout params are read once, changed in the when below and written back
        // afterwards. The as? cast yields null if the views do not have ConstraintLayout params.
        val mPriceTipLayoutParam =
            requireView().findViewById<AppCompatImageView>(ViewIds.arrow).layoutParams as? ConstraintLayout.LayoutParams

        val mCircleLayoutParam =
            requireView().findViewById<AppCompatImageView>(ViewIds.circle).layoutParams as? ConstraintLayout.LayoutParams

        val remoteConfig = RemoteConfig.getInstance().getBoolean("ENABLE_PROD_PRICE_SUGGESTION_6M")

        // The same remote flag chooses the suggestion here and the period label further down: true
        // reads price_tip_month and false reads price_tip_days.
        val mPriceTip: ProductPriceSuggestionDTO? = if (remoteConfig) searchHit?.price_tip_month else searchHit?.price_tip_days

        // Matches the enum name of the suggestion type against the string form of each constant.
        // Each known type sets the balloon text and moves the arrow and circle together by
        // horizontal bias. A null suggestion or any other type leaves the inflated bias and text
        // as they are.
        when (mPriceTip?.priceTip?.name) {
            ProductPriceSuggestionTypeDTO.BEST_HISTORY_PRICE.toString() -> {
                requireView().findViewById<AppCompatTextView>(ViewIds.product_overview_price_suggestion_balloon_text_price_tip).text = "Menor preço histórico"
                // A bias of 0.01 places both markers almost at the start of their horizontal
                // constraints.
                mPriceTipLayoutParam?.horizontalBias = 0.01f
                mCircleLayoutParam?.horizontalBias = 0.01f
            }

            ProductPriceSuggestionTypeDTO.BEST_PRICE.toString() -> {
                // The price is formatted by FormatUtils and placed before fixed text. The bias of
                // 0.15 puts the markers slightly nearer the start than the 0.20 used for
                // GOOD_PRICE.
                requireView().findViewById<AppCompatTextView>(ViewIds.product_overview_price_suggestion_balloon_text_price_tip).text = "${FormatUtils.formatCurrencyDefault(mPriceTip?.price, null)} é um preço muito baixo"
                mPriceTipLayoutParam?.horizontalBias = 0.15f
                mCircleLayoutParam?.horizontalBias = 0.15f
            }

            ProductPriceSuggestionTypeDTO.GOOD_PRICE.toString() -> {
                requireView().findViewById<AppCompatTextView>(ViewIds.product_overview_price_suggestion_balloon_text_price_tip).text = "${FormatUtils.formatCurrencyDefault(mPriceTip?.price, null)} é um preço baixo"
                mPriceTipLayoutParam?.horizontalBias = 0.20f
                mCircleLayoutParam?.horizontalBias = 0.20f
            }    
        }

        // Assigning the params back makes each view apply the changed bias; changing fields on the
        // params object alone does not request a new layout.
        requireView().findViewById<AppCompatImageView>(ViewIds.arrow).layoutParams = mPriceTipLayoutParam

        requireView().findViewById<AppCompatImageView>(ViewIds.circle).layoutParams = mCircleLayoutParam
        
        // Pros rows appear only for a non-empty list. Each entry is inflated from the shared item
        // layout with the pros icon and appended to the container, giving one row per entry.
        if (expertReview?.expertPros?.isNotEmpty() == true) {
            val linearLayout = view?.findViewById<LinearLayout>(ViewIds.pros_text_dialog)
            linearLayout?.let { showView(it) }


            expertReview?.expertPros?.let {
                it.forEach { prosText ->
                    context?.let { context ->
                        val proTextsView = inflateView(app.resources9.CreditLayoutResources.pros_and_cons_items, context)
                        proTextsView.findViewById<AppCompatImageView>(ResourceIds.pros_and_cons_item_icon)?.let { view ->
                            view.setImageDrawable(view.resources.getDrawable(DrawableIds.ic_pros_circle_outline, null))
                        }
                        // Each entry is cast to String? for the row text.
                        proTextsView.findViewById<TextView>(ResourceIds.pros_and_cons_item_text)?.text = prosText as String?
                        requireView().findViewById<LinearLayout>(ViewIds.pros_text_dialog).addView(proTextsView)
                    }
                }
            }

            // The title gets the count as text; for example, three pros pass "3" into the format
            // string.
            view?.findViewById<TextView>(ViewIds.pros_title_dialog)?.text = getString(
                StringRes.pros_title_dialog,
                expertReview?.expertPros?.size.toString()
            )
        } else {
            // Without pros, both the title and the container are hidden.
            view?.findViewById<AppCompatTextView>(ViewIds.pros_title_dialog)?.let { makeGone(it) }
            view?.findViewById<LinearLayout>(ViewIds.pros_text_dialog)?.let { makeGone(it) }
        }
        // Unlike the pros block, the cons block runs only when the layout contains a cons
        // container. Without that container, the cons views are neither filled nor hidden.
        if (view?.findViewById<LinearLayout>(ViewIds.cons_text_dialog) != null) {
            if (expertReview?.expertCons?.isNotEmpty() == true) {

                val linearLayout =
                    view?.findViewById<LinearLayout>(ViewIds.cons_text_dialog)
                linearLayout?.let { showView(it) }

                // Rows are built the same way as for pros, but with the cons icon.
                expertReview?.expertCons?.let {
                    it.forEach { consText ->
                        context?.let { context ->
                            val consTextsView = inflateView(app.resources9.CreditLayoutResources.pros_and_cons_items, context)
                            consTextsView.findViewById<AppCompatImageView>(ResourceIds.pros_and_cons_item_icon)?.let { view ->
                                view.setImageDrawable(view.resources.getDrawable(DrawableIds.ic_cons_circle_outline, null))
                            }
                            consTextsView.findViewById<TextView>(ResourceIds.pros_and_cons_item_text)?.text = consText as String?
                            requireView().findViewById<LinearLayout>(ViewIds.cons_text_dialog).addView(consTextsView)
                        }
                    }
                }
                view?.findViewById<TextView>(ViewIds.cons_title_dialog)?.text = getString(
                    StringRes.cons_title_dialog,
                    expertReview?.expertCons?.size.toString()
                )
            } else {
                view?.findViewById<AppCompatTextView>(ViewIds.cons_title_dialog)?.let { makeGone(it) }
                view?.findViewById<LinearLayout>(ViewIds.cons_text_dialog)?.let { makeGone(it) }
            }
        }
        // Product tags are a map keyed by tag type name, and only the EDITORIAL list is shown.
        val editorialTags = searchHit?.productTags?.get(TagType.EDITORIAL.name)
        if (!editorialTags.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(ViewIds.expert_indication_container).visibility = View.VISIBLE
            // Each tag is inflated from tag_item and added to the chip group only if the inflated
            // view is an AppCompatTextView; any other view is skipped.
            editorialTags.forEach {
                context?.let { context ->
                    (inflateView(app.resources9.CreditLayoutResources.tag_item, context) as? AppCompatTextView)?.let { tag ->
                        tag.text = it.label
                        requireView().findViewById<ChipGroup>(ViewIds.product_editorial_tags_chip).addView(tag)
                    }
                }
            }
        } else {
            // With no searchHit, no tag map or an empty editorial list, the whole expert
            // indication container is hidden.
            requireView().findViewById<LinearLayout>(ViewIds.expert_indication_container).visibility = View.GONE
        }
        // The 6-month period is only shown when that suggestion is enabled and has a median price
        var isRemoteEnabled = RemoteConfig.getInstance().getBoolean("ENABLE_PROD_PRICE_SUGGESTION_6M")
        var searchHitValue = searchHit?.price_tip_month?.priceTip
        // Example: with the flag on, a month suggestion type and a month median price, the label
        // is "6 meses". If any one of the three is missing, the label is "40 dias".
        var searchHitDays = if (isRemoteEnabled && searchHitValue != null && searchHit?.price_tip_month?.medianPrice != null) "6 meses" else "40 dias"
        // The chosen period is the format argument of the description string.
        requireView().findViewById<TextView>(ViewIds.product_overview_price_suggestion_description).text = context?.getString(AnalyticsStrings.prod_modular_price_suggestion_description, searchHitDays)
        // The header color is resolved and applied only while a context exists.
        context?.let { ContextCompat.getColor(it, ColorIds.neutral_high) }?.let {
            requireView().findViewById<LinearLayout>(ViewIds.header_pros_and_cons_dialog).setBackgroundColor(it)
        }
        // Video and price history come last. The history request can call back after this method
        // has returned.
        updateVideo()
        // If starting the price history request throws, for example on a non-numeric sourceId,
        // the graph area shows its error layout.
        try {
            loadPriceHistory()
        } catch (e: Exception) {
            Log.e("SelreDorDialog", "Could not load price history", e)
            showPriceHistoryError()
        }
    }

    /**
     * Puts the graph area into its error state by hiding the loading shimmer and the graph and
     * showing the error layout. It is used both when starting the request throws and when the
     * request fails.
     */
    private fun showPriceHistoryError() {
        requireView().findViewById<ShimmerFrameLayout>(ViewIds.price_history_graph_loading)?.let { makeGone(it) }
        requireView().findViewById<PriceHistoryGraph>(ViewIds.price_history_graph_cell)?.let { makeGone(it) }
        requireView().findViewById<View>(ViewIds.price_history_graph_error)?.let { showView(it) }
    }

    /**
     * Shows the player and cues the video when a URL exists, and otherwise hides the player. If
     * the layout has no player view, neither branch changes anything.
     */
    private fun updateVideo() {
        if (searchHit?.videoUrl == null) {
            youTubePlayerView?.let { makeGone(it) }
            return
        } else {
            youTubePlayerView?.let { showView(it) }
            cueVideo(searchHit?.videoUrl!!)
        }
    }

    /**
     * The data is kept in the fragment arguments. It must be set before the dialog starts, and a
     * fragment re-created by the system (rotation, process restore) gets it back with them.
     */
    fun setData(product: SearchHitDTO, expertReview: ProductPageProductDTO.ExpertReview?, source: String?) {
        // Replaces any existing arguments, so all three values are set together, under the keys
        // that the property getters read.
        arguments = Bundle().apply {
            putSerializable("expertReview", expertReview)
            putSerializable("searchHit", product)
            putString("analyticsSource", source)
        }
    }

    fun showDialog() {
        // Shows the fragment under the tag "SelreDorDialog". If the activity stored by create has
        // been garbage collected, get() returns null and nothing is shown.
        Companion.activity?.get()?.supportFragmentManager?.let {
            this.show(
                it,
                "SelreDorDialog"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, for it to take effect;
        // STYLE_NO_TITLE removes the window title.
        setStyle(STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of the super call is not used; the layout inflated below becomes the view.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val root = inflater.inflate(
            LayoutIds.price_tip_dialog,
            container,
            false
        )

        
        // The player reference is kept for updateVideo, cueVideo and the release in onDestroyView.
        youTubePlayerView = root?.findViewById(app.resources9.ViewIds.pros_cons_youtube_player_view)
        
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs in onViewCreated because populateViews needs the inflated view from
        // onCreateView. It runs once per view, so list rows and tags are added once.
        populateViews()
    }

    override fun onStart() {
        super.onStart()
        // Window settings go in onStart because the dialog window exists by then. The width fills
        // the screen and the height wraps the content.
        dialog?.window?.setWindowAnimations(
            StyleIds.DialogEnterAnimation
        )
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Adds a new listener on each call, which happens once per view through updateVideo. Once the
     * player is ready, the URL is cued at 0 seconds; any player error hides the view.
     */
    private fun cueVideo(url: String) {
        youTubePlayerView?.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                super.onError(youTubePlayer, error)
                youTubePlayerView?.let { makeGone(it) }
            }

            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                youTubePlayer.cueVideo(url, 0f)
            }
        })
    }

    /**
     * Requests the product page by sourceId. onLoading puts the graph area into its loading state,
     * onSuccess renders the charts and onFailure shows the error state.
     */
    private fun loadPriceHistory() {
        // The callbacks return early when the view no longer exists, since requireView() would
        // throw.
        ProductPageAPI.getProductInfo(
                    searchHit?.sourceId?.toInt(),
                    object : ResponseCallback<ProductPageDTO> {
                        override fun onSuccess(response: ProductPageDTO?) {
                            if (view == null) return
                            renderProduct(response)
                        }

                        override fun onFailure(error: HttpException) {
                            if (view == null) return
                            showPriceHistoryError()
                            // The retry button calls loadPriceHistory again, which starts a new
                            // request. A later failure sets a new click listener, which replaces
                            // this one.
                            requireView().findViewById<View>(ViewIds.price_history_graph_error).findViewById<LinearLayoutCompat>(ViewIds.error_price_tip_retry_btn).setOnClickListener {
                                loadPriceHistory()
                            }

                        }
                        // Loading hides the error and the graph and shows only the shimmer, so a
                        // retry returns from the error state to the loading state.
                        override fun onLoading() {
                            if (view == null) return
                            requireView().findViewById<View>(ViewIds.price_history_graph_error)?.let { makeGone(it) }
                            requireView().findViewById<ShimmerFrameLayout>(ViewIds.price_history_graph_loading)?.let { showView(it) }
                            requireView().findViewById<PriceHistoryGraph>(ViewIds.price_history_graph_cell)?.let { makeGone(it) }
                        }
                    },
                )
    }

    /**
     * Switches the graph area to its chart state, hiding the error and the shimmer, and then
     * passes the period data to the graph and refreshes it.
     */
    private fun renderProduct(product: ProductPageDTO?) {
            requireView().findViewById<View>(ViewIds.price_history_graph_error)?.let { makeGone(it) }
            requireView().findViewById<ShimmerFrameLayout>(ViewIds.price_history_graph_loading)?.let { makeGone(it) }
            requireView().findViewById<PriceHistoryGraph>(ViewIds.price_history_graph_cell)?.let { showView(it) }
            // The analytics source screen is set on the graph before setup.
            requireView().findViewById<PriceHistoryGraph>(ViewIds.price_history_graph_cell)?.setSourceScreen(analyticsSource)

            // The arguments are, in order: daily history, three-month chart, six-month chart,
            // one-year chart and the product. The three-month, six-month and one-year lists become
            // charts built with the best offer's price. When there is no six-month list,
            // priceHistoryMonths is passed as it is.
            requireView().findViewById<PriceHistoryGraph>(ViewIds.price_history_graph_cell)?.setup(
                product?.priceHistoryDays,
                product?.priceHistoryThreeMonths?.let {
                    (it as List<PriceHistoryItemDTO>).createThreeMonthChart(product?.offers?.bestOffer?.salesCondition?.price
                    )
                },
                product?.priceHistorySixMonths
                    ?.let { (it as List<PriceHistoryItemDTO>).createSixMonthChart(product?.offers?.bestOffer?.salesCondition?.price) }
                    ?: product?.priceHistoryMonths,
                product?.priceHistoryYear?.let {
                    (it as List<PriceHistoryItemDTO>).createOneYearChart(product?.offers?.bestOffer?.salesCondition?.price
                    )
                },
                product?.product,
            )
            requireView().findViewById<PriceHistoryGraph>(ViewIds.price_history_graph_cell)?.refreshChart()
        
    }

    /**
     * Releases the player and drops the reference before the view goes away, so that a later view
     * inflates and keeps its own player.
     */
    override fun onDestroyView() {
        youTubePlayerView?.release()
        youTubePlayerView = null
        super.onDestroyView()
    }

}
