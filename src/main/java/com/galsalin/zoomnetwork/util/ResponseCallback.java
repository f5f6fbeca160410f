/*
 * Callback reporting a request's loading state, a typed result or an HttpException.
 */
package com.galsalin.zoomnetwork.util;

import com.galsalin.zoomnetwork.exception.HttpException;

public interface ResponseCallback<T> {
    void onSuccess(T obj);
    void onFailure(HttpException th);
    void onLoading();
}
