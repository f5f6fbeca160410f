package com.telvelor.androidappevents

import kotlin.math.roundToLong

/**
 * Menu and tab options that the HomeMenu, Supervisor and profile events of AppEvents take. Their
 * raw values are the icons and tabs the app sends; no screen names a constant yet.
 */
enum class HomeOptions(override val pyRawValue: String) : PyRawRepresentable

enum class ProfileOptions(override val pyRawValue: String) : PyRawRepresentable

enum class SupervisorTab(override val pyRawValue: String) : PyRawRepresentable

/** Tabs of the main (mosaic) menu. */
enum class MainMenuTab(override val pyRawValue: String) : PyRawRepresentable {
    ;

    // Name the tap event gives this tab
    fun tabNameMenuTap(): String = pyRawValue

    companion object {
        fun fromPyRawValue(value: Any?): MainMenuTab? = values().firstOrNull { it.pyRawValue == value }
    }
}

/** Options of the top menu. */
enum class HomeMenuTopOption(override val pyRawValue: String) : PyRawRepresentable {
    ;

    // Name the tap event gives this option
    fun tabNameMenuTap(): String = pyRawValue

    companion object {
        fun fromPyRawValue(value: Any?): HomeMenuTopOption? = values().firstOrNull { it.pyRawValue == value }
    }
}

/** The value rounded to the nearest whole number, as text: 19.6 gives "20". */
internal fun Double.roundToIntegerString(): String = roundToLong().toString()
