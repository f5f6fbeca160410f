// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/wallet_activity_details_timeline.xml (import kotlinx.android.synthetic.main.wallet_activity_details_timeline.view.*); Kotlin 2.1 has no such plugin.
// Used by WalletActivityTimelineView. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.wallet_activity_details_timeline.view

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.wallet_purchase_details_timeline_loading get() = SyntheticViews.find<ProgressBar>(this, R.id.wallet_purchase_details_timeline_loading)
val View.wallet_purchase_details_timeline_list get() = SyntheticViews.find<RecyclerView>(this, R.id.wallet_purchase_details_timeline_list)
