package com.galsalin.zoomandroid.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.galsalin.api.application.checkout.dto.MigrateResponseDTO;
import com.galsalin.api.application.checkout.dto.MigrateUserDTO;
import com.galsalin.api.application.core.dto.ArticleApiDTO;
import com.galsalin.api.application.core.dto.CommentApiDTO;
import com.galsalin.api.application.core.dto.ResultWrapperDTO;
import com.galsalin.api.application.core.dto.UserDTO;
import com.galsalin.api.application.core.dto.UserApiDTO;
import com.galsalin.api.application.core.dto.WrapperUserApiDTO;
import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.network.ApiError;
import com.galsalin.zoomandroid.request.ZoomService;
import com.galsalin.zoomnetwork.api.deeplink.responsemodel.DeepLinkResultApiDTO;
import com.galsalin.zoomnetwork.util.ZoomBaseAPI;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The older screens' API client: blocking calls (run them off the main thread) to the core API,
 * whose base URL is the remote-config setting REMOTE_CONFIG_BASE_CORE_URL (ZoomBaseAPI). An HTTP
 * error status is thrown as an ApiError with that status; a network failure as an IOException.
 */
public class ApiServiceProvider extends ZoomBaseAPI {

    private static ApiServiceProvider instance;

    private final ZoomService service = createRetrofit().create(ZoomService.class);

    public static synchronized ApiServiceProvider getInstance() {
        if (instance == null) {
            instance = new ApiServiceProvider();
        }
        return instance;
    }

    public static ApiServiceProvider getService() {
        return getInstance();
    }

    private static <T> T execute(Call<T> call) throws ApiError, IOException {
        Response<T> response = call.execute();
        if (!response.isSuccessful()) {
            throw new ApiError(response.code(), response.message());
        }
        return response.body();
    }

    public MigrateResponseDTO migrateUser(MigrateUserDTO dto) throws ApiError, IOException {
        return execute(service.migrateUser(dto));
    }

    /**
     * Resolves a deep link for the signed-in user (0: none); the icon size asked for is the
     * screen's density bucket (1 for mdpi, 2 for xhdpi, ...).
     */
    public DeepLinkResultApiDTO handleDeepLink(String url, ActivityStateHelper session, DisplayMetrics displayInfo, Context context)
            throws InterruptedException, ApiError, IOException {
        int iconSize = Math.max(1, Math.round(displayInfo.density));
        return execute(service.resolveDeepLink(url, iconSize, session.getUserId() > 0 ? session.getUserId() : null));
    }

    /** The product's expert review article. */
    public ArticleApiDTO getProductArticle(int productId) throws ApiError, IOException {
        return execute(service.getProductArticle(productId));
    }

    /** A page of the product's comments from the offset on, in the order named (e.g. "DATE"); empty past the end. */
    public List<CommentApiDTO> getComments(int productId, int offset, String order) throws ApiError, IOException {
        return execute(service.getComments(productId, offset, order));
    }

    /** The account of the e-mail, or null when it has none. */
    public UserApiDTO checkEmail(String email) throws ApiError, IOException {
        WrapperUserApiDTO answer = execute(service.checkEmail(email));
        return answer != null ? answer.getUser() : null;
    }

    /** E-mail and password login: the user, or the server's error messages. */
    public WrapperUserApiDTO login(Integer userId, String email, String password) throws ApiError, IOException {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("email", email);
        body.put("password", password);
        return execute(service.login(body));
    }

    /** Login with a Facebook or Google account (the other id null). */
    public UserApiDTO socialLogin(String facebookId, String googleId, String authToken, String idToken, String email)
            throws ApiError, IOException {
        Map<String, Object> body = new HashMap<>();
        body.put("facebookId", facebookId);
        body.put("googleId", googleId);
        body.put("authToken", authToken);
        body.put("idToken", idToken);
        body.put("email", email);
        return execute(service.socialLogin(body));
    }

    /** Sends a new password to the e-mail: {success: true}, or false for an unknown e-mail; null when the call failed. */
    public Map<String, Boolean> resetPassword(String email) {
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        try {
            return execute(service.resetPassword(body));
        } catch (Exception e) {
            Log.e("ApiServiceProvider", "reset password failed", e);
            return null;
        }
    }

    /** Saves the signed-in user's name and phone (the e-mail and CPF stay): {result: true} once saved. */
    public ResultWrapperDTO updateUser(UserDTO user, ActivityStateHelper session, Context context) throws ApiError, IOException {
        return execute(service.updateUser(session.getUserId(), user));
    }

    /** Creates the account (stateId -1: none); the new user, or the server's error messages; null when the call failed. */
    public WrapperUserApiDTO signUp(String email, String name, String password, String gender, boolean subscribe, int stateId) {
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        body.put("name", name);
        body.put("password", password);
        body.put("gender", gender);
        body.put("newsletterSubscriber", subscribe);
        if (stateId >= 0) {
            body.put("stateId", stateId);
        }
        try {
            return execute(service.signUp(body));
        } catch (Exception e) {
            Log.e("ApiServiceProvider", "sign up failed", e);
            return null;
        }
    }
}
