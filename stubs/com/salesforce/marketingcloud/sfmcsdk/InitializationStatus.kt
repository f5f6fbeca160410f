// Stand-in for the Salesforce SFMCSdk's InitializationStatus (the SDK is not served on Maven
// Central): the outcome SFMCSdk.configure reports.
package com.salesforce.marketingcloud.sfmcsdk

class InitializationStatus(val status: Int) {
    companion object {
        const val SUCCESS = 1
        const val FAILURE = -1
    }
}
