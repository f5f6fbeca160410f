/*
 * Models the product page offers response as Serializable classes that Gson fills, most with
 * snake_case private fields behind getters. A result holds hits, a best offer and refinements.
 * Each hit carries a seller, a sales condition with installment plans, coupon and shipping labels
 * and cashback, and from these it computes a net price and installment-based totals, counting any
 * missing number as zero. Cashback skips default mapping through CashbackAdapter, which reads
 * cashbackValue directly and parses formula with a fresh Gson. The formula's modality enum has its
 * own adapter that falls back to UNKNOW.
 */
package com.galsalin.zoomnetwork.api.bff.product.responsemodel

import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO
import com.galsalin.zoomnetwork.sharedmodels.CouponLabelDTO
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.lang.reflect.Type

class ProductPageOffersDTO : Serializable {

    class ProductPageOffersResultDTO : Serializable {
        var hits: List<ProductPageHitsDTO>? = null
        private var page: Int? = null
        private var page_size: Int? = null
        private var total_counts: Int? = null
        private var seller_count: Int? = null
        /**
         * The best offer uses the same shape as each entry in hits.
         */
        var bestOffer: ProductPageHitsDTO? = null
        var refinements: List<ProductPageRefinements>? = null

        fun getSellerCount(): Int? {
            return seller_count
        }

        fun getTotalCounts(): Int? {
            return total_counts
        }
    }

    class ProductPageRefinements : Serializable {
        var label: String? = null
        var id: String? = null
        var values: List<ProductPageRefinementsValues>? = null
    }

    class ProductPageRefinementsValues : Serializable {
        var label: String? = null
        var id: String? = null
        var selected: Boolean? = null
    }

    /**
     * One offer on the product page, with the price inputs used by netPrice and the installment
     * calculations.
     */
    class ProductPageHitsDTO : Serializable {
        var name: String? = null
        private var sales_condition: ProductPageSalesConditionDTO? = null
        private var sku_id: String? = null
        private var category_id: String? = null
        var couponLabel: CouponLabelDTO? = null
        var shippingLabel: ShippingLabelDTO? = null
        var seller: ProductPageSellerDTO? = null
        private var isSuperStore: Boolean = false
        private var sku_variations: List<SkuVariantions>? = null
        private var thumb_url: String? = null
        private var offer_id: String? = null
        private var product_id: String? = null
        var cashback: Cashback? = null
        var appliedPromotion: List<AppliedPromotionDTO>? = null
        var stamps: Array<String>? = null

        /**
         * Treats cashbackValue as an absolute amount. For example, price 100, cashback 5, coupon
         * 10 and shipping 7 give 100 - 5 - 10 + 7 = 92.
         */
        val netPrice: Float
            get () {
                val cashbackValue = cashback?.cashbackValue  ?: 0f

                // Each missing part counts as 0, so a hit without a sales condition still yields a
                // number, which can be negative.
                val couponLabelPrice = couponLabel?.price?.toFloat() ?: 0f
                val shippingLabelPrice = shippingLabel?.price?.toFloat() ?: 0f
                val price = sales_condition?.price?.toFloat() ?: 0f

                return price - cashbackValue - couponLabelPrice + shippingLabelPrice
            }

        // Cashback rate applied to the total of the longest installment plan
        fun getParcelableCashBack(): Float {
            val cashbackRate = cashback?.formula?.cashbackRate ?: 0f

            // Sorting by months descending and taking the first picks the longest plan, and the
            // stable sort keeps the first listed plan on ties. For example, plans of 1x totalling
            // 100 and 10x totalling 110 pick 110, and a rate of 0.05 then gives 5.5.
            val price = sales_condition
                ?.installments
                ?.sortedByDescending { it.getAmountMonths() }
                ?.firstOrNull()
                ?.getTotalValue()?.toFloat() ?: 0f

            return cashbackRate * price
        }

        // Total of the longest installment plan minus cashback and coupon, plus shipping
        fun getParcelableCalculus(): Float {
            val couponLabelPrice = couponLabel?.price?.toFloat() ?: 0f
            val shippingLabelPrice = shippingLabel?.price?.toFloat() ?: 0f

            val salesConditionPrice = sales_condition
                ?.installments
                ?.sortedByDescending { it.getAmountMonths() }
                ?.firstOrNull()
                ?.getTotalValue()?.toFloat() ?: 0f
            // Unlike netPrice, this uses the rate-based cashback. Continuing the example, 110 -
            // 5.5 - coupon 10 + shipping 7 = 101.5.
            return salesConditionPrice - getParcelableCashBack() - couponLabelPrice + shippingLabelPrice
        }

        val salesCondition: ProductPageSalesConditionDTO?
            get() = sales_condition

        val offerId: String?
            get() = offer_id

        fun getProductId(): String? {
            return product_id
        }

        fun getCategoryId(): String? {
            return category_id
        }

        fun getThumbUrl(): String? {
            return thumb_url
        }

        fun getSkuVariations(): List<SkuVariantions>? {
            return sku_variations
        }
    }

    /**
     * Annotating the class makes Gson route every Cashback through CashbackAdapter, wherever the
     * type appears.
     */
    @JsonAdapter(CashbackAdapter::class)
    class Cashback : Serializable {
        var cashbackValue: Float? = null
        var formula: CashbackFormula? = null
    }

    class CashbackAdapter : JsonDeserializer<Cashback> {
        override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Cashback? {
            var returnValue: Cashback? = null
            // A null or non-object element yields null rather than an empty Cashback.
            if (json!= null && json.isJsonObject) {
                try {
                    val jsonObject = json.asJsonObject
                    returnValue = Cashback()
                    // An absent key or a JSON null leaves the field null. A value that is not
                    // numeric makes asFloat throw, which the catch below handles.
                    if (jsonObject.has("cashbackValue") && !jsonObject.get("cashbackValue").isJsonNull) {
                        returnValue.cashbackValue = jsonObject.get("cashbackValue").asFloat
                    }
                    if (jsonObject.has("formula") && !jsonObject.get("formula").isJsonNull) {
                        // The formula's enum field still uses its own adapter, because
                        // @JsonAdapter on the enum type is honoured by a plain Gson instance.
                        returnValue.formula = Gson().fromJson(jsonObject.get("formula"), CashbackFormula::class.java)
                    }
                } catch (e: Exception) {
                    // Any failure discards the partly filled Cashback, so the hit ends up with no
                    // cashback at all.
                    returnValue = null
                }
            }
            return returnValue
        }
    }

    class CashbackFormula : Serializable {
        var cashbackRate: Float? = null
        var details: String? = null
        private var id: String? = null
        private var startDate: String? = null

        /**
         * Initialised through the no-argument constructor, so it stays UNKNOW when the JSON has no
         * such field.
         */
        val modalityCashbackType: ModalityCashbackType =  ModalityCashbackType.UNKNOW

        @JsonAdapter(ModalityCashbackTypeEnumParseAdapter::class)
        enum class ModalityCashbackType {
            ALL_MERCHANT,
            OFFER,
            CATEGORY,
            UNKNOW
        }

        // Unknown or malformed values fall back to UNKNOW
        class ModalityCashbackTypeEnumParseAdapter : JsonDeserializer<ModalityCashbackType> {
            override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): ModalityCashbackType {
                if (json != null && json.asJsonPrimitive.isString) {
                    // valueOf is case-sensitive, so "OFFER" maps to OFFER while "offer" falls back
                    // to UNKNOW.
                    return try {
                        ModalityCashbackType.valueOf(json.asString)
                    } catch (e: Exception) {
                        ModalityCashbackType.UNKNOW
                    }
                }
                return ModalityCashbackType.UNKNOW
            }
        }
    }

    class SkuVariantions : Serializable {
        private var selector_id: Int? = null
        private var selector_name: String? = null
        private var value_id: Int? = null
        private var value_name: String? = null

        fun getSelectorId(): Int? {
            return selector_id
        }

        fun getSelectorName(): String? {
            return selector_name
        }

        fun getValueName(): String? {
            return value_name
        }
    }

    class ProductPageSellerDTO: Serializable {
        var id: String? = null
        var name: String? = null
        private var logo_url: String? = null
        private var is_marketplace: Boolean = false
        private var rounded_logo_urls: RoudedLogos? = null

        /**
         * Only the small logo URL is public here, and medium stays private with no getter.
         */
        class RoudedLogos : Serializable {
            var small: String? = null
            private var medium: String? = null
        }

        fun isMarketplace(): Boolean {
            return is_marketplace
        }

        fun getRoundedLogoUrls(): RoudedLogos? {
            return rounded_logo_urls
        }
    }

    class ProductPageSalesConditionDTO : Serializable {
        private var offer_id: String? = null
        private var id: String? = null
        private var base_price: Float? = null
        /**
         * Accepts both the snake_case and the camelCase key for the same value.
         */
        @SerializedName(value = "lowering_percentage", alternate = ["loweringPercentage"])
        private var lowering_percentage: Float? = null
        private var payment_method: String? = null
        var cashback: Float? = null
        var installments: List<ProductPageInstallmentDTO>? = null
        var status: String? = null
        /**
         * This price is the base that netPrice subtracts cashback and the coupon from.
         */
        var price: Double? = null

        fun getBasePrice(): Float? {
            return base_price
        }

        fun getLoweringPercentage(): Float? {
            return lowering_percentage
        }

        fun getPaymentMethod(): String? {
            return payment_method
        }
    }

    class ProductPageInstallmentDTO : Serializable {
        /**
         * Defaults to 0 when absent, so such a plan sorts after every plan with a positive month
         * count.
         */
        private var amount_months: Int = 0
        var price: Double? = 0.0
        /**
         * Copies price at construction, which is 0.0, so it does not follow later changes to
         * price, and a total_value key in the JSON overwrites it.
         */
        private var total_value = price

        fun getAmountMonths(): Int {
            return amount_months
        }

        fun getTotalValue(): Double? {
            return total_value
        }
    }
    class CashbackModality : Serializable {
        /**
         * The minimum and maximum cashback rates across offers.
         */
        var offerRates: OfferRates? = null
        var allMerchant: Float? = null
        var bestFormula: Float? = null
        /**
         * Per-category rates, each pairing a category name with its cashback rate.
         */
        var categories: List<CashbackCategory>? = null
    }

    class CashbackCategory : Serializable {
        var name: String? = null
        var cashbackRate: Float? = null
    }

    class OfferRates : Serializable {
        var min: Float? = null
        var max: Float? = null
    }
}
