package cashback

/**
 * The cashback modality dialog of a store, drawn by [CashbackPresenter].
 */
interface CashbackView {
    fun setSubtitle(subtitle: String?)
    fun hideIcon()
    fun showIcon()
    fun setActivateButtonText(buttonText: String?)
    fun addCategory(categoryName: String, cashbackValue: String)
    fun close()
}
