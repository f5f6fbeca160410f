/*
 * Lists the articles of one expert section and lets the user open an article or write a question
 * to the expert. onCreate binds the back and close buttons, then loadIntentData reads the section
 * id and product or cat product. It finishes at once when the id is missing, and otherwise starts
 * the network load and binds the expert header. The ResponseCallback switches between a progress
 * view and the content, and showArticles inflates one row per article. Each row opens
 * ExpertArticleActivity with request 123, and a RESULT_OK from it is passed up through
 * onActivityResult.
 */
package com.galsalin.zoomandroid.expert.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import app.image.ImageLoader
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.ViewIds
import com.galsalin.zoomandroid.base.activity.BaseActivity
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO
import com.galsalin.zoomnetwork.api.expert.ExpertAPI
import com.galsalin.zoomnetwork.api.expert.requestmodel.ZendeskArticleDTO
import com.galsalin.zoomnetwork.api.expert.responsemodel.WizardExpertArticleDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomandroid.util.AnalyticsTracker

class ExpertArticleListActivity : BaseActivity() {

    //<editor-fold desc="Variables">
    private var sectionId: Long = -1
    private var product: ProductApiBasicDTO? = null
    private var catProduct: CatProdResultApiDTO? = null
    private var category: String? = null
    /**
     * Set only when the product or cat product carries a non-null expert; category is copied only
     * in that same case.
     */
    private var expert: ExpertDTO? = null
    //</editor-fold>


    override fun getScreenTitle(): String {
        return "Especialistas-Artigos"
    }


    //<editor-fold desc="LoadData">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expert_article_list)

        setupButtons()
        loadIntentData()
    }

    private fun loadIntentData() {
        if (intent.extras != null) {
            sectionId = (intent.extras as Bundle).getLong("expert_section_id", -1)
            // "product" is checked first, so when both extras are present catProduct stays null.
            if (intent.hasExtra("product")) {
                product = intent.getSerializableExtra("product") as ProductApiBasicDTO?
                if (product?.expert != null) {
                    expert = product?.expert
                    category = product?.category
                }

            } else if (intent.hasExtra("cat_product")) {
                catProduct = intent.getSerializableExtra("cat_product") as CatProdResultApiDTO?
                if (catProduct?.expert != null) {
                    expert = catProduct?.expert
                    category = catProduct?.category
                }
            }
        }

        // This also covers an intent with no extras, since sectionId then keeps its initial -1.
        if (sectionId < 0) {
            finish()
            return
        }

        // The request is started before the header is bound. bindExpert runs right after the call
        // returns, not after the response arrives.
        loadArticles(sectionId)

        val expertImage: String? = expert?.avatar
        val expertName: String? = expert?.name

        bindExpert(category, expertImage, expertName)
    }

    private fun loadArticles(id: Long) {
        ExpertAPI.getSectionArticles(id, object : ResponseCallback<WizardExpertArticleDTO>() {
            override fun onStart() {
                // Every callback returns early once the activity is finishing, so a late response
                // does not touch views or show a toast after finish().
                if (isFinishing) return
                findViewById<LinearLayout>(ViewIds.expert_article_list_button_content).visibility = View.GONE
                findViewById<ScrollView>(ViewIds.expert_article_list_content).visibility = View.GONE
                // The write-question button stays hidden through loading. onSuccess does not show
                // it; showArticles does, and only when the article list is non-null.
                findViewById<LinearLayout>(ViewIds.article_expert_write_question).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.progress_content).visibility = View.VISIBLE
            }

            override fun onSuccess(result: WizardExpertArticleDTO) {
                if (isFinishing) return
                findViewById<LinearLayout>(ViewIds.expert_article_list_button_content).visibility = View.VISIBLE
                findViewById<ScrollView>(ViewIds.expert_article_list_content).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.progress_content).visibility = View.GONE

                findViewById<TextView>(ViewIds.expert_ballon_question).text = result.question
                findViewById<TextView>(ViewIds.expert_ballon_subquestion).text = result.subquestion

                // result.expertUid is passed along to each article row, which forwards it as
                // "expert_uid" to ExpertArticleActivity.
                showArticles(result.expertUid, result.articles)
            }

            override fun onError(e: HttpException) {
                if (isFinishing) return
                findViewById<LinearLayout>(ViewIds.progress_content).visibility = View.GONE
                Toast.makeText(this@ExpertArticleListActivity, getString(R.string.server_issue), Toast.LENGTH_LONG).show()
                // On a failed request the user sees the server-issue toast and the screen closes
                // without setting a result.
                finish()
            }
        })

        // The click listener is attached as soon as the request starts, but the button cannot be
        // tapped until showArticles makes it visible.
        val writeButton = findViewById<LinearLayout>(ViewIds.article_expert_write_question)
        writeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AnalyticsTracker.trackEvent(this@ExpertArticleListActivity, "Interact-Especialistas", "click-escrever-duvida", "${category}-Artigo", null)
                // Same choice as the dislike button in ExpertArticleActivity: channel selection if
                // the expert enables it, otherwise the question screen. That screen prefers
                // catProduct and falls back to product, which may be null.
                if (expert != null && expert!!.isChannelSelectionEnabled) {
                    ExpertChannelSelectionActivity.launch(
                        this@ExpertArticleListActivity,
                        expert!!.channels,
                        product,
                        catProduct
                    )
                    return
                }

                if (catProduct != null) {
                    ExpertQuestionActivity.launcher.startForResultFromCatProduct(this@ExpertArticleListActivity, catProduct)
                } else {
                    ExpertQuestionActivity.launcher.startForResultFromProduct(this@ExpertArticleListActivity, product)
                }
            }
        })

    }
    //</editor-fold>


    //<editor-fold desc="ShowData">
    private fun bindExpert(
        category: String?,
        expertImage: String?,
        expertName: String?
    ) {
        ImageLoader.loadImage(this, expertImage, findViewById<ImageView>(ViewIds.expert_image))
        findViewById<TextView>(ViewIds.expert_name).text = expertName
        findViewById<TextView>(ViewIds.expert_category).text = "Em $category"
    }

    private fun showArticles(uid: String?, articles: List<ZendeskArticleDTO>?) {
        // A null list leaves the write button hidden, while the content shown by onSuccess stays
        // visible and empty.
        if (articles == null) return
        val layout = findViewById<LinearLayout>(ViewIds.article_expert_write_question)
        layout.visibility = View.VISIBLE

        for (article in articles) {
            // Each row is inflated without a parent and then added to expert_article_list. Calling
            // this twice would append a second set of rows instead of replacing the first.
            val expertArticleItem: View = LayoutInflater.from(this).inflate(R.layout.expert_article_item, null)

            val articleText = expertArticleItem.findViewById<TextView>(ViewIds.article_text)
            articleText.text = article.title

            expertArticleItem.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    AnalyticsTracker.trackEvent(this@ExpertArticleListActivity, "Interact-Especialistas", "click-artigos", "${category}-Artigo", null)
                    val intent = Intent(this@ExpertArticleListActivity, ExpertArticleActivity::class.java)
                    intent.putExtra("expert_article", article)
                    intent.putExtra("expert_uid", uid)
                    // Only the non-null one of product and catProduct is forwarded, which matches
                    // how ExpertArticleActivity picks between the two extras.
                    if (product != null) intent.putExtra("product", product)
                    if (catProduct != null) intent.putExtra("cat_product", catProduct)
                    // Request 123 is the code onActivityResult checks. Closing the article with
                    // RESULT_OK therefore also closes this list.
                    startActivityForResult(intent, 123)
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                }
            })
            findViewById<LinearLayout>(ViewIds.expert_article_list).addView(expertArticleItem)
        }
    }
    //</editor-fold>


    //<editor-fold desc="Methods">
    private fun setupButtons() {
        val backButton = findViewById<ImageView>(ViewIds.back_btn)
        backButton.visibility = View.VISIBLE

        val closeButton = findViewById<ImageView>(ViewIds.close_btn)
        closeButton.visibility = View.VISIBLE

        findViewById<ImageView>(ViewIds.back_btn).setOnClickListener {
            AnalyticsTracker.trackEvent(this, "Interact-Especialistas", "click-close", "close-Artigos", null)
            // Back reports RESULT_CANCELED, so the previous screen is not asked to close.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        findViewById<ImageView>(ViewIds.close_btn).setOnClickListener {
            AnalyticsTracker.trackEvent(this, "Interact-Especialistas", "click-close", "close-Artigos", null)
            // Close reports RESULT_OK, so a caller that checks for it can close its own screen
            // too.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    //</editor-fold>


    //<editor-fold desc="Listeners">

    override fun finish() {
        super.finish()
        // The slide-back transition is applied on every finish path, including the early finish
        // for a missing section id and the one after a network error.
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // For example, tapping close in the article screen makes it finish with RESULT_OK for
        // request 123. This screen then sets RESULT_OK and finishes as well.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    //</editor-fold>
}
