package com.telvelor.androidappevents

// This file is one section of the AppEvents object. It holds the nested Boolean and Brand
// types and the Prod object with its event builders. The other sections declare the
// following, which this section uses:
// interface PriceHistoryRangeAreaEnum : PyRawRepresentable
// interface PriceAlertAreaEnum : PyRawRepresentable
// interface PriceAlertOptionEnum : PyRawRepresentable
// interface VerticalNavigationTypeEnum : PyRawRepresentable
object AppEvents {

  /**
   * Inside AppEvents this name shadows kotlin.Boolean, which is why every builder spells out
   * kotlin.String, kotlin.Int and kotlin.Double in full. A parameter typed plain Boolean in this
   * object takes yes or no, not true or false.
   */
  interface Boolean : PyRawRepresentable {
    companion object {
      /**
       * The raw value is the string "true", not a kotlin.Boolean, so flags built from this type go
       * into the payload as text.
       */
      val yes: Boolean = EnumData("true")

      val no: Boolean = EnumData("false")

      /**
       * This class is private, so code outside the companion cannot create EnumData and uses yes
       * or no. Because it is a data class, two instances with the same raw value compare equal.
       */
      private data class EnumData(override val pyRawValue: kotlin.Any) : Boolean
    }
  }

  interface Brand : PyRawRepresentable {
    companion object {
      val zoom: Brand = EnumData("zoom")

      val buscape: Brand = EnumData("buscape")

      /**
       * This follows the same closed pattern as Boolean.EnumData. Callers use zoom or buscape, and
       * their raw values are those lowercase strings.
       */
      private data class EnumData(override val pyRawValue: kotlin.Any) : Brand
    }
  }

  /**
   * These are the builders for the product screen. Each call returns a new EventData built from a
   * map literal, and no state is kept between calls.
   */
  object Prod {
    /**
     * None of the builders below reads this value. Each one writes its own "product" literal into
     * pagetype, so changing this constant leaves the payloads unchanged.
     */
    const val screenName: kotlin.String = "product"

    /**
     * Most builders below share this shape. category_id holds hardMatchNdx, product_name holds
     * finalProductTitle, and price holds lowestPrice as passed, with no rounding: 1299.9 is put in
     * as 1299.9. currency is always "BRL". A null category, index or title is kept as a
     * null-valued entry.
     */
    fun priceHistoryButtonClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "price_history",
        mapOf(
          "area" to "historico-de-preco",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * This shares its event name with priceHistoryButtonClick. Its area and the extra option key
     * tell a marker click apart from the button.
     */
    fun priceHistoryAreaClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "price_history",
        mapOf(
          "area" to "history-marker",
          "option" to "on-click-marker",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * This differs from clickLike only in option: click-info-not-ok versus click-info-ok.
     */
    fun clickDislike(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "offer_list",
        mapOf(
          "area" to "offer-list",
          "option" to "click-info-not-ok",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * clickInCash and clickInParcelable share the area modal-best-deal. They differ only in
     * option: click-cash versus click-installments.
     */
    fun clickInCash(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "offer_list",
        mapOf(
          "area" to "modal-best-deal",
          "option" to "click-cash",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun clickInParcelable(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "offer_list",
        mapOf(
          "area" to "modal-best-deal",
          "option" to "click-installments",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun clickLike(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "offer_list",
        mapOf(
          "area" to "offer-list",
          "option" to "click-info-ok",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * This sits under offer_list with the same option that finalCalculusClick sends under
     * view_promotion.
     */
    fun clickUnderstand(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "offer_list",
        mapOf(
          "area" to "offer-list",
          "option" to "best-deal-click-conditions",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * compareButtonClick, heroImageClick, priceClick, prosConsClick and ratingStarsClick send area
     * only, with no option key.
     */
    fun compareButtonClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "product_overview",
        mapOf(
          "area" to "ver-mais-ofertas",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * This sends only category, category_id and pagetype. It has no product_name, price or
     * currency.
     */
    fun contactExpertClick(hardMatchCategory: kotlin.String?, hardMatchNdx: kotlin.Int?): EventData {
      return EventData(
        "talk_to_expert",
        mapOf("area" to "falar-com-o-especialista", "category" to hardMatchCategory, "category_id" to hardMatchNdx, "pagetype" to "product"),
      )
    }

    /**
     * This uses the same area and option as clickUnderstand. Only the event name, view_promotion,
     * tells the two apart.
     */
    fun finalCalculusClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "view_promotion",
        mapOf(
          "area" to "offer-list",
          "option" to "best-deal-click-conditions",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun heroImageClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "product_overview",
        mapOf(
          "area" to "imagem",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * frete_gratis and isMkp carry the pyRawValue of AppEvents.Boolean, so they are put in as
     * "true" or "false" strings. A null stamp, cashback, shipping or option stays in the map as a
     * key with a null value, because mapOf does not drop it. offerIndex is passed through with no
     * range check.
     */
    fun offerClick(
      offerIndex: kotlin.Int,
      loja: kotlin.String,
      freteGratis: Boolean,
      isMkp: Boolean,
      offerStampValue: kotlin.String?,
      offerCashbackValue: kotlin.String?,
      offerShipping: kotlin.Double?,
      pathOption: kotlin.String?,
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "lead",
        mapOf(
          "area" to "lead",
          "index" to offerIndex,
          "loja" to loja,
          "frete_gratis" to freteGratis.pyRawValue,
          "isMkp" to isMkp.pyRawValue,
          "stamp" to offerStampValue,
          "cashback" to offerCashbackValue,
          "shipping" to offerShipping,
          "option" to pathOption,
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun playerVideoClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "product_overview",
        mapOf(
          "area" to "highlighted-video",
          "option" to "click",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun priceClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "product_overview",
        mapOf(
          "area" to "price",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * option carries the pyRawValue of the range enum, typed kotlin.Any, so the type of the value
     * depends on the implementation passed in.
     */
    fun priceHistoryRangeClick(
      option: PriceHistoryRangeAreaEnum,
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "price_history",
        mapOf(
          "area" to "history-range",
          "option" to option.pyRawValue,
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * elementText is sent verbatim. faqCloseClick and faqOpenClick differ only in option:
     * close-answer versus open-answer.
     */
    fun faqCloseClick(
      elementText: kotlin.String,
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "expert_analysis",
        mapOf(
          "area" to "expert-review-faq",
          "option" to "close-answer",
          "element_text" to elementText,
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun faqOpenClick(
      elementText: kotlin.String,
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "expert_analysis",
        mapOf(
          "area" to "expert-review-faq",
          "option" to "open-answer",
          "element_text" to elementText,
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * The key here is "ismkp", while offerClick uses "isMkp". Map keys are case-sensitive, so
     * these are two different fields. stamp is always "menor-preco" here, whatever the offer is.
     */
    fun leadButtonClick(
      loja: kotlin.String,
      cashback: kotlin.String,
      ismkp: Boolean,
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "lead",
        mapOf(
          "area" to "product-overview",
          "option" to "button-click-lead",
          "loja" to loja,
          "stamp" to "menor-preco",
          "cashback" to cashback,
          "ismkp" to ismkp.pyRawValue,
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * Both area and option come from enums, so this builder fixes no area of its own. Nothing here
     * checks how the two values are paired.
     */
    fun modalPriceAlertActionClick(
      area: PriceAlertAreaEnum,
      option: PriceAlertOptionEnum,
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "modal_price_alert",
        mapOf(
          "area" to area.pyRawValue,
          "option" to option.pyRawValue,
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * This takes the same PriceAlertAreaEnum as modalPriceAlertActionClick but sends no option
     * key.
     */
    fun priceAlertButtonClick(
      area: PriceAlertAreaEnum,
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "price_alert",
        mapOf(
          "area" to area.pyRawValue,
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * Like contactExpertClick, this carries no product fields and no currency. option is the
     * caller's free text, not an enum raw value.
     */
    fun sortOffersOptionClick(
      option: kotlin.String,
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
    ): EventData {
      return EventData(
        "sort_filter",
        mapOf(
          "area" to "select-order",
          "option" to option,
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "pagetype" to "product",
        ),
      )
    }

    /**
     * The event name vertical-navigation uses a hyphen, where the other event names in this object
     * use underscores.
     */
    fun verticalNavigationClick(
      option: VerticalNavigationTypeEnum,
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "vertical-navigation",
        mapOf(
          "area" to "product-vertical-navigation",
          "option" to option.pyRawValue,
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * alertSetterLessClick and alertSetterMoreClick share the area price-alert under
     * product_overview. They differ only in decrement versus increment.
     */
    fun alertSetterLessClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "product_overview",
        mapOf(
          "area" to "price-alert",
          "option" to "decrement",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun alertSetterMoreClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "product_overview",
        mapOf(
          "area" to "price-alert",
          "option" to "increment",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * articleCardClick and articleCardView share the area expert-review-see-more. The click sends
     * ver-a-analise-completa and the view sends view-area.
     */
    fun articleCardClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "expert_analysis",
        mapOf(
          "area" to "expert-review-see-more",
          "option" to "ver-a-analise-completa",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * view-area is the option shared by all the expert-review section views. The area names the
     * section.
     */
    fun articleCardView(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "expert_analysis",
        mapOf(
          "area" to "expert-review-see-more",
          "option" to "view-area",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun askExpertView(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "expert_analysis",
        mapOf(
          "area" to "expert-review-ask-expert",
          "option" to "view-area",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun consListView(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "expert_analysis",
        mapOf(
          "area" to "expert-review-cons",
          "option" to "view-area",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * The option here is the same text that contactExpertClick sends as its area, but under the
     * event name expert_analysis.
     */
    fun expertCardClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "expert_analysis",
        mapOf(
          "area" to "expert-review-ask-expert",
          "option" to "falar-com-o-especialista",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun faqView(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "expert_analysis",
        mapOf(
          "area" to "expert-review-faq",
          "option" to "view-area",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    /**
     * Unlike the other expert_analysis builders, this one has no option key.
     */
    fun fullExpertAnalysisClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "expert_analysis",
        mapOf(
          "area" to "ver-analise-completa-do-especialista",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun landaNorClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "product_overview",
        mapOf(
          "area" to "opnative-price-history",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun prosConsClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "product_overview",
        mapOf(
          "area" to "pros-and-cons",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun prosListView(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "expert_analysis",
        mapOf(
          "area" to "expert-review-pros",
          "option" to "view-area",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun ratingStarsClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "product_overview",
        mapOf(
          "area" to "rating-star",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun reviewView(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "expert_analysis",
        mapOf(
          "area" to "expert-review-reviewblock",
          "option" to "view-area",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }

    fun satisfactionSurveyNoClick(
      hardMatchCategory: kotlin.String?,
      hardMatchNdx: kotlin.Int?,
      finalProductTitle: kotlin.String?,
      lowestPrice: kotlin.Double,
    ): EventData {
      return EventData(
        "expert_analysis",
        mapOf(
          "area" to "expert-review-satisfaction-survey",
          "option" to "button_no",
          "category" to hardMatchCategory,
          "category_id" to hardMatchNdx,
          "product_name" to finalProductTitle,
          "price" to lowestPrice,
          "pagetype" to "product",
          "currency" to "BRL",
        ),
      )
    }
  }
}
