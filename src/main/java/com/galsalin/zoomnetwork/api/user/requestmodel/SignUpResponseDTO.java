/*
 * Holds the created user info and device UUID returned by a sign-up, with a getter and setter for
 * each.
 */
package com.galsalin.zoomnetwork.api.user.requestmodel;

import com.galsalin.zoomnetwork.sharedmodels.WrapperUserApiDTO;

import java.io.Serializable;

public final class SignUpResponseDTO implements Serializable {

    /**
     * Both fields are null until set by a setter or by deserialization.
     */
    private WrapperUserApiDTO createdUserInfo;
    private String deviceUuid;

    public final WrapperUserApiDTO getCreatedUserInfo() {
        return this.createdUserInfo;
    }

    public final String getDeviceUuid() {
        return this.deviceUuid;
    }

    public final void setCreatedUserInfo(WrapperUserApiDTO info) {
        this.createdUserInfo = info;
    }

    public final void setDeviceUuid(String uuid) {
       this.deviceUuid = uuid;
    }
}
