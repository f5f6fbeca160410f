/*
 * Response model for one refinement with label, type, optional range and selectable values; only
 * values has a setter, so the other fields can only be filled from outside, e.g. by reflection.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RefinementDTO implements Serializable {

    @NotNull
    private final String id;
    private String label;

    private RefinementRangeDTO ranges;

    private String type;

    private List<RefinementValueDTO> values;

    @NotNull
    public final String getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final RefinementRangeDTO getRanges() {
        return this.ranges;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * This raw List holds RefinementValueDTO items and is returned without a copy.
     */
    public final List<RefinementValueDTO> getValues() {
        return this.values;
    }

    public final void setValues(List<RefinementValueDTO> values) {
        this.values = values;
    }

    public RefinementDTO() {
        this.id = "";
    }
}
