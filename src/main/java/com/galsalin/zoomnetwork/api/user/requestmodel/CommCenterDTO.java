/*
 * Request body that pairs a CommCenterEmailType with string properties; it has setters only.
 */
package com.galsalin.zoomnetwork.api.user.requestmodel;

import java.util.HashMap;

public final class CommCenterDTO {
    private CommCenterEmailType emailType;
    private HashMap<String, String> properties;


    public final void setEmailType(CommCenterEmailType type) {
        this.emailType = type;
    }

    /**
     * Takes a raw HashMap and stores that same reference, so the String-to-String typing is not
     * checked.
     */
    public final void setProperties(HashMap properties) {
       this.properties = properties;
    }
}
