/*
 * Contract with a single call that starts loading the user's name.
 */
package app.profile.name

interface UserNamePresenter {
    fun loadUserName()
}
