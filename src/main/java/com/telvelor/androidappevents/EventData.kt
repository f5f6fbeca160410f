package com.telvelor.androidappevents

/**
 * Equality uses the raw fields, while toString prints the normalized ones.
 */
data class EventData internal constructor(
    private val rawName: String,
    private val rawParams: Map<String, Any?>,
) {

    val name: String = rawName.pyNormalized()

    val params: Map<String, Any> = rawParams.pyNormalized()

    override fun toString(): String {
        return "EventData(name=$name, params=$params)"
    }
}
