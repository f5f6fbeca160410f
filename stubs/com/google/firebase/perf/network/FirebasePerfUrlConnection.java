// Stand-in for com.google.firebase:firebase-perf's FirebasePerfUrlConnection (Firebase is not used
// from Maven here): hands the connection back unchanged and logs the URL it was asked to measure.
package com.google.firebase.perf.network;

import android.util.Log;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        if (connection instanceof URLConnection) {
            Log.d("FirebasePerf", "network request " + ((URLConnection) connection).getURL());
        }
        return connection;
    }
}
