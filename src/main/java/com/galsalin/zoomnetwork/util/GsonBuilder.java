/*
 * Holds one shared Gson instance configured for lenient parsing, DateDeserializer for the Date
 * type, and no HTML escaping. Both gson and getGson() return that same object.
 */
package com.galsalin.zoomnetwork.util;

import com.google.gson.Gson;


import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class GsonBuilder {
    @NotNull
    public static final GsonBuilder INSTANCE = new GsonBuilder();
    private static final Gson create = new com.google.gson.GsonBuilder().setLenient().registerTypeAdapter(Date.class, new DateDeserializer()).disableHtmlEscaping().create();
    public static final Gson gson = create;

    private GsonBuilder() {
    }

    public static Gson getGson() {
        return create;
    }
}
