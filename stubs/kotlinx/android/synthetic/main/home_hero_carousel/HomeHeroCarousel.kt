// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/home_hero_carousel.xml (import kotlinx.android.synthetic.main.home_hero_carousel.*); Kotlin 2.1 has no such plugin.
// Used by HomeHeroFragment. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.home_hero_carousel

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.banner_card get() = SyntheticViews.find<CardView>(this, R.id.banner_card)
val Fragment.recycler_view_banner get() = SyntheticViews.find<RecyclerView>(this, R.id.recycler_view_banner)
