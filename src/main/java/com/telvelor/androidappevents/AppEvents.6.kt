package com.telvelor.androidappevents

// Nested objects that build the analytics events for the alerts, notifications, feed, home and
// wallet screens.
object AppEvents {

    // ─── Alerts ───────────────────────────────────────────────────────────────

    object Alert {
        const val screenName = "alerts-created"

        /**
         * A typed set of area values, so callers cannot pass a free string as the area.
         */
        interface ProductCardActionEnum : PyRawRepresentable {
            companion object {
                val card: ProductCardActionEnum = EnumData("product-card")
                val adjust: ProductCardActionEnum = EnumData("adjust-alert")
                val exclude: ProductCardActionEnum = EnumData("exclude-alert")

                /**
                 * EnumData is private, so this object can create only the three values above.
                 * Being a data class, two instances with the same raw value compare equal.
                 * Home.HomeProdArea.prodCard has the same raw value, but it is a different type,
                 * so it never equals card.
                 */
                private data class EnumData(override val pyRawValue: Any) : ProductCardActionEnum
            }
        }

        /**
         * The event name and pagetype are fixed literals here, not screenName, so this event never
         * carries "alerts-created". stamp may be null; mapOf keeps the "stamp" key with a null
         * value rather than dropping it.
         */
        fun alert(
            area: ProductCardActionEnum,
            stamp: String?,
            productName: String,
            productPrice: Double,
            index: Int,
            cashback: Boolean,
            freteGratis: Boolean
        ) = EventData(
            name = "product-price-alert",
            data = mapOf(
                "area" to area.pyRawValue,
                "stamp" to stamp,
                "product_name" to productName,
                "currency" to "BRL",
                "price" to productPrice,
                "index" to index,
                "cashback" to cashback.pyRawValue,
                "frete_gratis" to freteGratis.pyRawValue,
                "pagetype" to "meus-alertas"
            )
        )
    }

    // ─── Notifications ────────────────────────────────────────────────────────

    object Notifications {
        const val screenName = "notifications"

        interface Tab : PyRawRepresentable {
            companion object {
                val alerts: Tab = EnumData("aba-alerta-de-preco")
                val all: Tab = EnumData("aba-tudo")

                private data class EnumData(override val pyRawValue: Any) : Tab
            }
        }

        /**
         * Both area and option come from the same Tab set, so either may hold either tab value.
         */
        fun tab(area: Tab, option: Tab) = EventData(
            name = screenName,
            data = mapOf(
                "area" to area.pyRawValue,
                "option" to option.pyRawValue,
                "pagetype" to screenName
            )
        )

        /**
         * area, name and pagetype all take screenName, so notification events differ from tab
         * events only by their keys.
         */
        fun notification(notificationType: String, option: String) = EventData(
            name = screenName,
            data = mapOf(
                "area" to screenName,
                "notification_type" to notificationType,
                "option" to option,
                "pagetype" to screenName
            )
        )
    }

    // ─── Home Feed ────────────────────────────────────────────────────────────

    object HomeFeed {
        /**
         * Every HomeFeed event is named "feed" but sent with pagetype "home". Only the area value
         * tells the cards apart.
         */
        const val screenName = "feed"

        /**
         * The option is fixed, so the caller supplies only the card position.
         */
        fun login(index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "option" to "fazer-login",
                "area" to "login",
                "index" to index,
                "pagetype" to "home"
            )
        )

        fun cashbackLead(title: String, option: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "title" to title,
                "option" to option,
                "area" to "cashback-lead",
                "index" to index,
                "pagetype" to "home"
            )
        )

        fun offers(
            option: String,
            index: Int,
            deeplink: String,
            category: String
        ) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "offers",
                "index" to index,
                "deeplink" to deeplink,
                "category" to category,
                "pagetype" to "home"
            )
        )

        /**
         * This event has no option key. alerts() below has the same shape.
         */
        fun favorites(index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "area" to "produtos-salvos",
                "index" to index,
                "pagetype" to "home"
            )
        )

        fun lastSeen(option: String, stamp: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "last-seen",
                "stamp" to stamp,
                "index" to index,
                "pagetype" to "home"
            )
        )

        fun alerts(index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "area" to "alertas-de-preco",
                "index" to index,
                "pagetype" to "home"
            )
        )

        fun indicated(option: String, stamp: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "indicated",
                "stamp" to stamp,
                "index" to index,
                "pagetype" to "home"
            )
        )

        /**
         * articleStamp lets the caller choose the option, while article() below always sends
         * "article-card". Both use the area "article".
         */
        fun articleStamp(option: String, stamp: String, index: Int, articleName: String, articleLink: String) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "article",
                "stamp" to stamp,
                "index" to index,
                "article_name" to articleName,
                "article_link" to articleLink,
                "pagetype" to "home"
            )
        )

        fun article(stamp: String, index: Int, articleName: String, articleLink: String) = EventData(
            name = screenName,
            data = mapOf(
                "option" to "article-card",
                "area" to "article",
                "stamp" to stamp,
                "index" to index,
                "article_name" to articleName,
                "article_link" to articleLink,
                "pagetype" to "home"
            )
        )

        fun video(option: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "video",
                "index" to index,
                "pagetype" to "home"
            )
        )

        fun cashback(option: String, stamp: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "cashback",
                "stamp" to stamp,
                "index" to index,
                "pagetype" to "home"
            )
        )

        /**
         * This area uses an underscore where the other feed areas use hyphens. The string is sent
         * exactly as written.
         */
        fun cashbackCoupon(option: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "cashback_coupon",
                "index" to index,
                "pagetype" to "home"
            )
        )

        /**
         * The area literal holds a non-ASCII character, and it is sent unchanged.
         */
        fun deal(option: String, dealLink: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "saldão",
                "deal_link" to dealLink,
                "index" to index,
                "pagetype" to "home"
            )
        )

        fun coupon(option: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "coupon",
                "index" to index,
                "pagetype" to "home"
            )
        )

        fun filters(option: String) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "navigation",
                "pagetype" to "home"
            )
        )

        /**
         * "gaLabel" is camelCase, unlike the snake_case keys everywhere else.
         */
        fun generic(option: String, gaLabel: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "generic",
                "gaLabel" to gaLabel,
                "index" to index,
                "pagetype" to "home"
            )
        )

        /**
         * The stamp is always "testamos", so callers cannot set it.
         */
        fun tested(option: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "tested",
                "stamp" to "testamos",
                "index" to index,
                "pagetype" to "home"
            )
        )
    }

    // ─── Home ─────────────────────────────────────────────────────────────────

    object Home {
        const val screenName = "home"

        interface HomeProdArea : PyRawRepresentable {
            companion object {
                val prodCard: HomeProdArea = EnumData("product-card")
                val prodAlert: HomeProdArea = EnumData("product-alert")
                val prodHistory: HomeProdArea = EnumData("product-history")

                private data class EnumData(override val pyRawValue: Any) : HomeProdArea
            }
        }

        /**
         * The event name and the area share the same literal, so a change to one should be made to
         * the other.
         */
        fun article(articleName: String, articleLink: String, trailName: String, index: Int) = EventData(
            name = "landdingpage-trail",
            data = mapOf(
                "area" to "landdingpage-trail",
                "article_name" to articleName,
                "article_link" to articleLink,
                "trail_name" to trailName,
                "index" to index,
                "pagetype" to "home"
            )
        )

        /**
         * Unlike Alert.alert, this stamp is non-null, and the event adds trail_name.
         */
        fun product(
            area: HomeProdArea,
            stamp: String,
            productName: String,
            price: Double,
            index: Int,
            trailName: String
        ) = EventData(
            name = "product-trail",
            data = mapOf(
                "area" to area.pyRawValue,
                "stamp" to stamp,
                "product_name" to productName,
                "currency" to "BRL",
                "price" to price,
                "index" to index,
                "trail_name" to trailName,
                "pagetype" to "home"
            )
        )

        fun hotlink(option: String, index: Int) = EventData(
            name = "hotlink",
            data = mapOf(
                "option" to option,
                "area" to "hotlink",
                "index" to index,
                "pagetype" to "home"
            )
        )

        /**
         * bannerName may be null, and the key is kept with a null value.
         */
        fun banner(bannerName: String?, index: Int) = EventData(
            name = "banner",
            data = mapOf(
                "banner_name" to bannerName,
                "area" to "banner",
                "index" to index,
                "pagetype" to "home"
            )
        )
    }

    // ─── Wallet ───────────────────────────────────────────────────────────────

    object Wallet {
        const val screenName = "wallet"

        /**
         * WalletAccount, CashoutArea, SummaryBalance, Balance and Checked each only need
         * pyRawValue here. The literal pagetype "wallet" equals screenName.
         */
        fun clickBack(area: WalletAccount) = EventData(
            name = screenName,
            data = mapOf(
                "option" to "sua_carteira_voltar",
                "area" to area.pyRawValue,
                "pagetype" to "wallet"
            )
        )

        fun clickHelp(area: CashoutArea) = EventData(
            name = screenName,
            data = mapOf(
                "area" to area.pyRawValue,
                "option" to "help",
                "pagetype" to "wallet"
            )
        )

        fun clickRedeem(area: SummaryBalance) = EventData(
            name = screenName,
            data = mapOf(
                "option" to "resgatar_dinheiro",
                "area" to area.pyRawValue,
                "pagetype" to "wallet"
            )
        )

        fun clickBanner(bannerLink: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "banner_link" to bannerLink,
                "index" to index,
                "area" to "resumo",
                "pagetype" to "wallet"
            )
        )

        fun automaticCashout(stamp: Balance) = EventData(
            name = screenName,
            data = mapOf(
                "area" to "resumo-saldo",
                "option" to "abrir_conta_cashout_automatico",
                "stamp" to stamp.pyRawValue,
                "pagetype" to screenName
            )
        )

        fun confirmAutomaticCashout(stamp: Checked) = EventData(
            name = screenName,
            data = mapOf(
                "area" to "modal_aceite_cashout_automatico",
                "option" to "confirmar",
                "stamp" to stamp.pyRawValue,
                "pagetype" to screenName
            )
        )

        /**
         * detailView and clickKnowMore share the area "wallet_detalhe_do_extrato". detailsView
         * uses "extrato_details", so the two views are kept apart only by area.
         */
        fun detailView(option: String) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "wallet_detalhe_do_extrato",
                "pagetype" to screenName
            )
        )

        fun clickExtractFilter(option: String) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "extrato",
                "pagetype" to screenName
            )
        )

        /**
         * index is a String here, while every other builder takes an Int, so this event sends
         * index as text.
         */
        fun clickExtractSeeDetails(index: String) = EventData(
            name = screenName,
            data = mapOf(
                "option" to "see-details",
                "area" to "extrato-card",
                "stamp" to "identificado",
                "index" to index,
                "pagetype" to screenName
            )
        )

        fun detailsView(option: String) = EventData(
            name = screenName,
            data = mapOf(
                "area" to "extrato_details",
                "option" to option,
                "pagetype" to screenName
            )
        )

        fun clickKnowMore(stamp: String) = EventData(
            name = screenName,
            data = mapOf(
                "option" to "entenda_mais",
                "area" to "wallet_detalhe_do_extrato",
                "stamp" to stamp,
                "pagetype" to screenName
            )
        )
    }
}
