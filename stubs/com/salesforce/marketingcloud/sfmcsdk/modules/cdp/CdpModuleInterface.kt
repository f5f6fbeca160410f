// Stand-in for the Salesforce Marketing Cloud SDK's CdpModuleInterface (the SDK is not served):
// only what the app calls.
package com.salesforce.marketingcloud.sfmcsdk.modules.cdp

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface

interface CdpModuleInterface : ModuleInterface
