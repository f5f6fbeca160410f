package app.settings

/**
 * The settings tab as its presenter sees it: the logout option and the warranty entry.
 */
interface SettingsView {
    fun showLogoutOption()
    fun hideLogoutOption()
    fun setWarrantyVisible(hasWarranty: Boolean)
}
