/*
 * Shows the subcategories of a category id passed in the intent, as a list. Data comes from a
 * remote config JSON object, or from a bundled raw JSON resource when that returns null. The list
 * is filtered to active entries whose parentIds contain the id. Loading runs in every onStart.
 * Tapping a row relaunches this same activity for the child id, which builds a drill-down stack.
 * When nothing matches, ids other than 1 are handed to the general category screen and this
 * activity closes without its slide-out; id 1 shows an error view with a retry button.
 */
package com.galsalin.zoomandroid.categories.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsHelper
import app.algolia.category.AlgoliaCategoryAdapter
import app.format.AppUtils
import app.format.ViewHelper
import app.routing.IntentNavigator
import app.ui.showView
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.api.appconfig.responsemodel.AppConfigDTO
import com.galsalin.zoomnetwork.api.categories.responsemodel.CategoriesDTO
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import com.google.gson.Gson as JsonParser

class CategoriesActivity : BaseActivity() {

    companion object {

        /**
         * Extras are added only when non-null. With both null the intent carries no extras, and
         * loadCategories finishes the activity.
         */
        fun launch(activity: Activity, categoryId: Int?, categoryName: String?) {
            val intent = Intent(activity, CategoriesActivity::class.java)
            categoryId?.let { intent.putExtra("category_id", it) }
            categoryName?.let { intent.putExtra("category_name", it) }
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

    }

    private fun setProgressVisible(visible: Boolean) {
        if (visible)
            findViewById<LinearLayout>(R.id.activity_algolia_categories_progressBar).visibility = View.VISIBLE
        else
            findViewById<LinearLayout>(R.id.activity_algolia_categories_progressBar).visibility = View.GONE
    }

    private lateinit var adapter: AlgoliaCategoryAdapter

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.activity_algolia_categories_recycler_view)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.activity_algolia_categories_toolbar)
        initActionBar(toolbar, R.string.categories)
        StyleUtil.applyThemeColor(this, toolbar)
        ViewHelper.tintToolbarChildren(toolbar, AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)
    }

    override fun getScreenName(): String {
        return "algolia-categories"
    }

    /**
     * Example: for id 5, an entry with active true and parentIds [1, 5] is kept. Inactive entries,
     * and entries with null parentIds, are dropped. Returns null when the DTO has no categories
     * list, and loadCategories treats that like an empty result.
     */
    private fun filterCategoriesById(categoryId: Int): List<CategoriesDTO.CategoryDTO>? {
        val categoriesDTOBranch = RemoteConfig.getInstance().getJsonObject("CAT_BRANCH", CategoriesDTO::class.java)
                ?: JsonParser().fromJson(AppUtils.readRawResource(this, R.raw.categories), CategoriesDTO::class.java)

        val categoriesDTO = categoriesDTOBranch.categories ?: return null

        // Keep the active categories that list the given id among their parents
        return categoriesDTO.filter {
            it.active && (it.parentIds?.contains(categoryId) ?: false)
        }
    }

    private fun loadCategories() {
        // The activity finishes only when the intent has no extras at all. If extras exist but
        // category_id is absent, getInt gives 0 and that id is filtered.
        val categoryId = intent.extras?.getInt("category_id") ?: kotlin.run {
            finish()
            return
        }
        val categories = filterCategoriesById(categoryId)

        // Both a null result and an empty result take the else branch.
        if (categories?.isNotEmpty() == true) {
            showCategories(categories)
        } else {
            // The fallback opens another screen and finishes this one. For id 1 the screen stays
            // open and shows the error view.
            if (categoryId != 1) {
                openCategoryFallback(categoryId.toString(), intent.extras?.getString("category_name"))
            } else {
                findViewById<View>(R.id.algolia_categories_error_view).showView()
            }
        }
    }

    private fun showCategories(categories: List<CategoriesDTO.CategoryDTO>) {
        setProgressVisible(false)
        // A new adapter is built on each load. The click callback logs the tracking name, then
        // opens a nested instance of this screen for the child id. The progress bar is hidden
        // again at once because startActivity returns without waiting.
        adapter = AlgoliaCategoryAdapter(categories) { trackingName, categoryId ->
            setProgressVisible(true)
            AnalyticsHelper.trackEventWithValue(this@CategoriesActivity, this@CategoriesActivity.getString(R.string.ga_zoom_base_category, getScreenName()), this@CategoriesActivity.getString(R.string.ga_zoom_algolia_category_branch_action), trackingName, null)
            launch(this@CategoriesActivity, categoryId, trackingName)
            setProgressVisible(false)
        }
        setupRecyclerView()
    }

    /**
     * Only openCategoryFallback clears this, so a screen that hands off to the category screen
     * skips the back-slide animation.
     */
    private var animateExit = true

    /**
     * The exit transition is overridden right after super.finish(), so it applies to this close.
     */
    override fun finish() {
        super.finish()
        if (animateExit) {
            overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_algolia_categories)
        setProgressVisible(true)
        setupToolbar()
        setupRetryButton()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.global, menu)
        menu?.findItem(R.id.action_search)?.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            when (item.itemId) {
                android.R.id.home -> {
                    onBackPressed()
                    true
                }
                R.id.action_search -> {
                    IntentNavigator.openAlgoliaSearchSuggestion(this, null)
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    /**
     * Because loading happens here and not in onCreate, returning from a child screen reloads the
     * list and rebuilds the adapter.
     */
    override fun onStart() {
        super.onStart()
        loadCategories()
    }

    fun openCategoryFallback(categoryId: String?, categoryName: String?) {
        categoryId?.let {
            // When called from loadCategories the id comes from Int.toString, so this parse
            // succeeds on that path.
            val intConvertedCatId = Integer.parseInt(categoryId)
            IntentNavigator.openCategory(this, intConvertedCatId, categoryName, null)
            // Cleared before finish() so the overridden finish skips its slide-out transition.
            animateExit = false
            finish()
        }
    }

    private fun hideErrorView() {
        findViewById<View>(R.id.algolia_categories_error_view).visibility = View.GONE
    }

    private fun onRetryClicked(view: View) {
        // The error view is hidden first so that a successful reload is not left behind it.
        hideErrorView()
        loadCategories()
    }

    private fun setupRetryButton() {
        findViewById<View>(R.id.search_error_result_try_again).setOnClickListener {
            onRetryClicked(it)
        }
    }

}
