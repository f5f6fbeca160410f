/*
 * Builds ProductExpertReviewActivity from an intent with a ProductPageDTO, parsed by
 * NetworkUtils.fromJson, under the extra product and with product_id 101. The JSON alone decides
 * what the screen renders when it is set up: the author, one child per pro, one question per
 * review section, and whether the cons title shows. The article container becomes visible only
 * after an answer from the backend, whose base URLs the Remote Config defaults supply.
 */
package com.galsalin.expertreview.presentation.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.R
import backend.StandInBackend
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job "expert review": opened as the page's expert review cell opens it (the page's product, its
 * id), the screen shows the expert and the pros, and the article comes from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class ProductExpertReviewActivityTest {

    /**
     * Runs before each test, so the article load reads StandInBackend's base URLs.
     */
    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    @Test
    fun showsTheExpertAndLoadsTheArticle() {
        val page = NetworkUtils.fromJson("""{"product": {"id": 101, "name": "Smartphone Alfa 128GB Preto"},
            "expert_review": {"expertAuthor": "Equipe de análise", "expertPros": ["Tela boa", "Bateria longa"], "expertCons": ["Pesado"]}}""",
            ProductPageDTO::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), ProductExpertReviewActivity::class.java)
            .putExtra("product", page).putExtra("product_id", 101)
        val activity = Robolectric.buildActivity(ProductExpertReviewActivity::class.java, intent).setup().get()

        assertEquals("Equipe de análise", activity.findViewById<TextView>(R.id.expert_name).text.toString())
        // Two entries in expertPros give two children of pros_text_dialog.
        assertEquals(2, activity.findViewById<LinearLayout>(R.id.pros_text_dialog).childCount)
        val article = activity.findViewById<View>(R.id.prod_tab_expert_article_container)
        // The article arrives asynchronously. The loop drains the main looper every 10 ms until
        // the container shows or about 10 seconds pass, and a timeout surfaces as the visibility
        // mismatch in the assert that follows.
        val end = System.currentTimeMillis() + 10_000
        while (article.visibility != View.VISIBLE && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(View.VISIBLE, article.visibility)
    }

    @Test
    fun aReviewWithItsTextListsItsQuestionsAndHidesAMissingConsList() {
        // Only expertPros and review are given. Two review entries should give two question views,
        // and the expertCons key is absent altogether, not an empty list.
        val page = NetworkUtils.fromJson("""{"product": {"id": 101, "name": "Smartphone Alfa 128GB Preto"},
            "expert_review": {"expertPros": ["Tela boa"], "review": [{"title": "Tela", "content": ["Boa"]}, {"title": "Bateria", "content": ["Longa"]}]}}""",
            ProductPageDTO::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), ProductExpertReviewActivity::class.java)
            .putExtra("product", page).putExtra("product_id", 101)
        val activity = Robolectric.buildActivity(ProductExpertReviewActivity::class.java, intent).setup().get()

        // one question a review section, from the page's review; no cons: no cons title
        assertEquals(2, activity.findViewById<android.view.ViewGroup>(R.id.expert_qa_container).childCount)
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.cons_title_dialog).visibility)
    }
}
