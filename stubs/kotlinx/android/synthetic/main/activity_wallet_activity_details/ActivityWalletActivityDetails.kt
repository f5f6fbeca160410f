// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_wallet_activity_details.xml (import kotlinx.android.synthetic.main.activity_wallet_activity_details.*); Kotlin 2.1 has no such plugin.
// Used by WalletActivitiesDetailsActivity. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.activity_wallet_activity_details

import android.app.Activity
import android.widget.FrameLayout
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Activity.wallet_purchase_details_fragment_container get() = SyntheticViews.find<FrameLayout>(this, R.id.wallet_purchase_details_fragment_container)
