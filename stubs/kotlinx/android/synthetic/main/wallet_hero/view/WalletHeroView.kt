// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/wallet_hero.xml (import kotlinx.android.synthetic.main.wallet_hero.view.*); Kotlin 2.1 has no such plugin.
// Used by WalletHero. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.wallet_hero.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.facebook.shimmer.ShimmerFrameLayout
import com.galsalin.zoomandroid.R
import com.galsalin.zoomatoms.atoms.icons.login.LoginIcon
import kotlinx.android.synthetic.SyntheticViews

val View.automatic_banner get() = SyntheticViews.find<LinearLayout>(this, R.id.automatic_banner)
val View.banner_msg get() = SyntheticViews.find<AppCompatTextView>(this, R.id.banner_msg)
val View.constraint_expire get() = SyntheticViews.find<LinearLayout>(this, R.id.constraint_expire)
val View.wallet_hero_available_amount get() = SyntheticViews.find<LinearLayout>(this, R.id.wallet_hero_available_amount)
val View.wallet_hero_available_amount_price get() = SyntheticViews.find<AppCompatTextView>(this, R.id.wallet_hero_available_amount_price)
val View.wallet_hero_available_amount_cents get() = SyntheticViews.find<AppCompatTextView>(this, R.id.wallet_hero_available_amount_cents)
val View.wallet_hero_available_amount_currency get() = SyntheticViews.find<AppCompatTextView>(this, R.id.wallet_hero_available_amount_currency)
val View.wallet_hero_hide_price get() = SyntheticViews.find<AppCompatTextView>(this, R.id.wallet_hero_hide_price)
val View.wallet_hero_loading_price_content get() = SyntheticViews.find<ShimmerFrameLayout>(this, R.id.wallet_hero_loading_price_content)
val View.wallet_hero_balance_content get() = SyntheticViews.find<LinearLayout>(this, R.id.wallet_hero_balance_content)
val View.wallet_hero_container get() = SyntheticViews.find<LinearLayoutCompat>(this, R.id.wallet_hero_container)
val View.wallet_hero_error_content get() = SyntheticViews.find<LinearLayout>(this, R.id.wallet_hero_error_content)
val View.wallet_hero_retry get() = SyntheticViews.find<AppCompatButton>(this, R.id.wallet_hero_retry)
val View.wallet_hero_face_icon get() = SyntheticViews.find<ImageView>(this, R.id.wallet_hero_face_icon)
val View.wallet_hero_login get() = SyntheticViews.find<LoginIcon>(this, R.id.wallet_hero_login)
val View.wallet_hero_login_content get() = SyntheticViews.find<LinearLayout>(this, R.id.wallet_hero_login_content)
val View.wallet_hero_progress get() = SyntheticViews.find<ProgressBar>(this, R.id.wallet_hero_progress)
val View.wallet_hero_progress_full get() = SyntheticViews.find<AppCompatImageView>(this, R.id.wallet_hero_progress_full)
val View.wallet_hero_progress_loading_content get() = SyntheticViews.find<ShimmerFrameLayout>(this, R.id.wallet_hero_progress_loading_content)
val View.wallet_hero_title get() = SyntheticViews.find<AppCompatTextView>(this, R.id.wallet_hero_title)
val View.wallet_know_btn get() = SyntheticViews.find<AppCompatTextView>(this, R.id.wallet_know_btn)
val View.wallet_redeem_cta get() = SyntheticViews.find<AppCompatButton>(this, R.id.wallet_redeem_cta)
val View.wallet_redeem_disabled_cta get() = SyntheticViews.find<AppCompatTextView>(this, R.id.wallet_redeem_disabled_cta)
