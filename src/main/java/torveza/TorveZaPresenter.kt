package torveza

class TorveZaPresenter(private val view: OffersView) : OffersPresenter {
    /**
     * Only hides. A later positive count never shows the offers again.
     */
    override fun updateCount(count: Int) {
        if(count <= 0) {
            view.hideOffers()
        }
    }
}
