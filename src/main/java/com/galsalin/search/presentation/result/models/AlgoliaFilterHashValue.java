/*
 * Describes one filter with its syntax string, a display name, the operator's enum name and a
 * mutable min/max range. Equality and hashing use only filterSyntax, so two instances with the
 * same syntax but different names, operators or ranges collapse into one entry in a HashSet or
 * HashMap key.
 */
package com.galsalin.search.presentation.result.models;

import kotlin.jvm.internal.Intrinsics;

import zoomkit.shared.search.data.remote.filter.model.SearchFilter;

public final class AlgoliaFilterHashValue {
    private final String filterOperator;
    private final String filterSyntax;
    private float maxValue;
    private float minValue;
    private final String simpleName;

    public AlgoliaFilterHashValue(String filterSyntax, String simpleName, SearchFilter.FilterOperator filterOperator) {
        this.filterSyntax = filterSyntax;
        this.simpleName = simpleName;
        // Only the enum constant's name is kept; a null operator throws NullPointerException here.
        this.filterOperator = filterOperator.name();
    }

    public final float getMaxValue() {
        return this.maxValue;
    }

    /**
     * maxValue and minValue are not part of the hash, so changing them while the object sits in a
     * set leaves it findable.
     */
    public final void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public final float getMinValue() {
        return this.minValue;
    }

    public final void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public final String getFilterSyntax() {
        return this.filterSyntax;
    }

    public final String getSimpleName() {
        return this.simpleName;
    }

    public final String getFilterOperator() {
        return this.filterOperator;
    }

    /**
     * Names, operator and range are ignored; only filterSyntax decides equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof AlgoliaFilterHashValue)) {
            if (obj == null) {
                return false;
            }
            if (!Intrinsics.areEqual(AlgoliaFilterHashValue.class, obj.getClass())) {
                return false;
            }
            return this.filterSyntax == ((AlgoliaFilterHashValue) obj).filterSyntax;
        } else if (Intrinsics.areEqual(this.filterSyntax, ((AlgoliaFilterHashValue) obj).filterSyntax)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stays consistent with equals, which also uses filterSyntax alone; a null filterSyntax throws
     * NullPointerException here.
     */
    @Override
    public int hashCode() {
        return this.filterSyntax.hashCode();
    }
}
