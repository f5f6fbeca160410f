// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_about_zoom_warranty.xml (import kotlinx.android.synthetic.main.activity_about_zoom_warranty.*); Kotlin 2.1 has no such plugin.
// Used by AboutZoomWarranty. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.activity_about_zoom_warranty

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Activity.zoom_warranty_title get() = SyntheticViews.find<TextView>(this, R.id.zoom_warranty_title)
val Activity.zoom_warranty_enter_zoom get() = SyntheticViews.find<Button>(this, R.id.zoom_warranty_enter_zoom)
