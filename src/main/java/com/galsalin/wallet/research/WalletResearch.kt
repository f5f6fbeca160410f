/*
 * Shows a research (survey) prompt in one of three layouts, chosen by an XML attribute at
 * inflation. The view hides itself in setUp and appears only when the stored user has both an
 * email and a name, and remote config gives a nonzero survey id for the research type. A click
 * logs an analytics event for that type and submits a QuestionPro request built from the user
 * data. While the request runs, a loading overlay shows. On success, the returned survey URL opens
 * in a webview if the view is still attached.
 */
package com.galsalin.wallet.research

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import analytics2.AnalyticsHelper
import com.galsalin.base.utils.view.CustomView
import com.galsalin.wallet.R
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.questionPro.QuestionProAPI
import com.galsalin.zoomnetwork.api.questionPro.QuestionProRequest
import com.galsalin.zoomnetwork.api.questionPro.QuestionProResponse
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ResponseCallback
import ui.loading.LoadingOverlay
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.showView

class WalletResearch constructor(
    context: Context, attrs: AttributeSet?
) : CustomView(context, attrs) {

    enum class LayoutType {
        CASHOUT,
        WALLET,
        MKP
    }

    /**
     * The label builds the remote config key. CASHOUT and WALLET_REDEEMED share "REDEEMED", so
     * both read the same survey id.
     */
    enum class ResearchType(private val label: String) {
        CASHOUT("REDEEMED"),
        WALLET_PENDING("PENDING"),
        MKP("MKP"),
        WALLET_REDEEMED("REDEEMED");

        // Survey id from remote config; null when missing or zero.
        @Suppress("UNCHECKED_CAST")
        fun getOrder(): Int? {

            // Values are typed as Double and truncated by toInt, so a stored 5.0 becomes 5 and 0.0
            // becomes null.
            val hash: HashMap<String, Double?>? =
                RemoteConfig.getInstance().getJsonObject("QUESTION_PRO_SURVEYS", HashMap::class.java)
                        as HashMap<String, Double?>?

            return if (label == "MKP")
                // MKP reads "mkp_order". The others read "cashback_" plus the lowercased label, so
                // WALLET_PENDING reads "cashback_pending".
                hash?.get("${label.lowercase()}_order")?.toInt()?.takeIf { it != 0 }
            else hash?.get("${"cashback"}_${label.lowercase()}")?.toInt()
                ?.takeIf { it != 0 }
        }
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.WalletResearch)
        // The attribute's integer is used directly as the LayoutType ordinal. It defaults to 0
        // (CASHOUT), and a value outside 0..2 throws ArrayIndexOutOfBoundsException.
        inflateLayout(LayoutType.values()[ta.getInt(R.styleable.WalletResearch_ResearchLayoutType, 0)])
        // Frees the TypedArray once the layout type has been read.
        ta.recycle()
    }

    private fun onResearchClick(
        research: ResearchType,
        request: QuestionProRequest,
        loadingParent: ViewGroup?,
        v: View
    ) {
        // Each research type sends its own analytics event. The request is submitted in every
        // case.
        when (research) {
            ResearchType.WALLET_PENDING -> with(AnalyticsHelper) {
                wallet
                    .walletPendingResearch()
                    .sendEvent(context)
            }
            ResearchType.WALLET_REDEEMED -> with(AnalyticsHelper) {
                wallet
                    .walletRedeemedResearch()
                    .sendEvent(context)
            }
            ResearchType.CASHOUT -> with(AnalyticsHelper) {
                wallet
                    .walletAfterRedeemedResearch()
                    .sendEvent(context)
            }
            ResearchType.MKP -> with(AnalyticsHelper) {
                getMarketplace()
                    .research(
                        getMarketplacePageTypeCompanion().myAccount,
                        getMarketplaceAreaCompanion().myAccountOrder,
                        getMarketplaceOptionCompanion().researchNPS
                    )
                    .sendEvent(context)
            }
        }

        submitRequest(request, loadingParent)
    }

    private fun submitRequest(request: QuestionProRequest, loadingParent: ViewGroup?) {
        QuestionProAPI.submitQuestion(request, object : ResponseCallback<QuestionProResponse> {
            override fun onLoading() {
                // setParent returns a nullable overlay; when it is null, show is skipped.
                loading.setParent(loadingParent)
                    ?.show()
            }

            override fun onSuccess(obj: QuestionProResponse) {
                handleResponse(obj as QuestionProResponse?)
            }

            // A failure only hides the overlay; no URL is opened.
            override fun onFailure(exception: HttpException) {
                loading.hide()
            }

            private fun handleResponse(response: QuestionProResponse?) {
                loading.hide()
                // A response that arrives after the view is detached still hides the overlay but
                // opens nothing.
                if (!isAttachedToWindow) return
                response?.getResponse()?.getSurveyURL()?.let { openUrl(it) }
            }

        })
    }

    private fun inflateLayout(layoutType: LayoutType) {
        when (layoutType) {
            LayoutType.CASHOUT -> addView(View.inflate(context, R.layout.wallet_research_cashout, null))
            LayoutType.WALLET -> addView(View.inflate(context, R.layout.wallet_research_extract_details, null))
            LayoutType.MKP -> addView(View.inflate(context, R.layout.mkp_research, null))
        }
    }

    /**
     * Created on first use, when a request starts loading.
     */
    private val loading by lazy {
        LoadingOverlay(context)
            .setMessage(context.getString(R.string.cashout_loading_research))
    }

    fun setUp(research: ResearchType, loadingParent: ViewGroup?) {
        // Hidden first, so every early return below leaves the view gone.
        makeGone()

        val authPrefs = AuthPreferences(context)
        val email = authPrefs.userEmail
        val name = authPrefs.name

        if (email.isNullOrEmpty() || name.isNullOrEmpty()) return

        // First word, then the rest (empty for a one-word name).
        name.split(" ", limit = 2).let {
            QuestionProRequest().apply {
                setFirstName(it[0])
                // Example: "Ana Maria Souza" gives first name "Ana" and last name "Maria Souza",
                // while "Ana" alone gives an empty last name.
                setLastName(it.getOrElse(1) { "" })
                setEmail(email)
                // The email is sent twice, as the email field and as custom field 3.
                setCustom3(email)
            }
        }.let { request ->
            // The research is only shown when a survey is configured for it.
            research.getOrder()?.let { order ->
                request.setCustom4(order)
                // Shown only after the survey id has been set on the request.
                showView()

                // Calling setUp again replaces this listener with one bound to the new request.
                setOnClickListener {
                    onResearchClick(research, request, loadingParent, it)
                }
            }
        }
    }

    fun openUrl(url: String) {
        // Opens the URL in the app's in-app webview route; it is called from handleResponse on
        // success.
        IntentNavigator.openDeeplinkWebview(context, url)
    }
}
