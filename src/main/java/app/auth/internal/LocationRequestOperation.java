/*
 * Status-returning operation for a location request, bound to a GoogleApiClient through
 * BaseStatusOperation and built with a source, a LocationRequest and a callback.
 */
package app.auth.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.b_2;

final class LocationRequestOperation extends BaseStatusOperation {

    LocationRequestOperation(LocationSource source, GoogleApiClient client, LocationRequest locationRequest, b_2 callback) {
        super(client);
    }
}
