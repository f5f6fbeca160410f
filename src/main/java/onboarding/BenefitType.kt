/*
 * Onboarding benefits keyed by step code; fromCode throws NoSuchElementException for a code that
 * matches no constant.
 */
package onboarding

enum class BenefitType(val code: Int, val label: String) {
    ALERT(0, "alerta-de-preço"),
    CASHBACK(1, "cashback"),
    COUPON(2, "cupons"),
    LOGIN(3, "garantir-beneficios");

    companion object {
        fun fromCode(code: Int) =
            BenefitType.values().first { it.code == code }
    }
}
