/*
 * Retrofit service interface that GooglePlacesAPI turns into its stored proxy.
 */
package com.galsalin.zoomnetwork.api.local;

public interface GooglePlacesServices {

}
