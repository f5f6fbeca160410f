/*
 * Defines a shared-preferences key string and two Serializable data holders: LoginSession pairs a
 * session token with a Login profile, and Login carries the user's identity, contact, photo and
 * account fields plus its own token.
 */
package com.galsalin.zoomnetwork.util;

import java.io.Serializable;

public class UserUtilsBuscape {

    public static final String SESSION_SHARED_PREFS_KEY = ".compshop.share.prefs.user.session";

    /**
     * Non-static inner class, so each instance is tied to an enclosing UserUtilsBuscape instance.
     */
    public class LoginSession implements Serializable {
        public String sessionToken;
        public Login profile;
    }

    public class Login implements Serializable {
        public String name;
        public String email;
        public String password;
        public String rg;
        public String cpf;
        public Long birthTimestamp;
        public boolean optin;
        public String nickname;

        public String phoneId;
        public String phoneCodArea;
        public String mobilePhoneId;
        public String mobilePhoneCodArea;
        public String mobilePhone;

        public String photoUrl;
        public String userId;

        public String sessionToken;
    }

}
