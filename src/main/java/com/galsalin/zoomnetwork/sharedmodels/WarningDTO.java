/*
 * Serializable warning with an int type and a nullable title and message, with no accessors here.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class WarningDTO implements Serializable {
   private int type;
   @Nullable
   private String title;
   @Nullable
   private String message;
}
