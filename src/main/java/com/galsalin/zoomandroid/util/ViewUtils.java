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
import android.widget.TextView;
import android.view.Gravity;
import androidx.fragment.app.Fragment;
import app.format.ViewHelper;
import com.google.zxing.integration.android.IntentIntegrator;
import java.text.NumberFormat;
import java.util.Locale;

import androidx.core.content.ContextCompat;

import android.view.Window;

import com.galsalin.zoomandroid.R;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewUtils {

    public static int dpToPx(Context context, int dp) {
        if(context == null || (context.getResources() == null)) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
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
     * The keyboard's "next" on the first field moves the focus to the second.
     */
    public static void linkFields(EditText first, final EditText second) {
        first.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);
        first.setNextFocusDownId(second.getId());
    }

    /**
     * The toolbar's custom title sits at the start, vertically centred.
     */
    public static int getTitleGravity() {
        return Gravity.START | Gravity.CENTER_VERTICAL;
    }

    /**
     * Splits a price over two views: "R$ 1.234" and ",56".
     */
    public static void setPrice(double price, TextView whole, TextView cents) {
        String text = NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(price).replace('\u00a0', ' ');
        int comma = text.lastIndexOf(',');
        whole.setText(comma < 0 ? text : text.substring(0, comma));
        cents.setText(comma < 0 ? "" : text.substring(comma));
    }

    /**
     * Hides the soft keyboard of the activity's focused view (the drawer opens over it).
     */
    public static void setupActivity(Activity activity) {
        if (activity != null) {
            hideKeyboard(activity, activity.getCurrentFocus());
        }
    }

    /**
     * With the camera permission, asks the scanner app for a barcode (the host activity gets the
     * answer under IntentIntegrator.REQUEST_CODE); without it, the fragment asks for the permission
     * under request code 0.
     */
    public static void startBarcodeScanner(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            new IntentIntegrator(activity).initiateScan();
        } else {
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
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
     * '#' in the mask marks a typed character; the other characters are put in between, e.g.
     * "###.###.###-##" makes "12345678909" read "123.456.789-09". The field's digits fill the mask
     * as far as they go; the text is set again only when it changes (so a screen may
     * call this from its own text watcher).
     */
    public static void applyMask(String mask, EditText editText) {
        if (editText != null) {
            String current = editText.getText().toString();
            String masked = applyMask(mask, current);
            if (!masked.equals(current)) {
                editText.setText(masked);
                editText.setSelection(masked.length());
            }
        }
    }

    /** The value's digits laid into the mask's '#' places, up to the last one given (ViewHelper's mask). */
    public static String applyMask(String mask, String value) {
        return ViewHelper.INSTANCE.applyMask(mask, value);
    }
}
