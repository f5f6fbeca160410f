package com.telvelor.androidappevents

// The BannerPan object builds the analytics event data for the Pan banner, with its value sets
// for page type, area and option.
object AppEvents {

    object BannerPan {

        /**
         * The banner name is fixed; the caller supplies only the area, link, option and page type.
         */
        fun banner(area: AreaEnum, bannerLink: String, option: OptionEnum, pagetype: PageTypeEnum) = EventData(
            "banner",
            mapOf(
                "area" to area.pyRawValue,
                "banner_name" to "buscape_banco_pan",
                "banner_link" to bannerLink,
                "option" to option.pyRawValue,
                "pagetype" to pagetype.pyRawValue
            )
        )

        /**
         * This is reported under the "sidebar" event name. Its area and option are fixed strings
         * rather than OptionEnum values.
         */
        fun openDigitalAccount(pagetype: PageTypeEnum) = EventData(
            "sidebar",
            mapOf(
                "area" to "financial_services",
                "option" to "Conta-digital-Banco-Pan",
                "pagetype" to pagetype.pyRawValue
            )
        )

        fun accountMenuPan(option: OptionEnum, pagetype: PageTypeEnum) = EventData(
            "account_menu",
            mapOf(
                "area" to "modal_conta-digital-pan",
                "option" to option.pyRawValue,
                "pagetype" to pagetype.pyRawValue
            )
        )

        /**
         * Only the link and page type vary here. Area, banner name, index and option are fixed, so
         * this always records a click and never a view. The index is sent as the string "2", not a
         * number.
         */
        fun alertBannerClick(bannerLink: String, pagetype: PageTypeEnum) = EventData(
            "banner",
            mapOf(
                "area" to "alertas_criados",
                "banner_name" to "buscape_banco_pan",
                "banner_link" to bannerLink,
                "index" to "2",
                "option" to OptionEnum.clickBanner.pyRawValue,
                "pagetype" to pagetype.pyRawValue
            )
        )

        interface PageTypeEnum : PyRawRepresentable {
            companion object {
                val search: PageTypeEnum = EnumData("search")
                val product: PageTypeEnum = EnumData("product")
                val account: PageTypeEnum = EnumData("minha_conta")
                val category: PageTypeEnum = EnumData("category")
                val alert: PageTypeEnum = EnumData("meus_alertas")

                /**
                 * Being private, this class is built only by the constants above. As a data class,
                 * two values with the same raw value compare equal.
                 */
                private data class EnumData(override val pyRawValue: Any) : PageTypeEnum
            }
        }
        interface AreaEnum : PyRawRepresentable {
            companion object {
                val betweenProducts: AreaEnum = EnumData("between_products")
                val betweenOffer: AreaEnum = EnumData("between_offer")
                val forehead: AreaEnum = EnumData("forehead")

                private data class EnumData(override val pyRawValue: Any) : AreaEnum
            }
        }
        interface OptionEnum : PyRawRepresentable {
            companion object {
                val viewBanner: OptionEnum = EnumData("view_banner")
                val clickBanner: OptionEnum = EnumData("click_banner")
                val clickSeeMore: OptionEnum = EnumData("saiba-mais")
                val clickOpenAccount: OptionEnum = EnumData("abrir-conta-pan")

                private data class EnumData(override val pyRawValue: Any) : OptionEnum
            }
        }
    }
}
