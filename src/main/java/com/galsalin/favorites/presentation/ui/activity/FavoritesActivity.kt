/*
 * Shows the user's saved favorite products in a list and acts as the view side of a presenter.
 * Each onStart builds a list header, a FavoriteProductAdapter and a FavoritesPresenter, then asks
 * the presenter to load favorites. The FavoritesView overrides below render the states the
 * presenter reports: the list, an empty message, an error with retry, loading, counts and the
 * delete button. The toolbar delete item only calls presenter.toggleExpanded. onEditEntered and
 * onEditExited flip isEditing, which the adapter's onItemClick reads to choose between a shifted
 * card and swipe handling.
 */
package com.galsalin.favorites.presentation.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import analytics2.AnalyticsHelper
import app.config2.ErrorReporter
import app.format.SwipeReveal
import app.format.ViewHelper
import app.ids6.AnimRes
import app.ids6.ColorRes
import app.ids6.DrawableIds
import app.ids6.LayoutRes
import app.ids6.MenuRes
import app.ids6.StringRes
import app.ids6.ViewIds
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.showView
import app.favorites.ui.FavoriteProductAdapter
import app.favorites.ui.ItemActionListener
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.user.responsemodel.UserFavoriteDTO
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import favorites.ui.FavoritesPresenter
import favoritesapi.FavoritesContract
import favoritesapi.FavoritesView

/**
 * Lint's check for a manifest entry is silenced for this activity.
 */
@SuppressLint("Registered")
class FavoritesActivity : BaseActivity(), FavoritesView {

    private var menu: Menu? = null
    private var headerView: View? = null
    private var adapter: FavoriteProductAdapter? = null
    /**
     * True while the list is in edit mode; set only by onEditEntered and onEditExited and read in
     * onItemClick to pick the card layout.
     */
    private var isEditing = false
    /**
     * Null until the first onStart; later calls go through ?. except the load made right after
     * creation.
     */
    private var presenter: FavoritesContract? = null


    /**
     * Reports true until finish() has been called, so a holder of this FavoritesView can tell
     * whether the screen is still alive.
     */
    override val isAdded: Boolean
        get() = !isFinishing

    /**
     * Swaps the list container for the message panel and fills it with the given drawable and
     * string resources; used by showEmptyState.
     */
    private fun showMessage(imageRes: Int, textRes: Int) {
        findViewById<View>(ViewIds.favorites_message_content).visibility = View.VISIBLE
        findViewById<RelativeLayout>(ViewIds.favorite_list_container).visibility = View.GONE

        findViewById<ImageView>(ViewIds.favorites_message_image).setImageResource(imageRes)

        val message = findViewById<TextView>(ViewIds.favorites_message_text)
        message.text = getString(textRes)
    }

    /**
     * Leaves edit mode: isEditing is cleared and the adapter redraws its rows under the new flag,
     * and the delete item title goes back to "Excluir".
     */
    override fun onEditExited() {
        this.isEditing = false
        AnalyticsHelper.instance.trackEventWithValue(this,
            getString(StringRes.ga_favorites_list),
            getString(StringRes.ga_favorites_option),
            getString(StringRes.ga_favorites_ok), null)
        adapter?.notifyDataSetChanged()
        setDeleteTitle("Excluir")
    }

    override fun showFavorites(favorites: Array<UserFavoriteDTO.FavoriteContentDTO>) {
        // The favorites are also stored on the activity's intent under "user_favorites".
        intent.putExtra("user_favorites", favorites)
        // Items are appended to the adapter without clearing it first.
        for (productApiDTO in favorites) {
            adapter?.add(productApiDTO)
        }

        // The header is added only while the list has none, so a later onStart, which inflates a
        // fresh headerView, does not stack a second header; the first one stays.
        if(findViewById<ListView>(ViewIds.favorite_list).headerViewsCount == 0)
            findViewById<ListView>(ViewIds.favorite_list).addHeaderView(headerView, null, false)

        findViewById<ListView>(ViewIds.favorite_list).adapter = adapter
        // The presenter receives the number of favorites just shown.
        presenter?.updateCount(favorites.size)
    }

    override fun finish() {
        super.finish()
        // The exit slide animation is set right after super.finish() so it replaces the default
        // transition.
        overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right)
    }

    /**
     * Error state: hides the spinner, list and message panel, shows the error view and blanks the
     * delete item title.
     */
    override fun showError() {
        hideLoading()
        showView(findViewById(ViewIds.favorites_error))
        makeGone(findViewById(ViewIds.favorite_list_container))
        makeGone(findViewById(ViewIds.favorites_message_content))
        resetDeleteTitle()

        // Retry shows the spinner, hides the error view, makes the toolbar visible and reloads
        // through the presenter.
        findViewById<AppCompatTextView>(ViewIds.generic_error_view_button).setOnClickListener {
            showLoading()
            makeGone(findViewById(ViewIds.favorites_error))
            findViewById<Toolbar>(ViewIds.favorites_toolbar).visibility = View.VISIBLE
            presenter?.loadFavorites(this)
        }

    }

    /**
     * Enters edit mode: sets isEditing, redraws the rows and relabels the delete item "Ok".
     */
    override fun onEditEntered() {
        isEditing = true
        AnalyticsHelper.instance.trackEventWithValue(this,
            getString(StringRes.ga_favorites_list),
            getString(StringRes.ga_favorites_option),
            getString(StringRes.ga_favorites_edit), null)
        adapter?.notifyDataSetChanged()
        setDeleteTitle("Ok")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_favorites)
         // Requests a rebuild of the options menu, which runs onPrepareOptionsMenu and so sets the
         // delete title.
         invalidateOptionsMenu()

        // The toolbar is set up with an empty title, then tinted with the theme color and the
        // configured homeToolbarColor; a missing app config passes null as the color.
        initActionBar(this.findViewById(ViewIds.favorites_toolbar), StringRes.empty)
            StyleUtil.applyThemeColor(this, this.findViewById(ViewIds.favorites_toolbar) as Toolbar?)

            ViewHelper.instance.tintToolbarChildren(this.findViewById(ViewIds.favorites_toolbar),AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(MenuRes.favorites_menu, menu)
        return true
    }

    /**
     * The delete item deletes nothing directly; it asks the presenter to toggle edit mode.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == ViewIds.action_delete) {
            presenter?.toggleExpanded()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Every menu preparation resets the delete title to "Excluir", whatever isEditing holds.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val result = super.onPrepareOptionsMenu(menu)
        setDeleteTitle("Excluir")
        return result
    }

    /**
     * Runs on each visible start, so the header, adapter and presenter are rebuilt and favorites
     * reloaded every time the user returns to the screen.
     */
    override fun onStart() {
        super.onStart()
        // Inflated with the ListView as parent for layout params but not attached (false);
        // showFavorites attaches it.
        headerView = layoutInflater.inflate(LayoutRes.include_favorite_list_header, findViewById<ListView>(ViewIds.favorite_list), false)
        adapter = createAdapter()

        presenter = FavoritesPresenter(this)
        presenter!!.loadFavorites(this)
    }

    override fun showEmptyState() {
        showView(findViewById<AppCompatTextView>(ViewIds.favorites_label))
        showMessage(DrawableIds.ic_empty_favorites, StringRes.no_favorites_found)
    }

    /**
     * Builds the adapter with a listener whose onItemClick lays out one card row and whose remove
     * reports deletions.
     */
    private fun createAdapter(): FavoriteProductAdapter {
        return FavoriteProductAdapter(this, object : ItemActionListener {

            @SuppressLint("ClickableViewAccessibility")
            override fun onItemClick(view: View, position: Int) {
                val params = view.findViewById<View>(ViewIds.favorite_product_ref).layoutParams as RelativeLayout.LayoutParams
                // Offset for the edit layout is the helper's pixel value for 60: if it returns
                // 120, editing sets rightMargin 120 and leftMargin -120, sliding the card 120 px
                // left.
                val initialPosition = ViewHelper.instance.dpToPx(view.findViewById<View>(ViewIds.favorite_product_ref).context, 60)
                if (isEditing) {
                    params.rightMargin = initialPosition
                    params.leftMargin = -initialPosition
                    // In edit mode, swipe is switched off by removing the card's touch listener.
                    view.findViewById<View>(ViewIds.favorite_product_ref).setOnTouchListener(null)
                } else {
                    // Outside edit mode, both margins are 8 px and swipe-to-reveal with a value of
                    // 60 is attached to the card.
                    params.rightMargin = 8
                    params.leftMargin = 8

                    SwipeReveal.attachSwipe(
                        this@FavoritesActivity.findViewById(ViewIds.favorite_list), view.findViewById(ViewIds.favorite_product_ref),
                        60,
                        object : SwipeReveal.SwipeListener {
                            // Returns early when there is no adapter, when it is empty, or when
                            // position is greater than its count.
                            override fun onTap() {
                                if (adapter == null) {
                                    return
                                }
                                if (adapter!!.count == 0) {
                                    return
                                }
                                if (adapter!!.count < position) {
                                    return
                                }

                                // A null item is reported to ErrorReporter, and the activity
                                // closes instead of navigating.
                                val productApiDTO = adapter?.getItem(position)
                                if (productApiDTO == null) {
                                    ErrorReporter.instance.logException(
                                        NullPointerException(
                                            "&cd NPE on SliderView.handleSlider productApiDTO item = adapter.getItem(position)"
                                        )

                                    )
                                    this@FavoritesActivity.finish()
                                    return
                                }

                                // Opens the product page for the tapped item's productId with a
                                // forward slide animation.
                                this@FavoritesActivity.startActivity(IntentNavigator.productPageIntent(this@FavoritesActivity, productApiDTO.productId))
                                overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)

                                AnalyticsHelper.instance.trackEventWithValue(this@FavoritesActivity,
                                    getString(StringRes.ga_favorites_card),
                                    getString(StringRes.ga_favorites_product_card),
                                    productApiDTO.productName, null)

                                // The !! on price and productName throw when either is null; the
                                // empty catch then drops only this event, after navigation has
                                // already started.
                                try{
                                    AnalyticsHelper.instance.sendEvent(AnalyticsHelper.instance.favorites.favorite(position, productApiDTO.price!!, AnalyticsHelper.instance.favoritesPageTypeCompanion.saved, AnalyticsHelper.instance.favoritesAreaCompanion.card, productApiDTO.productName!!),view.context);
                                }catch (e: java.lang.Exception){}
                            }

                            // Fires when the swipe is released, logging a delete-scroll event with
                            // an empty label.
                            override fun onRelease() {
                                AnalyticsHelper.instance.trackEventWithLabel(this@FavoritesActivity,
                                    getString(StringRes.ga_favorites_card),
                                    getString(StringRes.ga_favorites_delete_scroll),"")
                            }
                        })
                }
                view.findViewById<View>(ViewIds.favorite_product_ref).layoutParams = params
            }

            override fun remove(position: Int) {
                // Forwards the value the adapter passes as position to presenter.updateCount, then
                // logs a delete event.
                presenter?.updateCount(position)
                AnalyticsHelper.instance.trackEventWithValue(this@FavoritesActivity,
                    getString(StringRes.ga_favorites_list),
                    getString(StringRes.ga_favorites_delete), "", null)
            }
        })
    }

    override fun showLoading() {
        findViewById<LinearLayout>(ViewIds.favorite_progressBar).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<LinearLayout>(ViewIds.favorite_progressBar).visibility = View.GONE
    }

    /**
     * Sets visibility on the toolbar's action_delete item; the ?. makes this a no-op if the item
     * is not in the menu yet.
     */
    override fun showDeleteButton() {
        findViewById<Toolbar>(ViewIds.favorites_toolbar).menu.findItem(ViewIds.action_delete)?.isVisible = true
    }

    override fun hideDeleteButton() {
        findViewById<Toolbar>(ViewIds.favorites_toolbar).menu.findItem(ViewIds.action_delete)?.isVisible = false
    }

    /**
     * Blanks the delete title; a missing item is skipped through ?.
     */
    private fun resetDeleteTitle() {
        val bar = findViewById<Toolbar>(ViewIds.favorites_toolbar)
        val menu = bar.menu
        val item = menu.findItem(ViewIds.action_delete)
        item?.title = ""
    }

    /**
     * Colors the whole label with neutral_low through a span over 0..length; item is used without
     * a null check, so the toolbar menu must already contain action_delete.
     */
    private fun setDeleteTitle(value: String) {
        val bar = findViewById<Toolbar>(ViewIds.favorites_toolbar)
        val menu = bar.menu
        val item = menu.findItem(ViewIds.action_delete)
        val spanString = SpannableString(value)
        spanString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this,ColorRes.neutral_low)), 0, spanString.length, 0)
        item.title = spanString
    }

    /**
     * Fills x_saved_products with the count and shows the count view.
     */
    override fun showSavedCount(count: Int) {
        val countView = findViewById<TextView>(ViewIds.favorites_count)
        countView.text = getString(StringRes.x_saved_products, count)
        countView.visibility = View.VISIBLE
    }

    override fun hideSavedCount() {
        findViewById<TextView>(ViewIds.favorites_count)?.visibility = View.GONE
    }

    /**
     * Returns the fixed screen name "saved-products".
     */
    override fun getScreenName(): String {
            AnalyticsHelper.instance.favorites
            return "saved-products"
        }

}
