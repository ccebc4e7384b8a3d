// Stand-in for the intent builder's entry (c.h.a.a, not served here): a(context) starts a
// builder; b() a share.
package c.h.a.a;

import android.content.Context;

public class a_2 {

    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public c.h.a.a.b.c.c_2 b() {
        return new c.h.a.a.b.c.c_2(context);
    }
}
