/*
 * Serializable wrapper around one CompositionDTO; it is the element type of CompositionApiDTO's
 * items list.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class CompositionItemApiDTO implements Serializable {

    private CompositionDTO composition;
}
