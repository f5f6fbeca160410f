/*
 * Supplies the message text for a failure to read the region from storage.
 */
package com.salesforce.marketingcloud.storage.db

internal object RegionReadFailure: () -> String {
    override fun invoke(): String {
        return "Unable to read region from DB"
    }
}
