// Stand-in (com.google.android.gms.internal, not served here): base of a protocol message M.
package com.google.android.gms.internal;

public abstract class zzflm<M extends zzflm<M>> {
}
