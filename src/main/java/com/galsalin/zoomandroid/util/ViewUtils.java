package com.galsalin.zoomandroid.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import androidx.core.app.ActivityCompat;
import android.app.Notification;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import app.format.MaskTextWatcher;
import kotlin.Unit;
import android.view.Window;

import com.galsalin.zoomandroid.R;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewUtils {

    public static int dpToPx(Context context, int dp) {
        if(context == null || (context.getResources() == null)) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    public static int dpFloatToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Runs the action once the app may read the device's accounts; otherwise asks for that
     * permission (request code 1, which the activity's onRequestPermissionsResult answers).
     * The key names the action in the log.
     */
    public static void runWithState(Activity activity, String key, ActionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            callback.onConfirmed();
        } else {
            Log.d("ViewUtils", "asking permission for " + key);
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.GET_ACCOUNTS}, 1);
        }
    }

    /** The screen's display metrics. */
    public static DisplayMetrics getDisplayInfo(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getVisibleAreaPercent(View view) {
        if( (view == null) || !view.isShown()) {
            return 0;
        }
        Rect rect = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(rect);
        if(!isVisible) {
            return 0;
        }

        double areaVisivel = rect.width() * rect.height();
        double areaTotal = view.getWidth() * view.getHeight();

        return (int) ((areaVisivel * 100.0) / areaTotal);
    }

    public static void setStatusBarColor3(Activity activity, int colorId){
        Window window = activity.getWindow();

        window.setStatusBarColor(colorId);

        ColorDrawable colorDrawable = new ColorDrawable(colorId);
        window.setBackgroundDrawable(colorDrawable);
    }
    
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public static int generateViewId(){
        return android.view.View.generateViewId();
    }
    
    @SuppressWarnings("deprecation")
    public static void setNotificationColor(Notification notification, Context context) {
		if(notification!=null) {
			notification.color = context.getResources().getColor(R.color.neutral_high);
		}
    }
    
    /**
     * 
     * @param view
     * @param elevationDp - elevation in dp
     */
    public static void setElevationDp(View view, int elevationDp) {
		view.setElevation(dpToPx(view.getContext(), elevationDp));
    }


    /* The forms the screens call these in */

    public static void prepareNotification(Notification notification, Context context) {
        setNotificationColor(notification, context);
    }

    public static void setElevation(View view, int elevationDp) {
        if (view != null) {
            setElevationDp(view, elevationDp);
        }
    }

    /**
     * Takes the colour itself (not a resource id).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor3(activity, color);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Dismisses the dialog only while it is showing.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * '#' in the mask marks a typed character; the other characters are put in as the user types,
     * e.g. "###.###.###-##" for a CPF.
     */
    public static void applyMask(String mask, EditText editText) {
        if (editText != null) {
            editText.addTextChangedListener(new MaskTextWatcher(mask, complete -> Unit.INSTANCE));
        }
    }
}
