/*
 * Runs the app as one Robolectric test with native graphics, so screens can be drawn to bitmaps.
 * start() points remote config at StandInBackend's base URLs, creates the manifest's content
 * providers and picks the first intent. It then walks screen by screen: resolve the class, set up
 * the activity, let the looper run, grant asked permissions, save a PNG, print the view tree and
 * follow the next started activity.
 */
package start;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import backend.StandInBackend;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the program as Android would, under Robolectric. The manifest's
 * Application starts first, then the launcher activity (or the activity named by -Dstart.activity,
 * with -Dstart.extras="key=value;count:int=2;flag:boolean=true"), then each activity that a screen
 * starts. Each screen is saved as target/screens/NN-Name.png and its view tree is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /**
     * Bounds the walk, so screens that keep starting one another stop after twelve.
     */
    private static final int MAX_SCREENS = 12;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The backend stand-in answers every base URL the remote config gives the API objects.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<String, Object>(StandInBackend.INSTANCE.baseUrls()));
        System.out.println("application: " + context.getClass().getName());
        // Providers are created before any activity, as at process start, so anything they
        // initialize is ready when screens run.
        createProviders(context);
        Intent intent = firstIntent(context);
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            String name = resolve(context, intent);
            if (name == null) return;
            Class<? extends Activity> type;
            try {
                // asSubclass throws ClassCastException for a class that is not an Activity;
                // nothing catches it, so the run fails.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("missing class: " + name + " (not in the build yet)");
                return;
            }
            System.out.println("== screen " + n + ": " + name);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            answerPermissionRequest(activity);
            View root = activity.getWindow().getDecorView();
            // %02d zero-pads the number, so screen 3 of MainActivity is saved as
            // 03-MainActivity.png and the files sort in order.
            save(root, new File(screens, String.format("%02d-%s.png", n, type.getSimpleName())));
            print(root, "");
            intent = nextStarted(activity);
        }
    }

    /** Android creates the manifest's content providers at process start (the SDKs' init providers), each with its manifest entry. */
    static void createProviders(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) return;
        for (ProviderInfo provider : info.providers) {
            try {
                // create(provider) hands each provider its manifest ProviderInfo, authority
                // included. A class missing from the classpath is reported and skipped.
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            } catch (ClassNotFoundException e) {
                System.out.println("missing provider class: " + provider.name);
            }
        }
    }

    /** The next activity the screen (or the application) started; permission prompts were answered already. */
    static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            // Starts made by the activity come first; starts through the application context are
            // checked only when the activity has none.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    private static Intent firstIntent(Context context) {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        // An empty value, or one still beginning with ${, is taken as not set, and the manifest's
        // launcher intent is used instead.
        if (name.isEmpty() || name.startsWith("${")) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) System.out.println("the manifest names no launcher activity");
            return intent;
        }
        intent = new Intent().setClassName(context, name);
        String extras = System.getProperty("start.extras", "");
        // Extras given as a value starting with ${ are ignored, and the named activity starts
        // without extras.
        if (extras.startsWith("${")) return intent;
        for (String pair : extras.split(";")) {
            // Only the first '=' splits a pair, so a value may itself contain '='. A pair without
            // one, including the empty string that an empty property splits into, is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            // A type suffix is cut off the key: "count:int=2" puts int 2 under "count", and
            // "flag:boolean=true" puts true under "flag". An unparseable number throws
            // NumberFormatException.
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else if (key.endsWith(":long")) intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            else if (key.endsWith(":boolean")) intent.putExtra(key.substring(0, key.length() - 8), Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        return intent;
    }

    private static String resolve(Context context, Intent intent) {
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            System.out.println("no activity answers " + intent);
            return null;
        }
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return info.activityInfo.name;
    }

    /**
     * Lets the main looper run what the screen posted, background work included, for a moment: two
     * seconds of the looper's clock (the splash waits 1.5 s before it routes).
     */
    static void settle() throws InterruptedException {
        // Twenty passes of 100 ms advance the looper clock by 2 s. The 50 ms real sleeps, about 1
        // s in all, give other threads time to post back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** A runtime permission the screen asked for is answered as a user allowing it would. */
    static void answerPermissionRequest(Activity activity) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        // Permissions are granted on the application before the callback, so any check made inside
        // the callback finds them granted.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // result reads as allowed.
        int[] results = new int[request.requestedPermissions.length];
        System.out.println("permission request answered (allow): " + String.join(", ", request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    private static void save(View root, File file) throws Exception {
        // A view not yet laid out has size 0, which createBitmap rejects; 1080×1920 is used in
        // that case.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Resource ids carry their package in the top byte. An id whose top byte is 0 is not a
        // resource id, so it is printed as a number.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0) {
            line.append(" #").append(view.getId());
        } else if (view.getId() != View.NO_ID) {
            try {
                // Looking up an id that the resources do not contain throws; the id is then
                // printed in hex instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
