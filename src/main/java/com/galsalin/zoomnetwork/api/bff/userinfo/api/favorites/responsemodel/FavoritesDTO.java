/*
 * Model for a favorites response in which data holds one Favorite array per operation:
 * listSavedProducts, saveProduct and deleteProduct. Each Favorite carries only an int productId.
 * The getters hand back the arrays directly, an array that is never populated stays null, and an
 * unset productId reads as 0.
 */
package com.galsalin.zoomnetwork.api.bff.userinfo.api.favorites.responsemodel;

public final class FavoritesDTO {

    private ListFavorites data;

    public final ListFavorites getData() {
        return this.data;
    }

    public static final class ListFavorites {
        private Favorite[] deleteProduct;
        private Favorite[] listSavedProducts;
        private Favorite[] saveProduct;

        public final Favorite[] getDeleteProduct() {
            return this.deleteProduct;
        }

        public final Favorite[] getListSavedProducts() {
            return this.listSavedProducts;
        }

        public final Favorite[] getSaveProduct() {
            return this.saveProduct;
        }
    }

    public static final class Favorite {
        private int productId;

        public final int getProductId() {
            return this.productId;
        }
    }
}
