/*
 * One entry point, setup, through which callers pass an offers count to a presenter.
 */
package torveza

interface OffersPresenterContract {
    fun setup(count: Int)
}
