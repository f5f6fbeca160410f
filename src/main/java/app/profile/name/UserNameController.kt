package app.profile.name

import com.galsalin.zoomnetwork.util.UserUtil

class UserNameController(private val view: UserNameView) : UserNamePresenter {

    override fun loadUserName() {
        if (UserUtil.isLoggedIn) {
            val show: Boolean
            var name: String
            val userName: String
            // The e-mail is shown whatever the name holds.
            val email: String = UserUtil.email ?: ""

            UserUtil.getName().let {
                // The stored name is displayed only when it is non-blank and does not
                // contain "givenName". Otherwise an empty name is shown.
                if (it != null && it.isNotBlank() && !it.contains("givenName")) {
                    show = true
                    name = it
                } else {
                    show = false
                    name = ""
                }

                userName = if (show) {
                    name
                } else ""

                view.showUserName(email, userName)

            }
        } else {
            view.showLoggedOut()
        }
    }
}
