package com.galsalin.zoomandroid.categories.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ids5.ViewIds
import app.routing.IntentNavigator
import com.galsalin.search.R as SearchR
import com.galsalin.search.presentation.result.ui.activity.SearchResultActivity
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.galsalin.zoomabtest.RemoteConfig
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job "categories tree to a result list": a category shows its active children; a child without
 * children of its own hands off to the result list of that category, which lists its products.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class CategoriesActivityTest {

    @Test
    fun walksTheTreeDownToTheCategoryResultList() {
        // The tree is the bundled res/raw/categories.json (no CAT_BRANCH remote value).
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())

        // the "todas-categorias" deep link's intent
        val root = Robolectric.buildActivity(CategoriesActivity::class.java, IntentNavigator.categoriesIntent(RuntimeEnvironment.getApplication(), 1)).setup().get()
        val list = root.findViewById<RecyclerView>(R.id.activity_algolia_categories_recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(3, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val child = shadowOf(root).nextStartedActivity
        assertEquals(CategoriesActivity::class.java.name, child.component!!.className)
        assertEquals(20, child.getIntExtra("category_id", 0))

        // Notebooks has no children: its screen opens the result list of the category and closes.
        val leaf = Robolectric.buildActivity(CategoriesActivity::class.java, child).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val results = shadowOf(leaf).nextStartedActivity
        assertEquals("zoom.action.algolia.search.open", results.action)
        assertEquals(20, results.getIntExtra("category_id", 0))
        assertEquals("Notebooks", results.getStringExtra("category_name"))
        assertEquals(true, leaf.isFinishing)

        // the result list it opens shows the stand-in's notebooks
        val serp = Robolectric.buildActivity(SearchResultActivity::class.java, results).setup().get()
        val hits = serp.findViewById<RecyclerView>(SearchR.id.search_view_list)
        val end = System.currentTimeMillis() + 10_000
        while ((hits.adapter?.itemCount ?: 0) < 3 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        hits.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        hits.layout(0, 0, 1080, 20_000)
        val names = (0 until hits.childCount).mapNotNull { hits.getChildAt(it).findViewById<View>(ViewIds.search_result_view)?.findViewById<TextView>(ViewIds.search_result_item_name)?.text?.toString() }
        assertEquals(setOf("Notebook Gama 14 Core i5 8GB", "Notebook Gama 15 Core i7 16GB", "Notebook Delta Slim 13"), names.toSet())
    }

    /** The root with no active child shows the error view; its retry, still finding none, keeps it shown. */
    @Test
    fun retryOnTheRootWithNoChildrenKeepsTheErrorShown() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("CAT_BRANCH" to "{\"categories\":[]}"))
        try {
            val root = Robolectric.buildActivity(CategoriesActivity::class.java, IntentNavigator.categoriesIntent(RuntimeEnvironment.getApplication(), 1)).setup().get()
            val error = root.findViewById<View>(R.id.algolia_categories_error_view)
            assertEquals(View.VISIBLE, error.visibility)
            root.findViewById<View>(R.id.search_error_result_try_again).performClick()
            assertEquals(View.VISIBLE, error.visibility)
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("CAT_BRANCH" to ""))
        }
    }
}
