package app.profile.name

interface UserNameView {
    fun showUserName(lastName: String, userName: String)
    fun showLoggedOut()
}
