/*
 * Caches the default display size under "mobileScreen" and reports it as session data. updateData
 * measures the display only when no unexpired ScreenSize is stored, saving it with a 24-hour
 * expiry. collectData reads it back without deleting it, so one measurement serves every
 * collection until it expires.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ScreenCollector implements DataCollector {

    public Context context;
    public PreferenceCache cache;

    public ScreenCollector(Context context) {
        this.context = context;
        cache = new PreferenceCache(context);
    }


    @Override
    public Map collectData() {

        TypeToken<ScreenSize> typeToken = new TypeToken<ScreenSize>() {};
        ScreenSize size = (ScreenSize) cache.load("mobileScreen", typeToken);

        Map data = new HashMap();

        // With nothing stored, or an expired entry, the result is an empty map rather than stale
        // values.
        if (size == null || size.isExpired()) {
            return data;
        }

        data.put("ScreenWidth", size.width.toString());
        data.put("ScreenHeight", size.height.toString());

        return data;
    }

    @Override
    public void updateData() {

        TypeToken<ScreenSize> typeToken = new TypeToken<ScreenSize>() {};
        ScreenSize size = (ScreenSize) cache.load("mobileScreen", typeToken);
        if (size != null && !size.isExpired()) {
            return;
        }

        try {
            ScreenSize newSize = new ScreenSize();

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            Point screen = new Point();
            // getSize fills the point with the width in x and the height in y, in pixels.
            display.getSize(screen);
            newSize.width = screen.x;
            newSize.height = screen.y;

            //size very stable - have it expire every day
            Calendar expiry = Calendar.getInstance();
            expiry.add(Calendar.HOUR, 24);
            newSize.expiry = expiry.getTime();
            cache.save("mobileScreen", newSize);

        } catch (NullPointerException e) {
            // A null window service or display is caught here, leaving the old cache entry
            // untouched.
            e.printStackTrace();
        }
    }
}
