/*
 * Runs LoginApiMigrateService.onHandleIntent directly after writing a user id to the "auth"
 * preferences. It then reads the migrated flag from AppConfigService and the user id from
 * ActivityStateHelper. Setup clears the flag so each test starts unmigrated. A separate test pins
 * CollectionUtils.hash to a fixed digest.
 */
package com.galsalin.zoomandroid.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The one-time login migration: a known user is migrated; a refused one is signed out and retried later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZoomNetworkApplication.class)
public class LoginApiMigrateServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pointApisAtBackend() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<String, Object>(StandInBackend.baseUrls()));
        // Cleared before each test so isMigrated reflects only that test's run.
        AppConfigService.getInstance(app).setMigrated(false);
    }

    private void migrate(int userId) {
        // commit, not apply, so the id is written synchronously before the service reads it.
        app.getSharedPreferences("auth", Context.MODE_PRIVATE).edit().putInt("user_id", userId).commit();
        // onHandleIntent is called on the test thread with an empty intent rather than going
        // through the service's own queue.
        Robolectric.buildService(LoginApiMigrateService.class).create().get().onHandleIntent(new Intent());
    }

    @Test
    public void knownUserIsMigrated() {
        migrate(1001);
        assertTrue(AppConfigService.getInstance(app).isMigrated());
        assertEquals(1001, new ActivityStateHelper(app).getUserId());
    }

    /** The hash sent with the user is the whole SHA-256 in hex, a leading zero kept. */
    @Test
    public void theUsersHashKeepsItsLeadingZero() {
        // The input joins three parts as strings, the last being user id 1001. The expected value
        // has 64 hex digits, the full 32 bytes of a SHA-256 digest.
        assertEquals("06d2003e2a67e02c2e3e86e3a12ee84d555414e674200cc205f936e1de14ad3a",
                CollectionUtils.hash("1700000000010" + "MIGRATION_SALT_PLACEHOLDER" + 1001));
    }

    @Test
    public void refusedUserIsSignedOutAndNotMarkedMigrated() {
        migrate(4242);
        assertFalse(AppConfigService.getInstance(app).isMigrated());
        // Any non-positive id is accepted as signed out, not one fixed value.
        assertTrue(new ActivityStateHelper(app).getUserId() <= 0);
    }
}
