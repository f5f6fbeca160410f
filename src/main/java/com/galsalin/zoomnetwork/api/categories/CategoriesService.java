/*
 * Declares no methods, so an implementation of this interface offers no operations.
 */
package com.galsalin.zoomnetwork.api.categories;

public interface CategoriesService {}
