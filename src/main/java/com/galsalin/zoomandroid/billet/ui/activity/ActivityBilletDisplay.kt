/*
 * Displays a bank billet by putting a BilletFileFragment in the activity's fragment container. The
 * fragment is built from a download URL passed in the launching intent. onCreate themes the
 * toolbar first and then asks createBilletFragment for the fragment. If the intent or its URL
 * extra is missing, the activity finishes and no fragment is added. The share menu item forwards
 * to the fragment it holds and logs an analytics event.
 */
package com.galsalin.zoomandroid.billet.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import analytics2.AnalyticsHelper
import app.billet.webview.BilletFileFragment
import app.billet.webview.BilletWebViewFragment
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.util.StyleUtil

class ActivityBilletDisplay : BaseActivity() {

    companion object {
        /**
         * The same key is used to read the intent extra and to store the fragment argument.
         */
        private const val DOWNLOAD_URL = "com.galsalin.zoomandroid.billet.download.url"
    }

    override fun getScreenName(): String {
        return "BilletDisplay"
    }

    /**
     * Returns the fragment and keeps it in billetFragment for sharing, or calls finish() and
     * returns null; callers must stop on null.
     */
    private fun createBilletFragment(): Fragment? {
        val intent = intent
        if (intent == null) {
            finish()
            return null
        }

        val args = Bundle()

        if (intent.hasExtra(DOWNLOAD_URL)) {
            args.putString(DOWNLOAD_URL, intent.getStringExtra(DOWNLOAD_URL))
            val fragment = BilletFileFragment()
            fragment.arguments = args
            billetFragment = fragment
            return fragment
        }

        // No URL extra means there is nothing to show, so the screen closes.
        finish()
        return null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billet)

        val toolbar = findViewById<Toolbar>(R.id.billet_toolbar)
        initActionBar(toolbar, R.string.bank_billet)

        StyleUtil.applyThemeColor(this, findViewById<ViewGroup>(R.id.billet_toolbar))

        // On null, finish() has already been called, so no fragment transaction is started.
        val fragment = createBilletFragment() ?: return
        supportFragmentManager.beginTransaction()
                .replace(R.id.billet_fragment, fragment)
                .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.menu_share, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                // Share through whichever billet fragment is present
                billetFragment?.sharePdf() ?: downloadFragment?.shareBillet()

                AnalyticsHelper.trackEventWithValue(this, this.getString(R.string.ga_zoom_base_category, "PedidoFinalizado"), "view-boleto", "click-share", null)
            }
        }
        // The super result is still returned after a share click, so the base class also sees the
        // item.
        return super.onOptionsItemSelected(item)
    }

    private var downloadFragment: BilletWebViewFragment? = null
    /**
     * Only createBilletFragment assigns this.
     */
    private var billetFragment: BilletFileFragment? = null
}
