/*
 * Builds analytics events as EventData values. Each nested object groups the builders for one
 * screen or feature, and each builder returns an event name plus a parameter map made of fixed
 * literals and caller arguments. Closed sets of options are interfaces extending
 * PyRawRepresentable, whose values are companion constants made from a private data class.
 * EventData passes the name through String.pyNormalized and the map through Map.pyNormalized.
 * Those functions drop null values and rewrite keys and text values into lowercase underscore
 * form, but leave URL-like text alone. The builders keep no state, so they can be called in any
 * order and from anywhere.
 */
package com.telvelor.androidappevents

import android.webkit.URLUtil
import java.text.Normalizer
import java.util.HashMap

/**
 * Matches one or more nonspacing marks (Unicode category Mn). These are the accents that NFD
 * decomposition splits off their base letters, so removing them turns "ã" into "a" and "é" into
 * "e".
 */
private val pyDiactricsRegex = Regex("\\p{Mn}+")
/**
 * Matches one character outside \w. With Java's default regex flags, \w means ASCII letters,
 * digits and underscore. So spaces, hyphens, dots, symbols and any non-ASCII letter left after
 * accent removal are each replaced by "_".
 */
private val pyNormalizationRegex = Regex("[^\\w]")

/**
 * Returns URL-like text unchanged. Any other text is lowercased, stripped of accents, and has
 * every non-word character turned into an underscore. Splitting on "_" and dropping empty pieces
 * then collapses runs of underscores and trims them from both ends. Example: " Histórico-de
 * Preço!" becomes " histórico-de preço!", then " historico-de preco!", then
 * "_historico_de_preco_", and the split and join leave "historico_de_preco". Text already in this
 * form, such as "button_yes", comes back equal.
 */
fun String.pyNormalized(): String {
    // The URL test runs first so links keep their case, slashes and query characters. The two
    // prefix checks are case-sensitive, so only text starting with lowercase "http" or "www" skips
    // normalization by prefix alone.
    return if (URLUtil.isValidUrl(this) || startsWith("http") || startsWith("www")) {
        this
    } else {
        // lowercase() with no argument uses the invariant locale, so the result does not depend on
        // the device language. Lowercasing comes before decomposition, so both cases of an
        // accented letter end up as the same plain letter.
        lowercase()
            .run { Normalizer.normalize(this, Normalizer.Form.NFD) }
            .run { pyDiactricsRegex.replace(this, "") }
            .run { pyNormalizationRegex.replace(this, "_") }
            .split("_")
            .filter { it.isNotEmpty() }
            .joinToString("_")
    }
}

/**
 * Builds a new HashMap and leaves the receiver as it is. Entries with a null value are skipped, so
 * a null category leaves no "category" key at all. Every key is normalized as text, and so is
 * every String value. Numbers and other values pass through unchanged, so a price of 1299.9 stays
 * a Double. Because the result is a HashMap, its iteration order need not follow the order in
 * which builders list their pairs.
 */
fun Map<String, Any?>.pyNormalized(): Map<String, Any> {
    val map = HashMap<String, Any>()
    for ((key, value) in this) {
        if (value == null) {
            continue
        }
        if (value is String) {
            // Two source keys that normalize to the same string, such as "search-term" and
            // "search_term", share one entry, and whichever comes later in iteration overwrites
            // the other.
            map[key.pyNormalized()] = value.pyNormalized()
        } else {
            // Every option constant in this object holds a String raw value, so those values take
            // the String branch above. This branch only receives numbers and other non-text
            // values.
            map[key.pyNormalized()] = value
        }
    }
    return map
}

/**
 * Inside this object the nested types Boolean and Brand shadow the Kotlin types with those names.
 * That is why Prod spells out kotlin.String, kotlin.Int and kotlin.Double, and why a parameter
 * typed Boolean anywhere in here takes Boolean.yes or Boolean.no rather than true or false.
 */
object AppEvents {
  // The nested Boolean and Brand types come first, then the Prod object with its event
  // builders; the option types those builders take (PriceHistoryRangeAreaEnum,
  // PriceAlertAreaEnum, PriceAlertOptionEnum, VerticalNavigationTypeEnum) are declared in Prod
  // after them, and the other screens' builders follow Prod.
  interface Boolean : PyRawRepresentable {
    companion object {
      /**
       * The raw values are the strings "true" and "false", which normalization leaves unchanged.
       * Builders that take a Boolean therefore send these strings, not JSON booleans, under keys
       * such as "frete_gratis" or "cashback".
       */
      val yes: Boolean = EnumData("true")

      val no: Boolean = EnumData("false")

      /**
       * As a data class, two instances with the same raw value compare equal. Because the class is
       * private, instances of it exist only as the constants declared in this companion. Every
       * option type below repeats this pattern with its own EnumData.
       */
      private data class EnumData(override val pyRawValue: kotlin.Any) : Boolean
    }
  }

  interface Brand : PyRawRepresentable {
    companion object {
      /**
       * Brand follows the same pattern as Boolean, with two lowercase one-word raw values that
       * normalization leaves as they are.
       */
      val zoom: Brand = EnumData("zoom")

      val buscape: Brand = EnumData("buscape")

      private data class EnumData(override val pyRawValue: kotlin.Any) : Brand
    }
  }

  /**
   * Most builders here end with the same tail: category from hardMatchCategory, category_id from
   * hardMatchNdx, product_name, a numeric price, pagetype "product" and currency "BRL".
   * contactExpertClick and sortOffersOptionClick carry only category, category_id and pagetype
   * from that tail.
   */
  object Prod {
    /**
     * The same literal "product" is what the builders below write into pagetype.
     */
    const val screenName: kotlin.String = "product"

    /**
     * Produces event "price_history" with area "historico_de_preco" after normalization. If
     * hardMatchCategory is null the "category" key is absent. lowestPrice stays a Double because
     * only String values are rewritten.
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
     * Shares the event name "price_history" with priceHistoryButtonClick. The two are told apart
     * by area "history_marker" and option "on_click_marker", which is how the hyphenated literals
     * arrive.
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
     * Event "offer_list" with area "offer_list" and option "click_info_not_ok". clickLike builds
     * the same map except for option "click_info_ok".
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
     * Area "modal_best_deal" with option "click_cash". clickInParcelable uses the same area and
     * event and differs only in option "click_installments".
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

    /**
     * Same shape as clickInCash. The option literal "click-installments" reaches the event as
     * "click_installments".
     */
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

    /**
     * Counterpart of clickDislike. Only the option literal differs, and it becomes
     * "click_info_ok".
     */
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
     * Sends area "offer_list" and option "best_deal_click_conditions" under event "offer_list".
     * finalCalculusClick sends the same area and option under event "view_promotion", so the event
     * name is the only thing that separates the two.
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
     * Event "product_overview" with area "ver_mais_ofertas" and no option key, unlike most
     * builders here.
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
     * Carries only area, category, category_id and pagetype. When both category arguments are
     * null, the normalized map shrinks to area "falar_com_o_especialista" and pagetype "product".
     */
    fun contactExpertClick(hardMatchCategory: kotlin.String?, hardMatchNdx: kotlin.Int?): EventData {
      return EventData(
        "talk_to_expert",
        mapOf("area" to "falar-com-o-especialista", "category" to hardMatchCategory, "category_id" to hardMatchNdx, "pagetype" to "product"),
      )
    }

    /**
     * Event "view_promotion" with the same area and option as clickUnderstand; see that builder
     * for the pair.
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

    /**
     * Event "product_overview" with area "imagem" and no option. The remaining keys are the common
     * product tail.
     */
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
     * The widest builder in Prod. freteGratis and isMkp are AppEvents.Boolean values, so they
     * arrive as "true" or "false". The key "isMkp" is lowercased to "ismkp", the same key
     * leadButtonClick writes directly. Text arguments such as offerStampValue and
     * offerCashbackValue are normalized; for example, a cashback of "5%" becomes "5".
     * offerShipping stays numeric. Any argument passed as null leaves its key out.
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

    /**
     * Event "product_overview" with area "highlighted_video" and option "click".
     */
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

    /**
     * Event "product_overview" with area "price" and no option key.
     */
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
     * The option comes from PriceHistoryRangeAreaEnum. For example, sixMonths sends
     * "on_change_range_to_6_months": digits are word characters, so they survive normalization.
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
     * elementText is shown text and is normalized like any other string. For example, "Qual é a
     * garantia?" is lowercased, loses its accent, has spaces and "?" turned into underscores, and
     * is trimmed to "qual_e_a_garantia".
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

    /**
     * Identical to faqCloseClick except that the option becomes "open_answer".
     */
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
     * stamp is fixed to "menor_preco" after normalization, and the cashback text is rewritten too,
     * so "5%" arrives as "5". ismkp takes Boolean.yes or Boolean.no and is sent as "true" or
     * "false".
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
     * Both area and option come from option types. For example, priceHistory with create sends
     * area "criar_alerta_de_preco" and option "criar" under event "modal_price_alert".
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
     * Like modalPriceAlertActionClick but without an option key, under event "price_alert".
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
     * The option is free text and is normalized, so "Menor preço" becomes "menor_preco".
     * Serp.sortOptionClick uses the same event "sort_filter" but with area "select_sort" and
     * pagetype "search".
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
     * The event literal "vertical-navigation" is sent as "vertical_navigation". The option comes
     * from VerticalNavigationTypeEnum; for example, details gives "ficha_tecnica".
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
     * Area "price_alert" and option "decrement" under event "product_overview".
     * alertSetterMoreClick matches it except for option "increment".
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

    /**
     * Mirror of alertSetterLessClick. The option literal is already a single word and is sent
     * unchanged.
     */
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
     * Event "expert_analysis" with option "ver_a_analise_completa". articleCardView uses the same
     * area with option "view_area".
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
     * The view counterpart of articleCardClick. Only the option differs.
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

    /**
     * One of several "expert_analysis" builders that send option "view_area". Only the area
     * literal separates them.
     */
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

    /**
     * Another "view_area" event in the "expert_analysis" group. Its area literal is the one ending
     * in "cons".
     */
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
     * The option "falar_com_o_especialista" is the same text that contactExpertClick sends as its
     * area, under a different event name.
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

    /**
     * A "view_area" event. faqOpenClick and faqCloseClick use the same area with their own
     * options.
     */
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
     * Event "expert_analysis" with area "ver_analise_completa_do_especialista" and no option key.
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

    /**
     * Event "product_overview" with area "opnative_price_history".
     */
    fun priceSuggestionClick(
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

    /**
     * Event "product_overview" with area "pros_and_cons" and no option.
     */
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

    /**
     * A "view_area" event whose area literal ends in "pros". It pairs with consListView.
     */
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

    /**
     * Event "product_overview" with area "rating_star".
     */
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

    /**
     * A "view_area" event whose area literal ends in "reviewblock", a single word, so only the
     * hyphens change.
     */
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

    /**
     * The option "button_no" contains only word characters, so normalization returns it unchanged.
     */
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

        /* event data for click on specification sheet */
        public fun seeFullSpecificationSheetClick(
            category: String?,
            categoryId: Int?,
            productName: String?,
            price: Double
        ): EventData {
            // Uses the eventName and eventAttrs argument names. EventData's secondary constructor
            // takes name, then eventName, then type for the name, so the result is the same as a
            // positional call. The area arrives as "ver_ficha_tecnica_completa" under event
            // "data_sheet".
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
            // Event "product_overview" with area "share". Here the parameters are named category,
            // categoryId, productName and price, but they fill the same keys as the hardMatch
            // arguments above.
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
            // Event "expert_analysis" with option "view_area". videoExpertReviewClick uses the
            // same area.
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
            // The play counterpart of videoView, with option "play_video".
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
            // A "view_area" event. Both survey button builders share its area.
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
            // The option "button_yes" is sent unchanged, pairing with satisfactionSurveyNoClick's
            // "button_no".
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
            // A "view_area" event whose area literal ends in "summary".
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
            // A "view_area" event whose area literal ends in "subtitle".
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

        public interface PriceHistoryRangeAreaEnum : PyRawRepresentable {
            /**
             * These values feed the option key of priceHistoryRangeClick.
             */
            public companion object {
                /**
                 * Normalized to "on_change_range_to_12_months". Digits and letters are kept, and
                 * the hyphens become underscores.
                 */
                public val twelveMonths: PriceHistoryRangeAreaEnum = EnumData("on-change-range-to-12-months")
                public val sixMonths: PriceHistoryRangeAreaEnum = EnumData("on-change-range-to-6-months")
                public val threeMonths: PriceHistoryRangeAreaEnum = EnumData("on-change-range-to-3-months")
                public val fortyDays: PriceHistoryRangeAreaEnum = EnumData("on-change-range-to-days")

                private data class EnumData(override val pyRawValue: Any) : PriceHistoryRangeAreaEnum
            }
        }

        public interface PriceAlertAreaEnum : PyRawRepresentable {
            /**
             * These values feed the area key of the two price-alert builders. hero's raw value
             * "product-overview" normalizes to "product_overview", which matches the event name
             * several other builders use.
             */
            public companion object {
                public val hero: PriceAlertAreaEnum = EnumData("product-overview")
                public val priceHistory: PriceAlertAreaEnum = EnumData("criar-alerta-de-preco")

                private data class EnumData(override val pyRawValue: Any) : PriceAlertAreaEnum
            }
        }

        public interface PriceAlertOptionEnum : PyRawRepresentable {
            /**
             * Each raw value is a single Portuguese verb, so normalization leaves it unchanged.
             */
            public companion object {
                public val exclude: PriceAlertOptionEnum = EnumData("excluir")
                public val edit: PriceAlertOptionEnum = EnumData("ajustar")
                public val create: PriceAlertOptionEnum = EnumData("criar")

                private data class EnumData(override val pyRawValue: Any) : PriceAlertOptionEnum
            }
        }

        public interface VerticalNavigationTypeEnum : PyRawRepresentable {
            /**
             * Seven values for verticalNavigationClick's option. The hyphenated ones, such as
             * "analise-especialista", arrive with underscores.
             */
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

    /**
     * Every builder in WebArticle writes screenName, so pagetype is always "article".
     */
    public object WebArticle {
        public const val screenName: String = "article"

        /**
         * articleLink is kept as it is when URLUtil accepts it or it starts with "http" or "www";
         * otherwise it is normalized like text. The area is free text and is always normalized.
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

        /**
         * option and area are caller text, and both go through normalization.
         */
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

        /**
         * Event "extensao" with only pagetype and area.
         */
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
         * offerId is a String, so it is normalized; "AB-12" arrives as "ab_12". productClick uses
         * the same event "article_vitrine".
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

        /**
         * Shares event "article_vitrine" with offerClick. Receivers tell the two apart by the
         * product_name, category and product_id keys instead of offer_id.
         */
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

        /**
         * The event literal "article-share" is sent as "article_share". The option comes from
         * SocialMediaOptionEnum.
         */
        public fun shareSocialMediaClick(
            option: SocialMediaOptionEnum,
            articleLink: String,
            area: String
        ): EventData {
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
            /**
             * Three lowercase one-word raw values that normalization keeps as they are.
             */
            public companion object {
                public val whatsapp: SocialMediaOptionEnum = EnumData("whatsapp")
                public val twitter: SocialMediaOptionEnum = EnumData("twitter")
                public val facebook: SocialMediaOptionEnum = EnumData("facebook")

                private data class EnumData(override val pyRawValue: Any) : SocialMediaOptionEnum
            }
        }
    }

    /**
     * Every builder in Serp uses the name and data argument names, writes pagetype "search" and
     * ends with a nullable category, which is left out when null.
     */
    object Serp {
        //Area

        interface ProductCardActionEnum : PyRawRepresentable {
            /**
             * These values feed productClick's area. priceHistory arrives as "product_history" and
             * openProduct as "card".
             */
            companion object {
                val openProduct: ProductCardActionEnum = EnumData("card")
                val priceHistory: ProductCardActionEnum = EnumData("product-history")
                val priceAlert: ProductCardActionEnum = EnumData("product-alert")
                val playVideo: ProductCardActionEnum = EnumData("video")

                private data class EnumData(override val pyRawValue: Any) : ProductCardActionEnum
            }
        }

        interface ComparatorStateEnum : PyRawRepresentable {
            /**
             * The on and off values feed comparatorButtonClick's option.
             */
            companion object {
                val on: ComparatorStateEnum = EnumData("on")
                val off: ComparatorStateEnum = EnumData("off")

                private data class EnumData(override val pyRawValue: Any) : ComparatorStateEnum
            }
        }

        /**
         * The key "search-term" arrives as "search_term", and the term itself is normalized, so
         * "TV 50 polegadas" becomes "tv_50_polegadas".
         */
        fun performSearchClick(searchTerm: String, category: String?): EventData {
            return EventData("search_bar",
                data = mapOf<String, Any?>("area" to "search-bar",
                    "search-term" to searchTerm,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * Same event "sort_filter" as Prod.sortOffersOptionClick, but with area "select_sort".
         */
        fun sortOptionClick(option: String, category: String?): EventData {
            return EventData("sort_filter",
                data = mapOf<String, Any?>("area" to "select-sort",
                    "option" to option,
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * index stays an Int. searchTerm may be null, and then the "search_term" key is absent.
         */
        fun filterHorizontal(category: String?, option: String, index: Int, searchTerm: String?): EventData {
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
         * Event "lead" with area "product_card". cashback and freteGratis are AppEvents.Boolean
         * values and send "true" or "false". mkpOfferClick builds the same map under event
         * "product_offer".
         */
        fun offerClick(stamp: String?, productName: String, price: Double, index: Int, cashback: Boolean, freteGratis: Boolean, loja:String, category: String?): EventData {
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

        /**
         * Identical parameters to offerClick; only the event name "product_offer" differs.
         */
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
         * The area comes from ProductCardActionEnum. Unlike offerClick, this map has no "loja"
         * key.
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
         * Area "header" with option "on" or "off" under event "compare".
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

        /**
         * Same fields as productClick, but with the fixed area "checkbox" under event "compare".
         */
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

        /**
         * Area "comparar" under event "compare", with no other detail than pagetype and category.
         */
        fun comparatorCompareClick(category: String?): EventData {
            return EventData("compare",
                data = mapOf<String, Any?>("area" to "comparar",
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * Event "talk_to_expert" with area "mandar_pergunta".
         */
        fun expertContactClick(category: String?): EventData {
            return EventData("talk_to_expert",
                data = mapOf<String, Any?>("area" to "mandar-pergunta",
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * Event "chat_bot" with area "chat_bot" after the hyphen is replaced.
         */
        fun chatbotClick(category: String?): EventData {
            return EventData("chat_bot",
                data = mapOf<String, Any?>("area" to "chat-bot",
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * Event "filter" with area "button".
         */
        fun filterButtonClick(category: String?): EventData {
            return EventData("filter",
                data = mapOf<String, Any?>("area" to "button",
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * Both area and option come from the caller and are normalized. A null option drops the
         * key.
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

        /**
         * The key "refinements-suggestion" arrives as "refinements_suggestion", carrying "true" or
         * "false" from the Boolean argument.
         */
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

        /**
         * Area "clear_filter" and option "click". No option value is taken from the caller.
         */
        fun filterSearchRemoveAll(searchTerm: String, category: String?): EventData {
            return EventData("filter",
                data = mapOf<String, Any?>("area" to "clear_filter",
                    "search-term" to searchTerm,
                    "option" to "click",
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * Writes "search_term" with an underscore. After normalization this is the same key the
         * other Serp builders produce from "search-term".
         */
        fun quickFilterSearchClick(searchTerm: String, category: String?): EventData {
            return EventData("search_refinement",
                data = mapOf<String, Any?>("search_term" to searchTerm,
                    "area" to "search-refinement",
                    "pagetype" to "search",
                    "category" to category
                )
            )
        }

        /**
         * The index stays numeric. articleLink follows the URL rule of pyNormalized, and trailName
         * and articleName are normalized as text.
         */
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

        /**
         * Same keys as performSearchClick, but under event "search_suggestion".
         */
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
         * Here index is a String, so it passes through normalization: "1" stays "1", and it is
         * sent as text rather than a number.
         */
        fun conversationalSearchView(searchTerm: String, step: String, index: String, category: String?): EventData {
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

        /**
         * Shares area "conv_search_view" with conversationalSearchView but has option
         * "sold_out_of_question" and no step key.
         */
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

        /**
         * Same area as the view event, with option "click" and no step.
         */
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

        /**
         * Area "conv_search_answer_click_button". option, step and index are caller strings and
         * are all normalized.
         */
        fun conversationalSearchClick(searchTerm: String, option: String, step: String, index: String, category: String?): EventData {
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
         * Raw constants. If one is used in an event name or parameter, it is normalized there, so
         * "best-deals" becomes "best_deals" and "search-result" becomes "search_result".
         */
        object ScreenName {
            const val bestDeals = "best-deals"
            const val category = "category"
            const val search = "search-result"
        }
    }

    /**
     * Every builder here sends pagetype "minha_conta", the normalized form of "minha-conta". That
     * is the same value Marketplace.PageTypeEnum.myAccount and BannerPan.PageTypeEnum.account
     * hold. screenName is a different string.
     */
    object Account {
        const val screenName = "my-account"

        /**
         * Uses the name and params argument names. The area and event are both "about_brand", and
         * the option comes from AboutOptionEnum.
         */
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

        /**
         * The option comes from AccountOptionEnum; for example, cashbackStatement arrives as
         * "extrato_cashback".
         */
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
         * Same event and area as accountMenu but takes a free option string, which is normalized.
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
         * The event literal "exclude-account" is sent as "exclude_account", with option
         * "excluir_conta".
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

        /**
         * Event "logout" with area "link" and option "sair_da_conta".
         */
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
            /**
             * Five raw values for aboutBrand's option. All of them are hyphenated words that reach
             * the event with underscores.
             */
            companion object {
                val doubt: AboutOptionEnum = EnumData("tire-sua-duvida")
                val warranty: AboutOptionEnum = EnumData("zoom-garante")
                val privacy: AboutOptionEnum = EnumData("politica-de-privacidade")
                val terms: AboutOptionEnum = EnumData("termos-de-uso")
                val eticsAndConduct: AboutOptionEnum = EnumData("canal-de-etica-e-conduta")

                private data class EnumData(override val pyRawValue: Any) : AboutOptionEnum
            }
        }

        interface AccountOptionEnum : PyRawRepresentable {
            /**
             * Ten raw values for accountMenu's option. For example, myData arrives as
             * "meus_dados".
             */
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

    /**
     * The builders here take pagetype and area as option types rather than fixed literals. The
     * event "saved-product" is sent as "saved_product".
     */
    object Favorites {
        const val screenName = "saved-products"

        /**
         * index is nullable, and a null index removes the key. price stays numeric and productName
         * is normalized.
         */
        fun favorite(
            index: Int?,
            price: Double,
            pagetype: PageTypeEnum,
            area: AreaEnum,
            productName: String,
        ): EventData {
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

        /**
         * Event "product_card". option, category, trailName and index may each be null, and each
         * null one leaves its key out.
         */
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

        /**
         * Same as productCard without the trail_name and index keys, under event
         * "product_overview".
         */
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

        /**
         * Event "pop_up" with no price or currency. category is non-null here, unlike the other
         * Favorites builders.
         */
        fun toast(
            option: OptionEnum?,
            category: String,
            pagetype: PageTypeEnum,
            area: AreaEnum,
            productName: String,
        ): EventData {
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
            /**
             * Eight area values. toastSurvey's raw value "toast_alert_product_survey" and the
             * other underscore forms pass through unchanged.
             */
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
            /**
             * Fifteen option values, already in lowercase underscore form. Most logged-in actions
             * have an "_unlogged" twin, and unsave does not.
             */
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
                /**
                 * These yes and no values are OptionEnum values and send "yes" and "no".
                 * AppEvents.Boolean.yes and no send "true" and "false".
                 */
                val yes: OptionEnum = EnumData("yes")
                val yesUnlogged: OptionEnum = EnumData("yes_unlogged")
                val no: OptionEnum = EnumData("no")
                val noUnlogged: OptionEnum = EnumData("no_unlogged")

                private data class EnumData(override val pyRawValue: Any) : OptionEnum
            }
        }

        interface PageTypeEnum : PyRawRepresentable {
            /**
             * saved's raw value "produtos-salvos" arrives as "produtos_salvos". The other five are
             * single words or already use underscores.
             */
            companion object {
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
        const val screenName = "my-orders"

        /**
         * Event "order_button" with area "acompanhar_este_pedido" and pagetype "meus_pedidos".
         */
        fun order(): EventData {
            return EventData(
                name = "order_button",
                params = mapOf(
                    "area" to "acompanhar-este-pedido",
                    "pagetype" to "meus-pedidos",
                )
            )
        }
    }

    // Nested objects that build the analytics events for the alerts, notifications, feed, home and
    // wallet screens.
    // ─── Alerts ───────────────────────────────────────────────────────────────

    object Alert {
        /**
         * screenName differs from the pagetype the alert builder writes, which is "meus_alertas"
         * after normalization.
         */
        const val screenName = "alerts-created"

        interface ProductCardActionEnum : PyRawRepresentable {
            /**
             * This type is separate from Serp.ProductCardActionEnum despite the same name. Here
             * card means "product-card", which arrives as "product_card".
             */
            companion object {
                val card: ProductCardActionEnum = EnumData("product-card")
                val adjust: ProductCardActionEnum = EnumData("adjust-alert")
                val exclude: ProductCardActionEnum = EnumData("exclude-alert")

                private data class EnumData(override val pyRawValue: Any) : ProductCardActionEnum
            }
        }

        /**
         * Expression-bodied builder for event "product_price_alert". cashback and freteGratis are
         * AppEvents.Boolean values and send "true" or "false".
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
        /**
         * screenName doubles as the event name and the pagetype for both builders, and
         * notification also uses it as the area.
         */
        const val screenName = "notifications"

        interface Tab : PyRawRepresentable {
            /**
             * Both tab values feed tab's area and option.
             */
            companion object {
                val alerts: Tab = EnumData("aba-alerta-de-preco")
                val all: Tab = EnumData("aba-tudo")

                private data class EnumData(override val pyRawValue: Any) : Tab
            }
        }

        /**
         * Both arguments are typed Tab. For example, tab(Tab.all, Tab.alerts) sends area
         * "aba_tudo" and option "aba_alerta_de_preco".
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
         * notificationType and option are caller text, and both are normalized.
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
         * Every HomeFeed builder uses screenName "feed" as the event name and "home" as the
         * pagetype. The area literal marks which card was touched.
         */
        const val screenName = "feed"

        /**
         * Option "fazer_login" with a numeric index.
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

        /**
         * The title is display text, so it is normalized; accents are dropped and spaces become
         * underscores.
         */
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

        /**
         * deeplink keeps its form only if URLUtil accepts it or it starts with "http" or "www".
         * Otherwise it is rewritten like text.
         */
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
         * Area "produtos_salvos" with only index and pagetype besides it.
         */
        fun favorites(index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "area" to "produtos-salvos",
                "index" to index,
                "pagetype" to "home"
            )
        )

        /**
         * Area "last_seen". The stamp is caller text and is normalized.
         */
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

        /**
         * Area "alertas_de_preco" with a numeric index.
         */
        fun alerts(index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "area" to "alertas-de-preco",
                "index" to index,
                "pagetype" to "home"
            )
        )

        /**
         * Same shape as lastSeen, with area "indicated".
         */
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
         * Like article, but the option is caller-supplied instead of the fixed "article_card".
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

        /**
         * The option is fixed to "article_card". articleLink follows the URL rule of pyNormalized.
         */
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

        /**
         * Area "video" with a free option and a numeric index.
         */
        fun video(option: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "video",
                "index" to index,
                "pagetype" to "home"
            )
        )

        /**
         * Same shape as lastSeen, with area "cashback".
         */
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
         * Area "cashback_coupon" is already normalized and is sent unchanged.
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
         * The area "saldão" is lowercased, decomposed into "a" plus a combining tilde, and
         * stripped of the mark, so it arrives as "saldao".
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

        /**
         * Area "coupon" with a free option.
         */
        fun coupon(option: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "coupon",
                "index" to index,
                "pagetype" to "home"
            )
        )

        /**
         * The only HomeFeed builder without an index key.
         */
        fun filters(option: String) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "navigation",
                "pagetype" to "home"
            )
        )

        /**
         * The key "gaLabel" is lowercased to "galabel", and the label value is normalized as text.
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
         * stamp is fixed to "testamos". The option and index come from the caller.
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
        /**
         * The Home builders each use their own event name; screenName is not written into their
         * maps.
         */
        const val screenName = "home"

        interface HomeProdArea : PyRawRepresentable {
            /**
             * Two of these raw values, "product-alert" and "product-history", match
             * Serp.ProductCardActionEnum's priceAlert and priceHistory. prodCard differs, being
             * "product-card" instead of "card".
             */
            companion object {
                val prodCard: HomeProdArea = EnumData("product-card")
                val prodAlert: HomeProdArea = EnumData("product-alert")
                val prodHistory: HomeProdArea = EnumData("product-history")

                private data class EnumData(override val pyRawValue: Any) : HomeProdArea
            }
        }

        /**
         * Event and area are both "landdingpage_trail" after normalization. articleLink follows
         * the URL rule.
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
         * Event "product_trail" with an area from HomeProdArea. stamp is non-null here.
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

        /**
         * Event and area "hotlink".
         */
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
         * bannerName is nullable, and a null name leaves only area, index and pagetype.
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
        /**
         * Every Wallet builder sends event "wallet" and pagetype "wallet", whether it writes
         * screenName or the literal.
         */
        const val screenName = "wallet"

        /**
         * The area comes from WalletAccount, so hasAccount sends "wallet_correntista".
         */
        fun clickBack(area: WalletAccount) = EventData(
            name = screenName,
            data = mapOf(
                "option" to "sua_carteira_voltar",
                "area" to area.pyRawValue,
                "pagetype" to "wallet"
            )
        )

        /**
         * The area comes from CashoutArea, with option "help".
         */
        fun clickHelp(area: CashoutArea) = EventData(
            name = screenName,
            data = mapOf(
                "area" to area.pyRawValue,
                "option" to "help",
                "pagetype" to "wallet"
            )
        )

        /**
         * The area comes from SummaryBalance, with option "resgatar_dinheiro".
         */
        fun clickRedeem(area: SummaryBalance) = EventData(
            name = screenName,
            data = mapOf(
                "option" to "resgatar_dinheiro",
                "area" to area.pyRawValue,
                "pagetype" to "wallet"
            )
        )

        /**
         * bannerLink follows the URL rule of pyNormalized. The area is fixed to "resumo".
         */
        fun clickBanner(bannerLink: String, index: Int) = EventData(
            name = screenName,
            data = mapOf(
                "banner_link" to bannerLink,
                "index" to index,
                "area" to "resumo",
                "pagetype" to "wallet"
            )
        )

        /**
         * The stamp comes from Balance; for example, withoutMinimum sends
         * "without_minimum_balance". The area "resumo-saldo" arrives as "resumo_saldo".
         */
        fun automaticCashout(stamp: Balance) = EventData(
            name = screenName,
            data = mapOf(
                "area" to "resumo-saldo",
                "option" to "abrir_conta_cashout_automatico",
                "stamp" to stamp.pyRawValue,
                "pagetype" to screenName
            )
        )

        /**
         * The stamp is Checked.on or Checked.off. walletAutomaticCheck and closeWalletAutomatic
         * share this area.
         */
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
         * Area "wallet_detalhe_do_extrato" with a caller option.
         */
        fun detailView(option: String) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "wallet_detalhe_do_extrato",
                "pagetype" to screenName
            )
        )

        /**
         * Area "extrato". The filter option is caller text and is normalized.
         */
        fun clickExtractFilter(option: String) = EventData(
            name = screenName,
            data = mapOf(
                "option" to option,
                "area" to "extrato",
                "pagetype" to screenName
            )
        )

        /**
         * index is a String here and is normalized. The stamp is fixed to "identificado".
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

        /**
         * Area "extrato_details". walletPendingResearch's "extrato-details" normalizes to the same
         * value.
         */
        fun detailsView(option: String) = EventData(
            name = screenName,
            data = mapOf(
                "area" to "extrato_details",
                "option" to option,
                "pagetype" to screenName
            )
        )

        /**
         * Same area and option as clickDetailMore, plus a caller stamp.
         */
        fun clickKnowMore(stamp: String) = EventData(
            name = screenName,
            data = mapOf(
                "option" to "entenda_mais",
                "area" to "wallet_detalhe_do_extrato",
                "stamp" to stamp,
                "pagetype" to screenName
            )
        )


        /**
         * Positional EventData call with the event name first and the map second. The area equals
         * CashoutArea.cashoutOverview's raw value.
         */
        fun boxMessageCashout() = EventData("wallet", mapOf(
            "area" to "revisao_cashout_automatico",
            "option" to "escrever_uma_mensagem",
            "pagetype" to "wallet"
        ))

        /**
         * Option "voltar" in the statement-detail area. clickDetailHelp and clickDetailMore share
         * that area.
         */
        fun clickDetailBack() = EventData("wallet", mapOf(
            "option" to "voltar",
            "area" to "wallet_detalhe_do_extrato",
            "pagetype" to "wallet"
        ))

        /**
         * Same option as clickHelp, but with a fixed area instead of a CashoutArea.
         */
        fun clickDetailHelp() = EventData("wallet", mapOf(
            "option" to "help",
            "area" to "wallet_detalhe_do_extrato",
            "pagetype" to "wallet"
        ))

        /**
         * Like clickKnowMore without the stamp key.
         */
        fun clickDetailMore() = EventData("wallet", mapOf(
            "option" to "entenda_mais",
            "area" to "wallet_detalhe_do_extrato",
            "pagetype" to "wallet"
        ))

        /**
         * Option "info_saiba_mais" in area "extrato".
         */
        fun clickExtractKnowMore() = EventData("wallet", mapOf(
            "option" to "info_saiba_mais",
            "area" to "extrato",
            "pagetype" to "wallet"
        ))

        /**
         * Same option "entrar" as clickResumeLogin. Only the area, "extrato" or "resumo_saldo",
         * separates them.
         */
        fun clickExtractLogin() = EventData("wallet", mapOf(
            "option" to "entrar",
            "area" to "extrato",
            "pagetype" to "wallet"
        ))

        fun clickExtractSeeMore() = EventData("wallet", mapOf(
            "option" to "ver_o_extrato_completo",
            "area" to "extrato",
            "pagetype" to "wallet"
        ))

        /**
         * Option "carregar_novamente" in "extrato". clickTryAgain sends it in "resumo_saldo".
         */
        fun clickExtractTryAgain() = EventData("wallet", mapOf(
            "option" to "carregar_novamente",
            "area" to "extrato",
            "pagetype" to "wallet"
        ))

        /**
         * Shares area "modal_resumo_instabilidade" with redeemInstabilityView.
         */
        fun clickInstabilityClose() = EventData("wallet", mapOf(
            "option" to "fechar",
            "area" to "modal_resumo_instabilidade",
            "pagetype" to "wallet"
        ))

        fun clickResumeLogin() = EventData("wallet", mapOf(
            "option" to "entrar",
            "area" to "resumo_saldo",
            "pagetype" to "wallet"
        ))

        fun clickTryAgain() = EventData("wallet", mapOf(
            "option" to "carregar_novamente",
            "area" to "resumo_saldo",
            "pagetype" to "wallet"
        ))

        /**
         * Option "close" in the automatic cashout acceptance modal.
         */
        fun closeWalletAutomatic() = EventData("wallet", mapOf(
            "area" to "modal_aceite_cashout_automatico",
            "option" to "close",
            "pagetype" to "wallet"
        ))

        /**
         * Same option "fail_to_load_view" as extractFailView, but in area "resumo" instead of
         * "extrato".
         */
        fun errorView() = EventData("wallet", mapOf(
            "option" to "fail_to_load_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        fun extractFailView() = EventData("wallet", mapOf(
            "option" to "fail_to_load_view",
            "area" to "extrato",
            "pagetype" to "wallet"
        ))

        /**
         * Statement-tab logged-out view. notLoggedView covers the summary area.
         */
        fun extractLoggedOutView() = EventData("wallet", mapOf(
            "option" to "logged_out_view",
            "area" to "extrato",
            "pagetype" to "wallet"
        ))

        /**
         * Option "loading_view" in area "resumo".
         */
        fun loadingView() = EventData("wallet", mapOf(
            "option" to "loading_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        /**
         * modalKnowClose, modalKnowImg and modalKnowView share area "modal_entenda_resumo" and
         * differ only in option.
         */
        fun modalKnowClose() = EventData("wallet", mapOf(
            "option" to "fechar",
            "area" to "modal_entenda_resumo",
            "pagetype" to "wallet"
        ))

        /**
         * The option "x" is a single letter and passes unchanged.
         */
        fun modalKnowImg() = EventData("wallet", mapOf(
            "option" to "x",
            "area" to "modal_entenda_resumo",
            "pagetype" to "wallet"
        ))

        fun modalKnowView() = EventData("wallet", mapOf(
            "option" to "modal_entenda_view",
            "area" to "modal_entenda_resumo",
            "pagetype" to "wallet"
        ))

        /**
         * Option "saldo_insu_cash_pendente_view" in area "resumo".
         */
        fun notEnoughPendingView() = EventData("wallet", mapOf(
            "option" to "saldo_insu_cash_pendente_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        fun notEnoughView() = EventData("wallet", mapOf(
            "option" to "saldo_insu_sem_cash_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        fun notLoggedView() = EventData("wallet", mapOf(
            "option" to "deslogado_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        /**
         * Option "erro_para_resgate_view" in area "resumo_saldo".
         */
        fun redeemErrorView() = EventData("wallet", mapOf(
            "option" to "erro_para_resgate_view",
            "area" to "resumo_saldo",
            "pagetype" to "wallet"
        ))

        /**
         * Same area as clickInstabilityClose, with option "instabilidade_view".
         */
        fun redeemInstabilityView() = EventData("wallet", mapOf(
            "option" to "instabilidade_view",
            "area" to "modal_resumo_instabilidade",
            "pagetype" to "wallet"
        ))

        /**
         * Option "saldo_para_resgate_view" in area "resumo".
         */
        fun redeemView() = EventData("wallet", mapOf(
            "option" to "saldo_para_resgate_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        /**
         * successExtract and successGoHome share area "finalizado_cashout_automatico" and differ
         * in option.
         */
        fun successExtract() = EventData("wallet", mapOf(
            "area" to "finalizado_cashout_automatico",
            "option" to "ver_comprovante",
            "pagetype" to "wallet"
        ))

        fun successGoHome() = EventData("wallet", mapOf(
            "area" to "finalizado_cashout_automatico",
            "option" to "ir_para_a_pagina_inicial",
            "pagetype" to "wallet"
        ))

        /**
         * The hyphens make "pesquisa-nps" arrive as "pesquisa_nps", and "finalizado-cashout" as
         * "finalizado_cashout".
         */
        fun walletAfterRedeemedResearch() = EventData("wallet", mapOf(
            "option" to "pesquisa-nps",
            "area" to "finalizado-cashout",
            "pagetype" to "wallet"
        ))

        /**
         * Its area "extrato-details" normalizes to "extrato_details", the same area detailsView
         * sends.
         */
        fun walletPendingResearch() = EventData("wallet", mapOf(
            "option" to "details-pending-research",
            "area" to "extrato-details",
            "pagetype" to "wallet"
        ))

        /**
         * Its area "wallet-detalhe-do-extrato" normalizes to "wallet_detalhe_do_extrato", matching
         * detailView and the clickDetail builders.
         */
        fun walletRedeemedResearch() = EventData("wallet", mapOf(
            "option" to "pesquisa-nps-rescue",
            "area" to "wallet-detalhe-do-extrato",
            "pagetype" to "wallet"
        ))

        /**
         * Option "zero_cashback_pendente_view" in area "resumo".
         */
        fun zeroPendingView() = EventData("wallet", mapOf(
            "option" to "zero_cashback_pendente_view",
            "area" to "resumo",
            "pagetype" to "wallet"
        ))

        /**
         * Area "extrato" with a caller option, which is normalized.
         */
        fun extractView(option: String) = EventData("wallet", mapOf(
            "option" to option, "area" to "extrato", "pagetype" to "wallet"
        ))

        /**
         * The area comes from SummaryBalance, with option "entenda".
         */
        fun knowMore(area: Wallet.SummaryBalance) = EventData("wallet", mapOf(
            "option" to "entenda",
            "area" to area.pyRawValue,
            "pagetype" to "wallet"
        ))

        /**
         * The area comes from CashoutArea, with option "resgatar_saldo_voltar".
         */
        fun redeemBalanceBack(area: Wallet.CashoutArea) = EventData("wallet", mapOf(
            "area" to area.pyRawValue,
            "option" to "resgatar_saldo_voltar",
            "pagetype" to "wallet"
        ))

        /**
         * Area "select_tab" after normalization, with option "resumo" or "extrato" from
         * WalletTabArea.
         */
        fun selectTab(option: WalletTabArea) = EventData("wallet", mapOf(
            "area" to "select-tab",
            "option" to option.pyRawValue,
            "pagetype" to "wallet"
        ))

        /**
         * Both stamp and value are Strings, so an amount like "12.50" is sent as "12_50": the dot
         * is a non-word character.
         */
        fun transferCashout(stamp: String, value: String) = EventData("wallet", mapOf(
            "area" to "revisao_cashout_automatico",
            "option" to "transferir",
            "stamp" to stamp,
            "value" to value,
            "pagetype" to "wallet"
        ))

        /**
         * Option "click_option" in the acceptance modal, with a Checked stamp.
         */
        fun walletAutomaticCheck(stamp: Checked) = EventData("wallet", mapOf(
            "area" to "modal_aceite_cashout_automatico",
            "option" to "click_option",
            "stamp" to stamp.pyRawValue,
            "pagetype" to "wallet"
        ))

        interface WalletTabArea : PyRawRepresentable {
            // The raw values "resumo" and "extrato" are the same strings many Wallet builders use
            // as areas.
            companion object {
                val balance: WalletTabArea = EnumData("resumo")
                val history: WalletTabArea = EnumData("extrato")

                private data class EnumData(override val pyRawValue: Any) : WalletTabArea
            }
        }

        interface CashoutArea : PyRawRepresentable {
            /**
             * cashoutOverview equals the area that boxMessageCashout and transferCashout write.
             */
            companion object {
                val cashoutKeys: CashoutArea = EnumData("modal_dados_cashout_automatico")
                val cashoutOverview: CashoutArea = EnumData("revisao_cashout_automatico")

                private data class EnumData(override val pyRawValue: Any) : CashoutArea
            }
        }

        interface Balance : PyRawRepresentable {
            /**
             * The three raw values feed automaticCashout's stamp and are already normalized.
             */
            companion object {
                val zero: Balance = EnumData("zero_balance")
                val withoutMinimum: Balance = EnumData("without_minimum_balance")
                val minimum: Balance = EnumData("minimum_balance")

                private data class EnumData(override val pyRawValue: Any) : Balance
            }
        }

        interface Checked : PyRawRepresentable {
            /**
             * The "on" and "off" strings feed the stamp of the automatic cashout modal builders.
             */
            companion object {
                val on: Checked = EnumData("on")
                val off: Checked = EnumData("off")

                private data class EnumData(override val pyRawValue: Any) : Checked
            }
        }

        interface SummaryBalance : PyRawRepresentable {
            /**
             * notHasAccount's "resumo_saldo" equals the normalized area of automaticCashout and
             * the area clickResumeLogin writes.
             */
            companion object {
                val hasAccount: SummaryBalance = EnumData("resumo_saldo_correntista")
                val notHasAccount: SummaryBalance = EnumData("resumo_saldo")

                private data class EnumData(override val pyRawValue: Any) : SummaryBalance
            }
        }

        /** Describes the type of wallet */
        interface WalletAccount : PyRawRepresentable {
            /**
             * hasAccount sends "wallet_correntista", while notHasAccount sends the plain "wallet"
             * that is also the event name.
             */
            companion object {
                val hasAccount: WalletAccount = EnumData("wallet_correntista")
                val notHasAccount: WalletAccount = EnumData("wallet")

                private data class EnumData(override val pyRawValue: Any) : WalletAccount
            }
        }

        /** Describes the wallet status */
        interface WalletStatus : PyRawRepresentable {
            companion object {
                /**
                 * Five status raw values, all already lowercase with underscores, so normalization
                 * keeps them.
                 */
                val pedingApproval: WalletStatus = EnumData("pending_approval")
                val pending: WalletStatus = EnumData("pending")
                val completed: WalletStatus = EnumData("completed")
                val redeemed: WalletStatus = EnumData("redeemed")
                val canceled: WalletStatus = EnumData("canceled")

                private data class EnumData(override val pyRawValue: Any) : WalletStatus
            }
        }
    }

    /** Consolidate all of menu clicks and returns an VexEvent with correct data */
    object HomeMenu {

        /**
         * Keys and values with spaces are rewritten: "cashback_card index" becomes
         * "cashback_card_index" and "select cashback_card" becomes "select_cashback_card". Indexes
         * are turned into strings first, so 3 arrives as the text "3". A null cashbackTypeSelected
         * drops its key.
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

        /**
         * pagetype here is "my_wallet", while clickCardCashback and clickConfidenceIcon write
         * "wallet". The key "icon index" arrives as "icon_index".
         */
        fun clickClaim(area: String, index: Int): EventData {
            return EventData("permanent_card", mutableMapOf (
                "area" to area,
                "option" to "view_claim",
                "icon" to "chat",
                "icon index" to index.toString(),
                "pagetype" to "my_wallet"
            ))
        }

        /**
         * The option "select confidence_icon" becomes "select_confidence_icon", and the index key
         * becomes "confidence_icon_index".
         */
        fun clickConfidenceIcon(area: String, index: Int): EventData {
            return EventData("permanent_card", mutableMapOf (
                "area" to area,
                "option" to "select confidence_icon",
                "confidence_icon index" to index.toString(),
                "pagetype" to "wallet"
            ))
        }

        /**
         * Writes the same banner index as text under both "index" and "index_view_more".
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
         * clickFavoritesSeeAll, clickMyConsume, clickNearStoresSeeAll, clickRecentUseSeeAll and
         * clickSuggestionsSeeAll build identical maps. The area argument is the only thing that
         * tells their events apart.
         */
        fun clickFavoritesSeeAll(area: String): EventData {
            return EventData("permanent_card", mutableMapOf(
                "option" to "view_more",
                "area" to area,
                "pagetype" to "my_wallet"
            ))
        }

        /**
         * Returns null unless area is "mosaico_menu" or "top_menu" and the matching lookup on
         * homeOption's raw value yields a non-null tab name, so callers must handle a missing
         * event.
         */
        fun clickIconMenuOption(area: String, homeOption: HomeOptions, index: Int): EventData? {
            val option = when (area) {
                "mosaico_menu" -> MainMenuTab.fromPyRawValue(homeOption.pyRawValue)?.tabNameMenuTap()
                "top_menu" ->  HomeMenuTopOption.fromPyRawValue(homeOption.pyRawValue)?.tabNameMenuTap()
                else -> null
            } ?: return null

            // The icon key carries homeOption's raw value. The option key carries the looked-up
            // tab name, which is also normalized.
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
         * The option comes from profileOption's raw value, and the position goes under
         * "option_index" as text.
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
         * Event "who_we_are" with pagetype "stories". content_url follows the URL rule of
         * pyNormalized, and the index is sent as text.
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
         * Returns display text, not an event: "R$ " followed by what roundToIntegerString gives.
         * If such text were put into a param, normalization would turn "R$ 10" into "r_10".
         */
        fun formatCurrency(value: Double): String {
            return "R$ ${value.roundToIntegerString()}"
        }

        /**
         * Option "view_area" with a caller area and pagetype "my_wallet".
         */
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
         * Uses the type and data argument names. EventData takes type as the name when name and
         * eventName are absent, so the event is "select".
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
         * Same event "select" as clickTab. The id and status are Strings and are normalized, and
         * the index is sent as text.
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

        /**
         * Event "list" with area "timeline" and option "view_list".
         */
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

/** Consolidate all of Login clicks and returns an VexEvent with correct data*/
object Login {

    /**
     * Event "login_card" with area and pagetype "login". option and step are caller text.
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
     * Event "permanent_card" with area "ofertas_carteira" and pagetype "wallet".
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

/**
 * Every OfferCard builder takes the same eight offer fields: category, productName, price,
 * cashback, index, loja, stamp and freteGratis. Each writes pagetype "product" and currency "BRL".
 * cashback is a String here, normalized as text, while freteGratis is AppEvents.Boolean and sends
 * "true" or "false".
 */
object OfferCard {

    /**
     * Area "modal_condicoes_cupom" with option "entendi". closeModalCondition differs only by
     * option "fechar".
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

    /**
     * Event "lead" with a caller "condicao" text, which is normalized like the other strings.
     */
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

    /**
     * Event "lead" with area "condicoes_cupom" and the coupon name under "cupom_name".
     */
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
     * clickDivergentPriceNo, clickDivergentPriceYes and divergentPrice share event
     * "divergent_price" and area "offer_list". Their options are "divergent_price_no",
     * "divergent_price_yes" and "view_area".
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

    /**
     * The yes answer of the divergent price pair.
     */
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
     * The area comes from the caller, under event "lead". clickOfferProductCard sends the same map
     * under "product_card".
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

    /**
     * Same map as clickOffer under event "product_card".
     */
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

    /**
     * The close counterpart of clickButtonModalCondition.
     */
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

    /**
     * The view event of the divergent price group, with option "view_area".
     */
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
     * Area "modal_condicoes_cashback" with a caller option, under event "product_card".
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

/**
 * Most builders here send event "login_card" with pagetype "optional_onboarding". notification
 * instead sends event "notification".
 */
object Onboarding {
    /** Describes the option chosen on the notification preference */
    interface NotificationOptionClick : PyRawRepresentable {
        companion object {
            /**
             * allow and deny feed notification's option unchanged.
             */
            val allow: NotificationOptionClick = EnumData("allow")
            val deny: NotificationOptionClick = EnumData("deny")

            private data class EnumData(override val pyRawValue: Any) : NotificationOptionClick
        }
    }

    /**
     * Option "acessar_minha_conta" with caller area and step.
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

    /**
     * Option "close_onboarding" with caller area and step.
     */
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

    /**
     * Option "criar_cadastro" with caller area and step.
     */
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
     * Area "notifications_preference" with the allow or deny value.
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

    /**
     * Option "swipe_through_onboarding" with caller area and step.
     */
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

    /**
     * Option "view_onboarding" with caller area and step.
     */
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

    // The BannerPan object builds the analytics event data for the Pan banner, with its value sets
    // for page type, area and option.
    object BannerPan {

        /**
         * banner_name is a fixed literal, while bannerLink follows the URL rule of pyNormalized.
         * Area, option and pagetype come from this object's own option types.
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
         * Event "sidebar" with area "financial_services". The mixed-case hyphenated option literal
         * is lowercased and its hyphens become underscores.
         */
        fun openDigitalAccount(pagetype: PageTypeEnum) = EventData(
            "sidebar",
            mapOf(
                "area" to "financial_services",
                "option" to "Conta-digital-Banco-Pan",
                "pagetype" to pagetype.pyRawValue
            )
        )

        /**
         * Event "account_menu" with area "modal_conta_digital_pan" after normalization.
         */
        fun accountMenuPan(option: OptionEnum, pagetype: PageTypeEnum) = EventData(
            "account_menu",
            mapOf(
                "area" to "modal_conta-digital-pan",
                "option" to option.pyRawValue,
                "pagetype" to pagetype.pyRawValue
            )
        )

        /**
         * index is the String "2", so it is sent as text. The option is always
         * OptionEnum.clickBanner, and the area is "alertas_criados".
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
            // This PageTypeEnum is separate from the Favorites and Marketplace types of the same
            // name. Its account value "minha_conta" matches Account's normalized pagetype.
            companion object {
                val search: PageTypeEnum = EnumData("search")
                val product: PageTypeEnum = EnumData("product")
                val account: PageTypeEnum = EnumData("minha_conta")
                val category: PageTypeEnum = EnumData("category")
                val alert: PageTypeEnum = EnumData("meus_alertas")

                private data class EnumData(override val pyRawValue: Any) : PageTypeEnum
            }
        }
        interface AreaEnum : PyRawRepresentable {
            /**
             * Three placement values, already in lowercase underscore form.
             */
            companion object {
                val betweenProducts: AreaEnum = EnumData("between_products")
                val betweenOffer: AreaEnum = EnumData("between_offer")
                val forehead: AreaEnum = EnumData("forehead")

                private data class EnumData(override val pyRawValue: Any) : AreaEnum
            }
        }
        interface OptionEnum : PyRawRepresentable {
            /**
             * clickSeeMore's "saiba-mais" arrives as "saiba_mais", and clickOpenAccount's as
             * "abrir_conta_pan".
             */
            companion object {
                val viewBanner: OptionEnum = EnumData("view_banner")
                val clickBanner: OptionEnum = EnumData("click_banner")
                val clickSeeMore: OptionEnum = EnumData("saiba-mais")
                val clickOpenAccount: OptionEnum = EnumData("abrir-conta-pan")

                private data class EnumData(override val pyRawValue: Any) : OptionEnum
            }
        }
    }

    // region - Marketplace
    object Marketplace {

        // region pagetype
        interface PageTypeEnum : PyRawRepresentable {
            /**
             * The raw values mix hyphens and underscores, but normalization sends all of them with
             * underscores, so "pre-checkout" becomes "pre_checkout".
             */
            companion object {
                val insertEmail: PageTypeEnum = EnumData("insert_email")
                val preCheckout: PageTypeEnum = EnumData("pre-checkout")
                val checkoutShipping: PageTypeEnum = EnumData("checkout-shipping")
                val checkoutPersonalData: PageTypeEnum = EnumData("checkout_personal_data")
                val checkoutPayment: PageTypeEnum = EnumData("checkout-payment")
                val checkoutResume: PageTypeEnum = EnumData("checkout-resume")
                val myAccount: PageTypeEnum = EnumData("minha_conta")

                private data class EnumData(override val pyRawValue: Any) : PageTypeEnum
            }
        }
        // endregion

        // region area
        interface AreaEnum : PyRawRepresentable {
            /**
             * continueTo holds "continuar", the same raw value as StepEnum.continueTo. They are
             * separate types, so they cannot be swapped for each other.
             */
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
            /**
             * These values feed checkoutStep's step key. "resumo-checkout" arrives as
             * "resumo_checkout".
             */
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
            /**
             * Payment and address options. "parcelado-no-boleto", for example, arrives as
             * "parcelado_no_boleto".
             */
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
            // Event "checkout_information". views is nullable and fills the option key, which
            // disappears when it is null.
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

        fun checkoutStep(category: String?, pagetype: PageTypeEnum, area: AreaEnum, checkout: StepEnum?): EventData {
            // Both category and checkout may be null, and each null one drops its key.
            return EventData(
                name = "checkout_step",
                data = mapOf("category" to category, "pagetype" to pagetype.pyRawValue, "area" to area.pyRawValue, "step" to checkout?.pyRawValue)
            )
        }

        fun research(pagetype: PageTypeEnum, area: AreaEnum, option: OptionEnum): EventData {
            // Event "marketplace_nps" with no category.
            return EventData(
                name = "marketplace_nps",
                data = mapOf("pagetype" to pagetype.pyRawValue, "area" to area.pyRawValue, "option" to option.pyRawValue)
            )
        }

        fun order(value: String, shipping: String, itemName: String, price: String, itemCategory: String, amount: String): EventData {
            // Every value here is a String, so each is normalized: a price "12.50" becomes "12_50"
            // and item names lose accents and spaces. This map has no pagetype or category key.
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

        fun cep(category: String): EventData {
            // The pagetype "pre-checkout" normalizes to the same value as
            // PageTypeEnum.preCheckout.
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
            /**
             * Two variant areas whose raw values are already normalized.
             */
            companion object {

                val skuVoltage: AreaEnum = EnumData("sku_voltage")
                val skuColor: AreaEnum = EnumData("sku_color")

                private data class EnumData(override val pyRawValue: Any) : AreaEnum
            }
        }
        // endregion

        fun productOverview(area: AreaEnum, option: String, category: String, price: Double, productName: String): EventData {
            // Event "product_overview" with pagetype "product" and a numeric price. Unlike the
            // Prod builders, it has no currency key.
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

        fun modalPriceAlert(area: AreaEnum, option: String, category: String, price: Double, productName: String): EventData {
            // Same keys as productOverview under event "modal_price_alert".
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
