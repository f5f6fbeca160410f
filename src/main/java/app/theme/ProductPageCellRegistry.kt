package app.theme

import java.lang.ref.WeakReference

/**
 * A simple registry of [ProductPageCell] listeners.
 *
 * [ProductPageCell] instances can register themselves so that they will get a [ProductPageCell.refresh]
 * call from [notifyCells].
 */
object ProductPageCellRegistry {

    private val cells = ArrayList<WeakReference<ProductPageCell>>()

    /**
     * Items that respond to the listener callback must implement [ProductPageCell].
     */
    interface ProductPageCell {
        fun refresh()
    }

    fun register(cell: ProductPageCell): Unit {
        // Duplicates are allowed; a cell added twice is refreshed twice.
        ProductPageCellRegistry.cells.removeAll { it.get() == null }
        ProductPageCellRegistry.cells.add(WeakReference(cell))
    }

    fun notifyCells() {
        // Cells refresh in registration order on the caller's thread.
        ProductPageCellRegistry.cells.removeAll { it.get() == null }
        ProductPageCellRegistry.cells.forEach { it.get()?.refresh() }
    }
}
