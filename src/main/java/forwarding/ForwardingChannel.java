/*
 * Subclasses supply delegate(); each overridden k_2 method passes its argument to that object and
 * returns its result unchanged.
 */
package forwarding;

import io.grpc.k_2;
import io.grpc.u_2;

public abstract class ForwardingChannel extends k_2 {
    @Override // io.grpc.k_2
    public void c(u_2 value) {
        delegate().c(value);
    }

    @Override // io.grpc.k_2
    public boolean b() {
        return delegate().b();
    }

    @Override // io.grpc.k_2
    public void d(k_2.g_2 value) {
        delegate().d(value);
    }

    /**
     * Called anew on every forwarded call and in toString; nothing here caches it.
     */
    protected abstract k_2 delegate();

    public String toString() {
        return i8.g_2.b(this).d("delegate", delegate()).toString();
    }
}
