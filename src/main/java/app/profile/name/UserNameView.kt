package app.profile.name

interface UserNameView {
    fun showUser(email: String, name: String)

    // The controller hands over the e-mail and the name under this name
    fun showUserName(email: String, userName: String) = showUser(email, userName)
    fun showLoggedOut()
}
