// Stand-in (com.google.firebase.auth, not served here): one kind of credential; c() makes its
// sign-in request.
package com.google.firebase.auth;

import com.google.firebase.auth.api.model.VerifyAssertionRequest;

public class d_2 extends a_2 {

    public static VerifyAssertionRequest c(d_2 credential) {
        return new VerifyAssertionRequest(credential);
    }
}
