/*
 * Callback that takes one untyped object and returns nothing.
 */
package functional;

public interface Acceptor {
    void accept(Object a);
}
