package cashback.activity

/**
 * The hero of an account activity's details, drawn by [ActivityPresenter].
 */
interface ActivityView {
    fun hideActivityDate()
    fun hideCashbackDetail()
    fun setActivityDate(date: String?)
    fun setCashbackDetail(detail: String?)
    fun setCanceledCashoutHero()
    fun strikeThroughValue()
    fun setCashoutHeroIcon()
    fun setCashbackHeroIcon()
    fun setStoreName(storeName: String?)
    fun setImage(imageUrl: String?)
    fun setCashbackBonus(bonus: Double?, bonusColor: Int)
}
