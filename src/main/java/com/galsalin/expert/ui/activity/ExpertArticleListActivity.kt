/*
 * Shows the help articles of one expert section and routes the user on to an article or to asking
 * a question. onCreate sets the layout, wires the toolbar and calls loadIntentData. That reads the
 * section id and either a product or a cat product with its expert, then starts the article
 * request and fills the expert header. The request callback switches between a progress view and
 * the content. On success it adds one row per article; on failure it shows a toast and finishes.
 * Article screens are opened for result 123, and a RESULT_OK from one closes this screen with
 * RESULT_OK as well.
 */
package com.galsalin.expert.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import analytics2.AnalyticsHelper
import app.format.ViewHelper
import app.image.ImageLoader
import app.res.AnimRes
import app.res.ColorRes
import app.res.LayoutRes
import app.res.ResourceIds
import res.StringRes

import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO
import com.galsalin.zoomnetwork.api.expert.ExpertAPI
import com.galsalin.zoomnetwork.api.expert.requestmodel.ZendeskArticleDTO
import com.galsalin.zoomnetwork.api.expert.responsemodel.WizardExpertArticleDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.ResponseCallback

class ExpertArticleListActivity : BaseActivity() {

    override fun getScreenName(): String = "Especialistas-Artigos"

    /**
     * Handle returned by ExpertAPI.getExpertArticle in loadArticles.
     */
    private var request: NetworkRequestInstance? = null
    private var product: ProductApiBasicDTO? = null
    /**
     * Set only when the intent has no "product" extra, so loadIntentData fills at most one of
     * product and catProduct.
     */
    private var catProduct: CatProdResultApiDTO? = null
    /**
     * Used as the analytics label prefix: category "TV" gives "TV-Artigo", and a null category
     * gives "null-Artigo" through the string template.
     */
    private var category: String? = null
    /**
     * Stays -1 when the extra is missing, which makes loadIntentData finish the screen before
     * anything loads.
     */
    private var sectionId: Long = -1L
    /**
     * Taken from the product or cat product; it feeds the header and decides which screen the
     * write-question button opens.
     */
    private var expert: ExpertDTO? = null

    /**
     * A null list returns early, so the write-question button stays hidden after onLoading hid it;
     * each article is appended as one row, in list order.
     */
    private fun showArticles(expertUid: String?, articles: List<ZendeskArticleDTO>?) {
        if (articles == null) return
        findViewById<LinearLayout>(ResourceIds.article_expert_write_question).visibility = View.VISIBLE
        for (articleItem in articles) {
            val view = LayoutInflater.from(this).inflate(LayoutRes.expert_article_item, null)

            view.findViewById<TextView>(ResourceIds.article_text).text = articleItem.getName()

            // Each row passes its own article and the response uid through to openArticle.
            view.setOnClickListener {
                openArticle(articleItem, expertUid, it)
            }
            findViewById<LinearLayout>(ResourceIds.expert_article_list).addView(view)
        }
    }

    private fun loadArticles(sectionId: Long) {
        // The callback gets onLoading first, then onSuccess or onFailure.
        request = ExpertAPI.getExpertArticle(sectionId, object : ResponseCallback<WizardExpertArticleDTO> {

            override fun onLoading() {
                // Every callback returns early once the activity is finishing, so views of a
                // closing screen are not touched.
                if (isFinishing) return
                findViewById<LinearLayout>(ResourceIds.expert_article_list_button_content).visibility = View.GONE
                findViewById<ScrollView>(ResourceIds.expert_article_list_content).visibility = View.GONE
                findViewById<LinearLayout>(ResourceIds.article_expert_write_question).visibility = View.GONE
                findViewById<LinearLayout>(ResourceIds.progress_content).visibility = View.VISIBLE
            }

            override fun onSuccess(response: WizardExpertArticleDTO) {
                if (isFinishing) return
                findViewById<LinearLayout>(ResourceIds.expert_article_list_button_content).visibility = View.VISIBLE
                findViewById<ScrollView>(ResourceIds.expert_article_list_content).visibility = View.VISIBLE
                findViewById<LinearLayout>(ResourceIds.progress_content).visibility = View.GONE
                findViewById<AppCompatTextView>(ResourceIds.expert_ballon_question).text = response.title
                findViewById<AppCompatTextView>(ResourceIds.expert_ballon_subquestion).text = response.subTitle
                // filterIsInstance drops any element that is not a ZendeskArticleDTO, nulls
                // included; a null articles list reaches showArticles as null.
                showArticles(response.uid, response.articles?.filterIsInstance<ZendeskArticleDTO>())
            }

            override fun onFailure(exception: HttpException) {
                if (isFinishing) return

                findViewById<LinearLayout>(ResourceIds.progress_content).visibility = View.GONE

                val msg = getString(StringRes.server_issue)
                Toast.makeText(this@ExpertArticleListActivity, msg, Toast.LENGTH_LONG).show()

                // This goes through the overridden finish, so the slide-back animation plays here
                // too.
                this@ExpertArticleListActivity.finish()
            }
        })

        // The listener is set as soon as the request starts, whatever the response; the button
        // only becomes visible in showArticles.
        findViewById<LinearLayout>(ResourceIds.article_expert_write_question).setOnClickListener {
            onWriteQuestionClick(it)
        }
    }

    private fun onWriteQuestionClick(view: View) {
        AnalyticsHelper.trackEventWithValue(this, "Interact-Especialistas", "click-escrever-duvida", "$category-Artigo", null)

        // An expert with an applications list gets the channel chooser. Otherwise the question
        // form opens with the cat product when one was given, else with the product.
        if(expert != null && expert!!.isApplicationsList()) {
            // launch also sets this activity's result to RESULT_OK before starting the chooser.
            ExpertChannelSelectionActivity.launch(this, expert!!.isWorkingTimeForWhatsApp, product, catProduct)
            return
        }

        if (catProduct != null) {
            ExpertQuestionActivity.openWithCatProduct(this@ExpertArticleListActivity, catProduct)
        } else {
            ExpertQuestionActivity.openWithProduct(this@ExpertArticleListActivity, product)
        }
    }

    private fun openArticle(articleItem: ZendeskArticleDTO, expertUid: String?, view: View) {
        AnalyticsHelper.trackEventWithValue(this, "Interact-Especialistas", "click-artigos", "$category-Artigo", null)
        // The extras use the same "product" and "cat_product" keys that loadIntentData reads here.
        val i = Intent(this, ExpertArticleActivity::class.java)
        i.putExtra("expert_article", articleItem)
        i.putExtra("expert_uid", expertUid)
        if (product != null) {
            i.putExtra("product", product)
        }
        if(catProduct != null) {
            i.putExtra("cat_product", catProduct)
        }
        // Request code 123 is matched in onActivityResult so that a RESULT_OK from the article
        // screen closes this one too.
        startActivityForResult(i, 123)
        overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
    }

    private fun showExpertHeader(categoryName: String?, avatarUrl: String?, expertName: String?) {
        ImageLoader.loadImage(this, avatarUrl, findViewById<AppCompatImageView>(ResourceIds.expert_image))
        findViewById<AppCompatTextView>(ResourceIds.expert_name).text = expertName
        // The label is hidden first, so a null category leaves it hidden and only a name such as
        // "Celulares" shows it as "Em Celulares".
        findViewById<AppCompatTextView>(ResourceIds.expert_category).visibility = View.GONE
        if (categoryName != null) {
            findViewById<AppCompatTextView>(ResourceIds.expert_category).text = "Em $categoryName"
            findViewById<AppCompatTextView>(ResourceIds.expert_category).visibility = View.VISIBLE
        }
    }

    private fun loadIntentData() {

        val extras = intent.extras
        if (extras != null) {
            // -1 is the default when the section id extra is absent.
            sectionId = extras.getLong("expert_section_id", -1)

            // When both extras are present the product wins and the cat product is ignored.
            if (intent.hasExtra("product")) {
                product = intent.getSerializableExtra("product") as ProductApiBasicDTO?
                if(product?.getExpert() != null) {
                    expert = product?.getExpert()
                    category = product?.getCategoryName()
                }
            } else if(intent.hasExtra("cat_product")) {
                catProduct = intent.getSerializableExtra("cat_product") as CatProdResultApiDTO?
                if(catProduct?.getExpert() != null) {
                    expert = catProduct?.getExpert()
                    category = catProduct?.getCatName()
                }
            }
        }

        // Without a valid section there is nothing to request, so the screen closes straight away.
        if (sectionId < 0) {
            finish()
            return
        }

        loadArticles(sectionId)
        showExpertHeader(category, expert?.getAvatar(), expert?.getName())
    }

    private fun setupToolbar() {
        findViewById<AppCompatImageView>(ResourceIds.back_btn).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(ResourceIds.close_btn).visibility = View.VISIBLE
        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(this, ColorRes.neutral_high))

        findViewById<AppCompatImageView>(ResourceIds.back_btn).setOnClickListener {
            onBackClick(it)
        }
        findViewById<AppCompatImageView>(ResourceIds.close_btn).setOnClickListener {
            onCloseClick(it)
        }
    }

    /**
     * Back reports RESULT_CANCELED, so the screen that opened this one stays open.
     */
    private fun onBackClick(view: View) {
        AnalyticsHelper.trackEventWithValue(this, "Interact-Especialistas", "click-close", "close-Artigos", null)
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Close reports RESULT_OK, which makes a caller using request code 123 finish as well.
     */
    private fun onCloseClick(view: View) {
        AnalyticsHelper.trackEventWithValue(this, "Interact-Especialistas", "click-close", "close-Artigos", null)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Every finish path, including error and result handling, plays the reverse slide animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A RESULT_OK from the article screen, request 123, passes RESULT_OK back and closes this
        // screen, so closing carries down the stack.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupToolbar and loadIntentData, because both look up
        // views by id.
        setContentView(LayoutRes.activity_expert_article_list)
        setupToolbar()
        loadIntentData()
    }
}
