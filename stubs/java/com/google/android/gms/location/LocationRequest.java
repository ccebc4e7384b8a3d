// Stand-in (com.google.android.gms.location, not served here): a request for locations.
package com.google.android.gms.location;

public final class LocationRequest {
}
