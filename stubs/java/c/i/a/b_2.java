// Stand-in for the AdButler client (c.i.a, not served here): every request is answered "no ad"
// (a null response) on the main thread, so the caller falls back to the AdMob banner.
package c.i.a;

import android.os.Handler;
import android.os.Looper;

public class b_2 {

    public void d(d_2 request, final f_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(null);
            }
        });
    }
}
