/*
 * Holds app-wide settings: a test-mode switch that returns false, retry intervals, the user agent
 * string, a day in milliseconds and two okhttp media types.
 */
package util;

import okhttp3.MediaType;

public abstract class AppConstants {
    public static boolean isTestMode(){
        return false;
    }

    public static final int[] RETRY_INTERVALS = new int[]{18,36,72};

    /**
     * Index 1 of {18, 36, 72}, so 36.
     */
    public static final int DEFAULT_RETRY_INTERVAL = RETRY_INTERVALS[1];

    public static final String USER_AGENT = "ANDROID-".concat("5.56.2");

    /**
     * Not final, so any code may reassign it.
     */
    public static long oneDayMillis = 86400000L; //24 horas

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain");
}
