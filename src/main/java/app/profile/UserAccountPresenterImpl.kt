/*
 * Keeps one UserDTO as the screen's working copy. loadUser fills it and renders the server's
 * answer, and each edit writes into it, sends it to updateUser and renders it. The same object
 * lives across calls, so an update also carries fields copied in by an earlier load.
 */
package app.profile

import app.userdata.EditUserDataDialog.UserDataType
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil

class UserAccountPresenterImpl(
    val view: NameEntryView,
    private val user: UserDTO = UserDTO()
) : SelectionCallback {

    /**
     * Each branch sets id and email from UserUtil. It stores the trimmed value in the DTO but the
     * untrimmed one in UserUtil, so " Ana " is sent as "Ana" but cached as " Ana ".
     */
    override fun onItemSelected(type: UserDataType, value: String) {
        when (type) {
            UserDataType.NAME -> {
                user.id = UserUtil.userId
                user.email = UserUtil.email
                user.name = value.trim()
                UserUtil.setName(value)
            }
            UserDataType.CPF -> {
                user.id = UserUtil.userId
                user.email = UserUtil.email
                user.cpf = value.trim()
                UserUtil.setCpf(value)
            }
            UserDataType.PHONE -> {
                user.id = UserUtil.userId
                user.email = UserUtil.email
                user.cellphoneNumberWhatsapp = value.trim()
                // A phone edit fills both phone fields with the same trimmed value.
                user.mkpPhoneNumber = value.trim()
                UserUtil.setPhoneNumber(value)
            }
            else -> {
                // Do nothing for unsupported types
            }
        }

        UserAPI.updateUser(user, object : ResponseCallback<UserDTO> {
            override fun onLoading() {}
            override fun onSuccess(response: UserDTO) {}
            override fun onFailure(exception: HttpException) {
                // A failed update reloads the saved user, but only if the view is still attached.
                if (!view.isActive()) return
                onCancel()
            }
        })

        // This renders the locally edited user right away (updateUser answers success only when
        // the saved user has a cpf). On failure the saved user is loaded again, so the screen goes
        // back to the stored values.
        renderUser(user)
    }

    override fun onCancel() {
        UserAPI.loadUser(object : ResponseCallback<UserDTO> {
            override fun onLoading() {
                view.showLoadingIndicator()
            }

            override fun onSuccess(response: UserDTO) {
                // The response is copied field by field, without id, and the screen then renders
                // the response itself rather than the cache.
                user.email = response.email
                user.name = response.name
                user.cellphoneNumberWhatsapp = response.cellphoneNumberWhatsapp
                user.mkpPhoneNumber = response.mkpPhoneNumber
                user.cpf = response.cpf

                renderUser(response)
            }

            override fun onFailure(exception: HttpException) {
                // A failed load only hides the indicator, so the rows keep whatever they showed
                // before.
                if (!view.isActive()) return
                view.hideLoadingIndicator()
            }
        })
    }

    private fun renderUser(user: UserDTO) {
        if (!view.isActive()) return
        // When the whatsapp number is null, the sms number is shown instead.
        val phone = user.cellphoneNumberWhatsapp ?: user.cellphoneNumberSms
        view.hideLoadingIndicator()
        // Once a cpf is shown, its edit icon is hidden, and nothing here shows it again.
        if (user.cpf != null) {
            view.hideCpfEditIcon()
        }
        view.showCpf(user.cpf)
        view.setName(user.name)
        view.showEmail(user.email)
        view.showPhone(phone)
    }
}
