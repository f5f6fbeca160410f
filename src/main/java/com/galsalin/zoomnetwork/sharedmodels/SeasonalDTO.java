/*
 * Read-only serializable seasonal data: an image, a message, a countdown, and savings countdown,
 * start and end values, each with a getter only.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class SeasonalDTO implements Serializable {

    /**
     * A boxed Long, like every savings field, so the value can be null and callers must check it
     * before unboxing it to long.
     */
    private Long countDown;

    public final Long getCountDown() {
        return this.countDown;
    }

    private String image;

    public final String getImage() {
        return this.image;
    }

    private String message;


    public final String getMessage() {
        return this.message;
    }

    private Long savingsCountDown;

    public final Long getSavingsCountDown() {
        return this.savingsCountDown;
    }

    private Long savingsEnd;

    public final Long getSavingsEnd() {
        return this.savingsEnd;
    }

    private Long savingsStart;

    public final Long getSavingsStart() {
        return this.savingsStart;
    }
}
