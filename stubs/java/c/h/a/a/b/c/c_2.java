// Stand-in for the share builder (c.h.a.a.b.c, not served here): c(urls) shares the files at
// those URLs, once downloaded.
package c.h.a.a.b.c;

import android.content.Context;

public class c_2 extends a_2 {

    public c_2(Context context) {
        super(context);
    }

    public b_2<c.h.a.a.b.b_2> c(String... urls) {
        return new b_2<c.h.a.a.b.b_2>(context, this, urls);
    }
}
