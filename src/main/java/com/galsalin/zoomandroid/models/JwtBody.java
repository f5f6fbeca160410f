/*
 * Maps the JSON body of a JWT to fields: the standard audience, expiry, issued-at, issuer, id,
 * not-before and subject claims, plus zdid, zuid, zclg and zmkp. Jackson skips unknown claims.
 */
package com.galsalin.zoomandroid.models;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JwtBody implements Serializable {

    private String aud;
    /**
     * exp, iat and nbf are primitive longs, so a claim missing from the JSON reads as 0 rather
     * than null. In the JWT standard these hold seconds since the epoch, not milliseconds.
     */
    private long exp;
    private long iat;
    private String iss;
    private String jti;
    private long nbf;
    private String sub;
    /**
     * zdid and zuid are ints and zclg and zmkp are booleans, so absent values read as 0 and false.
     */
    private int zdid;
    private int zuid;
    private boolean zclg;
    private boolean zmkp;

    public String getAud() {
        return aud;
    }

    public long getExp() {
        return exp;
    }

    public long getIat() {
        return iat;
    }

    public String getIss() {
        return iss;
    }

    public String getJti() {
        return jti;
    }

    public long getNbf() {
        return nbf;
    }

    public String getSub() {
        return sub;
    }

    public int getZdid() {
        return zdid;
    }

    public int getZuid() {
        return zuid;
    }

    public boolean isZclg() {
        return zclg;
    }

    public boolean isZmkp() {
        return zmkp;
    }

    public void setAud(String aud) {
        this.aud = aud;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public void setIat(long iat) {
        this.iat = iat;
    }

    public void setIss(String iss) {
        this.iss = iss;
    }

    public void setJti(String jti) {
        this.jti = jti;
    }

    public void setNbf(long nbf) {
        this.nbf = nbf;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setZclg(boolean zclg) {
        this.zclg = zclg;
    }

    public void setZdid(int zdid) {
        this.zdid = zdid;
    }

    public void setZmkp(boolean zmkp) {
        this.zmkp = zmkp;
    }

    public void setZuid(int zuid) {
        this.zuid = zuid;
    }
}
