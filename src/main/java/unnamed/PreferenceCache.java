/*
 * Stores objects as JSON strings in the preferences file the collectors share, each under the
 * caller's key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import json.JsonParser;
import json.JsonParserBuilder;

public class PreferenceCache {

    public final Context context;

    public PreferenceCache(Context context) {
        this.context = context;
    }

    public Object load(String key, TypeToken typeToken) {

        //the cached object
        Object obj;

        SharedPreferences prefs = context.getSharedPreferences("sale.clear.android.behavior.PermissionsPreferences", Context.MODE_PRIVATE);

        try {
            JsonParser jsonParser = new JsonParserBuilder().build();
            String json = prefs.getString(key, null);
            // A missing key returns null directly; any parse failure below also becomes null, so
            // callers cannot tell corrupt data from absent data.
            if (json == null) {
                return null;
            }
            obj = jsonParser.fromJson(json, typeToken.e());
        } catch (Exception e) {
            obj = null;
        }

        return obj;
    }

    public void save(String key, Object obj) {

        try {
            JsonParser jsonParser = new JsonParserBuilder().build();
            String json = jsonParser.toJson(obj);
            // apply writes asynchronously; serialization errors are dropped before any write,
            // leaving an earlier value under the key as it was.
            context.getSharedPreferences("sale.clear.android.behavior.PermissionsPreferences", Context.MODE_PRIVATE)
                    .edit()
                    .putString(key, json)
                    .apply();
        } catch (Exception e) {
            //do nothing
        }
    }
}
