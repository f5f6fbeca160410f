// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/fragment_bank_list.xml (import kotlinx.android.synthetic.main.fragment_bank_list.*); Kotlin 2.1 has no such plugin.
// Used by CashoutBankListFragment. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.fragment_bank_list

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.bank_list_et get() = SyntheticViews.find<EditText>(this, R.id.bank_list_et)
val Fragment.bank_error get() = SyntheticViews.find<TextView>(this, R.id.bank_error)
val Fragment.bank_list_rv get() = SyntheticViews.find<RecyclerView>(this, R.id.bank_list_rv)
