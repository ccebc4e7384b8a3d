/*
 * Converts an auth credential into a VerifyAssertionRequest. It tests the credential's runtime
 * class against four credential types in a fixed order and calls the static converter of the first
 * type that matches.
 */
package app.auth.internal;

import com.google.android.gms.common.internal.zzac;
import com.google.firebase.auth.a_2;
import com.google.firebase.auth.api.model.VerifyAssertionRequest;
import com.google.firebase.auth.d_2;
import com.google.firebase.auth.n;
import com.google.firebase.auth.o;
import com.google.firebase.auth.r;

public class CredentialRequestFactory {

    public static VerifyAssertionRequest toVerifyAssertionRequest(a_2 credential) {
        zzac.zzy(credential);

        // isAssignableFrom also matches subclasses, so the first matching type wins; the order
        // matters if one of these types extends another.
        if (o.class.isAssignableFrom(credential.getClass())) {
            return o.d((o) credential);

        } else if (d_2.class.isAssignableFrom(credential.getClass())) {
            return d_2.c((d_2) credential);

        } else if (r.class.isAssignableFrom(credential.getClass())) {
            return r.c((r) credential);

        } else if (n.class.isAssignableFrom(credential.getClass())) {
            return n.c((n) credential);
        } else {
            // A credential of any type other than these four is rejected instead of being
            // converted.
            throw new IllegalArgumentException("Unsupported credential type.");
        }
    }
}
