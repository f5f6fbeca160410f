package com.salesforce.marketingcloud.sfmcsdk

import com.salesforce.marketingcloud.MarketingCloudConfig

/**
 * Stand-in for the Salesforce Marketing Cloud SDK's module config (not served).
 */
class SFMCSdkModuleConfig private constructor(val pushModuleConfig: MarketingCloudConfig?) {

    class Builder {
        var pushModuleConfig: MarketingCloudConfig? = null
    }

    companion object {
        fun build(block: Builder.() -> Unit): SFMCSdkModuleConfig {
            val builder = Builder().apply(block)
            return SFMCSdkModuleConfig(builder.pushModuleConfig)
        }
    }
}
