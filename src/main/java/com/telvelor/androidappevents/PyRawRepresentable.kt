/*
 * Gives enum constants the raw value events send; fromPyRawValue looks constants up by it.
 */
package com.telvelor.androidappevents

interface PyRawRepresentable {
    val pyRawValue: Any
}
