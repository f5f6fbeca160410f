/*
 * Caches a snapshot of the device battery and turns it into session data. updateData reads the
 * current battery broadcast and stores a BatteryState through PreferenceCache under the key
 * "battery" with a 20-minute expiry, unless an unexpired one is already stored. collectData reads
 * that entry back and emits it as one JSON string under "Battery" when it is still valid. It then
 * deletes the entry, so each stored snapshot is reported at most once and the next updateData
 * reads fresh values.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import com.google.gson.reflect.TypeToken;

import json.JsonParserBuilder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BatteryCollector implements DataCollector {

    public Context context;
    public final PreferenceCache cache;

    @Override
    public Map collectData() {

        Map data = new HashMap();

        // A missing, unparsable or expired entry adds nothing, so the returned map can be empty.
        BatteryState state = (BatteryState) cache.load("battery", new TypeToken<BatteryState>(){});

        if (state != null && !state.isExpired()) {

            Map json = new HashMap();
            json.put("ac", state.acPlugged.toString());
            json.put("c", state.charging.toString());
            json.put("l", state.level.toString());
            json.put("s", state.status.toString());
            json.put("u", state.usbPlugged.toString());

            try {
                String jsonStr = new JsonParserBuilder().build().toJson(json);
                data.put("Battery", jsonStr);
            } catch (Exception e) {
                //do nothing
            }
        }

        //delete the battery data
        SharedPreferences prefs = context.getSharedPreferences("sale.clear.android.behavior.PermissionsPreferences", Context.MODE_PRIVATE);
        // Removes the same preferences key that PreferenceCache writes to, whether or not anything
        // was reported above.
        prefs.edit().remove("battery").apply();
        return data;
    }


    @Override
    public void updateData() {

        BatteryState state = (BatteryState) cache.load("battery", new TypeToken<BatteryState>(){});

        if (state != null && !state.isExpired()) {

            //battery information has not expired yet
            return;
        }

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver makes registerReceiver return the current sticky battery broadcast
        // without registering anything.
        Intent battery = context.registerReceiver(null, filter);
        assert battery != null;

        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        BatteryState newState = new BatteryState();
        newState.status = status;
        newState.charging = (
                status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL
        );


        int chargePlug = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        newState.usbPlugged = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        newState.acPlugged = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Stored as a fraction of the scale, not a percent: level 45 with scale 100 gives 0.45.
        newState.level = level / (float) scale;

        //battery information expires in 20min
        Calendar expiry = Calendar.getInstance();
        expiry.add(Calendar.MINUTE, 20);
        newState.expiry = expiry.getTime();

        cache.save("battery", newState);
    }

    public BatteryCollector(Context context) {
        this.context = context;
        cache = new PreferenceCache(context);
    }
}
