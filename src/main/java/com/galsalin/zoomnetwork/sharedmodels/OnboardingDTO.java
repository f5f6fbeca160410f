/*
 * Holds an onboarding message with a title, an action and a numeric type; it has no accessors, so
 * it is filled and read only reflectively.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

@SuppressWarnings({"DefaultFileTemplate", "unused"})
public final class OnboardingDTO implements Serializable {

    private String action;
    private String message;
    private String title;
    private int type;
}
