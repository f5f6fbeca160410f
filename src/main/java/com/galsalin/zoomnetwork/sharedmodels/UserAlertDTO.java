/*
 * Serializable result that holds a total count and a nullable list of alert entries. Each
 * AlertContentDTO ties a product (id, name, image link) to its list price, its price when the
 * alert was created, a target price and a lowering percentage, plus notify, reached and
 * availability flags. Only the list and some entry fields have getters; the rest are held with no
 * accessor here.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class UserAlertDTO implements Serializable {
   private int totalElements;
   @Nullable
   private List<AlertContentDTO> content;

   @Nullable
   public final List<AlertContentDTO> getContent() {
      return this.content;
   }

   /**
    * Static nested type, so entries can be built without an outer instance. Boxed nullable fields
    * let absent values stay null instead of becoming zero.
    */
   public static final class AlertContentDTO {
      @Nullable
      private Integer id;
      @Nullable
      private Double userId;
      @Nullable
      private Integer productId;
      @Nullable
      private String productImageLink;
      @Nullable
      private String productName;
      @Nullable
      private Double listPrice;
      @Nullable
      private Double productPriceAtCreation;
      @Nullable
      private Double targetPrice;
      @Nullable
      private Float loweringPercentage;
      private boolean notify;
      private boolean reachedAlert;
      private boolean productAvailable;

      @Nullable
      public final Integer getId() {
         return this.id;
      }

      @Nullable
      public final Double getListPrice() {
         return this.listPrice;
      }

      public final boolean getNotify() {
         return this.notify;
      }

      @Nullable
      public final Integer getProductId() {
         return this.productId;
      }

      @Nullable
      public final String getProductImageLink() {
         return this.productImageLink;
      }

      @Nullable
      public final String getProductName() {
         return this.productName;
      }

      @Nullable
      public final Double getProductPriceAtCreation() {
         return this.productPriceAtCreation;
      }

      @Nullable
      public final Double getTargetPrice() {
         return this.targetPrice;
      }
   }
}
