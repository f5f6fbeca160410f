/*
 * Receives cart events: a quantity change (new, then old) or an added product.
 */
package app.listing;

public interface CartListener {
    void onQuantityChanged(int newItemQty, int oldItemQty);
    void onItemAdded(Integer productId, String commentsOrder, Integer page);
}
