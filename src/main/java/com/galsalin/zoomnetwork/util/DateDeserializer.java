/*
 * Converts between Date and JSON for Gson, using one shared, ordered list of SimpleDateFormat
 * patterns. Deserializing accepts epoch milliseconds, a boolean (read as null) or a string. A
 * string is tried against each pattern in turn until one parses. Serializing formats a Date with
 * the first pattern that does not throw. Failures in either direction surface as
 * JsonParseException, and an empty trimmed string maps to null.
 */
package com.galsalin.zoomnetwork.util;

import com.google.gson.JsonParseException;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DateDeserializer implements JsonDeserializer, JsonSerializer {
   /**
    * Order matters. SimpleDateFormat.parse(String) accepts a match on a prefix and ignores
    * trailing text. So yyyy-MM-dd and the zone-less forms come after the longer forms; otherwise a
    * time part or an offset would be silently dropped. The instances are shared across threads and
    * SimpleDateFormat keeps mutable state, so each use is wrapped in a synchronized block.
    */
   private static List knownPatterns = new ArrayList(Arrays.asList(new SimpleDateFormat[]{new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss"), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"), new SimpleDateFormat("yyyy-MM-dd"), new SimpleDateFormat("EE MM-dd hh:mm:ss Z yyyy")}));

   @Nullable
   @Override
   public JsonElement serialize(@NotNull Object src, @NotNull Type typeOfSrc, @NotNull JsonSerializationContext context) {
      JsonElement result;
      if (src instanceof Date) {
         try {
            // The trimmed toString() text is used only for the empty check and for messages.
            // Formatting works on the Date itself.
            String dateText = src.toString().trim();
            if (dateText.length() == 0) {
               return null;
            }

            Iterator iterator = knownPatterns.iterator();

            // the first pattern that formats the date without error wins
            while(true) {
               if (!iterator.hasNext()) {
                  // Reached only when every pattern threw while formatting.
                  throw new JsonParseException("Not a valid representation (error: Not a knownPatterns date pattern ) " + dateText);
               }

               SimpleDateFormat format = (SimpleDateFormat)iterator.next();

               try {
                  StringBuilder logLine = new StringBuilder();
                  logLine.append("will parse date:  ").append(dateText);
                  String formatted;
                  synchronized (format) {
                     // Formatting a Date with a valid pattern does not normally throw. In practice
                     // the first pattern, with a space between date and time, decides the output,
                     // in the JVM default time zone.
                     formatted = format.format((Date)src);
                  }
                  logLine = new StringBuilder();
                  logLine.append("got parsed date:  ").append(formatted);
                  result = new JsonPrimitive(formatted);
                  break;
               } catch (Exception ignored) {
               }
            }
         } catch (IllegalArgumentException e) {
            throw new JsonParseException("Not a valid representation (error: " + e.getMessage() + ")");
         }
      } else {
         StringBuilder message = new StringBuilder();
         message.append("Cant parse date: ");
         String srcText = src.toString();
         message.append(srcText);
         throw new JsonParseException(message.toString());
      }

      return result;
   }

   @Nullable
   @Override
   public Date deserialize(@NotNull JsonElement json, @NotNull Type typeOfT, @NotNull JsonDeserializationContext context) {
      // The json argument must be a primitive: Gson's getAsJsonPrimitive throws
      // IllegalStateException for objects and arrays.
      JsonPrimitive primitive = json.getAsJsonPrimitive();
      Date result;
      if (primitive.isNumber()) {
         // Numbers are epoch milliseconds. For example, 0 gives the Unix epoch and 86400000 gives
         // exactly one day later.
         result = new Date(json.getAsLong());
      } else if (primitive.isBoolean()) {
         result = null;
      } else {
         if (!primitive.isString()) {
            StringBuilder message = new StringBuilder();
            message.append("Cant parse date: ");
            String jsonText = json.getAsJsonPrimitive().toString();
            message.append(jsonText);
            throw new JsonParseException(message.toString());
         }

         try {
            // Surrounding whitespace is trimmed before matching, so a blank string yields null
            // instead of a parse error.
            String dateText = json.getAsString().trim();
            if (dateText.length() == 0) {
               return null;
            }

            Iterator iterator = knownPatterns.iterator();

            // the first pattern that parses the text wins
            while(true) {
               if (!iterator.hasNext()) {
                  throw new JsonParseException("Not a valid representation (error: Not a knownPatterns date pattern ) " + dateText);
               }

               SimpleDateFormat format = (SimpleDateFormat)iterator.next();

               try {
                  StringBuilder logLine = new StringBuilder();
                  logLine.append("will parse date:  ").append(dateText);
                  Date parsed;
                  synchronized (format) {
                     // A pattern that parses only a prefix still wins. For example, text shaped
                     // yyyy-MM-dd with no time fails the first five patterns, each of which
                     // expects more text after the day. The sixth then reads it as midnight in the
                     // default time zone.
                     parsed = format.parse(dateText);
                  }
                  logLine = new StringBuilder();
                  logLine.append("got parsed date:  ").append(parsed.toString());
                  result = parsed;
                  break;
               } catch (ParseException ignored) {
               }
            }
         } catch (IllegalArgumentException e) {
            throw new JsonParseException("Not a valid representation (error: " + e.getMessage() + ")");
         }
      }

      return result;
   }
}
