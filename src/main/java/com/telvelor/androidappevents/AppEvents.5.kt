package com.telvelor.androidappevents

/**
 * These builders only return EventData values. Nothing here sends or logs an event.
 */
object AppEvents {

    object Account {
        /**
         * The screen name differs from the "minha-conta" pagetype that this object's events send.
         * They are separate values and are not derived from each other.
         */
        const val screenName = "my-account"

        fun aboutBrand(option: AboutOptionEnum): EventData {
            return EventData(
                name = "about_brand",
                params = mapOf(
                    "area" to "about_brand",
                    "option" to option.pyRawValue,
                    "pagetype" to "minha-conta",
                )
            )
        }

        fun accountMenu(option: AccountOptionEnum): EventData {
            return EventData(
                name = "account_menu",
                params = mapOf(
                    "area" to "menu_cards",
                    "option" to option.pyRawValue,
                    "pagetype" to "minha-conta",
                )
            )
        }

        /**
         * Emits the same event name and area as accountMenu, so both are recorded as one event and
         * differ only in option. Here option is any raw string and is not limited to the
         * AccountOptionEnum values.
         */
        fun mkpOrders(option: String): EventData {
            return EventData(
                name = "account_menu",
                params = mapOf(
                    "area" to "menu_cards",
                    "option" to option,
                    "pagetype" to "minha-conta",
                )
            )
        }

        /**
         * The event name here is hyphenated, while most other names in this file use underscores.
         * Names and options are sent exactly as written, so changing any string changes what gets
         * recorded.
         */
        fun excludeAccount(): EventData {
            return EventData(
                name = "exclude-account",
                params = mapOf(
                    "area" to "link",
                    "option" to "excluir-conta",
                    "pagetype" to "minha-conta",
                )
            )
        }

        fun exitAccount(): EventData {
            return EventData(
                name = "logout",
                params = mapOf(
                    "area" to "link",
                    "option" to "sair-da-conta",
                    "pagetype" to "minha-conta",
                )
            )
        }

        interface AboutOptionEnum : PyRawRepresentable {
            companion object {
                val doubt: AboutOptionEnum = EnumData("tire-sua-duvida")
                val warranty: AboutOptionEnum = EnumData("zoom-garante")
                val privacy: AboutOptionEnum = EnumData("politica-de-privacidade")
                val terms: AboutOptionEnum = EnumData("termos-de-uso")
                val eticsAndConduct: AboutOptionEnum = EnumData("canal-de-etica-e-conduta")

                /**
                 * Only these companion values are built here because EnumData is private. Being a
                 * data class, two instances with the same raw value are equal. The raw value is
                 * typed Any, but every value defined here is a String.
                 */
                private data class EnumData(override val pyRawValue: Any) : AboutOptionEnum
            }
        }

        interface AccountOptionEnum : PyRawRepresentable {
            companion object {
                val myData: AccountOptionEnum = EnumData("meus-dados")
                val favorites: AccountOptionEnum = EnumData("produtos-salvos")
                val notifications: AccountOptionEnum = EnumData("notificacoes")
                val priceAlerts: AccountOptionEnum = EnumData("alertas-de-preco")
                val coupons: AccountOptionEnum = EnumData("cupons")
                val creditOffer: AccountOptionEnum = EnumData("oferta-de-credito")
                val creditCard: AccountOptionEnum = EnumData("cartao-de-credito")
                val login: AccountOptionEnum = EnumData("entrar")
                val cashbackBalance: AccountOptionEnum = EnumData("saldo-cashback")
                val cashbackStatement: AccountOptionEnum = EnumData("extrato-cashback")

                private data class EnumData(override val pyRawValue: Any) : AccountOptionEnum
            }
        }
    }

    object Favorites {
        const val screenName = "saved-products"

        fun favorite(
            index: Int?,
            price: Double,
            pagetype: PageTypeEnum,
            area: AreaEnum,
            productName: String,
        ): EventData {
            // A null index is kept as a null map value, not left out, so the "index" key is always
            // present. Currency is always "BRL"; price is passed through unchanged, with no
            // rounding or formatting.
            return EventData(
                name = "saved-product",
                params = mapOf(
                    "index" to index,
                    "currency" to "BRL",
                    "price" to price,
                    "pagetype" to pagetype.pyRawValue,
                    "area" to area.pyRawValue,
                    "product_name" to productName,
                )
            )
        }

        fun productCard(
            option: OptionEnum?,
            category: String?,
            trailName: String?,
            index: Int?,
            price: Double,
            pagetype: PageTypeEnum,
            area: AreaEnum,
            productName: String,
        ): EventData {
            // Each nullable argument (option, category, trailName, index) becomes a null value
            // under its key rather than dropping the key. Consumers of params must accept nulls.
            return EventData(
                name = "product_card",
                params = mapOf(
                    "option" to option?.pyRawValue,
                    "category" to category,
                    "trail_name" to trailName,
                    "index" to index,
                    "currency" to "BRL",
                    "price" to price,
                    "pagetype" to pagetype.pyRawValue,
                    "area" to area.pyRawValue,
                    "product_name" to productName,
                )
            )
        }

        fun productOverview(
            option: OptionEnum?,
            category: String?,
            price: Double,
            pagetype: PageTypeEnum,
            area: AreaEnum,
            productName: String,
        ): EventData {
            return EventData(
                name = "product_overview",
                params = mapOf(
                    "option" to option?.pyRawValue,
                    "category" to category,
                    "currency" to "BRL",
                    "price" to price,
                    "pagetype" to pagetype.pyRawValue,
                    "area" to area.pyRawValue,
                    "product_name" to productName,
                )
            )
        }

        fun toast(
            option: OptionEnum?,
            category: String,
            pagetype: PageTypeEnum,
            area: AreaEnum,
            productName: String,
        ): EventData {
            // Unlike the other builders here, this event carries no price, currency or index, and
            // category is required.
            return EventData(
                name = "pop_up",
                params = mapOf(
                    "option" to option?.pyRawValue,
                    "category" to category,
                    "pagetype" to pagetype.pyRawValue,
                    "area" to area.pyRawValue,
                    "product_name" to productName,
                )
            )
        }

        interface AreaEnum : PyRawRepresentable {
            companion object {
                val alert: AreaEnum = EnumData("alert-icon")
                val card: AreaEnum = EnumData("product-card")
                val productHero: AreaEnum = EnumData("product_hero_save")
                val productToolbar: AreaEnum = EnumData("product_overview_save")
                val productSave: AreaEnum = EnumData("product_save")
                val toastSaved: AreaEnum = EnumData("toast_saved_product")
                val toastAlert: AreaEnum = EnumData("toast_alert_product")
                val toastSurvey: AreaEnum = EnumData("toast_alert_product_survey")

                private data class EnumData(override val pyRawValue: Any) : AreaEnum
            }
        }

        interface OptionEnum : PyRawRepresentable {
            companion object {
                val save: OptionEnum = EnumData("save")
                val unsave: OptionEnum = EnumData("unsave")
                val unloggedSave: OptionEnum = EnumData("unlogged_save")
                val viewSavedProduct: OptionEnum = EnumData("view_saved_product")
                val viewSavedProductUnlogged: OptionEnum = EnumData("view_saved_product_unlogged")
                val editAlert: OptionEnum = EnumData("edit_alert")
                val editAlertUnlogged: OptionEnum = EnumData("edit_alert_unlogged")
                val enableAlert: OptionEnum = EnumData("toggle_enable_alert")
                val enableAlertUnlogged: OptionEnum = EnumData("toggle_enable_alert_unlogged")
                val unableAlert: OptionEnum = EnumData("toggle_unable_alert")
                val unableAlertUnlogged: OptionEnum = EnumData("toggle_unable_alert_unlogged")
                val yes: OptionEnum = EnumData("yes")
                val yesUnlogged: OptionEnum = EnumData("yes_unlogged")
                val no: OptionEnum = EnumData("no")
                val noUnlogged: OptionEnum = EnumData("no_unlogged")

                private data class EnumData(override val pyRawValue: Any) : OptionEnum
            }
        }

        interface PageTypeEnum : PyRawRepresentable {
            companion object {
                /**
                 * Same raw string as AccountOptionEnum.favorites, so both serialize to
                 * "produtos-salvos" even though they fill different keys.
                 */
                val saved: PageTypeEnum = EnumData("produtos-salvos")
                val home: PageTypeEnum = EnumData("home")
                val landingPage: PageTypeEnum = EnumData("landing_page")
                val product: PageTypeEnum = EnumData("product")
                val search: PageTypeEnum = EnumData("search")
                val sale: PageTypeEnum = EnumData("sale")

                private data class EnumData(override val pyRawValue: Any) : PageTypeEnum
            }
        }
    }

    object MkpOrders {
        /**
         * The screen name is distinct from the "meus-pedidos" pagetype that order() sends.
         */
        const val screenName = "my-orders"

        fun order(): EventData {
            // No option key is sent. The fixed "acompanhar-este-pedido" value goes under "area"
            // instead.
            return EventData(
                name = "order_button",
                params = mapOf(
                    "area" to "acompanhar-este-pedido",
                    "pagetype" to "meus-pedidos",
                )
            )
        }
    }
}
