// Stand-in for play-services-appindexing's Action (not served on Maven Central): a schema.org
// action on a page, with its web and app URLs.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {

    private final String type;
    private final String name;
    private final Uri webUrl;
    private final Uri appUri;

    private Action(String type, String name, Uri webUrl, Uri appUri) {
        this.type = type;
        this.name = name;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String actionType, String objectName, Uri objectId, Uri objectAppUri) {
        return new Action(actionType, objectName, objectId, objectAppUri);
    }

    @Override
    public String toString() {
        return type + " \"" + name + "\" web=" + webUrl + " app=" + appUri;
    }
}
