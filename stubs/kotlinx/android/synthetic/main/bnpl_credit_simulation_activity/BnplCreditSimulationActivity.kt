// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/bnpl_credit_simulation_activity.xml (import kotlinx.android.synthetic.main.bnpl_credit_simulation_activity.*); Kotlin 2.1 has no such plugin.
// Used by CreditSimulationActivity. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.bnpl_credit_simulation_activity

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.facebook.shimmer.ShimmerFrameLayout
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * These properties behave like the activity accessors in the product page file: each read runs
 * findViewById, where the plugin's accessors by default looked a view up once and then returned it
 * from a per-activity cache. Code that reads the same view several times in a row, for example to
 * switch between the shimmer and content containers, searches the hierarchy on every read. Holding
 * the view in a local keeps that to one search.
 */
val Activity.bnpl_toolbar get() = SyntheticViews.find<Toolbar>(this, R.id.bnpl_toolbar)
val Activity.bnpl_credit_simulation_activity_credit_amount_container get() = SyntheticViews.find<LinearLayout>(this, R.id.bnpl_credit_simulation_activity_credit_amount_container)
val Activity.credit_simulation_value_range get() = SyntheticViews.find<TextView>(this, R.id.credit_simulation_value_range)
val Activity.credit_simulation_price_shimmer_container get() = SyntheticViews.find<ShimmerFrameLayout>(this, R.id.credit_simulation_price_shimmer_container)
val Activity.credit_simulation_price_container get() = SyntheticViews.find<LinearLayout>(this, R.id.credit_simulation_price_container)
val Activity.credit_simulation_price_edit_text get() = SyntheticViews.find<EditText>(this, R.id.credit_simulation_price_edit_text)
val Activity.bnpl_credit_simulation_activity_divider_1 get() = SyntheticViews.find<View>(this, R.id.bnpl_credit_simulation_activity_divider_1)
val Activity.bnpl_credit_simulation_activity_credit_installment_expiration_container get() = SyntheticViews.find<LinearLayout>(this, R.id.bnpl_credit_simulation_activity_credit_installment_expiration_container)
val Activity.credit_simulation_expiry_container get() = SyntheticViews.find<LinearLayout>(this, R.id.credit_simulation_expiry_container)
val Activity.credit_simulation_expiry_text get() = SyntheticViews.find<TextView>(this, R.id.credit_simulation_expiry_text)
val Activity.bnpl_credit_simulation_first_installment_day_text get() = SyntheticViews.find<TextView>(this, R.id.bnpl_credit_simulation_first_installment_day_text)
val Activity.bnpl_credit_simulation_activity_divider_2 get() = SyntheticViews.find<View>(this, R.id.bnpl_credit_simulation_activity_divider_2)
val Activity.bnpl_credit_simulation_activity_credit_installment_info_container get() = SyntheticViews.find<LinearLayout>(this, R.id.bnpl_credit_simulation_activity_credit_installment_info_container)
val Activity.credit_simulation_installment_pick_container get() = SyntheticViews.find<LinearLayout>(this, R.id.credit_simulation_installment_pick_container)
val Activity.credit_simulation_installment_text get() = SyntheticViews.find<TextView>(this, R.id.credit_simulation_installment_text)
val Activity.credit_simulation_installment_shimmer_container get() = SyntheticViews.find<ShimmerFrameLayout>(this, R.id.credit_simulation_installment_shimmer_container)
val Activity.credit_simulation_installment_container get() = SyntheticViews.find<LinearLayout>(this, R.id.credit_simulation_installment_container)
val Activity.bnpl_credit_simulation_first_installments_text get() = SyntheticViews.find<TextView>(this, R.id.bnpl_credit_simulation_first_installments_text)
val Activity.credit_simulation_installment_extras_installment_container get() = SyntheticViews.find<LinearLayout>(this, R.id.credit_simulation_installment_extras_installment_container)
val Activity.bnpl_credit_simulation_interest_summary_container get() = SyntheticViews.find<LinearLayout>(this, R.id.bnpl_credit_simulation_interest_summary_container)
val Activity.bnpl_credit_simulation_interest_rate_text get() = SyntheticViews.find<TextView>(this, R.id.bnpl_credit_simulation_interest_rate_text)
val Activity.credit_simulation_installment_extras_effective_cost_container get() = SyntheticViews.find<LinearLayout>(this, R.id.credit_simulation_installment_extras_effective_cost_container)
val Activity.bnpl_credit_simulation_effective_cost_text get() = SyntheticViews.find<TextView>(this, R.id.bnpl_credit_simulation_effective_cost_text)
val Activity.bnpl_credit_simulation_installment_info_summary_container get() = SyntheticViews.find<LinearLayout>(this, R.id.bnpl_credit_simulation_installment_info_summary_container)
val Activity.bnpl_credit_simulation_activity_error_container get() = SyntheticViews.find<LinearLayout>(this, R.id.bnpl_credit_simulation_activity_error_container)
val Activity.bnpl_credit_simulation_error_retry get() = SyntheticViews.find<Button>(this, R.id.bnpl_credit_simulation_error_retry)
val Activity.bnpl_credit_simulation_execute get() = SyntheticViews.find<Button>(this, R.id.bnpl_credit_simulation_execute)
