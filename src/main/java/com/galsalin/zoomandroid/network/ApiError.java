package com.galsalin.zoomandroid.network;

/**
 * An API call answered with an HTTP error status; the older screens switch on the status code.
 */
public class ApiError extends Exception {

    private final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }
}
