package auth;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

/**
 * The Google sign-in entry points the social login uses: the API added to its GoogleApiClient
 * and the client that signs out, builds the sign-in intent and reads its result.
 */
public final class SignInApis {
    public static final Api<GoogleSignInOptions> signInApi = Auth.GOOGLE_SIGN_IN_API;
    public static final GoogleSignInApi signInClient = Auth.GoogleSignInApi;

    private SignInApis() {
    }
}
