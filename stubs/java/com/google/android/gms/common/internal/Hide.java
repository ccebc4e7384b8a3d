// Stand-in (com.google.android.gms.common.internal, not served here): marks a class as internal.
package com.google.android.gms.common.internal;

public @interface Hide {
}
