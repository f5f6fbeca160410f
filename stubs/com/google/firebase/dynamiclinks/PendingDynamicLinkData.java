// Stand-in for com.google.firebase:firebase-dynamic-links' PendingDynamicLinkData (Firebase is not
// used from Maven here): the deep link a dynamic link carried.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
