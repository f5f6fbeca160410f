package com.galsalin.productpage.presentation.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.res2.ResourceIds
import app.routing.IntentNavigator
import backend.StandInBackend
import com.galsalin.overview.presentation.activity.ProductImagesFullscreenActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job "product page": opened as IntentNavigator opens it (the product id), the page shows the
 * stand-in's product in its cells (overview, offers); tapping an image opens the full-screen images.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.galsalin.zoomandroid.ZoomApplication::class)
class ProductPageActivityTest {

    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheProductAndOpensItsImages() {
        val intent = IntentNavigator.productPageIntent(RuntimeEnvironment.getApplication(), 101)
        val activity = Robolectric.buildActivity(ProductPageActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(ResourceIds.product_overview_name)
        val end = System.currentTimeMillis() + 10_000
        while (name.text.isNullOrEmpty() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Smartphone Alfa 128GB Preto", name.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(com.galsalin.zoomandroid.R.id.product_page_scrollview).visibility)
        // the offers cell lists the stand-in's offers of the product, each with its store
        val list = activity.findViewById<RecyclerView>(com.galsalin.zoomandroid.R.id.offers_recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        val shown = texts(list)
        for (store in listOf("Loja Azul", "Casa Verde")) assertTrue("$store not in $shown", shown.contains(store))

        val pager = activity.findViewById<ViewPager>(ResourceIds.product_overview_view_pager)
        (pager.adapter!!.instantiateItem(pager, 0) as View).performClick()
        assertEquals(ProductImagesFullscreenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
