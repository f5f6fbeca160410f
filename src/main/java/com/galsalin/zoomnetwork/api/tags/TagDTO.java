/*
 * Holds a tag's family, label, priority, slug and description. Only family and label have setters,
 * and slug and description have no accessors at all.
 */
package com.galsalin.zoomnetwork.api.tags;

import java.io.Serializable;

public final class TagDTO implements Serializable {

    private TagType family;
    private String label;
    /**
     * priority is boxed, so it is null rather than 0 when absent.
     */
    private Integer priority;
    private String slug;
    private String description;


    public final TagType getFamily() {
        return this.family;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Integer getPriority() {
        return this.priority;
    }

    public final void setFamily(TagType family) {
        this.family = family;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
