// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/wallet_activity_details_cashout_info.xml (import kotlinx.android.synthetic.main.wallet_activity_details_cashout_info.view.*); Kotlin 2.1 has no such plugin.
// Used by WalletActivityCashoutInfoView. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.wallet_activity_details_cashout_info.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.wallet_activity_details_cashout_title get() = SyntheticViews.find<TextView>(this, R.id.wallet_activity_details_cashout_title)
val View.wallet_activity_details_cashout_info get() = SyntheticViews.find<TextView>(this, R.id.wallet_activity_details_cashout_info)
val View.wallet_activity_details_cashout_fail_container get() = SyntheticViews.find<LinearLayout>(this, R.id.wallet_activity_details_cashout_fail_container)
val View.see_receipt get() = SyntheticViews.find<TextView>(this, R.id.see_receipt)
