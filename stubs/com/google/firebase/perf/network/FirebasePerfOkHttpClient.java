// Stand-in for com.google.firebase:firebase-perf's FirebasePerfOkHttpClient (Firebase is not used
// from Maven here): enqueues the call and logs its URL, response code and duration.
package com.google.firebase.perf.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, final Callback callback) {
        final long start = System.currentTimeMillis();
        final String url = call.request().url().toString();
        // Only logs the timing to Logcat; the real client records a network trace for Firebase
        // Performance Monitoring.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, Response response) throws IOException {
                Log.d("FirebasePerf", url + " " + response.code() + " in " + (System.currentTimeMillis() - start) + " ms");
                callback.onResponse(c, response);
            }

            @Override
            public void onFailure(Call c, IOException e) {
                Log.d("FirebasePerf", url + " failed in " + (System.currentTimeMillis() - start) + " ms");
                callback.onFailure(c, e);
            }
        });
    }
}
