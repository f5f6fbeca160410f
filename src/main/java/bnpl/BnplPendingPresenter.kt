/*
 * Declares the presenter's single action on the BNPL pending screen.
 */
package bnpl

interface BnplPendingPresenter {
    fun proceed()
}
