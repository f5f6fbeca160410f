/*
 * Gson model of a search response carrying hits, refinements, pagination, category suggestions and
 * expert reviews keyed by string. Most fields map by property name; the two snake_case keys go
 * through custom adapters. The nested adapter turns the reviews object into a map by handing each
 * value to the Gson context.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.Pagination
import java.io.Serializable
import java.lang.reflect.Type

class SearchResultDTO : Serializable {
    /**
     * The adapter returns null for any malformed input, so this map is either fully parsed or
     * null.
     */
    @SerializedName("buscape_reviews")
    @JsonAdapter(RestQLBpReviewJsonAdapter::class)
    var buscapeReviews: HashMap<String, ProductPageProductDTO.ExpertReview>? = null
    @SerializedName("conv_search")
    @JsonAdapter(RestQLConvSearchJsonAdapter::class)
    var convSearch: ConvSearchDTO? = null

    var refinements: ArrayList<RefinementDTO>? = null
    var index: String? = null
    /**
     * Built eagerly, so a directly constructed instance never has null pagination.
     */
    val pagination = Pagination()
    var hits: ArrayList<SearchHitDTO>? = null
    private var declinedRefinementSuggestions: ArrayList<RefinementDTO>? = null
    var refinementSuggestion: ArrayList<RefinementDTO>? = null
    private var appliedCategorySuggestion = false
    var categorySuggestion: SearchCategorySuggestion? = null
    private var query: String? = null
    var queryId: String? = null

    /**
     * Reads a JSON object of expert reviews into a map keyed by the object's keys;
     * yields null when the element is not an object or parsing fails.
     */
    class RestQLBpReviewJsonAdapter : JsonDeserializer<HashMap<String, ProductPageProductDTO.ExpertReview?>> {

        /**
         * A null or non-object element yields null. Any exception thrown while parsing also yields
         * null, so one bad entry drops the whole map rather than just that key.
         */
        override fun deserialize(jsonElement: JsonElement?, type: Type?, jsonDeserializationContext: JsonDeserializationContext?): HashMap<String, ProductPageProductDTO.ExpertReview?>? {
            return try {
                if (jsonElement != null && jsonElement.isJsonObject) {
                    parseReviewMap(jsonElement, jsonDeserializationContext)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

        private fun parseReviewMap(jsonElement: JsonElement, jsonDeserializationContext: JsonDeserializationContext?): HashMap<String, ProductPageProductDTO.ExpertReview?> {
            val map = HashMap<String, ProductPageProductDTO.ExpertReview?>()
            val objectNode = jsonElement.asJsonObject
            // Iterates every key of the object. Each value becomes a map entry, including null
            // entries when the context is null.
            for (keyValue in objectNode.keySet()) {
                map[keyValue] = parseValue<ProductPageProductDTO.ExpertReview>(objectNode.get(keyValue), ProductPageProductDTO.ExpertReview::class.java, jsonDeserializationContext)
            }
            return map
        }

        private fun <T> parseValue(element: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext?): T? {
            // Throws if a value is not a JSON object, such as a string. The catch in deserialize
            // turns that into a null map.
            val objectNode = element.asJsonObject
            return jsonDeserializationContext?.deserialize<T>(objectNode, type)
        }
    }
}
