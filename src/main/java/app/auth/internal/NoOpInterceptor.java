/*
 * Empty zzanx implementation, passed to the converter builder in JsonConverterFactory.
 */
package app.auth.internal;

import com.google.android.gms.internal.zzanx;

public class NoOpInterceptor implements zzanx {

}
