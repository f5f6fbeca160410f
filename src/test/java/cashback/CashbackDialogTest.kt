/*
 * Checks the order and rate texts of the rows CashbackDialog builds for one store's cashback
 * modality. The expected rates come from FormatUtils.formatPercent, so they match whatever format
 * it produces.
 */
package cashback

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.format.FormatUtils
import app.resources9.ViewIds
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.galsalin.zoomnetwork.ZoomNetworkApplication

/** A store's cashback modality: category rows first, then selected offers, then the rest of the store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class CashbackDialogTest {

    @Test
    fun modalityRowsComeInOrderWithTheirRates() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Best formula 0.1, rest of store 0.02, selected offers 0.03 to 0.05, and two categories:
        // a named one at 0.1 and an unnamed one at 0.2.
        val modality = ProductPageOffersDTO.CashbackModality().apply {
            bestFormula = 0.1f
            allMerchant = 0.02f
            offerRates = ProductPageOffersDTO.OfferRates().apply { min = 0.03f; max = 0.05f }
            categories = listOf(ProductPageOffersDTO.CashbackCategory().apply { name = "Celulares"; cashbackRate = 0.1f },
                ProductPageOffersDTO.CashbackCategory().apply { cashbackRate = 0.2f })
        }
        val dialog = CashbackDialog.create(activity)
        // Both callbacks do nothing, since the test only reads the rows.
        dialog.open(modality, "Loja Azul", {}, {})
        // The dialog's transaction must run and the looper idle before requireView, which throws
        // while the fragment has no view.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        val rows = dialog.requireView().findViewById<LinearLayout>(ViewIds.categories_content)
        val texts = (0 until rows.childCount).map { i ->
            rows.getChildAt(i).findViewById<TextView>(ViewIds.cashback_item_category_name).text.toString() to
                rows.getChildAt(i).findViewById<TextView>(ViewIds.cashback_item_category_rate).text.toString()
        }
        val pct = FormatUtils::formatPercent
        // Exactly three rows are expected, so neither the unnamed 0.2 category nor the 0.1 best
        // formula gets a row in this list. Selected offers show as a range: pct(0.03f), a hyphen,
        // then pct(0.05f).
        assertEquals(listOf("Celulares" to pct(0.1f), "Ofertas selecionadas" to "${pct(0.03f)}-${pct(0.05f)}",
            "No resto da loja" to pct(0.02f)), texts)
    }
}
