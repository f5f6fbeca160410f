/*
 * Calls AuthenticationInterceptor.INSTANCE.intercept on a FakeChain that records every request and
 * answers with scripted status codes, so each test checks both the returned response and exactly
 * what was sent. Tokens from token() are cached in the ZoomAuthorizationManager singleton before
 * the call, and clear() empties that cache around every test. The renewal test also points
 * remote-config defaults at StandInBackend's base URLs and nulls them again in its finally block.
 */
package com.galsalin.zoomnetwork.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.StandInBackend;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * With a cached, unexpired token every request carries it and the default headers; a 500 answer is
 * passed on as it is, without asking for a new token; a refused token (401) is renewed at the
 * server for the stored user and the request is sent again with the new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZoomNetworkApplication.class)
public class AuthenticationInterceptorTest {

    /** Answers the requests with the given statuses in turn (the last one repeats) and records what was sent. */
    static class FakeChain implements Interceptor.Chain {
        final List<Request> sent = new ArrayList<>();
        /**
         * Holds one status per proceed call, in order; once there are more calls than entries, the
         * last entry is reused.
         */
        final int[] statuses;

        FakeChain(int... statuses) {
            this.statuses = statuses;
        }

        @Override public Request request() {
            // This is the request the interceptor starts from; it has no headers or query
            // parameters, so whatever the tests find on the sent request was added by the
            // interceptor.
            return new Request.Builder().url("http://stand-in.test/api/offers").build();
        }

        @Override public Response proceed(Request request) {
            sent.add(request);
            // The index is min(calls so far, length) - 1: for statuses {401, 200} the first call
            // gives index 0 (401), and the second and any later call give index 1 (200).
            int status = statuses[Math.min(sent.size(), statuses.length) - 1];
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(status).message("status " + status)
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
        }

        @Override public Connection connection() { return null; }
        @Override public Call call() { return null; }
        @Override public int connectTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) { return this; }
        @Override public int readTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) { return this; }
        @Override public int writeTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) { return this; }
    }

    /**
     * Builds an unsigned three-part token whose body has an exp one hour ahead, in epoch seconds.
     * With a clock at 1,700,000,000,000 ms, exp is 1,700,003,600, so the cached token is not yet
     * expired when the interceptor reads it.
     */
    private static String token() {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        long exp = System.currentTimeMillis() / 1000 + 3600;
        return encoder.encodeToString("{}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(("{\"aud\":\"app\",\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    /**
     * Runs both before and after each test, so no cached token passes between tests in either
     * direction.
     */
    @Before
    @After
    public void clear() {
        ZoomAuthorizationManager.INSTANCE.clearAllCachedTokens();
    }

    @Test
    public void requestsCarryTheCachedTokenAndDefaultHeaders() throws Exception {
        String token = token();
        ZoomAuthorizationManager.INSTANCE.cacheToken(token);
        FakeChain chain = new FakeChain(200);

        Response response = AuthenticationInterceptor.INSTANCE.intercept(chain);

        assertEquals(200, response.code());
        assertEquals(1, chain.sent.size());
        Request sent = chain.sent.get(0);
        assertEquals(token, sent.header("Authorization"));
        assertEquals("application/json", sent.header("Accept"));
        // The interceptor adds skinId to the URL even though the original request has no query
        // string.
        assertEquals("1", sent.url().queryParameter("skinId"));
    }

    @Test
    public void refusedTokenIsRenewedAndTheRequestRetried() throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>(StandInBackend.baseUrls()));
        try {
            AuthPreferences prefs = ZoomNetworkApplication.Companion.getAuthPreferences();
            // The renewed token must carry the user id stored here; the last assertion decodes the
            // renewed token to check it.
            prefs.setUserId(1001);
            prefs.setUserEmail("maria@exemplo.test");
            String old = token();
            ZoomAuthorizationManager.INSTANCE.cacheToken(old);
            FakeChain chain = new FakeChain(401, 200);

            Response response = AuthenticationInterceptor.INSTANCE.intercept(chain);

            assertEquals(200, response.code());
            // There are exactly two sends: the first carries the cached token and the retry
            // carries the renewed one.
            assertEquals(2, chain.sent.size());
            assertEquals(old, chain.sent.get(0).header("Authorization"));
            String renewed = chain.sent.get(1).header("Authorization");
            // The retried header equals the token the manager now holds, so renewal also replaced
            // the cached token.
            assertEquals(ZoomAuthorizationManager.INSTANCE.getAuthToken().getToken(), renewed);
            assertEquals(1001, NetworkUtils.INSTANCE.parseJwtBody(renewed).getUserId());
        } finally {
            // Every StandInBackend key is reset to a null default even when an assertion fails, so
            // later tests are not left pointed at its URLs.
            Map<String, Object> blank = new HashMap<>();
            for (String key : StandInBackend.baseUrls().keySet()) blank.put(key, null);
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(blank);
        }
    }

    @Test
    public void serverErrorIsPassedOnWithoutRefreshing() throws Exception {
        ZoomAuthorizationManager.INSTANCE.cacheToken(token());
        FakeChain chain = new FakeChain(500);

        Response response = AuthenticationInterceptor.INSTANCE.intercept(chain);

        assertEquals(500, response.code());
        assertEquals(1, chain.sent.size());
        // The manager's private token is still null after the call, which shows that the 500
        // started no token exchange.
        assertNull(ZoomAuthorizationManager.INSTANCE.getPrivateToken());
    }
}
