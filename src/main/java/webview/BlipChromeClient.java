/*
 * Handles a WebView's browser-side callbacks for a ThreadActivity: page progress, console
 * messages, geolocation prompts and file uploads. Geolocation and uploads run in two steps. When a
 * runtime permission is missing, the WebView callback is stored and a permission request is made
 * with code 100 or 101. The public methods openFileChooser, cancelFileChooser, allowGeolocation
 * and denyGeolocation then complete the stored request. The chooser offers a file picker plus,
 * when possible, a camera capture whose output path is kept for later reading. It is launched with
 * request code 1.
 */
package webview;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.view.QnaCallbacks;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.ralnera.blipchat.activities.ThreadActivity;

import progress.ProgressHost;

public class BlipChromeClient extends WebChromeClient {
    private ThreadActivity activity;
    private final ProgressHost host;

    /**
     * Set each time a capture file is created successfully, and otherwise kept from the previous
     * capture.
     */
    private String cameraImagePath;
    /**
     * The pending upload callback; cancelFileChooser calls it directly, so it must be non-null
     * there.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private GeolocationPermissions.Callback geoCallback;
    private String geoOrigin;

    public BlipChromeClient(ThreadActivity activity, ProgressHost host) {
        this.activity = activity;
        this.host = host;
    }

    /**
     * True only when both external-storage write and camera permissions are granted.
     */
    private boolean hasStoragePermissions() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED)
            return false;

        return true;
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "img_" + timeStamp + "_";

        // createTempFile appends a unique suffix to the timestamped prefix, so repeated captures
        // within the same second do not collide.
        File file = File.createTempFile(fileName, ".jpg", Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES));
        cameraImagePath = file.getAbsolutePath();
        return file;
    }

    /**
     * Has three outcomes: the bare intent when no camera app resolves, the intent with an output
     * URI, or null when the file cannot be created.
     */
    private Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Without a camera activity the intent is returned as it is.
        if (intent.resolveActivity(activity.getPackageManager()) == null)
            return intent;

        // Create the File where the photo should go.
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) { }

        if (photoFile != null) {
            String appPackageName = activity.getApplication().getPackageName();
            // Wraps the file in a content URI so the camera app can write the photo to it.
            Uri photoURI = FileProvider.getUriForFile(activity,
                appPackageName + ".blipchat.fileprovider",
                    photoFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else
            intent = null;

        return intent;
    }

    private void launchChooser(Intent intent) {
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileIntent.setType("*/*");

        // A null camera intent leaves the initial intents empty, so the chooser shows only the
        // file picker.
        Intent[] intentArray = intent != null ? new Intent[] { intent } : new Intent[0];

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, QnaCallbacks.blipchat_file_chooser);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        activity.startActivityForResult(chooserIntent, 1);
    }

    public void openFileChooser() {
        Intent cameraIntent = createCameraIntent();

        launchChooser(cameraIntent);
    }

    public void cancelFileChooser() {
        // Passing null tells the WebView the upload was cancelled, so it can accept a later
        // chooser request.
        filePathCallback.onReceiveValue(null);
        filePathCallback = null;
    }

    public void denyGeolocation() {
        geoCallback.invoke(geoOrigin, false, false);
        geoCallback = null;
        geoOrigin = null;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        String msg = cm.message();
        msg += " -- From line "
                + cm.lineNumber() + " of "
                + cm.sourceId();
        return super.onConsoleMessage(cm);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Without fine-location permission, the origin and callback are stored for
        // allowGeolocation or denyGeolocation. When permission is already held, the origin is
        // granted without retaining the decision.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            geoCallback = callback;
            geoOrigin = origin;

            // Permission is not granted; request the permission
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
        } else {
            // Permission has already been granted
            callback.invoke(origin, true, false);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        host.setProgress(newProgress);
        // Reaching 100 marks loading finished; nothing here sets loading back to true.
        if (newProgress == 100)
            host.setLoading(false);

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> fpc, WebChromeClient.FileChooserParams fcp) {
        if (filePathCallback != null) {
            filePathCallback = null;
        }

        filePathCallback = fpc;
        // On Android M and later, missing permissions trigger a request with code 101. The stored
        // callback stays pending, and no chooser opens until openFileChooser is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermissions()) {
            ActivityCompat.requestPermissions(activity,
                new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                },
                101);

            // Returning true claims the request, so the WebView waits for filePathCallback to be
            // invoked.
            return true;
        }

        Intent cameraIntent = createCameraIntent();
        launchChooser(cameraIntent);

        return true;
    }

    public String getCameraImagePath() {
        return cameraImagePath;
    }

    public ValueCallback<Uri[]> getFilePathCallback() {
        return filePathCallback;
    }

    /**
     * Grants the stored origin without retaining the decision; it requires a prior prompt to have
     * set geoCallback.
     */
    public void allowGeolocation() {
        geoCallback.invoke(geoOrigin, true, false);
    }
}
