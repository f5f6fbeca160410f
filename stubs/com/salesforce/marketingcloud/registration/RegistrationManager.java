// Stand-in for the Salesforce Marketing Cloud SDK's RegistrationManager (the SDK is not served on
// Maven Central): keeps the contact key and push token of this device in its preferences and logs
// the registration the SDK would send once both (or the token alone, unless delayed) are known.
package com.salesforce.marketingcloud.registration;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class RegistrationManager {

    private static final String TAG = "SFMC";

    private final SharedPreferences prefs;
    private final boolean delayUntilContactKey;

    public RegistrationManager(Context context, boolean delayUntilContactKey) {
        this.prefs = context.getSharedPreferences("sfmc_registration", Context.MODE_PRIVATE);
        this.delayUntilContactKey = delayUntilContactKey;
    }

    public Editor edit() {
        return new Editor();
    }

    private String getContactKey() {
        return prefs.getString("contact_key", null);
    }

    /** Stores the push token and registers again. */
    public void setPushToken(String token) {
        prefs.edit().putString("push_token", token).apply();
        register();
    }

    private void register() {
        String token = prefs.getString("push_token", null);
        String contactKey = getContactKey();
        if (token == null || (delayUntilContactKey && contactKey == null)) {
            return;
        }
        Log.i(TAG, "registration contactKey=" + contactKey + " token=" + token);
    }

    public class Editor {
        private String contactKey;

        public Editor setContactKey(String contactKey) {
            this.contactKey = contactKey;
            return this;
        }

        /** Saves the edits; false when there was nothing to save. */
        public boolean commit() {
            if (contactKey == null) {
                return false;
            }
            prefs.edit().putString("contact_key", contactKey.trim()).apply();
            register();
            return true;
        }
    }
}
