/*
 * Drives the account settings screen: it wires the link rows and the logout row to navigation plus
 * analytics, shows the app version, and runs a message pager with a dot indicator and a delayed
 * page advance. On each resume the hero and body views refresh, then the presenter reports login
 * and warranty state back through the SettingsView callbacks, which toggle the logout and warranty
 * rows. setupViewPager runs again from onResume, hideLogoutOption and user state events, and each
 * run installs a fresh adapter. The user event listener is added when the view is created and
 * removed in onDestroy.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager

import app.ids7.LayoutRes
import app.ids7.StringRes
import app.res.ViewIds
import app.logout.LogoutDialog
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.showView
import app.wallet.tabs.WalletPagerAdapter

import analytics2.AnalyticsHelper

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.settings.body.SettingsBody
import com.galsalin.settings.hero.SettingsHero
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplLoanApiContractListDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserEventManager
import com.galsalin.zoomnetwork.util.UserUtil

import java.util.Locale

class SettingsFragment : BaseLoadingFragment(), SettingsView, UserEventManager.EventListener {
    /**
     * Created with this fragment as its view, so presenter calls come straight back into
     * showLogoutOption, hideLogoutOption and setWarrantyVisible.
     */
    private val presenter: SettingsPresenter = SettingsPresenterImpl(this)
    /**
     * Wait before the pager moves on by one page, in milliseconds: 8000 means eight seconds after
     * startAutoScroll posts.
     */
    private val autoScrollDelayMillis: Long = 8000
    /**
     * Index the next auto advance moves to; reset to 1 when auto scroll is armed and updated from
     * the selected page by the page change listener.
     */
    private var currentPage: Int = 1
    /**
     * Bound to the looper of the thread that ran onViewCreated; if that thread has none it stays
     * null and auto scroll posts nothing.
     */
    private var handler: Handler? = null
    /**
     * Last runnable handed to the handler, kept after posting.
     */
    private var pendingRunnable: Runnable? = null

    override fun setContentView(): Int {
        return LayoutRes.settings_fragment
    }

    override fun setLoadingContentView(): Int? {
        return null
    }

    /**
     * Swipe refresh is turned off here, and the refresh and retry callbacks below do nothing.
     */
    override fun enableSwipeRefresh(): Boolean = false

    override fun onSwipeRefresh() {
    }

    override fun onErrorClickRetryLoading() {
    }

    /**
     * Rebuilds the message pager: a new adapter, dots bound to it, both shown, then hidden by item
     * count. With zero items the pager hides, with one only the dots hide, with two or more auto
     * scroll is armed. It then asks the BNPL API for the contract list and, on success, repeats
     * the same count checks on whatever view still exists; the response body itself is not read.
     */
    private fun setupViewPager() {
        // Returns early when there is no view or the layout has no pager, so the requireView calls
        // below cannot throw for a missing view.
        if (this.view?.findViewById<ViewPager>(ViewIds.settings_message_view_pager) == null) return

        requireView().findViewById<ViewPager>(ViewIds.settings_message_view_pager)
            ?.adapter = WalletPagerAdapter(this.context!!, this.childFragmentManager)

        requireView().findViewById<WormDotsIndicator>(ViewIds.settings_message_view_pager_dots)
            .setViewPager(requireView().findViewById(ViewIds.settings_message_view_pager))

        requireView().findViewById<ViewPager>(ViewIds.settings_message_view_pager).adapter?.notifyDataSetChanged()

        requireView().findViewById<ViewPager>(ViewIds.settings_message_view_pager)
            .showView()

        requireView().findViewById<WormDotsIndicator>(ViewIds.settings_message_view_pager_dots)
            .showView()

        // Example: an adapter count of 0 hides the pager right after it was shown; a missing
        // adapter also counts as 0.
        if ((requireView().findViewById<ViewPager>(ViewIds.settings_message_view_pager)
                ?.adapter?.count ?: 0) <= 0
        ) {
            requireView().findViewById<ViewPager>(ViewIds.settings_message_view_pager)
                ?.makeGone()
        }

        // A count of 1 hides only the dots; a count of 3 keeps them and schedules a move to page 1
        // eight seconds later.
        if ((requireView().findViewById<ViewPager>(ViewIds.settings_message_view_pager)
                ?.adapter?.count ?: 0) <= 1
        ) {
            requireView().findViewById<WormDotsIndicator>(ViewIds.settings_message_view_pager_dots)
                .makeGone()
        } else {
            currentPage = 1
            startAutoScroll()
        }

        // Loading and failure are ignored; only success touches the views.
        BnplAPI.getContractList(
            false,
            object : ResponseCallback<BnplLoanApiContractListDTO> {
                override fun onLoading() {}

                override fun onFailure(exception: HttpException) {}
                override fun onSuccess(response: BnplLoanApiContractListDTO?) {
                    // The fragment view may already be gone when the response arrives
                    view?.findViewById<ViewPager>(ViewIds.settings_message_view_pager)
                        ?.adapter?.notifyDataSetChanged()

                    view?.findViewById<ViewPager>(ViewIds.settings_message_view_pager)
                        ?.showView()

                    view?.findViewById<WormDotsIndicator>(ViewIds.settings_message_view_pager_dots)
                        ?.showView()

                    // Same count rules as above, but auto scroll is not armed again here.
                    if ((view?.findViewById<ViewPager>(ViewIds.settings_message_view_pager)
                            ?.adapter?.count ?: 0) <= 0
                    ) {
                        view?.findViewById<ViewPager>(ViewIds.settings_message_view_pager)
                            ?.makeGone()

                    }

                    if ((view?.findViewById<ViewPager>(ViewIds.settings_message_view_pager)
                            ?.adapter?.count ?: 0) <= 1
                    ) {
                        view?.findViewById<WormDotsIndicator>(ViewIds.settings_message_view_pager_dots)
                            ?.makeGone()
                    }
                }

            }
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, isRestoring: Boolean) {
        // Each row handler also gets the root view passed to onViewCreated, whose context the
        // analytics calls use.
        requireView().findViewById<AppCompatTextView>(ViewIds.settings_user_doubts)
            .setOnClickListener { onDoubtsClick(view, it) }

        requireView().findViewById<AppCompatTextView>(ViewIds.settings_user_warranty)
            .setOnClickListener { onWarrantyClick(view, it) }

        requireView().findViewById<AppCompatTextView>(ViewIds.settings_user_privacy_policy)
            .setOnClickListener { onPrivacyClick(view, it) }

        requireView().findViewById<AppCompatTextView>(ViewIds.settings_user_terms)
            .setOnClickListener { onTermsClick(view, it) }

        requireView().findViewById<AppCompatTextView>(ViewIds.settings_ethic_channel)
            .setOnClickListener { onEthicsClick(view, it) }

        requireView().findViewById<AppCompatTextView>(ViewIds.settings_user_logout)
            .setOnClickListener { onLogoutClick(it) }

        // The handler has to exist before the first setupViewPager in onResume schedules an
        // advance.
        Looper.myLooper()?.let { looper ->
            handler = Handler(looper)
        }

        requireView().findViewById<ViewPager>(ViewIds.settings_message_view_pager)?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // Any page change, by finger or by the auto advance itself, cancels everything
                    // pending on the handler, so the delayed move fires at most once per
                    // startAutoScroll.
                    handler?.removeCallbacksAndMessages(null)
                    // Points the next advance one past the shown page while that page is below the
                    // count; with 3 items and page 1 selected, currentPage becomes 2.
                    currentPage =
                        if (position <
                            (this@SettingsFragment.view?.findViewById<ViewPager>(ViewIds.settings_message_view_pager)
                                ?.adapter?.count
                                ?: 0)
                        ) position + 1 else position
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageScrollStateChanged(state: Int) {}
            }
        )

        // Needs the view already created, since it writes into the version text view.
        showAppVersion()

        // Paired with removeListener in onDestroy; while registered, auth state changes rebuild
        // the pager.
        UserEventManager.addListener(this)
    }

    /**
     * Opens the doubts page, then records the click twice: as a typed account event and as a
     * labelled profile event.
     */
    private fun onDoubtsClick(
        view: View,
        clickedView: View
    ) {
        openDoubtsPage()

        AnalyticsHelper.sendEvent(
            event = AnalyticsHelper.account.aboutBrand(
                option = AnalyticsHelper.aboutOptionCompanion.doubt
            ),
            context = view.context
        )

        AnalyticsHelper.trackEventWithLabel(
            this.context,
            "perfil",
            "tire-sua-duvida_click_button",
            "tire-sua-duvida"
        )
    }

    /**
     * Unlike the other link rows, this sends only the typed event and no labelled one.
     */
    private fun onWarrantyClick(
        view: View,
        clickedView: View
    ) {
        openWarrantyPage()

        AnalyticsHelper.sendEvent(
            event = AnalyticsHelper.account.aboutBrand(
                option = AnalyticsHelper.aboutOptionCompanion.warranty
            ),
            context = view.context
        )
    }

    private fun onPrivacyClick(
        view: View,
        clickedView: View
    ) {
        openPrivacyPage()

        AnalyticsHelper.sendEvent(
            event = AnalyticsHelper.account.aboutBrand(
                option = AnalyticsHelper.aboutOptionCompanion.privacy
            ),
            context = view.context
        )

        AnalyticsHelper.trackEventWithLabel(
            this.context,
            "perfil",
            "politica-de-privacidade_click_button",
            "politica-de-privacidade"
        )
    }

    private fun onTermsClick(
        view: View,
        clickedView: View
    ) {
        openTermsPage()

        AnalyticsHelper.sendEvent(
            event = AnalyticsHelper.account.aboutBrand(
                option = AnalyticsHelper.aboutOptionCompanion.terms
            ),
            context = view.context
        )

        AnalyticsHelper.trackEventWithLabel(
            this.context,
            "perfil",
            "termos-de-uso_click_button",
            "termos-de-uso"
        )
    }

    private fun onEthicsClick(
        view: View,
        clickedView: View
    ) {
        openEthicsPage()

        AnalyticsHelper.sendEvent(
            event = AnalyticsHelper.account.aboutBrand(
                option = AnalyticsHelper.aboutOptionCompanion.eticsAndConduct
            ),
            context = view.context
        )

        AnalyticsHelper.trackEventWithLabel(
            this.context,
            "perfil",
            "etica-e-integridade_click_button",
            "etica-e-integridade"
        )
    }

    /**
     * The dialog shows only when the context is an AppCompatActivity, and logout runs only on
     * confirm; both analytics events fire on the click whether or not the dialog appeared.
     */
    private fun onLogoutClick(view: View) {
        (context as? AppCompatActivity)?.let { activity ->
            LogoutDialog.newInstance(activity)
                .setOnConfirmLogout {
                    logout()
                }
                .showDialog()
        }

        AnalyticsHelper.sendEvent(
            event = AnalyticsHelper.account.exitAccount(),
            context = view.context
        )

        AnalyticsHelper.trackEventWithLabel(
            this.context,
            "perfil",
            "logout_click",
            "sair_btn"
        )
    }



    /**
     * Posts a single delayed advance; advancePage does not post again, so each further advance
     * needs another call here.
     */
    private fun startAutoScroll() {
        val runnable = Runnable { advancePage() }
        pendingRunnable = runnable
        handler?.postDelayed(runnable, autoScrollDelayMillis)
    }

    /**
     * Animates to currentPage if the view and pager still exist; a runnable firing after the view
     * is gone does nothing.
     */
    private fun advancePage() {
        view?.findViewById<ViewPager>(ViewIds.settings_message_view_pager)
            ?.setCurrentItem(currentPage, true)
    }

    /**
     * Order: refresh the hero and body, let the presenter set the logout and warranty rows, then
     * rebuild the pager; when logged out, hideLogoutOption already rebuilt it once before this
     * last call.
     */
    override fun onResume() {
        super.onResume()

        requireView().findViewById<SettingsHero>(ViewIds.login_settings_hero)
            .refresh()

        requireView().findViewById<SettingsBody>(ViewIds.user_settings_body)
            .refresh()

        presenter.checkUserState()
        presenter.showWarranty()

        setupViewPager()
    }

    /**
     * Scrolls the outer scroll view so the container's top edge sits at the top of the screen.
     */
    fun scrollTop() {
        requireView().findViewById<ScrollView>(ViewIds.settings_fragment_scroll).smoothScrollTo(
            0,
            requireView().findViewById<LinearLayout>(ViewIds.settings_container).top
        )
    }

    fun openDoubtsPage() {
        context?.let {
            // Opens the URL from string resources with a generic view intent, so the system picks
            // the app that shows it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringRes.user_doubts_page_url))))
        }
    }

    fun openWarrantyPage() {
        context?.let { IntentNavigator.openWarranty(it) }
    }

    fun openPrivacyPage() {
        context?.let { IntentNavigator.openAboutPrivacy(it) }
    }

    fun openTermsPage() {
        context?.let { IntentNavigator.openAbout(it) }
    }

    fun openEthicsPage() {
        context?.let {
            IntentNavigator.openDeeplinkWebview(it,
                getString(StringRes.settings_ethics_url)
            )
        }
    }

    /**
     * Clears the session through UserUtil, then refreshes the screen the same way onResume does
     * and scrolls to the top; if UserUtil then reports logged out, the presenter hides logout and
     * rebuilds the pager.
     */
    fun logout() {
        UserUtil.logout()

        presenter.checkUserState()

        requireView().findViewById<SettingsHero>(ViewIds.login_settings_hero)
            .refresh()

        requireView().findViewById<SettingsBody>(ViewIds.user_settings_body)
            .refresh()

        requireView().findViewById<ScrollView>(ViewIds.settings_fragment_scroll).smoothScrollTo(
            0,
            requireView().findViewById<LinearLayout>(ViewIds.settings_container).top
        )
    }

    /**
     * Visible for true, gone for false; the presenter here always passes true.
     */
    override fun setWarrantyVisible(hasWarranty: Boolean) {
        if (hasWarranty) {
            requireView().findViewById<AppCompatTextView>(ViewIds.settings_user_warranty)
                .visibility = View.VISIBLE
            return
        }
        if (!hasWarranty) {
            requireView().findViewById<AppCompatTextView>(ViewIds.settings_user_warranty)
                .visibility = View.GONE
            return
        }
    }

    /**
     * Hiding logout also rebuilds the pager, which showLogoutOption does not do.
     */
    override fun hideLogoutOption() {
        requireView().findViewById<AppCompatTextView>(ViewIds.settings_user_logout)
            .visibility = View.GONE
        setupViewPager()

    }

    override fun showLogoutOption() {
        requireView().findViewById<AppCompatTextView>(ViewIds.settings_user_logout)
            .visibility = View.VISIBLE
    }

    /**
     * Called by UserEventManager on any auth change, whichever way it goes.
     */
    override fun onStateChanged(isAuthenticated: Boolean) {
        setupViewPager()
    }

    fun showAppVersion() {
        // Writes a fixed label with a line break; the build type text is upper-cased with
        // Locale.ROOT, so the result does not depend on the device language.
        requireView().findViewById<AppCompatTextView>(ViewIds.app_version)
            .text = "Versão \n5.56.2 - 2311 - ${"release".uppercase(
            Locale.ROOT)}"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tracks the screen view only while attached to an activity, then leaves inflation to the
        // base class.
        activity?.let {
            AnalyticsHelper.account
            AnalyticsHelper.trackScreen(
                screenName = "my-account",
                context = it
            )
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters the listener added in onViewCreated; an event arriving while there is no
        // view makes setupViewPager return at its first check.
        UserEventManager.removeListener(this)
    }
}
