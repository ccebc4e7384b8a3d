/*
 * Base for operations whose result is a Status; it passes its GoogleApiClient straight to the
 * superclass, and the location operations extend it.
 */
package app.auth.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.c_2;

abstract class BaseStatusOperation extends c_2.a_2<Status> {

    public BaseStatusOperation(GoogleApiClient client) {
        super(client);
    }
}
