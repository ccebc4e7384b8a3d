// Stand-in (com.google.android.gms.internal, not served here): the JSON converter that zzaoc builds.
package com.google.android.gms.internal;

public class zzaob {
}
