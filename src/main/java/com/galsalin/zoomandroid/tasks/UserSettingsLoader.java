package com.galsalin.zoomandroid.tasks;

import android.app.Activity;

import com.galsalin.zoomandroid.network.ApiError;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomnetwork.api.user.UserAPI;
import com.galsalin.zoomnetwork.sharedmodels.UserAddressesDTO;

import retrofit2.Response;

/**
 * Loads the signed-in user's addresses before the account screen opens (the drawer's account
 * row); the callback gets them, with no settings or authorization of this generation.
 */
public class UserSettingsLoader extends ActivityAsyncTask<Void, Void, UserAddressesDTO> {

    private final AccountDataCallback callback;

    public UserSettingsLoader(Activity activity, AccountDataCallback callback) {
        super(activity, true);
        this.callback = callback;
    }

    @Override
    protected UserAddressesDTO runInBackground(Void... params) throws Exception {
        Response<UserAddressesDTO> response = UserAPI.INSTANCE.getService().getAddresses().execute();
        if (!response.isSuccessful()) {
            throw new ApiError(response.code(), response.message());
        }
        return response.body();
    }

    @Override
    protected void onResult(UserAddressesDTO addresses) {
        callback.onAccountDataLoaded(false, null, addresses, null);
    }
}
