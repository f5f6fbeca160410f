// Stand-in for the Salesforce SFMCSdk's PushModuleInterface (the SDK is not served on Maven
// Central): the push module, which MarketingCloudSdk is.
package com.salesforce.marketingcloud.sfmcsdk.modules.push

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface

interface PushModuleInterface : ModuleInterface
