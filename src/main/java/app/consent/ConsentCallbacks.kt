/*
 * Gives AlertView's four alert methods empty defaults, so implementers need not override them.
 */
package app.consent

import alert.AlertView

interface ConsentCallbacks : AlertView {

    public override fun showAlertPrice(value: String) {}
    override fun showAlertView() {}
    override fun hideAlertView() {}
    override fun hideAlertPrice() {}
}
