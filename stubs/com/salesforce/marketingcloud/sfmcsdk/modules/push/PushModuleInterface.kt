// Stand-in for the Salesforce Marketing Cloud SDK's PushModuleInterface (the SDK is not served):
// only what the app calls.
package com.salesforce.marketingcloud.sfmcsdk.modules.push

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface

interface PushModuleInterface : ModuleInterface
