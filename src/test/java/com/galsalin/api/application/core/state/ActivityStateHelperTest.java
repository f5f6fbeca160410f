/*
 * Checks that ActivityStateHelper reads the session from the private "auth" SharedPreferences
 * file. A stored user_id without the "user" e-mail still counts as signed out. The account id is
 * user_id as text. clearUserData changes nothing stored until persist(context) runs.
 */
package com.galsalin.api.application.core.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old screens read the session AuthPreferences writes, and a staged logout waits for persist. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStateHelperTest {

    @Test
    public void sessionFollowsAuthPreferencesKeys() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences auth = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
        ActivityStateHelper helper = new ActivityStateHelper(context);

        // commit writes at once, so the helper sees each value on the next call.
        auth.edit().putInt("user_id", 42).commit();
        assertFalse("an id without e-mail is anonymous", helper.isLoggedIn());

        auth.edit().putString("user", "ana@example.com").putString("token", "t").commit();
        assertTrue(helper.isLoggedIn());
        assertEquals("42", helper.getAccountId());
        assertFalse(helper.isLegacyUser());

        // Only stages the logout: the assertion after it shows the session still signed in.
        helper.clearUserData();
        assertTrue("nothing is removed before persist", helper.isLoggedIn());
        helper.persist(context);
        assertFalse(helper.isLoggedIn());
        // Once persisted, the user id reads back as 0.
        assertEquals(0, helper.getUserId());
    }
}
