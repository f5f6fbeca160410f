package com.galsalin.zoomandroid.models;

import java.io.InputStream;

/**
 * This holder never closes the stream; whoever reads it must close it.
 */
public class UrlConnectionResultDTO {

    /**
     * An int caps the length at Integer.MAX_VALUE bytes.
     */
    private int contentLength;
    private InputStream inputStream;

    public int getContentLength() {
        return contentLength;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }
}
