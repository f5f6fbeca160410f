/*
 * Shows an expert's header with a list of help sections for a product, or skips ahead when there
 * is nothing to list. On create, the product or cat_product extra supplies the expert and
 * category. If there is no Zendesk category id, the screen finishes at once. Otherwise a network
 * request fetches the sections, and its callback fills the header and adds one row per section.
 * Tapping a row opens the article list with request code 123, and a successful result there closes
 * this screen too. An empty list or a failed request sends control to proceedToNext, which opens
 * channel selection or the question screen and finishes.
 */
package com.galsalin.expert.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import app.format.ViewHelper
import app.image.ImageLoader
import expert.R

import analytics2.AnalyticsHelper

import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO
import com.galsalin.zoomnetwork.api.expert.ExpertAPI
import com.galsalin.zoomnetwork.api.expert.responsemodel.WizardExpertSectionDTO
import com.galsalin.zoomnetwork.api.expert.responsemodel.ZendeskSectionDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.ResponseCallback

class ExpertSectionsListActivity : BaseActivity() {

    /**
     * Holds the handle returned by ExpertAPI.getExpertSection for the section request.
     */
    private var request: NetworkRequestInstance? = null
    /**
     * Taken from whichever extra was passed. When it is null, or has no zendeskCategoryId,
     * readIntentExtras finishes the screen.
     */
    private var expert: ExpertDTO? = null
    /**
     * Shown as "Em <category>" in the header and used as the prefix of the analytics label when a
     * section is tapped.
     */
    private var category: String? = null
    private var product: ProductApiBasicDTO? = null
    private var catProduct: CatProdResultApiDTO? = null
    /**
     * This and queryFilter are read from the intent only to be passed unchanged to
     * ExpertQuestionActivity.
     */
    private var queryStart: String? = null
    private var queryFilter: String? = null

    override fun getScreenName() = "expert-doubts"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expert_section_list)

        readIntentExtras()
        setupCloseButton()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down)
    }

    /**
     * Request code 123 is the one openArticleList uses to start ExpertArticleListActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The article list finished the flow successfully, so close this screen as well
        if (requestCode == 123 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun setupCloseButton() {
        // Only a close button is offered, because the screen slides up over the caller
        // (slide_in_up in launch) and slides down on finish.
        findViewById<AppCompatImageView>(R.id.back_btn).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.close_btn).visibility = View.VISIBLE

        ViewHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.neutral_high))

        findViewById<AppCompatImageView>(R.id.close_btn).setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        AnalyticsHelper.trackEventWithValue(
            this,
            "Interact-Especialistas",
            "click-close",
            "close-Pergunta", null
        )

        finish()
    }

    companion object {

        /**
         * A null dto leaves the intent with no extras, so readIntentExtras finds no expert and the
         * screen finishes right after it opens.
         */
        fun start(activity: Activity, dto: ProductApiBasicDTO?) {
            val intent = Intent(activity, ExpertSectionsListActivity::class.java)
            if (dto != null) {
                intent.putExtra("product", dto)
            }
            launch(activity, intent)
        }

        private fun launch(activity: Activity, intent: Intent) {
            activity.startActivity(intent)
            // The caller stays in place (hold) while this screen slides up; finish reverses this
            // with slide_out_down.
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.hold)
        }
    }

    private fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            // The product extra wins: cat_product is read only when no product extra is present.
            if (intent.hasExtra("product")) {
                product = intent.getSerializableExtra("product") as ProductApiBasicDTO?
                if (product?.expert != null) {
                    expert = product?.expert
                }
                category = product?.categoryName
            } else if (intent.hasExtra("cat_product")) {
                catProduct = intent.getSerializableExtra("cat_product") as CatProdResultApiDTO
                if (catProduct?.expert != null) {
                    expert = catProduct?.expert
                }
                category = catProduct?.catName
            }
        }

        if (intent.hasExtra("query_filter")) {
            queryFilter = intent.getStringExtra("query_filter")
        }

        if (intent.hasExtra("query_start")) {
            queryStart = intent.getStringExtra("query_start")
        }

        // The early return skips bindExpert, so a screen without a category id never binds a
        // header. Note that loadExpertSections runs before bindExpert, but its callbacks fire
        // later.
        if (expert?.zendeskCategoryId == null) {
            finish()
            return
        } else {
            // The id is already known to be non-null here, so the null branch in
            // loadExpertSections is not reached from this call.
            loadExpertSections(expert?.zendeskCategoryId)
        }

        bindExpert(
            category,
            expert?.avatar,
            expert?.name
        )
    }

    private fun bindExpert(category: String?, avatar: String?, name: String?) {
        ImageLoader.loadImage(
            this,
            avatar,
            findViewById<AppCompatImageView>(R.id.expert_image)
        )

        findViewById<AppCompatTextView>(R.id.expert_name).text = name

        // With a null category the text view keeps whatever text the layout gives it.
        if (category != null) {
            findViewById<AppCompatTextView>(R.id.expert_category).text = "Em ${category}"
        }
    }

    private fun showSections(sectionItems: List<ZendeskSectionDTO>?) {
        // A null or empty list builds no rows and moves straight on, just as a failed request
        // does.
        if (sectionItems != null && sectionItems.isNotEmpty()) {
            for (sectionItem in sectionItems) {
                // Because the row is inflated without a parent, the LinearLayout gives it default
                // layout params when addView is called.
                val itemView = LayoutInflater.from(this).inflate(R.layout.expert_section_item, null)
                itemView.findViewById<TextView>(R.id.session_text).text = sectionItem.name
                itemView.setOnClickListener {
                    openArticleList(
                        sectionItem,
                        it
                    )
                }
                // Rows are appended in the order the response lists them.
                findViewById<LinearLayout>(R.id.expert_session_list).addView(itemView)
            }
        } else {
            proceedToNext()
        }
    }

    private fun openArticleList(sectionItem: ZendeskSectionDTO, view: View) {
        AnalyticsHelper.trackEventWithValue(
            this,
            "Interact-Especialistas",
            "click-topicos",
            "${category}-Pergunta",
            null
        )

        val intent = Intent(this, ExpertArticleListActivity::class.java)
        // The article list gets the section id plus the same product or cat_product extra, so it
        // can carry the flow forward.
        intent.putExtra("expert_section_id", sectionItem.id)
        if (product != null) {
            intent.putExtra("product", product)
        }
        if (catProduct != null) {
            intent.putExtra("cat_product", catProduct)
        }
        // The result comes back in onActivityResult; RESULT_OK with code 123 closes this screen as
        // well.
        startActivityForResult(intent, 123)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun loadExpertSections(categoryId: Long?) {
        if (categoryId == null) {
            proceedToNext()
            return
        }

        // Each callback returns early once the activity is finishing, so it does not touch views
        // or open screens for a closing activity.
        val callback = object : ResponseCallback<WizardExpertSectionDTO> {
            override fun onSuccess(response: WizardExpertSectionDTO) {
                if (isFinishing) return

                // onLoading hid the header and showed the spinner; this reverses both before the
                // sections are drawn.
                findViewById<View>(R.id.expert_header).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.expert_ballon_question).text = response.title
                findViewById<AppCompatTextView>(R.id.expert_ballon_subquestion).text =
                    response.subTitle

                findViewById<LinearLayout>(R.id.progress_content).visibility = View.GONE
                // filterIsInstance drops null entries and entries of any other type. A null
                // sections field passes null on, which leads to proceedToNext.
                showSections(response.sections?.filterIsInstance<ZendeskSectionDTO>())
            }

            override fun onFailure(exception: HttpException) {
                if (isFinishing) return

                // A failure is treated like an empty section list: the user goes on to the next
                // screen.
                proceedToNext()
            }

            override fun onLoading() {
                if (isFinishing) return

                findViewById<View>(R.id.expert_header).visibility = View.GONE
                findViewById<LinearLayout>(R.id.progress_content).visibility = View.VISIBLE
            }
        }

        request = ExpertAPI.getExpertSection(categoryId, callback)
    }

    // Without sections to show, skip straight to the channel selection or the question screen
    private fun proceedToNext() {
        // The spinner is hidden because every path below leaves this screen.
        findViewById<LinearLayout>(R.id.progress_content).visibility = View.GONE
        if (expert != null) {
            // An expert with isApplicationsList always goes to channel selection, which also
            // receives the WhatsApp working-time flag; the question screen is opened only
            // otherwise.
            if (expert!!.isApplicationsList) {
                ExpertChannelSelectionActivity.launch(
                    this,
                    expert!!.isWorkingTimeForWhatsApp,
                    product,
                    catProduct
                )
                finish()
                return
            }
        }

        // The mutable properties are copied to locals so the null checks smart-cast them to
        // non-null types.
        val currentProduct = product
        val currentCatProduct = catProduct
        if (currentProduct != null) {
            ExpertQuestionActivity.startFromProduct(
                this,
                currentProduct,
                queryStart,
                queryFilter
            )
        } else if (currentCatProduct != null) {
            ExpertQuestionActivity.startFromCatProduct(
                this,
                currentCatProduct,
                queryStart,
                queryFilter
            )
        }
        // If neither product is set, no screen opens, but this one still finishes.
        finish()
    }
}
