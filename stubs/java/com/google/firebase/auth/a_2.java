// Stand-in (com.google.firebase.auth, not served here): a sign-in credential.
package com.google.firebase.auth;

public abstract class a_2 {
}
