/*
 * Empty interface that declares no methods; it only names a type.
 */
package com.galsalin.zoomnetwork.api.autocomplete;

public interface AutoCompleteService {
}
