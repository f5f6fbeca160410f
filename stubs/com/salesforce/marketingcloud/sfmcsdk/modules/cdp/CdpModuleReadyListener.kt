// Stand-in for the Salesforce SFMCSdk's CdpModuleReadyListener (the SDK is not served on Maven
// Central): told when the CDP module is ready.
package com.salesforce.marketingcloud.sfmcsdk.modules.cdp

fun interface CdpModuleReadyListener {
    fun ready(module: CdpModuleInterface)
}
