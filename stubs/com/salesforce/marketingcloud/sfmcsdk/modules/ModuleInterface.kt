// Stand-in for the Salesforce SFMCSdk's ModuleInterface (the SDK is not served on Maven Central):
// the common type of the SDK's modules (push, CDP).
package com.salesforce.marketingcloud.sfmcsdk.modules

interface ModuleInterface
