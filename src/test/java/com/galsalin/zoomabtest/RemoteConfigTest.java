package com.galsalin.zoomabtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Remote config answers the app's defaults (res/xml/remote_config_defaults.xml). The base URLs:
 * a value without "http" falls back to the built-in URL, and any http value (such as the
 * stand-in server) is taken as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Before
    public void init() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void baseUrlsFollowTheSetting() {
        RemoteConfig config = RemoteConfig.getInstance();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("BASE_LOGIN_URL", ""));
        assertEquals("https://login.shop.example/", config.getBaseLoginURL());

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.<String, Object>singletonMap("BASE_BFF_URL", "http://stand-in.test:8080/"));
        assertEquals("http://stand-in.test:8080/", config.getBaseBffURL());

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.<String, Object>singletonMap("BASE_BFF_URL", "localhost"));
        assertEquals("https://api-v1.shop.example/", config.getBaseBffURL());
    }

    @Test
    public void defaultsAndFlagReads() {
        RemoteConfig config = RemoteConfig.getInstance();
        // numbers and JSON values come from the defaults resource
        assertEquals(15, config.getInt("FETCH_TIME_MINUTES"));
        GenreList[] genders = config.getJsonObject("GENDER_LIST", GenreList[].class);
        assertEquals("F", genders[0].getValue());
        // a flag the defaults leave unset reads off; an unparsable JSON value reads null
        assertFalse(config.getBoolean("ENABLE_ENRICHMENT_VIDEO"));
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.<String, Object>singletonMap("ENABLE_IN_APP_UPDATE_TEST", "{not json"));
        assertNull(config.getJsonObject("ENABLE_IN_APP_UPDATE_TEST", GenreList.class));
    }
}
