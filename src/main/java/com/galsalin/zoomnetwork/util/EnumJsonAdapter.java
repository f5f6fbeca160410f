package com.galsalin.zoomnetwork.util;

import gb.g_2;
import gb.h_2;
import gb.i_2;

import java.lang.reflect.Type;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply the constants and a non-null fallback for unmatched input.
 */
public abstract class EnumJsonAdapter<T extends Enum<T>> implements h_2 {

   public abstract Enum[] getValues();

   @NotNull
   public abstract Enum getDefaultValue();

   @Nullable
   @Override
   public Enum a(@Nullable i_2 json, @Nullable Type typeOfT, @Nullable g_2 context) {
      // A null json, or one where d().r() is false, gives the default without looking at the text.
      return json != null && json.d().r() ? this.findConstant(json.f()) : this.getDefaultValue();
   }

   // case-insensitive lookup by constant name, falling back to the default value
   @Nullable
   protected Enum findConstant(@Nullable String name) {
      if (name != null) {
         for (Enum value : this.getValues()) {
            // The match ignores case, so for LeadSourceCaller "search" and "Search" both give
            // SEARCH.
            if (StringsKt.equals(value.name(), name, true)) {
               return value;
            }
         }
      }

      return this.getDefaultValue();
   }
}
