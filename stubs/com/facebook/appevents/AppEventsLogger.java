package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Facebook's AppEventsLogger (not served here): events are dropped.
 */
public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
    }
}
