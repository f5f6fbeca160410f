/*
 * Serializable result of an email join: two sent flags and a nullable map of error messages.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class UserJoinByEmailResultDTO implements Serializable {
   private boolean codeSent;
   @Nullable
   private Map<String, String> errorMessages;
   /**
    * Filled from the JSON key codeWasSent, while codeSent keeps its own key, so the two flags are
    * read independently.
    */
   @SerializedName("codeWasSent")
   private boolean isCodeWasSent;

   public final boolean getCodeSent() {
      return this.codeSent;
   }

   @Nullable
   public final Map getErrorMessages() {
      return this.errorMessages;
   }

   public final boolean getCodeWasSent() {
      return this.isCodeWasSent;
   }
}
