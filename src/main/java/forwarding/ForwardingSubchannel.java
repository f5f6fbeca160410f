/*
 * Forwards each overridden k_2.h_2 method to delegate() and returns results unchanged; toString
 * hands i8.g_2 the delegate under the key "delegate".
 */
package forwarding;

import io.grpc.k_2;

import java.util.List;

public abstract class ForwardingSubchannel extends k_2.h_2 {
    protected abstract k_2.h_2 delegate();

    /**
     * Calls delegate() too, so the text follows the current target.
     */
    public String toString() {
        return i8.g_2.b(this).d("delegate", delegate()).toString();
    }

    @Override // io.grpc.k_2.h_2
    public List b() {
        return delegate().b();
    }

    @Override // io.grpc.k_2.h_2
    public Object d() {
        return delegate().d();
    }

    @Override // io.grpc.k_2.h_2
    public void e() {
        delegate().e();
    }

    @Override // io.grpc.k_2.h_2
    public void f() {
        delegate().f();
    }

    @Override // io.grpc.k_2.h_2
    public void g(k_2.j_2 value) {
        delegate().g(value);
    }
}
