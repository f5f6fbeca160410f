package app.consent

import alert.AlertView

/**
 * Empty defaults let implementers override only the AlertView callbacks they need.
 */
interface ConsentCallbacks : AlertView {

    public override fun setScreenName(value: String) {}
    override fun onResumed() {}
    override fun onAttached() {}
    override fun onDetached() {}
}
