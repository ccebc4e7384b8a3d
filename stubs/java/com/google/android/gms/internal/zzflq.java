// Stand-in (com.google.android.gms.internal, not served here): zzpvt is the lock that protocol
// messages share.
package com.google.android.gms.internal;

public final class zzflq {

    public static final Object zzpvt = new Object();
}
