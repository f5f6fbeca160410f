/*
 * Drives the account-edit screen under Robolectric, with the remote-config base URLs pointed at
 * StandInBackend and user id 1001 stored as signed in. Each test builds the screen through open,
 * which passes a UserDTO as the edit.info extra, then acts on its views. Each test then drains the
 * main looper until the screen starts another screen or finishes. The save test checks the phone
 * both ways: stored digits go in, the field shows them masked, and the result hands digits back.
 */
package com.galsalin.zoomandroid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsalin.api.application.core.dto.UserDTO;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older account edit, on the oldest drawer: the user's data shows, a new phone is saved and
 * handed back; the drawer's categories row opens the categories screen at the root.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    @Before
    public void pointApisAtBackend() {
        // The API clients read their base URLs from remote config, so these defaults must be set
        // before any screen is built for the calls to reach StandInBackend.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<String, Object>(StandInBackend.baseUrls()));
        // commit, unlike apply, writes synchronously, so the screen sees user 1001 as signed in
        // when it starts; the save test's user carries the same id.
        RuntimeEnvironment.getApplication().getSharedPreferences("auth", Context.MODE_PRIVATE).edit().putInt("user_id", 1001).commit();
    }

    private static EditUserInfoActivity open(UserDTO user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserInfoActivity.class)
                .putExtra("com.galsalin.zoomandroid.activity.edit.info", user);
        // setup runs create, start, post-create, resume and visible, so the drawer fragment and
        // all views exist when this returns.
        return Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
    }

    @Test
    public void drawerCategoriesRowOpensCategories() throws Exception {
        UserDTO user = new UserDTO();
        user.setEmail("maria@exemplo.test");
        EditUserInfoActivity activity = open(user);
        ListView rows = (ListView) activity.navigationDrawerFragment.getView();
        // Clicks position 3 with id 3, the categories row; the row's view argument is passed as
        // null.
        rows.performItemClick(null, 3, 3);
        // Polls for up to ten seconds, draining the main looper every 10 ms; peek leaves the
        // started intent in place for the read below.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("zoom.action.categories.open", next.getAction());
        // The default of 0 makes a missing extra fail; -1 is the root category.
        assertEquals(-1, next.getIntExtra("category_id", 0));
    }

    @Test
    public void editedPhoneIsSavedAndHandedBack() throws Exception {
        UserDTO user = new UserDTO();
        user.setId(1001);
        user.setEmail("maria@exemplo.test");
        user.setFirstName("Maria");
        user.setSecondName("Souza");
        user.setCpf("12345678909");
        user.setUserPhone("1133334444");
        EditUserInfoActivity activity = open(user);

        assertEquals("maria@exemplo.test", ((TextView) activity.findViewById(R.id.user_identification_valid_email)).getText().toString());
        EditText phone = activity.findViewById(R.id.user_identification_phone).findViewById(R.id.input_field_edit);
        // The stored digits 1133334444 show masked as (11) 3333-4444: the area code in
        // parentheses, then four digits, a dash and four digits.
        assertEquals("(11) 3333-4444", phone.getText().toString());

        phone.setText("(11) 98888-7777");
        activity.findViewById(R.id.user_id_save).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Saving does not finish at once, so this waits until the screen finishes or ten seconds
        // pass; the asserts then fail instead of hanging.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserDTO saved = (UserDTO) shadowOf(activity).getResultIntent().getSerializableExtra("com.galsalin.zoomandroid.activity.edit.info");
        // The masked input (11) 98888-7777 comes back as its digits only, 11988887777.
        assertEquals("11988887777", saved.getUserPhone());
        // The name kept in the app state is the first and second names joined by one space.
        assertEquals("Maria Souza", new ActivityStateHelper(activity).getUserName());
    }
}
