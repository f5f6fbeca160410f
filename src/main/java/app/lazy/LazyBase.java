/*
 * Package-private LazyFactory subclass that adds nothing beyond a no-argument constructor.
 */
package app.lazy;

class LazyBase extends LazyFactory {
    public LazyBase() {
        super();
    }
}
