/*
 * Resolves intents against the app's manifest through the PackageManager and checks which activity
 * answers each. The actions are scoped to the app's own package, and so are the launcher intent
 * and a view link.
 */
package app.routing;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * IntentNavigator starts screens by implicit action, scoped to the app's package: each action
 * must resolve through the manifest to its activity, as must the launcher and the splash's links.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestActionsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the activity class name that answers the intent, or null when nothing does.
     */
    private String target(Intent intent) {
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    /**
     * setPackage limits resolution to this app, so another app's activity declaring the same
     * action cannot answer.
     */
    private String action(String action) {
        return target(new Intent(action).setPackage(context.getPackageName()));
    }

    @Test
    public void navigatorActionsResolveToTheirScreens() {
        assertEquals("com.telvelor.login.ModalLoginActivity", action("zoom.action.modal.login.open"));
        assertEquals("com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity", action("zoom.action.home.open"));
        assertEquals("br.com.galsalin.onboarding.v2.OnboardingV2Activity", action("zoom.action.onboarding.v2.open"));
        assertEquals("com.galsalin.zoomandroid.splash.ui.activity.ZoomSplashActivity", action("zoom.action.splash.open"));
        assertEquals("com.galsalin.wallet.home.WalletActivity", action("zoom.action.wallet.open"));
        assertEquals("com.telvelor.bnpl.BNPLActivity", action("mosaico.action.bnpl.open"));
        assertEquals("com.galsalin.zoomatoms.molecules.warning.WarningLoginChangedActivity",
                action("zoom.zoomatoms.molecules.warning.warningloginchanged.open"));
        // An action no activity declares resolves to null.
        assertEquals(null, action("zoom.action.not.declared"));
    }

    @Test
    public void launcherAndLinksOpenTheSplash() {
        String splash = "com.galsalin.zoomandroid.splash.ui.activity.ZoomSplashActivity";
        // The MAIN and LAUNCHER pair, which starts the app, must resolve to the splash.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        assertEquals(splash, target(launcher));
        // A VIEW link with the app's custom scheme must also reach the splash.
        assertEquals(splash, target(new Intent(Intent.ACTION_VIEW, Uri.parse("zoom://produto/123"))
                .setPackage(context.getPackageName())));
    }
}
