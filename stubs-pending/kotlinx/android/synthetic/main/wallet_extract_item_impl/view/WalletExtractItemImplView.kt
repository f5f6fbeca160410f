// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/wallet_extract_item_impl.xml (import kotlinx.android.synthetic.main.wallet_extract_item_impl.view.*); Kotlin 2.1 has no such plugin.
// Used by WalletHistoryAdapter. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.wallet_extract_item_impl.view

import android.view.View
import com.galsalin.wallet.history.cell.WalletHistoryCell
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val View.wallet_history_item get() = SyntheticViews.find<WalletHistoryCell>(this, R.id.wallet_history_item)
