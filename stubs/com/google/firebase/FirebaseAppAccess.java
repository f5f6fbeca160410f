package com.google.firebase;

import android.content.Context;

/**
 * Part of the Firebase stand-in: lets the remote-config stand-in read the context that
 * FirebaseApp.initializeApp was given (null before that).
 */
public final class FirebaseAppAccess {
    private FirebaseAppAccess() {
    }

    public static Context context() {
        return FirebaseApp.contextOrNull();
    }
}
