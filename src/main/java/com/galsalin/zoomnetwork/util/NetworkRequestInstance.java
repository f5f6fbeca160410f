package com.galsalin.zoomnetwork.util;

/**
 * Handle for one request. cancel and isInProgress pass this instance to RequestHandler.INSTANCE.
 */
public class NetworkRequestInstance {
    private final Integer requestHashcode;

    public final void cancel() {
        RequestHandler.INSTANCE.cancelRequest(this);
    }

    public final boolean isInProgress() {
        return RequestHandler.INSTANCE.isPending(this);
    }

    public NetworkRequestInstance(Integer requestHashcode) {
        this.requestHashcode = requestHashcode;
    }

    // RequestHandler keys its calls by the call's hash code, which this instance carries
    @Override
    public int hashCode() {
        return requestHashcode != null ? requestHashcode : super.hashCode();
    }
}
