/*
 * Hidden holder whose getLocation is the method that LocationProvider delegates to.
 */
package app.auth.internal;

import android.location.Location;

import com.google.android.gms.common.internal.Hide;

@Hide
public final class LocationHolder {

    public final Location getLocation() {
        throw null;
    }
}
