/*
 * Holds the static wiring for this internal auth API. A client key and a callbacks object are
 * combined into one named API descriptor. The file also has a factory for FirebaseAuthImpl and an
 * options type whose instances come only from its Builder, which takes an API key.
 */
package app.auth.internal;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.internal.zzac;

public final class AuthApi {

    public static final Api.zzf<Object> CLIENT_KEY = new Api.zzf<>();

    private static final Api.zza<Object, AuthApiOptions> API_CALLBACKS = new Api.zza<Object, AuthApiOptions>() {};

    /**
     * This must stay declared after CLIENT_KEY and API_CALLBACKS, because static fields are
     * initialized in textual order and would otherwise still be null here.
     */
    public static final a_2<AuthApiOptions> FIREBASE_AUTH_API = new a_2<>("InternalFirebaseAuth.FIREBASE_AUTH_API", API_CALLBACKS, CLIENT_KEY);

    public static FirebaseAuthImpl newAuthImpl(Context context, AuthApiOptions options) {
        // Each call creates a new FirebaseAuthImpl, and nothing in this class caches it.
        return new FirebaseAuthImpl(context, options);
    }

    public static final class AuthApiOptions implements a_2.d_2.c_2 {

        /**
         * The constructor is private, so options are created only through Builder.build.
         */
        private AuthApiOptions(String apiKey) {
            zzac.zzh(apiKey, "A valid API key must be provided");
        }

        public static final class Builder {

            private String apiKey;

            public Builder(String apiKey) {
                this.apiKey = zzac.zzhz(apiKey);
            }

            public AuthApiOptions build() {
                return new AuthApiOptions(apiKey);
            }
        }
    }
}
