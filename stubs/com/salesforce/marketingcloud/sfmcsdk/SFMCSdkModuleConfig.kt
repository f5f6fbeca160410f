// Stand-in for the Salesforce SFMCSdk's SFMCSdkModuleConfig (the SDK is not served on Maven
// Central): the configs of the modules to start; only the push module is used here.
package com.salesforce.marketingcloud.sfmcsdk

import com.salesforce.marketingcloud.MarketingCloudConfig

class SFMCSdkModuleConfig private constructor(val pushModuleConfig: MarketingCloudConfig?) {

    class Builder {
        var pushModuleConfig: MarketingCloudConfig? = null
    }

    companion object {
        @JvmStatic
        fun build(block: Builder.() -> Unit): SFMCSdkModuleConfig {
            val builder = Builder().apply(block)
            return SFMCSdkModuleConfig(builder.pushModuleConfig)
        }
    }
}
