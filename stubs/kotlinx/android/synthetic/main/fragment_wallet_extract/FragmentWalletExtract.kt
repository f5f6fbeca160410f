// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/fragment_wallet_extract.xml (import kotlinx.android.synthetic.main.fragment_wallet_extract.*); Kotlin 2.1 has no such plugin.
// Used by WalletHistoryFragment. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.fragment_wallet_extract

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.wallet_full_history_recycler_view get() = SyntheticViews.find<RecyclerView>(this, R.id.wallet_full_history_recycler_view)
