/*
 * Acts as the form's presenter: it reads the signed-in user's data from UserUtil into a new
 * contact, pushing each value to the view as it goes, and decides Continue's state from
 * contact.isComplete(). On submit it fetches the account balance and builds a cashout request
 * whose amount is the balance's bonus and whose account data comes from the contact, then asks the
 * view to navigate. The view is fixed at construction.
 */
package wallet.cashout

import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountBalanceDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil
import unnamed.CashoutContact

/**
 * The implementation of the [CashoutFormPresenter].
 */
class CashoutFormPresenterImpl(view: CashoutFormView) : CashoutFormPresenter {

    var view: CashoutFormView = view
        private set

    //region CashoutFormPresenter Implementation

    override fun updateContinueState(contact: CashoutContact) {
        // The button state always mirrors contact.isComplete(), with no other condition.
        view.setContinueEnabled(contact.isComplete())
    }

    override fun submit(contact: CashoutContact) {
        // The balance is fetched on every submit, and the request is built only inside the success
        // callback, after it arrives.
        CashbackAPI.getBalance(object : ResponseCallback<AccountBalanceDTO> {
            override fun onLoading() {}

            override fun onSuccess(accountBalanceDTO: AccountBalanceDTO) {
                val request = CashoutRequest().apply {
                    // The cashout amount is the whole bonus value from the balance response.
                    amount = accountBalanceDTO.bonus
                    accountData = with(contact) {
                        CashoutRequest.AccountData(
                                cpf,
                                name,
                                phone,
                                email,
                                null)
                    }
                }
                view.navigateToValidation(request = request)
            }

            override fun onFailure(e: HttpException) {
            }
        })
    }

    override fun loadContact(): CashoutContact {
        val userName = UserUtil.getName()
        val email = UserUtil.email
        view.showName(value = userName)
        view.showEmail(value = email)
        val contact = CashoutContact()
        with (contact) {
            name = userName
            this.email = email
        }
        // The CPF row is shown and the CPF copied into the contact only when the user has one;
        // otherwise this method leaves contact.cpf unset and the row hidden.
        if (UserUtil.hasCpf()) {
            view.showCpfContent()
            view.showCpf(value = UserUtil.cpf)
            contact.cpf = UserUtil.cpf
        } else {
            view.hideCpfContent()
        }
        // A null phone number leaves both the contact's phone and the phone field untouched.
        UserUtil.phoneNumber?.let {
            contact.phone = it
            view.showPhone(value = it)
        }
        return contact
    }

    //endregion
}
