/*
 * Checks that LoginInterceptPresenter calls its view's navigation only once a session exists. A
 * recording view appends one tag for each navigate call, so the list shows both which navigations
 * ran and in what order. The first dispatch runs logged out and must add nothing. After
 * AuthPreferences records a login, each of the two dispatches must add exactly one tag.
 */
package account.model

import backend.StandInBackend
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.galsalin.zoomnetwork.util.AuthPreferences
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The log-in-to-continue screen stays until a session exists, then opens its own section. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class LoginInterceptPresenterTest {

    /**
     * Remote config is shared by the whole process, so its defaults are set before each test and
     * undone after it.
     */
    @Before
    fun backend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
    }

    /**
     * Sets every key from backend() to null, so later tests do not see StandInBackend's values.
     */
    @After
    fun builtInUrls() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls().mapValues { null })
    }

    @Test
    fun opensTheSectionOnlyOnceLoggedIn() {
        val opened = mutableListOf<String>()
        val presenter = LoginInterceptPresenter(object : LoginInterceptView {
            override fun navigateToUserData() { opened += "data" }
            override fun navigateToOrders() { opened += "orders" }
            override fun navigateToBnpl() { opened += "bnpl" }
        })

        presenter.dispatchStyle(AccountSection.USER_ORDERS)
        assertEquals(emptyList<String>(), opened)

        val context = RuntimeEnvironment.getApplication()
        // Records a session directly through AuthPreferences, so the next dispatch sees a
        // logged-in user without any login screen.
        AuthPreferences(context).login(context, "ana@example.com", 7, "uuid", null, "Ana Souza",
            null, null, false, false, null)
        presenter.dispatchStyle(AccountSection.USER_ORDERS)
        presenter.dispatchStyle(AccountSection.BNPL)
        assertEquals(listOf("orders", "bnpl"), opened)
    }
}
