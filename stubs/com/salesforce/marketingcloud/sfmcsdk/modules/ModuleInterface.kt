// Stand-in for the Salesforce Marketing Cloud SDK's ModuleInterface (the SDK is not served):
// only what the app calls.
package com.salesforce.marketingcloud.sfmcsdk.modules

interface ModuleInterface
