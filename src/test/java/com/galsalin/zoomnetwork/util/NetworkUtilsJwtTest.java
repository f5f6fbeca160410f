/*
 * Builds tokens with jwt() and passes them to NetworkUtils.parseJwtBody. It checks the decoded
 * claims of a well-formed token and checks that a malformed or missing token gives null.
 */
package com.galsalin.zoomnetwork.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galsalin.zoomnetwork.networkmodels.JwtBody;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The JWT body (second, base64url part) is decoded into its claims; malformed tokens give null. */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsJwtTest {

    /**
     * The header and claims are base64url without padding, as the JWT format uses; the third part
     * only has to be present.
     */
    private static String jwt(String claims) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".signature";
    }

    @Test
    public void decodesTheClaims() {
        JwtBody body = NetworkUtils.INSTANCE.parseJwtBody(
                jwt("{\"aud\":\"zandroid-l\",\"zuid\":42,\"zclg\":true,\"zmkp\":false,\"exp\":1700000000}"));
        assertEquals("zandroid-l", body.getAud());
        assertEquals(42, body.getUserId());
        assertTrue(body.getChallenge());
        assertEquals(1700000000L, body.getExp());
    }

    @Test
    public void tokensWithoutThreePartsGiveNull() {
        // Two parts are not enough, and a null token also gives null rather than an exception.
        assertNull(NetworkUtils.INSTANCE.parseJwtBody("header.claims"));
        assertNull(NetworkUtils.INSTANCE.parseJwtBody(null));
    }
}
