/*
 * Keeps a session and assorted screen state in one private SharedPreferences file behind typed
 * getters and setters, with several methods kept as aliases of others (getUserEmail, getApiToken,
 * isUserLoggedIn, setDeviceUuid, sendEvent, setLoggedInUser, clearSession, signOut). Most setters
 * write at once with apply. Clearing the user either happens at once through logout and its
 * variants, or is staged by clearUserData in a held editor that persist then applies. Logged-in
 * and legacy status are worked out on each call from the stored id, e-mail and token rather than
 * kept as flags.
 */
package com.galsalin.api.application.core.state;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.galsalin.api.application.core.dto.UserApiDTO;

/**
 * The old screens' view of the user session and of the small app state they keep between
 * screens. It reads and writes the private "auth" preferences, under the same keys as
 * AuthPreferences where both hold the same value (user id, e-mail, token, name, installation id,
 * checkout zip code), so the old and new screens see one session.
 */
public class ActivityStateHelper {

    /**
     * Every key below is read and written in this one file.
     */
    private static final String PREFS = "auth";

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_EMAIL = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_NAME = "name";
    private static final String KEY_USER_IMG = "user_img";
    private static final String KEY_INSTALLATION_ID = "zoom_installation_id";
    private static final String KEY_CHECKOUT_LAST_ZIPCODE = "zoom_checkout_last_zipcode";
    private static final String KEY_ANON_USER_STR = "zoom_anon_user_str";
    private static final String KEY_HAS_MKP_ORDERS = "zoom_has_mkp_orders";
    private static final String KEY_INTERCEPT_CHECK_TIME = "zoom_last_alert_intercept_check";
    private static final String KEY_USER_STATE_ID = "user_state_id";

    /**
     * Screen state keys; of these, removeUser clears only the device uuid and the pending name,
     * and the rest outlive a logout.
     */
    private static final String KEY_DEVICE_UUID = "state_device_uuid";
    private static final String KEY_PENDING_NAME = "state_pending_name";
    private static final String KEY_TYPED_EMAIL = "state_typed_email";
    private static final String KEY_ACTIVE = "state_active";
    private static final String KEY_INSTALLATION_SAVED = "state_installation_saved";
    private static final String KEY_INSTALLATION_SAVE_TIME = "state_installation_save_time";
    private static final String KEY_LAST_EVENT = "state_last_event";
    private static final String KEY_LAST_EVENT_TIME = "state_last_event_time";
    private static final String KEY_VIP_LEVEL = "state_vip_level";
    private static final String KEY_ATTEMPT = "state_attempt";
    private static final String KEY_SOURCE_POSITION = "state_source_position";
    private static final String KEY_VIEW_TIME = "state_view_time";
    private static final String KEY_WARRANTY_COUNT = "state_warranty_count";
    private static final String KEY_WARRANTY_HIDDEN = "state_warranty_hidden";

    /**
     * Named by string and resolved with setClassName, so the login screen is looked up at run time
     * in the given context's package.
     */
    private static final String LOGIN_ACTIVITY = "com.galsalin.zoomandroid.activity.LoginActivity";

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Editor staged by clearUserData and applied by persist; null while nothing is staged.
     */
    private SharedPreferences.Editor pending;

    public ActivityStateHelper(Context context) {
        // The application context is kept when there is one, so a helper made from an Activity
        // does not hold on to that Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /* User */

    /**
     * -1 when no user was ever stored, 0 after a logout; every check tests for > 0.
     */
    public int getUserId() {
        return preferences.getInt(KEY_USER_ID, -1);
    }

    public String getAccountId() {
        int userId = getUserId();
        // For example, a stored id of 42 gives "42"; 0 after logout or -1 when never set gives
        // null.
        return userId > 0 ? String.valueOf(userId) : null;
    }

    public String getEmail() {
        return preferences.getString(KEY_USER_EMAIL, null);
    }

    public String getUserEmail() {
        return getEmail();
    }

    public String getUserName() {
        return preferences.getString(KEY_NAME, null);
    }

    public void setUserName(String name) {
        preferences.edit().putString(KEY_NAME, name).apply();
    }

    /**
     * The name when one is stored, else the e-mail.
     */
    public String getDisplayName() {
        String name = getUserName();
        // An empty name counts as missing, so "" also falls back to the e-mail, which may itself
        // be null.
        return TextUtils.isEmpty(name) ? getEmail() : name;
    }

    public void setPendingName(String name) {
        preferences.edit().putString(KEY_PENDING_NAME, name).apply();
    }

    public String getAccessToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    public String getApiToken() {
        return getAccessToken();
    }

    /**
     * A logged-in user needs both a positive id and an e-mail; an id without e-mail is anonymous.
     */
    public boolean isLoggedIn() {
        return getUserId() > 0 && !TextUtils.isEmpty(getEmail());
    }

    public boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    /**
     * A user stored before token logins: an id but no token.
     */
    public boolean isLegacyUser() {
        return getUserId() > 0 && TextUtils.isEmpty(getAccessToken());
    }

    public boolean hasOrders() {
        return preferences.getBoolean(KEY_HAS_MKP_ORDERS, false);
    }

    public void setLoggedInUser(Activity activity, String email, String deviceUuid, UserApiDTO user) {
        updateUser(activity, email, deviceUuid, user);
    }

    public void updateUser(Activity activity, String email, String deviceUuid, UserApiDTO user) {
        // All fields go into one editor and one apply, so they are written together.
        SharedPreferences.Editor editor = preferences.edit();
        // E-mail and device uuid are written even when user is null; putString with a null value
        // removes the key.
        editor.putString(KEY_USER_EMAIL, email);
        editor.putString(KEY_DEVICE_UUID, deviceUuid);
        // A null user leaves the stored id, name, image and order flag as they were.
        if (user != null) {
            editor.putInt(KEY_USER_ID, user.getId());
            editor.putString(KEY_NAME, user.getName());
            editor.putString(KEY_USER_IMG, user.getImageUrl());
            editor.putBoolean(KEY_HAS_MKP_ORDERS, user.isHasMKPOrders());
            // An empty zip code keeps the previous one instead of erasing it.
            if (!TextUtils.isEmpty(user.getLastUsedZipcode())) {
                editor.putString(KEY_CHECKOUT_LAST_ZIPCODE, user.getLastUsedZipcode());
            }
        }
        editor.apply();
    }

    public void saveDeviceUuid(String deviceUuid) {
        preferences.edit().putString(KEY_DEVICE_UUID, deviceUuid).apply();
    }

    public void setDeviceUuid(String deviceUuid) {
        saveDeviceUuid(deviceUuid);
    }

    public void setAnonUserString(String anonUserString) {
        preferences.edit().putString(KEY_ANON_USER_STR, anonUserString).apply();
    }

    /* Logout */

    /**
     * Stages the removal of the user's data; persist writes it.
     */
    public void clearUserData() {
        // Repeated calls before persist add to the same editor; until persist runs, reads still
        // return the old values.
        pending = removeUser(pending != null ? pending : preferences.edit());
    }

    public void persist(Context context) {
        // With nothing staged this does nothing; clearing pending after apply lets the next
        // clearUserData start a new editor.
        if (pending != null) {
            pending.apply();
            pending = null;
        }
    }

    public void logout() {
        // Writes at once with its own editor and leaves any editor staged by clearUserData
        // untouched.
        removeUser(preferences.edit()).apply();
    }

    public void logout(Context context, LogoutCallback callback) {
        logout();
        // apply updates the in-memory values before returning, so the callback already sees the
        // user as logged out.
        if (callback != null) {
            callback.onLogout(context);
        }
    }

    public void clearSession() {
        logout();
    }

    public void signOut(Context context) {
        logout();
    }

    public void redirectToLogin(Context context) {
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        // NEW_TASK lets this start from a context that is not an Activity; CLEAR_TOP closes
        // screens above a login screen already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private SharedPreferences.Editor removeUser(SharedPreferences.Editor editor) {
        // The id is set to 0 rather than removed, and the order flag to false; installation id,
        // zip code, intercept check time and state id are left in place.
        return editor.putInt(KEY_USER_ID, 0)
                .remove(KEY_USER_EMAIL)
                .remove(KEY_TOKEN)
                .remove(KEY_NAME)
                .remove(KEY_USER_IMG)
                .remove(KEY_DEVICE_UUID)
                .remove(KEY_ANON_USER_STR)
                .remove(KEY_PENDING_NAME)
                .putBoolean(KEY_HAS_MKP_ORDERS, false);
    }

    /* Checkout */

    public String getZipcode() {
        return preferences.getString(KEY_CHECKOUT_LAST_ZIPCODE, null);
    }

    public void setZipcode(String zipcode) {
        preferences.edit().putString(KEY_CHECKOUT_LAST_ZIPCODE, zipcode).apply();
    }

    public void setUserTypedEmail(String email) {
        preferences.edit().putString(KEY_TYPED_EMAIL, email).apply();
    }

    /**
     * The e-mail last typed at the checkout sign-in, else the logged-in user's.
     */
    public String getSavedEmail() {
        String typed = preferences.getString(KEY_TYPED_EMAIL, null);
        // After logout the typed e-mail still wins, since removeUser leaves it in place.
        return TextUtils.isEmpty(typed) ? getEmail() : typed;
    }

    public void setActive(boolean active) {
        preferences.edit().putBoolean(KEY_ACTIVE, active).apply();
    }

    /* Location */

    public boolean hasStateId() {
        // contains tells an absent key from a stored value, which getStateId cannot, since it
        // returns -1 both when nothing is stored and when -1 is.
        return preferences.contains(KEY_USER_STATE_ID);
    }

    public int getStateId() {
        return preferences.getInt(KEY_USER_STATE_ID, -1);
    }

    /* Installation */

    public int getInstallationId() {
        // -1 when no installation id was stored.
        return preferences.getInt(KEY_INSTALLATION_ID, -1);
    }

    public void setInstallationId(int installationId) {
        preferences.edit().putInt(KEY_INSTALLATION_ID, installationId).apply();
    }

    public void setInstallationSaved(boolean saved) {
        preferences.edit().putBoolean(KEY_INSTALLATION_SAVED, saved).apply();
    }

    public void setInstallationSaveTime(long time) {
        preferences.edit().putLong(KEY_INSTALLATION_SAVE_TIME, time).apply();
    }

    /**
     * A debuggable build counts as the test environment.
     */
    public boolean isTestEnvironment() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void setInterceptCheckTime(long time) {
        preferences.edit().putLong(KEY_INTERCEPT_CHECK_TIME, time).apply();
    }

    /* App events */

    /**
     * Records the event and its time; getLastEventTime then tells how long ago it was.
     */
    public void trackEvent(Context context, AppEventType type) {
        // Stores the constant's name, for example "APP_OPEN", and the wall-clock time in
        // milliseconds; each call overwrites the previous event.
        preferences.edit()
                .putString(KEY_LAST_EVENT, type.name())
                .putLong(KEY_LAST_EVENT_TIME, System.currentTimeMillis())
                .apply();
    }

    public void sendEvent(Context context, AppEventType type) {
        trackEvent(context, type);
    }

    public long getLastEventTime() {
        // 0 when no event was ever recorded.
        return preferences.getLong(KEY_LAST_EVENT_TIME, 0L);
    }

    /* Tracking values the old lead tracker tags its events with; 0 when none is stored. */

    public int getVipLevel() {
        return preferences.getInt(KEY_VIP_LEVEL, 0);
    }

    public int getAttempt() {
        return preferences.getInt(KEY_ATTEMPT, 0);
    }

    public int getSourcePosition() {
        return preferences.getInt(KEY_SOURCE_POSITION, 0);
    }

    public int getViewTime() {
        return preferences.getInt(KEY_VIEW_TIME, 0);
    }

    /* Warranty */

    public int getWarrantyCount() {
        // 0 when no count is stored; the hidden flag below defaults to false the same way.
        return preferences.getInt(KEY_WARRANTY_COUNT, 0);
    }

    public boolean isWarrantyHidden() {
        return preferences.getBoolean(KEY_WARRANTY_HIDDEN, false);
    }
}
