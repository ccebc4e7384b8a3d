// Stand-in (com.google.firebase.auth, not served here): a signed-in user.
package com.google.firebase.auth;

public abstract class l {
}
