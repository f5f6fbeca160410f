/*
 * Serializable holder for cashout contact input whose checks delegate to FormatUtils. isComplete
 * needs a valid CPF, name, email and phone plus accepted terms.
 */
package unnamed

import app.format.FormatUtils
import java.io.Serializable

class CashoutContact: Serializable {
    var name: String? = null
    var email: String? = null
    var phone: String? = null
    var cpf: String? = null
    var termsAccepted: Boolean = false

    fun getCpfDigits(): String = FormatUtils.digitsOnly(cpf)

    /**
     * Needs at least three characters: "Al" fails and "Ana" passes.
     */
    fun hasValidName(): Boolean = when {
        name.isNullOrEmpty() -> false
        name!!.length <= 2 -> false
        else -> true
    }

    fun hasValidCpf(): Boolean = FormatUtils.isValidCpf(getCpfDigits())

    fun hasValidEmail(): Boolean = FormatUtils.isEmail(email)

    fun hasValidPhone(): Boolean = FormatUtils.hasElevenDigits(phone)

    fun isComplete(): Boolean = hasValidCpf() && hasValidName() && hasValidEmail() && hasValidPhone() && termsAccepted

    }
