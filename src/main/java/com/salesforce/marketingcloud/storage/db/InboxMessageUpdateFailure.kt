/*
 * Supplies the message text for a failure to build an inbox message update.
 */
package com.salesforce.marketingcloud.storage.db

private object InboxMessageUpdateFailure : () -> String {

    override fun invoke(): String {
        return "Unable to create ContentValues for InboxMessage.  Update failed"
    }
}
