/*
 * Serializable content block with an id, a title, a subtitle, a ContentItemDTO list and GA action
 * text; it has no accessors.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.List;

public final class ContentDTO implements Serializable {

    private String id;
    private String title;
    private String subtitle;
    private List<ContentItemDTO> items;
    private String actionForGA;
}
