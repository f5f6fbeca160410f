/*
 * Serializable user profile with an int id, first and second name, email, phone, cpf and gender.
 * The name, contact and cpf fields can be read and written. The id and gender have no accessor
 * here, so they keep whatever value the object was filled with; the id defaults to 0.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class UserDTO implements Serializable {
   private int id;
   @Nullable
   private String firstName;
   @Nullable
   private String secondName;
   @Nullable
   private String email;
   @Nullable
   private String userPhone;
   @Nullable
   private String cpf;
   @Nullable
   private String gender;

   @Nullable
   public final String getCpf() {
      return this.cpf;
   }

   @Nullable
   public final String getEmail() {
      return this.email;
   }

   @Nullable
   public final String getFirstName() {
      return this.firstName;
   }

   @Nullable
   public final String getSecondName() {
      return this.secondName;
   }

   @Nullable
   public final String getUserPhone() {
      return this.userPhone;
   }

   public final void setCpf(@Nullable String cpf) {
      this.cpf = cpf;
   }

   public final void setEmail(@Nullable String email) {
      this.email = email;
   }

   /**
    * The names are stored separately and as given; nothing joins, trims or validates them.
    */
   public final void setFirstName(@Nullable String firstName) {
      this.firstName = firstName;
   }

   public final void setSecondName(@Nullable String secondName) {
      this.secondName = secondName;
   }

   public final void setUserPhone(@Nullable String userPhone) {
      this.userPhone = userPhone;
   }
}
