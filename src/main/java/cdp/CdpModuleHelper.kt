/*
 * Passes a ready SDK module to a CDP listener, casting it to CdpModuleInterface; any other module
 * type throws ClassCastException.
 */
package cdp

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.cdp.CdpModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.cdp.CdpModuleReadyListener

object CdpModuleHelper {
    @JvmStatic
    fun notifyReady(listener: CdpModuleReadyListener, module: ModuleInterface) {
        listener.ready(module as CdpModuleInterface)
    }
}
