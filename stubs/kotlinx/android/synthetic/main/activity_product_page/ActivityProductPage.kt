// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_product_page.xml (import kotlinx.android.synthetic.main.activity_product_page.*); Kotlin 2.1 has no such plugin.
// Used by ProductPageActivity. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.activity_product_page

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import br.com.galsalin.questionsandanswers.cell.presentation.ui.QuestionsAndAnswersCell
import com.galsalin.articles.ArticleCell
import com.galsalin.details.ui.ProductDetailsView
import com.galsalin.expert.ui.view.ExpertCell
import com.galsalin.expertreview.presentation.view.ExpertReviewCell
import com.galsalin.menu.ProdMenuView
import com.galsalin.offers.ui.OffersCell
import com.galsalin.offersheader.ui.OffersHeaderView
import com.galsalin.overview.presentation.views.ProductModularOverviewCell
import com.galsalin.pricehistory.cell.PriceHistoryCell
import com.galsalin.rating.ui.RatingCellView
import com.galsalin.zoomandroid.R
import com.galsalin.zoomatoms.atoms.tooltip.ToolTipView
import com.galsalin.zoomatoms.cashback.banner.CashbackBannerView
import com.galsalin.zoomatoms.molecules.freight.FreightView
import kotlinx.android.synthetic.SyntheticViews

/**
 * Unlike the plugin, which by default kept each view it found in a per-activity cache and so
 * searched the hierarchy only once per id, every read of these properties calls findViewById
 * again. Code that reads an accessor often, such as a scroll or layout callback, pays for a fresh
 * tree search each time. A view replaced after its first read is found anew here rather than
 * served from a cache.
 */
val Activity.productpage_toolbar get() = SyntheticViews.find<Toolbar>(this, R.id.productpage_toolbar)
val Activity.pdp_toolbar_extension get() = SyntheticViews.find<View>(this, R.id.pdp_toolbar_extension)
val Activity.product_page_scrollview get() = SyntheticViews.find<NestedScrollView>(this, R.id.product_page_scrollview)
val Activity.product_overview_modular_cell get() = SyntheticViews.find<ProductModularOverviewCell>(this, R.id.product_overview_modular_cell)
val Activity.product_menu_cell get() = SyntheticViews.find<ProdMenuView>(this, R.id.product_menu_cell)
val Activity.home_cashback_banner get() = SyntheticViews.find<CashbackBannerView>(this, R.id.home_cashback_banner)
val Activity.prod_freight_banner get() = SyntheticViews.find<FreightView>(this, R.id.prod_freight_banner)
val Activity.product_offers_header get() = SyntheticViews.find<OffersHeaderView>(this, R.id.product_offers_header)
val Activity.offers_cell get() = SyntheticViews.find<OffersCell>(this, R.id.offers_cell)
val Activity.price_history_cell get() = SyntheticViews.find<PriceHistoryCell>(this, R.id.price_history_cell)
val Activity.product_page_product_details get() = SyntheticViews.find<ProductDetailsView>(this, R.id.product_page_product_details)
val Activity.product_page_expert_review_cell get() = SyntheticViews.find<ExpertReviewCell>(this, R.id.product_page_expert_review_cell)
val Activity.product_page_expert_cell get() = SyntheticViews.find<ExpertCell>(this, R.id.product_page_expert_cell)
val Activity.rating_cell get() = SyntheticViews.find<RatingCellView>(this, R.id.rating_cell)
val Activity.product_page_questions_and_answers get() = SyntheticViews.find<QuestionsAndAnswersCell>(this, R.id.product_page_questions_and_answers)
val Activity.article_cell get() = SyntheticViews.find<ArticleCell>(this, R.id.article_cell)
val Activity.product_menu_float get() = SyntheticViews.find<ProdMenuView>(this, R.id.product_menu_float)
val Activity.tooltip_offer get() = SyntheticViews.find<ToolTipView>(this, R.id.tooltip_offer)
val Activity.tooltip_filter get() = SyntheticViews.find<ToolTipView>(this, R.id.tooltip_filter)
val Activity.product_page_error_view get() = SyntheticViews.find<LinearLayout>(this, R.id.product_page_error_view)
val Activity.product_page_progress get() = SyntheticViews.find<ProgressBar>(this, R.id.product_page_progress)
