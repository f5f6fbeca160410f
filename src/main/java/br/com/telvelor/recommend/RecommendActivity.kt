/*
 * Hosts a chat screen: it sets its layout, leaves at once when the ENABLE_TAKEBLIP remote flag is
 * on, and otherwise places a chat fragment built from the category_id extra.
 */
package br.com.telvelor.recommend

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.format.ViewHelper
import app.resources10.AnimRes
import app.resources10.ColorRes
import app.resources10.LayoutRes
import app.resources10.RecommendChatFragment
import app.resources10.ResourceIds
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomabtest.RemoteConfig

class RecommendActivity : BaseActivity() {
    override fun getScreenName(): String = "ExpertChat"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.recommend_activity)

        // ✅ Bloqueia a tela se a feature flag de TakeBlip estiver ativa
        if (RemoteConfig.getInstance().getBoolean("ENABLE_TAKEBLIP")) {
            // The layout is already set, so return keeps the status bar and fragment setup from
            // running on a finishing activity.
            finish()
            return
        }

        ViewHelper.instance.setStatusBarColor(this, ContextCompat.getColor(this, ColorRes.chat_bg))
        // Without this extra no fragment is added. If the extra exists but is not an Int, the
        // fragment receives -1.
        if (intent.hasExtra("category_id")) {
            val categories = intent.getIntExtra("category_id", -1)
            val chatFragment = RecommendChatFragment()
            val bundle = Bundle()
            bundle.putInt("category_id", categories)
            chatFragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(ResourceIds.recommend_fragment, chatFragment)
                .commit()
        }
    }

    override fun onClickBack() {
        super.onClickBack()
        // This runs after the base back handling, so the slide animation replaces the default
        // transition.
        overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right)
    }
}
