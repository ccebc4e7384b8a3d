// Stand-in (com.google.android.gms.internal, not served here): an interceptor of the JSON converter.
package com.google.android.gms.internal;

public interface zzanx {
}
