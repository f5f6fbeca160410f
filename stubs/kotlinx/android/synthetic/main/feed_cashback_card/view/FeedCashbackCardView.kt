// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/feed_cashback_card.xml (import kotlinx.android.synthetic.main.feed_cashback_card.view.*); Kotlin 2.1 has no such plugin.
// Used by FeedCashback. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.feed_cashback_card.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.cashback_store_img get() = SyntheticViews.find<ImageView>(this, R.id.cashback_store_img)
val View.store_name get() = SyntheticViews.find<TextView>(this, R.id.store_name)
val View.cashback_content get() = SyntheticViews.find<LinearLayout>(this, R.id.cashback_content)
val View.cashback get() = SyntheticViews.find<TextView>(this, R.id.cashback)
val View.cashback_loading get() = SyntheticViews.find<ShimmerFrameLayout>(this, R.id.cashback_loading)
