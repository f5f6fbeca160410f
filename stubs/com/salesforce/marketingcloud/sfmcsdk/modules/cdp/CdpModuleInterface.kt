// Stand-in for the Salesforce SFMCSdk's CdpModuleInterface (the SDK is not served on Maven
// Central): the Data Cloud (CDP) module type.
package com.salesforce.marketingcloud.sfmcsdk.modules.cdp

import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface

interface CdpModuleInterface : ModuleInterface
