package app.profile.name

import com.galsalin.zoomnetwork.util.UserUtil

class UserNameController(private val view: UserNameView) : UserNamePresenter {

    override fun loadUserName() {
        if (UserUtil.isLoggedIn) {
            val show: Boolean
            var id: String
            val userName: String
            // The last name is shown whatever the token holds.
            val lastName: String = UserUtil.lastName ?: ""

            UserUtil.getSessionToken().let {
                // The token is used as the displayed name only when it is non-blank and does not
                // contain "givenName". Otherwise an empty name is shown.
                if (it != null && it.isNotBlank() && !it.contains("givenName")) {
                    show = true
                    id = it
                } else {
                    show = false
                    id = ""
                }

                userName = if (show) {
                    id
                } else ""

                view.showUserName(lastName, userName)

            }
        } else {
            view.showLoggedOut()
        }
    }
}
