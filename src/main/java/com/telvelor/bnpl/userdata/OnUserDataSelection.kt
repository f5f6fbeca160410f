package com.telvelor.bnpl.userdata

/**
 * Called with the picked entry's label and value (both null-able: the placeholder has no value).
 */
typealias OnUserDataSelection = (label: String?, value: String?) -> Unit
