/*
 * Product stamps read from JSON by their wire string, with any unrecognised string falling back to
 * UNKNOW.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.galsalin.zoomnetwork.util.EnumJsonAdapter
import java.io.Serializable

/**
 * The class-level adapter takes over parsing, so lookup goes through findConstant instead of the
 * default enum handling.
 */
@JsonAdapter(SearchStampDTO.EnumParseAdapter::class)
enum class SearchStampDTO(var value: String) : Serializable {
    @SerializedName("EditorPick")
    EDITOR_PICK("EditorPick"),
    @SerializedName("HighLoweringPercentual")
    LOWERING_PERCENTUAL("HighLoweringPercentual"),
    UNKNOW("");

    class EnumParseAdapter : EnumJsonAdapter<SearchStampDTO>() {

        override fun getValues(): Array<SearchStampDTO> {
            return values()
        }

        override fun getDefaultValue(): SearchStampDTO {
            return UNKNOW
        }

        /**
         * Compares each constant's value exactly and is case-sensitive. For example, "EditorPick"
         * gives EDITOR_PICK, while "editorpick" or null gives UNKNOW.
         */
        override fun findConstant(type: String?): SearchStampDTO {
            if (type != null) {
                for (searchStampDTO in values()) {
                    if (searchStampDTO.value == type) return searchStampDTO
                }
            }

            return getDefaultValue()
        }
    }

}
