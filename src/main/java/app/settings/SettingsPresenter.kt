/*
 * Declares the two actions a settings screen asks of its presenter.
 */
package app.settings

interface SettingsPresenter {
    fun checkUserState()
    fun showWarranty()
}
