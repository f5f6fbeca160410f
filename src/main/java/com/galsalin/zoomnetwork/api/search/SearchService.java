/*
 * Empty endpoint interface that SearchAPI turns into a service with create().
 */
package com.galsalin.zoomnetwork.api.search;

public interface SearchService {
}
