/*
 * Base for ResultReceiver subclasses; with no Handler, onReceiveResult runs on whichever thread
 * delivers the result.
 */
package io.hamed.floatinglayout;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class FloatingResult extends ResultReceiver {
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
    }

    protected FloatingResult() {
        super((Handler) null);
    }
}
