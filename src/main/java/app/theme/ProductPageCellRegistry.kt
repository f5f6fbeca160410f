package app.theme

/**
 * A simple registry of [ProductPageCell] listeners.
 *
 * [ProductPageCell] instances can register themselves so that they will get a [ProductPageCell.refresh]
 * call from [notifyCells].
 */
object ProductPageCellRegistry {

    private val cells = ArrayList<ProductPageCell>()

    /**
     * Items that respond to the listener callback must implement [ProductPageCell].
     */
    interface ProductPageCell {
        fun refresh()
    }

    fun register(cell: ProductPageCell): Unit {
        // Duplicates are allowed; a cell added twice is refreshed twice.
        ProductPageCellRegistry.cells.add(cell)
    }

    fun notifyCells() {
        // Cells refresh in registration order on the caller's thread.
        ProductPageCellRegistry.cells.forEach { it.refresh() }
    }
}
