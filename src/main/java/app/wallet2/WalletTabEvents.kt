package app.wallet2

import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus

/**
 * Holds a global list of wallet tab listeners and broadcasts tab and filter changes to each
 * registered non-null one. Listeners are held strongly until they remove themselves. Adding the
 * same listener twice stores it twice.
 */
object WalletTabEvents {
    private var listeners: ArrayList<WalletTabListener?> = ArrayList()
    private const val BALANCE = 1

    val balanceTab: Int
        get() = BALANCE

    /**
     * Without a filter argument, listeners receive UNKNOWN.
     */
    fun notifyTabChanged(index: Int, filter: AccountActivityStatus = AccountActivityStatus.UNKNOWN) {
        for (listener in listeners) {
            if (listener != null) {
                listener.onTabFilterChanged(index, filter)
            }
        }
    }

    /**
     * Every entry equal to the argument is removed, duplicates included.
     */
    fun removeListener(listener: WalletTabListener?) {
        val it = listeners.iterator()
        while (it.hasNext()) {
            if (it.next() == listener) it.remove()
        }
    }

    fun addListener(listener: WalletTabListener?) {
        listeners.add(listener)
    }

    interface WalletTabListener {
        fun onTabFilterChanged(index: Int, filter: AccountActivityStatus)
    }
}
