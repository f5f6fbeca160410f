/*
 * Serializable view of JWT claims: the registered aud, jti, sub, iss, nbf, exp and iat, plus
 * z-prefixed custom fields. Only some fields have getters, and zclg, zmkp and zuid are read
 * through getChallenge, getMkp and getUserId.
 */
package com.galsalin.zoomnetwork.networkmodels;

import java.io.Serializable;

public final class JwtBody implements Serializable {

    private boolean zmkp;
    private boolean zclg;
    private String aud;
    private String jti;
    private String sub;
    private String iss;
    private int zdid;
    private int zuid;
    /**
     * The JWT standard defines nbf, exp and iat as seconds since the epoch, not milliseconds.
     */
    private long nbf;
    private long exp;
    private long iat;

    public final String getAud() {
        return aud;
    }

    public final long getExp() {
        return exp;
    }

    public final long getIat() {
        return iat;
    }

    public final boolean getChallenge() {
        return zclg;
    }

    public final boolean getMkp() {
        return zmkp;
    }

    public final int getUserId() {
        return zuid;
    }
}
