// Stand-in (c.h.a.a.b, not served here): a builder of the intent that downloaded files are
// handed to.
package c.h.a.a.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public abstract class b_2 {

    protected final Context context;

    protected b_2(Context context) {
        this.context = context;
    }

    /** The intent that offers the given files as the given type. */
    public abstract Intent a(List<Uri> files, String type);
}
