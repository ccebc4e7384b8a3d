// Stand-in (com.google.android.gms.internal, not served here): the JSON converter's builder; it
// takes the settings it is given and aP() builds the converter.
package com.google.android.gms.internal;

public class zzaoc {

    public zzaoc zzf(int[] excludedModifiers) {
        return this;
    }

    public zzaoc aO() {
        return this;
    }

    public zzaoc zza(zzanx[] interceptors) {
        return this;
    }

    public zzaoc zza(Class<?> type, Object typeAdapter) {
        return this;
    }

    public zzaob aP() {
        return new zzaob();
    }
}
