/*
 * Shows ConditionsDialog over a bare activity with an offer parsed from JSON and inspects its
 * view. The setup and teardown methods swap the process-wide INTERNATIONAL_STORES_HASH default for
 * one that lists seller 77, then put back the value read beforehand. The second test restarts the
 * host activity while the sheet is showing and counts the promotion rows afterwards.
 */
package app.conditions

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.ProductPageHitsDTO
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** An offer's conditions sheet: freight, international store and promotions shown; two sections or more put the footer in the scroll. */
@RunWith(RobolectricTestRunner::class)
class ConditionsDialogTest {

    /**
     * Holds the config value read before the test, so that reset can put it back.
     */
    private var stores: String? = null

    @Before
    fun config() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        stores = FirebaseRemoteConfig.getInstance().getString("INTERNATIONAL_STORES_HASH")
        // Seller 77 is listed, so the offer below, whose seller id is 77, counts as an
        // international store.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any?>("INTERNATIONAL_STORES_HASH" to """{"77":true}"""))
    }

    @After
    fun reset() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any?>("INTERNATIONAL_STORES_HASH" to stores))
    }

    @Test
    fun showsTheOfferConditions() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // This offer has a shipping label, seller 77 and one promotion, so freight, international
        // and promotion sections are all shown. That is at least two sections, which moves the
        // footer into the scroll view.
        val hits = Gson().fromJson("""{"shippingLabel":{"label":"Frete grátis","price":0.0},"seller":{"id":"77"},
            "appliedPromotion":[{"title":"10% no Pix"}]}""", ProductPageHitsDTO::class.java)
        var terms = 0
        val dialog = ConditionsDialog.create(activity).configure(hits) { terms++ }
        dialog.showDialog()
        ShadowLooper.idleMainLooper()

        val root = dialog.requireView()
        fun shown(id: Int) = root.findViewById<View>(id).visibility == View.VISIBLE
        assertTrue(shown(R.id.conditions_dialog_freight_container))
        assertTrue(shown(R.id.conditions_dialog_international_container))
        assertTrue(shown(R.id.conditions_footer_include_scrollview))
        // The fixed footer is gone because its copy inside the scroll view is shown instead.
        assertEquals(View.GONE, root.findViewById<View>(R.id.conditions_footer_include).visibility)
        val promotions = root.findViewById<LinearLayout>(R.id.conditions_dialog_promotion_container)
        assertEquals(1, promotions.childCount)
        val row = promotions.getChildAt(0)
        assertEquals("10% no Pix", row.findViewById<TextView>(R.id.conditions_promotion_description).text.toString())
        // Tapping the row's see-all link should run the callback given to configure exactly once.
        row.findViewById<View>(R.id.see_all_conditions).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, terms)
    }

    /** Back on the screen after leaving it, the sheet shows its promotion once. */
    @Test
    fun thePromotionShowsOnceAfterTheScreenComesBack() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val hits = Gson().fromJson("""{"appliedPromotion":[{"title":"10% no Pix"}]}""", ProductPageHitsDTO::class.java)
        val dialog = ConditionsDialog.create(screen.get()).configure(hits) {}
        dialog.showDialog()
        ShadowLooper.idleMainLooper()
        // Cycles the host activity through pause, stop, restart, start and resume while the sheet
        // is showing, so any rebinding on return runs before the rows are counted.
        screen.pause().stop().restart().start().resume()
        ShadowLooper.idleMainLooper()
        assertEquals(1, dialog.requireView().findViewById<LinearLayout>(R.id.conditions_dialog_promotion_container).childCount)
    }
}
