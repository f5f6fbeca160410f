package com.galsalin.zoomabtest;

import static org.junit.Assert.assertEquals;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The base URLs come from the remote-config defaults; a value without "http" falls back to the
 * built-in URL, and any http value (such as a loopback server) is taken as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigBaseUrlTest {

    @Test
    public void baseUrlsFollowTheSetting() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication());
        RemoteConfig config = RemoteConfig.getInstance();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("BASE_LOGIN_URL", ""));
        assertEquals("https://login.shop.example/", config.getBaseLoginURL());

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.<String, Object>singletonMap("BASE_BFF_URL", "http://127.0.0.1:8080/"));
        assertEquals("http://127.0.0.1:8080/", config.getBaseBffURL());

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.<String, Object>singletonMap("BASE_BFF_URL", "localhost"));
        assertEquals("https://api-v1.shop.example/", config.getBaseBffURL());
    }
}
