/*
 * Shows a product's expert review tab. onAttach reads the product page, an expert review and an
 * expert from the host activity's intent. onViewCreated binds the views and then fills each
 * section from the product page: article or Q&A, pros, cons, video, rating and author, article
 * link, help actions and subtitle. When the page has no review text, the article is shown instead,
 * taken from an intent extra or fetched by product id and written back into that extra. The
 * article request is cancelled in onStop and restarted in onStart, and scroll, click and player
 * listeners send analytics events.
 */
package product.expert

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.atoms.score.Score
import com.galsalin.zoomatoms.molecules.view.ExpandableView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.api.product.ProductAPI
import com.galsalin.zoomnetwork.api.product.requestmodel.ProductByIdRequestDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import analytics2.AnalyticsHelper
import app.R
import analytics.chat.ChatTracker
import common.R as CommonR
import app.image.ImageLoader
import app.routing.IntentNavigator
import app.ui.gone
import app.ui.inflateView
import app.ui.visible
import app.format.ViewHelper

/**
 * Supplies its layout to BaseLoadingFragment through setContentView, returns null from
 * setLoadingContentView and turns swipe refresh off, so onSwipeRefresh is left empty.
 */
class ProductExpertFragment : BaseLoadingFragment() {
    private var summaryText: TextView? = null
    private var authorInfo: TextView? = null
    private var articleTitle: TextView? = null
    private var articleWebView: WebView? = null
    private var articleProgress: ProgressBar? = null
    /**
     * Starts as the intent's product_id, or 0 when that extra is absent. onViewCreated replaces it
     * with the page's product id when a page exists, and loadArticle's network fetch uses it.
     */
    private var productId: Int = 0

    /**
     * Article review shown when the page has no review text; loadArticle replaces it with the
     * cached extra or the fetched response.
     */
    private var expertReview: ProductPageProductDTO.ExpertReview? = null
    /**
     * Source for nearly every section and every analytics payload. When it is null, most sections
     * stay hidden or empty and the events carry 0, empty or null product values.
     */
    private var productPage: ProductPageDTO? = null

    private var expertUsedContainer: LinearLayout? = null
    private var expertImage: ImageView? = null
    private var expertTitle: TextView? = null
    private var expertSubtitle: TextView? = null
    private var expertAvatar: ImageView? = null

    private var prosTitle: AppCompatTextView? = null
    private var consTitle: AppCompatTextView? = null

    private var subtitleText: AppCompatTextView? = null

    private var qaContainer: LinearLayoutCompat? = null
    private var detailsContainer: LinearLayoutCompat? = null

    /**
     * Assigned in bindViews; the scroll listener reads it, so it must not be read before
     * onViewCreated has bound the views.
     */
    private lateinit var videoReviewContainer: CardView

    /**
     * Each flag guards one scroll view-event in bindViews. A flag is set true after its first send
     * and this class never resets it, so each event goes out at most once per fragment instance.
     */
    private var summaryTracked: Boolean = false
    private var prosTracked: Boolean = false
    private var consTracked: Boolean = false
    private var subtitleTracked: Boolean = false
    private var faqTracked: Boolean = false
    private var videoTracked: Boolean = false
    private var surveyTracked: Boolean = false
    private var askExpertTracked: Boolean = false
    private var articleCardTracked: Boolean = false

    private var yesNoTitle: AppCompatTextView? = null
    private var helpTitle: AppCompatTextView? = null

    override fun setContentView() = R.layout.fragment_product_tab_expert

    override fun setLoadingContentView(): Int? = null

    override fun enableSwipeRefresh() = false

    private var requests: NetworkRequestInstance? = null
    /**
     * Set in onStop when the article request was still running and consumed in onStart, so an
     * interrupted fetch is repeated exactly once.
     */
    private var articleReloadPending: Boolean = false
    private var networkRequest: NetworkRequestInstance? = null
    private var expert: ExpertDTO? = null

    /**
     * Runs before any view exists and only stores data. The casts are nullable, so a missing extra
     * leaves its field null, but an extra of another type throws ClassCastException. A missing
     * product_id leaves productId at 0.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val intent = activity!!.intent
        productId = intent.getIntExtra("product_id", 0)
        productPage = intent.getSerializableExtra("product") as ProductPageDTO?
        expertReview = intent.getSerializableExtra("article.intent.string") as ProductPageProductDTO.ExpertReview?
        expert = intent.getSerializableExtra("expert") as ExpertDTO?
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before the reload, so a later onStart without a new onStop does not
        // fetch again.
        if (articleReloadPending) {
            articleReloadPending = false
            loadArticle()
        }
    }

    override fun onStop() {
        super.onStop()
        // Both requests are cancelled when the fragment stops, so that no callbacks run against a
        // stopped fragment. NetworkUtils receives the instance even when it is null. An article
        // request still in flight is started again in onStart.
        articleReloadPending = NetworkUtils.isInstanceActive(requests)
        NetworkUtils.cancelInstance(requests)
        NetworkUtils.cancelInstance(networkRequest)
    }

    override fun onViewCreated(view: View, nBundle: Bundle?, savedInstanceState: Boolean) {
        // bindViews must run first, because every binder below dereferences the fields it assigns.
        bindViews(view)

        if (productPage != null) {
            // A page that is present but lacks a product or product id throws here. Whatever
            // numeric type the id has is narrowed with toInt.
            productId = productPage!!.product!!.id!!.toInt()
        }

        bindAllSections()
    }

    private fun bindSubtitle(productPage: ProductPageDTO?) {
        // The container is hidden first and reshown only for a non-null subtitle, so a view
        // recreated with no subtitle does not keep an old visible state.
        requireView().findViewById<LinearLayoutCompat>(R.id.expert_subtitle_container).visibility = View.GONE
        val subtitle = productPage?.expertReview?.subtitle
        if (subtitle != null) {
            requireView().findViewById<LinearLayoutCompat>(R.id.expert_subtitle_container).visibility = View.VISIBLE
            subtitleText?.text = subtitle
        }
    }

    /**
     * Only elements of type Question from collectQuestions are rendered; others are skipped. Each
     * question adds one ExpandableView after any children already in the container. A null review
     * adds nothing.
     */
    private fun bindQuestions(expert: ProductPageProductDTO.ExpertReview?) {
        expert?.collectQuestions()?.filterIsInstance<ProductPageProductDTO.Question>()?.forEach {
            val value = ExpandableView(requireContext(), null)
            value.setUp(it.title, it.answer)
            qaContainer?.addView(value)
        }
    }

    private fun bindAllSections() {
        // The page's own review text decides the layout. With no review (null or empty), the
        // article container is shown and the Q&A list is hidden; otherwise the Q&A list is shown
        // and the article container is hidden.
        if (productPage?.expertReview?.review.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.prod_tab_expert_article_container).visibility = View.VISIBLE
            qaContainer?.visibility = View.GONE
            // Shows the review read in onAttach at once; loadArticle then shows it again from the
            // intent or fetches it. If expertReview is null, showArticle hides the container that
            // was just made visible until a fetch succeeds.
            showArticle(expertReview)
            loadArticle()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.prod_tab_expert_article_container).visibility = View.GONE
            qaContainer?.visibility = View.VISIBLE
            bindQuestions(productPage?.expertReview)
        }

        // The binders below read only productPage and the bound views. The content binders hide
        // their own section when their data is absent; the help binders only attach click
        // listeners.
        bindProsList(productPage)

        bindConsList(productPage)

        bindVideo(productPage)

        bindExpertInfo(productPage)

        bindExpertDetails(productPage)

        bindHelpAction()

        bindHelpButtons()

        bindSubtitle(productPage)
    }

    private fun bindExpertDetails(productPage: ProductPageDTO?) {
        // The section is shown only when the page has an article link. The button then sends the
        // article-card event and opens that link.
        detailsContainer?.visibility = View.GONE
        val articleLink = productPage?.expertReview?.articleLink
        if (articleLink != null) {
            detailsContainer?.visibility = View.VISIBLE
            val b = requireView().findViewById<ButtonDS>(R.id.expert_details_action)
            b.setOnClickListener {
                // Inside this block `it` is the Context. At the navigation call after it, `it` is
                // the clicked view again, whose context opens the link. The event is skipped when
                // the fragment is detached, but navigation still happens.
                context?.let {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.prod.articleCardClick(
                            productPage?.product?.categoryName,
                            productPage?.product?.categoryId ?: 0,
                            productPage?.product?.name ?: "",
                            productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                        ), it
                    )
                }
                IntentNavigator.openArticlesWebview(it.context, articleLink)
            }
        }
    }

    private fun bindConsList(productPage: ProductPageDTO?) {
        // The safe call skips the whole section if the layout has no cons container; cons_title is
        // left as it is in that case.
        requireView().findViewById<LinearLayout>(R.id.cons_text_dialog)?.let { consList ->
            val cons = productPage?.expertReview?.expertCons
            // A missing or empty list hides the section
            if (cons.isNullOrEmpty()) {
                consTitle?.gone()
                consList.gone()
            } else {
                consList.visible()
                cons?.forEach {
                    context?.let { ctx ->
                        val inflateView = inflateView(CommonR.layout.pros_and_cons_items, ctx)
                        inflateView.findViewById<AppCompatImageView>(R.id.pros_and_cons_item_icon)
                            ?.let { icon ->
                                icon.setImageDrawable(
                                    icon.resources.getDrawable(
                                        CommonR.drawable.ic_cons_circle_outline,
                                        null
                                    )
                                )
                            }
                        inflateView.findViewById<AppCompatTextView>(R.id.pros_and_cons_item_text)
                            ?.let { text ->
                                text.text = it as CharSequence?
                            }
                        // This looks up the same container as consList again before adding the
                        // row.
                        requireView().findViewById<LinearLayout>(R.id.cons_text_dialog)
                            .addView(inflateView)
                    }
                }
                // The count is formatted into the title resource; for example, three cons pass
                // "3".
                consTitle?.text =
                    getString(CommonR.string.cons_title_dialog, cons?.size.toString())
            }
        }

    }

    private fun bindHelpButtons() {
        // The yes and no buttons differ only in which satisfaction-survey event they send. Both
        // then make the same trackEventWithLabel call, which runs even when the context-bound send
        // was skipped.
        requireView().findViewById<ButtonDS>(R.id.expert_did_help_yes).setOnClickListener {
            context?.let {
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.prod.satisfactionSurveyYesClick(
                        productPage?.product?.categoryName,
                        productPage?.product?.categoryId ?: 0,
                        productPage?.product?.name ?: "",
                        productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                    ), it
                )
            }
            AnalyticsHelper.trackEventWithLabel(
                context,
                "",
                "",
                ""
            )
        }
        requireView().findViewById<ButtonDS>(R.id.expert_did_help_no).setOnClickListener {
            context?.let {
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.prod.satisfactionSurveyNoClick(
                        productPage?.product?.categoryName,
                        productPage?.product?.categoryId ?: 0,
                        productPage?.product?.name ?: "",
                        productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                    ), it
                )
            }
            AnalyticsHelper.trackEventWithLabel(
                context,
                "",
                "",
                ""
            )
        }
    }

    private fun bindHelpAction() {
        val helpAction = requireView().findViewById<ButtonDS>(R.id.expert_help_action)
        // On click, the expert-card event is sent first, then a remote flag chooses between chat
        // tracking and opening the expert question screen.
        helpAction.setOnClickListener {
            context?.let {
                AnalyticsHelper.sendEvent(
                    AnalyticsHelper.prod.expertCardClick(
                        productPage?.product?.categoryName,
                        productPage?.product?.categoryId ?: 0,
                        productPage?.product?.name ?: "",
                        productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                    ), it
                )
            }
            // The flag is read on every click rather than at bind time, so a changed remote value
            // takes effect without rebinding.
            val firebaseBool: Boolean = RemoteConfig.getInstance().getBoolean("ENABLE_TAKEBLIP")
            if (firebaseBool) {
                ChatTracker.trackProduct(
                    requireContext(),
                    "${productPage?.product?.categoryId}",
                    productPage?.product?.categoryName,
                    productPage?.product?.id?.toString(),
                    productPage?.product?.name
                )
            } else {
                startActivity(IntentNavigator.expertQuestionIntent(requireActivity()))
            }
        }
    }

    /**
     * onSuccess writes the fetched review into the activity intent under the same key checked
     * here. After one successful fetch, later calls, such as the one from onStart, reuse it
     * without a network call. A null success response is stored too, so later calls show nothing
     * and do not fetch again.
     */
    fun loadArticle() {
        activity?.intent?.let { intent ->
            if (intent.hasExtra("article.intent.string")) {
                expertReview = intent.getSerializableExtra("article.intent.string") as ProductPageProductDTO.ExpertReview?
                showArticle(expertReview)
                return
            }
        }

        // The handle is kept so onStop can tell whether the fetch is still running and cancel it.
        requests = ProductAPI.findReviewByProd(productId, object : ResponseCallback<ProductPageProductDTO.ExpertReview> {
            override fun onLoading() {
                // The progress bar shown here is hidden again by showArticle on both success and
                // failure.
                if (articleProgress != null) {
                    articleProgress!!.visibility = View.VISIBLE
                }
            }

            override fun onSuccess(response: ProductPageProductDTO.ExpertReview?) {
                val dto = response
                expertReview = dto
                activity?.intent?.putExtra("article.intent.string", dto)
                showArticle(dto)
            }

            // A failed fetch hides the article container through showArticle's null path; nothing
            // retries automatically.
            override fun onFailure(exception: HttpException) {
                showArticle(null)
            }
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun showArticle(dto: ProductPageProductDTO.ExpertReview?) {
        // Network callbacks can arrive after the fragment is detached. In that case the method
        // returns before touching views, and the progress bar is left as it is.
        if (!isAdded) {
            return
        }
        // The views are dereferenced with !!, so this must only run after bindViews;
        // bindAllSections and the callbacks meet that order.
        articleProgress!!.visibility = View.GONE

        // A null review hides the container. Together with onFailure, this is the only path that
        // hides the article once it is shown.
        if (dto == null) {
            requireView().findViewById<RelativeLayout>(R.id.prod_tab_expert_article_container).visibility = View.GONE
            return
        }

        requireView().findViewById<RelativeLayout>(R.id.prod_tab_expert_article_container).visibility = View.VISIBLE

        articleTitle!!.text = dto.subtitle
        // JavaScript, DOM storage and automatic image loading are turned on for the article
        // WebView before its HTML is loaded.
        articleWebView!!.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            loadsImagesAutomatically = true
        }
        // The body is inserted into the HTML unchanged; a null body is rendered as the text
        // "null".
        val body = dto.body
        // Article HTML is wrapped so images scale to the WebView width
        articleWebView!!.loadDataWithBaseURL(
            "https:///android_asset/",
            "<body style=\"margin: 0; padding: 0\"><style>img{display: inline;height: auto;max-width: 100%;}</style>$body</body>",
            "text/html",
            "utf-8",
            "about:blank"
        )
    }

    private fun bindViews(view: View) {
        // The lookups run against the inflated view passed in; fields whose ids are missing stay
        // null, and the binders use safe calls on most of them.
        summaryText = view.findViewById(R.id.prod_tab_expert_summary)
        authorInfo = view.findViewById(R.id.prod_tab_expert_author_info)
        articleTitle = view.findViewById(R.id.prod_tab_expert_article_title)
        articleWebView = view.findViewById(R.id.prod_tab_expert_article_webview)
        articleProgress = view.findViewById(R.id.prod_tab_expert_article_progress)
        expertUsedContainer = view.findViewById(R.id.expert_review_container)
        expertImage = view.findViewById(R.id.expert_img)

        expertTitle = view.findViewById(R.id.expert_title)
        expertSubtitle = view.findViewById(R.id.expert_subtitle)
        expertAvatar = view.findViewById(R.id.expert_avatar)
        prosTitle = view.findViewById(R.id.pros_title_dialog)
        consTitle = view.findViewById(R.id.cons_title_dialog)
        subtitleText = view.findViewById(R.id.expert_subtitle_text)
        qaContainer = view.findViewById(R.id.expert_qa_container)
        videoReviewContainer = view.findViewById(R.id.pros_cons_youtube_player_container)
        yesNoTitle = view.findViewById(R.id.title_yes_no)
        helpTitle = view.findViewById(R.id.title_help)
        detailsContainer = view.findViewById(R.id.expert_details_container)

        // Each section is tracked once, the first time at least half of it is visible
        this.view?.findViewById<NestedScrollView>(R.id.expert_scroll_container)
            ?.setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
            if (ViewHelper.getVisibleCoverage(expertAvatar) >= 50 && !summaryTracked) {
                context?.let {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.prod.summaryView(
                            productPage?.product?.categoryName,
                            productPage?.product?.categoryId ?: 0,
                            productPage?.product?.name ?: "",
                            productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                        ), it
                    )
                }

                summaryTracked = true
            } else if (ViewHelper.getVisibleCoverage(prosTitle) >= 50 && !prosTracked) {
                context?.let {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.prod.prosListView(
                            productPage?.product?.categoryName,
                            productPage?.product?.categoryId ?: 0,
                            productPage?.product?.name ?: "",
                            productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                        ), it
                    )
                }
                prosTracked = true
            } else if (ViewHelper.getVisibleCoverage(consTitle) >= 50 && !consTracked) {
                context?.let {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.prod.consListView(
                            productPage?.product?.categoryName,
                            productPage?.product?.categoryId ?: 0,
                            productPage?.product?.name ?: "",
                            productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                        ), it
                    )
                }
                consTracked = true
            } else if (ViewHelper.getVisibleCoverage(subtitleText) >= 50 && !subtitleTracked) {
                context?.let {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.prod.subtitleView(
                            productPage?.product?.categoryName,
                            productPage?.product?.categoryId ?: 0,
                            productPage?.product?.name ?: "",
                            productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                        ), it
                    )
                }
                subtitleTracked = true
            } else if (ViewHelper.getVisibleCoverage(qaContainer) >= 50 && !faqTracked) {
                context?.let {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.prod.faqView(
                            productPage?.product?.categoryName,
                            productPage?.product?.categoryId ?: 0,
                            productPage?.product?.name ?: "",
                            productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                        ), it
                    )
                }
                faqTracked = true
            } else if (ViewHelper.getVisibleCoverage(videoReviewContainer) >= 50 && !videoTracked) {
                context?.let {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.prod.videoView(
                            productPage?.product?.categoryName,
                            productPage?.product?.categoryId ?: 0,
                            productPage?.product?.name ?: "",
                            productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                        ), it
                    )
                }
                videoTracked = true
            } else if (ViewHelper.getVisibleCoverage(yesNoTitle) >= 50 && !surveyTracked) {
                context?.let {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.prod.surveyView(
                            productPage?.product?.categoryName,
                            productPage?.product?.categoryId ?: 0,
                            productPage?.product?.name ?: "",
                            productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                        ), it
                    )
                }
                surveyTracked = true
            } else if (ViewHelper.getVisibleCoverage(helpTitle) >= 50 && !askExpertTracked) {
                context?.let {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.prod.askExpertView(
                            productPage?.product?.categoryName,
                            productPage?.product?.categoryId ?: 0,
                            productPage?.product?.name ?: "",
                            productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                        ), it
                    )
                }
                askExpertTracked = true
            } else if (ViewHelper.getVisibleCoverage(detailsContainer) >= 50 && !articleCardTracked) {
                context?.let {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.prod.articleCardView(
                            productPage?.product?.categoryName,
                            productPage?.product?.categoryId ?: 0,
                            productPage?.product?.name ?: "",
                            productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                        ), it
                    )
                }
                articleCardTracked = true
            }
        }
    }

    private fun bindVideo(
        productPage: ProductPageDTO?,
    ) {
        // The value is passed unchanged to cueVideo as the video id, so it must already be in the
        // form the player accepts.
        val videoUrl = productPage?.expertReview?.videoUrl
        if (videoUrl != null) {
            val youtubePlayerView = requireView()
                .findViewById<YouTubePlayerView>(R.id.pros_cons_youtube_player_view)
            youtubePlayerView?.let {
                it.visible()
            }
            loadYouTubeVideo(videoUrl)
        } else {
            requireView()
                .findViewById<YouTubePlayerView>(R.id.pros_cons_youtube_player_view)
                ?.let {
                    it.gone()
                }
        }
    }

    private fun bindProsList(productPage: ProductPageDTO?) {
        // Mirrors bindConsList with the pros icon and title. Rows are appended once per view
        // creation, and each entry is cast to CharSequence. For example, two pros pass "2" into
        // the title resource.
        val pros = productPage?.expertReview?.expertPros
        // A missing or empty list hides the section
        if (pros.isNullOrEmpty()) {
            prosTitle?.gone()
            // Unlike the cons section, the container is looked up without a safe call here.
            requireView().findViewById<LinearLayout>(R.id.pros_text_dialog).gone()
        } else {
            requireView().findViewById<LinearLayout>(R.id.pros_text_dialog).visible()
            pros?.forEach {
                context?.let { ctx ->
                    val view = inflateView(CommonR.layout.pros_and_cons_items, ctx)
                    view.findViewById<AppCompatImageView>(R.id.pros_and_cons_item_icon)?.let { icon ->
                        icon.setImageDrawable(
                            icon.resources.getDrawable(
                                CommonR.drawable.ic_pros_circle_outline,
                                null
                            )
                        )
                    }
                    view.findViewById<AppCompatTextView>(R.id.pros_and_cons_item_text)?.let { text ->
                        text.text = it as CharSequence?
                    }
                    requireView().findViewById<LinearLayout>(R.id.pros_text_dialog).addView(view)
                }

            }
            prosTitle?.text = getString(CommonR.string.pros_title_dialog, pros?.size.toString())
        }
    }

    private fun bindExpertInfo(productPage: ProductPageDTO?) {
        // A missing rating counts as 0f. The container is hidden and the score reset first, and
        // both are shown only for a rating above zero. For example, 4.5 shows the score with the
        // background from scoreShape(4.5), while 0 keeps them hidden.
        val scoreNumber = productPage?.expertReview?.expertRating ?: 0f

        requireView().findViewById<LinearLayout>(R.id.expert_tested_container).gone()

        requireView().findViewById<Score>(R.id.expert_score).setup(null)
        if (scoreNumber > 0f) {
            requireView().findViewById<LinearLayout>(R.id.expert_tested_container).visible()
            requireView().findViewById<Score>(R.id.expert_score).setup(scoreNumber)
            requireView().findViewById<LinearLayout>(R.id.expert_tested_container)
                .setBackground(context?.let {
                    ContextCompat.getDrawable(
                        it,
                        requireView().findViewById<Score>(R.id.expert_score).scoreShape(scoreNumber)
                    )
                })
        }

        // These texts are assigned even when null, which clears whatever the layout held.
        requireView().findViewById<AppCompatTextView>(R.id.expert_product).text =
            productPage?.expertReview?.title
        requireView().findViewById<AppCompatTextView>(R.id.expert_name).text =
            productPage?.expertReview?.expertAuthor
        requireView().findViewById<AppCompatTextView>(R.id.expert_category).let {
            it.text = productPage?.expertReview?.expertDescription
            // The description row is hidden for a null or empty value. It is never made visible
            // again here, so it relies on the layout's initial state.
            if (productPage?.expertReview?.expertDescription.isNullOrEmpty()) {
                it.visibility = View.GONE
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.expert_first_description).text =
            productPage?.expertReview?.expertSummary
        // The avatar loads only when a URL is present; otherwise the ImageView keeps its layout
        // content.
        productPage?.expertReview?.expertAvatar?.let {
            ImageLoader.loadCircle(context, it, expertAvatar)
        }
    }

    private fun retryLoading() {
        if (NetworkUtils.isInstanceActive(networkRequest)) {
            return
        }
        ProductByIdRequestDTO().setProductID(productId)
    }

    /**
     * The retry hook from the base loading screen delegates to retryLoading, which returns early
     * while networkRequest is still active.
     */
    override fun onErrorClickRetryLoading() {
        retryLoading()
    }

    override fun onSwipeRefresh() {}

    override fun onDestroyView() {
        // The player is looked up before super.onDestroyView, while the view can still be reached,
        // and released along with the listeners added in loadYouTubeVideo.
        view?.findViewById<YouTubePlayerView>(R.id.pros_cons_youtube_player_view)?.release()
        super.onDestroyView()
    }

    private fun loadYouTubeVideo(videoId: String) {
        requireView()
            .findViewById<YouTubePlayerView>(R.id.pros_cons_youtube_player_view)
            ?.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                // The video is cued at 0 seconds, not played, so playback starts only when the
                // user presses play.
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    super.onReady(youTubePlayer)
                    youTubePlayer.cueVideo(videoId, 0f)
                }

                override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                    super.onError(youTubePlayer, error)
                    // The view is read through view? because this callback can arrive after the
                    // fragment's view is gone.
                    view?.findViewById<YouTubePlayerView>(R.id.pros_cons_youtube_player_view)
                        ?.let {
                            it.gone()
                        }
                }

                override fun onStateChange(
                    youTubePlayer: YouTubePlayer,
                    state: PlayerConstants.PlayerState,
                ) {
                    super.onStateChange(youTubePlayer, state)
                    // States are compared by name. There is no tracked flag here, so the event is
                    // sent every time the player enters PLAYING, including after each pause or
                    // seek.
                    if (state.name == PlayerConstants.PlayerState.PLAYING.name) {
                        context?.let {
                            AnalyticsHelper.sendEvent(
                                AnalyticsHelper.prod.videoExpertReviewClick(
                                    productPage?.product?.categoryName,
                                    productPage?.product?.categoryId ?: 0,
                                    productPage?.product?.name ?: "",
                                    productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
                                ), it
                            )
                        }
                    }
                }
            })
    }

    companion object {
        private val TAG = ProductExpertFragment::class.java.simpleName
    }
}
