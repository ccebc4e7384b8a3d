// Stand-in (com.google.firebase.auth.api.model, not served here): the sign-in request made from a
// credential.
package com.google.firebase.auth.api.model;

import com.google.firebase.auth.a_2;

public class VerifyAssertionRequest {

    public final a_2 credential;

    public VerifyAssertionRequest(a_2 credential) {
        this.credential = credential;
    }
}
