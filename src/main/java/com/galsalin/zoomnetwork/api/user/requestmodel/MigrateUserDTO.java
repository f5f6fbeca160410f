/*
 * Carries an encrypted user, a device alias and a fingerprint; it has no accessors.
 */
package com.galsalin.zoomnetwork.api.user.requestmodel;

import java.io.Serializable;

public final class MigrateUserDTO implements Serializable {
    private String encryptedUser;
    private String deviceAlias;
    private String fingerprint;

}
