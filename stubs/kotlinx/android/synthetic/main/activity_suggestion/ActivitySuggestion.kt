// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_suggestion.xml (import kotlinx.android.synthetic.main.activity_suggestion.*); Kotlin 2.1 has no such plugin.
// Used by AlgoliaSuggestionActivity. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.activity_suggestion

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Activity.generic_search_header get() = SyntheticViews.find<LinearLayout>(this, R.id.generic_search_header)
val Activity.generic_search_back get() = SyntheticViews.find<ImageView>(this, R.id.generic_search_back)
val Activity.searchView get() = SyntheticViews.find<SearchView>(this, R.id.searchView)
val Activity.clear_text_button get() = SyntheticViews.find<ImageView>(this, R.id.clear_text_button)
val Activity.speach_button get() = SyntheticViews.find<ImageView>(this, R.id.speach_button)
val Activity.search_progress get() = SyntheticViews.find<ProgressBar>(this, R.id.search_progress)
val Activity.history_title get() = SyntheticViews.find<TextView>(this, R.id.history_title)
val Activity.activity_suggestion_clear_search_history get() = SyntheticViews.find<TextView>(this, R.id.activity_suggestion_clear_search_history)
val Activity.history_list get() = SyntheticViews.find<RecyclerView>(this, R.id.history_list)
val Activity.suggestion_title get() = SyntheticViews.find<TextView>(this, R.id.suggestion_title)
val Activity.suggestion_list get() = SyntheticViews.find<RecyclerView>(this, R.id.suggestion_list)
val Activity.expert_tips_title get() = SyntheticViews.find<TextView>(this, R.id.expert_tips_title)
val Activity.articles_list get() = SyntheticViews.find<RecyclerView>(this, R.id.articles_list)
