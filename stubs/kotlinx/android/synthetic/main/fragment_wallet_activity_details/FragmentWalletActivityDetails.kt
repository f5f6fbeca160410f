// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/fragment_wallet_activity_details.xml (import kotlinx.android.synthetic.main.fragment_wallet_activity_details.*); Kotlin 2.1 has no such plugin.
// Used by WalletActivityDetailsFragment. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.fragment_wallet_activity_details

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.galsalin.wallet.details.cashbackstatus.ui.WalletActivityDetailsCashbackStatusView
import com.galsalin.wallet.details.cashout.WalletActivityCashoutInfoView
import com.galsalin.wallet.details.hero.ui.WalletActivityDetailsHeroView
import com.galsalin.wallet.details.timeline.ui.WalletActivityTimelineView
import com.galsalin.wallet.faq.WalletFAQ
import com.galsalin.wallet.research.WalletResearch
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.activity_wallet_activity_details_hero get() = SyntheticViews.find<WalletActivityDetailsHeroView>(this, R.id.activity_wallet_activity_details_hero)
val Fragment.activity_wallet_activity_details_hero_divider get() = SyntheticViews.find<View>(this, R.id.activity_wallet_activity_details_hero_divider)
val Fragment.activity_wallet_activity_details_cashback_timeline get() = SyntheticViews.find<WalletActivityTimelineView>(this, R.id.activity_wallet_activity_details_cashback_timeline)
val Fragment.activity_wallet_activity_details_cashback_status get() = SyntheticViews.find<WalletActivityDetailsCashbackStatusView>(this, R.id.activity_wallet_activity_details_cashback_status)
val Fragment.activity_wallet_activity_details_cashout get() = SyntheticViews.find<WalletActivityCashoutInfoView>(this, R.id.activity_wallet_activity_details_cashout)
val Fragment.activity_wallet_faq get() = SyntheticViews.find<WalletFAQ>(this, R.id.activity_wallet_faq)
val Fragment.activity_wallet_research get() = SyntheticViews.find<WalletResearch>(this, R.id.activity_wallet_research)
val Fragment.wallet_detail_progress get() = SyntheticViews.find<ProgressBar>(this, R.id.wallet_detail_progress)
val Fragment.wallet_detail_content get() = SyntheticViews.find<LinearLayout>(this, R.id.wallet_detail_content)
val Fragment.wallet_detail_error get() = SyntheticViews.find<LinearLayout>(this, R.id.wallet_detail_error)
val Fragment.wallet_detail_scroll get() = SyntheticViews.find<NestedScrollView>(this, R.id.wallet_detail_scroll)
val Fragment.login_header_separator get() = SyntheticViews.find<View>(this, R.id.login_header_separator)
