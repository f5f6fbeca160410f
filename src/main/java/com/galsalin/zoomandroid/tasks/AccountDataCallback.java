package com.galsalin.zoomandroid.tasks;

import com.galsalin.zoomandroid.models.AuthorizationDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserAddressesDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserSettingsWrapperDTO;

/**
 * What UserSettingsLoader hands on once the account data is in.
 */
public interface AccountDataCallback {
    void onAccountDataLoaded(boolean isMkpUser, UserSettingsWrapperDTO settings, UserAddressesDTO addressesDTO, AuthorizationDTO auth);
}
