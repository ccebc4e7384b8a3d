// Stand-in for the download step of the intent builder (c.h.a.a.b.c, not served here): a()
// downloads each URL into the cache on a worker thread, then on the main thread tells the
// callback whether all arrived and hands it the handler that starts the builder's intent with
// those files (shared through the app's FileProvider, authority <package>.share).
package c.h.a.a.b.c;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class b_2<T extends c.h.a.a.b.b_2> {

    private final Context context;
    private final T builder;
    /** url -> mime type, in order. */
    private final Map<String, String> files = new LinkedHashMap<>();

    public b_2(Context context, T builder, String... urls) {
        this.context = context;
        this.builder = builder;
        for (String url : urls) {
            files.put(url, null);
        }
    }

    public b_2<T> b(String url, String mimeType) {
        files.put(url, mimeType);
        return this;
    }

    public void a(final c.h.a.a.c.b_2 callback) {
        new Thread(() -> {
            List<Uri> uris = new ArrayList<>();
            String type = "*/*";
            for (Map.Entry<String, String> file : files.entrySet()) {
                try {
                    uris.add(download(file.getKey()));
                    if (file.getValue() != null) {
                        type = file.getValue();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            final boolean success = uris.size() == files.size();
            final String intentType = type;
            new Handler(Looper.getMainLooper()).post(() -> callback.a(success,
                    new com.omega_r.libs.omegaintentbuilder.handlers.b_2(context, builder.a(uris, intentType))));
        }).start();
    }

    private Uri download(String url) throws IOException {
        File dir = new File(context.getCacheDir(), "shared");
        dir.mkdirs();
        File file = new File(dir, Uri.parse(url).getLastPathSegment());
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".share", file);
    }
}
