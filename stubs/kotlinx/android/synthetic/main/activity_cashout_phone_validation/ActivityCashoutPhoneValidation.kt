// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/activity_cashout_phone_validation.xml (import kotlinx.android.synthetic.main.activity_cashout_phone_validation.*); Kotlin 2.1 has no such plugin.
// Used by CashoutPhoneValidationActivity. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.activity_cashout_phone_validation

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Activity.wallet_toolbar get() = SyntheticViews.find<Toolbar>(this, R.id.wallet_toolbar)
