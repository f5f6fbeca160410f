/*
 * Shows one expert article: its title as text and its HTML body in a web view, with like and
 * dislike buttons that open follow-up screens. onCreate binds the back and close buttons, then
 * reads the article, expert uid and product or cat product from the intent extras into fields;
 * showArticle uses those fields to bind the views and click handlers. Every exit goes through
 * finish(), which adds the reverse slide. A RESULT_OK coming back from the success screen (request
 * 123) is passed up, so close-style exits can collapse the whole chain of screens.
 */
package com.galsalin.zoomandroid.expert.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.ViewIds
import com.galsalin.zoomandroid.base.activity.BaseActivity
import com.galsalin.zoomandroid.view.CustomWebView
import com.galsalin.zoomandroid.webview.ui.activity.ActivityDeeplinkCustomWebview
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO
import com.galsalin.zoomnetwork.api.expert.requestmodel.ZendeskArticleDTO
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import core.lib.common.util.UrlUtils
import com.galsalin.zoomandroid.util.AnalyticsTracker

class ExpertArticleActivity : BaseActivity() {


    //<editor-fold desc="Variables">
    private var article: ZendeskArticleDTO? = null
    private var product: ProductApiBasicDTO? = null
    private var catProduct: CatProdResultApiDTO? = null
    private var category: String? = null
    private var expert: ExpertDTO? = null
    /**
     * Added to every link opened from the article body as the _iae_uid query parameter.
     */
    private var expertUid: String? = null
    //</editor-fold>


    override fun getScreenTitle(): String {
        return "Especialistas-Resposta"
    }


    //<editor-fold desc="LoadData">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first: setupButtons and showArticle look up views in it by id.
        setContentView(R.layout.activity_expert_article)

        setupButtons()
        loadIntentData()
    }

    private fun loadIntentData() {
        if (intent.extras != null) {
            // Defaults to an empty string when the extra is missing; stays null only if the intent
            // has no extras at all.
            expertUid = (intent.extras as Bundle).getString("expert_uid", "")
            article = (intent.extras as Bundle).getSerializable("expert_article") as ZendeskArticleDTO?
            if (intent.hasExtra("product")) {
                product = intent.getSerializableExtra("product") as ProductApiBasicDTO?
                expert = product?.expert
                category = product?.category
            } else if (intent.hasExtra("cat_product")) {
                catProduct = intent.getSerializableExtra("cat_product") as CatProdResultApiDTO?
                expert = catProduct?.expert
                category = catProduct?.category
            }
        }

        showArticle(article)
    }
    //</editor-fold>


    //<editor-fold desc="ShowData">

    private fun showArticle(article: ZendeskArticleDTO?) {
        // With no article or no body, the method stops here. The title stays empty and the like
        // and dislike buttons get no listeners.
        if (article?.body == null) return
        val title = findViewById<TextView>(ViewIds.article_title)
        title.text = article.title

        val webview = findViewById<CustomWebView>(ViewIds.expert_article_webview)
        // The body is loaded as an inline HTML string in UTF-8, not fetched from a URL.
        webview.loadData(article.body, "text/html", "UTF-8")
        // Links inside the article open in the in-app web view, tagged with the expert uid
        webview.webViewClient = object : WebViewClient() {
            // Returning true stops the web view from loading the link itself; the link opens in a
            // new screen instead.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    AnalyticsTracker.trackEvent(this@ExpertArticleActivity, "Interact-Especialistas", "click-veja-mais-dicas", "${category}-Resposta", null)
                    val intent = Intent(this@ExpertArticleActivity, ActivityDeeplinkCustomWebview::class.java)
                    intent.putExtra("deeplink.webview.url", UrlUtils.appendQueryParameter(url, "_iae_uid", expertUid))
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Returning false on any failure lets the web view load the link in place
                    // instead.
                    return false
                }

                return true
            }
        }

        val likeButton = findViewById<RelativeLayout>(ViewIds.article_like_button)
        likeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AnalyticsTracker.trackEvent(this@ExpertArticleActivity, "Interact-Especialistas", "click-avaliação-resposta", "Ajudou", null)
                val intent = Intent(this@ExpertArticleActivity, ExpertSuccessActivity::class.java)
                intent.putExtra(
                    "expert_avatar",
                    expert?.avatar
                )
                // This uses the same request code that onActivityResult checks. When the success
                // screen returns RESULT_OK, this screen also finishes with RESULT_OK.
                startActivityForResult(intent, 123)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        })

        val dislikeButton = findViewById<RelativeLayout>(ViewIds.article_dislike_button)
        dislikeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AnalyticsTracker.trackEvent(this@ExpertArticleActivity, "Interact-Especialistas", "click-avaliação-resposta", "Não ajudou", null)
                // The channel-selection screen is used only when the expert exists and has it
                // enabled. Otherwise the question screen opens, using catProduct when it is set
                // and product otherwise.
                if (expert != null && expert!!.isChannelSelectionEnabled) {
                    ExpertChannelSelectionActivity.launch(
                        this@ExpertArticleActivity,
                        expert!!.channels,
                        product,
                        catProduct
                    )
                } else {
                    if (catProduct != null) {
                        ExpertQuestionActivity.launcher.startForResultFromCatProduct(
                            this@ExpertArticleActivity,
                            catProduct
                        )
                    } else {
                        ExpertQuestionActivity.launcher.startForResultFromProduct(
                            this@ExpertArticleActivity,
                            product
                        )
                    }
                }
            }
        })
    }
    //</editor-fold>


    //<editor-fold desc="Methods">
    private fun setupButtons() {
        val backButton = findViewById<ImageView>(ViewIds.back_btn)
        backButton.visibility = View.VISIBLE

        val closeButton = findViewById<ImageView>(ViewIds.close_btn)
        closeButton.visibility = View.VISIBLE

        findViewById<ImageView>(ViewIds.back_btn).setOnClickListener {
            AnalyticsTracker.trackEvent(this, "Interact-Especialistas", "click-close", "close-Resposta", null)
            // Back reports RESULT_CANCELED, so a caller that only acts on RESULT_OK keeps its own
            // screen open.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        findViewById<ImageView>(ViewIds.close_btn).setOnClickListener {
            AnalyticsTracker.trackEvent(this, "Interact-Especialistas", "click-close", "close-Resposta", null)
            // Close reports RESULT_OK, which a caller checking request 123 treats as a signal to
            // finish too.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    //</editor-fold>


    //<editor-fold desc="Listeners">
    override fun finish() {
        super.finish()
        // The transition is set after super.finish(), so every finish path gets the slide-back
        // animation, including the one in onActivityResult.
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result is ignored, and this screen stays open.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    //</editor-fold>
}
