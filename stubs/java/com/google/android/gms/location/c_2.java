// Stand-in (com.google.android.gms.location, not served here): a_2 is an operation of the
// location API run through a client, with a result of type R.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;

public final class c_2 {

    public abstract static class a_2<R> {

        public a_2(GoogleApiClient client) {
        }
    }
}
