package com.telvelor.androidappevents

class AppEvents {

    /** Consolidate all of menu clicks and returns an VexEvent with correct data */
    object HomeMenu {

        /**
         * cashbackTypeSelected may be null, and the null goes into the map as the value of
         * "cashback_type_selected" rather than the key being left out. Both indexes are sent as
         * decimal strings, so 3 becomes "3".
         */
        fun clickCardCashback(area: String, index: Int, cashbackIndex: Int, cashbackTypeSelected: String?): EventData {
            return EventData(
                "permanent_card",
                mutableMapOf (
                    "area" to area,
                    "option" to "select cashback_card",
                    "cashback_card index" to index.toString(),
                    "cashback_card_selected" to cashbackIndex.toString(),
                    "cashback_type_selected" to cashbackTypeSelected,
                    "pagetype" to "wallet"
                )
            )
        }

        fun clickClaim(area: String, index: Int): EventData {
            // Keys are sent exactly as written, spaces included, as in "icon index". Renaming a
            // key changes the field in the payload.
            return EventData("permanent_card", mutableMapOf (
                "area" to area,
                "option" to "view_claim",
                "icon" to "chat",
                "icon index" to index.toString(),
                "pagetype" to "my_wallet"
            ))
        }

        fun clickConfidenceIcon(area: String, index: Int): EventData {
            return EventData("permanent_card", mutableMapOf (
                "area" to area,
                "option" to "select confidence_icon",
                "confidence_icon index" to index.toString(),
                "pagetype" to "wallet"
            ))
        }

        /**
         * The same banner index is sent twice, under "index" and "index_view_more". For
         * indexCurrentBanner = 2, both hold "2".
         */
        fun clickDrumAndesGroup(indexCurrentBanner: Int): EventData {
            return EventData("drum_andes", mutableMapOf(
                "option" to "view_more",
                "index" to indexCurrentBanner.toString(),
                "pagetype" to "drum_andes",
                "index_view_more" to indexCurrentBanner.toString()
            ))
        }

        /**
         * This payload matches clickMyConsume, clickNearStoresSeeAll, clickRecentUseSeeAll and
         * clickSuggestionsSeeAll key for key. Only the area argument tells these clicks apart.
         */
        fun clickFavoritesSeeAll(area: String): EventData {
            return EventData("permanent_card", mutableMapOf(
                "option" to "view_more",
                "area" to area,
                "pagetype" to "my_wallet"
            ))
        }

        /**
         * Returns null, so that no event is built, when area is neither "mosaico_menu" nor
         * "top_menu", or when the chosen lookup finds no entry for homeOption.pyRawValue or gives
         * no tab name.
         */
        fun clickIconMenuOption(area: String, homeOption: HomeOptions, index: Int): EventData? {
            // The elvis return applies to the whole when, so an unknown area and a failed lookup
            // both end here the same way. The icon value is homeOption.pyRawValue as given, not
            // the looked-up name.
            val option = when (area) {
                "mosaico_menu" -> MainMenuTab.fromPyRawValue(homeOption.pyRawValue)?.tabNameMenuTap()
                "top_menu" ->  HomeMenuTopOption.fromPyRawValue(homeOption.pyRawValue)?.tabNameMenuTap()
                else -> null
            } ?: return null

            return EventData("permanent_card", mutableMapOf(
                "area" to area,
                "option" to option,
                "icon" to homeOption.pyRawValue,
                "icon index" to index.toString(),
                "pagetype" to "my_wallet"
            ))
        }

        fun clickMyConsume(area: String): EventData {
            return EventData("permanent_card", mutableMapOf(
                "option" to "view_more",
                "area" to area,
                "pagetype" to "my_wallet"
            ))
        }

        fun clickNearStoresSeeAll(area: String): EventData {
            return EventData("permanent_card", mutableMapOf(
                "option" to "view_more",
                "area" to area,
                "pagetype" to "my_wallet"
            ))
        }

        /**
         * The index key here is "option_index", with an underscore, not "icon index" as in
         * clickClaim and clickIconMenuOption.
         */
        fun clickProfileOption(area: String, index: Int, profileOption: ProfileOptions): EventData {
            return EventData("permanent_card", mutableMapOf(
                "area" to area,
                "option" to profileOption.pyRawValue,
                "option_index" to index.toString(),
                "pagetype" to "my_wallet"
            ))
        }

        fun clickRecentUseSeeAll(area: String): EventData {
            return EventData("permanent_card", mutableMapOf(
                "option" to "view_more",
                "area" to area,
                "pagetype" to "my_wallet"
            ))
        }

        fun clickSuggestionsSeeAll(area: String): EventData {
            return EventData("permanent_card", mutableMapOf(
                "option" to "view_more",
                "area" to area,
                "pagetype" to "my_wallet"
            ))
        }

        /**
         * The url goes into "content_url" as given, and indexOption is sent as a string.
         */
        fun clickWhoWeAreGroup(url: String, indexOption: Int): EventData {
            return EventData("who_we_are", mapOf(
                "option" to "view_content",
                "content_url" to url,
                "index" to indexOption.toString(),
                "pagetype" to "stories"
                )
            )
        }

        /**
         * Always puts "R$ " before whatever roundToIntegerString gives for value. It builds no
         * EventData, unlike the rest of HomeMenu.
         */
        fun formatCurrency(value: Double): String {
            return "R$ ${value.roundToIntegerString()}"
        }

        fun viewArea(area: String): EventData {
            return EventData("permanent_card", mutableMapOf(
                "area" to area,
                "option" to "view_area",
                "pagetype" to "my_wallet"
            ))
        }

    }

    /** Consolidate all of new supervisor clicks and returns an VexEvent with correct data */
    object Supervisor {
        /**
         * Supervisor events use "select" or "list" as their type, not a card name as in HomeMenu.
         * The tab is recorded through screen.pyRawValue.
         */
        fun clickTab(screen: SupervisorTab): EventData {
            return EventData(
                type = "select",
                data = mapOf(
                    "area" to "select_tab",
                    "option" to screen.pyRawValue,
                    "pagetype" to "supervisor"
                )
            )
        }

        /**
         * id and status are copied into the payload as given. Only index is turned into a string.
         */
        fun selectItemTimeline(index: Int, id: String, status: String): EventData {
            return EventData(
                type = "select",
                data = mapOf(
                    "area" to "timeline_item",
                    "option" to "view_detail",
                    "item_index" to index.toString(),
                    "item_id" to id,
                    "item_status" to status,
                    "pagetype" to "supervisor"
                )
            )
        }

        fun viewSupervisorData(): EventData {
            return EventData(
                type = "list",
                data = mapOf(
                    "area" to "timeline",
                    "option" to "view_list",
                    "pagetype" to "supervisor"
                )
            )
        }

    }

    class Wallet {
        /** Describes the type of wallet */
        interface WalletAccount : PyRawRepresentable {
            /**
             * Works like an enum. EnumData is private, so outside this companion only these
             * constants are built from it. As a data class, two EnumData instances with the same
             * pyRawValue compare equal.
             */
            companion object {
                val hasAccount: WalletAccount = EnumData("wallet_correntista")
                val notHasAccount: WalletAccount = EnumData("wallet")

                private data class EnumData(override val pyRawValue: Any) : WalletAccount
            }
        }

        /** Describes the wallet status */
        interface WalletStatus : PyRawRepresentable {
            /**
             * Same enum-like pattern as WalletAccount. Each constant carries the raw string sent
             * for that status.
             */
            companion object {
                val pedingApproval: WalletStatus = EnumData("pending_approval")
                val pending: WalletStatus = EnumData("pending")
                val completed: WalletStatus = EnumData("completed")
                val redeemed: WalletStatus = EnumData("redeemed")
                val canceled: WalletStatus = EnumData("canceled")

                private data class EnumData(override val pyRawValue: Any) : WalletStatus
            }
        }
    }

/** Consolidate all of Login clicks and returns an VexEvent with correct data*/
object Login {

    /**
     * Login and the objects after it sit inside AppEvents, since the class closes only at the end
     * of the file. They are reached as AppEvents.Login and so on.
     */
    fun clickLoginCard(option: String, step: String): EventData {
        return EventData("login_card",
            mapOf(
                "area" to "login",
                "option" to option,
                "step" to step,
                "pagetype" to "login"
                )
        )
    }
}

/** Consolidate all of Mosaico Club Wallet clicks and returns an VexEvent with correct data*/
object MosaicoWallet {

    /**
     * The area is fixed to "ofertas_carteira"; the caller picks only the option.
     */
    fun cardAction(option: String): EventData {
            return EventData(
                "permanent_card",
                mutableMapOf (
                    "area" to "ofertas_carteira",
                    "option" to option,
                    "pagetype" to "wallet"
                )
            )
    }
}

object OfferCard {

    /**
     * Same fields as clickOfferProductCard, with the area fixed to the coupon conditions modal and
     * the option "entendi". closeModalCondition sends "fechar" instead.
     */
    fun clickButtonModalCondition(
        cupomName: String,
        category: String,
        productName: String,
        price: Double,
        cashback: String,
        index: Int,
        loja: String,
        stamp: String,
        freteGratis: Boolean
    ): EventData {
        // Unlike HomeMenu, which turns every index into a string, OfferCard passes price as a
        // Double and index as an Int unchanged. Only frete_gratis is converted, through
        // pyRawValue. The currency is always "BRL", whatever price holds.
        return EventData(
            "product_card",
            mapOf(
                "area" to "modal_condicoes_cupom",
                "cupom_name" to cupomName,
                "option" to "entendi",
                "pagetype" to "product",
                "category" to category,
                "product_name" to productName,
                "currency" to "BRL",
                "price" to price,
                "cashback" to cashback,
                "index" to index,
                "loja" to loja,
                "stamp" to stamp,
                "frete_gratis" to freteGratis.pyRawValue,
            )
        )
    }

    fun clickConditions(
        condicao: String,
        category: String,
        productName: String,
        price: Double,
        cashback: String,
        index: Int,
        loja: String,
        stamp: String,
        freteGratis: Boolean
    ): EventData {
        return EventData(
            "lead",
            mapOf(
                "area" to "texto_de_condicao_personalizada",
                "condicao" to condicao,
                "pagetype" to "product",
                "category" to category,
                "product_name" to productName,
                "currency" to "BRL",
                "price" to price,
                "cashback" to cashback,
                "index" to index,
                "loja" to loja,
                "stamp" to stamp,
                "frete_gratis" to freteGratis.pyRawValue,
            )
        )
    }

    fun clickCoupon(
        cupomName: String,
        category: String,
        productName: String,
        price: Double,
        cashback: String,
        index: Int,
        loja: String,
        stamp: String,
        freteGratis: Boolean
    ): EventData {
        return EventData(
            "lead",
            mapOf(
                "area" to "condicoes_cupom",
                "cupom_name" to cupomName,
                "pagetype" to "product",
                "category" to category,
                "product_name" to productName,
                "currency" to "BRL",
                "price" to price,
                "cashback" to cashback,
                "index" to index,
                "loja" to loja,
                "stamp" to stamp,
                "frete_gratis" to freteGratis.pyRawValue,
            )
        )
    }

    /**
     * The three divergent_price events differ only in option: "divergent_price_no",
     * "divergent_price_yes", or "view_area" for divergentPrice.
     */
    fun clickDivergentPriceNo(
        category: String,
        productName: String,
        price: Double,
        cashback: String,
        index: Int,
        loja: String,
        stamp: String,
        freteGratis: Boolean
    ): EventData {
        return EventData(
            "divergent_price",
            mapOf(
                "area" to "offer_list",
                "option" to "divergent_price_no",
                "pagetype" to "product",
                "category" to category,
                "product_name" to productName,
                "currency" to "BRL",
                "price" to price,
                "cashback" to cashback,
                "index" to index,
                "loja" to loja,
                "stamp" to stamp,
                "frete_gratis" to freteGratis.pyRawValue,
            )
        )
    }

    fun clickDivergentPriceYes(
        category: String,
        productName: String,
        price: Double,
        cashback: String,
        index: Int,
        loja: String,
        stamp: String,
        freteGratis: Boolean
    ): EventData {
        return EventData(
            "divergent_price",
            mapOf(
                "area" to "offer_list",
                "option" to "divergent_price_yes",
                "pagetype" to "product",
                "category" to category,
                "product_name" to productName,
                "currency" to "BRL",
                "price" to price,
                "cashback" to cashback,
                "index" to index,
                "loja" to loja,
                "stamp" to stamp,
                "frete_gratis" to freteGratis.pyRawValue,
            )
        )
    }

    /**
     * clickOffer and clickOfferProductCard build the same fields. They differ only in type, "lead"
     * versus "product_card".
     */
    fun clickOffer(
        area: String,
        category: String,
        productName: String,
        price: Double,
        cashback: String,
        index: Int,
        loja: String,
        stamp: String,
        freteGratis: Boolean
    ): EventData {
        return EventData(
            "lead",
            mapOf(
                "area" to area,
                "pagetype" to "product",
                "category" to category,
                "product_name" to productName,
                "currency" to "BRL",
                "price" to price,
                "cashback" to cashback,
                "index" to index,
                "loja" to loja,
                "stamp" to stamp,
                "frete_gratis" to freteGratis.pyRawValue,
            )
        )
    }

    fun clickOfferProductCard(
        area: String,
        category: String,
        productName: String,
        price: Double,
        cashback: String,
        index: Int,
        loja: String,
        stamp: String,
        freteGratis: Boolean
    ): EventData {
        return EventData(
            "product_card",
            mapOf(
                "area" to area,
                "pagetype" to "product",
                "category" to category,
                "product_name" to productName,
                "currency" to "BRL",
                "price" to price,
                "cashback" to cashback,
                "index" to index,
                "loja" to loja,
                "stamp" to stamp,
                "frete_gratis" to freteGratis.pyRawValue,
            )
        )
    }


    fun closeModalCondition(
        cupomName: String,
        category: String,
        productName: String,
        price: Double,
        cashback: String,
        index: Int,
        loja: String,
        stamp: String,
        freteGratis: Boolean
    ): EventData {
        return EventData(
            "product_card",
            mapOf(
                "area" to "modal_condicoes_cupom",
                "cupom_name" to cupomName,
                "option" to "fechar",
                "pagetype" to "product",
                "category" to category,
                "product_name" to productName,
                "currency" to "BRL",
                "price" to price,
                "cashback" to cashback,
                "index" to index,
                "loja" to loja,
                "stamp" to stamp,
                "frete_gratis" to freteGratis.pyRawValue,
            )
        )
    }

    fun divergentPrice(
        category: String,
        productName: String,
        price: Double,
        cashback: String,
        index: Int,
        loja: String,
        stamp: String,
        freteGratis: Boolean
    ): EventData {
        return EventData(
            "divergent_price",
            mapOf(
                "area" to "offer_list",
                "option" to "view_area",
                "pagetype" to "product",
                "category" to category,
                "product_name" to productName,
                "currency" to "BRL",
                "price" to price,
                "cashback" to cashback,
                "index" to index,
                "loja" to loja,
                "stamp" to stamp,
                "frete_gratis" to freteGratis.pyRawValue,
            )
        )
    }

    /**
     * Unlike the other modal events, the caller supplies the option here.
     */
    fun modalConditionCashback(
        option: String,
        category: String,
        productName: String,
        price: Double,
        cashback: String,
        index: Int,
        loja: String,
        stamp: String,
        freteGratis: Boolean
    ): EventData {
        return EventData(
            "product_card",
            mapOf(
                "area" to "modal_condicoes_cashback",
                "option" to option,
                "pagetype" to "product",
                "category" to category,
                "product_name" to productName,
                "currency" to "BRL",
                "price" to price,
                "cashback" to cashback,
                "index" to index,
                "loja" to loja,
                "stamp" to stamp,
                "frete_gratis" to freteGratis.pyRawValue,
            )
        )
    }
}

object Onboarding {
    /** Describes the option chosen on the notification preference */
    interface NotificationOptionClick : PyRawRepresentable {
        /**
         * Same enum-like pattern as the Wallet types. The chosen value is sent as the "option" of
         * notification().
         */
        companion object {
            val allow: NotificationOptionClick = EnumData("allow")
            val deny: NotificationOptionClick = EnumData("deny")

            private data class EnumData(override val pyRawValue: Any) : NotificationOptionClick
        }
    }


    /**
     * All onboarding events that take area and step pass both through unchanged. Each one fixes
     * only the option string.
     */
    fun clickAccessMyAccount(area: String, step: String): EventData {
        return EventData(
            "login_card",
            mapOf(
                "area" to area,
                "option" to "acessar-minha-conta",
                "step" to step,
                "pagetype" to "optional_onboarding"
            )
        )
    }

    fun clickClose(area: String, step: String): EventData {
        return EventData(
            "login_card",
            mapOf(
                "area" to area,
                "option" to "close_onboarding",
                "step" to step,
                "pagetype" to "optional_onboarding"
            )
        )
    }

    fun clickCreateAccount(area: String, step: String): EventData {
        return EventData(
            "login_card",
            mapOf(
                "area" to area,
                "option" to "criar-cadastro",
                "step" to step,
                "pagetype" to "optional_onboarding"
            )
        )
    }
    /**
     * Only the option varies. The area and pagetype are fixed for the notification preference
     * screen.
     */
    fun notification(
        option: NotificationOptionClick
    ): EventData {
        return EventData(
            "notification",
            mapOf(
                "area" to "notifications_preference",
                "option" to option.pyRawValue,
                "pagetype" to "optional_onboarding"
            )
        )
    }

    fun swipeStep(area: String, step: String): EventData {
        return EventData(
            "login_card",
            mapOf(
                "area" to area,
                "option" to "swipe_through_onboarding",
                "step" to step,
                "pagetype" to "optional_onboarding"
            )
        )
    }

    fun viewStep(area: String, step: String): EventData {
        return EventData(
            "login_card",
            mapOf(
                "area" to area,
                "option" to "view_onboarding",
                "step" to step,
                "pagetype" to "optional_onboarding"
            )
        )
    }

}

}
