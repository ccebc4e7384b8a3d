// Stand-in (com.google.firebase.auth, not served here): one kind of credential; d() makes its
// sign-in request.
package com.google.firebase.auth;

import com.google.firebase.auth.api.model.VerifyAssertionRequest;

public class o extends a_2 {

    public static VerifyAssertionRequest d(o credential) {
        return new VerifyAssertionRequest(credential);
    }
}
