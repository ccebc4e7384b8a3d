/*
 * Hidden LocationBase subclass that answers getLocation by first calling its LocationHolder
 * delegate.
 */
package app.auth.internal;

import android.location.Location;

import com.google.android.gms.common.internal.Hide;

@Hide
public final class LocationProvider extends LocationBase {

    private LocationHolder delegate;

    public final Location getLocation() {
        delegate.getLocation();
        throw null;
    }
}
