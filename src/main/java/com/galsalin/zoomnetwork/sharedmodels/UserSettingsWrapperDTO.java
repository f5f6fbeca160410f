/*
 * Serializable pairing of a user record with its settings, with serialVersionUID fixed at 1.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public class UserSettingsWrapperDTO implements Serializable {
   private static final long serialVersionUID = 1L;
   private UserApiDTO user;
   private UserSettingsDTO settings;
}
