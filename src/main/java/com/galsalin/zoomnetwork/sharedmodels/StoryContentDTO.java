/*
 * One item of a story: a deal, a filter option, several colors, a header icon, a title, a time in
 * milliseconds and whether it was watched. It has no accessors.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class StoryContentDTO implements Serializable {
    private DealsItemDTO deal;
    private Integer filterOption;
    private String headerIcon;
    private String highLightColor;
    private int id;
    private String lowerIndexColor;
    private String offColor;
    private String onColor;
    private long timeMillis;
    private String title;
    private boolean wasWatched;
}
