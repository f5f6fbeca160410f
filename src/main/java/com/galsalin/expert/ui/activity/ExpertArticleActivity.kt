/*
 * Shows one expert article, passed as a serialized extra, in a web view and collects like/dislike
 * feedback on it. The intent may carry either a product or a catalog product; product takes
 * priority, and the choice sets both the expert and the name used in analytics labels. Links
 * tapped inside the article open a deeplink web view with the expert uid appended. A like opens
 * the success screen with request code 123, and when that returns RESULT_OK this activity also
 * finishes with RESULT_OK. A dislike routes to channel selection or to the question screen,
 * depending on the expert.
 */
package com.galsalin.expert.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import analytics2.AnalyticsHelper
import expertres.ExpertAnims
import expertres.ExpertColors
import expertres.ExpertIds
import expertres.ExpertLayouts
import app.routing.IntentNavigator
import app.format.AppUtils
import app.format.ViewHelper
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomandroid.view.CustomWebView
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO
import com.galsalin.zoomnetwork.api.expert.requestmodel.ZendeskArticleDTO
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO

class ExpertArticleActivity : BaseActivity() {

    override fun getScreenName(): String = "Especialistas-Resposta"

    private var expertUid: String? = null
    private var article: ZendeskArticleDTO? = null
    private var productName: String? = null
    private var product: ProductApiBasicDTO? = null
    private var expert: ExpertDTO? = null
    private var catProduct: CatProdResultApiDTO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ExpertLayouts.activity_expert_article)
        setupToolbar()
        readIntentExtras()
    }

    /**
     * Request code 123 matches the startActivityForResult call in onLikeClick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The success screen finished: close this one as well
        if (requestCode == 123 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Every finish, including the one from onActivityResult, plays the slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(ExpertAnims.slide_in_left_200, ExpertAnims.slide_out_right)
    }

    private fun setupToolbar() {
        findViewById<AppCompatImageView>(ExpertIds.back_btn).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(ExpertIds.close_btn).visibility = View.VISIBLE

        ViewHelper.setStatusBarColor(this,
            ContextCompat.getColor(this, ExpertColors.neutral_high))

        findViewById<AppCompatImageView>(ExpertIds.back_btn).setOnClickListener { onBackClick(it) }
        findViewById<AppCompatImageView>(ExpertIds.close_btn).setOnClickListener { onCloseClick(it) }
    }

    private fun readIntentExtras() {
        if (intent.extras != null) {
            // Falls back to an empty uid when the key is absent.
            expertUid = (intent.extras as Bundle).getString("expert_uid", "")

            article = (intent.extras as Bundle).getSerializable("expert_article") as ZendeskArticleDTO?

            if (intent.hasExtra("product")) {
                product = intent.getSerializableExtra("product") as ProductApiBasicDTO?
                expert = product?.expert
                productName = product?.categoryName
            } else if (intent.hasExtra("cat_product")) {
                catProduct = intent.getSerializableExtra("cat_product") as CatProdResultApiDTO?
                expert = catProduct?.expert
                productName = catProduct?.catName
            }
        }

        bindArticle(article)
    }

    private fun bindArticle(article: ZendeskArticleDTO?) {
        // Without an article body nothing is bound, so the title stays empty and the like/dislike
        // buttons get no listeners.
        if (article?.body == null) {
            return
        }

        findViewById<TextView>(ExpertIds.article_title).text = article.name

        findViewById<CustomWebView>(ExpertIds.expert_article_webview)
            .loadDataWithBaseURL(null, article.body!!, "text/html", "UTF-8", null)
        findViewById<CustomWebView>(ExpertIds.expert_article_webview).webViewClient = object : WebViewClient() {
            // Intercepts every link. It returns true after opening the link in a new screen; if
            // anything throws, it logs the error and returns false, so the WebView loads the URL
            // itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return try {
                    AnalyticsHelper.trackEventWithValue(this@ExpertArticleActivity,
                        "Interact-Especialistas",
                        "click-veja-mais-dicas",
                        "$productName-Resposta",
                        null)

                    val intent = IntentNavigator.deeplinkWebviewIntent(
                        this@ExpertArticleActivity,
                        AppUtils.appendParam(url, "_iae_uid", expertUid))
                    startActivity(intent)
                    overridePendingTransition(ExpertAnims.slide_in_right, ExpertAnims.slide_out_left)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
        }

        findViewById<RelativeLayout>(ExpertIds.article_like_button).setOnClickListener { onLikeClick(it) }
        findViewById<RelativeLayout>(ExpertIds.article_dislike_button).setOnClickListener { onDislikeClick(it) }
    }

    private fun onCloseClick(view: View) {
        AnalyticsHelper.trackEventWithValue(this,
            "Interact-Especialistas",
            "click-close",
            "close-Resposta",
            null)

        // Close reports RESULT_OK while back reports RESULT_CANCELED, even though both send the
        // same analytics event, so the caller can tell them apart.
        setResult(RESULT_OK)
        finish()
    }

    private fun onBackClick(view: View) {
        AnalyticsHelper.trackEventWithValue(this,
            "Interact-Especialistas",
            "click-close",
            "close-Resposta",
            null)

        setResult(RESULT_CANCELED)
        finish()
    }

    private fun onLikeClick(view: View) {
        AnalyticsHelper.trackEventWithValue(this,
            "Interact-Especialistas",
            "click-avalia\u00e7\u00e3o-resposta",
            "Ajudou",
            null)

        val intent = Intent(this, ExpertSuccessActivity::class.java)
        // The avatar extra is null when no expert was resolved from the intent.
        intent.putExtra("expert_avatar", expert?.avatar)

        startActivityForResult(intent, 123)
        overridePendingTransition(ExpertAnims.slide_in_right, ExpertAnims.slide_out_left)
    }

    private fun onDislikeClick(view: View) {
        AnalyticsHelper.trackEventWithValue(this,
            "Interact-Especialistas",
            "click-avalia\u00e7\u00e3o-resposta",
            "N\u00e3o ajudou",
            null)

        // Experts with an applications list go to channel selection instead of the question
        // screen.
        if (expert != null && expert!!.isApplicationsList) {
            ExpertChannelSelectionActivity.launch(this@ExpertArticleActivity,
                expert!!.isWorkingTimeForWhatsApp, product, catProduct)
            return
        }

        // A local copy lets the null check smart-cast. catProduct is preferred, and otherwise
        // product is passed as is, possibly null.
        val currentCatProduct = catProduct
        if (currentCatProduct != null) {
            ExpertQuestionActivity.openWithCatProduct(this@ExpertArticleActivity, currentCatProduct)
        } else {
            ExpertQuestionActivity.openWithProduct(this@ExpertArticleActivity, product)
        }
    }

}
