package util;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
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

}
