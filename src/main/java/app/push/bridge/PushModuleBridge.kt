/*
 * Hands a generic module to a push-ready listener by casting it to PushModuleInterface, so a
 * module of any other type throws ClassCastException.
 */
package app.push.bridge

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

object PushModuleBridge {
    @JvmStatic
    fun dispatchReady(listener: PushModuleReadyListener, module: ModuleInterface) {
        listener.ready(module as PushModuleInterface)
    }
}
