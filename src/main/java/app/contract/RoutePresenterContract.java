package app.contract;

import android.app.Activity;
import android.net.Uri;

/**
 * Loads the stored notifications into a RouteView and resolves the route of a tapped one.
 */
public interface RoutePresenterContract {
    void load();

    void release();

    void handleActivityResult(Activity activity, int requestCode, Uri data);
}
