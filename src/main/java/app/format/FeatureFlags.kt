package app.format

import com.galsalin.zoomabtest.RemoteConfig

/**
 * Feature switches read from remote config.
 */
object FeatureFlags {

    // Search hits show the enrichment (expert review) video when this is on
    fun isEnrichmentVideoEnabled(): Boolean = RemoteConfig.getInstance().getBoolean("ENABLE_ENRICHMENT_VIDEO")
}
