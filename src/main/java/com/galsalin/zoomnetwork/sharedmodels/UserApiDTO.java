/*
 * Serializable user record with cpf, email, name, image link, last used zip code, an int id and
 * three flags. Boolean fields use get-prefixed getters such as getNewUser rather than is-prefixed
 * ones. Only the id, cpf, email, name and the MKP-orders flag have setters. The image link, zip
 * code and the other two flags keep whatever values the object was filled with.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class UserApiDTO implements Serializable {
   @Nullable
   private String cpf;
   @Nullable
   private String email;
   @Nullable
   private String name;
   @Nullable
   private String imageUrl;
   @Nullable
   private String lastUsedZipcode;
   private boolean newUser;
   private boolean newsletterSubscriber;
   private boolean hasMKPOrders;
   private int id;

   @Nullable
   public final String getCpf() {
      return this.cpf;
   }

   @Nullable
   public final String getEmail() {
      return this.email;
   }

   public final boolean getHasMKPOrders() {
      return this.hasMKPOrders;
   }

   public final int getId() {
      return this.id;
   }

   @Nullable
   public final String getImageUrl() {
      return this.imageUrl;
   }

   @Nullable
   public final String getLastUsedZipcode() {
      return this.lastUsedZipcode;
   }

   @Nullable
   public final String getName() {
      return this.name;
   }

   public final boolean getNewUser() {
      return this.newUser;
   }

   public final void setCpf(@Nullable String cpf) {
      this.cpf = cpf;
   }

   public final void setEmail(@Nullable String email) {
      this.email = email;
   }

   public final void setHasMKPOrders(boolean hasMKPOrders) {
      this.hasMKPOrders = hasMKPOrders;
   }

   /**
    * The id defaults to 0 until set; nothing here rejects zero or negative values.
    */
   public final void setId(int id) {
      this.id = id;
   }

   public final void setName(@Nullable String name) {
      this.name = name;
   }
}
