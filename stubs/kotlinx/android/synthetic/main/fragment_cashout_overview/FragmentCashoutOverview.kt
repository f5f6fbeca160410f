// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/fragment_cashout_overview.xml (import kotlinx.android.synthetic.main.fragment_cashout_overview.*); Kotlin 2.1 has no such plugin.
// Used by CashoutOverviewFragment. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.fragment_cashout_overview

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.cashout_overview_value get() = SyntheticViews.find<TextView>(this, R.id.cashout_overview_value)
val Fragment.cashout_overview_name get() = SyntheticViews.find<TextView>(this, R.id.cashout_overview_name)
val Fragment.cashout_overview_transfer_type get() = SyntheticViews.find<TextView>(this, R.id.cashout_overview_transfer_type)
val Fragment.cashout_cpf_content get() = SyntheticViews.find<LinearLayout>(this, R.id.cashout_cpf_content)
val Fragment.cashout_overview_cpf get() = SyntheticViews.find<TextView>(this, R.id.cashout_overview_cpf)
val Fragment.cashout_overview_account_content get() = SyntheticViews.find<LinearLayout>(this, R.id.cashout_overview_account_content)
val Fragment.cashout_overview_account_name get() = SyntheticViews.find<TextView>(this, R.id.cashout_overview_account_name)
val Fragment.cashout_overview_account_num get() = SyntheticViews.find<TextView>(this, R.id.cashout_overview_account_num)
val Fragment.cashout_overview_agency_content get() = SyntheticViews.find<LinearLayout>(this, R.id.cashout_overview_agency_content)
val Fragment.cashout_overview_agency get() = SyntheticViews.find<TextView>(this, R.id.cashout_overview_agency)
val Fragment.cashout_overview_inst get() = SyntheticViews.find<LinearLayout>(this, R.id.cashout_overview_inst)
val Fragment.cashout_overview_bank get() = SyntheticViews.find<TextView>(this, R.id.cashout_overview_bank)
val Fragment.cashout_overview_box_message_container get() = SyntheticViews.find<LinearLayout>(this, R.id.cashout_overview_box_message_container)
val Fragment.cashout_overview_message get() = SyntheticViews.find<TextView>(this, R.id.cashout_overview_message)
val Fragment.pan_card get() = SyntheticViews.find<LinearLayout>(this, R.id.pan_card)
val Fragment.cashout_overview_continue get() = SyntheticViews.find<Button>(this, R.id.cashout_overview_continue)
