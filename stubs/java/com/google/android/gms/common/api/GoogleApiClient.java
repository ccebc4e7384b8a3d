// Stand-in (com.google.android.gms.common.api, not served here): the client of Play services.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
