// Stand-in for Play services' argument checks (com.google.android.gms.common.internal, not served
// here): zzy refuses null; zzh and zzhz refuse a null or empty string.
package com.google.android.gms.common.internal;

import android.text.TextUtils;

public final class zzac {

    public static <T> T zzy(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String zzh(String string, Object message) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return string;
    }

    public static String zzhz(String string) {
        return zzh(string, "Given String is empty or null");
    }
}
