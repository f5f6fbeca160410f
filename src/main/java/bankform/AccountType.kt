/*
 * Pairs each account type with its display label, lists the labels in declaration order, and finds
 * a type by exact label, giving null when none matches.
 */
package bankform

enum class AccountType(val label: String) {
    CURRENT_ACCOUNT("Conta Corrente"),
    SAVINGS_ACCOUNT("Conta Poupança"),
    SALARY_ACCOUNT("Conta Salário");

    companion object {
        fun fromLabel(label: String?): AccountType? {
            return values().associateBy { it.label }[label]
        }

        fun labels(): List<String> {
            return values().map { it.label }
        }
    }
}
