package com.telvelor.androidappevents

/**
 * Equality uses the raw fields, while toString prints the normalized ones.
 */
data class EventData internal constructor(
    private val rawName: String,
    private val rawParams: Map<String, Any?>,
) {

    // The catalogue builds events under several argument names: name/data, eventName/eventAttrs,
    // name/params and type/data all mean (rawName, rawParams)
    internal constructor(
        name: String? = null,
        data: Map<String, Any?>? = null,
        eventName: String? = null,
        eventAttrs: Map<String, Any?>? = null,
        params: Map<String, Any?>? = null,
        type: String? = null,
    ) : this(name ?: eventName ?: type ?: "", data ?: eventAttrs ?: params ?: emptyMap())

    val name: String = rawName.pyNormalized()

    val params: Map<String, Any> = rawParams.pyNormalized()

    override fun toString(): String {
        return "EventData(name=$name, params=$params)"
    }
}
