// Stand-in (com.google.android.gms.internal, not served here): a JSON type adapter for T.
package com.google.android.gms.internal;

public abstract class zzaot<T> {
}
