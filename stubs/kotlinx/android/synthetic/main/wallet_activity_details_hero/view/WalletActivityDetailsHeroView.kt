// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/wallet_activity_details_hero.xml (import kotlinx.android.synthetic.main.wallet_activity_details_hero.view.*); Kotlin 2.1 has no such plugin.
// Used by WalletActivityDetailsHeroView. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.wallet_activity_details_hero.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.wallet_purchase_details_hero_icon_empty get() = SyntheticViews.find<ImageView>(this, R.id.wallet_purchase_details_hero_icon_empty)
val View.wallet_purchase_details_hero_icon get() = SyntheticViews.find<ImageView>(this, R.id.wallet_purchase_details_hero_icon)
val View.wallet_purchase_details_hero_title get() = SyntheticViews.find<TextView>(this, R.id.wallet_purchase_details_hero_title)
val View.wallet_purchase_details_hero_value get() = SyntheticViews.find<TextView>(this, R.id.wallet_purchase_details_hero_value)
val View.wallet_activity_details_hero_date get() = SyntheticViews.find<TextView>(this, R.id.wallet_activity_details_hero_date)
val View.cl_wallet_purchase_detail_hero_cashback_Value get() = SyntheticViews.find<ConstraintLayout>(this, R.id.cl_wallet_purchase_detail_hero_cashback_Value)
val View.wallet_purchase_detail_hero_cashback_Value get() = SyntheticViews.find<TextView>(this, R.id.wallet_purchase_detail_hero_cashback_Value)
