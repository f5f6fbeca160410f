/*
 * Declares Retrofit calls for the current user's profile, activity and favourites; each method
 * returns an unexecuted Call the caller must execute or enqueue, with paths resolved against the
 * base URL of the Retrofit that created the service.
 */
package com.galsalin.zoomnetwork.api.user.zoomapi;

import com.galsalin.zoomnetwork.api.user.requestmodel.CommCenterDTO;
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO;
import com.galsalin.zoomnetwork.api.user.responsemodel.UserFavoriteDTO;
import com.galsalin.zoomnetwork.api.user.responsemodel.UserResponseDTO;
import com.galsalin.zoomnetwork.sharedmodels.LastSeenDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * The logged-in user's profile and lists, for the user the request's token names.
 */
public interface UserService {
    /**
     * fetchUser and getUser send the identical GET user request.
     */
    @GET("user")
    Call<UserDTO> fetchUser();

    @GET("user")
    Call<UserDTO> getUser();

    @DELETE("user")
    Call<UserDTO> deleteUser();

    /**
     * The update answers with a UserResponseDTO wrapper, not a bare UserDTO.
     */
    @PUT("user")
    Call<UserResponseDTO> updateUser(@Body UserDTO user);

    @GET("user/last-seen")
    Call<LastSeenDTO> loadLastSeen();

    @GET("user/alerts")
    Call<UserAlertDTO> loadUserAlerts();

    @GET("user/favorites")
    Call<UserFavoriteDTO> loadUserFavorites();

    @POST("user/comm-center")
    Call<ResponseBody> sendCommCenterMail(@Body CommCenterDTO message);
}
