/*
 * Supplies the message text for a failure to read an inbox message.
 */
package com.salesforce.marketingcloud.storage.db

private object InboxMessageReadFailure : () -> String {

    override fun invoke(): String {
        return "Failed to read InboxMessage from our local storage."
    }
}
