/*
 * Hands out AppRequestBuilder instances in place of the base builder, and stores default options
 * only as AppRequestOptions.
 */
package app.image;

import android.content.Context;

import com.bumptech.glide.j_2;

import o3.g_2;

public class AppRequestManager extends j_2 {

    @Override
    protected void y(o3.h_2 options) {
        // Options already of the subclass pass straight through. Any other options are passed to
        // a(options) on a fresh AppRequestOptions, and that result is stored instead.
        if (options instanceof AppRequestOptions) {
            super.y(options);
        } else {
            super.y(new AppRequestOptions().a(options));
        }
    }

    public AppRequestManager(com.bumptech.glide.c_2 glide, l3.e_2 lifecycle, l3.h_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public AppRequestManager c(g_2 requestListener) {
        return (AppRequestManager) super.c(requestListener);
    }

    @Override
    public AppRequestBuilder f() {
        return (AppRequestBuilder) super.f();
    }

    @Override
    public AppRequestBuilder n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public AppRequestBuilder s(Object obj) {
        return (AppRequestBuilder) super.s(obj);
    }

    @Override
    public AppRequestBuilder t(String str) {
        return (AppRequestBuilder) super.t(str);
    }

    @Override
    public AppRequestBuilder d(Class cls) {
        // Builds the subclass directly from the inherited fields d and e, with this manager as the
        // owner.
        return new AppRequestBuilder(d, this, cls, e);
    }
}
