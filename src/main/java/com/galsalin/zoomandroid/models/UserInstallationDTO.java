/*
 * Describes one app installation for a user: installation and user ids, install referrer, device
 * name, token and id, the aifa value and the push type. It is built through a constructor that
 * takes all eight values, and the setters allow later changes.
 */
package com.galsalin.zoomandroid.models;

import java.io.Serializable;

public class UserInstallationDTO implements Serializable {

    /**
     * The fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    String aifa;
    String deviceId;
    String deviceName;
    String deviceToken;
    int instalationId;
    String installReferrer;
    String pushType;
    int userId;

    /**
     * The argument order differs from the field order: did is stored in deviceId and aidz in aifa.
     * deviceName, deviceToken and did are all Strings in a row, so swapping them still compiles
     * without error.
     */
    public UserInstallationDTO(int instalationId, int userId, String installReferrer, String deviceName, String deviceToken, String did, String aidz, String pushType) {
        this.instalationId = instalationId;
        this.userId = userId;
        this.installReferrer = installReferrer;
        this.deviceId = did;
        this.deviceToken = deviceToken;
        this.deviceName = deviceName;
        this.aifa = aidz;
        this.pushType = pushType;
    }

    public String getAifa() {
        return aifa;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getInstalationId() {
        return instalationId;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public String getPushType() {
        return pushType;
    }

    public int getUserId() {
        return userId;
    }

    public void setAifa(String aifa) {
        this.aifa = aifa;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setInstalationId(int instalationId) {
        this.instalationId = instalationId;
    }

    public void setInstallReferrer(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
