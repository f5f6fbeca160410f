/*
 * Empty interface that declares no methods or endpoints.
 */
package com.galsalin.zoomnetwork.api.sample;

public interface SampleService {
}
