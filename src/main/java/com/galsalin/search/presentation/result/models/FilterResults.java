/*
 * Holds a list of Hits entries returned together; the list has no default, so the getter may
 * return null.
 */
package com.galsalin.search.presentation.result.models;

import java.io.Serializable;
import java.util.ArrayList;

public final class FilterResults implements Serializable {
    private ArrayList<Hits> results;

    public final ArrayList<Hits> getResults() {
        return this.results;
    }
}
