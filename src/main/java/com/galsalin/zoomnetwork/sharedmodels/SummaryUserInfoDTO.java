/*
 * Serializable summary of one user's profile: name, email, cpf and phone strings, photo id,
 * address count, a newsletter flag, and the default address and payment method. Most fields are
 * only read through getters. Address count, default address and default payment also have setters,
 * so those three can change after the object is filled.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class SummaryUserInfoDTO implements Serializable {
   private int userId = 0;
   @Nullable
   private String firstName;
   @Nullable
   private String secondName;
   @Nullable
   private String email;
   @Nullable
   private String cpf;
   @Nullable
   private String phone;
   private int photoId;
   private int addressCount;
   private boolean isNewsletterSubscriber;
   @Nullable
   private AddressDTO defaultAddress;
   @Nullable
   private PaymentMethodDTO defaultPayment;

   public final int getUserId() {
      return this.userId;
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
   public final String getEmail() {
      return this.email;
   }

   @Nullable
   public final String getCpf() {
      return this.cpf;
   }

   @Nullable
   public final String getPhone() {
      return this.phone;
   }

   public final int getAddressCount() {
      return this.addressCount;
   }

   @Nullable
   public final AddressDTO getDefaultAddress() {
      return this.defaultAddress;
   }

   @Nullable
   public final PaymentMethodDTO getDefaultPayment() {
      return this.defaultPayment;
   }

   /**
    * The count is stored as given, with no check against defaultAddress, so a null default with a
    * count above zero is accepted.
    */
   public final void setAddressCount(int addressCount) {
      this.addressCount = addressCount;
   }

   public final void setDefaultAddress(@Nullable AddressDTO defaultAddress) {
      this.defaultAddress = defaultAddress;
   }

   public final void setDefaultPayment(@Nullable PaymentMethodDTO defaultPayment) {
      this.defaultPayment = defaultPayment;
   }
}
