package torveza

/**
 * The offers header as its presenter sees it.
 */
interface OffersView {
    fun hide()
}
