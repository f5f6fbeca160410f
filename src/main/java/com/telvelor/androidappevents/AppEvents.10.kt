package com.telvelor.androidappevents

class AppEvents {

    // region - Marketplace
    object Marketplace {

        // region pagetype
        interface PageTypeEnum : PyRawRepresentable {
            companion object {
                val insertEmail: PageTypeEnum = EnumData("insert_email")
                val preCheckout: PageTypeEnum = EnumData("pre-checkout")
                val checkoutShipping: PageTypeEnum = EnumData("checkout-shipping")
                val checkoutPersonalData: PageTypeEnum = EnumData("checkout_personal_data")
                val checkoutPayment: PageTypeEnum = EnumData("checkout-payment")
                val checkoutResume: PageTypeEnum = EnumData("checkout-resume")
                val myAccount: PageTypeEnum = EnumData("minha_conta")

                /**
                 * Data class equality compares pyRawValue, so two constants here with the same
                 * string would be equal. Constants with the same string in different enum
                 * interfaces, such as insertEmail in PageTypeEnum and AreaEnum, stay unequal
                 * because each uses its own private EnumData. The string, not the property name,
                 * is what lands in the event data.
                 */
                private data class EnumData(override val pyRawValue: Any) : PageTypeEnum
            }
        }
        // endregion

        // region area
        interface AreaEnum : PyRawRepresentable {
            companion object {
                val insertEmail: AreaEnum = EnumData("insert_email")
                val preCheckout: AreaEnum = EnumData("pre-checkout")
                val delivery: AreaEnum = EnumData("entrega")
                val continueTo: AreaEnum = EnumData("continuar")
                val payment: AreaEnum = EnumData("pagamento")
                val email: AreaEnum = EnumData("email")
                val deliveryAddress: AreaEnum = EnumData("endereco-de-entrega")
                val paymentMethod: AreaEnum = EnumData("meio-de-pagamento")
                val finishPurchase: AreaEnum = EnumData("finalizar_compra")
                val myAccountOrder: AreaEnum = EnumData("minha_conta_pedidos_entregue")

                private data class EnumData(override val pyRawValue: Any) : AreaEnum
            }
        }
        // endregion

        // region step
        interface StepEnum : PyRawRepresentable {
            companion object {
                val continueTo: StepEnum = EnumData("continuar")
                val continueToDelivery: StepEnum = EnumData("continuar-para-entrega")
                val personalData: StepEnum = EnumData("personal_data")
                val checkoutResume: StepEnum = EnumData("resumo-checkout")

                private data class EnumData(override val pyRawValue: Any) : StepEnum
            }
        }
        // endregion

        // region option
        interface OptionEnum : PyRawRepresentable {
            companion object {
                val registeredAddress: OptionEnum = EnumData("endereco-registrado")
                val addAddress: OptionEnum = EnumData("adicionar-endereco")
                val pix: OptionEnum = EnumData("pix")
                val creditCard: OptionEnum = EnumData("cartao-de-credito")
                val bankPaymentSlip: OptionEnum = EnumData("boleto-bancario")
                val bankPaymentSlipInstallments: OptionEnum = EnumData("parcelado-no-boleto")
                val edit: OptionEnum = EnumData("editar")
                val researchNPS: OptionEnum = EnumData("pesquisa_nps")

                private data class EnumData(override val pyRawValue: Any): OptionEnum
            }
        }
        // endregion

        fun checkoutInformation(category: String, pagetype: PageTypeEnum, area: AreaEnum, views: OptionEnum?): EventData {
            // The map keeps every key even when its value is null. When views is null, "option" is
            // sent with a null value rather than left out.
            return EventData(
                name = "checkout_information",
                data = mapOf(
                    "category" to category,
                    "pagetype" to pagetype.pyRawValue,
                    "area" to area.pyRawValue,
                    "option" to views?.pyRawValue
                )
            )
        }

        /**
         * Both category and checkout may be null. Their keys, "category" and "step", are still
         * present, holding null.
         */
        fun checkoutStep(category: String?, pagetype: PageTypeEnum, area: AreaEnum, checkout: StepEnum?): EventData {
            return EventData(
                name = "checkout_step",
                data = mapOf("category" to category, "pagetype" to pagetype.pyRawValue, "area" to area.pyRawValue, "step" to checkout?.pyRawValue)
            )
        }

        fun research(pagetype: PageTypeEnum, area: AreaEnum, option: OptionEnum): EventData {
            return EventData(
                name = "marketplace_nps",
                data = mapOf("pagetype" to pagetype.pyRawValue, "area" to area.pyRawValue, "option" to option.pyRawValue)
            )
        }

        /**
         * Every field is passed through as the given String with no numeric parsing. Price here is
         * text, unlike the Double price in the Sku events.
         */
        fun order(value: String, shipping: String, itemName: String, price: String, itemCategory: String, amount: String): EventData {
            return EventData(
                name = "order",
                data = mapOf(
                    "value" to value,
                    "shipping" to shipping,
                    "item_name" to itemName,
                    "price" to price,
                    "item_category" to itemCategory,
                    "amount" to amount
                )
            )
        }

        /**
         * The pagetype string matches PageTypeEnum.preCheckout but is written literally, so
         * editing that constant does not change this event. "preencher-cep" has no AreaEnum
         * constant.
         */
        fun cep(category: String): EventData {
            return EventData(
                name = "cep",
                data = mapOf("category" to category, "pagetype" to "pre-checkout", "area" to "preencher-cep")
            )
        }
    }
    // endregion

    // region - SKU
    object Sku {
        // region area
        interface AreaEnum : PyRawRepresentable {
            companion object {

                val skuVoltage: AreaEnum = EnumData("sku_voltage")
                val skuColor: AreaEnum = EnumData("sku_color")

                /**
                 * Because the constructor is private, the values above are the only AreaEnum
                 * instances this file creates.
                 */
                private data class EnumData(override val pyRawValue: Any) : AreaEnum
            }
        }
        // endregion

        fun productOverview(area: AreaEnum, option: String, category: String, price: Double, productName: String): EventData {
            return EventData(
                name = "product_overview",
                data = mapOf(
                    "area" to area.pyRawValue,
                    "option" to option,
                    "category" to category,
                    "pagetype" to "product",
                    "price" to price,
                    "product_name" to productName
                )
            )
        }

        /**
         * The payload is identical to productOverview, including the fixed "product" pagetype.
         * Only the event name differs.
         */
        fun modalPriceAlert(area: AreaEnum, option: String, category: String, price: Double, productName: String): EventData {
            return EventData(
                name = "modal_price_alert",
                data = mapOf(
                    "area" to area.pyRawValue,
                    "option" to option,
                    "category" to category,
                    "pagetype" to "product",
                    "price" to price,
                    "product_name" to productName
                )
            )
        }
    }
    // endregion
}
