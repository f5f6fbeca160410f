/*
 * Serializable search request holding the query text plus suggestion and shortcut flags.
 */
package com.galsalin.zoomnetwork.api.search.requestmodel;

import java.io.Serializable;

public final class SearchRequestDTO implements Serializable {
    public String query;
    private boolean isSuggestion;
    private Boolean noShortcut;
}
