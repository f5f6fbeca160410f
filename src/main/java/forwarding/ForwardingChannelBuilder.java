/*
 * Passes each overridden k_2.d call to the object from delegate() and returns its result
 * unchanged, so a subclass can replace single methods and keep the rest.
 */
package forwarding;

import io.grpc.k_2;

import java.util.concurrent.ScheduledExecutorService;

import so.l0_2;

public abstract class ForwardingChannelBuilder extends k_2.d {
    @Override // io.grpc.k_2.d
    public k_2.h_2 a(k_2.b_2 value) {
        return delegate().a(value);
    }

    /**
     * Looked up again on every call, so the target may change between calls.
     */
    protected abstract k_2.d delegate();

    public String toString() {
        return i8.g_2.b(this).d("delegate", delegate()).toString();
    }

    @Override // io.grpc.k_2.d
    public so.d b() {
        return delegate().b();
    }

    @Override // io.grpc.k_2.d
    public ScheduledExecutorService c() {
        return delegate().c();
    }

    @Override // io.grpc.k_2.d
    public l0_2 d() {
        return delegate().d();
    }

    @Override // io.grpc.k_2.d
    public void e() {
        delegate().e();
    }
}
