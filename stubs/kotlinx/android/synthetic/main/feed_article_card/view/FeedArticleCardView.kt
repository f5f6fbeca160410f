// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/feed_article_card.xml (import kotlinx.android.synthetic.main.feed_article_card.view.*); Kotlin 2.1 has no such plugin.
// Used by FeedArticleCard. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.feed_article_card.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.art_img get() = SyntheticViews.find<ImageView>(this, R.id.art_img)
val View.art_cat_name get() = SyntheticViews.find<TextView>(this, R.id.art_cat_name)
val View.art_desc get() = SyntheticViews.find<TextView>(this, R.id.art_desc)
val View.art_date get() = SyntheticViews.find<TextView>(this, R.id.art_date)
