/*
 * Adapts a FirebaseUserImpl to the b_2 interface; a() returns the wrapped user itself, typed as l.
 */
package app.auth.internal;

import com.google.android.gms.common.internal.zzac;
import com.google.firebase.auth.b_2;
import com.google.firebase.auth.l;

public class FirebaseUserWrapper implements b_2 {

    /**
     * Set once in the constructor and returned unchanged by a().
     */
    private FirebaseUserImpl delegate;

    public FirebaseUserWrapper(FirebaseUserImpl delegate) {
        this.delegate = zzac.zzy(delegate);
    }

    @Override
    public l a() {
        return delegate;
    }
}
