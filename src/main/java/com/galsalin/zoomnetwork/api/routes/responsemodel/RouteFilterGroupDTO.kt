/*
 * Model of one filter group (a name plus slug/value selections) taken from a route's search
 * parameters, and the deserializer that extracts these groups. The adapter reads an object holding
 * a filterGroups array and keeps only groups with a selectedOptions key. It returns null instead
 * of an empty list or a thrown exception.
 */
package com.galsalin.zoomnetwork.api.routes.responsemodel

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.Serializable
import java.lang.reflect.Type

class RouteFilterGroupDTO : Serializable {

    var name: String? = null
    var selectedOptions: ArrayList<RouteFilterSelectedOption>? = null

    class RouteFilterSelectedOption : Serializable {
        var slug: String? = null
        var value: String? = null
    }

    /**
     * "brand" becomes "filterFacets.brand". "filterFacets.brand", "stamps" and any name containing
     * "categoryId" are returned unchanged, and a null name stays null.
     */
    fun getQualifiedName(): String? {
        return if (name != null && !name!!.startsWith("filterFacets") && !name!!.contains("stamps") && !name!!.contains(
                "categoryId"
            )
        ) {
            "filterFacets.$name"
        } else {
            name
        }
    }

    class RouteFilterJsonAdapter : JsonDeserializer<List<RouteFilterGroupDTO?>?> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): List<RouteFilterGroupDTO>? {


            // Any exception, such as json not being an object or filterGroups not being an array,
            // makes the whole result null, not a partial list.
            try {
                val jsonObject = json?.asJsonObject
                if (jsonObject != null && jsonObject.has("filterGroups")) {
                    val filterGroupsJsonElement = jsonObject.getAsJsonArray("filterGroups")

                    filterGroupsJsonElement?.let {
                        val listFilterGroup = arrayListOf<RouteFilterGroupDTO>()
                        for (filterGroupJsonElement in filterGroupsJsonElement) {
                            // Groups without selectedOptions are dropped: [{name:a,
                            // selectedOptions:[]}, {name:b}] yields only group a. An element that
                            // is not an object throws here and ends in null.
                            if ((filterGroupJsonElement as JsonObject).has("selectedOptions")) {
                                // A null context adds nothing, so every group is skipped and the
                                // result becomes null.
                                context?.deserialize<RouteFilterGroupDTO>(
                                    filterGroupJsonElement,
                                    RouteFilterGroupDTO::class.java
                                )
                                    ?.let {
                                        listFilterGroup.add(it)
                                    }
                            }
                        }
                        // An empty list is turned into null, so callers see one value for no
                        // filters.
                        return listFilterGroup.ifEmpty { null }
                    }
                }


            } catch (e: Exception) {
                return null
            }
            // Reached when json is null or has no filterGroups key.
            return null
        }
    }
}
