/*
 * Serializable holder for a nullable list of a user's addresses, which the getter returns as a raw
 * List.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class UserAddressesDTO implements Serializable {
   @Nullable
   private List<AddressDTO> addresses;

   @Nullable
   public final List getAddresses() {
      return this.addresses;
   }
}
