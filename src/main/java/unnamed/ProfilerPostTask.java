/*
 * Posts one JSON body to baseUrl joined with endpoint by a slash on an AsyncTask background
 * thread, e.g. ".../api/profiler" and "variables" give ".../api/profiler/variables".
 */
package unnamed;

import android.os.AsyncTask;

import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

public class ProfilerPostTask extends AsyncTask<Void, Void, Void> {

    public final ProfilerClient client;
    public final String baseUrl;
    public final String endpoint;
    public final String payload;

    public ProfilerPostTask(ProfilerClient client, String baseUrl, String endpoint, String payload) {

        this.client = client;
        this.baseUrl = baseUrl;
        this.endpoint = endpoint;
        this.payload = payload;
    }

    @Override
    public Void doInBackground(Void... params) {

        HttpsURLConnection connection = null;

        try {

            String url = String.format("%s/%s", baseUrl, endpoint);

            connection = client.openConnection(url, payload);

            connection.connect();

            // getResponseCode waits for the server reply; only 204 No Content counts as success,
            // and any other code is printed to standard output.
            int status = connection.getResponseCode();

            String s = String.format(Locale.getDefault(), "%s: The returned status code: %d", url, status);

            if (status != 204) {
                System.out.printf("%s POST ERROR: %d", endpoint, status);
            }

        } catch (Exception e) {
            // Exceptions are swallowed here; the finally block still disconnects any connection
            // that was opened.
            String msg = e.getMessage();
            //do nothing
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }
}
