package com.telvelor.androidappevents

class AppEvents {

    /**
     * Every event built here sends "pagetype" as "search" and always includes the "category" key,
     * even when its value is null.
     */
    object Serp {
        //Area

        interface ProductCardActionEnum : PyRawRepresentable {
            companion object {
                val openProduct: ProductCardActionEnum = EnumData("card")
                val priceHistory: ProductCardActionEnum = EnumData("product-history")
                val priceAlert: ProductCardActionEnum = EnumData("product-alert")
                val playVideo: ProductCardActionEnum = EnumData("video")

                /**
                 * Being a data class, equality follows pyRawValue, and being private, only the
                 * constants above can be created, so the interface works as a closed set of raw
                 * values.
                 */
                private data class EnumData(override val pyRawValue: Any) : ProductCardActionEnum
            }
        }

        interface ComparatorStateEnum : PyRawRepresentable {
            companion object {
                val on: ComparatorStateEnum = EnumData("on")
                val off: ComparatorStateEnum = EnumData("off")

                private data class EnumData(override val pyRawValue: Any) : ComparatorStateEnum
            }
        }

        fun performSearchClick(searchTerm: String, category: String?): EventData {
            return EventData("search_bar",
                data = mapOf<String, Any?>("area" to "search-bar",
                    "search-term" to searchTerm,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun sortOptionClick(option: String, category: String?): EventData {
            return EventData("sort_filter",
                data = mapOf<String, Any?>("area" to "select-sort",
                    "option" to option,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun filterHorizontal(searchTerm: String, option: String, index: Int, category: String?): EventData {
            return EventData("filter",
                data = mapOf<String, Any?>("area" to "horizontal_filter",
                    "search-term" to searchTerm,
                    "option" to option,
                    "index" to index,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * Currency is fixed to "BRL", so price is always reported as that currency. Boolean flags
         * are sent as their pyRawValue rather than as Kotlin Booleans.
         */
        fun offerClick(stamp: String?, productName: String, price: Double, index: Int, cashback: Boolean, freteGratis: Boolean, loja:String, category: String?): EventData {
            // Same payload as mkpOfferClick; only the event name differs ("lead" vs
            // "product_offer"), so the event name alone tells the two offer kinds apart.
            return EventData("lead",
                data = mapOf<String, Any?>("area" to "product-card",
                    "stamp" to stamp,
                    "product_name" to productName,
                    "currency" to "BRL",
                    "price" to price,
                    "index" to index,
                    "cashback" to cashback.pyRawValue,
                    "frete_gratis" to freteGratis.pyRawValue,
                    "loja" to loja,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun mkpOfferClick(stamp: String?, productName: String, price: Double, index: Int, cashback: Boolean, freteGratis: Boolean, loja:String, category: String?): EventData {
            return EventData("product_offer",
                data = mapOf<String, Any?>("area" to "product-card",
                    "stamp" to stamp,
                    "product_name" to productName,
                    "currency" to "BRL",
                    "price" to price,
                    "index" to index,
                    "cashback" to cashback.pyRawValue,
                    "frete_gratis" to freteGratis.pyRawValue,
                    "loja" to loja,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * Unlike the offer events, this payload has no "loja" key, and "area" comes from the
         * chosen ProductCardActionEnum value instead of a fixed string.
         */
        fun productClick(area: ProductCardActionEnum, stamp: String?, productName: String, price: Double, index: Int, cashback: Boolean, freteGratis: Boolean, category: String?): EventData {
            return EventData("product_card",
                data = mapOf<String, Any?>("area" to area.pyRawValue,
                    "stamp" to stamp,
                    "product_name" to productName,
                    "currency" to "BRL",
                    "price" to price,
                    "index" to index,
                    "cashback" to cashback.pyRawValue,
                    "frete_gratis" to freteGratis.pyRawValue,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * The three comparator events share the event name "compare"; "area" ("header",
         * "checkbox", "comparar") is what separates them.
         */
        fun comparatorButtonClick(option: ComparatorStateEnum, category: String?): EventData {
            return EventData("compare",
                data = mapOf<String, Any?>("area" to "header",
                    "option" to option.pyRawValue,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun comparatorCheckboxClick(stamp: String?, productName: String, price: Double, index: Int, cashback: Boolean, freteGratis: Boolean, category: String?): EventData {
            return EventData("compare",
                data = mapOf<String, Any?>("area" to "checkbox",
                    "stamp" to stamp,
                    "product_name" to productName,
                    "currency" to "BRL",
                    "price" to price,
                    "index" to index,
                    "cashback" to cashback.pyRawValue,
                    "frete_gratis" to freteGratis.pyRawValue,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun comparatorCompareClick(category: String?): EventData {
            return EventData("compare",
                data = mapOf<String, Any?>("area" to "comparar",
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun expertContactClick(category: String?): EventData {
            return EventData("talk_to_expert",
                data = mapOf<String, Any?>("area" to "mandar-pergunta",
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun chatbotClick(category: String?): EventData {
            return EventData("chat_bot",
                data = mapOf<String, Any?>("area" to "chat-bot",
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun filterButtonClick(category: String?): EventData {
            return EventData("filter",
                data = mapOf<String, Any?>("area" to "button",
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * "area" is supplied by the caller here, so it shares the "filter" event name with the
         * fixed-area filter events; option may be null and is still sent as a key.
         */
        fun filterOptionClick(area: String, option: String?, category: String?): EventData {
            return EventData("filter",
                data = mapOf<String, Any?>("area" to area,
                    "option" to option,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun filterSearchRemove(searchTerm: String, option: String, refinementsSuggestion: Boolean, category: String?): EventData {
            return EventData("filter",
                data = mapOf<String, Any?>("area" to "remove_applied_filter",
                    "search-term" to searchTerm,
                    "option" to option,
                    "refinements-suggestion" to refinementsSuggestion.pyRawValue,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun filterSearchRemoveAll(searchTerm: String, category: String?): EventData {
            // "option" is always the literal "click", since no option value is passed in.
            return EventData("filter",
                data = mapOf<String, Any?>("area" to "clear_filter",
                    "search-term" to searchTerm,
                    "option" to "click",
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun quickFilterSearchClick(searchTerm: String, category: String?): EventData {
            // This payload uses the key "search_term" with an underscore, while the other search
            // events use "search-term"; consumers match the exact key spelling.
            return EventData("search_refinement",
                data = mapOf<String, Any?>("search_term" to searchTerm,
                    "area" to "search-refinement",
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun articleClick(articleName: String, articleLink: String, trailName: String, index: Int, category: String?): EventData {
            return EventData("article_trail",
                data = mapOf<String, Any?>("area" to "article-carousel",
                    "article_name" to articleName,
                    "article_link" to articleLink,
                    "trail_name" to trailName,
                    "index" to index,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun quickTypeSuggestionClick(searchTerm: String, category: String?): EventData {
            return EventData("search_suggestion",
                data = mapOf<String, Any?>("area" to "search-bar",
                    "search-term" to searchTerm,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * The conversational search events take index as a String, unlike the Int index used by
         * the card and filter events.
         */
        fun conversationalSearchView(searchTerm: String, step: String, index: String, category: String?): EventData {
            // This event and the two below share area "conv_search_view"; "option" ("question",
            // "sold_out_of_question", "click") marks which view event it is, and only this one
            // sends "step".
            return EventData("conv_search",
                data = mapOf<String, Any?>("area" to "conv_search_view",
                    "search-term" to searchTerm,
                    "option" to "question",
                    "step" to step,
                    "index" to index,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun conversationalSearchViewOut(searchTerm: String, index: String, category: String?): EventData {
            return EventData("conv_search",
                data = mapOf<String, Any?>("area" to "conv_search_view",
                    "search-term" to searchTerm,
                    "option" to "sold_out_of_question",
                    "index" to index,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun conversationalSearchExpert(searchTerm: String, index: String, category: String?): EventData {
            return EventData("conv_search",
                data = mapOf<String, Any?>("area" to "conv_search_view",
                    "search-term" to searchTerm,
                    "option" to "click",
                    "index" to index,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        fun conversationalSearchClick(searchTerm: String, option: String, step: String, index: String, category: String?): EventData {
            // Answer clicks use their own area and take option from the caller, unlike the fixed
            // options of the view events.
            return EventData("conv_search",
                data = mapOf<String, Any?>("area" to "conv_search_answer_click_button",
                    "search-term" to searchTerm,
                    "option" to option,
                    "step" to step,
                    "index" to index,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * These are compile-time constants. The search screen name is "search-result", which
         * differs from the "pagetype" value "search" sent in the event payloads.
         */
        object ScreenName {
            const val bestDeals = "best-deals"
            const val category = "category"
            const val search = "search-result"
        }
    }
}
