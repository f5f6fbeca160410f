package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's private preferences, one store for the whole application.
 */
public final class KeyValueStore {

    private static final String PREFERENCES_NAME = "key_value_store";

    private static KeyValueStore instance;

    private final SharedPreferences preferences;

    private KeyValueStore(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized KeyValueStore getInstance(Context context) {
        if (instance == null) {
            instance = new KeyValueStore(context.getApplicationContext());
        }
        return instance;
    }

    /** Overwrites any value stored under the key. */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
