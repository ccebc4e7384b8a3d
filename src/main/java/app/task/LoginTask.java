/*
 * Sends a form-encoded POST to the API's login page off the main thread and passes five string
 * fields of the JSON answer to the callback on the main thread. doInBackground builds the body
 * from the field map, writes it, and reads the reply with read. Any I/O or JSON failure returns
 * null, which onPostExecute reports as success "0" with error "0". API and read are
 * package-visible so LoadTask uses the same base and reader.
 */
package app.task;

import android.os.AsyncTask;

import app.listener.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts the login form to the app's API and hands its answer to the callback; a failed call
 * answers success "0".
 */
@SuppressWarnings("deprecation")
public class LoginTask extends AsyncTask<Void, Void, JSONObject> {

    static final String API = "https://media-portal.example/api/";

    private final LoginCallback callback;
    private final Map<String, String> fields;

    public LoginTask(LoginCallback callback, Map<String, String> fields) {
        this.callback = callback;
        this.fields = fields;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // Pairs are joined with "&" only after the first one, in the map's iteration
                // order; values are UTF-8 percent-encoded but keys are sent as they are. For
                // example, {method=user_login, page=0} gives "method=user_login&page=0".
                form.append(form.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(API + "api.php").openConnection();
            // setDoOutput makes the connection send a body, which turns the request into a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the stream finishes the body before the answer is asked for.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new JSONObject(read(connection));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject answer) {
        if (answer == null) {
            callback.onResult("0", "0", "", "", "");
        } else {
            // optString gives an empty string for any key the answer lacks, so a reply without,
            // say, "email" still reaches the callback.
            callback.onResult(answer.optString("success"), answer.optString("error"), answer.optString("msg"),
                    answer.optString("username"), answer.optString("email"));
        }
    }

    /**
     * The body of the connection's answer; an error status throws.
     */
    static String read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read on a non-empty buffer returns at least one byte or -1, so the loop ends only at
            // end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 only after all have been read, so a multibyte
            // character split across two buffers stays whole.
            return body.toString("UTF-8");
        }
    }
}
