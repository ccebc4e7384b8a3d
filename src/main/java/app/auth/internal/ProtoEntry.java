/*
 * Message type with a single name field, extending zzflm, plus a shared empty array that is
 * created lazily.
 */
package app.auth.internal;

import com.google.android.gms.internal.zzflm;
import com.google.android.gms.internal.zzflq;

public final class ProtoEntry extends zzflm<ProtoEntry> {

    private static volatile ProtoEntry[] emptyArray;

    public String name;

    /**
     * Uses double-checked locking. The volatile field makes the array visible to other threads
     * once it is set, and the lock on zzflq.zzpvt keeps two threads from both creating it, so
     * every call returns the same instance.
     */
    public static ProtoEntry[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (zzflq.zzpvt) {
                if (emptyArray == null) {
                    emptyArray = new ProtoEntry[0];
                }
            }
        }
        return emptyArray;
    }
}
