package start;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Every test's Context (robolectric.properties names this shadow): Google's advertising-id service is
 * absent under Robolectric, yet binding to it is answered true and never connected, so the Facebook
 * SDK's attribution lookup (event flushes, install publish, deferred app links) would hold an
 * AsyncTask pool thread for ever and, after enough of them, every later AsyncTask would wait. The
 * binding is refused as on a device without Play services; all other bindings are Robolectric's.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowNoAdIdContextImpl extends ShadowContextImpl {
    static final String AD_ID_SERVICE = "com.google.android.gms.ads.identifier.service.START";

    @Override
    @Implementation
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        return !AD_ID_SERVICE.equals(service.getAction()) && super.bindService(service, connection, flags);
    }
}
