/*
 * Hides the offers view when count is zero or negative.
 */
package torveza

class OffersPresenter(private val view: OffersView) : OffersPresenterContract {
    override fun setup(count: Int) {
        if(count <= 0) {
            view.hide()
        }
    }
}
