// Stand-in (com.google.android.gms.common.api, not served here): an API entry by name, callbacks
// and client key; d_2.c_2 marks the options it takes.
package com.google.android.gms.common.api;

public final class a_2<O extends a_2.d_2> {

    public interface d_2 {
        interface c_2 extends d_2 {
        }
    }

    public a_2(String name, Api.zza<?, O> callbacks, Api.zzf<?> clientKey) {
    }
}
