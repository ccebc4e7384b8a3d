// Stand-in (com.google.android.gms.location, not served here): a location callback.
package com.google.android.gms.location;

public interface b_2 {
}
