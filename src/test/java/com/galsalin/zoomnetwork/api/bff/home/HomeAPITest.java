package com.galsalin.zoomnetwork.api.bff.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.HomePublications;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import backend.StandInBackend;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home publications come from the BASE_BRICK_URL setting: the request names the brand, and
 * the answer is parsed into HomePublications.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAPITest {

    @Test
    public void homePublicationsAreFetchedFromTheSetting() throws Exception {
        // HomeAPI builds its client once per sandbox: point every setting at the one stand-in server.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new java.util.HashMap<String, Object>(StandInBackend.INSTANCE.baseUrls()));

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<HomePublications> result = new AtomicReference<>();
        HomeAPI.INSTANCE.getHomePublications(new ResponseCallback<HomePublications>() {
            @Override public void onSuccess(HomePublications obj) { result.set(obj); done.countDown(); }
            @Override public void onFailure(HttpException th) { done.countDown(); }
            @Override public void onLoading() { }
        });

        // Retrofit answers on the main looper (the host VM is Android's): let it run while waiting.
        for (int i = 0; i < 1000 && done.getCount() > 0; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            done.await(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getCount() == 0);
        // The stand-in answers /publications/{brand}/app with its data file's fourteen home sections.
        assertEquals(14, result.get().getComponents().getDynamicBody().size());
    }
}
