/*
 * Migrates the current device and user with the API once, unless AppConfigService already marks it
 * migrated. The request carries the device id and a token built from the current time, the session
 * user id and a hash of both with a fixed key. On success the session gets the returned device
 * UUID and anon user string, and the app is marked migrated. An unsuccessful response or an
 * ApiError clears and persists session user data and flags a logout if a current user exists; only
 * the ApiError path also marks the app migrated.
 */
package com.galsalin.zoomandroid.services;

import android.app.IntentService;
import android.content.Intent;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.checkout.dto.MigrateResponseDTO;
import com.galsalin.api.application.checkout.dto.MigrateUserDTO;
import com.galsalin.zoomandroid.network.ApiError;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.CollectionUtils;

import java.util.Calendar;

public class LoginApiMigrateService extends IntentService {

    public LoginApiMigrateService() {
        super(LoginApiMigrateService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            AppConfigService appConfig = AppConfigService.getInstance(getApplicationContext());
            ActivityStateHelper session = new ActivityStateHelper(getApplicationContext());

            // Once the migrated flag is set, later intents do nothing.
            if (!appConfig.isMigrated()) {
                MigrateUserDTO dto = new MigrateUserDTO();
                dto.setFingerprint(CollectionUtils.getDeviceId());
                dto.setDeviceAlias(CollectionUtils.getDeviceId());

                // The same millisecond timestamp goes into the hashed input and the plain token,
                // so the two always carry one value.
                long timeStampFromCurrentTimeMillis = Calendar.getInstance().getTimeInMillis();
                String encryptionKey = "MIGRATION_SALT_PLACEHOLDER";
                String valueToEncrypt = timeStampFromCurrentTimeMillis + encryptionKey + session.getUserId();
                String encryptedValue = CollectionUtils.hash(valueToEncrypt);

                // The token has the form timestamp-userId-hash. For example, time 1000 and user 7
                // give "1000-7-" followed by the hash of 1000, the key and 7 joined together.
                dto.setEncryptedUser(timeStampFromCurrentTimeMillis + "-" + session.getUserId() + "-" + encryptedValue);

                // Stays null if migrateUser throws or returns null; a null response leaves the
                // flag unset, so the next intent tries again.
                MigrateResponseDTO response = null;
                try {
                    response = ApiServiceProvider.getInstance().migrateUser(dto);

                    if (response != null && !response.isSuccess()) {
                        session.clearUserData();
                        session.persist(getApplicationContext());

                        if (appConfig.getCurrentUser() != null) {
                            appConfig.setUserLoggedOut(true);
                        }
                    }
                } catch (ApiError ex) {
                    // Unlike an unsuccessful response, an API error marks the migration done, so
                    // it is not retried.
                    appConfig.setMigrated(true);
                    session.clearUserData();
                    session.persist(getApplicationContext());

                    if (appConfig.getCurrentUser() != null) {
                        appConfig.setUserLoggedOut(true);
                    }
                }

                // Only this branch stores the server-issued device identity and sets the flag
                // after a response.
                if (response != null && response.isSuccess()) {
                    session.setDeviceUuid(response.getDeviceUuid());
                    session.setAnonUserString(response.getAnonUserString());
                    appConfig.setMigrated(true);
                } else if (response != null && !response.isSuccess()) {
                    session.clearUserData();
                    session.persist(getApplicationContext());

                    if (appConfig.getCurrentUser() != null) {
                        appConfig.setUserLoggedOut(true);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reached after every outcome, because the outer catch swallows all exceptions.
        stopSelf();
    }
}
