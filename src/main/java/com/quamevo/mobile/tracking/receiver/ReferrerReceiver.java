/*
 * Stores the "referrer" extra of each received broadcast under the "referrer" key in the
 * KeyValueStore, replacing any earlier value.
 */
package com.quamevo.mobile.tracking.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import storage.KeyValueStore;

public class ReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        saveReferrer(context, getReferrer(intent));
    }

    private String getReferrer(Intent intent) {
        // The value stays empty only when the intent has no extras; Bundle.getString returns null
        // when the key is absent, so null can be stored.
        String referrer = "";
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            referrer = extras.getString("referrer");
        }
        return referrer;
    }

    private void saveReferrer(Context context, String referrer) {
        KeyValueStore.getInstance(context).putString("referrer", referrer);
    }
}
