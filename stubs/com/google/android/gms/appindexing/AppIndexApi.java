// Stand-in for play-services-appindexing's AppIndexApi (not served on Maven Central): records the
// start of a user's view of a page.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface AppIndexApi {

    PendingResult<Status> start(GoogleApiClient apiClient, Action action);
}
