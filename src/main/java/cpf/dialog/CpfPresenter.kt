/*
 * Sends the CPF and consent from the dialog to the user update API, along with the current user's
 * id, email and name. On a successful reply it stores the returned CPF and consent locally and
 * then notifies the view; on failure it only notifies the view.
 */
package cpf.dialog

import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil

internal class CpfPresenter(val view: CpfDialogView?, private val dto: UserDTO? = UserDTO()) : CpfSaver {
    override fun saveCpf(cpf: String, consent: Boolean) {
        dto?.cpf = cpf
        dto?.creditConsent = consent
        dto?.id = UserUtil.getUserId()
        dto?.email = UserUtil.email
        dto?.name = UserUtil.getName()

        // With a null dto nothing is sent, and the view never hears back.
        dto?.let {
            UserAPI.updateUser(it,
                object : ResponseCallback<UserDTO> {
                    override fun onLoading() { }
                    override fun onSuccess(data: UserDTO) {
                        UserUtil.setCpf(data.cpf)
                        CreditConfigStorage.setCreditIntercept(data.creditConsent)
                        view?.onSuccess()
                    }
                    override fun onFailure(exception: HttpException) {
                        view?.onFailure()
                    }
                })
        }
    }
}
