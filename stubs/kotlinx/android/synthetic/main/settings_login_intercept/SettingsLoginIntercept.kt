// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/settings_login_intercept.xml (import kotlinx.android.synthetic.main.settings_login_intercept.*); Kotlin 2.1 has no such plugin.
// Used by LoginInterceptFragment. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.settings_login_intercept

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.galsalin.zoomandroid.R
import com.galsalin.zoomatoms.atoms.icons.login.LoginIcon
import kotlinx.android.synthetic.SyntheticViews

val Fragment.settings_login_intercept_img get() = SyntheticViews.find<AppCompatImageView>(this, R.id.settings_login_intercept_img)
val Fragment.settings_login_intercept_title get() = SyntheticViews.find<AppCompatTextView>(this, R.id.settings_login_intercept_title)
val Fragment.settings_login_intercept_subtitle get() = SyntheticViews.find<AppCompatTextView>(this, R.id.settings_login_intercept_subtitle)
val Fragment.settings_login_intercept_login get() = SyntheticViews.find<LoginIcon>(this, R.id.settings_login_intercept_login)
