package app.product3;

import java.util.List;

/**
 * Defines the callbacks used by an API request pattern.
 */
public interface ApiCallbacks {

    void onStart();


    void onFinish();

    void callApi(List urlParams);

    public abstract class ApiCallbacksDefaults {

        // Applies the default argument of callApi when bit 0 of the mask is set.
        public static void callApi(ApiCallbacks instance, List urlParams, int i, Object obj) {
            if (obj != null) {
                // A non-null obj marks a super call, which this helper always rejects.
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callAPI");
            }
            // When bit 0 is set, the passed urlParams is discarded.
            if ((i & 1) != 0) {
                urlParams = null;
            }
            instance.callApi(urlParams);
        }
    }
}
