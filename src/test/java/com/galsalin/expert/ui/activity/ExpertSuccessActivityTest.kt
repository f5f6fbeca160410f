/*
 * Drives the expert-help screens under Robolectric, with Firebase Remote Config defaults set to
 * StandInBackend's base URLs. The helpers follow a user's taps. sections() starts
 * ExpertSectionsListActivity through its static start from a bare caller activity, articles()
 * clicks the first section row, and next() builds each following screen from the intent the
 * previous screen started. Rows arrive asynchronously, so waitFor keeps draining the main looper
 * until a list has children. The question tests then read the payload ProductRoutes.asked
 * recorded, and the success and close tests check that the screen finishes with RESULT_OK.
 */
package com.galsalin.expert.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import backend.ProductRoutes
import backend.StandInBackend
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Jobs "expert help": the expert's sections (as the product page's expert cell opens them), a
 * section's articles, an article, asking a question; and the success screen after a question.
 */
@RunWith(RobolectricTestRunner::class)
class ExpertSuccessActivityTest {

    /**
     * Runs before each test, so every screen built afterwards reads its base URLs from these
     * defaults; the Task that setDefaultsAsync returns is not awaited.
     */
    @Before
    fun pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    /**
     * Polls done after each pass of the main looper, sleeping 10 ms between passes. After about 10
     * seconds it throws an IllegalStateException naming what it waited for. The deadline is
     * checked only once done is false, so a condition that already holds returns at once without
     * idling.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** The screen [from] started, opened with the intent it was given. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // nextStartedActivity removes the oldest intent that from started, so a second call sees
        // the one after it. Asserting the class name first makes a wrong destination fail before
        // setup() runs create, start and resume with that intent's extras.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Reads, in child order, the text of the TextView with the given id in each direct child row;
     * a row without that id fails with a NullPointerException on the text access.
     */
    private fun names(list: LinearLayout, id: Int) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** The sections screen as the expert cell opens it: the product's category, expert and id. */
    private fun sections(): ExpertSectionsListActivity {
        // A plain Activity is only the caller, so the intent that start() builds can be read back
        // from its shadow instead of being launched.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Category 10 and product id 101 set here come back as categoryId and productId in the
        // question payload checked further down.
        ExpertSectionsListActivity.start(caller, ProductApiBasicDTO().apply {
            categoryId = 10
            categoryName = "Celulares"
            expert = Gson().fromJson("""{"name":"Paula Reis","zendeskCategoryId":10}""", ExpertDTO::class.java)
            product = ProductApiDTO().apply { id = 101 }
        })
        val activity = next(caller, ExpertSectionsListActivity::class.java)
        // Section rows appear only after the backend answers, so the screen is returned once
        // expert_session_list has at least one child.
        waitFor("sections") { activity.findViewById<LinearLayout>(R.id.expert_session_list).childCount > 0 }
        return activity
    }

    /** The first section's articles, opened from the sections screen. */
    private fun articles(): ExpertArticleListActivity {
        val sections = sections()
        // The intent this click starts is what carries the chosen section to
        // ExpertArticleListActivity.
        sections.findViewById<LinearLayout>(R.id.expert_session_list).getChildAt(0).performClick()
        val activity = next(sections, ExpertArticleListActivity::class.java)
        waitFor("articles") { activity.findViewById<LinearLayout>(R.id.expert_article_list).childCount > 0 }
        return activity
    }

    @Test
    fun sectionsOfTheExpertsCategoryAreListed() {
        val activity = sections()
        assertEquals("Paula Reis", activity.findViewById<TextView>(R.id.expert_name).text.toString())
        // Both the order and the exact titles are checked, as StandInBackend returns them for
        // category 10.
        assertEquals(listOf("Como escolher um celular", "Bateria e carregamento"), names(activity.findViewById(R.id.expert_session_list), R.id.session_text))
    }

    @Test
    fun aSectionListsItsArticlesAndOpensOne() {
        val list = articles()
        val items = list.findViewById<LinearLayout>(R.id.expert_article_list)
        assertEquals(listOf("Quanta memória escolher", "Tela: tamanho e resolução"), names(items, R.id.article_text))

        // Opening the first article must carry its title through the started intent to
        // ExpertArticleActivity.
        items.getChildAt(0).performClick()
        val article = next(list, ExpertArticleActivity::class.java)
        assertEquals("Quanta memória escolher", article.findViewById<TextView>(R.id.article_title).text.toString())
        // "it helped" leads to the success screen
        article.findViewById<android.view.View>(R.id.article_like_button).performClick()
        // Only the class of the started intent is checked; the success screen is not built here.
        assertEquals(ExpertSuccessActivity::class.java.name, shadowOf(article).nextStartedActivity.component!!.className)
    }

    @Test
    fun askingTheExpertSendsTheQuestion() {
        // The same user is written to a new AuthPreferences and to the application's shared
        // instance, so code reading either sees user 1001, the userId the payload must carry.
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        val list = articles()
        list.findViewById<LinearLayout>(R.id.article_expert_write_question).performClick()
        val ask = next(list, ExpertQuestionActivity::class.java)
        ask.findViewById<EditText>(R.id.specialist_message).setText("Qual cabe melhor no bolso?")
        ask.findViewById<android.view.View>(R.id.specialist_send_question).performClick()

        var success: Intent? = null
        // Sending is asynchronous. The lambda keeps the intent it pops in success, so the asserts
        // below inspect that same intent rather than popping another.
        waitFor("success screen") { success = shadowOf(ask).nextStartedActivity; success != null }
        assertEquals(ExpertSuccessActivity::class.java.name, success!!.component!!.className)
        assertTrue(success!!.getBooleanExtra("expert_send_question", false))
        // The last recorded payload must combine user 1001, product 101 and category 10 from
        // sections(), and the typed message.
        assertEquals(mapOf("userId" to 1001, "productId" to 101, "categoryId" to 10, "message" to "Qual cabe melhor no bolso?"), ProductRoutes.asked.last())
    }

    /** Opened for a category instead of a product, a question asked from its articles is sent with that category. */
    @Test
    fun askingFromACategorysArticlesSendsItsCategory() {
        listOf(AuthPreferences(RuntimeEnvironment.getApplication()), ZoomNetworkApplication.getAuthPreferences()).forEach {
            it.setUserId(1001)
            it.setUserEmail("maria@exemplo.test")
        }
        // No product is passed here, only section id 1001L and a CatProdResultApiDTO with catID
        // 10, so categoryId in the payload can come only from that category.
        val intent = Intent(RuntimeEnvironment.getApplication(), ExpertArticleListActivity::class.java)
            .putExtra("expert_section_id", 1001L)
            .putExtra("cat_product", CatProdResultApiDTO().apply {
                catID = 10
                catName = "Celulares"
                expert = Gson().fromJson("""{"name":"Paula Reis","zendeskCategoryId":10}""", ExpertDTO::class.java)
            })
        val list = Robolectric.buildActivity(ExpertArticleListActivity::class.java, intent).setup().get()
        waitFor("articles") { list.findViewById<LinearLayout>(R.id.expert_article_list).childCount > 0 }
        list.findViewById<LinearLayout>(R.id.article_expert_write_question).performClick()
        val ask = next(list, ExpertQuestionActivity::class.java)
        ask.findViewById<EditText>(R.id.specialist_message).setText("Qual tem a melhor câmera?")
        ask.findViewById<android.view.View>(R.id.specialist_send_question).performClick()

        // The started intent is only awaited here; the check that matters is the payload's
        // categoryId.
        waitFor("success screen") { shadowOf(ask).nextStartedActivity != null }
        assertEquals(10, ProductRoutes.asked.last()["categoryId"])
    }

    @Test
    fun questionSentShowsItsTextsAndDoneCloses() {
        // With expert_send_question set to true, the title must equal the
        // specialist_question_success_title string.
        val intent = Intent(RuntimeEnvironment.getApplication(), ExpertSuccessActivity::class.java)
            .putExtra("expert_send_question", true)
        val activity = Robolectric.buildActivity(ExpertSuccessActivity::class.java, intent).setup().get()

        assertEquals(activity.getString(R.string.specialist_question_success_title),
            activity.findViewById<TextView>(R.id.expert_success_title).text.toString())
        activity.findViewById<android.view.View>(R.id.expert_success_btn).performClick()

        // The done button must finish the screen with RESULT_OK.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** The articles screen's back and close icons show; close ends it with OK, which closes its caller too. */
    @Test
    fun theArticlesBackAndCloseIconsShowAndCloseClosesTheFlow() {
        val list = articles()
        val icons = listOf(R.id.back_btn, R.id.close_btn).map { list.findViewById<ImageView>(it) }
        // isShown alone passes for a view of zero size, so each icon also needs a positive width
        // and height and a non-null drawable.
        assertTrue(icons.all { it.isShown && it.width > 0 && it.height > 0 && it.drawable != null })
        // icons[1] is close_btn, by the order of the id list above.
        icons[1].performClick()
        assertTrue(list.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
    }
}
