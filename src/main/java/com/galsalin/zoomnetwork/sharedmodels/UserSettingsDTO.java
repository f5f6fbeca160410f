/*
 * Serializable notification settings: the email, app and opt-in flags start true, and the whatsapp
 * flag starts false.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class UserSettingsDTO implements Serializable {
   private boolean emailNotifications = true;
   private boolean appNotifications = true;
   private boolean emailOptIn = true;
   private boolean whatsappNotifications;
}
