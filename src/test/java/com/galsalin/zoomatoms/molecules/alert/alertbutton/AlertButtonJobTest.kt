package com.galsalin.zoomatoms.molecules.alert.alertbutton

import alert.AlertDeleteDialog
import alert.AlertErrorFragment
import alert.AlertSuccessDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.resources9.ViewIds
import app.ui.setSourceScreen
import backend.StandInBackend
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.R
import com.galsalin.zoomatoms.molecules.alert.alertcard.AlertCard
import com.galsalin.zoomatoms.molecules.alert.alertstatus.AlertCreatedView
import com.galsalin.zoomatoms.molecules.alert.alertstatus.AlertRemovedView
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import com.galsalin.zoomnetwork.sharedmodels.PriceAlertSuggestionDTO
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telvelor.androidappevents.AppEvents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The alert button's jobs against the stand-in server: create an alert in the setter sheet (the
 * created toast shows), edit its price, cancel it (the deleted sheet shows), the error sheet when
 * the server refuses the alert, and flip the product card's switch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class AlertButtonJobTest {

    @Before
    fun pointAtBackend() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // Clearing the cache stops an alert created by an earlier test from making hasAlert true
        // before any tap.
        UserAlertRepository.clearCache()
    }

    @After
    fun restoreBaseUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { "" })
    }

    /**
     * Polls for up to 10,000 ms. Each round runs the tasks queued on the main looper, then sleeps
     * 20 ms so that background work can go on.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of returning silently.
        assertTrue(condition())
    }

    private fun content(activity: AppCompatActivity) = activity.findViewById<ViewGroup>(android.R.id.content)

    /**
     * Only direct children of the content frame are checked, not nested views; content() is looked
     * up again for each index.
     */
    private fun shown(activity: AppCompatActivity, type: Class<*>) =
        (0 until content(activity).childCount).any { type.isInstance(content(activity).getChildAt(it)) }

    /**
     * The !! and requireView throw if the sheet was never shown or has no view yet.
     */
    private fun setter(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentByTag("AlertSetterDialog")!!.requireView()

    /** An alert button for product 101 in [activity], tapped: its sheet, once the price history has set it up again. */
    private fun openSetterOf101(activity: AppCompatActivity): View {
        var fetched = false
        // The anonymous subclass sets fetched only after the real setupAlertSuggestion has run, so
        // waitFor can tell when the suggestion has been applied.
        val button = object : AlertButton(activity, Robolectric.buildAttributeSet().build()) {
            override fun setupAlertSuggestion() {
                super.setupAlertSuggestion()
                fetched = true
            }
        }
        activity.setContentView(button)
        button.setSourceScreen("home")
        // No suggestion is passed here, so the setter's starting price comes from the fetch that
        // the click starts.
        button.setupDialog(activity, 101, 1600.0, null, null, "Produto", null, null, AppEvents.Favorites.PageTypeEnum.product)

        // The click is performed on the parent of alert_button_content, not on the content view
        // itself.
        button.findViewById<View>(R.id.alert_button_content).let { (it.parent as View).performClick() }
        // The click also fetches the product's price history, whose best offer (R$ 1.899,90) sets today's price
        // and the open sheet up again.
        waitFor { fetched }
        return setter(activity)
    }

    @Test
    fun createAndCancelAnAlertFromTheButton() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = openSetterOf101(activity)
        // The setter opens at the price history's suggestion (R$ 1.800,00, 5% below today's lowest price) and steps by R$ 10.
        assertEquals("180000", sheet.findViewById<EditText>(ViewIds.alert_setter_price_edit_text).text.replace(Regex("\\D"), ""))
        sheet.findViewById<View>(ViewIds.alert_setter_less).performClick()
        // One step down: 180000 minus one R$ 10 step (1000 cents) gives 179000.
        assertEquals("179000", sheet.findViewById<EditText>(ViewIds.alert_setter_price_edit_text).text.replace(Regex("\\D"), ""))
        sheet.findViewById<View>(ViewIds.alert_setter_create_button).performClick()
        waitFor { UserAlertRepository.hasAlert(101) }
        // The repository holds the price in reais, so 179000 cents reads back as 1790.0.
        assertEquals(1790.0, UserAlertRepository.getPrice(101)!!, 0.001)
        assertTrue(shown(activity, AlertCreatedView::class.java))

        // The sheet now edits the alert: one step down and "edit" changes its price.
        sheet.findViewById<View>(ViewIds.alert_setter_less).performClick()
        // The digits divided by 100 give the edited price in reais, the exact value the repository
        // is then awaited to hold.
        val edited = sheet.findViewById<EditText>(ViewIds.alert_setter_price_edit_text).text.replace(Regex("\\D"), "").toDouble() / 100
        assertTrue(edited < 1790.0)
        sheet.findViewById<View>(ViewIds.alert_setter_edit_button).performClick()
        waitFor { UserAlertRepository.getPrice(101) == edited }
        // A last idle lets the success dialog's fragment transaction run before the dialog is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("AlertSuccess") is AlertSuccessDialog)

        // Cancelling it closes the sheet and shows the deleted one.
        sheet.findViewById<View>(ViewIds.alert_setter_remove_button).performClick()
        waitFor { !UserAlertRepository.hasAlert(101) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("AlertDelete") is AlertDeleteDialog)
        // The safe call and == true treat a missing setter fragment the same as one that is no
        // longer added.
        assertFalse(activity.supportFragmentManager.findFragmentByTag("AlertSetterDialog")?.isAdded == true)
    }

    @Test
    fun aNewSuggestionRedrawsTheOpenSetterAtItsPrice() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = openSetterOf101(activity)
        // The button is the content frame's only child, put there by openSetterOf101.
        val button = content(activity).getChildAt(0) as AlertButton
        val suggestion = PriceAlertSuggestionDTO().apply { lowerStep = 1400.0; stepSize = 10.0; sugested = 1500.0 }
        // The new suggestion reaches the sheet that is already open without reopening it; sugested
        // 1500.0 shows as the digits 150000.
        button.setupDialog(activity, 101, 1899.9, suggestion, null, "Produto", null, null, AppEvents.Favorites.PageTypeEnum.product)
        assertEquals("150000", sheet.findViewById<EditText>(ViewIds.alert_setter_price_edit_text).text.replace(Regex("\\D"), ""))
    }

    @Test
    fun theCardSwitchCreatesAndCancelsTheAlert() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val card = AlertCard(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(card)
        card.setup(102, 800.0, null, null, "Celulares", "Telefone", AppEvents.Favorites.PageTypeEnum.product)
        // After setup and reload the switch is expected unchecked, because the cleared repository
        // holds no alert for product 102.
        card.reload()
        val switch = card.findViewById<SwitchCompat>(app.resources9.ViewIds.alert_switch)
        assertFalse(switch.isChecked)
        assertEquals(View.VISIBLE, card.visibility)

        // Turning the switch on creates the alert at the card's price, 800.0, without going
        // through a setter sheet.
        switch.performClick()
        waitFor { UserAlertRepository.hasAlert(102) }
        assertEquals(800.0, UserAlertRepository.getPrice(102)!!, 0.001)
        assertTrue(shown(activity, AlertCreatedView::class.java))

        switch.performClick()
        waitFor { !UserAlertRepository.hasAlert(102) }
        // Idling lets the removed view be added to the content frame before it is looked for.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(activity, AlertRemovedView::class.java))
    }

    @Test
    fun aRefusedAlertShowsTheErrorSheet() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val button = AlertButton(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(button)
        button.setSourceScreen("home")
        // A product the stand-in's catalogue doesn't hold: the server answers with an error.
        button.setupDialog(activity, 999, 100.0, null, null, "Produto", null, null, AppEvents.Favorites.PageTypeEnum.product)
        button.findViewById<View>(R.id.alert_button_content).let { (it.parent as View).performClick() }
        // A single idle runs before the sheet is read; unlike openSetterOf101, no fetched flag is
        // awaited here.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = setter(activity)
        sheet.findViewById<View>(ViewIds.alert_setter_less).performClick()
        sheet.findViewById<View>(ViewIds.alert_setter_create_button).performClick()
        // Stepping down once and then creating sends a request the server refuses; the error
        // fragment must appear and no alert may be stored for 999.
        waitFor { activity.supportFragmentManager.fragments.any { it is AlertErrorFragment } }
        assertFalse(UserAlertRepository.hasAlert(999))
    }

    @Test
    fun theSettersMinusAndPlusAreShownAndStepThePrice() {
        val sheet = openSetterOf101(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val less = sheet.findViewById<ImageView>(ViewIds.alert_setter_less)
        val more = sheet.findViewById<ImageView>(ViewIds.alert_setter_more)
        // Widths stay zero until layout has run, so the test waits for layout before checking
        // sizes and drawables.
        waitFor { less.width > 0 && more.width > 0 }
        assertTrue(less.height > 0 && more.height > 0 && less.drawable != null && more.drawable != null)
        // Reads the price in cents each time it is called, so it reflects every click.
        fun price() = sheet.findViewById<EditText>(ViewIds.alert_setter_price_edit_text).text.replace(Regex("\\D"), "").toLong()
        val start = price()
        more.performClick()
        assertTrue(price() > start)
        less.performClick()
        // Plus followed by minus must return exactly to the start, so both buttons move the price
        // by the same step.
        assertEquals(start, price())
    }
}
