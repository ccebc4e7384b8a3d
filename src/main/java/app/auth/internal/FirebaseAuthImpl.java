package app.auth.internal;

import android.content.Context;

/**
 * The sign-in client that AuthApi.newAuthImpl makes for a context and its options.
 */
public class FirebaseAuthImpl {

    /**
     * Both are kept as passed to the constructor. Neither is checked for null here.
     */
    private final Context context;
    private final AuthApi.AuthApiOptions options;

    public FirebaseAuthImpl(Context context, AuthApi.AuthApiOptions options) {
        this.context = context;
        this.options = options;
    }
}
