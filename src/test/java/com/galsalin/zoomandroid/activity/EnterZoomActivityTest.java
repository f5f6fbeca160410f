/*
 * Signs in through the e-mail screen against StandInBackend. passwordSheet types a known address,
 * confirms it and waits for the dialog fragment tagged "login". The tests then type the password,
 * confirm it and wait until a next screen is started. waitFor drains the main looper until its
 * condition holds or ten seconds pass, so the asserts run after the asynchronous calls and their
 * UI posts. The sign-in leaves user 1001 in the app state, which a screen built later in the same
 * test reads.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galsalin.api.application.core.dto.UserDTO;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.concurrent.Callable;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older e-mail login: a known e-mail asks for the password, which signs the user in and opens the greeting;
 * a buyer's drawer then lists her orders.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterZoomActivityTest {

    @Before
    public void pointApisAtBackend() {
        // Remote config gives the API clients their base URLs; setting these before any activity
        // is built sends the login calls to StandInBackend.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<String, Object>(StandInBackend.baseUrls()));
    }

    /**
     * The condition is checked before each pass, so nothing is drained when it already holds;
     * after ten seconds the loop just stops, and the caller's asserts report the failure.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs whatever was posted after the condition became true, so the caller
        // sees a drained main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A known e-mail typed and confirmed: the password sheet opens for it. */
    private static DialogFragment passwordSheet(EnterZoomActivity activity) throws Exception {
        ((EditText) activity.findViewById(R.id.email_textfield)).setText("maria@exemplo.test");
        activity.findViewById(R.id.yes_button).performClick();
        // The sheet is added only after the e-mail check answers, so it is looked up by tag once
        // it exists.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("login") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login");
    }

    @Test
    public void knownEmailAndPasswordSignIn() throws Exception {
        final EnterZoomActivity activity = Robolectric.buildActivity(EnterZoomActivity.class).setup().get();
        DialogFragment login = passwordSheet(activity);
        assertNotNull(login);
        View view = login.getView();
        // The greeting carries the name that goes with the typed e-mail, Maria Souza.
        assertEquals("Olá, Maria Souza!", ((TextView) view.findViewById(R.id.greeting_text)).getText().toString());

        ((EditText) view.findViewById(R.id.password_textfield)).setText("123456");
        view.findViewById(R.id.yes_button).performClick();
        // Signing in starts the greeting screen; peek waits without consuming the intent that the
        // next line reads.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginWelcomeActivity.class.getName(), next.getComponent().getClassName());
        // After sign-in the app state holds id 1001, the same id the edit-screen test stores by
        // hand.
        assertEquals(1001, new ActivityStateHelper(activity).getUserId());
    }

    @Test
    public void buyerSignedInSeesTheOrdersRow() throws Exception {
        final EnterZoomActivity activity = Robolectric.buildActivity(EnterZoomActivity.class).setup().get();
        View view = passwordSheet(activity).getView();
        ((EditText) view.findViewById(R.id.password_textfield)).setText("123456");
        view.findViewById(R.id.yes_button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // the oldest drawer, on the account edit, lists "Meus pedidos" for a buyer with orders
        Intent edit = new Intent(activity, EditUserInfoActivity.class).putExtra("com.galsalin.zoomandroid.activity.edit.info", new UserDTO());
        // Built after sign-in, this screen reads the same app state, so its drawer reflects the
        // buyer who just signed in; the empty UserDTO only fills the extra the screen reads.
        EditUserInfoActivity host = Robolectric.buildActivity(EditUserInfoActivity.class, edit).setup().get();
        assertEquals(View.VISIBLE, host.navigationDrawerFragment.getView().findViewById(R.id.menu_my_orders).getVisibility());
    }

    @Test
    public void passwordSheetComesBackWhenTheScreenIsRecreated() throws Exception {
        // The controller is kept because recreate needs it to tear the screen down and build the
        // new one.
        final ActivityController<EnterZoomActivity> controller = Robolectric.buildActivity(EnterZoomActivity.class).setup();
        passwordSheet(controller.get());

        // a rotation: the fragment manager makes the sheet again from its class, on the new screen
        final EnterZoomActivity activity = controller.recreate().get();
        // Idling lets the restored sheet create its view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The restored sheet must show the same greeting and still sign in, with no e-mail typed
        // again on the new screen.
        View view = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("login")).getView();
        assertEquals("Olá, Maria Souza!", ((TextView) view.findViewById(R.id.greeting_text)).getText().toString());
        ((EditText) view.findViewById(R.id.password_textfield)).setText("123456");
        view.findViewById(R.id.yes_button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginWelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordToggleShowsThePassword() throws Exception {
        final EnterZoomActivity activity = Robolectric.buildActivity(EnterZoomActivity.class).setup().get();
        View view = passwordSheet(activity).getView();
        view.findViewById(R.id.hide_characters).performClick();
        // A null transformation method draws the text as typed, so the toggle has removed the
        // masking.
        assertNull(((EditText) view.findViewById(R.id.password_textfield)).getTransformationMethod());
    }
}
