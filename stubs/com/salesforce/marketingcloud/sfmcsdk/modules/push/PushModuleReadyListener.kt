// Stand-in for the Salesforce SFMCSdk's PushModuleReadyListener (the SDK is not served on Maven
// Central): told when the push module is ready.
package com.salesforce.marketingcloud.sfmcsdk.modules.push

fun interface PushModuleReadyListener {
    fun ready(module: PushModuleInterface)
}
