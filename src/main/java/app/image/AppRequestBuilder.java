/*
 * Wraps the Glide request builder superclass so that every chained configuration call returns
 * AppRequestBuilder instead of the base type. Each override calls the superclass method of the
 * same name with the same arguments and casts the result, so it adds no behaviour of its own.
 * Instances come from AppRequestManager.d, which passes the manager itself in. Each cast holds
 * only while the superclass method returns this object or another AppRequestBuilder.
 */
package app.image;

import android.content.Context;

import com.bumptech.glide.j_2;
import com.bumptech.glide.load.resource.bitmap.n_2;

import o3.a;
import o3.g_2;

import w2.b_2;
import w2.k_2;

public class AppRequestBuilder extends com.bumptech.glide.i_2 {
    /**
     * Package-private, so code outside app.image gets builders through AppRequestManager. The
     * arguments go unchanged to the superclass.
     */
    AppRequestBuilder(com.bumptech.glide.c_2 glide, j_2 requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public AppRequestBuilder A0(g_2 requestListener) {
        return (AppRequestBuilder) super.A0(requestListener);
    }

    @Override
    public AppRequestBuilder B0(Object obj) {
        return (AppRequestBuilder) super.B0(obj);
    }

    @Override
    public AppRequestBuilder C0(String str) {
        return (AppRequestBuilder) super.C0(str);
    }

    @Override
    public AppRequestBuilder Q() {
        return (AppRequestBuilder) super.Q();
    }

    @Override
    public AppRequestBuilder S() {
        return (AppRequestBuilder) super.S();
    }

    @Override
    public AppRequestBuilder T() {
        return (AppRequestBuilder) super.T();
    }

    @Override
    public AppRequestBuilder W(int width, int height) {
        return (AppRequestBuilder) super.W(width, height);
    }

    @Override
    public AppRequestBuilder X(int value) {
        return (AppRequestBuilder) super.X(value);
    }

    @Override
    public AppRequestBuilder Y(com.bumptech.glide.g_2 priority) {
        return (AppRequestBuilder) super.Y(priority);
    }

    @Override
    public AppRequestBuilder d0(w2.f_2 option, Object obj) {
        return (AppRequestBuilder) super.d0(option, obj);
    }

    @Override
    public AppRequestBuilder e0(w2.e_2 key) {
        return (AppRequestBuilder) super.e0(key);
    }

    @Override
    public AppRequestBuilder f0(float value) {
        return (AppRequestBuilder) super.f0(value);
    }

    @Override
    public AppRequestBuilder g0(boolean flag) {
        return (AppRequestBuilder) super.g0(flag);
    }

    @Override
    public AppRequestBuilder j0(k_2 transformation) {
        return (AppRequestBuilder) super.j0(transformation);
    }

    @Override
    public AppRequestBuilder m0(g_2 requestListener) {
        return (AppRequestBuilder) super.m0(requestListener);
    }

    @Override
    public AppRequestBuilder G0(com.bumptech.glide.k_2 transitionOptions) {
        return (AppRequestBuilder) super.G0(transitionOptions);
    }

    @Override
    public AppRequestBuilder l0(boolean flag) {
        return (AppRequestBuilder) super.l0(flag);
    }

    public AppRequestBuilder a(a options) {
        return (AppRequestBuilder) super.a(options);
    }

    /**
     * Narrows clone to AppRequestBuilder, so a copied builder can be configured further without a
     * cast at the call site.
     */
    public AppRequestBuilder clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder h(Class cls) {
        return (AppRequestBuilder) super.h(cls);
    }

    @Override
    public AppRequestBuilder i(z2.a strategy) {
        return (AppRequestBuilder) super.i(strategy);
    }

    @Override
    public AppRequestBuilder j(n_2 strategy) {
        return (AppRequestBuilder) super.j(strategy);
    }

    @Override
    public AppRequestBuilder l(b_2 format) {
        return (AppRequestBuilder) super.l(format);
    }
}
