// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/home_hero_carousel_item_tall.xml (import kotlinx.android.synthetic.main.home_hero_carousel_item_tall.view.*); Kotlin 2.1 has no such plugin.
// Used by HeroBannerAdapter. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.home_hero_carousel_item_tall.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.home_banner get() = SyntheticViews.find<FrameLayout>(this, R.id.home_banner)
val View.home_banner_image get() = SyntheticViews.find<ImageView>(this, R.id.home_banner_image)
val View.home_banner_progress get() = SyntheticViews.find<ProgressBar>(this, R.id.home_banner_progress)
