package com.telvelor.androidappevents

public class AppEvents {

    /**
     * Prod is a class rather than an object, so callers need an instance to build these events.
     * The methods keep no state and return a new EventData on every call.
     */
    public class Prod {

        /* event data for click on specification sheet */
        public fun seeFullSpecificationSheetClick(
            category: String?,
            categoryId: Int?,
            productName: String?,
            price: Double
        ): EventData {
            // Null category, categoryId or productName are stored as null values in the map rather
            // than left out, so the key set stays the same whatever the inputs. price is non-null
            // and is always paired with the fixed currency "BRL".
            return EventData(
                eventName = "data_sheet",
                eventAttrs = mapOf(
                    "area" to "ver-ficha-tecnica-completa",
                    "category" to category,
                    "category_id" to categoryId,
                    "product_name" to productName,
                    "price" to price,
                    "pagetype" to "product",
                    "currency" to "BRL"
                )
            )
        }

        /* event data for product share */
        public fun shareProductClick(
            category: String?,
            categoryId: Int?,
            productName: String?,
            price: Double
        ): EventData {
            // Sharing is reported under the "product_overview" event with area "share", not under
            // an event name of its own.
            return EventData(
                eventName = "product_overview",
                eventAttrs = mapOf(
                    "area" to "share",
                    "category" to category,
                    "category_id" to categoryId,
                    "product_name" to productName,
                    "price" to price,
                    "pagetype" to "product",
                    "currency" to "BRL"
                )
            )
        }

        /* Reviews section */
        /* event data for expert review video view and play */
        public fun videoView(
            category: String?,
            categoryId: Int?,
            productName: String?,
            price: Double
        ): EventData {
            // videoView and videoExpertReviewClick send the same event name and area. Only
            // "option" ("view-area" vs "play-video") separates a view from a play.
            return EventData(
                eventName = "expert_analysis",
                eventAttrs = mapOf(
                    "area" to "expert-review-video",
                    "option" to "view-area",
                    "category" to category,
                    "category_id" to categoryId,
                    "product_name" to productName,
                    "price" to price,
                    "pagetype" to "product",
                    "currency" to "BRL"
                )
            )
        }

        public fun videoExpertReviewClick(
            category: String?,
            categoryId: Int?,
            productName: String?,
            price: Double
        ): EventData {
            return EventData(
                eventName = "expert_analysis",
                eventAttrs = mapOf(
                    "area" to "expert-review-video",
                    "option" to "play-video",
                    "category" to category,
                    "category_id" to categoryId,
                    "product_name" to productName,
                    "price" to price,
                    "pagetype" to "product",
                    "currency" to "BRL"
                )
            )
        }

        /* event data for satisfaction survey view */
        public fun surveyView(
            category: String?,
            categoryId: Int?,
            productName: String?,
            price: Double
        ): EventData {
            // All expert_analysis events identify the section by "area" and the action by
            // "option". Renaming either string splits the series that reports group by.
            return EventData(
                eventName = "expert_analysis",
                eventAttrs = mapOf(
                    "area" to "expert-review-satisfaction-survey",
                    "option" to "view-area",
                    "category" to category,
                    "category_id" to categoryId,
                    "product_name" to productName,
                    "price" to price,
                    "pagetype" to "product",
                    "currency" to "BRL"
                )
            )
        }

        /* event data for satisfaction survey "yes" question */
        public fun satisfactionSurveyYesClick(
            category: String?,
            categoryId: Int?,
            productName: String?,
            price: Double
        ): EventData {
            return EventData(
                eventName = "expert_analysis",
                eventAttrs = mapOf(
                    "area" to "expert-review-satisfaction-survey",
                    "option" to "button_yes",
                    "category" to category,
                    "category_id" to categoryId,
                    "product_name" to productName,
                    "price" to price,
                    "pagetype" to "product",
                    "currency" to "BRL"
                )
            )
        }

        /* event data for product summary view */
        public fun summaryView(
            category: String?,
            categoryId: Int?,
            productName: String?,
            price: Double
        ): EventData {
            return EventData(
                eventName = "expert_analysis",
                eventAttrs = mapOf(
                    "area" to "expert-review-summary",
                    "option" to "view-area",
                    "category" to category,
                    "category_id" to categoryId,
                    "product_name" to productName,
                    "price" to price,
                    "pagetype" to "product",
                    "currency" to "BRL"
                )
            )
        }

        /* event data for product subtitle view */
        public fun subtitleView(
            category: String?,
            categoryId: Int?,
            productName: String?,
            price: Double
        ): EventData {
            return EventData(
                eventName = "expert_analysis",
                eventAttrs = mapOf(
                    "area" to "expert-review-subtitle",
                    "option" to "view-area",
                    "category" to category,
                    "category_id" to categoryId,
                    "product_name" to productName,
                    "price" to price,
                    "pagetype" to "product",
                    "currency" to "BRL"
                )
            )
        }

        /**
         * Each enum-like interface exposes a fixed set of raw strings through companion vals.
         * EnumData is private, so new values must be added here. As a data class, two instances
         * with the same raw value compare equal.
         */
        public interface PriceHistoryRangeAreaEnum : PyRawRepresentable {
            public companion object {
                public val twelveMonths: PriceHistoryRangeAreaEnum = EnumData("on-change-range-to-12-months")
                public val sixMonths: PriceHistoryRangeAreaEnum = EnumData("on-change-range-to-6-months")
                public val threeMonths: PriceHistoryRangeAreaEnum = EnumData("on-change-range-to-3-months")
                public val fortyDays: PriceHistoryRangeAreaEnum = EnumData("on-change-range-to-days")

                private data class EnumData(override val pyRawValue: Any) : PriceHistoryRangeAreaEnum
            }
        }

        public interface PriceAlertAreaEnum : PyRawRepresentable {
            public companion object {
                public val hero: PriceAlertAreaEnum = EnumData("product-overview")
                public val priceHistory: PriceAlertAreaEnum = EnumData("criar-alerta-de-preco")

                private data class EnumData(override val pyRawValue: Any) : PriceAlertAreaEnum
            }
        }

        public interface PriceAlertOptionEnum : PyRawRepresentable {
            public companion object {
                public val exclude: PriceAlertOptionEnum = EnumData("excluir")
                public val edit: PriceAlertOptionEnum = EnumData("ajustar")
                public val create: PriceAlertOptionEnum = EnumData("criar")

                private data class EnumData(override val pyRawValue: Any) : PriceAlertOptionEnum
            }
        }

        public interface VerticalNavigationTypeEnum : PyRawRepresentable {
            public companion object {
                public val offersList: VerticalNavigationTypeEnum = EnumData("precos")
                public val priceHistory: VerticalNavigationTypeEnum = EnumData("historico")
                public val details: VerticalNavigationTypeEnum = EnumData("ficha-tecnica")
                public val expertAnalysis: VerticalNavigationTypeEnum = EnumData("analise-especialista")
                public val articles: VerticalNavigationTypeEnum = EnumData("artigos")
                public val userReview: VerticalNavigationTypeEnum = EnumData("avaliacoes")
                public val expert: VerticalNavigationTypeEnum = EnumData("especialista")

                private data class EnumData(override val pyRawValue: Any) : VerticalNavigationTypeEnum
            }
        }
    }

    public object WebArticle {
        /**
         * A const val is inlined at call sites, so other modules that read screenName keep the old
         * value until they are recompiled. Every WebArticle event sends it as "pagetype".
         */
        public const val screenName: String = "article"

        /**
         * Unlike Prod, these parameters are non-null, so every attribute carries a value.
         */
        public fun articleLinkClick(articleLink: String, area: String): EventData {
            return EventData(
                eventName = "article_link",
                eventAttrs = mapOf(
                    "article_link" to articleLink,
                    "pagetype" to screenName,
                    "area" to area
                )
            )
        }

        public fun articleShortcutClick(option: String, area: String): EventData {
            return EventData(
                eventName = "article_shortcut",
                eventAttrs = mapOf(
                    "option" to option,
                    "pagetype" to screenName,
                    "area" to area
                )
            )
        }

        public fun extensionPluginClick(area: String): EventData {
            return EventData(
                eventName = "extensao",
                eventAttrs = mapOf(
                    "pagetype" to screenName,
                    "area" to area
                )
            )
        }

        /**
         * offerClick and productClick both send "article_vitrine". The presence of "offer_id" or
         * of "product_id" is what separates them.
         */
        public fun offerClick(offerId: String, area: String): EventData {
            return EventData(
                eventName = "article_vitrine",
                eventAttrs = mapOf(
                    "offer_id" to offerId,
                    "pagetype" to screenName,
                    "area" to area
                )
            )
        }

        public fun productClick(
            productName: String,
            category: String,
            productId: String,
            area: String
        ): EventData {
            return EventData(
                eventName = "article_vitrine",
                eventAttrs = mapOf(
                    "product_name" to productName,
                    "category" to category,
                    "product_id" to productId,
                    "pagetype" to screenName,
                    "area" to area
                )
            )
        }

        public fun shareSocialMediaClick(
            option: SocialMediaOptionEnum,
            articleLink: String,
            area: String
        ): EventData {
            // The raw value goes into the map, not the wrapper, so the attribute is the plain
            // string, for example "whatsapp".
            return EventData(
                eventName = "article-share",
                eventAttrs = mapOf(
                    "option" to option.pyRawValue,
                    "article_link" to articleLink,
                    "pagetype" to screenName,
                    "area" to area
                )
            )
        }

        public interface SocialMediaOptionEnum : PyRawRepresentable {
            public companion object {
                public val whatsapp: SocialMediaOptionEnum = EnumData("whatsapp")
                public val twitter: SocialMediaOptionEnum = EnumData("twitter")
                public val facebook: SocialMediaOptionEnum = EnumData("facebook")

                private data class EnumData(override val pyRawValue: Any) : SocialMediaOptionEnum
            }
        }
    }
}
