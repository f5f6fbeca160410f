// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/feed_article_review.xml (import kotlinx.android.synthetic.main.feed_article_review.view.*); Kotlin 2.1 has no such plugin.
// Used by FeedArticleReview. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.feed_article_review.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.image get() = SyntheticViews.find<ImageView>(this, R.id.image)
val View.title get() = SyntheticViews.find<TextView>(this, R.id.title)
