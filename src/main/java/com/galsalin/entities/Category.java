package com.galsalin.entities;

/**
 * Category entity types of the category tree.
 */
public final class Category {

    private Category() {
    }

    /**
     * A branch has sub-categories; a product leaf lists products, an offer leaf lists offers.
     */
    public enum CategoryType {
        BRANCH(1),
        PRODUCT_LEAF(2),
        OFFER_LEAF(3);

        private final int id;

        CategoryType(int id) {
            this.id = id;
        }
    }
}
