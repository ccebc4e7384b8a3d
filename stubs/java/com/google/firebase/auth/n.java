// Stand-in (com.google.firebase.auth, not served here): one kind of credential; c() makes its
// sign-in request.
package com.google.firebase.auth;

import com.google.firebase.auth.api.model.VerifyAssertionRequest;

public class n extends a_2 {

    public static VerifyAssertionRequest c(n credential) {
        return new VerifyAssertionRequest(credential);
    }
}
