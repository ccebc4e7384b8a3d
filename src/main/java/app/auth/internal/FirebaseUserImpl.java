package app.auth.internal;

import com.google.firebase.auth.l;

/**
 * The signed-in user that FirebaseUserWrapper hands out.
 */
public class FirebaseUserImpl extends l {
}
