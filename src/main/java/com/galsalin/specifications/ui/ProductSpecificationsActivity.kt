/*
 * Shows a product's specifications as a table of grouped name/value rows, plus a strip of tags, on
 * a screen opened through the companion launcher. The launcher puts the specs and tags into the
 * intent, and onCreate reads them back after the layout is set. onCreate then styles the toolbar
 * and hands both values to a presenter, which builds the screen by calling back into the view
 * methods here. Rows are appended to one container and tags to another, in the order the presenter
 * calls. The tag container starts hidden and stays so until showTags is called.
 */
package com.galsalin.specifications.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.format.ViewHelper
import app.productspec.ProductSpecPresenter
import app.productspec.ProductSpecificationsPresenter
import app.productspec.ProductSpecificationsView
import res.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.appconfig.responsemodel.AppConfigDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageSpecificationDTO
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import java.io.Serializable

class ProductSpecificationsActivity : BaseActivity(), ProductSpecificationsView {
    companion object {
        /**
         * LAUNCHER
         */
        fun launch(
            activity: Context,
            productSpecs: ProductPageSpecificationDTO.ProductPageSpecificationResultDTO?,
            productTags: ArrayList<String>?)
        {
            // Null specs or tags add no extra, so readIntentExtras later reads null for that key;
            // both keys must match the ones read there.
            Intent(activity, ProductSpecificationsActivity::class.java)
                .also { productTags?.apply { it.putStringArrayListExtra("product_tags", this) } }
                .also { productSpecs?.also { specs ->
                    it.putExtra("product_specifications", specs as Serializable)
                } }
                .let { activity.startActivity(it) }
        }
    }

    /**
     * Created on first use in onCreate, and it receives this activity as the view it calls back
     * into.
     */
    private val presenter: ProductSpecificationsPresenter by lazy { ProductSpecPresenter(this) }
    /**
     * These lazy lookups and casts depend on the content view, so nothing may touch them before
     * setContentView runs.
     */
    private val tableContainer: ViewGroup by lazy { findViewById<View>(ResourceIds.product_specifications_table_container) as ViewGroup }
    private val tagsContainer: ViewGroup by lazy { findViewById<View>(ResourceIds.product_specifications_tags) as ViewGroup }

    private var productSpecs: ProductPageSpecificationDTO.ProductPageSpecificationResultDTO? = null
    private var productTags: List<String>? = null

    private fun readIntentExtras() {
        // A missing extra leaves the matching field null, and the presenter is then given that
        // null.
        this.intent?.let { intent ->
            productSpecs =
                intent.getSerializableExtra("product_specifications")
                        as ProductPageSpecificationDTO.ProductPageSpecificationResultDTO?
            productTags = intent.getStringArrayListExtra("product_tags")
        }

        // Hides the tags up front, so they appear only if the presenter later calls showTags.
        hideTags()
    }

    /**
     * The header is inflated against tableContainer without attaching it, so its layout params
     * resolve, and it is added at the end of the table afterwards.
     */
    override fun addGroupHeader(attrGroup: String, topMarginInDp: Int) {
        (layoutInflater
            .inflate(LayoutIds.product_specification_item_header,
                     tableContainer, false
            ) as ViewGroup)
            .also { header ->
                (header.findViewById<View>(ResourceIds.product_specifications_item_title) as TextView).apply {
                    // top margin
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).let { params ->
                        params.setMargins(
                            0, toPx(topMarginInDp), 0, toPx(16)
                        )
                        // Replaces the title's own params so that its top margin comes from the
                        // caller and its bottom margin is always 16 dp.
                        layoutParams = params
                    }
                    // set text
                    text = attrGroup
                }
            }
            .also { header ->
                tableContainer.addView(
                    header,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
    }

    /**
     * A divider lands wherever the presenter calls this, so the order of calls alone decides the
     * table's layout.
     */
    override fun addDivider() {
        layoutInflater
            .inflate(
                LayoutIds.product_specification_item_divider,
                tableContainer, false)
            .also { divider -> tableContainer.addView(divider) }
    }

    /**
     * Each call appends one name/value row below whatever was added before.
     */
    override fun addDetailLine(attrName: String, attrValue: String) {
        layoutInflater.inflate(
                LayoutIds.item_details_line,
                tableContainer, false)
            .also { detailLine ->
                (detailLine.findViewById<View>(ResourceIds.product_details_line_name) as TextView)
                    .also { it.text = attrName }

                (detailLine.findViewById<View>(ResourceIds.product_details_line_value) as TextView)
                    .also { it.text = attrValue }
            }
            .also { detailLine -> tableContainer.addView(detailLine) }
    }

    override fun showTags() {
        tagsContainer.visibility = View.VISIBLE
    }

    override fun hideTags() {
        tagsContainer.visibility = View.GONE
    }

    /**
     * Each call appends a new tag view, so a tag passed twice is shown twice.
     */
    override fun addTag(tag: String) {
        layoutInflater.inflate(
                LayoutIds.product_specification_item_tag,
                tagsContainer, false
            )
            .also { tagItem ->
                (tagItem.findViewById<View>(ResourceIds.product_specifications_tag) as TextView)
                    .also { it.text = tag }
            }
            .also { tagItem ->
                tagsContainer.addView(tagItem)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before readIntentExtras, because that step hides the lazily found tag
        // container.
        setContentView(LayoutIds.product_specifications_activity)
        readIntentExtras()


        this.findViewById<Toolbar>(ResourceIds.product_specifications_toolbar)
            .let { toolbar ->
                initActionBar(
                    toolbar,
                    StringIds.product_specification_toolbar_title
                )

                StyleUtil.applyThemeColor(this, toolbar)
            }
            .also {
                // The colour comes from the stored app config, and it is null when the config or
                // its style is missing.
                ViewHelper.tintToolbarChildren(
                    this.findViewById(ResourceIds.product_specifications_toolbar),
                    AppConfigStorage.getAppConfig()?.style?.homeToolbarColor
                )
            }


        // This runs after the extras are read, so the presenter receives what the launcher passed.
        presenter.showSpecifications(productSpecs)
        presenter.showTags(productTags)
    }

    /**
     * Converts dp to pixels for this activity, and it is used for the header margins.
     */
    private fun toPx(dp: Int) = ViewHelper.dpToPx(this, dp)

    override fun isScreenFinishing(): Boolean = isFinishing

    /**
     * A fixed name that identifies this screen.
     */
    override fun getScreenName(): String = "prod_specifications"

}
