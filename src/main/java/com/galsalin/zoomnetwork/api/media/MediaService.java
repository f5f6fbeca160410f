/*
 * Empty media API interface with no request methods declared.
 */
package com.galsalin.zoomnetwork.api.media;

public interface MediaService {
}
