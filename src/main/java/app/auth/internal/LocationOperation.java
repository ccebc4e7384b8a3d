/*
 * Status-returning location operation, bound to a GoogleApiClient through BaseStatusOperation and
 * built with a LocationSource and a callback.
 */
package app.auth.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.b_2;

final class LocationOperation extends BaseStatusOperation {

    LocationOperation(LocationSource source, GoogleApiClient client, b_2 callback) {
        super(client);
    }
}
