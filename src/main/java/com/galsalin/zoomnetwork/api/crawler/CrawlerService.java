/*
 * Service interface for crawler endpoints that declares no methods.
 */
package com.galsalin.zoomnetwork.api.crawler;

public interface CrawlerService {



}
