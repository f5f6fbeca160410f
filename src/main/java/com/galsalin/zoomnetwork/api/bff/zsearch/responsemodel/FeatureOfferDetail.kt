package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import java.io.Serializable

/**
 * The offer part of a featured offer card. No field of it is read by the app.
 */
class FeatureOfferDetail : Serializable
