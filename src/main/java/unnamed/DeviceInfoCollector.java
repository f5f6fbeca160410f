/*
 * Reports fixed facts about the OS build, locale and hardware as plain strings, read fresh on
 * every collectData call.
 */
package unnamed;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceInfoCollector implements DataCollector {
    public DeviceInfoCollector() {
    }

    @Override
    public Map collectData() {
        Map data = new HashMap();

        data.put("OSVersion", Build.VERSION.RELEASE);
        data.put("LanguageCode", Locale.getDefault().getLanguage());
        data.put("DisplayCountry", Locale.getDefault().getDisplayCountry());
        data.put("SDKVersion", "3.0.2");
        data.put("Manufacturer", Build.MANUFACTURER);
        data.put("Model", Build.MODEL);
        data.put("BuildUser", Build.USER);
        data.put("BuildHardware", Build.HARDWARE);
        data.put("Platform", "Android");

        return data;
    }

    @Override
    public void updateData() {
        // Nothing is cached here, because every value comes from cheap static Build fields or the
        // default Locale.
        return;
    }
}
