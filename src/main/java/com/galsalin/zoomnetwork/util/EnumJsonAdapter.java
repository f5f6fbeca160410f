/*
 * Base Gson deserializer that maps a JSON string to an enum constant by name, ignoring case, with
 * a fallback supplied by the subclass.
 */
package com.galsalin.zoomnetwork.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class EnumJsonAdapter<T extends Enum<T>> implements JsonDeserializer {

   public abstract Enum[] getValues();

   /**
    * Must not be null: it is returned for null input, for non-string primitives and for names that
    * match nothing.
    */
   @NotNull
   public abstract Enum getDefaultValue();

   @Nullable
   @Override
   public Enum deserialize(@Nullable JsonElement json, @Nullable Type typeOfT, @Nullable JsonDeserializationContext context) {
      // Numbers and booleans skip the lookup and get the default. Object or array elements make
      // getAsJsonPrimitive throw IllegalStateException.
      return json != null && json.getAsJsonPrimitive().isString() ? this.findConstant(json.getAsString()) : this.getDefaultValue();
   }

   // case-insensitive lookup by constant name, falling back to the default value
   @Nullable
   protected Enum findConstant(@Nullable String name) {
      if (name != null) {
         for (Enum value : this.getValues()) {
            if (StringsKt.equals(value.name(), name, true)) {
               return value;
            }
         }
      }

      return this.getDefaultValue();
   }
}
