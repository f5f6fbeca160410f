/*
 * Subclasses the request options type so that chained option calls return AppRequestOptions, which
 * AppRequestManager.y stores as default options. Each method forwards to the superclass method of
 * the same name and casts the result. None of them changes arguments or adds state. Because the
 * class is final, every instance of it is exactly this type.
 */
package app.image;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.resource.bitmap.n_2;

import o3.a;

import w2.k_2;

public final class AppRequestOptions extends o3.h_2 {
    public AppRequestOptions P() {
        return (AppRequestOptions) super.P();
    }

    public AppRequestOptions Q() {
        return (AppRequestOptions) super.Q();
    }

    public AppRequestOptions S() {
        return (AppRequestOptions) super.S();
    }

    public AppRequestOptions T() {
        return (AppRequestOptions) super.T();
    }

    public AppRequestOptions W(int width, int height) {
        return (AppRequestOptions) super.W(width, height);
    }

    public AppRequestOptions X(int value) {
        return (AppRequestOptions) super.X(value);
    }

    public AppRequestOptions Y(g_2 priority) {
        return (AppRequestOptions) super.Y(priority);
    }

    public AppRequestOptions d0(w2.f_2 option, Object value) {
        return (AppRequestOptions) super.d0(option, value);
    }

    public AppRequestOptions e0(w2.e_2 key) {
        return (AppRequestOptions) super.e0(key);
    }

    public AppRequestOptions f0(float value) {
        return (AppRequestOptions) super.f0(value);
    }

    public AppRequestOptions g0(boolean flag) {
        return (AppRequestOptions) super.g0(flag);
    }

    public AppRequestOptions j0(k_2 transformation) {
        return (AppRequestOptions) super.j0(transformation);
    }

    public AppRequestOptions l0(boolean flag) {
        return (AppRequestOptions) super.l0(flag);
    }

    @Override
    public AppRequestOptions a(a options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public AppRequestOptions e() {
        return (AppRequestOptions) super.e();
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions h(Class cls) {
        return (AppRequestOptions) super.h(cls);
    }

    @Override
    public AppRequestOptions i(z2.a strategy) {
        return (AppRequestOptions) super.i(strategy);
    }

    @Override
    public AppRequestOptions j(n_2 strategy) {
        return (AppRequestOptions) super.j(strategy);
    }

    @Override
    public AppRequestOptions k() {
        return (AppRequestOptions) super.k();
    }
}
