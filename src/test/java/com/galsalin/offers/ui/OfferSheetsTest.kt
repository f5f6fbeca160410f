package com.galsalin.offers.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.conditions.ConditionsDialog
import app.format.FormatUtils
import app.product3.ProductPageView
import app.productpage.ProductPagePresenter
import app.ui.setSourceScreen
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.galsalin.zoomatoms.molecules.sorter.SorterView
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.widget.LinearLayout
import characteristics.dialog.CharacteristicsDialog
import com.galsalin.zoomnetwork.api.cashback.responsemodel.CashbackAccSettingsDTO
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import productoffer.ProductOfferInfoDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import product.calculus.TotalCalculusDialog

/**
 * The sheets an offer row opens: the total calculus (cash, then installments), the offer's
 * conditions; with the modular cell's flag on, the coupon, promotion and cashback info sheets; with the sku
 * variations' flag on, the characteristics sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class OfferSheetsTest {

    @Before
    fun pointApisAtBackend() {
        // the app's remote-config defaults, as its Application loads them
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    /**
     * Runs after each test; the modular cell flag goes back to "false" while the sku variations
     * and cashback v2 flags go back to an empty string.
     */
    @After
    fun flagsBackToDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_MODULAR_OFFER_CELL" to "false", "ENABLE_PRODUCT_SKU_VARIATIONS" to "", "ENABLE_CASHBACK_V2" to ""))
    }

    /**
     * Under Robolectric, posted UI work and fragment commits only run when the main looper is
     * idled, so every click is followed by this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The first offer row of product 101 (Loja Azul: the coupon AZUL10, a promotion, the colour Preto) under [flags]. */
    private fun firstOfferWith(flags: Map<String, Any>): Pair<AppCompatActivity, View> {
        // The flags are set before the page is fetched and the cell is built, so anything read
        // during setup already sees them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags)
        val page = loadPage(101)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Returns the activity along with the row, because the row is where the test clicks and
        // the activity's fragment manager is where the sheet appears.
        return activity to firstOffer(activity, page)
    }

    private fun sheet(activity: AppCompatActivity, tag: String): View {
        // Idling first lets the sheet shown by the preceding click commit; the !! turns a missing
        // tag into a NullPointerException that fails the test.
        idle()
        return activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    private fun loadPage(id: Int): ProductPageDTO {
        var page: ProductPageDTO? = null
        // The view ignores every callback except showProductDetails, which captures the page DTO
        // that the tests read offers from.
        ProductPagePresenter(object : ProductPageView {
            override fun showProduct(product: ProductPageDTO?) {}
            override fun showOffer(deal: String?, pid: Int, merchantImage: String?, productId: String?, pageDto: ProductPageDTO?) {}
            override fun showProductDetails(product: ProductPageDTO?) { page = product }
            override fun hideLoading() {}
            override fun isFinishing() = false
            override fun showError() {}
            override fun showLoading() {}
            override fun onRetry() {}
        }, id, null)
        val end = System.currentTimeMillis() + 10_000
        // Polls for at most 10 seconds, idling and sleeping 10 ms each round; on timeout the loop
        // just stops with page still null.
        while (page == null && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        // Throws NullPointerException when no details arrived within the 10 seconds.
        return page!!
    }

    /** The page's offers cell, laid out whole; returns its first offer row. */
    private fun firstOffer(activity: AppCompatActivity, page: ProductPageDTO): View {
        // The cell is built straight into the activity, so the rows render without the product
        // page screen around them.
        val cell = OffersCell(activity, null)
        activity.setContentView(cell)
        cell.setSourceScreen("product")
        // Only the page, the lead source and a sorter are passed; the remaining arguments are null
        // and both callbacks are empty lambdas.
        cell.setup(page, null, null, null, null, LeadSourceCaller.PROD_PAGE, null, SorterView(activity, null), {}, {})
        idle()
        val list = cell.findViewById<RecyclerView>(R.id.offers_recycler_view)
        // Exact width with unspecified height lets the list grow tall enough for every row, so
        // child 0 is the first offer row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.getChildAt(0)
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun totalCalculusShowsCashThenInstallmentTotals() {
        val page = loadPage(101)
        val hit = page.offers!!.hits!![0]
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Tapping the row's final calculation opens the total calculus sheet, which starts on the
        // cash total.
        firstOffer(activity, page).findViewById<View>(R.id.product_offer_final_calculation).performClick()
        idle()

        val sheet = (activity.supportFragmentManager.findFragmentByTag("TotalCalculusDialog") as TotalCalculusDialog).requireView()
        // cash: price less cashback (1899.90 - 95.00)
        assertEquals(FormatUtils.formatCurrencyDefault(hit.netPrice, null), text(sheet, R.id.tv_product_offer_final_calculus))
        // The cashback line shows the hit's cashback value prefixed with "- ".
        assertEquals("- " + FormatUtils.formatCurrencyDefault(hit.cashback!!.cashbackValue, null), text(sheet, R.id.tv_cashBack))
        // installments: the longest plan's total less its cashback
        sheet.findViewById<View>(R.id.tv_parcelable).performClick()
        // After the installments tab is tapped, the same text view shows the value of
        // getParcelableCalculus instead of netPrice.
        assertEquals(FormatUtils.formatCurrencyDefault(hit.getParcelableCalculus(), null), text(sheet, R.id.tv_product_offer_final_calculus))
    }

    @Test
    fun seeConditionsOpensTheConditionsSheet() {
        val page = loadPage(101)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        firstOffer(activity, page).findViewById<View>(R.id.product_offer_see_conditions).performClick()
        idle()

        val sheet = (activity.supportFragmentManager.findFragmentByTag("ConditionsDialog") as ConditionsDialog).requireView()
        assertEquals("Cashback: credit_card", text(sheet, R.id.conditions_dialog_cashback_info))
        val cashback = page.offers!!.hits!![0].salesCondition!!.cashback
        // The complement wraps the condition's formatted cashback amount as "Receba <amount> de
        // volta".
        assertEquals("Receba " + FormatUtils.formatCurrencyDefault(cashback, null) + " de volta", text(sheet, R.id.conditions_dialog_cashback_info_complement))
    }

    @Test
    fun couponRowOpensTheCouponSheet() {
        val (activity, row) = firstOfferWith(mapOf("ENABLE_MODULAR_OFFER_CELL" to "true"))
        // With the modular cell on, the subtitle joins the coupon code and the store name with a
        // space.
        assertEquals("AZUL10 Loja Azul", text(row, R.id.product_offer_coupon_store_subtitle))
        row.findViewById<View>(R.id.product_offer_coupon_store_container).performClick()

        // The modular info sheets are all found under the literal tag "javaClass".
        val sheet = sheet(activity, "javaClass")
        // The expected text is the string resource with the coupon code formatted into it.
        assertEquals(activity.getString(R.string.prod_modular_coupom_modal_label, "AZUL10"), text(sheet, R.id.product_page_offer_info_cupom_description))
    }

    @Test
    fun couponSheetComesBackWhenTheScreenIsRecreated() {
        // The flag is set directly, as firstOfferWith would hide the activity controller that
        // recreate needs.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ENABLE_MODULAR_OFFER_CELL" to "true"))
        val page = loadPage(101)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        firstOffer(controller.get(), page).findViewById<View>(R.id.product_offer_coupon_store_container).performClick()
        idle()

        // a rotation: the fragment manager makes the sheet again from its class
        val activity = controller.recreate().get()
        // The lookup runs on the new activity instance, so this passes only if the recreated sheet
        // still shows the same coupon text.
        assertEquals(activity.getString(R.string.prod_modular_coupom_modal_label, "AZUL10"), text(sheet(activity, "javaClass"), R.id.product_page_offer_info_cupom_description))
    }

    @Test
    fun promotionRowOpensThePromotionSheet() {
        val (activity, row) = firstOfferWith(mapOf("ENABLE_MODULAR_OFFER_CELL" to "true"))
        // The promotion container holds the promotions as children; clicking child 0 opens the
        // first one.
        row.findViewById<LinearLayout>(R.id.product_offer_promotion_container).getChildAt(0).performClick()

        val sheet = sheet(activity, "javaClass")
        // Checks that the "javaClass" fragment here is the offer info dialog and not another sheet
        // under the same tag.
        assertEquals(true, activity.supportFragmentManager.findFragmentByTag("javaClass") is ProductOfferInfoDialog)
        assertEquals("Frete grátis acima de R$ 99", text(sheet, R.id.product_page_offer_info_promotion_title))
        assertEquals("Frete grátis nas compras acima de R$ 99 para as regiões Sul e Sudeste", text(sheet, R.id.product_page_offer_info_promotion_description))
    }

    @Test
    fun cashbackRowOpensTheCashbackSheet() {
        // a user whose account may earn cashback, with cashback v2 on
        CashbackConfigStorage.saveConfig(CashbackAccSettingsDTO(accessAllowed = true))
        // The cashback row needs both flags on, on top of the saved account config that allows
        // access.
        val (activity, row) = firstOfferWith(mapOf("ENABLE_MODULAR_OFFER_CELL" to "true", "ENABLE_CASHBACK_V2" to "true"))
        row.findViewById<View>(R.id.product_offer_zoom_cashback).performClick()

        // the row's amount and rate, and the store's modality (the whole store: ALL_MERCHANT)
        val sheet = sheet(activity, "javaClass")
        // The sheet repeats the row's amount and subtitle, so both are compared with the row's own
        // text and not with fixed strings.
        assertEquals(text(row, R.id.product_offer_zoom_cashback_amount), text(sheet, R.id.product_offer_zoom_cashback_amount))
        assertEquals(text(row, R.id.product_offer_zoom_cashback_info_subtitle), text(sheet, R.id.product_offer_zoom_cashback_info_subtitle))
        assertEquals("na loja toda", text(sheet, R.id.cashback_offer_info_title))
    }

    @Test
    fun characteristicsRowOpensTheCharacteristicsSheet() {
        // The sku variations flag holds JSON; enableAll true turns the characteristics row on.
        val (activity, row) = firstOfferWith(mapOf("ENABLE_PRODUCT_SKU_VARIATIONS" to """{"enableAll":true}"""))
        row.findViewById<View>(R.id.cl_characteristics).performClick()

        val sheet = sheet(activity, "CharacteristicsDialog")
        assertEquals(true, activity.supportFragmentManager.findFragmentByTag("CharacteristicsDialog") is CharacteristicsDialog)
        assertEquals("Cor:", text(sheet, R.id.tv_type_of_characteristics_identified))
        assertEquals("Preto", text(sheet, R.id.tv_value_of_characteristics_identified))
    }
}
