package app.tabs

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics2.AnalyticsHelper
import app.alerts.AlertsFragment
import app.alerts.UserAlertsFragment
import app.coupons.CouponsWebViewFragment
import app.events.TabEvents
import app.format.AppUtils
import app.format.ViewHelper
import app.settings.SettingsFragment
import app.wallet2.WalletFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.base.activity.BaseTabsActivity
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.NotificationUtil
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil
import home.ui.HomeFragment
import com.galsalin.zoomandroid.util.ViewUtils
import java.util.Locale

/**
 * Five fixed pages; positions 0 to 4 must stay in the same order as the labels in configureTab.
 */
class HomeTabsAdapter(fragment: BaseTabsActivity) : FragmentStateAdapter(fragment) {

    /**
     * Must equal the number of branches in createFragment and configureTab; any other position
     * falls back to HomeFragment.
     */
    override fun getItemCount(): Int = 5

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                HomeFragment()
            }

            1 -> {
                UserAlertsFragment()
            }

            2 -> {
                WalletFragment()
            }

            3 -> {
                createCouponFragment()
            }

            4 -> {
                SettingsFragment()
            }

            else -> HomeFragment()
        }
    }

    /**
     * Position 3 is the coupon web view, opened with STORE_COUPON set to true.
     */
    private fun createCouponFragment(): Fragment {
        val couponFragment = CouponsWebViewFragment()
        val bundle = Bundle()
        bundle.putBoolean("STORE_COUPON", true)
        couponFragment.arguments = bundle
        return couponFragment
    }

    companion object {
        /**
         * Shared across all instances. Each selection moves its position to the end, so the last
         * element is the current tab and no position appears twice.
         */
        val tabHistory: MutableList<Int> = ArrayList()
        /**
         * Only the first selection event is skipped. Nothing here sets this back to true.
         */
        var firstSelection = true

        private fun configureTab(
            fActivity: BaseTabsActivity,
            tab: TabLayout.Tab,
            position: Int
        ) {
            when (position) {
                0 -> {
                    tab.setText(fActivity.getString(R.string.main))
                    tab.setIcon(R.drawable.ic_search_tab)
                }

                1 -> {
                    tab.setText(fActivity.getString(R.string.alerts))
                    tab.setIcon(R.drawable.ic_notification)
                }

                2 -> {
                    tab.setText(fActivity.getString(R.string.wallet))
                    tab.setIcon(R.drawable.ic_prod_wallet)
                }

                3 -> {
                    tab.setText(fActivity.getString(R.string.cashback))
                    tab.setIcon(R.drawable.ic_cashback_tab)
                }

                4 -> {
                    tab.setText(fActivity.getString(R.string.you))
                    tab.setIcon(R.drawable.ic_user)
                }
            }
        }


        fun setup(fActivity: BaseTabsActivity, vp: ViewPager2, tabs: TabLayout) {
            applyTabColors(fActivity, tabs)
            // Swiping is off, so the page changes only when onTabSelected calls setCurrentItem.
            vp.isUserInputEnabled = false
            vp.adapter = HomeTabsAdapter(fActivity)
            vp.offscreenPageLimit = 1
            // Seeds the history with the home page. Each call to setup appends another 0.
            tabHistory.add(0)

            // The listener is added before the mediator attaches. The selection made while the
            // mediator fills the empty TabLayout therefore reaches the listener first and is
            // consumed by firstSelection.
            tabs.addOnTabSelectedListener(
                TabSelectionListener(
                    fActivity,
                    vp
                )
            )
            TabLayoutMediator(tabs, vp) { tab, position ->
                configureTab(
                    fActivity,
                    tab,
                    position
                )
            }.attach()

            // load messages count
            fetchBadgeCounts(tabs, fActivity)
        }

        fun applyTabColors(fActivity: BaseTabsActivity, tabs: TabLayout) {
            // Position 4 uses the brand color for the header and status bar, and leaves the tab
            // bar background as it was.
            if (tabs.getSelectedTabPosition() == 4) {
                val color = ContextCompat.getColor(fActivity, R.color.primary_brand)
                fActivity.getToolbarView()?.setBackgroundColor(color)
                ViewUtils.setStatusBarColor3(fActivity, color)
                ViewHelper.tintToolbarChildren(fActivity.toolbar, null)
            } else {
                val config = AppConfigStorage.appConfig

                // Only a null or empty value falls back to white. Any other string goes to
                // Color.parseColor, which throws IllegalArgumentException if it cannot parse it.
                if (!config?.style?.homeBottombarColor.isNullOrEmpty()) {
                    tabs.setBackgroundColor(
                        Color.parseColor(
                            config?.style?.homeBottombarColor
                        )
                    )
                } else tabs.setBackgroundColor(Color.WHITE)

                if (!config?.style?.homeBottombarColor.isNullOrEmpty()) {
                    // A dark configured bar gets the dark text and icon variants so the tabs stay
                    // readable.
                    if (AppUtils.isDarkColor(
                            Color.parseColor(
                                config?.style?.homeBottombarColor
                            )
                        )
                    ) {
                        tabs.setTabTextColors(
                            ContextCompat.getColor(
                                fActivity,
                                R.color.dark_home_tab_normal_color
                            ), ContextCompat.getColor(
                                fActivity,
                                R.color.dark_home_tab_selected_color
                            )
                        )
                        tabs.setTabIconTint(
                            ContextCompat.getColorStateList(
                                fActivity,
                                R.color.tab_bar_dark_foreground
                            )
                        )
                    } else {
                        tabs.setTabTextColors(
                            ContextCompat.getColor(fActivity, R.color.neutral_low_light),
                            ContextCompat.getColor(fActivity, R.color.home_tab_selected_color)
                        )
                        tabs.setTabIconTint(
                            ContextCompat.getColorStateList(
                                fActivity,
                                R.color.tab_bar_foreground
                            )
                        )
                    }
                } else {
                    tabs.setTabTextColors(
                        ContextCompat.getColor(fActivity, R.color.neutral_low_light),
                        ContextCompat.getColor(fActivity, R.color.home_tab_selected_color)
                    )
                    tabs.setTabIconTint(
                        ContextCompat.getColorStateList(
                            fActivity,
                            R.color.tab_bar_foreground
                        )
                    )
                }
            }
        }

        fun fetchBadgeCounts(tabs: TabLayout, context: Context) {
            // The badge goes on the last tab, which is 4 with five tabs. Called before the
            // mediator adds tabs, this is -1; getTabAt then returns null and every badge call is
            // skipped.
            val tabPosition = tabs.getTabCount() - 1
            NotificationUtil.loadAll(
                context,
                BadgeCountCallback(tabs, tabPosition, context)
            )
        }

        private class TabSelectionListener(
            private val activity: BaseTabsActivity,
            private val pager: ViewPager2
        ) : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                // The first selection event only consumes the flag
                if (firstSelection) {
                    firstSelection = false
                    return
                }

                TabEvents.onTabChanged()

                // Matches by label rather than position. The text must equal the one configureTab
                // sets for position 4.
                if (tab.text?.equals(activity.getString(R.string.you)) == true) {
                    val color = ContextCompat.getColor(activity, R.color.primary_brand)
                    activity.getToolbarView()?.setBackgroundColor(color)
                    ViewHelper.setStatusBarColor(activity, color)
                    ViewHelper.tintToolbarChildren(activity.toolbar, null)
                } else {
                    activity.resetToolbarStyle()
                    ViewUtils.setStatusBarColor3(activity, ContextCompat.getColor(activity, R.color.app_toolbar_color))
                }

                // Log analytics event
                AnalyticsHelper.trackEventWithLabel(
                    activity,
                    activity.getString(R.string.ga_event_category_tab),
                    activity.getString(
                        R.string.ga_event_action_click,
                        tab.text.toString().lowercase(Locale.getDefault())
                    ),
                    tab.text.toString().lowercase(Locale.getDefault())
                )

                // Move the tab to the end of the selection history
                if (tabHistory.contains(tab.position)) {
                    // On a MutableList<Int>, remove takes the value, not the index. For example,
                    // history [0, 2, 1] with tab 2 selected becomes [0, 1].
                    tabHistory.remove(tab.position)
                }
                tabHistory.add(tab.position)

                // Jumps straight to the page with no scroll animation.
                pager.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            /**
             * Scrolls every attached fragment of these types to the top, not only the page being
             * shown.
             */
            override fun onTabReselected(tab: TabLayout.Tab?) {
                activity.getSupportFragmentManager().getFragments()
                    .forEach { fragment ->
                        if (fragment is HomeFragment) {
                            fragment.scrollTop()
                        } else if (fragment is AlertsFragment) {
                            fragment.scrollTop()
                        } else if (fragment is SettingsFragment) {
                            fragment.scrollTop()
                        } else if (fragment is WalletFragment) {
                            fragment.scrollTop()
                        }
                    }
            }
        }

        private class BadgeCountCallback(
            private val layout: TabLayout,
            private val index: Int,
            private val context: Context
        ) :
            ResponseCallback<Int> {
            override fun onLoading() {
            }

            override fun onSuccess(o: Int) {
                updateBadge(o)
            }

            /**
             * When the count cannot be loaded, an EP Plus eligible user still sees a badge of 1; otherwise
             * the badge is removed.
             */
            override fun onFailure(exception: HttpException) {
                val tab = layout.getTabAt(index)
                if (UserUtil.isEpPlusEligible()) {
                    val badge = tab?.orCreateBadge
                    badge?.setBackgroundColor(ContextCompat.getColor(context, R.color.critical_dark))
                    badge?.setNumber(1)
                    return
                }
                tab?.removeBadge()
            }

            fun updateBadge(totalUnread: Int) {
                val tab = layout.getTabAt(index)
                var count = totalUnread
                if (UserUtil.isEpPlusEligible()) {
                    // EP Plus eligibility adds one to the count. For example, 3 unread gives 4, and 0
                    // unread gives 1, so the badge stays.
                    count++
                }
                // Zero or negative counts remove the badge.
                if (count > 0) {
                    val badge = tab?.orCreateBadge
                    badge?.setBackgroundColor(ContextCompat.getColor(context, R.color.critical_dark))
                    badge?.setNumber(count)
                    return
                }
                tab?.removeBadge()
            }
        }
    }
}
