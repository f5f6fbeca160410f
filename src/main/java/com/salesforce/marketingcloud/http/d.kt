package com.salesforce.marketingcloud.http

import android.os.Parcel
import android.os.Parcelable

/**
 * A class encapsulating the result of an HTTP request.
 *
 * This class is immutable.
 */
class d(
    private val a: Int,
    private val b: String?,
    private val c: String?,
    private val d: Long,
    private val e: Long,
    private val f: Map<String, List<String>>
) : Parcelable {

    /**
     * The body of the response.
     *
     * @return The body of the response.
     */
    fun a(): String? {
        return b
    }

    /**
     * The status code.
     *
     * @return The status code.
     */
    fun b(): Int {
        return a
    }

    /**
     * The end time in milliseconds since Epoch of the request/response.
     *
     * @return The end time in milliseconds since Epoch of the request/response.
     */
    fun c(): Long {
        return e
    }

    /**
     * The headers returned from the request.
     *
     * @return The headers returned from the request.
     */
    fun d(): Map<String, List<String>> {
        return f
    }

    /**
     * The message returned with the status code for the response.
     *
     * @return The message returned with the status code for the response.
     */
    fun e(): String? {
        return c
    }

    /**
     * The start time in milliseconds since Epoch of the request/response.
     *
     * @return The start time in milliseconds since Epoch of the request/response.
     */
    fun f(): Long {
        return this.d
    }

    /**
     * Indicates whether the status is within the acceptable success range.
     *
     * @return true if it is, false if not.
     */
    fun g(): Boolean {
        // Success means 200 to 299 inclusive: 204 gives true, while 199 and 300 give false.
        return 200 <= a && a < 300
    }

    /**
     * The duration of the request in milliseconds.
     *
     * @return The duration of the request in milliseconds.
     */
    fun h(): Long {
        // End minus start. For example, start 1000 and end 1250 give 250. The result is 0 when
        // both times are equal and negative if the end is earlier than the start.
        return e - this.d
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in the exact order createFromParcel reads them. Reordering either
        // side shifts every later read.
        out.writeInt(a)
        out.writeString(b)
        out.writeString(c)
        out.writeLong(this.d)
        out.writeLong(e)
        // The entry count goes first so the reader knows how many key/list pairs follow.
        out.writeInt(f.size)
        for (entry in f.entries) {
            out.writeString(entry.key)
            out.writeStringList(entry.value)
        }
    }

    /**
     * Builder for d. Unset fields stay 0 or null, and unset headers become an empty map on build.
     */
    class a_2 {

        private var a: Int = 0
        private var b: String? = null
        private var c: String? = null
        private var d: Long = 0
        private var e: Long = 0
        private var f: Map<String, List<String>>? = null

        /**
         * Status code to be returned
         *
         * @param statusCode Code to be returned
         * @return Current Builder instance
         */
        fun a(statusCode: Int): a_2 {
            // The a overloads differ by argument type. An Int sets the status, a Long sets the end
            // time, a String sets the body, and a Map sets the headers.
            this.a = statusCode
            return this
        }

        /**
         * Start time of the request/response
         *
         * @param startTime Start time of the request/response
         * @return Current Builder instance
         */
        fun b(startTime: Long): a_2 {
            // A Long passed to b sets the start time, and a String passed to b sets the message.
            this.d = startTime
            return this
        }

        /**
         * End time of the request/response
         *
         * @param endTime End time of the request/response
         * @return Current Builder instance
         */
        fun a(endTime: Long): a_2 {
            this.e = endTime
            return this
        }

        /**
         * Response message
         *
         * @param message Message associated with the status code
         * @return Current Builder instance
         */
        fun b(message: String): a_2 {
            this.c = message
            return this
        }

        /**
         * Response body
         *
         * @param body Body of the response
         * @return Current Builder instance
         */
        fun a(body: String): a_2 {
            this.b = body
            return this
        }

        /**
         * Resposne headers
         *
         * @param headers Headers of the response
         * @return Current Builder instance
         */
        fun a(headers: Map<String, List<String>>): a_2 {
            this.f = headers
            return this
        }

        /**
         * Construct a [d] with the given params
         *
         * @return Constructed [d]
         */
        fun a(): d {
            // The elvis fallback keeps the built instance's headers from ever being null.
            return com.salesforce.marketingcloud.http.d(
                this.a,
                this.b,
                this.c,
                this.d,
                this.e,
                this.f ?: emptyMap()
            )
        }

    }

    class c_2 : Parcelable.Creator<d> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): d {
            val statusCode = parcel.readInt()
            val body = parcel.readString()
            val message = parcel.readString()
            val startTime = parcel.readLong()
            val endTime = parcel.readLong()
            val headerCount = parcel.readInt()
            // LinkedHashMap keeps headers in the order they were written, presized to the count.
            val headers = LinkedHashMap<String?, List<String>?>(headerCount)
            for (i in 0 until headerCount) {
                // Each key is followed by its list, mirroring the loop in writeToParcel.
                headers[parcel.readString()] = parcel.createStringArrayList()
            }
            return d(
                statusCode,
                body,
                message,
                startTime,
                endTime,
                headers as Map<String, List<String>>
            )
        }

        override fun newArray(size: Int): Array<d?> {
            return arrayOfNulls(size)
        }

    }

    companion object b_2 {

        /**
         * Start a Builder
         *
         * @return New Builder instance
         */
        fun a(): a_2 {
            return a_2()
        }

        /**
         * Android looks up a static CREATOR field on Parcelable classes, so JvmField exposes it as
         * a field rather than a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<d> = c_2()

        /**
         * Creates a response with a status code and message, using the current time
         * as both start and end time.
         *
         * @param message    The message to include.
         * @param statusCode The status code to set.
         * @return The response instance.
         */
        @JvmStatic
        fun a(message: String, statusCode: Int): d {
            // The same timestamp is used for start and end, so h() on the result is 0.
            val currentTime = System.currentTimeMillis()
            return a()
                .a(statusCode)
                .b(message)
                .b(currentTime)
                .a(currentTime)
                .a()
        }
    }

}
