package app.routing

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Every screen IntentNavigator opens by action (each `buildIntent(..., "action")`) has an activity
 * in the manifest that answers it, and that activity's class is in the build, but for the screens
 * whose parts are not in the build yet (README, "Not in the build yet").
 */
@RunWith(RobolectricTestRunner::class)
class IntentNavigatorManifestTest {

    private val notInTheBuildYet = setOf(
        "com.galsalin.productpage.presentation.activity.ProductPageActivity",
        "com.galsalin.offerpage.ui.activity.CheckoutOfferActivity",
        "com.galsalin.search.bestdeals.BestDealsSearchActivity",
        "com.galsalin.expertreview.presentation.view.ProductExpertReviewActivity",
    )

    @Test
    fun everyActionResolvesToAnActivityInTheBuild() {
        val app = RuntimeEnvironment.getApplication()
        val source = File("src/main/java/app/routing/IntentNavigator.kt").readText()
        val actions = Regex("buildIntent\\(\\w+, \"([^\"]+)\"\\)").findAll(source).map { it.groupValues[1] }.toSortedSet()
        assertTrue(actions.size > 40)
        val unanswered = mutableListOf<String>()
        val outOfBuild = mutableSetOf<String>()
        for (action in actions) {
            val info = app.packageManager.resolveActivity(Intent(action).setPackage(app.packageName), 0)
            if (info == null) { unanswered += action; continue }
            val name = info.activityInfo.name
            if (runCatching { Class.forName(name) }.isFailure) outOfBuild += name
        }
        assertEquals(emptyList<String>(), unanswered)
        assertEquals(emptySet<String>(), outOfBuild - notInTheBuildYet)
        println("IntentNavigator targets not in the build yet: $outOfBuild")
    }
}
