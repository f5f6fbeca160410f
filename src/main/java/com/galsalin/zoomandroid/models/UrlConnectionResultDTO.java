/*
 * Carries the outcome of opening a URL connection: its input stream, the content length and the
 * HttpURLConnection it came from.
 */
package com.galsalin.zoomandroid.models;

import java.io.InputStream;
import java.net.HttpURLConnection;

public class UrlConnectionResultDTO {

    /**
     * This is an int, so it defaults to 0 when never set and cannot hold sizes above
     * Integer.MAX_VALUE.
     */
    private int contentLength;
    private InputStream inputStream;
    private HttpURLConnection connection;

    public int getContentLength() {
        return contentLength;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }
}
