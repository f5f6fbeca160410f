package com.galsalin.zoomnetwork.util;

import gb.d;
import gb.e_2;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class GsonBuilder {
    @NotNull
    public static final GsonBuilder INSTANCE = new GsonBuilder();
    /**
     * Built once at class load, with a DateDeserializer handed in for Date.class.
     */
    private static final d create = new e_2().c().e(Date.class, new DateDeserializer()).f().b();

    private GsonBuilder() {
    }

    public final d getGson() {
        return create;
    }
}
