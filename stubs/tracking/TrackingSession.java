// Stand-in for the anti-fraud device-profiling SDK's session (the SDK is not served): a session
// started per checkout screen whose id is sent with card payments. The id is a random UUID kept
// until stop(); record and resume keep no profile.
package tracking;

import android.content.Context;

import java.util.UUID;

public class TrackingSession {
    private String sessionId;

    public static TrackingSession start(Context context, String appId) {
        return new TrackingSession();
    }

    public void resume() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public void record(String sessionId) {
    }

    public void stop() {
        sessionId = null;
    }
}
