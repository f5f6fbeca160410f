package cpf.dialog

/**
 * The CPF dialog as its presenter sees it: told how saving the CPF ended.
 */
internal interface CpfDialogView {
    fun onSuccess()
    fun onFailure()
}
