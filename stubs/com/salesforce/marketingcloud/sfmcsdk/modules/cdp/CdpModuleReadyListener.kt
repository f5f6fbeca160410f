// Stand-in for the Salesforce Marketing Cloud SDK's CdpModuleReadyListener (the SDK is not served):
// only what the app calls.
package com.salesforce.marketingcloud.sfmcsdk.modules.cdp

fun interface CdpModuleReadyListener {
    fun ready(module: CdpModuleInterface)
}
