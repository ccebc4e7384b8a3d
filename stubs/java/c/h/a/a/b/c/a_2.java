// Stand-in for the share intent builder (c.h.a.a.b.c, not served here): g() sets the subject;
// the intent is an ACTION_SEND of the first file, readable by the receiver.
package c.h.a.a.b.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public class a_2 extends c.h.a.a.b.b_2 {

    private String subject;

    protected a_2(Context context) {
        super(context);
    }

    public a_2 g(String subject) {
        this.subject = subject;
        return this;
    }

    @Override
    public Intent a(List<Uri> files, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (!files.isEmpty()) {
            intent.putExtra(Intent.EXTRA_STREAM, files.get(0));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }
}
