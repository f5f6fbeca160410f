/*
 * Supplies a device identifier, preferring the advertising ID and falling back to a random UUID. A
 * single shared instance keeps the last ID in deviceId and persists it under "deviceId" in the
 * same preferences file the collectors use. fetchAdvertisingId hands over the stored ID straight
 * away when present; otherwise it looks up the advertising ID on a background thread, stores the
 * result and only then calls back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

/**
 * Provides the device id via @DeviceIdCallback
 */
public class DeviceIdProvider {

    //cache the advertising id
    public String deviceId;

    /**
     * Created lazily by getInstance; the synchronized accessor keeps concurrent first calls from
     * making two instances.
     */
    public static DeviceIdProvider instance;

    public static synchronized DeviceIdProvider getInstance() {

        if (instance == null) {
            instance = new DeviceIdProvider();
        }

        return instance;
    }

    /**
     * Retrieves the device id, from storage when available, and hands it to the callback
     *
     * @param context the context used to access the preferences
     * @param callback receives the device id
     */
    public synchronized void fetchAdvertisingId(final Context context, final DeviceIdCallback callback) {

        //retrieve from storage if available
        SharedPreferences prefs = context.getSharedPreferences("sale.clear.android.behavior.PermissionsPreferences", Context.MODE_PRIVATE);
        // A stored value overrides whatever deviceId already holds, so the persisted ID wins over
        // the in-memory one.
        String preferenceDeviceId = prefs.getString("deviceId", null);
        if (preferenceDeviceId != null) {
            deviceId = preferenceDeviceId;
        }

        if (deviceId == null) {

            // AsyncTask runs doInBackground off the main thread, where the blocking advertising ID
            // lookup belongs, and delivers its result to onPostExecute on the main thread.
            new AsyncTask<Void, Void, String>() {
                @Override
                public String doInBackground(Void... params) {

                    String id = null;
                    AdvertisingIdClient.Info info;
                    try {
                        // google unique device Id
                        info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException e) {
                        // Unrecoverable error connecting to Google Play services
                        return id;
                    }
                    try {
                        assert info != null;
                        id = info.getId();
                    } catch (NullPointerException e) {
                        e.getMessage();
                    }
                    return id;
                }

                @Override
                public void onPostExecute(String id) {

                    // A failed lookup or a null ID falls back to a random UUID, so the callback
                    // always receives a non-null ID.
                    if (id != null) {

                        deviceId = id;
                    } else {

                        deviceId = UUID.randomUUID().toString();
                    }

                    // Saving before the callback means a later call finds the ID in storage and
                    // answers without another lookup.
                    saveDeviceId(context);

                    callback.onDeviceId(deviceId);
                }
            }.execute();
        } else {

            callback.onDeviceId(this.deviceId);
        }
    }

    public final void saveDeviceId(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("sale.clear.android.behavior.PermissionsPreferences", Context.MODE_PRIVATE);
        prefs.edit().putString("deviceId", deviceId).apply();
    }
}
