package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import gb.g_2
import gb.h_2
import gb.i_2
import java.lang.reflect.Type

/**
 * JSON deserializer for [ConvSearchDTO]
 */
class RestQLConvSearchJsonAdapter : h_2<ConvSearchDTO> {

    /**
     * Deserializes the element, or returns null when it is empty or cannot be read
     */
    override fun a(
        json: i_2?,
        typeOfT: Type,
        context: g_2?
    ): ConvSearchDTO? {
        try {
            // A null element, or one whose string form is empty, is never passed on to the
            // context.
            if (null != json && json.toString()!=""){
                if (json.i()) {
                    // Without a context nothing is deserialized and null is returned.
                    context?.let {
                        return it.a(json.c(), typeOfT)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while reading is swallowed, so callers only ever see null.
            return null
        }
        return null
    }
}
