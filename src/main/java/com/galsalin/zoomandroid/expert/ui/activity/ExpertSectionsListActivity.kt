/*
 * Shows an expert's header and a list of help sections for a product or a catalog product, or
 * moves straight on to the next step of the expert flow. A launch method puts the product into the
 * intent, and onCreate reads it back and takes the expert from it. The expert id drives one
 * request that fills the header and the sections. An empty section list or a failed request goes
 * to navigateNext, which opens channel selection or ExpertQuestionActivity and closes this screen.
 * Tapping a section opens the article list with request code 123, and an OK result from it closes
 * this screen too.
 */
package com.galsalin.zoomandroid.expert.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galsalin.zoomandroid.util.AnalyticsTracker
import app.image.ImageLoader
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.ViewIds
import com.galsalin.zoomandroid.base.activity.BaseActivity
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO
import com.galsalin.zoomnetwork.api.expert.ExpertAPI
import com.galsalin.zoomnetwork.api.expert.responsemodel.WizardExpertSectionDTO
import com.galsalin.zoomnetwork.api.expert.responsemodel.ZendeskSectionDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.util.ResponseCallback

class ExpertSectionsListActivity : BaseActivity() {
    companion object {
        /**
         * Adds the "product" extra only when it is non-null, and readIntentExtras checks that key
         * first.
         */
        fun launch(activity: Activity, product: ProductApiBasicDTO?) {
            val intent = Intent(activity, ExpertSectionsListActivity::class.java)
            if (product != null) intent.putExtra("product", product)
            activity.startActivityWithAnimation(intent)
        }

        /**
         * Works like the other launch but uses "cat_product", which readIntentExtras reads only
         * when no "product" extra is present.
         */
        fun launch(activity: Activity, catProduct: CatProdResultApiDTO?) {
            val intent = Intent(activity, ExpertSectionsListActivity::class.java)
            if (catProduct != null) intent.putExtra("cat_product", catProduct)
            activity.startActivityWithAnimation(intent)
        }

        /**
         * Slides the new screen up while the caller stays in place, and finish plays the matching
         * slide down.
         */
        private fun Activity.startActivityWithAnimation(intent: Intent) {
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }
    }

    private var product: ProductApiBasicDTO? = null
    private var catProduct: CatProdResultApiDTO? = null
    /**
     * Taken from whichever product extra was read, and a null expert or expert id makes
     * readIntentExtras close the screen.
     */
    private var expert: ExpertDTO? = null
    /**
     * Shown as "Em <name>" in the header and used in the analytics label when a section is tapped.
     */
    private var categoryName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_expert_section_list)
        // Must run after setContentView, because it binds views and may start the network request.
        readIntentExtras()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        findViewById<ImageView>(ViewIds.back_btn).visibility = View.GONE
        findViewById<ImageView>(ViewIds.close_btn).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.close_btn).setOnClickListener {
            AnalyticsTracker.trackEvent(this, "Interact-Especialistas", "click-close", "close-Pergunta", null)
            finish()
        }
    }

    private fun readIntentExtras() {
        intent.extras?.let {
            // If both extras are present, "product" wins and "cat_product" is ignored.
            if (intent.hasExtra("product")) {
                product = intent.getSerializableExtra("product") as ProductApiBasicDTO?
                if (product?.expert != null) this.expert = product?.expert
                categoryName = product?.categoryName
            } else if (intent.hasExtra("cat_product")) {
                catProduct = intent.getSerializableExtra("cat_product") as CatProdResultApiDTO
                if (catProduct?.expert != null) this.expert = catProduct?.expert
                categoryName = catProduct?.name
            }
        }
        // With no expert id there is nothing to load, so the screen closes before any view is
        // bound.
        if (expert?.id == null) {
            finish()
            return
        }
        // The request runs in the background, while bindExpert fills the expert's name, picture
        // and category at once.
        loadExpertHeader(expert?.id)
        bindExpert(categoryName, expert?.avatar, expert?.name)
    }

    private fun loadExpertHeader(expertId: Long?) {
        if (expertId == null) {
            navigateNext()
            return
        }
        // onStart hides the header behind the progress view, onSuccess shows the question texts
        // and the sections, and onError moves on as if there were no sections.
        ExpertAPI.getWizardExpertSection(expertId, object : ResponseCallback<WizardExpertSectionDTO>() {
            override fun onStart() {
                // Each callback checks isFinishing because the screen may have closed before the
                // response arrives.
                if (isFinishing) return
                findViewById<View>(ViewIds.expert_header).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.progress_content).visibility = View.VISIBLE
            }

            override fun onSuccess(response: WizardExpertSectionDTO) {
                if (isFinishing) return
                findViewById<View>(ViewIds.expert_header).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.expert_ballon_question).text = response.question
                findViewById<TextView>(ViewIds.expert_ballon_subquestion).text = response.subQuestion
                findViewById<LinearLayout>(ViewIds.progress_content).visibility = View.GONE
                showSections(response.sections)
            }

            override fun onError(httpException: HttpException) {
                if (isFinishing) return
                navigateNext()
            }

        })
    }

    private fun bindExpert(categoryName: String?, url: String?, expertName: String?) {
        ImageLoader.load(this, url, findViewById<ImageView>(ViewIds.expert_image))
        findViewById<TextView>(ViewIds.expert_name).text = expertName
        findViewById<TextView>(ViewIds.expert_category).text = "Em $categoryName"
    }

    private fun showSections(sectionList: List<ZendeskSectionDTO>?) {
        // A null or empty list means there are no topics to offer, so the flow skips to the next
        // screen.
        if (sectionList.isNullOrEmpty()) {
            navigateNext()
            return
        }

        sectionList.forEach { section ->
            val item = LayoutInflater.from(this).inflate(R.layout.expert_section_item, null)
            val sessionTitle = item.findViewById<TextView>(ViewIds.session_text)
            sessionTitle.text = section.name
            item.setOnClickListener {
                AnalyticsTracker.trackEvent(this, "Interact-Especialistas", "click-topicos", "$categoryName-Pergunta", null)
                val intent = Intent(this, ExpertArticleListActivity::class.java)
                // Passes the section id together with the same product extras this screen
                // received, so the article list continues the same flow.
                intent.putExtra("expert_section_id", section.id)
                if (product != null)
                    intent.putExtra("product", product)
                if (catProduct != null)
                    intent.putExtra("cat_product", catProduct)
                // onActivityResult matches on code 123.
                startActivityForResult(intent, 123)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
            findViewById<LinearLayout>(ViewIds.expert_session_list).addView(item)
        }
    }

    // Leaves this screen for the channel selection or the question form
    private fun navigateNext() {
        findViewById<LinearLayout>(ViewIds.progress_content).visibility = View.GONE
        // An expert with channels always goes to channel selection, and the question screen is
        // never opened in that case.
        expert?.let { expert ->
            if (expert.hasChannels) {
                ExpertChannelSelectionActivity.launch(this, expert.channels, product, catProduct)
                finish()
                return
            }
        }

        // The product takes precedence over the catalog product, and if neither is set no screen
        // opens and this one just closes.
        product?.let {
            ExpertQuestionActivity.launcher.startFromProduct(this, it)
        } ?: catProduct?.let {
            ExpertQuestionActivity.launcher.startFromCatProduct(this, it)
        }
        finish()
    }

    override fun getScreenTitle(): String = "Especialistas-Dúvidas"

    /**
     * Every close, including the ones from navigateNext and onActivityResult, plays the slide-down
     * exit.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from the article list is passed on to this screen's caller before closing,
        // so each screen waiting on the result can close in turn.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
