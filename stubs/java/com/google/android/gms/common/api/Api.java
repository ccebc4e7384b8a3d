// Stand-in (com.google.android.gms.common.api, not served here): zzf is an API's client key, zza
// the callbacks that build its client.
package com.google.android.gms.common.api;

public final class Api {

    public static final class zzf<C> {
    }

    public abstract static class zza<T, O> {
    }
}
