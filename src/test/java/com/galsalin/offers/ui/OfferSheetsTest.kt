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
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import product.calculus.TotalCalculusDialog

/** The sheets an offer row opens: the total calculus (cash, then installments) and the offer's conditions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class OfferSheetsTest {

    @Before
    fun pointApisAtBackend() {
        // the app's remote-config defaults, as its Application loads them
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun loadPage(id: Int): ProductPageDTO {
        var page: ProductPageDTO? = null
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
        while (page == null && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
        return page!!
    }

    /** The page's offers cell, laid out whole; returns its first offer row. */
    private fun firstOffer(activity: AppCompatActivity, page: ProductPageDTO): View {
        val cell = OffersCell(activity, null)
        activity.setContentView(cell)
        cell.setSourceScreen("product")
        cell.setup(page, null, null, null, null, LeadSourceCaller.PROD_PAGE, null, SorterView(activity, null), {}, {})
        idle()
        val list = cell.findViewById<RecyclerView>(R.id.offers_recycler_view)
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
        firstOffer(activity, page).findViewById<View>(R.id.product_offer_final_calculation).performClick()
        idle()

        val sheet = (activity.supportFragmentManager.findFragmentByTag("TotalCalculusDialog") as TotalCalculusDialog).requireView()
        // cash: price less cashback (1899.90 - 95.00)
        assertEquals(FormatUtils.formatCurrencyDefault(hit.netPrice, null), text(sheet, R.id.tv_product_offer_final_calculus))
        assertEquals("- " + FormatUtils.formatCurrencyDefault(hit.cashback!!.cashbackValue, null), text(sheet, R.id.tv_cashBack))
        // installments: the longest plan's total less its cashback
        sheet.findViewById<View>(R.id.tv_parcelable).performClick()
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
        assertEquals("Receba " + FormatUtils.formatCurrencyDefault(cashback, null) + " de volta", text(sheet, R.id.conditions_dialog_cashback_info_complement))
    }
}
