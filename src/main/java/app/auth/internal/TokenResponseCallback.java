/*
 * Callback that receives a token response together with the user, typed as l.
 */
package app.auth.internal;

import com.google.firebase.auth.api.model.GetTokenResponse;
import com.google.firebase.auth.l;

public interface TokenResponseCallback {

    void onTokenResponse(GetTokenResponse response, l user);
}
