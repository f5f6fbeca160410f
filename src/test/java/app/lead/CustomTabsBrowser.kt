/*
 * Registers a browser activity and a custom tabs service in Robolectric's package manager for an
 * Application, so code that looks up a browser and binds its custom tabs service finds both.
 */
package app.lead

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import androidx.browser.customtabs.CustomTabsService
import org.robolectric.Shadows.shadowOf

/** Makes Chrome the default browser, with its custom tabs service answering a bind, as on a phone that has it. */
fun installCustomTabsBrowser(app: Application) {
    val pm = shadowOf(app.packageManager)
    val browser = ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main")
    pm.addActivityIfNotPresent(browser)
    // The VIEW filter with the default category and the http scheme makes the activity resolve
    // http links.
    pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
    val service = ComponentName("com.android.chrome", "org.chromium.chrome.browser.customtabs.CustomTabsConnectionService")
    pm.addServiceIfNotPresent(service)
    // The service answers the custom tabs connection action.
    pm.addIntentFilterForService(service, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
    // bindService on the service's component is handed a plain Binder, so the bind connects.
    shadowOf(app).setComponentNameAndServiceForBindService(service, Binder())
}
