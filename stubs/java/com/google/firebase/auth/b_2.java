// Stand-in (com.google.firebase.auth, not served here): a() is the user a sign-in result holds.
package com.google.firebase.auth;

public interface b_2 {
    l a();
}
