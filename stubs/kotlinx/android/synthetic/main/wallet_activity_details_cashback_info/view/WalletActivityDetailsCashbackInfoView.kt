// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/wallet_activity_details_cashback_info.xml (import kotlinx.android.synthetic.main.wallet_activity_details_cashback_info.view.*); Kotlin 2.1 has no such plugin.
// Used by WalletActivityDetailsCashbackStatusView. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.wallet_activity_details_cashback_info.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.info_content get() = SyntheticViews.find<LinearLayout>(this, R.id.info_content)
val View.wallet_purchase_details_cashback_info_title get() = SyntheticViews.find<TextView>(this, R.id.wallet_purchase_details_cashback_info_title)
val View.wallet_purchase_details_cashback_info_subtitle get() = SyntheticViews.find<TextView>(this, R.id.wallet_purchase_details_cashback_info_subtitle)
val View.wallet_purchase_details_cashback_info_icon get() = SyntheticViews.find<ImageView>(this, R.id.wallet_purchase_details_cashback_info_icon)
val View.wallet_purchase_details_order_identified_info_icon2_background get() = SyntheticViews.find<FrameLayout>(this, R.id.wallet_purchase_details_order_identified_info_icon2_background)
val View.wallet_purchase_details_cashback_info_icon2_background get() = SyntheticViews.find<FrameLayout>(this, R.id.wallet_purchase_details_cashback_info_icon2_background)
val View.wallet_purchase_details_cashback_info_icon2 get() = SyntheticViews.find<ImageView>(this, R.id.wallet_purchase_details_cashback_info_icon2)
val View.wallet_purchase_details_cashback_info_icon3_background get() = SyntheticViews.find<FrameLayout>(this, R.id.wallet_purchase_details_cashback_info_icon3_background)
val View.wallet_purchase_details_cashback_info_icon3 get() = SyntheticViews.find<ImageView>(this, R.id.wallet_purchase_details_cashback_info_icon3)
val View.wallet_purchase_details_order_identified_info_result get() = SyntheticViews.find<TextView>(this, R.id.wallet_purchase_details_order_identified_info_result)
val View.wallet_purchase_details_middle_cashback_info_result get() = SyntheticViews.find<TextView>(this, R.id.wallet_purchase_details_middle_cashback_info_result)
val View.wallet_purchase_details_cashback_info_result get() = SyntheticViews.find<TextView>(this, R.id.wallet_purchase_details_cashback_info_result)
val View.include_cashback_expire get() = SyntheticViews.find<LinearLayout>(this, R.id.include_cashback_expire)
val View.info_redeem get() = SyntheticViews.find<TextView>(this, R.id.info_redeem)
