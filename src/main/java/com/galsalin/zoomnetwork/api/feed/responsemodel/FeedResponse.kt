/*
 * Wraps one feed entry: a raw type string, an id, a FeedDataResponse payload, a timestamp and an
 * order. Only data and order can be read from outside. feedType maps the type string to a FeedType
 * constant. equals, hashCode and toString work on the raw fields.
 */
package com.galsalin.zoomnetwork.api.feed.responsemodel

import java.util.Date

class FeedResponse {
    private var type: String? = null
    private var _id: String? = null
    var data: FeedDataResponse? = null
        private set
    private var timestamp: Date? = null
    var order: Int? = null
        private set

    /**
     * A null or blank type gives UNKNOW. Otherwise the first FeedType whose value equals type
     * exactly (case-sensitive) is returned. With no match, the result falls back to UNKNOW.
     */
    val feedType: FeedType
        get() {
            this.type?.let {
                if (it.isNotBlank()) {
                    var ret: FeedType = FeedType.UNKNOW
                    try {
                        ret = FeedType.values().find { type -> type.value == this.type } ?: FeedType.UNKNOW
                        if (ret == FeedType.UNKNOW) {
                            "==> ${this.type}"
                        }
                    } catch (e: Exception) {}
                    return ret
                }
            }
            return FeedType.UNKNOW
        }

    /**
     * Comparison uses the raw type string, so two unknown type strings that differ make the
     * objects unequal even though both map to UNKNOW.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedResponse) return false

        if (type != other.type) return false
        if (_id != other._id) return false
        if (data != other.data) return false
        if (timestamp != other.timestamp) return false
        if (order != other.order) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (_id?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (order?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedResponse(type=$type, _id=$_id, data=$data, timestamp=$timestamp, order=$order)"
    }


}
