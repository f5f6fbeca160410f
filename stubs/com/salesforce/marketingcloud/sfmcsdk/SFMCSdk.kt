// Stand-in for the Salesforce SFMCSdk's SFMCSdk (the SDK is not served on Maven Central): starts
// the configured push module (MarketingCloudSdk) and reports the outcome to the listener.
package com.salesforce.marketingcloud.sfmcsdk

import android.content.Context
import android.util.Log
import com.salesforce.marketingcloud.MarketingCloudSdk

class SFMCSdk private constructor() {

    companion object {
        /** FAILURE when no module is configured, SUCCESS once the push module is started. */
        @JvmStatic
        @JvmOverloads
        fun configure(context: Context, config: SFMCSdkModuleConfig, listener: ((InitializationStatus) -> Unit)? = null) {
            val push = config.pushModuleConfig
            if (push == null) {
                Log.w("SFMC", "no module configured")
                listener?.invoke(InitializationStatus(InitializationStatus.FAILURE))
                return
            }
            MarketingCloudSdk.init(context, push)
            listener?.invoke(InitializationStatus(InitializationStatus.SUCCESS))
        }
    }
}
