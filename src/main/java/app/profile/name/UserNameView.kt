package app.profile.name

interface UserNameView {
    fun showUser(memberSince: String, name: String)

    // The controller hands over the last name and the name under this name
    fun showUserName(lastName: String, userName: String) = showUser(lastName, userName)
    fun showLoggedOut()
}
