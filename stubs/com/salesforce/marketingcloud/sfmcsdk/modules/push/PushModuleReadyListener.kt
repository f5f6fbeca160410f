// Stand-in for the Salesforce Marketing Cloud SDK's PushModuleReadyListener (the SDK is not served):
// only what the app calls.
package com.salesforce.marketingcloud.sfmcsdk.modules.push

fun interface PushModuleReadyListener {
    fun ready(module: PushModuleInterface)
}
