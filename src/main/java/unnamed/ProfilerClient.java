/*
 * Sends a session payload to the profiler as a JSON POST. send serializes the payload and hands it
 * to a ProfilerPostTask, which calls back into openConnection from a background thread to build
 * and write the request.
 */
package unnamed;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

import model.SessionPayload;
import network.TlsSocketFactory;
import json.JsonParserBuilder;

public class ProfilerClient {

    /**
     * Shared instance, created lazily by the synchronized getInstance.
     */
    public static ProfilerClient instance;

    public void send(SessionPayload payload) {

        try {
            String json = new JsonParserBuilder()
                    .withOptions()
                    .build()
                    .toJson(payload);

            new ProfilerPostTask(this, "https://device.example/api/profiler", "variables", json)
                    .execute();

        } catch (Exception e) {
            // Only serialization errors land here; network failures happen later inside the task.
            e.printStackTrace();
        }
    }

    /**
     * Retrieves the ProfilerClient instance
     *
     * @return the ProfilerClient instance
     */
    public static synchronized ProfilerClient getInstance() {
        if (instance == null) {
            instance = new ProfilerClient();
        }
        return instance;
    }

    public final HttpsURLConnection openConnection(String url, String postData) throws IOException, KeyManagementException, NoSuchAlgorithmException {

        URL profilerUrl = new URL(url);
        TlsSocketFactory tlsSocketFactory = new TlsSocketFactory();
        // The connection is wrapped for Firebase Performance monitoring before the TLS socket
        // factory is set on it.
        HttpsURLConnection urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(profilerUrl.openConnection());
        urlConnection.setSSLSocketFactory(tlsSocketFactory);
        urlConnection.setDoOutput(true);
        urlConnection.setUseCaches(false);
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Accept", "application/json");
        urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        // Length counts UTF-8 bytes, not chars: a body of "é" is one char but sends 2 bytes.
        urlConnection.setRequestProperty("Content-Length", Integer.toString(postData.getBytes(StandardCharsets.UTF_8).length));
        urlConnection.setConnectTimeout(5000);
        urlConnection.setReadTimeout(5000);

        // The body is written and the stream closed here, so callers get a connection whose
        // request is already sent and only need to read the response.
        OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream(), StandardCharsets.UTF_8);
        wr.write(postData);
        wr.flush();
        wr.close();

        return urlConnection;
    }
}
