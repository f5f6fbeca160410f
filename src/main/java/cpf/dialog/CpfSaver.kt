package cpf.dialog

/**
 * Saves the CPF typed in the dialog, with the user's credit-consent choice.
 */
internal interface CpfSaver {
    fun saveCpf(cpf: String, consent: Boolean)
}
