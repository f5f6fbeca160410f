/*
 * Handles broadcasts by checking for a non-null action equal to the user-present action. A
 * matching broadcast runs no code, so no broadcast leaves any effect.
 */
package com.galsalin.zoomandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserPresenceDetector extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            if(intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                // nothing is done when the user becomes present
            }
        }
    }
}
