package com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel

import com.galsalin.zoomabtest.RemoteConfig

/**
 * A search experiment: its id is the remote-config key and its variant that key's value.
 */
class Experiment(val id: String? = null, val variant: String? = null) {

    companion object {
        /** The experiment under [key], or null when remote config gives it no variant. */
        fun fetchExperiment(key: String): Experiment? {
            val variant = RemoteConfig.getInstance().getString(key)
            return if (variant.isNullOrBlank()) null else Experiment(key, variant)
        }
    }
}
