package com.galsalin.wallet.cashoutbank.bankform

/**
 * Each value is the label shown in the spinner, and it is also the key used to map a selection
 * back to a type.
 */
enum class BankAccountType(var value: String) {

    CURRENT_ACCOUNT("Conta Corrente"),
    SAVINGS_ACCOUNT("Conta Poupança"),
    SALARY_ACCOUNT("Conta Salário");

    companion object {

        /**
         * Matches on the label, and returns null for null or unknown text.
         */
        fun getEnum(value: String?) = BankAccountType.values().associateBy(BankAccountType::value)[value]

        /**
         * Labels come in declaration order, so spinner positions follow the enum order.
         */
        fun getList(): List<String> {
            // Get all the values from the BankAccountType enum.
            val values = BankAccountType.values()

            // Initialize a new ArrayList with the same size as the values array.
            val normalList = ArrayList<String>(values.size)

            // Loop through each value in the values array.
            for (index in values.indices) {

                // Add the value of the current entry to the normalList.
                normalList.add(values.get(index).value)
            }

            // Return the normalList.
            return normalList
        }

    }
}
