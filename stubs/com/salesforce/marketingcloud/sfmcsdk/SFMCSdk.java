package com.salesforce.marketingcloud.sfmcsdk;

import android.content.Context;

/**
 * Stand-in for the Salesforce Marketing Cloud SDK entry point (not served): configuring it
 * reports a failed initialisation (status 0), so the SDK never becomes ready.
 */
public class SFMCSdk {
    public static final int STATUS_FAILED = 0;

    public interface InitializationListener {
        void onInitializationComplete(InitializationStatus initStatus);
    }

    public static class InitializationStatus {
        private final int status;

        public InitializationStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    public static void configure(Context context, SFMCSdkModuleConfig config, InitializationListener listener) {
        if (listener != null) listener.onInitializationComplete(new InitializationStatus(STATUS_FAILED));
    }
}
