/*
 * Fetches the home sections as JSON in the background, replaces the locally saved copy with them,
 * and reports to the listener on the main thread. onPreExecute calls onStart, doInBackground
 * returns null on success or the exception's text, and onPostExecute turns that into the
 * listener's answer. The endpoint base and the body reader come from LoginTask, so both tasks
 * share one way of reaching and reading the API.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import app.listener.OnLoadListener;
import app.model.Section;

import com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro.utils.DbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the home sections from the app's API and saves them through DbHelper; a failed load
 * keeps what was saved before.
 */
@SuppressWarnings("deprecation")
public class LoadTask extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final OnLoadListener listener;

    public LoadTask(Context context, OnLoadListener listener) {
        // The application context is kept so a running task does not hold on to the calling
        // activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    /**
     * null once saved, else the reason it failed.
     */
    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(LoginTask.API + "home.php").openConnection();
            // A missing "sections" key, or any section lacking one of the five string keys, throws
            // JSONException before anything is saved, so the earlier rows stay.
            JSONArray array = new JSONObject(LoginTask.read(connection)).getJSONArray("sections");
            List<Section> sections = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject s = array.getJSONObject(i);
                sections.add(new Section(s.getString("id"), s.getString("title"), s.getString("image"),
                        s.getString("thumb"), s.getString("body"), new ArrayList<>()));
            }
            // try-with-resources closes the helper once the save has finished.
            try (DbHelper dbHelper = new DbHelper(context)) {
                dbHelper.saveSections(sections);
            }
            return null;
        } catch (IOException | JSONException e) {
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String failure) {
        // For example, an IOException arrives as "0" with its toString as the message, while a
        // saved load gives "1" and an empty message.
        listener.onResult(failure == null ? "1" : "0", failure == null ? "" : failure);
    }
}
